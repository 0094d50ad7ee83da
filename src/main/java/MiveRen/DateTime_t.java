/*
 * Struct holding one 64-bit value D, which DateTime_tHelper marshals as a CORBA long long.
 */
package MiveRen;

public final class DateTime_t implements org.omg.CORBA.portable.IDLEntity {

  // Data Members
  public long D = (long) 0;

  // Constructors
  public DateTime_t() {
    super();
  }

  public DateTime_t(
    long setD) {
    super();
    D = setD;
  }

}
