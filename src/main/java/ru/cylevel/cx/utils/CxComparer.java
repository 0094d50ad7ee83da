package ru.cylevel.cx.utils;

/**
 *  Сравнивает значения
 */
public class CxComparer
{
    /**
     * Сравнивает 2 объекта и возвращает true, если оба равны null.
     */
    public static <TValue> boolean isEqualGeneric(TValue v1,TValue v2)
    {
        return v1 != null ? v1.equals(v2) : (v2 == null);
    }
    
    /**
     * Способен сравнивать значения типа byte[]
     */
    public static boolean isEqual(Object v1, Object v2)
    {
        return isEqual(v1, v2, true);
    }
    
    /**
     * Способен сравнивать значения типа byte[]
     * @param compareAll_ При сравнении массивов байт - если true, то сравнивать весь массив. Иначе - сравниваются только первые 100 байт.
     */
    public static boolean isEqual(Object v1, Object v2, boolean compareAll_)
    {
        // The same reference, including two nulls, is equal at once; if only one value is null
        // they differ.
        if (v1 == v2)
            return true;
        if (v1 == null || v2 == null)
        	return false;
        Class c1 = v1.getClass();
        // Values of different runtime classes are never equal, so Integer 1 and Long 1 differ.
        if (c1 != v2.getClass())
        	return false;
        if (c1 == byte[].class)
        {
            byte[] bytes1 = (byte[])v1;
            byte[] bytes2 = (byte[])v2;
            if (bytes1.length != bytes2.length)
                return false;
            int len = compareAll_ ? bytes1.length : Math.min(bytes1.length, 100);
            for (int i = 0; i < len; i++)
            {
                if (bytes1[i] != bytes2[i])
                    return false;
            }
            // With compareAll_ false a longer array is never taken as equal, since only its first
            // 100 bytes were compared.
            return compareAll_ || len == bytes1.length;
        }
        else
        {
            return v1.equals(v2);
        }
    }
}
