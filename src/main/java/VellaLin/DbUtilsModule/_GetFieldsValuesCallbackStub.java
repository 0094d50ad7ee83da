/*
 * Client-side proxy for a remote GetFieldsValuesCallback object. Both data methods send a request
 * with no arguments and read everything from the reply: a boolean return value first, then each
 * out holder in parameter order. Exception mapping, the RemarshalException retry, reply release,
 * the one-way Deactivate and serialization as a stringified reference work as in the other stubs
 * of this package.
 */
package VellaLin.DbUtilsModule;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.omg.CORBA.AnySeqHelper;
import org.omg.CORBA.AnySeqHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.OctetSeqHelper;
import org.omg.CORBA.OctetSeqHolder;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

public class _GetFieldsValuesCallbackStub extends ObjectImpl implements GetFieldsValuesCallback {
    /**
     * Repository IDs for GetFieldsValuesCallback and its base CxInterface, returned as a copy by
     * _ids.
     */
    private static String[] __ids = {
            "IDL:VellaLin/DbUtilsModule/GetFieldsValuesCallback:1.0",
            "IDL:CxInterface:1.0"
    };

    /**
     * Fills three octet sequences, each followed by its own unsigned length. The lengths are
     * stored as the server sent them and are not checked here against the sizes of the arrays.
     */
    @Override
    public boolean GetBinaryData(OctetSeqHolder Values, IntHolder ValuesLen, OctetSeqHolder Prev, IntHolder PrevLen, OctetSeqHolder Next, IntHolder NextLen) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("GetBinaryData", true);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            Values.value = OctetSeqHelper.read(_input);
            // An unsigned 32-bit length is stored in a signed int, so a value above 2147483647
            // appears as negative.
            ValuesLen.value = _input.read_ulong();
            Prev.value = OctetSeqHelper.read(_input);
            PrevLen.value = _input.read_ulong();
            Next.value = OctetSeqHelper.read(_input);
            NextLen.value = _input.read_ulong();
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
            // The retry passes the same six holders, so the nested call is the one that fills
            // them.
            return GetBinaryData(Values, ValuesLen, Prev, PrevLen, Next, NextLen);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * Reads the boolean result, then a sequence of Any into Values, then an ItemState_t into
     * State, in that exact order.
     */
    @Override
    public boolean GetArrayData(AnySeqHolder Values, ItemState_tHolder State) throws CxServerException {
        InputStream _input = null;
        try {
            OutputStream _output = this._request("GetArrayData", true);
            _input = this._invoke(_output);
            boolean _result = _input.read_boolean();
            Values.value = AnySeqHelper.read(_input);
            State.value = ItemState_tHelper.read(_input);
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
            // The retry reuses the same holders, and the values read by the nested call are what
            // the caller sees.
            return GetArrayData(Values, State);
        } finally {
            this._releaseReply(_input);
        }
    }

    /**
     * One-way request with no reply and no declared user exception, so any ApplicationException
     * becomes MARSHAL.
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
     * Returns a copy of the static ID array.
     */
    @Override
    public String[] _ids() {
        return __ids.clone();
    }

    /**
     * Rebuilds the remote reference from the serialized string through a temporary default ORB and
     * adopts that object's delegate as this stub's own.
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
     * Writes the stub as its stringified reference, subject to writeUTF's 65535-byte limit, and
     * destroys the temporary ORB afterwards.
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
