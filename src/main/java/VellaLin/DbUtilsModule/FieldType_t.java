/*
 * Represents a closed set of 22 field kinds as singleton objects, each paired with an int constant
 * from 0 to 21. Each constant registers itself in a static lookup array as it is constructed.
 * from_int can then map a number back to the one shared instance, so instances can be compared
 * with ==. value() gives the number that FieldType_tHelper puts on the wire.
 */
package VellaLin.DbUtilsModule;

public class FieldType_t implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    /**
     * Must equal the number of constants; from_int accepts only 0 to __size-1.
     */
    private static int __size = 22;
    /**
     * Declared before the constants so the array already exists when their constructors store into
     * it during static initialization. Placed below them, the first constructor would find a null
     * array.
     */
    private static FieldType_t[] __array = new FieldType_t [__size];

    public static final int _ftUnknown = 0;
    public static final FieldType_t ftUnknown = new FieldType_t(_ftUnknown);
    public static final int _ftInt8 = 1;
    public static final FieldType_t ftInt8 = new FieldType_t(_ftInt8);
    public static final int _ftInt16 = 2;
    public static final FieldType_t ftInt16 = new FieldType_t(_ftInt16);
    public static final int _ftInt32 = 3;
    public static final FieldType_t ftInt32 = new FieldType_t(_ftInt32);
    public static final int _ftInt64 = 4;
    public static final FieldType_t ftInt64 = new FieldType_t(_ftInt64);
    public static final int _ftUInt8 = 5;
    public static final FieldType_t ftUInt8 = new FieldType_t(_ftUInt8);
    public static final int _ftUInt16 = 6;
    public static final FieldType_t ftUInt16 = new FieldType_t(_ftUInt16);
    public static final int _ftUInt32 = 7;
    public static final FieldType_t ftUInt32 = new FieldType_t(_ftUInt32);
    public static final int _ftUInt64 = 8;
    public static final FieldType_t ftUInt64 = new FieldType_t(_ftUInt64);
    public static final int _ftFloat = 9;
    public static final FieldType_t ftFloat = new FieldType_t(_ftFloat);
    public static final int _ftDouble = 10;
    public static final FieldType_t ftDouble = new FieldType_t(_ftDouble);
    public static final int _ftNumeric = 11;
    public static final FieldType_t ftNumeric = new FieldType_t(_ftNumeric);
    public static final int _ftDecimal = 12;
    public static final FieldType_t ftDecimal = new FieldType_t(_ftDecimal);
    public static final int _ftDate = 13;
    public static final FieldType_t ftDate = new FieldType_t(_ftDate);
    public static final int _ftTime = 14;
    public static final FieldType_t ftTime = new FieldType_t(_ftTime);
    public static final int _ftDateTime = 15;
    public static final FieldType_t ftDateTime = new FieldType_t(_ftDateTime);
    public static final int _ftString = 16;
    public static final FieldType_t ftString = new FieldType_t(_ftString);
    public static final int _ftBlob = 17;
    public static final FieldType_t ftBlob = new FieldType_t(_ftBlob);
    public static final int _ftBoolean = 18;
    public static final FieldType_t ftBoolean = new FieldType_t(_ftBoolean);
    public static final int _ftCurrency = 19;
    public static final FieldType_t ftCurrency = new FieldType_t(_ftCurrency);
    public static final int _ftADT = 20;
    public static final FieldType_t ftADT = new FieldType_t(_ftADT);
    public static final int _ftArray = 21;
    public static final FieldType_t ftArray = new FieldType_t(_ftArray);


    public int value ()
    {
        return __value;
    }

    /**
     * Example: from_int(16) returns ftString, while from_int(22) or from_int(-1) throws BAD_PARAM.
     * This is how FieldType_tHelper.read rejects unknown numbers from a stream.
     */
    public static FieldType_t from_int (int value)
    {
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM ();
    }

    /**
     * Stores this instance at its own index; a value outside 0 to 21 makes the array store throw
     * ArrayIndexOutOfBoundsException.
     */
    protected FieldType_t (int value)
    {
        __value = value;
        __array[__value] = this;
    }
}
