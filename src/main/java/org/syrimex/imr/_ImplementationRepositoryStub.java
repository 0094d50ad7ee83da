/*
 * Client-side proxy for the ImplementationRepository interface, covering server, POA and host
 * registration, server control and listing. Each operation either sends a remote request or calls
 * a servant in the same ORB directly. Each operation loops: when _is_local() is false it marshals
 * its arguments into a two-way request, invokes it, and decodes either the reply or a user
 * exception identified by its repository id, starting over on RemarshalException. When _is_local()
 * is true it obtains the servant through _servant_preinvoke, calls the matching
 * ImplementationRepositoryOperations method, reports the outcome through ServantObjectExt when
 * supported, and always pairs the call with _servant_postinvoke. The ids array and _opsClass are
 * the only shared state, and neither changes after construction. Request and reply streams are
 * closed or released in finally blocks, so a retried iteration always starts with fresh streams.
 */
package org.syrimex.imr;

import java.io.IOException;

import org.syrimex.imr.AdminPackage.DuplicateServerNameHelper;
import org.syrimex.imr.AdminPackage.FileOpFailedHelper;
import org.syrimex.imr.AdminPackage.IllegalServerNameHelper;
import org.syrimex.imr.AdminPackage.UnknownHostNameHelper;
import org.syrimex.imr.RegistrationPackage.DuplicatePOANameHelper;
import org.syrimex.imr.RegistrationPackage.IllegalHostNameHelper;
import org.syrimex.imr.RegistrationPackage.IllegalPOANameHelper;
import org.syrimex.imr.RegistrationPackage.InvalidSSDRefHelper;

/**
 * Stub for the IMR.
 */
