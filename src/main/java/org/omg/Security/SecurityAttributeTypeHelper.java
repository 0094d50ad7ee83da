package org.omg.Security;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Static helper for an IDL typedef carried in Java as int. Every method here uses the ulong
 * operations, so the int is treated as unsigned 32 bits.
 */
public abstract class SecurityAttributeTypeHelper
{

/**
* Holder for the TypeCode instance.
*/
  private static volatile TypeCode _type = null;

/**
* This method inserts the given value into the given Any.
*/
  public static void insert (final Any any, final int value)
  {
    // Java has no unsigned int, so values above Integer.MAX_VALUE appear negative: 4294967295
    // travels as -1.
    any.insert_ulong(value);
  }

/**
* This method extracts a security attribute type value from the given
* Any.
*/
  public static int extract (final Any any)
  {
    return any.extract_ulong();
  }

/**
* This method returns the TypeCode that describes the security
* attribute type, which is an alias (typedef) of an unsigned long.
*/
  public static TypeCode type ()
  {
    // Double-checked locking. The field is volatile so a second thread never sees a partly built
    // TypeCode, and the lock ensures only one is created.
    if (_type == null)
      {
        synchronized(SecurityAttributeTypeHelper.class)
          {
            if (_type == null)
              {
                // Uses the singleton ORB, so building the type code needs no application ORB.
                final ORB orb = ORB.init();
                _type = orb.create_alias_tc(
                         id(), "SecurityAttributeType",
                         orb.get_primitive_tc(TCKind.from_int(5)));
              }
          }
      }
    return _type;
  }

/**
* This method reads a security attribute type value.
*/
  public static int read (final InputStream stream)
  {
    return stream.read_ulong();
  }

/**
* This method writes the given value to the given stream.
*/
  public static void write (final OutputStream stream, final int value)
  {
    stream.write_ulong(value);
  }

/**
* This method returns the CORBA Repository ID of the security
* attribute type.
*/
  public static String id ()
  {
    // This id is also used for the alias TypeCode above, so both must stay identical.
    return "IDL:omg.org/Security/SecurityAttributeType:1.0";
  }

}
