package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for a SecurityContextType used as an out or inout parameter. The public value
 * field carries the data both ways.
 */
public final class SecurityContextTypeHolder
     implements Streamable
{

/**
* The security context type held in this instance.
*/
  public SecurityContextType value;

/**
* The default constructor performs no action; the instance does not
* hold any security context type.
*/
  public SecurityContextTypeHolder ()
  {
  }

/**
* This constructor initialises its instance with the given security
* context type.
*/
  public SecurityContextTypeHolder (final SecurityContextType initial)
  {
    value = initial;
  }

/**
* This method returns the TypeCode describing the security context
* type.
*/
  public TypeCode _type ()
  {
    return SecurityContextTypeHelper.type();
  }

/**
* This method builds the security context type held in this object
* from the given stream.
*/
  public void _read (final InputStream in)
  {
    // Discards the previously held type and stores the one the helper decodes.
    value = SecurityContextTypeHelper.read(in);
  }

/**
* This method writes the security context type held in this object
* onto the given stream.
*/
  public void _write (final OutputStream out)
  {
    // Writes the held type without checking it. Leaving it unset after the default constructor
    // sends null to the helper.
    SecurityContextTypeHelper.write(out, value);
  }

}
