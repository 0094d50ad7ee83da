/*
 * Client-side proxy for a remote DbUtils object. Each method writes its arguments into a named
 * request, invokes it, and reads the return value followed by any out holder from the reply. A
 * user exception with the CxServerException repository ID is rethrown as that type and any other
 * ID as MARSHAL. A RemarshalException repeats the same call, and the reply stream is always
 * released in finally. Deactivate is one-way, and serialization stores the stub as a stringified
 * reference produced through a temporary ORB.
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

public class _DbUtilsStub extends ObjectImpl implements DbUtils {
    /**
     * Repository IDs for DbUtils and its base CxInterface, shared by all instances of the stub.
     */
    private static String[] __ids = {
            "IDL:VellaLin/DbUtilsModule/DbUtils:1.0",
            "IDL:CxInterface:1.0"
    };

    /**
     * Sends the parameters as an Any. The reply carries a 32-bit int return value first and then
     * the Any placed in Result, so the two reads must stay in this order.
     */
    @Override
    public int GetDbProvider(Any Params, AnyHolder Result) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("GetDbProvider", true);
            _output.write_any(Params);
            _input = this._invoke(_output);
            int _result = _input.read_long();
            Result.value = _input.read_any();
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
            // The retry rebuilds the request from the same Params and fills the same Result
            // holder.
            return GetDbProvider(Params, Result);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Count goes out as an unsigned 32-bit value and the result comes back as a 64-bit long long.
     * A Java Count of -1 is therefore seen by the server as 4294967295.
     */
    @Override
    public long GenID(int Count) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("GenID", true);
            _output.write_ulong(Count);
            _input = this._invoke(_output);
            long _result = _input.read_longlong();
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
            return GenID(Count);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Returns the server's boolean and fills Result with the Any that follows it in the reply.
     */
    @Override
    public boolean GetDbProviderDescription(String Params, AnyHolder Result) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("GetDbProviderDescription", true);
            // Params is sent as an IDL wide string (wstring), not a narrow string.
            _output.write_wstring(Params);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            Result.value = _input.read_any();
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
            return GetDbProviderDescription(Params, Result);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * One-way request, so no reply is awaited. Since no user exception is declared, any
     * ApplicationException can only be turned into MARSHAL.
     */
    @Override
    public void Deactivate() {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("Deactivate", false);
            _input = this._invoke(_output);
        } catch (ApplicationException _ex) {
            _input = _ex.getInputStream();
            String _id = _ex.getId();
            throw new MARSHAL(_id);
        } catch (RemarshalException _rm) {
            Deactivate();
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Copy of the shared ID array, so callers cannot change it.
     */
    @Override
    public String[] _ids() {
        return __ids.clone();
    }

    /**
     * Restores the remote reference from the string written by writeObject. It borrows the
     * delegate of the object that a temporary ORB builds from that string, and destroys the ORB
     * afterwards.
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
            orb.destroy();
        }
    }

    /**
     * Saves only the stringified reference, which is limited to 65535 encoded bytes by writeUTF.
     * The temporary ORB is destroyed in finally either way.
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
