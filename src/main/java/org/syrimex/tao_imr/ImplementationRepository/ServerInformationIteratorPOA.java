/*
 * Server-side skeleton for the iterator, whose operations are implemented by subclasses. The ORB
 * calls _invoke with an operation name and an argument stream, and a static name-to-index table
 * maps the name to either next_n or destroy. For next_n, the skeleton unmarshals the count and
 * lets the subclass fill a fresh holder. It then writes the boolean result followed by the list
 * into the reply.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import java.util.HashMap;

import org.omg.PortableServer.POA;

/**
 *	Generated from IDL interface <b>ServerInformationIterator</b>.
 */

public abstract class ServerInformationIteratorPOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, ServerInformationIteratorOperations
{
    /**
     * Filled once in the static block and only read afterwards, and its indices must match the
     * case labels in _invoke.
     */
    private final static HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
    static
    {
        m_opsHash.put ( "next_n", 0);
        m_opsHash.put ( "destroy", 1);
    }

    private String[] ids = {"IDL:ImplementationRepository/ServerInformationIterator:1.0"};
    public ServerInformationIterator _this()
    {
        return ServerInformationIteratorHelper.narrow(_this_object());
    }
    public ServerInformationIterator _this(final org.omg.CORBA.ORB orb)
    {
        return ServerInformationIteratorHelper.narrow(_this_object(orb));
    }

    public org.omg.CORBA.portable.OutputStream _invoke(final String method,
                                                       final org.omg.CORBA.portable.InputStream _input,
                                                       final org.omg.CORBA.portable.ResponseHandler handler)
        throws org.omg.CORBA.SystemException
    {
        final org.omg.CORBA.portable.OutputStream _out;
        final Integer opsIndex = m_opsHash.get ( method );
        // An unknown name such as "reset" ends in BAD_OPERATION before any reply stream is
        // created.
        if (null == opsIndex)
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

        switch ( opsIndex.intValue() )
        {
            case 0: // next_n
            {
                // The unsigned count arrives in a Java int, so a count above Integer.MAX_VALUE
                // shows up as negative.
                final int how_many = _input.read_ulong();
                final org.syrimex.tao_imr.ImplementationRepository.ServerInformationListHolder servers = new org.syrimex.tao_imr.ImplementationRepository.ServerInformationListHolder();
                _out = handler.createReply();
                _out.write_boolean(next_n(how_many, servers));
                // The list is written after the boolean, so the reply carries the return value
                // first and the out parameter second.
                org.syrimex.tao_imr.ImplementationRepository.ServerInformationListHelper.write(_out,servers.value);
                break;
            }
            case 1: // destroy
            {
                _out = handler.createReply();
                destroy();
                break;
            }
            default:
                // Reached only if the table holds an index without a case, and in that case the
                // method returns no reply stream.
                _out = null;
        }
        return _out;
    } // _invoke

    // Type-specific CORBA::Object operations
    public String[] _all_interfaces (final POA poa, final byte[] objectId)
    {
        // Reports the same single repository id whatever POA or object id is passed.
        return ids;
    }
}
