/*
 * Struct holding one 32-bit value T, which Time_tHelper marshals as a CORBA long.
 */
package MiveRen;

public final class Time_t implements org.omg.CORBA.portable.IDLEntity {

  // Data Members
  public int T = (int) 0;

  // Constructors
  public Time_t() {
    super();
  }

  public Time_t(
    int setT) {
    super();
    T = setT;
  }

}
