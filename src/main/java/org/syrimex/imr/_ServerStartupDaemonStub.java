/*
 * Client-side proxy for the ServerStartupDaemon interface, offering a system load query and a
 * request to start a server. Each method loops until it finishes. When the target lives in another
 * process, it marshals a request, invokes it and decodes the reply. When the servant is in the
 * same process, it calls the servant's operations directly between preinvoke and postinvoke. A
 * remarshal signal or a missing local servant causes another pass of the loop. Each remote pass
 * closes its output stream if one was opened and releases the reply whatever the outcome.
 */
package org.syrimex.imr;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _ServerStartupDaemonStub
        extends org.omg.CORBA.portable.ObjectImpl
        implements org.syrimex.imr.ServerStartupDaemon
{
    private static final long serialVersionUID = 1;
    // constructors

    public _ServerStartupDaemonStub ()
    {
        super ();
    }


    /**
     * Repository ids this stub claims, which ObjectImpl consults for type checks such as _is_a.
     */
    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Holds a single repository id; the array itself is returned, so every caller of _ids shares
     * it.
     */
    private String[] __ids = {
        "IDL:org/syrimex/imr/ServerStartupDaemon:1.0"
    };

    // implementation of operation get_system_load

    public int get_system_load ()
    {
        // Repeats until a result is returned or an exception escapes; a RemarshalException or a
        // null servant object restarts the attempt.
        while (true)
        {
            // _is_local chooses between marshalling through the ORB and calling a colocated
            // servant in this process.
            if (!this._is_local ())
            {
                // Both streams start null so the finally block can tell which of them were
                // actually obtained.
                org.omg.CORBA.portable.InputStream _input = null;
                org.omg.CORBA.portable.OutputStream _output = null;
                try
                {
                    // The true flag asks for a reply; the operation has no arguments, so the
                    // request goes out without a body.
                    _output = _request( "get_system_load",true );
                    _input = _invoke( _output);
                    
                    // An IDL long maps to a 32-bit Java int, read straight from the reply body.
                    return _input.read_long();
                }
                catch( final org.omg.CORBA.portable.ApplicationException e )
                {
                    // This operation declares no user exceptions, so any application exception id
                    // is unexpected and surfaces as a RuntimeException naming that id.
                    try
                    {
                        final String _id = e.getId();
                        throw new RuntimeException( "Unexpected exception " + _id );
                    }
                    finally
                    {
                        // The reply stream is closed on every path; an IOException here becomes a
                        // RuntimeException that supersedes whatever the try block threw.
                        try
                        {
                            e.getInputStream().close();
                        }
                        catch( final java.io.IOException _ioe )
                        {
                            throw new RuntimeException( "Unexpected exception " + _ioe.toString() );
                        }
                    }
                }
                catch( final org.omg.CORBA.portable.RemarshalException _rm ) {continue;}
                finally
                {
                    // Null when _request itself failed, so only a stream that was actually opened
                    // is closed.
                    if( _output != null )
                    {
                        try
                        {
                            _output.close();
                        }
                        catch( final java.io.IOException _ioe )
                        {
                            throw new RuntimeException( "Unexpected exception " + _ioe.toString() );
                        }
                    }
                    // Hands the reply back to the ORB; _input is still null if _invoke did not
                    // return normally.
                    _releaseReply( _input );
                }
            }
            else
            {
                // Asks the ORB for the colocated servant, checked against the operations
                // interface; a null result sends the loop round again, rechecking _is_local.
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "get_system_load", _opsClass );
                if( _so == null ) continue;
                // The cast succeeds because _opsClass told preinvoke which type the servant must
                // have.
                final org.syrimex.imr.ServerStartupDaemonOperations _self = (org.syrimex.imr.ServerStartupDaemonOperations)_so.servant;
                try
                {
                    final int _result = _self.get_system_load();
                    // Only ServantObjectExt carries completion callbacks, so with a plain
                    // ServantObject no notification is sent.
                    if( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
                    {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                    return _result;
                }
                catch( final RuntimeException _ex )
                {
                    // Reports the failure to the ORB, then rethrows it unchanged.
                    if( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
                    {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion( _ex );
                    }
                    throw _ex;
                }
                catch( final Error _err )
                {
                    if( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
                    {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion( _err );
                    }
                    throw _err;
                }
                finally
                {
                    // Runs on every exit path, so each successful preinvoke is paired with a
                    // postinvoke.
                    _servant_postinvoke( _so );
                }
            }
        }
    }

    // implementation of operation start_server

    public void start_server (final String server)
            throws org.syrimex.imr.ServerStartupFailed
    {
        while (true)
        {
            if (!this._is_local ())
            {
                org.omg.CORBA.portable.InputStream _input = null;
                org.omg.CORBA.portable.OutputStream _output = null;
                try
                {
                    // The server name is the only argument, written as a CORBA string after the
                    // request header.
                    _output = _request( "start_server",true );
                    _output.write_string(server);
                    _input = _invoke( _output);
                    // A void operation has no reply body to read, so reaching this point means the
                    // call succeeded.
                    return;

                }
                catch( final org.omg.CORBA.portable.ApplicationException e )
                {
                    try
                    {
                        final String _id = e.getId();
                        // This is the only declared user exception, so its id is decoded back into
                        // a typed ServerStartupFailed and thrown to the caller; any other id
                        // becomes a RuntimeException.
                        if( _id.equals( "IDL:org/syrimex/imr/ServerStartupFailed:1.0" ) )
                        {
                            throw org.syrimex.imr.ServerStartupFailedHelper.read( e.getInputStream() );
                        }
                        throw new RuntimeException( "Unexpected exception " + _id );
                    }
                    finally
                    {
                        try
                        {
                            e.getInputStream().close();
                        }
                        catch( final java.io.IOException _ioe )
                        {
                            throw new RuntimeException( "Unexpected exception " + _ioe.toString() );
                        }
                    }
                }
                catch( final org.omg.CORBA.portable.RemarshalException _rm )
                {
                    // Starts the attempt over from the top, building a new request.
                    continue;
                }
                finally
                {
                    if( _output != null )
                    {
                        try
                        {
                            _output.close();
                        }
                        catch( final java.io.IOException _ioe )
                        {
                            throw new RuntimeException( "Unexpected exception " + _ioe.toString() );
                        }
                    }
                    _releaseReply( _input );
                }
            }
            else
            {
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke( "start_server", _opsClass );
                if( _so == null ) continue;
                final org.syrimex.imr.ServerStartupDaemonOperations _self = (org.syrimex.imr.ServerStartupDaemonOperations)_so.servant;
                try
                {
                    // A direct Java call, so the argument is passed without marshalling.
                    _self.start_server( server );
                    if( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
                    {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).normalCompletion();
                    }
                    return;
                }
                catch( final org.syrimex.imr.ServerStartupFailed s )
                {
                    // The declared user exception is reported as an exceptional completion and
                    // rethrown, so the caller sees the same exception type as on the remote path.
                    if( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
                    {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion( s );
                    }
                    throw s;
                }
                catch( final RuntimeException _ex )
                {
                    if( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
                    {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion( _ex );
                    }
                    throw _ex;
                }
                catch( final Error _err )
                {
                    if( _so instanceof org.omg.CORBA.portable.ServantObjectExt )
                    {
                        ((org.omg.CORBA.portable.ServantObjectExt)_so).exceptionalCompletion( _err );
                    }
                    throw _err;
                }
                finally
                {
                    _servant_postinvoke( _so );
                }
            }
        }
    }

    /**
     * Expected servant type that both methods pass to _servant_preinvoke for local dispatch.
     */
    @SuppressWarnings("rawtypes")
    public static final Class _opsClass = org.syrimex.imr.ServerStartupDaemonOperations.class;
}
