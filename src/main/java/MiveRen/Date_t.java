/*
 * Struct holding one 32-bit value D, which Date_tHelper marshals as a CORBA long.
 */
package MiveRen;

public final class Date_t implements org.omg.CORBA.portable.IDLEntity {

  // Data Members
  public int D = (int) 0;

  // Constructors
  public Date_t() {
    super();
  }

  public Date_t(
    int setD) {
    super();
    D = setD;
  }

}
