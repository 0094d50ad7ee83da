/*
 * Dispatches requests for a CxServerTest servant, covering the five test operations and every
 * CxServer operation. It does this itself because the class extends Servant directly rather than
 * CxServerPOA. _invoke maps the operation name to a local case number, reads the arguments in
 * declared order, and calls the subclass's implementation with fresh holders for outputs. It then
 * writes the return value, followed by the outputs, into the reply. Operations that declare
 * CxServerException turn it into an exception reply; the others have no handler.
 */
package VellaLin;

import org.omg.CORBA.AnySeqHelper;
import org.omg.CORBA.OctetSeqHelper;

public abstract class CxServerTestPOA extends org.omg.PortableServer.Servant
      implements CxServerTestOperations, org.omg.CORBA.portable.InvokeHandler {
   /**
    * Returns the typed CxServerTest reference for this servant by narrowing the reference the ORB
    * gives back.
    */
   public CxServerTest _this() {
      return CxServerTestHelper.narrow(_this_object());
   }

   /**
    * Variant that obtains the reference through the given ORB.
    */
   public CxServerTest _this(org.omg.CORBA.ORB orb) {
      return CxServerTestHelper.narrow(_this_object(orb));
   }

   /**
    * Case numbers here are local to this class and differ from CxServerPOA's. For example, Logon
    * is 5 here but 0 there, so the two tables are not interchangeable.
    */
   private static java.util.Hashtable _methods = new java.util.Hashtable();

   static {
      _methods.put("test_0", new java.lang.Integer(0));
      _methods.put("test_1", new java.lang.Integer(1));
      _methods.put("test_2", new java.lang.Integer(2));
      _methods.put("test_cb1", new java.lang.Integer(3));
      _methods.put("test_cb2", new java.lang.Integer(4));
      // The inherited CxServer operations follow the test operations and are numbered 5 through
      // 17.
      _methods.put("Logon", new java.lang.Integer(5));
      _methods.put("Logoff", new java.lang.Integer(6));
      _methods.put("GetModule", new java.lang.Integer(7));
      _methods.put("EmptyMethod", new java.lang.Integer(8));
      _methods.put("CancelWaitLogoff", new java.lang.Integer(9));
      _methods.put("RejectLogoff", new java.lang.Integer(10));
      _methods.put("GetServerControl", new java.lang.Integer(11));
      _methods.put("CreateChildConnection", new java.lang.Integer(12));
      _methods.put("Invoke", new java.lang.Integer(13));
      _methods.put("Invoke2", new java.lang.Integer(14));
      _methods.put("RegisterInvokeHandler", new java.lang.Integer(15));
      _methods.put("UnregisterInvokeHandler", new java.lang.Integer(16));
      _methods.put("Deactivate", new java.lang.Integer(17));
   }

   /**
    * The ORB calls this once per request. The stream returned, whether a normal or an exception
    * reply, is what gets sent back.
    */
   public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String $method,
         org.omg.CORBA.portable.InputStream in,
         org.omg.CORBA.portable.ResponseHandler $rh) {
      org.omg.CORBA.portable.OutputStream out = null;
      // For example, "test_cb2" maps to 4, and "Logon" maps to 5, which reaches the CxServer Logon
      // case.
      java.lang.Integer __method = (java.lang.Integer) _methods.get($method);
      // A name missing from the table is refused before any argument is read.
      if (__method == null)
         throw new org.omg.CORBA.BAD_OPERATION(0,
               org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      switch (__method.intValue()) {
         case 0: // VellaLin/CxServerTest/test_0
         {
            try {
               // test_0 uses typed structs rather than anys. The LogonParams_t is read with its
               // helper, and the implementation fills the results holder.
               VellaLin.LogonParams_t params = VellaLin.LogonParams_tHelper
                     .read(in);
               VellaLin.LogonResults_tHolder results = new VellaLin.LogonResults_tHolder();
               int $result = test_0(params, results);
               // The int return is written before the results struct, and the client must read
               // them in that order.
               out = $rh.createReply();
               out.write_long($result);
               VellaLin.LogonResults_tHelper.write(out, results.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 1: // VellaLin/CxServerTest/test_1
         {
            try {
               // Same in and out shape as Logon: one any in, and an int plus an any out.
               org.omg.CORBA.Any args = in.read_any();
               org.omg.CORBA.AnyHolder result = new org.omg.CORBA.AnyHolder();
               int $result = test_1(args, result);
               out = $rh.createReply();
               out.write_long($result);
               out.write_any(result.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 2: // VellaLin/CxServerTest/test_2
         {
            // test_2 declares no user exception, so it has no catch, and the reply holds only its
            // int result.
            org.omg.CORBA.Any obj = in.read_any();
            int $result = test_2(obj);
            out = $rh.createReply();
            out.write_long($result);
            break;
         }

         case 3: // VellaLin/CxServerTest/test_cb1
         {
            // The callback argument is read through Test_CallBack_BoxedHelper and passed straight
            // to test_cb1. The reply is empty.
            VellaLin.Test_CallBack obj = VellaLin.Test_CallBack_BoxedHelper
                  .read(in);
            test_cb1(obj);
            out = $rh.createReply();
            break;
         }

         case 4: // VellaLin/CxServerTest/test_cb2
         {
            // Reads one any and sends an empty reply once test_cb2 returns.
            org.omg.CORBA.Any obj = in.read_any();
            test_cb2(obj);
            out = $rh.createReply();
            break;
         }

         // From here on the cases repeat CxServerPOA's dispatch under new numbers. Argument and
         // reply order match those cases one for one.
         case 5: // VellaLin/CxServer/Logon
         {
            try {
               org.omg.CORBA.Any args = in.read_any();
               org.omg.CORBA.AnyHolder result = new org.omg.CORBA.AnyHolder();
               int $result = Logon(args, result);
               out = $rh.createReply();
               out.write_long($result);
               out.write_any(result.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 6: // VellaLin/CxServer/Logoff
         {
            try {
               // No arguments are read, and the int result is the whole reply body.
               int $result = Logoff();
               out = $rh.createReply();
               out.write_long($result);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 7: // VellaLin/CxServer/GetModule
         {
            try {
               org.omg.CORBA.Any args = in.read_any();
               org.omg.CORBA.AnyHolder result = new org.omg.CORBA.AnyHolder();
               int $result = GetModule(args, result);
               out = $rh.createReply();
               out.write_long($result);
               out.write_any(result.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 8: // VellaLin/CxServer/EmptyMethod
         {
            try {
               // Empty in both directions; the reply only signals completion or carries the
               // exception.
               EmptyMethod();
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 9: // VellaLin/CxServer/CancelWaitLogoff
         {
            // CancelWaitLogoff takes and returns nothing, so only the exception path carries data.
            try {
               CancelWaitLogoff();
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 10: // VellaLin/CxServer/RejectLogoff
         {
            try {
               RejectLogoff();
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 11: // VellaLin/CxServer/GetServerControl
         {
            try {
               // The holder is left for GetServerControl to fill, and its value is the only item
               // written to the reply.
               org.omg.CORBA.AnyHolder control = new org.omg.CORBA.AnyHolder();
               GetServerControl(control);
               out = $rh.createReply();
               out.write_any(control.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 12: // VellaLin/CxServer/CreateChildConnection
         {
            try {
               VellaLin.CxServer $result = null;
               // The returned child CxServer reference is marshalled into the reply through
               // CxServerHelper.
               $result = CreateChildConnection();
               out = $rh.createReply();
               CxServerHelper.write(out, $result);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 13: // VellaLin/CxServer/Invoke
         {
            try {
               // Read order is two wide strings, then the any sequence, then the named-value
               // sequence, matching the parameter order of Invoke.
               java.lang.String module_name = in.read_wstring();
               java.lang.String method_name = in.read_wstring();
               org.omg.CORBA.Any[] values = AnySeqHelper.read(in);
               VellaLin.NamedValue_t[] params = NamedValuesSeqHelper
                     .read(in);
               org.omg.CORBA.AnySeqHolder values_result = new org.omg.CORBA.AnySeqHolder();
               VellaLin.NamedValuesSeqHolder params_result = new VellaLin.NamedValuesSeqHolder();
               org.omg.CORBA.AnyHolder rc = new org.omg.CORBA.AnyHolder();
               Invoke(module_name, method_name, values, params, values_result,
                     params_result, rc);
               // The three outputs go back in parameter order: the any sequence, the named-value
               // sequence, then rc.
               out = $rh.createReply();
               AnySeqHelper.write(out, values_result.value);
               NamedValuesSeqHelper.write(out, params_result.value);
               out.write_any(rc.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 14: // VellaLin/CxServer/Invoke2
         {
            try {
               java.lang.String module_name = in.read_wstring();
               java.lang.String method_name = in.read_wstring();
               // The payload and the result are opaque octet sequences passed through unchanged.
               byte[] params = OctetSeqHelper.read(in);
               org.omg.CORBA.OctetSeqHolder rc = new org.omg.CORBA.OctetSeqHolder();
               Invoke2(module_name, method_name, params, rc);
               out = $rh.createReply();
               OctetSeqHelper.write(out, rc.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 15: // VellaLin/CxServer/RegisterInvokeHandler
         {
            try {
               java.lang.String module = in.read_wstring();
               // The module name comes before the flag on the wire.
               boolean simple = in.read_boolean();
               RegisterInvokeHandler(module, simple);
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 16: // VellaLin/CxServer/UnregisterInvokeHandler
         {
            try {
               // Only the module name is read, and the reply is empty.
               java.lang.String module = in.read_wstring();
               UnregisterInvokeHandler(module);
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 17: // VellaLin/CxServer/Deactivate
         {
            // This case has no catch because Deactivate declares no CxServerException.
            Deactivate();
            out = $rh.createReply();
            break;
         }

         // Reached only if a table number has no case here; it fails the same way an unknown name
         // does.
         default:
            throw new org.omg.CORBA.BAD_OPERATION(0,
                  org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      }
      return out;
   }

   /**
    * Listed most derived first (CxServerTest, then CxServer, then CxInterface), so the servant
    * reports itself as each of the three types.
    */
   private static String[] __ids = { "IDL:VellaLin/CxServerTest:1.0",
         "IDL:VellaLin/CxServer:1.0", "IDL:CxInterface:1.0" };

   public String[] _all_interfaces(org.omg.PortableServer.POA poa,
         byte[] objectId) {
      // Cloned so the static array cannot be changed through the returned value.
      return (String[]) __ids.clone();
   }

}
