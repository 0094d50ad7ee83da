/*
 * Unchecked error for a bad parameter value. It keeps the parameter name and the raw message apart
 * from the composed text, which FmtMsg builds from a fixed template.
 */
package ru.cylevel.cx.exception;

import java.text.MessageFormat;

/**
 * Экскпшн. Используется для выброса исключения, в случае обнаружения недопустимого значения параметра.
 */
public class CxInvalidArgumentException extends CxException {

    //region fields & constructors
    private String _paramName;
    /**
     * Holds the message as passed in. For the argument-taking constructors this is the unfilled
     * pattern, not the formatted text.
     */
    private String _message;

    private CxInvalidArgumentException() {
        this(null, null);
    }

    public CxInvalidArgumentException(final String paramName, final String message) {
        super(FmtMsg(paramName, message));
        this._paramName = paramName;
        this._message = message;
    }

    /**
     * The message is filled from args first, then embedded. A call with exactly two strings picks
     * the plain constructor instead.
     */
    public CxInvalidArgumentException(final String paramName, final String message, final Object... args) {
        super(FmtMsg(paramName, MessageFormat.format(message, args)));
        this._paramName = paramName;
        this._message = message;
    }

    public CxInvalidArgumentException(final Throwable cause, final String paramName, final String message) {
        super(cause, FmtMsg(paramName, message));
        this._paramName = paramName;
        this._message = message;
    }

    public CxInvalidArgumentException(final Throwable cause, final String paramName, final String message, final Object... args) {
        super(cause, FmtMsg(paramName, MessageFormat.format(message, args)));
        this._paramName = paramName;
        this._message = message;
    }

    /**
     * Fills {0} with the parameter name, {1} with a ", " separator only when the message is
     * non-empty, and {2} with the message. For an empty message, nothing follows the name.
     */
    private static String FmtMsg(final String paramName, final String message) {
        return MessageFormat.format("\u0420\u045f\u0420\u00b0\u0421\u0402\u0420\u00b0\u0420\u0458\u0420\u00b5\u0421\u201a\u0421\u0402 {0} \u0420\u00b7\u0420\u00b0\u0420\u0491\u0420\u00b0\u0420\u0405 \u0420\u0405\u0420\u00b5 \u0420\u0406\u0420\u00b5\u0421\u0402\u0420\u0405\u0420\u0455{1}{2}",
                paramName,
                message == null || message.length() == 0 ? "" : ", ",
                message);
    }

    public String getParamName() {
        return _paramName;
    }

    public String getMsg() {
        return _message;
    }
    //endregion fields & constructors
}
