/*
 * Client proxy for a ServerInformationIterator that sends each call either over the wire or
 * straight to a servant in the same process. Both operations use one loop. When the object is
 * remote, the loop marshals, invokes and unmarshals. When it is local, the loop takes the servant
 * from _servant_preinvoke, calls it directly and releases it with _servant_postinvoke. A
 * RemarshalException or a null servant starts the loop again, so a call ends only by returning or
 * throwing.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import java.io.IOException;

public class _ServerInformationIteratorStub extends org.omg.CORBA.portable.ObjectImpl
        implements ServerInformationIterator {
    private static final long serialVersionUID = 1L;

    /**
     * Passed to _servant_preinvoke in the local branch. That branch casts the servant it gets back
     * to this interface.
     */
    public static final Class _opsClass = ServerInformationIteratorOperations.class;

    /**
     * The only repository id this stub reports through _ids.
     */
    private String[] ids = { "IDL:ImplementationRepository/ServerInformationIterator:1.0" };

    public String[] _ids() {
        return ids;
    }

    /**
     * Asks for up to how_many more entries. The reply's boolean is returned, and the list goes
     * into sile.value rather than being returned. sile must not be null: the remote branch assigns
     * to it directly.
     */
    public boolean next_n(final int how_many,
            final ServerInformationListHolder sile) {
        // Loops only to retry. Every success returns and every failure throws.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.OutputStream out = null;
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    try {
                        // true requests a reply, so _invoke waits for the reply stream.
                        out = _request ("next_n", true);
                        // Sent as an IDL unsigned long, so a negative int keeps its bit pattern:
                        // -1 arrives as 4294967295.
                        out.write_ulong (how_many);
                        _in = _invoke (out);
                        // The return value comes before the out parameter in the reply. Reading
                        // these two in the other order would misparse the stream.
                        boolean _result = _in.read_boolean();
                        sile.value = ServerInformationListHelper.read (_in);
                        return _result;
                    } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                        final String _id = _ex.getId ();
                        try {
                            // The exception's reply stream is closed first. If closing fails, the
                            // IOException text replaces the id in the message.
                            _ex.getInputStream ().close ();
                            throw new RuntimeException ("Unexpected exception " + _id);
                        } catch (final IOException ioe) {
                            throw new RuntimeException ("Unexpected exception " + ioe.toString());
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException re) {
                        // The ORB asked for the request to be sent again, for example after a
                        // location forward, so the loop builds it again from the start.
                        continue;
                    }
                } finally {
                    // Runs after return, throw or continue alike. out is null only if _request
                    // itself failed.
                    if (out != null) {
                        try {
                            out.close ();
                        } catch (final IOException ioe) {
                            throw new RuntimeException ("Unexpected exception " + ioe.toString());
                        }
                    }
                    // _in is still null when _invoke produced no reply, as on the exception paths.
                    _releaseReply (_in);
                }
            } else {
                // Local path with no marshalling. A null servant means local dispatch is not
                // possible right now, so the loop checks _is_local again and may go remote.
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("next_n",  _opsClass);
                if (_so == null) {
                    continue;
                }
                final ServerInformationIteratorOperations _self = (ServerInformationIteratorOperations) _so.servant;
                boolean result;
                try {
                    // sile goes straight through, so the servant fills the caller's own holder.
                    result = _self.next_n(how_many, sile);
                    // Only a ServantObjectExt is told how the local call ended. A plain
                    // ServantObject gets no notice.
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                } catch (final RuntimeException re) {
                    // The exception is reported and then rethrown unchanged, so a local caller
                    // sees the servant's own exception, not a wrapped one.
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(re);
                    }
                    throw re;
                } catch (final Error e) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    // Pairs with the _servant_preinvoke above whether the call returned or threw.
                    _servant_postinvoke (_so);
                }
                // result is always set here, because any throw from next_n has already left the
                // method.
                return result;
            }
        }
    }

    /**
     * Same remote/local dispatch as next_n, but with no arguments and no result.
     */
    public void destroy() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.OutputStream out = null;
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    try {
                        // A reply is still requested so that server errors reach the caller, even
                        // though no data is read.
                        out = _request ("destroy", true);
                        _in = _invoke (out);
                        // _in is kept only so the finally block can release the reply.
                        return ;
                    } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                        final String _id = _ex.getId ();
                        try {
                            _ex.getInputStream ().close ();
                            throw new RuntimeException ("Unexpected exception " + _id);
                        } catch (final IOException ioe) {
                            throw new RuntimeException ("Unexpected exception " + ioe.toString());
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException re) {
                        continue;
                    }
                } finally {
                    if (out != null) {
                        try {
                            out.close ();
                        } catch (final IOException ioe) {
                            throw new RuntimeException ("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply (_in);
                }
            } else {
                // As in next_n, a null servant sends the loop round again.
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("destroy",_opsClass);
                if (_so == null) {
                    continue;
                }
                final ServerInformationIteratorOperations _self = (ServerInformationIteratorOperations) _so.servant;
                try {
                    _self.destroy();
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                } catch (final RuntimeException re) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(re);
                    }
                    throw re;
                } catch (final Error e) {
                    if (_so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    _servant_postinvoke (_so);
                }
                return;
            }
        }
    }
}
