package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This class is a Streamable holder for the SequenceDef IDL
 * interface (an Interface Repository object).
 */
public final class SequenceDefHolder
implements Streamable
{
  /**
   * Public and mutable, following the Holder pattern, so out and inout parameters can replace the
   * held reference.
   */
  public SequenceDef value;
  
  public SequenceDefHolder()
  {
  }

  /**
  * Create the holder with the sequence def to hold.
  */
  public SequenceDefHolder(SequenceDef value)
  {
    this.value = value;
  }

  /**
   * Reports the SequenceDef typecode even when value is null.
   */
  public TypeCode _type()
  {
    return SequenceDefHelper.type();
  }

  public void _read(InputStream input)
  {
    // Replaces the held reference with one read from the stream; the previous value is discarded.
    value = SequenceDefHelper.read(input);
  }

  public void _write(OutputStream output)
  {
    SequenceDefHelper.write(output, this.value);
  }
}
