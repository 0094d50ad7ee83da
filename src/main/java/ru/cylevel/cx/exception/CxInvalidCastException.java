/*
 * Unchecked error for a failed conversion that reports the value, its class and the target class
 * through MessageFormat.
 */
package ru.cylevel.cx.exception;

public class CxInvalidCastException extends CxException {

    //region constructors
    private static final String MESSAGE = "Unable to cast value {0} of class {1} to class {2}";

    public CxInvalidCastException(Object value, Class<?> originalClass, Class<?> targetClass) {
        super(MESSAGE, value, originalClass, targetClass);
    }

    public CxInvalidCastException(Throwable rootCause, Object value, Class<?> originalClass, Class<?> targetClass) {
        super(rootCause, MESSAGE, value, originalClass, targetClass);
    }

    /**
     * The source class is taken from value.getClass(), so value must be non-null or a
     * NullPointerException is thrown before this exception is built.
     */
    public CxInvalidCastException(Object value, Class<?> targetClass) {
        this(value, value.getClass(), targetClass);
    }

    public CxInvalidCastException(Throwable rootCause, Object value, Class<?> targetClass) {
        this(rootCause, value, value.getClass(), targetClass);
    }
    //endregion constructors

}
