package org.omg.DynamicAny;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
* Holder for a <code>org.omg.DynamicAny.DynValueBox</code>.
*/
public final class DynValueBoxHolder implements Streamable {

  /**
   * The held DynValueBox.
   */
  public DynValueBox value;

  /**
   * An empty constructor, initialising no {@link #value}.
   */
  public DynValueBoxHolder() {
  }

  /**
   * A constructor initialising a {@link DynValueBoxHolder} with a
   * DynValueBox.
   * 
   * @param aValue
   *          The DynValueBox to hold.
   */
  public DynValueBoxHolder(DynValueBox aValue) {
    // Stores the reference given, which may be null.
    this.value = aValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TypeCode _type() {
    // The type code always comes from DynValueBoxHelper, whatever value holds, even null.
    return org.omg.DynamicAny.DynValueBoxHelper.type();
  }

  /**
   * Reads {@link #value} from the stream.
   * 
   * {@inheritDoc}
   */
  @Override
  public void _read(InputStream input) {
    // Replaces value with a fresh read from the stream.
    this.value = org.omg.DynamicAny.DynValueBoxHelper.read(input);
  }

  /**
   * Writes {@link #value} to the stream.
   * 
   * {@inheritDoc}
   */
  @Override
  public void _write(OutputStream output) {
    // Writes value through the helper as it stands, including when it is null.
    org.omg.DynamicAny.DynValueBoxHelper.write(output, value);
  }

}
