/*
 * Exception raised when a row is added under a key that another row already uses.
 */
package ru.cylevel.cx.data.dataset;

import ru.cylevel.cx.exception.CxException;

class CxPrimaryKeyViolationException extends CxException {

    public CxPrimaryKeyViolationException(Object key) {
        super("Row with key {0} already exists", key);
    }
}
