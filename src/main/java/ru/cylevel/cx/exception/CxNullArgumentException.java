/*
 * Invalid-argument error for a null parameter. Only the parameter name is taken, and a fixed
 * message is placed after it by the parent's template.
 */
package ru.cylevel.cx.exception;

public class CxNullArgumentException extends CxInvalidArgumentException {
    public CxNullArgumentException(final String paramName) {
        super(paramName, "\u0420\u0457\u0420\u00b0\u0421\u0402\u0420\u00b0\u0420\u0458\u0420\u00b5\u0421\u201a\u0421\u0402 \u0420\u0405\u0420\u00b5 \u0420\u0458\u0420\u0455\u0420\u00b6\u0420\u00b5\u0421\u201a \u0420\u00b1\u0421\u2039\u0421\u201a\u0421\u040a \u0421\u0402\u0420\u00b0\u0420\u0406\u0420\u00b5\u0420\u0405 null.");
    }
}
