/*
 * Checked base exception whose message may be a MessageFormat pattern filled from trailing
 * arguments. Its toString puts a type label before the standard class-and-message text.
 */
package ru.cylevel.cx.exception;

import java.text.MessageFormat;

public class CxCheckedException extends Exception {

    //region constructors
    public CxCheckedException() {
    }

    public CxCheckedException(final String message) {
        super(message);
    }

    public CxCheckedException(final Throwable cause, final String message) {
        super(message, cause);
    }

    /**
     * Only reached with at least one format argument. A lone string selects the plain constructor,
     * so its braces and quotes stay literal.
     */
    public CxCheckedException(final String message, final Object... args) {
        super(MessageFormat.format(message, args));
    }

    public CxCheckedException(final Throwable cause, final String message, final Object... args) {
        super(MessageFormat.format(message, args), cause);
    }
    //endregion constructors

    @Override
    public String toString() {
        return getExceptionTypeString() + " " + super.toString();
    }

    public String getExceptionTypeString() {
        return "\u0420\u045b\u0421\u20ac\u0420\u0451\u0420\u00b1\u0420\u0454\u0420\u00b0";
    }
}
