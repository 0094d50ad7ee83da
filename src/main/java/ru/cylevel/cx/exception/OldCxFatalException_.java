/*
 * Unchecked error for a fatal condition that replaces the toString type label with its own.
 */
package ru.cylevel.cx.exception;

import java.text.MessageFormat;

/**
 * Фатальное исключение.
 */
public class OldCxFatalException_ extends CxException {
    public OldCxFatalException_(final String message) {
        super(message);
    }

    public OldCxFatalException_(final String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Formats here and passes the finished text up, so the parent does no second formatting.
     */
    public OldCxFatalException_(final String pattern, final Object... args) {
        super(MessageFormat.format(pattern, args));
    }

    @Override
    public String getExceptionTypeString() {
        return "\u0420\u00a4\u0420\u00b0\u0421\u201a\u0420\u00b0\u0420\u00bb\u0421\u040a\u0420\u0405\u0420\u00b0\u0421\u040f \u0420\u0455\u0421\u20ac\u0420\u0451\u0420\u00b1\u0420\u0454\u0420\u00b0";
    }
}