public class _ImplementationRepositoryStub extends org.omg.CORBA.portable.ObjectImpl
    implements ImplementationRepository
{
    private static final long serialVersionUID = 1L;
    /**
     * Type passed to _servant_preinvoke in every local branch; the servant handed back is then
     * cast to this interface, so a servant that does not implement it would fail with a
     * ClassCastException at the cast.
     */
    public static final java.lang.Class _opsClass = ImplementationRepositoryOperations.class;

    /**
     * Repository ids this reference claims to support, most derived first, followed by the
     * Registration and Admin interfaces it combines; the ObjectImpl type checks consult this list
     * through _ids(), so every interface the stub implements must appear here.
     */
    private String[] ids = {
        "IDL:org/syrimex/imr/ImplementationRepository:1.0",
        "IDL:org/syrimex/imr/Registration:1.0",
        "IDL:org/syrimex/imr/Admin:1.0"
    };

    /**
     * Returns the field itself rather than a copy, so a caller that writes into the returned array
     * changes the ids seen by every later call on this stub.
     */
    @Override
    public String[] _ids()
    {
        return ids;
    }

    /**
     * Registers a POA under a server over the wire or directly on a local servant; the remote form
     * sends the four arguments in declaration order and accepts only three user exceptions, while
     * the local form rethrows whatever the servant throws after notifying the ORB.
     */
    @Override
    public void register_poa(final java.lang.String serverName,
                             final java.lang.String poaName,
                             final java.lang.String firstAddress,
                             final int firstPort)
        throws org.syrimex.imr.RegistrationPackage.IllegalPOAName,
               org.syrimex.imr.RegistrationPackage.DuplicatePOAName,
               org.syrimex.imr.UnknownServerName
    {
        // Loop exists only for retries: remote requests restart after a RemarshalException, and
        // local calls restart when no servant is available; every successful path leaves by break,
        // and every failure leaves by throwing.
        while (true) {
            // Locality is checked again on each pass, so a retry after a failed local preinvoke
            // can fall through to the remote path if the reference is no longer colocated.
            if (!this._is_local()) {
                // Both streams start as null so the finally block can tell whether a request was
                // ever created; if _request throws, $out stays null and close is skipped.
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        // Passing true asks for a two-way request, so _invoke waits for the reply
                        // and can surface user exceptions; the operation name must match the name
                        // the servant side dispatches on.
                        $out = this._request("register_poa", true);
                        $out.write_string(serverName);
                        $out.write_string(poaName);
                        $out.write_string(firstAddress);
                        // The int is written as a 32-bit unsigned CORBA value, so a port such as
                        // 8080 arrives unchanged, while a negative int arrives as its unsigned bit
                        // pattern, for example -1 becomes 4294967295 on an unsigned reader.
                        $out.write_ulong(firstPort);
                        // Sends the marshalled request and blocks for the reply; a user exception
                        // arrives as ApplicationException and a forwarded or retried location as
                        // RemarshalException, both handled below.
                        $in = this._invoke($out);
                        // Operation has no result, so nothing is read from $in; the reply is still
                        // handed to _releaseReply in the outer finally.
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        // Repository id names which declared exception the server raised, and it
                        // decides which helper can decode the exception body from the reply
                        // stream.
                        final java.lang.String id = $ex.getId();
                        try {
                            // Each id is compared as an exact string, so a server raising the same
                            // exception under a different version suffix would not match and would
                            // fall through to the generic branch.
                            if (id.equals("IDL:org/syrimex/imr/Registration/IllegalPOAName:1.0")) {
                                // Helper decodes the exception fields from the
                                // ApplicationException stream and the stub rethrows it as the
                                // declared checked exception, so callers see the same type whether
                                // the call was local or remote.
                                throw IllegalPOANameHelper.read($ex.getInputStream());
                            } else if (id.equals("IDL:org/syrimex/imr/Registration/DuplicatePOAName:1.0")) {
                                throw DuplicatePOANameHelper.read($ex.getInputStream());
                            } else if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                // Any id not declared for this operation becomes an unchecked
                                // RuntimeException carrying the id, since the method signature
                                // allows no other checked exceptions.
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            // Exception stream is closed after decoding whichever branch ran; if
                            // closing throws, that RuntimeException replaces the exception being
                            // thrown, because an exception thrown in a finally block overrides the
                            // pending one.
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        // Remarshal means the request must be built again from scratch, for
                        // example after the target moved; continue jumps back to the loop head
                        // after the finally block has closed this attempt's streams.
                        continue;
                    }
                } finally {
                    // Output stream is closed only if _request produced one; IOException from
                    // close is the only checked exception java.io streams add and is rethrown
                    // unchecked.
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    // Runs on every exit from the remote branch, including break, rethrown
                    // exceptions and remarshal retries, and receives null when _invoke never
                    // returned a reply stream.
                    _releaseReply($in);
                }
            } else { // shortcut
                // Asks the ORB for the colocated servant, naming the operation and the type it
                // must implement; a non-null result must later be matched with exactly one
                // _servant_postinvoke.
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("register_poa", _opsClass);
                // Null means no local servant could be supplied for this call, so the loop retries
                // and re-checks locality instead of failing; no postinvoke is owed because the try
                // block was never entered.
                if ($so == null) {
                    continue;
                }
                // Servant field holds the target implementation; arguments are passed directly as
                // Java objects with no marshalling, so the servant sees the caller's own String
                // instances.
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    $self.register_poa(serverName, poaName, firstAddress, firstPort);
                    // Completion callbacks exist only on the ServantObjectExt subtype, so plain
                    // ServantObject results skip them; normal completion is reported only after
                    // the servant returns without throwing.
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    // Leaves the loop after a successful local call; the finally block still runs
                    // _servant_postinvoke before the method returns.
                    break;
                } catch (final org.syrimex.imr.RegistrationPackage.IllegalPOAName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final org.syrimex.imr.RegistrationPackage.DuplicatePOAName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    // Pairs the successful preinvoke on every exit path, so the ORB can release
                    // whatever it reserved for the local call even when the servant threw.
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Sends one server name as the only argument; the only user exception it decodes is
     * UnknownServerName, raised when the name is not known on the servant side.
     */
    @Override
    public void release_server(final java.lang.String serverName)
        throws org.syrimex.imr.UnknownServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("release_server", true);
                        // Single string argument is the entire request body, so the servant side
                        // reads exactly one string for this operation.
                        $out.write_string(serverName);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Exact repository id for UnknownServerName, shared with the other
                            // server-name operations in this class; any other id falls to the
                            // generic RuntimeException branch.
                            if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        // Retry rebuilds the request with the same serverName; the arguments are
                        // final and unchanged, so each attempt sends identical data.
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("release_server", _opsClass);
                // Retries instead of throwing when the servant is unavailable, so a local
                // reference that never yields a servant and never stops being local keeps looping.
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local call bypasses the request streams entirely; exceptions from the
                    // servant are caught below, reported, and rethrown unchanged.
                    $self.release_server(serverName);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Returns every registered host as decoded from the reply; the request body is empty because
     * the operation takes no arguments.
     */
    @Override
    public org.syrimex.imr.HostInfo[] list_hosts()
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        // No arguments are written after the header, so the request is sent as
                        // soon as it is created.
                        $out = this._request("list_hosts", true);
                        $in = this._invoke($out);
                        // Result must be decoded before the finally block passes $in to
                        // _releaseReply; reading after release would touch a stream the ORB may
                        // already have reclaimed.
                        final HostInfo $result[] = HostInfoSeqHelper.read($in);
                        // Returning from inside the try still runs the outer finally, so the
                        // output stream is closed and the reply released after the array has been
                        // read.
                        return $result;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Operation declares no user exceptions, so every ApplicationException
                            // id is unexpected; the stream is still closed in the finally block
                            // before the RuntimeException leaves.
                            throw new RuntimeException("Unexpected exception " + id);
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("list_hosts", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local servant returns the array object itself, while the remote path builds
                    // a fresh array from the reply, so in the local case changes to the returned
                    // array may be visible to the servant.
                    final org.syrimex.imr.HostInfo[] $result = $self.list_hosts();
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    // Reports normal completion before returning, and the finally block then runs
                    // _servant_postinvoke, so the ORB sees both events before the caller gets the
                    // result.
                    return $result;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Removes a host by name; UnknownHostName is decoded from the Admin interface's id space,
     * unlike the server-name exceptions defined at module level.
     */
    @Override
    public void unregister_host(final java.lang.String hostName)
        throws org.syrimex.imr.AdminPackage.UnknownHostName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("unregister_host", true);
                        // Host name is the only argument, written as a single string.
                        $out.write_string(hostName);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Id carries the Admin scope because UnknownHostName belongs to
                            // AdminPackage; a module-level id would not match this string.
                            if (id.equals("IDL:org/syrimex/imr/Admin/UnknownHostName:1.0")) {
                                throw UnknownHostNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("unregister_host", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local unregister goes straight to the servant; UnknownHostName is the only
                    // checked exception it can throw and is reported before rethrowing.
                    $self.unregister_host(hostName);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.AdminPackage.UnknownHostName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Asks the repository to start a named server; two declared user exceptions can come back, and
     * each is decoded to its own checked type.
     */
    @Override
    public void start_server(final java.lang.String serverName)
        throws org.syrimex.imr.ServerStartupFailed, org.syrimex.imr.UnknownServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("start_server", true);
                        // Server name is written once and is the whole request body.
                        $out.write_string(serverName);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // ServerStartupFailed is checked first, then UnknownServerName; the
                            // order does not matter because each branch tests a distinct exact id.
                            if (id.equals("IDL:org/syrimex/imr/ServerStartupFailed:1.0")) {
                                // Decoded startup failure is rethrown to the caller, so a failed
                                // start shows up as an exception rather than a status value.
                                throw ServerStartupFailedHelper.read($ex.getInputStream());
                            } else if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("start_server", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local start runs in the caller's thread on the servant, so the call returns
                    // only when the servant method returns or throws.
                    $self.start_server(serverName);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.ServerStartupFailed ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Returns every registered server as decoded from the reply; like list_hosts it sends no
     * arguments and declares no user exceptions.
     */
    @Override
    public org.syrimex.imr.ServerInfo[] list_servers()
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("list_servers", true);
                        $in = this._invoke($out);
                        // Sequence helper reads the element count and then each ServerInfo from
                        // $in; this must happen before $in is released in the finally block.
                        final ServerInfo $result[] = ServerInfoSeqHelper.read($in);
                        // Returned array is newly decoded for each remote call, so callers may
                        // modify it without affecting the repository.
                        return $result;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Any user exception id is unexpected here and surfaces as a
                            // RuntimeException naming that id.
                            throw new RuntimeException("Unexpected exception " + id);
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("list_servers", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local result comes straight from the servant; no copy is made before it
                    // reaches the caller.
                    final org.syrimex.imr.ServerInfo[] $result = $self.list_servers();
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    return $result;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Sends a single boolean and declares no user exceptions; on the remote path the call returns
     * once the reply arrives, so what wait changes is up to the servant.
     */
    @Override
    public void shutdown(final boolean wait)
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("shutdown", true);
                        // Flag is written as a CORBA boolean, one octet, and is the only argument.
                        $out.write_boolean(wait);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Because shutdown declares no user exceptions, every
                            // ApplicationException becomes a RuntimeException carrying the id.
                            throw new RuntimeException("Unexpected exception " + id);
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("shutdown", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local shutdown passes the flag straight to the servant; nothing is
                    // marshalled and no reply stream exists.
                    $self.shutdown(wait);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Asks the repository to persist its server table; FileOpFailed is the only declared user
     * exception and is decoded from the Admin id space.
     */
    @Override
    public void save_server_table()
        throws org.syrimex.imr.AdminPackage.FileOpFailed
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("save_server_table", true);
                        // Request has no arguments, so _invoke directly follows _request.
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Exact Admin-scoped id for FileOpFailed; any other id, including a
                            // module-level one, falls through to RuntimeException.
                            if (id.equals("IDL:org/syrimex/imr/Admin/FileOpFailed:1.0")) {
                                throw FileOpFailedHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("save_server_table", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local save runs on the servant in the caller's thread and returns only after
                    // the servant method returns or throws.
                    $self.save_server_table();
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.AdminPackage.FileOpFailed ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Holds a named server; the same single-string request and UnknownServerName decoding as
     * release_server, differing only in the operation name sent.
     */
    @Override
    public void hold_server(final java.lang.String serverName)
        throws org.syrimex.imr.UnknownServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        // Operation name is the only difference on the wire from release_server
                        // and set_server_down, so it must match the name the servant side
                        // dispatches.
                        $out = this._request("hold_server", true);
                        $out.write_string(serverName);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                // Shared helper decodes UnknownServerName for every server-name
                                // operation in this class.
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("hold_server", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local hold passes the name straight to the servant without copying.
                    $self.hold_server(serverName);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Returns the repository's own description; no arguments are sent and no user exceptions are
     * declared.
     */
    @Override
    public org.syrimex.imr.ImRInfo get_imr_info()
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("get_imr_info", true);
                        $in = this._invoke($out);
                        // Single structure is decoded with ImRInfoHelper before the reply is
                        // released by the outer finally block.
                        final ImRInfo $result = org.syrimex.imr.ImRInfoHelper.read($in);
                        return $result;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Without declared user exceptions, any returned id is reported as an
                            // unexpected RuntimeException.
                            throw new RuntimeException("Unexpected exception " + id);
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("get_imr_info", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local result is the servant's object as returned, not a decoded copy.
                    final org.syrimex.imr.ImRInfo $result = $self.get_imr_info();
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    return $result;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Looks up one server by name and returns its description; it combines a string argument, a
     * decoded structure result and the UnknownServerName exception.
     */
    @Override
    public org.syrimex.imr.ServerInfo get_server_info(final java.lang.String serverName)
        throws org.syrimex.imr.UnknownServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("get_server_info", true);
                        // Name is written before _invoke; the reply body then holds only the
                        // ServerInfo on success.
                        $out.write_string(serverName);
                        $in = this._invoke($out);
                        // Structure is read from $in only on a normal reply; a user exception
                        // takes the ApplicationException path instead and nothing is read here.
                        final ServerInfo $result = org.syrimex.imr.ServerInfoHelper.read($in);
                        return $result;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // On failure the reply carries UnknownServerName instead of a
                            // ServerInfo, so the helper reads from the exception stream rather
                            // than $in.
                            if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("get_server_info", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local lookup returns the servant's object without the copy the remote path
                    // produces.
                    final org.syrimex.imr.ServerInfo $result = $self.get_server_info(serverName);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    return $result;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Registers a new server with its command line and host; unlike the server-name operations,
     * the two declared exceptions come from the Admin id space.
     */
    @Override
    public void register_server(final java.lang.String serverName,
                                final java.lang.String commandLine,
                                final java.lang.String host)
        throws org.syrimex.imr.AdminPackage.IllegalServerName,
               org.syrimex.imr.AdminPackage.DuplicateServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("register_server", true);
                        // Three strings are written in parameter order, name then command line
                        // then host, and the servant side must read them in that same order.
                        $out.write_string(serverName);
                        $out.write_string(commandLine);
                        $out.write_string(host);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // IllegalServerName and DuplicateServerName are matched by exact
                            // Admin-scoped ids; UnknownServerName is not declared here and would
                            // surface as a RuntimeException.
                            if (id.equals("IDL:org/syrimex/imr/Admin/IllegalServerName:1.0")) {
                                throw IllegalServerNameHelper.read($ex.getInputStream());
                            } else if (id.equals("IDL:org/syrimex/imr/Admin/DuplicateServerName:1.0")) {
                                throw DuplicateServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("register_server", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local registration passes the three strings straight through; no marshalling
                    // or ordering concerns apply.
                    $self.register_server(serverName, commandLine, host);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.AdminPackage.IllegalServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final org.syrimex.imr.AdminPackage.DuplicateServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Removes a named server; same single-string request and UnknownServerName handling as
     * hold_server.
     */
    @Override
    public void unregister_server(final java.lang.String serverName)
        throws org.syrimex.imr.UnknownServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("unregister_server", true);
                        // Server name is the only argument.
                        $out.write_string(serverName);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Module-level UnknownServerName id, not an Admin-scoped one, even
                            // though the operation is an administrative one.
                            if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("unregister_server", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local removal calls the servant directly; the finally block still runs
                    // _servant_postinvoke.
                    $self.unregister_server(serverName);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Changes a server's command line and start mode; three strings are sent and only
     * UnknownServerName is decoded.
     */
    @Override
    public void edit_server(final java.lang.String serverName,
                            final java.lang.String commandLine,
                            final java.lang.String start_mode)
        throws org.syrimex.imr.UnknownServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("edit_server", true);
                        // Argument order is name, command line, start mode, and must match the
                        // order the servant side reads them.
                        $out.write_string(serverName);
                        $out.write_string(commandLine);
                        // Start mode travels as a plain string; the stub does not check its value,
                        // so any text reaches the servant unchanged.
                        $out.write_string(start_mode);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Only UnknownServerName is declared, so any other id becomes a
                            // RuntimeException naming it.
                            if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("edit_server", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local edit forwards the three strings unchanged to the servant.
                    $self.edit_server(serverName, commandLine, start_mode);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Registers a host described by a structure; it is the only operation here whose argument is
     * written by a helper instead of primitive writes.
     */
    @Override
    public void register_host(final org.syrimex.imr.HostInfo info)
        throws org.syrimex.imr.RegistrationPackage.InvalidSSDRef,
               org.syrimex.imr.RegistrationPackage.IllegalHostName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("register_host", true);
                        // HostInfoHelper writes every field of the structure in its defined order;
                        // what it does with a null info or null fields is up to the helper.
                        org.syrimex.imr.HostInfoHelper.write($out, info);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            // Both exception ids are Registration-scoped; InvalidSSDRef is tested
                            // first, but the order is irrelevant because the ids differ.
                            if (id.equals("IDL:org/syrimex/imr/Registration/InvalidSSDRef:1.0")) {
                                // Decoded exception fields come from the ApplicationException
                                // stream, which is closed in the finally block below after
                                // decoding.
                                throw InvalidSSDRefHelper.read($ex.getInputStream());
                            } else if (id.equals("IDL:org/syrimex/imr/Registration/IllegalHostName:1.0")) {
                                throw IllegalHostNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("register_host", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local registration passes the same HostInfo object to the servant, so
                    // changes the servant makes to it are visible to the caller afterwards.
                    $self.register_host(info);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.RegistrationPackage.InvalidSSDRef ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final org.syrimex.imr.RegistrationPackage.IllegalHostName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    _servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Marks a named server as down; the single-string request and UnknownServerName decoding
     * follow the same pattern as hold_server and release_server.
     */
    @Override
    public void set_server_down(final java.lang.String serverName)
        throws org.syrimex.imr.UnknownServerName
    {
        while (true) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.OutputStream $out = null;
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                    try {
                        $out = this._request("set_server_down", true);
                        // Name is the only argument; the reply has no body on success.
                        $out.write_string(serverName);
                        $in = this._invoke($out);
                        break;
                    } catch (final org.omg.CORBA.portable.ApplicationException $ex) {
                        final java.lang.String id = $ex.getId();
                        try {
                            if (id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0")) {
                                // Exact module-level id for UnknownServerName; other ids become
                                // RuntimeException.
                                throw UnknownServerNameHelper.read($ex.getInputStream());
                            } else {
                                throw new RuntimeException("Unexpected exception " + id);
                            }
                        } finally {
                            try {
                                $ex.getInputStream().close();
                            } catch (IOException ioe) {
                                throw new RuntimeException("Unexpected exception " + ioe.toString());
                            }
                        }
                    } catch (final org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ioe) {
                            throw new RuntimeException("Unexpected exception " + ioe.toString());
                        }
                    }
                    _releaseReply($in);
                }
            } else { // shortcut
                final org.omg.CORBA.portable.ServantObject $so =
                    _servant_preinvoke("set_server_down", _opsClass);
                if ($so == null) {
                    continue;
                }
                final ImplementationRepositoryOperations $self = (ImplementationRepositoryOperations)$so.servant;
                try {
                    // Local call forwards the name to the servant; reporting and
                    // _servant_postinvoke follow as in every other local branch.
                    $self.set_server_down(serverName);
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
                    }
                    break;
                } catch (final org.syrimex.imr.UnknownServerName ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.RuntimeException ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } catch (final java.lang.Error ex) {
                    if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                        ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
                    }
                    throw ex;
                } finally {
                    // Last local cleanup in the class, run on every exit from the servant call,
                    // whether it returned or threw.
                    _servant_postinvoke($so);
                }
            }
        }
    }

}
