/*
 * Unchecked error grouped as a warning. It differs from CxException only in the type label that
 * toString prints before the class name and message.
 */
package ru.cylevel.cx.exception;

/**
 * Ошибки, принадлежащие классу предупреждений.
 */
public class OldCxWarning_ extends CxException {

    //region constructors
    public OldCxWarning_(String message) {
        super(message);
    }

    public OldCxWarning_(String message, Throwable cause) {
        super(message, cause);
    }
    //endregion constructors

    @Override
    public String getExceptionTypeString() {
        return "\u0420\u045f\u0421\u0402\u0420\u00b5\u0420\u0491\u0421\u0453\u0420\u0457\u0421\u0402\u0420\u00b5\u0420\u00b6\u0420\u0491\u0420\u00b5\u0420\u0405\u0420\u0451\u0420\u00b5";
    }
}
