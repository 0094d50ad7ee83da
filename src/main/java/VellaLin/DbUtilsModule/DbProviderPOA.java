/*
 * Dispatches requests on the server side for the DbProvider interface. The ORB hands each incoming
 * request to _invoke, passing the operation name, the argument stream and a response handler.
 * _invoke maps the name to a case number through the static _methods table and reads the arguments
 * in IDL parameter order. It then calls the matching abstract operation that a subclass
 * implements. Last, it writes either the result and out parameters or a CxServerException into the
 * reply, while _all_interfaces and the _this methods present the servant as a DbProvider
 * reference.
 */
package VellaLin.DbUtilsModule;

import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class DbProviderPOA extends Servant
	implements DbProviderOperations, InvokeHandler
{
	/**
	 * All instances share this table, which the static block fills once; it maps each operation
	 * name to its case label in _invoke, so a new operation needs both an entry here and a
	 * matching case.
	 */
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put("GetProviderInfo", new java.lang.Integer(0));
		_methods.put("RegisterCallback", new java.lang.Integer(1));
		_methods.put("Prepare", new java.lang.Integer(2));
		_methods.put("PrepareEx", new java.lang.Integer(3));
		_methods.put("Execute", new java.lang.Integer(4));
		_methods.put("Close", new java.lang.Integer(5));
		_methods.put("ApplyUpdates", new java.lang.Integer(6));
		_methods.put("FetchFinished", new java.lang.Integer(7));
		_methods.put("DisableSendRelations", new java.lang.Integer(8));
		_methods.put("EnableSendRelations", new java.lang.Integer(9));
		_methods.put("SendResync", new java.lang.Integer(10));
		_methods.put("Deactivate", new java.lang.Integer(11));
	}

	public org.omg.CORBA.portable.OutputStream _invoke
	(
		String $method,
		org.omg.CORBA.portable.InputStream in,
		org.omg.CORBA.portable.ResponseHandler $rh
	)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		// Names must match exactly; an unknown name yields null and is rejected with BAD_OPERATION
		// before any argument is read.
		java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue ())
		{
			
			
	// ProviderInfo_t GetProviderInfo ( )
	       case 0:
			{
				try {
					VellaLin.DbUtilsModule.ProviderInfo_t __result = null;
					__result = this.GetProviderInfo();
					// The reply is created only after the operation returns, so a
					// CxServerException from the implementation never leaves a half-written normal
					// reply; the catch builds an exception reply instead.
					out = $rh.createReply();
					VellaLin.DbUtilsModule.ProviderInfo_tHelper.write (out, __result);
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// any RegisterCallback ( DbProviderCallback CBRef )
	       case 1:
			{
				try {
					// The callback reference is unmarshalled through its helper, and the cookie
					// the implementation returns goes back as an any.
					VellaLin.DbUtilsModule.DbProviderCallback CBRef = VellaLin.DbUtilsModule.DbProviderCallbackHelper.read (in);
					org.omg.CORBA.Any __result = null;
					__result = this.RegisterCallback(CBRef);
					out = $rh.createReply();
					out.write_any (__result);
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// ParamsInfo_t Prepare ( ProviderParams_t Params , boolean Cursor , any PrepInfo )
	       case 2:
			{
				try {
					VellaLin.DbUtilsModule.ProviderParams_t __Params = VellaLin.DbUtilsModule.ProviderParams_tHelper.read (in);
					boolean __Cursor = in.read_boolean ();
					// PrepInfo is an out parameter: an empty holder goes in, the implementation
					// sets its value, and it is written after the ParamsInfo_t result, since a
					// reply carries the return value first and then the out parameters in declared
					// order.
					org.omg.CORBA.AnyHolder __PrepInfo = new org.omg.CORBA.AnyHolder (); 
					VellaLin.DbUtilsModule.ParamsInfo_t __result = null;
					__result = this.Prepare(__Params, __Cursor, __PrepInfo);
					out = $rh.createReply();
					VellaLin.DbUtilsModule.ParamsInfo_tHelper.write (out, __result);
					out.write_any (__PrepInfo.value);
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// void PrepareEx ( any Params , long Cursor , any PrepInfo )
	       case 3:
			{
				try {
					org.omg.CORBA.Any __Params = in.read_any();
					// The IDL long Cursor maps to a Java int and is read after the any, in
					// declared order.
					int __Cursor = in.read_long ();
					org.omg.CORBA.AnyHolder __PrepInfo = new org.omg.CORBA.AnyHolder (); 
					this.PrepareEx(__Params, __Cursor, __PrepInfo);
					out = $rh.createReply();
					out.write_any (__PrepInfo.value);
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// Records_t Execute ( long Start , unsigned long Count , ParamsValues_t Params )
	       case 4:
			{
				try {
					VellaLin.DbUtilsModule.Records_t __result = null;
					// Java evaluates arguments left to right, so Start, Count and Params are read
					// in IDL order; Count is an unsigned long carried in an int, so 2147483648
					// arrives as -2147483648.
					__result = this.Execute(in.read_long (), in.read_ulong (), VellaLin.DbUtilsModule.ParamsValues_tHelper.read (in));
					out = $rh.createReply();
					VellaLin.DbUtilsModule.Records_tHelper.write (out, __result);
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// boolean Close ( )
	       case 5:
			{
				try {
					boolean __result = false;
					__result = this.Close();
					out = $rh.createReply();
					out.write_boolean (__result);
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// boolean ApplyUpdates ( DeltaInfo_t Delta , ApplyUpdateResults_t ApplyUpdatesResult )
	       case 6:
			{
				try {
					VellaLin.DbUtilsModule.DeltaInfo_t __Delta = VellaLin.DbUtilsModule.DeltaInfo_tHelper.read (in);
					// The holder starts empty; the implementation sets its value, which is written
					// after the boolean result.
					VellaLin.DbUtilsModule.ApplyUpdateResults_tHolder __ApplyUpdatesResult = new VellaLin.DbUtilsModule.ApplyUpdateResults_tHolder ();
					boolean __result = false;
					__result = this.ApplyUpdates(__Delta, __ApplyUpdatesResult);
					out = $rh.createReply();
					out.write_boolean (__result);
					VellaLin.DbUtilsModule.ApplyUpdateResults_tHelper.write (out, __ApplyUpdatesResult.value);
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// void FetchFinished ( )
	       case 7:
			{
				try {
					// An operation with no result still needs createReply so that an empty normal
					// reply is sent.
					this.FetchFinished();
					out = $rh.createReply();
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// void DisableSendRelations ( )
	       case 8:
			{
				try {
					this.DisableSendRelations();
					out = $rh.createReply();
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// void EnableSendRelations ( )
	       case 9:
			{
				try {
					this.EnableSendRelations();
					out = $rh.createReply();
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// void SendResync ( boolean KeyOnly )
	       case 10:
			{
				try {
					boolean __KeyOnly = in.read_boolean ();
					this.SendResync(__KeyOnly);
					out = $rh.createReply();
				} catch (VellaLin.DbUtilsModule.CxServerException __ex) {
					out = $rh.createExceptionReply();
					VellaLin.DbUtilsModule.CxServerExceptionHelper.write (out, __ex);
				}
			}
			break;

			
			
	// void Deactivate ( )
	       case 11:
			{
				// Deactivate is not declared in DbProviderOperations, so it comes from
				// CxInterfaceOperations; no CxServerException is caught here, and anything it
				// throws propagates out of _invoke.
				this.Deactivate();
				out = $rh.createReply();
			}
			break;

		default:
			// Reached only if _methods holds a number with no case above.
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	/**
	 * Repository ids this servant answers to, DbProvider first and then CxInterface.
	 */
	private static String[] __ids = { 
		"IDL:VellaLin/DbUtilsModule/DbProvider:1.0", 
		"IDL:CxInterface:1.0", 
		};

	public String[] _all_interfaces (POA poa, byte[] objectId)
	{
		// A clone keeps callers from changing the shared static array.
		return (String[]) __ids.clone ();
	}

	public DbProvider _this() 
	{
		// Turns the servant's own reference from _this_object into a typed DbProvider through
		// DbProviderHelper.narrow.
		return DbProviderHelper.narrow(super._this_object());
	}

	public DbProvider _this(org.omg.CORBA.ORB orb) 
	{
		// Same as _this(), but the reference is obtained through the given ORB.
		return DbProviderHelper.narrow(super._this_object(orb));
	}


} // class DbProviderPOA
