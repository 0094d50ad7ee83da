/*
 * Unchecked error for an operation that is not allowed. It is built from a description alone or
 * from an operation name plus a description, each placed into a fixed template.
 */
package ru.cylevel.cx.exception;

import java.text.MessageFormat;

/**
 * Исключение, сигнализирующие о некорректности операции.
 */
public class CxInvalidOperationException extends CxException {
    private CxInvalidOperationException() {

    }

    /**
     * Formats first, then hands the text on as a description. With exactly one String argument,
     * the (operation, description) constructor is chosen instead.
     */
    public CxInvalidOperationException(final String pattern, final Object... args) {
        this(MessageFormat.format(pattern, args));
    }

    /**
     * Создание с указанием описания.
     */
    public CxInvalidOperationException(final String description) {
        // The description is passed as an argument, not as the pattern, so braces or quotes in it
        // appear literally.
        super("\u0420\u045c\u0420\u00b5\u0420\u0491\u0420\u0455\u0420\u0457\u0421\u0453\u0421\u0403\u0421\u201a\u0420\u0451\u0420\u0458\u0420\u00b0\u0421\u040f \u0420\u0455\u0420\u0457\u0420\u00b5\u0421\u0402\u0420\u00b0\u0421\u2020\u0420\u0451\u0421\u040f: {0}", description);
    }

    /**
     * Создание с указанием операции и описания.
     */
    public CxInvalidOperationException(final String operation, final String description) {
        super("\u0420\u045c\u0420\u00b5\u0420\u0491\u0420\u0455\u0420\u0457\u0421\u0453\u0421\u0403\u0421\u201a\u0420\u0451\u0420\u0458\u0420\u00b0\u0421\u040f \u0420\u0455\u0420\u0457\u0420\u00b5\u0421\u0402\u0420\u00b0\u0421\u2020\u0420\u0451\u0421\u040f: {0}\n\u0420\u045b\u0420\u0457\u0420\u0451\u0421\u0403\u0420\u00b0\u0420\u0405\u0420\u0451\u0420\u00b5:{1}", operation, description);
    }
}
