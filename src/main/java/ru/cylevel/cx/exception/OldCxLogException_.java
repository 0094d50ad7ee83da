/*
 * Unchecked error grouped as a log error. It keeps the default type label and forwards every
 * constructor to CxException, where the argument-taking forms are formatted.
 */
package ru.cylevel.cx.exception;

/**
 * Ошибка, принадлежащая к классу ошибок лога.
 */
public class OldCxLogException_ extends CxException {

    //region constructors
    public OldCxLogException_(String message) {
        super(message);
    }

    public OldCxLogException_(String message, Throwable cause) {
        super(message, cause);
    }


    public OldCxLogException_(String message, Object... args) {
        super(message, args);
    }

    public OldCxLogException_(Throwable cause, String message, Object... args) {
        super(cause, message, args);
    }
    //endregion constructors
}
