/*
 * Holds a value count, an int of flags and three byte arrays named for flags, lengths and values.
 * The constructor stores the given array references as they are, and the no-argument constructor
 * leaves all three arrays null.
 */
package VellaLin.DbUtilsModule;

final public class FieldsValues_t implements org.omg.CORBA.portable.IDLEntity {
    public int ValuesCount = 0;
    public int Flags = 0;
    public byte[] FlagsArr = null;
    public byte[] LengthArr = null;
    public byte[] ValuesArr = null;

    public FieldsValues_t() {
    }

    public FieldsValues_t(
            int _ValuesCount,
            int _Flags,
            byte[] _FlagsArr,
            byte[] _LengthArr,
            byte[] _ValuesArr) {
        ValuesCount = _ValuesCount;
        Flags = _Flags;
        FlagsArr = _FlagsArr;
        LengthArr = _LengthArr;
        ValuesArr = _ValuesArr;
    }

}
