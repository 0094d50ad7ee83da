/*
 * Unchecked counterpart of the checked base, with the same constructor set. Messages are filled by
 * MessageFormat when arguments are given, and toString prefixes a type label that subclasses may
 * replace.
 */
package ru.cylevel.cx.exception;

import java.text.MessageFormat;

public class CxException extends RuntimeException {

    //region constructors
    public CxException() {
    }

    public CxException(final String message) {
        super(message);
    }

    public CxException(final Throwable cause, final String message) {
        super(message, cause);
    }

    public CxException(final String message, final Object... args) {
        super(MessageFormat.format(message, args));
    }

    public CxException(final Throwable cause, final String message, final Object... args) {
        super(MessageFormat.format(message, args), cause);
    }
    //endregion constructors

    @Override
    public String toString() {
        return getExceptionTypeString() + " " + super.toString();
    }

    /**
     * Subclasses override this to change only the label that toString puts first; the rest of the
     * text is unchanged.
     */
    public String getExceptionTypeString() {
        return "\u0420\u045b\u0421\u20ac\u0420\u0451\u0420\u00b1\u0420\u0454\u0420\u00b0";
    }

}
