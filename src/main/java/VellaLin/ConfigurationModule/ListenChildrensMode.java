/*
 * Enumeration of three child-listening modes as singleton objects with the integer values 0 to 2.
 * Each constructor call stores its instance in __array at that value, which is where from_int
 * looks instances up.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class ListenChildrensMode implements IDLEntity
{
  public static final int _ListenChildrensNone = 0;
  public static final int _ListenChildrensOneLevel = 1;
  public static final int _ListenChildrensAll = 2;

  // must be initialized before the instances below register themselves
  private static int __size = 3;
  /**
   * Static fields are initialized in textual order, so moving this below the instances would leave
   * __array null when the constructors store into it.
   */
  private static ListenChildrensMode[] __array = new ListenChildrensMode [__size];

  public static final ListenChildrensMode ListenChildrensNone = new ListenChildrensMode (_ListenChildrensNone);
  public static final ListenChildrensMode ListenChildrensOneLevel = new ListenChildrensMode (_ListenChildrensOneLevel);
  public static final ListenChildrensMode ListenChildrensAll = new ListenChildrensMode (_ListenChildrensAll);

  public int value ()
  {
    return __value;
  }

  public static ListenChildrensMode from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new BAD_PARAM ();
  }

  protected ListenChildrensMode (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  private int __value;

} // enum ListenChildrensMode
