/*
 * Server-side dispatch base for the Configuration interface. The ORB calls _invoke with an
 * operation name and a request stream. _invoke maps the name to an index, reads the arguments in
 * order, calls the matching abstract operation that a subclass implements, and writes the reply. A
 * CxServerException thrown by the operation becomes an exception reply instead of a normal one.
 * The static method table and type-id array are shared by every servant of this class and are only
 * read after class initialization.
 */
package VellaLin.ConfigurationModule;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class ConfigurationPOA extends Servant implements ConfigurationOperations, InvokeHandler
{
  /**
   * Maps each operation name to its case label in _invoke; any name not in the table is rejected
   * with BAD_OPERATION before a single argument is read.
   */
  private static Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("GetParameterInfo", new Integer (0));
    _methods.put ("ReadParameter", new Integer (1));
    _methods.put ("WriteParameter", new Integer (2));
    _methods.put ("GetParameterInfoByName", new Integer (3));
    _methods.put ("ReadParameterByName", new Integer (4));
    _methods.put ("WriteParameterByName", new Integer (5));
    _methods.put ("ClearParametersCache", new Integer (6));
    _methods.put ("RegisterCallback", new Integer (7));
    // Deactivate also belongs to CxInterface, whose repository id appears in _type_ids below, so a
    // Configuration servant answers it too.
    _methods.put ("Deactivate", new Integer (8));
  }
  public OutputStream _invoke (String $method, InputStream in, ResponseHandler $rh)
  {
    OutputStream out = null;
    Integer __method = (Integer)_methods.get ($method);
    // COMPLETED_MAYBE tells the client the completion status is not known, although no operation
    // ran for an unknown name.
    if (__method == null)
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // VellaLin/ConfigurationModule/Configuration/GetParameterInfo
       {
         try {
           // Arguments are read by position, so each read must match, in order and type, what the
           // client wrote; here that is a single 64-bit id.
           long _ParameterID = in.read_longlong ();
           // The out parameter starts as an empty holder; the implementation fills Param.value,
           // which is written after the reply header.
           org.omg.CORBA.AnyHolder Param = new org.omg.CORBA.AnyHolder ();
           this.GetParameterInfo (_ParameterID, Param);
           // The reply stream is created only after the operation returns, so a CxServerException
           // thrown inside it can still switch to an exception reply.
           out = $rh.createReply();
           out.write_any (Param.value);
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           // CxServerExceptionHelper.write puts the repository id first, then ErrorCode and
           // Message.
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 1:  // VellaLin/ConfigurationModule/Configuration/ReadParameter
       {
         try {
           long _ParameterID = in.read_longlong ();
           long _Level = in.read_longlong ();
           org.omg.CORBA.Any _VampressInfo = in.read_any ();
           org.omg.CORBA.AnyHolder Param = new org.omg.CORBA.AnyHolder ();
           boolean __result = false;
           // The reply body is the boolean result first and then the out Any, and the client must
           // read them in that order.
           __result = this.ReadParameter (_ParameterID, _Level, _VampressInfo, Param);
           out = $rh.createReply();
           out.write_boolean (__result);
           out.write_any (Param.value);
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 2:  // VellaLin/ConfigurationModule/Configuration/WriteParameter
       {
         try {
           long _ParameterID = in.read_longlong ();
           long _Level = in.read_longlong ();
           org.omg.CORBA.Any Param = in.read_any ();
           boolean __result = false;
           // WriteParameter has no out parameter, so the reply carries only the boolean result.
           __result = this.WriteParameter (_ParameterID, _Level, Param);
           out = $rh.createReply();
           out.write_boolean (__result);
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 3:  // VellaLin/ConfigurationModule/Configuration/GetParameterInfoByName
       {
         try {
           // Names arrive as wide strings, so callers must marshal them with write_wstring.
           String _Name = in.read_wstring ();
           org.omg.CORBA.AnyHolder Param = new org.omg.CORBA.AnyHolder ();
           this.GetParameterInfoByName (_Name, Param);
           out = $rh.createReply();
           out.write_any (Param.value);
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 4:  // VellaLin/ConfigurationModule/Configuration/ReadParameterByName
       {
         try {
           String _Name = in.read_wstring ();
           long _Level = in.read_longlong ();
           org.omg.CORBA.Any _VampressInfo = in.read_any ();
           org.omg.CORBA.AnyHolder Param = new org.omg.CORBA.AnyHolder ();
           boolean __result = false;
           __result = this.ReadParameterByName (_Name, _Level, _VampressInfo, Param);
           out = $rh.createReply();
           out.write_boolean (__result);
           out.write_any (Param.value);
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 5:  // VellaLin/ConfigurationModule/Configuration/WriteParameterByName
       {
         try {
           String _Name = in.read_wstring ();
           long _Level = in.read_longlong ();
           org.omg.CORBA.Any Param = in.read_any ();
           boolean __result = false;
           __result = this.WriteParameterByName (_Name, _Level, Param);
           out = $rh.createReply();
           out.write_boolean (__result);
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 6:  // VellaLin/ConfigurationModule/Configuration/ClearParametersCache
       {
         try {
           // There are no arguments to read, and a successful call sends a reply with an empty
           // body.
           this.ClearParametersCache ();
           out = $rh.createReply();
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 7:  // VellaLin/ConfigurationModule/Configuration/RegisterCallback
       {
         try {
           org.omg.CORBA.Any _CxInterface = in.read_any ();
           long _IDParameter = in.read_longlong ();
           long _Level = in.read_longlong ();
           // The mode arrives as a 32-bit integer; a value outside 0 to 2 makes from_int throw
           // BAD_PARAM, which this catch does not handle, so it propagates out of _invoke.
           VellaLin.ConfigurationModule.ListenChildrensMode _ListenChildrens = ListenChildrensModeHelper.read (in);
           boolean _AtOnce = in.read_boolean ();
           org.omg.CORBA.Any __result = null;
           __result = this.RegisterCallback (_CxInterface, _IDParameter, _Level, _ListenChildrens, _AtOnce);
           out = $rh.createReply();
           // The Any returned by the implementation is the whole reply body.
           out.write_any (__result);
         } catch (VellaLin.ConfigurationModule.CxServerException $ex) {
           out = $rh.createExceptionReply ();
           CxServerExceptionHelper.write (out,$ex);
         }
         break;
       }

       case 8:  // VellaLin/ConfigurationModule/Configuration/Deactivate
       {
         // Deactivate declares no user exception, so there is no catch, and anything it throws
         // propagates out of _invoke.
         this.Deactivate ();
         out = $rh.createReply();
         break;
       }

       // The table holds only indices 0 to 8, each with its own case, so this branch is reached
       // only if an entry without a case is added.
       default:
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type strings for this class and its superclases
  private static final String _type_ids[] = {
    "IDL:VellaLin/ConfigurationModule/Configuration:1.0",
    "IDL:CxInterface:1.0"
  };

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    // Returns a copy so that callers cannot alter the shared static array; the Configuration id
    // comes before the CxInterface id.
    return (String[])_type_ids.clone ();
  }

  public Configuration _this() 
  {
    // Gets the servant's object reference from Servant._this_object and converts it to
    // Configuration through ConfigurationHelper.narrow.
    return ConfigurationHelper.narrow(super._this_object());
  }

  public Configuration _this(org.omg.CORBA.ORB orb) 
  {
    return ConfigurationHelper.narrow(super._this_object(orb));
  }


}
