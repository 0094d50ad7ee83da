/*
 * Client-side proxy for a remote DbProvider object. Each method names a request on the ORB, writes
 * its arguments into the request stream in parameter order, sends it with _invoke, and reads the
 * return value and then any out holders from the reply in the order the server writes them. Every
 * two-way method turns a user exception with repository ID IDL:CxServerException:1.0 into a
 * CxServerException and any other ID into MARSHAL. It also calls itself again on
 * RemarshalException and releases the reply stream in a finally block. Deactivate is sent one-way,
 * and Java serialization saves and restores the inherited delegate as a stringified object
 * reference.
 */
package VellaLin.DbUtilsModule;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * The stub keeps no state of its own beyond the delegate inherited from ObjectImpl, which the ORB
 * or readObject sets.
 */
public class _DbProviderStub extends ObjectImpl implements DbProvider {
    /**
     * Repository IDs this stub reports: the DbProvider interface first, then its base CxInterface.
     * The array is static and shared by all instances, so _ids hands out a copy.
     */
    private static String[] __ids = {
            "IDL:VellaLin/DbUtilsModule/DbProvider:1.0",
            "IDL:CxInterface:1.0"
    };

    /**
     * Sends a request with no arguments and reads one ProviderInfo_t from the reply. The same
     * sequence of request, invoke, read, exception mapping and release is repeated by every other
     * method here.
     */
    @Override
    public ProviderInfo_t GetProviderInfo() throws CxServerException {
        // Stays null until a reply or exception stream arrives, so the finally block is reached
        // with null if the request fails before then.
        InputStream _input = null;
        try {
            // The true flag asks for a reply. The operation name must match the IDL operation name
            // exactly, because the server dispatches on this string.
            OutputStream _output = this._request("GetProviderInfo", true);
            _input = this._invoke(_output);
            ProviderInfo_t _result = ProviderInfo_tHelper.read(_input);
            return _result;
        } catch (ApplicationException _ex) {
            // The server raised a user exception. Its marshalled body is read from this stream,
            // and this stream also becomes the one released in finally.
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            // CxServerException is the only user exception handled here, so any other repository
            // ID cannot be unmarshalled and is reported as MARSHAL with the ID as its message.
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            // RemarshalException means the ORB wants the request sent again. Calling the method
            // again builds a fresh request from the same arguments.
            return GetProviderInfo();
        } finally {
            // Runs on every exit path, including after an exception body has been read, and hands
            // the reply stream back to the ORB.
            this._releaseReply(_input);
        }
    }

