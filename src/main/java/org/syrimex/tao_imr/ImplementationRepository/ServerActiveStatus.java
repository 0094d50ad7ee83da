/*
 * Models a three-valued enumeration as a class with one shared instance per value, each tied to an
 * integer code of 0, 1 or 2 that is what travels on the wire. from_int maps a code back to its
 * shared instance, and readResolve routes Java deserialization through it, so comparing values
 * with == keeps working after an object has been deserialized.
 */
package org.syrimex.tao_imr.ImplementationRepository;

/**
 *	Generated from IDL enum <b>ServerActiveStatus</b>.
 */

public final class ServerActiveStatus
    implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 1L;

    // Constants
    public final static int _ACTIVE_MAYBE	= 0;
    public final static int _ACTIVE_YES	= 1;
    public final static int _ACTIVE_NO	= 2;
    public final static ServerActiveStatus ACTIVE_MAYBE	= new ServerActiveStatus(_ACTIVE_MAYBE);
    public final static ServerActiveStatus ACTIVE_YES	= new ServerActiveStatus(_ACTIVE_YES);
    public final static ServerActiveStatus ACTIVE_NO	= new ServerActiveStatus(_ACTIVE_NO);

    // Members
    private int value=-1;

    // Constructors
    protected ServerActiveStatus(final int i)
    {
        value=i;
    }

    // Methods
    public int value ()
    {
        return value;
    }
    public static ServerActiveStatus from_int (final int value)
    {
        switch (value) {
            case _ACTIVE_MAYBE:
                return ACTIVE_MAYBE;
            case _ACTIVE_YES:
                return ACTIVE_YES;
            case _ACTIVE_NO:
                return ACTIVE_NO;
            default:
                // Any code outside 0 to 2, such as 3 or -1, is rejected with BAD_PARAM rather than
                // mapped to a default.
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString ()
    {
        switch (value) {
            case _ACTIVE_MAYBE:
                return "ACTIVE_MAYBE";
            case _ACTIVE_YES:
                return "ACTIVE_YES";
            case _ACTIVE_NO:
                return "ACTIVE_NO";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    Object readResolve() throws java.io.ObjectStreamException
    {
        // Swaps a freshly deserialized copy for the matching shared constant, so a stream carrying
        // 1 yields the ACTIVE_YES instance itself.
        return from_int(value());
    }

}
