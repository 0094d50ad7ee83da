/*
 * Unchecked error for an unsupported operation. Each constructor passes straight to CxException,
 * so messages with arguments are MessageFormat patterns and single strings stay literal.
 */
package ru.cylevel.cx.exception;

public class CxUnsupportedOperationException extends CxException {
    public CxUnsupportedOperationException() {
    }

    public CxUnsupportedOperationException(String message) {
        super(message);
    }

    public CxUnsupportedOperationException(String message, Object... args) {
        super(message, args);
    }

    public CxUnsupportedOperationException(Throwable rootCause, String message) {
        super(rootCause, message);
    }

    public CxUnsupportedOperationException(Throwable rootCause, String message, Object... args) {
        super(rootCause, message, args);
    }
}
