/*
 * Enumeration of ten value types as singleton objects numbered 0 to 9. Each constructor registers
 * its instance in __array, so from_int can map an integer back to the shared instance.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class ValueType_t implements IDLEntity
{
  public static final int _vtNone = 0;
  public static final int _vtInt32 = 1;
  public static final int _vtUInt32 = 2;
  public static final int _vtInt64 = 3;
  public static final int _vtUInt64 = 4;
  public static final int _vtDouble = 5;
  public static final int _vtTimeStamp = 6;
  public static final int _vtString = 7;
  public static final int _vtBool = 8;
  public static final int _vtDataSet = 9;

  // must be initialized before the instances below register themselves
  private static int __size = 10;
  /**
   * The array length comes from __size, so adding a constant means raising __size as well, or the
   * constructor's store would throw ArrayIndexOutOfBoundsException.
   */
  private static ValueType_t[] __array = new ValueType_t [__size];

  public static final ValueType_t vtNone = new ValueType_t (_vtNone);
  public static final ValueType_t vtInt32 = new ValueType_t (_vtInt32);
  public static final ValueType_t vtUInt32 = new ValueType_t (_vtUInt32);
  public static final ValueType_t vtInt64 = new ValueType_t (_vtInt64);
  public static final ValueType_t vtUInt64 = new ValueType_t (_vtUInt64);
  public static final ValueType_t vtDouble = new ValueType_t (_vtDouble);
  public static final ValueType_t vtTimeStamp = new ValueType_t (_vtTimeStamp);
  public static final ValueType_t vtString = new ValueType_t (_vtString);
  public static final ValueType_t vtBool = new ValueType_t (_vtBool);
  public static final ValueType_t vtDataSet = new ValueType_t (_vtDataSet);

  /**
   * Returns the same number that the matching _vt constant holds, for example 7 for vtString.
   */
  public int value ()
  {
    return __value;
  }

  public static ValueType_t from_int (int value)
  {
    // For example, from_int(5) returns vtDouble, while 10 or -1 fails this range check and throws
    // BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new BAD_PARAM ();
  }

  protected ValueType_t (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  private int __value;

} // enum ValueType_t
