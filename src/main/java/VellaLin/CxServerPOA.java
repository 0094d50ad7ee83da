/*
 * Receives CORBA requests for a CxServer servant and turns each one into a call on the abstract
 * operations that a subclass implements. _invoke looks up the operation name in a static table to
 * get a case number. It reads the in-arguments from the request stream in declared order and calls
 * the operation with fresh holders for the out-arguments. It then writes the return value and the
 * holders' contents into a normal reply. A CxServerException from the operation becomes an
 * exception reply, and an unknown name raises BAD_OPERATION.
 */
package VellaLin;

import org.omg.CORBA.AnySeqHelper;
import org.omg.CORBA.OctetSeqHelper;

public abstract class CxServerPOA extends org.omg.PortableServer.Servant
      implements CxServerOperations, org.omg.CORBA.portable.InvokeHandler {
   /**
    * Asks the ORB for this servant's object reference and narrows it to CxServer, so callers get a
    * typed reference.
    */
   public CxServer _this() {
      return CxServerHelper.narrow(_this_object());
   }

   /**
    * Same as _this, but obtains the reference through the given ORB.
    */
   public CxServer _this(org.omg.CORBA.ORB orb) {
      return CxServerHelper.narrow(_this_object(orb));
   }

   /**
    * Maps each operation name, as it arrives in the request, to the case number used in _invoke's
    * switch. Names must match the IDL spelling exactly, and a name and its case must be changed
    * together.
    */
   private static java.util.Hashtable _methods = new java.util.Hashtable();

   static {
      _methods.put("Logon", new java.lang.Integer(0));
      _methods.put("Logoff", new java.lang.Integer(1));
      _methods.put("GetModule", new java.lang.Integer(2));
      _methods.put("EmptyMethod", new java.lang.Integer(3));
      _methods.put("CancelWaitLogoff", new java.lang.Integer(4));
      _methods.put("RejectLogoff", new java.lang.Integer(5));
      _methods.put("GetServerControl", new java.lang.Integer(6));
      _methods.put("CreateChildConnection", new java.lang.Integer(7));
      _methods.put("Invoke", new java.lang.Integer(8));
      _methods.put("Invoke2", new java.lang.Integer(9));
      _methods.put("RegisterInvokeHandler", new java.lang.Integer(10));
      _methods.put("UnregisterInvokeHandler", new java.lang.Integer(11));
      // Deactivate is reached through the inherited CxInterfaceOperations declaration.
      _methods.put("Deactivate", new java.lang.Integer(12));
   }

   /**
    * The ORB calls this once per request. $method is the operation name, in holds the marshalled
    * arguments, and $rh creates the reply stream that is returned and sent back.
    */
   public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String $method,
         org.omg.CORBA.portable.InputStream in,
         org.omg.CORBA.portable.ResponseHandler $rh) {
      org.omg.CORBA.portable.OutputStream out = null;
      // For example, "Invoke2" yields 9 and runs the Invoke2 case, while a name not in the table
      // yields null.
      java.lang.Integer __method = (java.lang.Integer) _methods.get($method);
      // Unknown operations are rejected before any argument is read. COMPLETED_MAYBE tells the
      // client it cannot assume whether the call ran.
      if (__method == null)
         throw new org.omg.CORBA.BAD_OPERATION(0,
               org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      switch (__method.intValue()) {
         case 0: // VellaLin/CxServer/Logon
         {
            try {
               // Arguments must be read in exactly the order the client stub wrote them; here that
               // is a single any.
               org.omg.CORBA.Any args = in.read_any();
               org.omg.CORBA.AnyHolder result = new org.omg.CORBA.AnyHolder();
               int $result = Logon(args, result);
               // The reply is created only after the operation returns, so a thrown exception
               // never leaves a half-written normal reply. The int return goes first, then the
               // out-argument.
               out = $rh.createReply();
               out.write_long($result);
               out.write_any(result.value);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 1: // VellaLin/CxServer/Logoff
         {
            try {
               int $result = Logoff();
               out = $rh.createReply();
               out.write_long($result);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 2: // VellaLin/CxServer/GetModule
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

         case 3: // VellaLin/CxServer/EmptyMethod
         {
            try {
               // There are no arguments and no results, so the reply body is empty. The round trip
               // still reports success or the CxServerException.
               EmptyMethod();
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 4: // VellaLin/CxServer/CancelWaitLogoff
         {
            try {
               CancelWaitLogoff();
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 5: // VellaLin/CxServer/RejectLogoff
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

         case 6: // VellaLin/CxServer/GetServerControl
         {
            try {
               // The holder starts empty and GetServerControl is expected to fill control.value.
               // write_any then marshals it as the only reply value.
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

         case 7: // VellaLin/CxServer/CreateChildConnection
         {
            try {
               CxServer $result = null;
               $result = CreateChildConnection();
               out = $rh.createReply();
               // The returned child connection is written with CxServerHelper, so the client can
               // read it back as a CxServer reference.
               CxServerHelper.write(out, $result);
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 8: // VellaLin/CxServer/Invoke
         {
            try {
               // Wire order for Invoke is the module name and method name (both wide strings),
               // then the positional any sequence, then the named-value sequence.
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
               // Reply order follows the out-parameters: values_result, params_result, then rc. A
               // reader that takes them in any other order misparses the reply.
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

         case 9: // VellaLin/CxServer/Invoke2
         {
            try {
               java.lang.String module_name = in.read_wstring();
               java.lang.String method_name = in.read_wstring();
               // Invoke2 carries its parameters and result as raw octet sequences. Their layout is
               // agreed between caller and implementation and is passed through unchanged here.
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

         case 10: // VellaLin/CxServer/RegisterInvokeHandler
         {
            try {
               java.lang.String module = in.read_wstring();
               // The boolean follows the module name on the wire, so the two reads must stay in
               // this order.
               boolean simple = in.read_boolean();
               RegisterInvokeHandler(module, simple);
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 11: // VellaLin/CxServer/UnregisterInvokeHandler
         {
            try {
               java.lang.String module = in.read_wstring();
               UnregisterInvokeHandler(module);
               out = $rh.createReply();
            } catch (CxServerException $ex) {
               out = $rh.createExceptionReply();
               CxServerExceptionHelper.write(out, $ex);
            }
            break;
         }

         case 12: // VellaLin/CxServer/Deactivate
         {
            // Deactivate declares no CxServerException, so this case has no catch. Any exception
            // it throws leaves _invoke before a reply is created.
            Deactivate();
            out = $rh.createReply();
            break;
         }

         // Reached only if the table maps a name to a number that has no case here. It fails the
         // same way an unknown name does.
         default:
            throw new org.omg.CORBA.BAD_OPERATION(0,
                  org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      }
      // Every case above either assigns out or throws, so a returned stream is never null.
      return out;
   }

   /**
    * Repository ids this servant reports, the most derived first and then the inherited
    * CxInterface id.
    */
   private static String[] __ids = { "IDL:VellaLin/CxServer:1.0",
         "IDL:CxInterface:1.0" };

   public String[] _all_interfaces(org.omg.PortableServer.POA poa,
         byte[] objectId) {
      // A clone is returned so callers cannot alter the shared static array.
      return (String[]) __ids.clone();
   }

}
