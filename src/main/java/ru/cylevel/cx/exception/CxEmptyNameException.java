/*
 * Invalid-argument error for an empty name that carries the offending parameter name.
 */
package ru.cylevel.cx.exception;

public class CxEmptyNameException extends CxInvalidArgumentException {
    public CxEmptyNameException(final String paramName) {
        super(paramName, "name cannot be empty");
    }
}
