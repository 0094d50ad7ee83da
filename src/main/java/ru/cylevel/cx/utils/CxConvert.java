/*
 * Converts boxed values held as Object into primitives, strings and booleans, and can reject
 * source types wider than the target. The numeric cast methods share the private getNumber, which
 * turns a non-Number argument into CxInvalidCastException. The nolosses flag adds a class check
 * that runs before that conversion. Null input yields 0, false or the given default instead of an
 * error, except in the extract methods, which throw for null.
 */
package ru.cylevel.cx.utils;

import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxInvalidCastException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxInvalidSafeCastException;

/**
 * Присваивание без потерь
 */
public class CxConvert
{
    public static boolean IsNumeric(Object v)
    {
        if (v == null)
            return false;
        Class t = v.getClass();
        return IsNumeric(t);
    }

    /**
     * Only the six standard boxed numeric types and their primitive class objects count; other
     * Number subclasses such as BigDecimal, and Character, give false.
     */
    public static boolean IsNumeric(Class t)
    {
        return t == Byte.class
                || t == Short.class
                || t == Integer.class
                || t == Long.class
                || t == Float.class
                || t == Double.class
                || t == byte.class
                || t == short.class
                || t == int.class
                || t == long.class
                || t == float.class
                || t == double.class;
        
    }

    public static byte castByte(Object v, boolean nolosses)
    {
        if (v == null)
            return 0;
        
        // Проверка на потери
        if (nolosses)
        {
            Class valueClass = v.getClass();
            // Only the listed wider types are rejected, so Byte passes, and an unlisted Number
            // such as BigDecimal is narrowed by byteValue. Without nolosses the value wraps:
            // Integer 300 becomes 44 (300 - 256).
            if (valueClass == Float.class || valueClass == Double.class || valueClass == Long.class || valueClass == Integer.class || valueClass == Short.class)
                throw new CxInvalidSafeCastException(v, valueClass, byte.class);
        }
        return getNumber(v).byteValue();
    }

    public static short castShort(Object v, boolean nolosses)
    {
        if (v == null)
            return 0;
        
        // Проверка на потери
        if (nolosses)
        {
            Class valueClass = v.getClass();
            // Every listed type is wider than short, so with nolosses only Byte and Short get
            // through; for example, Integer 5 throws even though 5 fits.
            if (valueClass == Float.class || valueClass == Double.class || valueClass == Long.class || valueClass == Integer.class)
                throw new CxInvalidSafeCastException(v, valueClass, short.class);
        }
        return getNumber(v).shortValue();
    }
    
    public static int castInt(Object v, boolean nolosses)
    {
        if (v == null)
            return 0;
        
        // Проверка на потери
        if (nolosses)
        {
            Class valueClass = v.getClass();
            // Example: Long 5 throws with nolosses set and returns 5 without it; Short 5 passes
            // either way.
            if (valueClass == Float.class || valueClass == Double.class || valueClass == Long.class)
                throw new CxInvalidSafeCastException(v, valueClass, int.class);
        }
        return getNumber(v).intValue();
    }
    
    public static long castLong(Object v, boolean nolosses) 
    {
        if (v == null)
            return 0;
        
        // Проверка на потери
        if (nolosses)
        {
            Class valueClass = v.getClass();
            // All integral types pass; Float and Double are rejected even when whole-valued, such
            // as Double 2.0.
            if (valueClass == Float.class || valueClass == Double.class)
                throw new CxInvalidSafeCastException(v, valueClass, long.class);
        }
        return getNumber(v).longValue();
    }

    public static float castFloat(Object v, boolean nolosses) 
    {
        if (v == null)
            return 0;
        
        // Проверка на потери
        if (nolosses && v.getClass() == Double.class)
            throw new CxInvalidSafeCastException(v, v.getClass(), float.class);
        return getNumber(v).floatValue();
    }

    /**
     * There is no loss check here: every Number goes through doubleValue, and a non-Number fails
     * in getNumber.
     */
    public static double castDouble(Object v) 
    {
        if (v == null)
            return 0;
        
        return getNumber(v).doubleValue();
    }
    
    public static String castStringNullable(Object value) 
    {
        return castStringDefault(value, null);
    }
    
    public static String castStringDefault(Object value) 
    {
        return castStringDefault(value, "");
    }
    
    /**
     * Uses the value's own toString; the default is returned only for null, never for an empty
     * string.
     */
    public static String castStringDefault(Object value, String defaultValue) 
    {
        if (value == null)
            return defaultValue;
        return value.toString();
    }

    public static boolean castBool(Object value, boolean nolosses)
    {
        if (value == null)
            return false;
        
        Class valueClass = value.getClass();
        // Boolean gives its own value and Integer gives true for any non-zero value, such as -1.
        // Any other type throws when nolosses is set and otherwise gives false, so Long 1 with
        // nolosses false yields false.
        if (valueClass == Boolean.class)
        {
            Boolean b = (Boolean)value;
            return b.booleanValue();
        }
        else if (valueClass == Integer.class)
        {
            Integer b = (Integer)value;
            return b.equals(0) ? false : true;
        }
	else if (nolosses)
        {
            throw new CxInvalidSafeCastException(value, valueClass, boolean.class);
        }
        else
            return false;
    }
    
    
    private static Number getNumber(Object v) throws CxInvalidCastException
    {
        try
        {
            // For a non-Number the cast raises ClassCastException, which is caught and rethrown
            // with the value and the Number target type.
            return (Number)v;
        }
        catch(Exception e) 
        {
            throw new CxInvalidCastException(e, v, Number.class);
        }
    }

    public static int extractInt(Integer value_, String valueName_) 
    {
        if (value_ == null)
            throw new CxInvalidOperationException("The value of {0} is null", valueName_);
        return value_;
    }
    
    public static int extractInt(Object value_, String valueName_)
    {
        try
        {
            // A null Object casts to Integer without error and is then reported by the Integer
            // overload as CxInvalidOperationException. Only a non-Integer value, such as a Long,
            // takes the ClassCastException path.
            return extractInt((Integer)value_, valueName_);
        }
        catch (ClassCastException e)
        {
            throw new CxInvalidArgumentException(e, "value_", "The value of {0} must be not null Integer");
        }
    }

    public static long extractLong(Long value_, String valueName_) 
    {
        // The null check comes before auto-unboxing on return, so null surfaces as
        // CxInvalidOperationException rather than NullPointerException.
        if (value_ == null)
            throw new CxInvalidOperationException("The value of {0} is null", valueName_);
        return value_;
    }
}
