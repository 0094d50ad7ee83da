/*
 * Unchecked error naming a property whose value was rejected, optionally wrapping the exception
 * that caused the rejection.
 */
package ru.cylevel.cx.exception;

/**
 * Экскпшн. Сигнализирует о некорректности значения свойства.
 */
public class CxInvalidPropertyValue extends CxException {
    public CxInvalidPropertyValue(final String property) {
        super("Invalid value of property {0}", property);
    }

    public CxInvalidPropertyValue(final Exception innerEx, final String property) {
        super(innerEx, "Invalid value of property {0}", property);
    }
}
