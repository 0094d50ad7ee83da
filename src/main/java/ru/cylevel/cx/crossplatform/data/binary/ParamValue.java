/*
 * Holds one named, typed parameter value and serialises it as the name, then either a null flag or
 * a type code followed by the value. Typed constructors first run the name-only constructor, which
 * rejects a null name, then set the value and a fixed type code; fromObject asks CommonTypeCodes
 * for the code instead. readNew and read rebuild an instance in the layout write produces.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;
import ru.cylevel.cx.crossplatform.utils.DataUtils;

public class ParamValue implements BinarySerializable {
    
    private String name;
    private Object value;
    
    /**
     * Type code handed to putValue; it is 0 when no value was set or a null was read.
     */
    private int _typeCode;
    
    /**
     * Skips the null-name check the public constructors make, so a null name is accepted here.
     */
    public static ParamValue fromObject(String name_, Object value_) {
        return new ParamValue(name_, value_, CommonTypeCodes.getTypeCode(value_));
    }
    
    private ParamValue() {
        
    }
    
    private ParamValue(String name_, Object value_, int typeCode_) {
        name = name_;
        _typeCode = typeCode_;
        value = value_;
    }
    
    public ParamValue(String name_) {
        if (name_ == null) {
            throw new CxNullArgumentException("name_");
        }
        name = name_;
        _typeCode = 0;        
    }
    
    /**
     * Primitive overloads store DataUtils' result and use a different code from the matching boxed
     * overload, e.g. 13 here versus 14 for Boolean.
     */
    public ParamValue(String name_, boolean value_) {
        this(name_);
        value = DataUtils.getBool(value_);
        _typeCode = 13;        
    }
    
    public ParamValue(String name_, byte value_) {
        this(name_);
        value = DataUtils.getSByte(value_);
        _typeCode = 1;                
    }
    
    public ParamValue(String name_, int value_) {
        this(name_);
        value = DataUtils.getInt(value_);
        _typeCode = 5;        
    }
    
    public ParamValue(String name_, long value_) {
        this(name_);
        value = DataUtils.getLong(value_);
        _typeCode = 7;                
    }
    
    public ParamValue(String name_, double value_) {
        this(name_);
        value = DataUtils.getDouble(value_);
        _typeCode = 11;                
    }
    
    /**
     * Boxed overloads keep the reference as given, so a null value is allowed and write then emits
     * the null flag.
     */
    public ParamValue(String name_, Boolean value_) {
        this(name_);
        value = value_;
        _typeCode = 14;
    }
    
    public ParamValue(String name_, Byte value_) {
        this(name_);
        value = value_;
        _typeCode = 2;
    }
    
    public ParamValue(String name_, Integer value_) {
        this(name_);
        value = value_;
        _typeCode = 6;
    }
        
    public ParamValue(String name_, Long value_) {
        this(name_);
        value = value_;
        _typeCode = 8;
    }
        
    public ParamValue(String name_, Double value_) {
        this(name_);
        value = value_;
        _typeCode = 12;
    }
        
    public ParamValue(String name_, Date value_) {
        this(name_);
        value = value_;
        _typeCode = 16;
    }
        
    public ParamValue(String name_, String value_) {
        this(name_);
        value = value_;
        _typeCode = 15;
    }
            
    public ParamValue(String name_, UUID value_) {
        this(name_);
        value = value_;
        _typeCode = 19;
    }
    
    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
    
    /**
     * The name is written in all cases; a null value writes only the null flag, with no type code.
     * Always returns true.
     */
    public boolean write(DataWriterLevel level_) throws IOException {
        level_.putString(name);
        if (value == null) {
            level_.putFlagNull();
        } else {
            level_.putInt(_typeCode);
            level_.putValue(value, _typeCode);
        }
        return true;
    }

    public static ParamValue readNew(DataReaderLevel level_) throws IOException {
        // The private constructor leaves the name unchecked; read then fills every field.
        ParamValue result = new ParamValue();
        result.read(level_);
        return result;
    }        
    
    public void read(DataReaderLevel level_) throws IOException {        
        name = level_.readString();
        // A null from readNInt means no type code follows, so no value is read.
        Integer tc = level_.readNInt();
        if (tc == null) {
            value = null;     
            _typeCode = 0;
        } else {
            _typeCode = tc;
            value = level_.readValue(_typeCode);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ParamValue other = (ParamValue) obj;
        if ((this.name == null) ? (other.name != null) : !this.name.equals(other.name)) {
            return false;
        }
        if (this.value != other.value && (this.value == null || !this.value.equals(other.value))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + (this.name != null ? this.name.hashCode() : 0);
        hash = 67 * hash + (this.value != null ? this.value.hashCode() : 0);
        return hash;
    }


    @Override
    public String toString()
    {
        return "{" + name + ": " + value + "}";
    }
    
}
