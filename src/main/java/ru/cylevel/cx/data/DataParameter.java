/*
 * Named value that belongs to a DataParametersOwner, and the owner decides when the value may be
 * changed.
 */
package ru.cylevel.cx.data;

import ru.cylevel.cx.exception.CxInvalidOperationException;

public class DataParameter {

    private DataParametersOwner _owner;
    private String _name;
    private Object _value;

    public DataParameter(DataParametersOwner owner, String name) {
        this._owner = owner;
        this._name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * The owner is asked on every call; when canChangeParams is false it throws
     * CxInvalidOperationException and the old value stays.
     */
    public void setValue(Object value) {
        if (!_owner.canChangeParams()) {
            throw new CxInvalidOperationException("Changing of parameter value is not allowed at this moment");
        }
        this._value = value;
    }

    public Object getValue() {
        return _value;
    }

    /**
     * Null-aware equality: a null value matches only null, otherwise the stored value's equals
     * decides.
     */
    public boolean isEqualValue(Object v) {
        return _value != null ? _value.equals(v) : v == null;
    }
}