    /**
     * Marshals the callback reference with its helper and returns the server's reply as an untyped
     * Any, whose content type the caller has to check.
     */
    @Override
    public Any RegisterCallback(DbProviderCallback CallbackInterface) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("RegisterCallback", true);
            DbProviderCallbackHelper.write(_output, CallbackInterface);
            _input = this._invoke(_output);
            Any _result = _input.read_any();
            return _result;
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            return RegisterCallback(CallbackInterface);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Arguments go out in declaration order, Params then PrepareQueryOnly. The reply comes back as
     * the ParamsInfo_t return value followed by the Any for Prepared, so reordering either side
     * would misread the stream.
     */
    @Override
    public ParamsInfo_t Prepare(ProviderParams_t Params, boolean PrepareQueryOnly, AnyHolder Prepared) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("Prepare", true);
            ProviderParams_tHelper.write(_output, Params);
            _output.write_boolean(PrepareQueryOnly);
            _input = this._invoke(_output);
            ParamsInfo_t _result = ParamsInfo_tHelper.read(_input);
            // Prepared is an out holder: its previous value is never sent, and it is overwritten
            // here with the Any that follows the return value.
            Prepared.value = _input.read_any();
            return _result;
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            return Prepare(Params, PrepareQueryOnly, Prepared);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Both the input and the output are untyped Any values, with a 32-bit flags word in between.
     * The reply holds only the Prepared out value.
     */
    @Override
    public void PrepareEx(Any Params, int PrepareFlags, AnyHolder Prepared) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("PrepareEx", true);
            _output.write_any(Params);
            // IDL long maps to a 32-bit Java int, so PrepareFlags is sent bit for bit, sign
            // included.
            _output.write_long(PrepareFlags);
            _input = this._invoke(_output);
            Prepared.value = _input.read_any();
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            // This method returns void, so there is no value to pass back from the retry. Control
            // falls through to finally once the nested call finishes.
            PrepareEx(Params, PrepareFlags, Prepared);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Writes the options, the record count and the parameter values in that order, then reads the
     * Records_t the server returns.
     */
    @Override
    public Records_t Execute(int ExecuteOptions, int RequestedRecords, ParamsValues_t ParamsValues) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("Execute", true);
            _output.write_long(ExecuteOptions);
            // RequestedRecords is an IDL unsigned long carried in a Java int. The 32 bits are sent
            // unchanged, so a Java value of -1 reaches the server as 4294967295.
            _output.write_ulong(RequestedRecords);
            ParamsValues_tHelper.write(_output, ParamsValues);
            _input = this._invoke(_output);
            Records_t _result = Records_tHelper.read(_input);
            return _result;
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            return Execute(ExecuteOptions, RequestedRecords, ParamsValues);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Returns the server's boolean. The stub changes none of its own state, so the reference stays
     * as it was after this call.
     */
    @Override
    public boolean Close() throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("Close", true);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            return _result;
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            return Close();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Reads the boolean return value before the ApplyUpdateResults_t for Result, matching the
     * reply layout of return value first, then out parameters.
     */
    @Override
    public boolean ApplyUpdates(DeltaInfo_t Delta, ApplyUpdateResults_tHolder Result) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("ApplyUpdates", true);
            DeltaInfo_tHelper.write(_output, Delta);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            Result.value = ApplyUpdateResults_tHelper.read(_input);
            return _result;
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            return ApplyUpdates(Delta, Result);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * A two-way call with no arguments and no results. The caller still waits for the reply, so a
     * CxServerException thrown by the server reaches it.
     */
    @Override
    public void FetchFinished() throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("FetchFinished", true);
            _input = this._invoke(_output);
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            FetchFinished();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends only the operation name and waits for an empty reply; server exceptions are mapped as
     * in the other two-way methods.
     */
    @Override
    public void DisableSendRelations() throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("DisableSendRelations", true);
            _input = this._invoke(_output);
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            DisableSendRelations();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Same shape as DisableSendRelations: no arguments, an empty reply and the same exception
     * mapping.
     */
    @Override
    public void EnableSendRelations() throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("EnableSendRelations", true);
            _input = this._invoke(_output);
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            EnableSendRelations();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Sends one boolean and waits for an empty reply.
     */
    @Override
    public void SendResync(boolean SendOldData) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("SendResync", true);
            _output.write_boolean(SendOldData);
            _input = this._invoke(_output);
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:CxServerException:1.0")) {
                throw CxServerExceptionHelper.read(_input);
            } else {
                throw new MARSHAL(_id);
            }
        } catch (RemarshalException _rm) {
            SendResync(SendOldData);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * The false flag makes this a one-way request, so the caller does not wait for the server, and
     * no CxServerException is declared.
     */
    @Override
    public void Deactivate() {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("Deactivate", false);
            _input = this._invoke(_output);
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            // No user exception is declared for a one-way call, so any ApplicationException can
            // only be reported as MARSHAL.
            String _id = _ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException _rm) {
            Deactivate();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Returns a copy so callers cannot alter the shared static array.
     */
    @Override
    public String[] _ids() {
        return __ids.clone();
    }

    /**
     * Java serialization hook that reads the string written by writeObject. It turns the string
     * back into an object with a temporary ORB built from default settings (null args and
     * properties), then adopts that object's delegate so this stub refers to the same remote
     * object.
     */
    private void readObject(ObjectInputStream s) throws IOException {
        String str = s.readUTF();
        String[] args = null;
        Properties props = null;
        ORB orb = ORB.init(args, props);
        try {
            org.omg.CORBA.Object obj = orb.string_to_object(str);
            org.omg.CORBA.portable.Delegate delegate = ((ObjectImpl) obj)._get_delegate();
            _set_delegate(delegate);
        } finally {
            // The temporary ORB is destroyed whether or not the conversion succeeded.
            orb.destroy();
        }
    }

    /**
     * Serializes the stub as its stringified object reference instead of its fields. writeUTF
     * throws UTFDataFormatException if the encoded string exceeds 65535 bytes.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        String[] args = null;
        Properties props = null;
        ORB orb = ORB.init(args, props);
        try {
            String str = orb.object_to_string(this);
            s.writeUTF(str);
        } finally {
            orb.destroy();
        }
    }
}
