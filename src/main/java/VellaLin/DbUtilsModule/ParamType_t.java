/*
 * Models a four-member enumeration as a class with one shared instance per ordinal from 0 to 3,
 * reached by its constant or through from_int.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class ParamType_t
    implements IDLEntity
{
    private int __value;
    private static int __size = 4;
    /**
     * Lookup table indexed by ordinal. The constructor fills it, so it and __size must be
     * initialised before the constants below.
     */
    private static ParamType_t __array[] = new ParamType_t[__size];
    public static final int _ptUnknown = 0;
    public static final ParamType_t ptUnknown = new ParamType_t(_ptUnknown);
    public static final int _ptIn = 1;
    public static final ParamType_t ptIn = new ParamType_t(_ptIn);
    public static final int _ptOut = 2;
    public static final ParamType_t ptOut = new ParamType_t(_ptOut);
    public static final int _ptInOut = 3;
    public static final ParamType_t ptInOut = new ParamType_t(_ptInOut);

    public int value()
    {
        return __value;
    }

    public static ParamType_t from_int(int value)
    {
        // Only ordinals 0 to 3 map to an instance; for example, 4 or -1 throws BAD_PARAM.
        if(value >= 0 && value < __size)
            return __array[value];
        else
            throw new BAD_PARAM();
    }

    protected ParamType_t(int value)
    {
        __value = value;
        // Registers each instance under its ordinal so from_int returns the same object every
        // time.
        __array[__value] = this;
    }
}
