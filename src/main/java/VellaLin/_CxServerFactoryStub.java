/*
 * Client-side proxy for CxServerFactory. CreateInstance sends an Any and gets back a CxServerTest
 * reference, plus an Any placed in the caller's holder. GetSelfRef returns a CxServerFactory
 * reference. Both calls wait for replies and retry on a RemarshalException. A CxServerException
 * reply is decoded into that exception, any other exception id becomes MARSHAL, and the reply is
 * released in finally. Serialization stores the reference as a string.
 */
package VellaLin;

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
 * Portable stub class for CORBA interface
 * VellaLin/CxServerFactory
 */
public class _CxServerFactoryStub extends ObjectImpl implements CxServerFactory
{
	private static String [] __ids = new String[] { "IDL:VellaLin/CxServerFactory:1.0" };
  /**
   * Implementation for : 
   *  CxServerTest CreateInstance(
   *    org.omg.CORBA.Any  InitArgs,
   *    org.omg.CORBA.AnyHolder CXReturnValue)
   *      throws VellaLin.CxServerException
   */
  public CxServerTest CreateInstance(
    Any  InitArgs,
    AnyHolder CXReturnValue)
    throws CxServerException 
  {
    InputStream is = null;
    // Assigned only after a successful reply, because an exception leaves the loop before it is
    // returned.
    CxServerTest __ret = null;
    // a remarshal request retries the call
    while (true)
    {
      try
      {
        OutputStream _out = this._request("CreateInstance",true);
        _out.write_any(InitArgs);
        is = this._invoke(_out);
        // The return value is read before the out argument, matching the order of the reply.
        __ret = CxServerTestHelper.read(is);
        // CXReturnValue must not be null, because the second reply value is stored in it.
        CXReturnValue.value = is.read_any();
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
        // Only this exact repository id is decoded as CxServerException. The exception is read
        // from the reply stream before the finally block releases that stream.
        if (excId.equals("IDL:CxServerException:1.0"))
        {
          throw CxServerExceptionHelper.read(is);
        }
        // Any other user exception id is reported as a MARSHAL carrying that id.
        throw new MARSHAL(excId);
      }
      catch (RemarshalException remEx)
      {
        continue;
      }
      finally
      {
        this._releaseReply(is);
      }
    }
    return __ret;
  }


  /**
   * Implementation for : 
   *  CxServerFactory GetSelfRef()
   *      throws VellaLin.CxServerException
   */
  public CxServerFactory GetSelfRef()
    throws CxServerException 
  {
    InputStream is = null;
    CxServerFactory __ret = null;
    while (true)
    {
      try
      {
        is = this._invoke(this._request("GetSelfRef",true));
        // The reply carries only the factory's own object reference, which is decoded here.
        __ret = CxServerFactoryHelper.read(is);
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
        // Uses the same exception mapping as CreateInstance.
        if (excId.equals("IDL:CxServerException:1.0"))
        {
          throw CxServerExceptionHelper.read(is);
        }
        throw new MARSHAL(excId);
      }
      catch (RemarshalException remEx)
      {
        continue;
      }
      finally
      {
        this._releaseReply(is);
      }
    }
    return __ret;
  }


  public String[] _ids()
  {
    // Returns a copy so callers cannot change the static id array.
    return (String[])__ids.clone();
  }

  private void readObject(ObjectInputStream s) throws IOException
  {
    // Rebuilds the reference from the string saved by writeObject and keeps its delegate before
    // the temporary ORB is destroyed.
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
      // The stringified reference is the whole serialized form of this stub.
      String str = orb.object_to_string(this);
      s.writeUTF(str);
    }
    finally
    {
      orb.destroy();
    }
  }
} // class _CxServerFactoryStub
