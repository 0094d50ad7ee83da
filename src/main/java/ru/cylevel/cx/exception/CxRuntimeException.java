/*
 * Bare unchecked exception with only the default constructor, outside the CxException hierarchy.
 */
package ru.cylevel.cx.exception;

public class CxRuntimeException extends RuntimeException {
}
