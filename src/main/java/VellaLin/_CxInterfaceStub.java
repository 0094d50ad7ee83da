/*
 * Client-side proxy for CxInterface with a single operation, Deactivate, which is sent as a
 * request that expects no response. The loop sends the request again on a RemarshalException, maps
 * user exception replies to MARSHAL and releases the reply stream on every pass. Serialization
 * stores the object reference as a string.
 */
package VellaLin;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;

/**
 * Portable stub class for CORBA interface
 * CxInterface
 */
public class _CxInterfaceStub extends ObjectImpl implements CxInterface
{
	private static String [] __ids = new String[] { "IDL:CxInterface:1.0" };
  /**
   * Implementation for : 
   *  void Deactivate()
   */
  public void Deactivate()
  {
    InputStream is = null;
    // a remarshal request retries the call
    while (true)
    {
      try
      {
        is = this._invoke(this._request("Deactivate",false));
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
        // Deactivate declares no user exceptions, so any exception id becomes a MARSHAL.
        throw new MARSHAL(excId);
      }
      catch (RemarshalException remEx)
      {
        // The previous reply was already released in finally, so the retry starts a clean request.
        continue;
      }
      finally
      {
        this._releaseReply(is);
      }
    }
  }


  public String[] _ids()
  {
    // Returns a copy so the shared static array cannot be changed.
    return (String[])__ids.clone();
  }

  private void readObject(ObjectInputStream s) throws IOException
  {
    // Reads the stringified reference saved by writeObject and adopts the delegate of the rebuilt
    // reference. The temporary ORB is then destroyed.
    String str = s.readUTF();
    ORB orb = ORB.init((String[])null,(Properties)null);
    try
    {
      org.omg.CORBA.Object obj = orb.string_to_object(str);
      org.omg.CORBA.portable.Delegate delegate = ((ObjectImpl)obj)._get_delegate();
      _set_delegate(delegate);
    }
    finally
    {
      orb.destroy();
    }
  }

  private void writeObject(ObjectOutputStream s) throws IOException
  {
    ORB orb = ORB.init((String[])null,(Properties)null);
    try
    {
      // Stores the reference as a string, because the delegate itself is not written out.
      String str = orb.object_to_string(this);
      s.writeUTF(str);
    }
    finally
    {
      orb.destroy();
    }
  }
} // class _CxInterfaceStub
