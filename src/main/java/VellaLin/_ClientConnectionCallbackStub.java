/*
 * Client-side proxy for the ClientConnectionCallback interface. Each method builds a request
 * through the inherited ObjectImpl delegate, writes its arguments in IDL order, invokes the
 * request and reads any results back into holders. Every method loops so that a RemarshalException
 * sends the request again, and it turns any user exception reply into a MARSHAL that carries the
 * exception's repository id. The reply stream is released in finally on every pass. Java
 * serialization stores the object reference as a string and rebuilds the delegate from it.
 */
package VellaLin;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.AnySeqHelper;
import org.omg.CORBA.AnySeqHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.OctetSeqHelper;
import org.omg.CORBA.OctetSeqHolder;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * Portable stub class for CORBA interface
 * VellaLin/ClientConnectionCallback
 */
public class _ClientConnectionCallbackStub extends ObjectImpl implements ClientConnectionCallback
{
	/**
	 * The repository ids this stub claims; _ids hands out copies of this array.
	 */
	private static String [] __ids = new String[] { "IDL:VellaLin/ClientConnectionCallback:1.0" };
  /**
   * Implementation for : 
   *  void Ping()
   */
  public void Ping()
  {
    // Stays null until a reply or exception stream exists, and _releaseReply is called with
    // whatever it holds, null included.
    InputStream is = null;
    // a remarshal request retries the call
    while (true)
    {
      // This request is created with response expected set to true, so the call waits for the
      // reply before it leaves the loop.
      try
      {
        is = this._invoke(this._request("Ping",true));
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        // Ping declares no user exceptions, so any reported exception id is wrapped in a MARSHAL
        // system exception.
        final String excId = appEx.getId();
        throw new MARSHAL(excId);
      }
      catch (RemarshalException remEx)
      {
        // Going round the loop again builds a new request from scratch, because the finally block
        // has already released the previous reply.
        continue;
      }
      finally
      {
        this._releaseReply(is);
      }
    }
  }


  /**
   * Implementation for : 
   *  void CmdLogoff(
   *    org.omg.CORBA.Any  UserData)
   */
  public void CmdLogoff(Any  UserData)
  {
    InputStream is = null;
    while (true)
    {
      try
      {
        // Passing false marks the request as not expecting a response, so the caller does not wait
        // for a reply. The Any argument is written before the request is invoked.
        OutputStream _out = this._request("CmdLogoff",false);
        _out.write_any(UserData);
        is = this._invoke(_out);
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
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
  }


  /**
   * Implementation for : 
   *  void CmdTerminate()
   */
  public void CmdTerminate()
  {
    InputStream is = null;
    while (true)
    {
      try
      {
        is = this._invoke(this._request("CmdTerminate",false));
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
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
  }


  /**
   * Implementation for : 
   *  void LogoffNotify()
   */
  public void LogoffNotify()
  {
    InputStream is = null;
    while (true)
    {
      try
      {
        is = this._invoke(this._request("LogoffNotify",false));
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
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
  }


  /**
   * Implementation for : 
   *  void RejectLogoffNotify()
   */
  public void RejectLogoffNotify()
  {
    InputStream is = null;
    while (true)
    {
      try
      {
        is = this._invoke(this._request("RejectLogoffNotify",false));
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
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
  }


  /**
   * Implementation for : 
   *  void Invoke(
   *    String  Object,
   *    String  Method,
   *    org.omg.CORBA.Any [] Params,
   *    VellaLin.NamedValue_t [] NamedParams,
   *    org.omg.CORBA.AnySeqHolder RetParams,
   *    VellaLin.NamedValuesSeqHolder RetNamedParams,
   *    org.omg.CORBA.AnyHolder Result)
   */
  public void Invoke(
    String  Object,
    String  Method,
    Any [] Params,
    NamedValue_t [] NamedParams,
    AnySeqHolder RetParams,
    NamedValuesSeqHolder RetNamedParams,
    AnyHolder Result)
  {
    InputStream is = null;
    while (true)
    {
      try
      {
        // Arguments go on the wire in the order Object, Method, Params, NamedParams. The reply is
        // read in the order RetParams, RetNamedParams, Result, and both orders must match the IDL
        // operation signature.
        OutputStream _out = this._request("Invoke",true);
        // The two strings are written as wide strings, matching IDL wstring.
        _out.write_wstring(Object);
        _out.write_wstring(Method);
        AnySeqHelper.write(_out,Params);
        NamedValuesSeqHelper.write(_out,NamedParams);
        is = this._invoke(_out);
        // Results are stored in the caller's holders, so RetParams, RetNamedParams and Result must
        // not be null when the call is made.
        RetParams.value = AnySeqHelper.read(is);
        RetNamedParams.value = NamedValuesSeqHelper.read(is);
        Result.value = is.read_any();
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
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
  }


  /**
   * Implementation for : 
   *  void Invoke2(
   *    String  Object,
   *    String  Method,
   *    byte [] Params,
   *    org.omg.CORBA.OctetSeqHolder Result)
   */
  public void Invoke2(
    String  Object,
    String  Method,
    byte [] Params,
    OctetSeqHolder Result)
  {
    InputStream is = null;
    while (true)
    {
      try
      {
        // Follows the same pattern as Invoke, but Params goes out as a length-prefixed octet
        // sequence and Result receives the octet sequence that comes back.
        OutputStream _out = this._request("Invoke2",true);
        _out.write_wstring(Object);
        _out.write_wstring(Method);
        OctetSeqHelper.write(_out,Params);
        is = this._invoke(_out);
        Result.value = OctetSeqHelper.read(is);
        break;
      }
      catch (ApplicationException appEx)
      {
        is = appEx.getInputStream();
        final String excId = appEx.getId();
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
  }


  public String[] _ids()
  {
    // Cloning keeps callers from changing the shared static id array.
    return (String[])__ids.clone();
  }

  private void readObject(ObjectInputStream s) throws IOException
  {
    // The serialized form is only the stringified object reference that writeObject stores.
    String str = s.readUTF();
    // A temporary ORB turns the string back into a reference. Only the delegate of that reference
    // is kept, and the ORB is destroyed in finally.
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
      // object_to_string gives the reference in string form, which writeUTF then stores.
      String str = orb.object_to_string(this);
      s.writeUTF(str);
    }
    finally
    {
      orb.destroy();
    }
  }
} // class _ClientConnectionCallbackStub
