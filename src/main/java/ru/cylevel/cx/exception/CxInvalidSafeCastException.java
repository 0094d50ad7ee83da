/*
 * Unchecked error for a conversion that could not be done, naming the value, its class and the
 * target. Unlike the cast error, both classes must be supplied.
 */
package ru.cylevel.cx.exception;

public class CxInvalidSafeCastException extends CxException {

    private static final String MESSAGE = "Unable to perform safe cast from value {0} of class {1} to class {2}";

    public CxInvalidSafeCastException(Object value, Class<?> originalClass, Class<?> targetClass) {
        super(MESSAGE, value, originalClass, targetClass);
    }

    public CxInvalidSafeCastException(Throwable rootCause, Object value, Class<?> originalClass, Class<?> targetClass) {
        super(rootCause, MESSAGE, value, originalClass, targetClass);
    }
}
