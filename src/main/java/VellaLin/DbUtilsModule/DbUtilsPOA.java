/*
 * Dispatches DbUtils requests on the server side. _invoke looks up the operation name in _methods,
 * reads the arguments and calls the abstract operation a subclass implements. It then writes the
 * result and out parameters, or a CxServerException, into the reply.
 */
package VellaLin.DbUtilsModule;

import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class DbUtilsPOA extends Servant
	implements DbUtilsOperations, InvokeHandler
{
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put("GetDbProvider", new java.lang.Integer(0));
		_methods.put("GenID", new java.lang.Integer(1));
		_methods.put("GetDbProviderDescription", new java.lang.Integer(2));
		_methods.put("Deactivate", new java.lang.Integer(3));
	}

	public org.omg.CORBA.portable.OutputStream _invoke
	(
		String $method,
		org.omg.CORBA.portable.InputStream in,
		org.omg.CORBA.portable.ResponseHandler $rh
	)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		// An unknown name is rejected with BAD_OPERATION before any argument is read.
		java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue ())
		{
			
			
	// int GetDbProvider ( in any PublInfo , out any callback )
	       case 0:
			{
				try {
					org.omg.CORBA.Any PublInfo = in.read_any ();
					// callback is an out any: the implementation fills the holder, and its value
					// is written after the int result.
					org.omg.CORBA.AnyHolder __callback = new org.omg.CORBA.AnyHolder ();
					int __result = (int)0;
					__result = this.GetDbProvider(PublInfo, __callback);
					out = $rh.createReply();
					out.write_long (__result);
					out.write_any (__callback.value);
				} catch (CxServerException ex) {
					out = $rh.createExceptionReply();
					CxServerExceptionHelper.write (out, ex);
				}
			}
			break;

			
			
	// long long GenID ( in unsigned long Flg )
	       case 1:
			{
				try {
					// Flg is an unsigned long carried in an int, so values above 2147483647 arrive
					// negative; the 64-bit id is returned with write_longlong.
					int _Flg = in.read_ulong ();
					long __result = 0;
					__result = this.GenID(_Flg);
					out = $rh.createReply();
					out.write_longlong (__result);
				} catch (CxServerException ex) {
					out = $rh.createExceptionReply();
					CxServerExceptionHelper.write (out, ex);
				}
			}
			break;

			
			
	// boolean GetDbProviderDescription ( in wstring DbProviderName , out any Description )
	       case 2:
			{
				try {
					// The provider name arrives as a wide string; Description is written after the
					// boolean result.
					String DbProviderName = in.read_wstring ();
					org.omg.CORBA.AnyHolder __Description = new org.omg.CORBA.AnyHolder ();
					boolean __result = false;
					__result = this.GetDbProviderDescription(DbProviderName, __Description);
					out = $rh.createReply();
					out.write_boolean (__result);
					out.write_any (__Description.value);
				} catch (CxServerException ex) {
					out = $rh.createExceptionReply();
					CxServerExceptionHelper.write (out, ex);
				}
			}
			break;

			
			
	// void Deactivate ( )
	       case 3:
			{
				// No CxServerException is caught for Deactivate, so anything it throws leaves
				// _invoke.
				this.Deactivate();
				out = $rh.createReply();
			}
			break;

		default:
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	private static String[] __ids = { 
		"IDL:VellaLin/DbUtilsModule/DbUtils:1.0", 
		"IDL:CxInterface:1.0", 
		};

	public String[] _all_interfaces (POA poa, byte[] objectId)
	{
		// A clone keeps callers from changing the shared id array.
		return (String[]) __ids.clone ();
	}

	public DbUtils _this() 
	{
		return DbUtilsHelper.narrow(super._this_object());
	}

	public DbUtils _this(org.omg.CORBA.ORB orb) 
	{
		return DbUtilsHelper.narrow(super._this_object(orb));
	}


} // class DbUtilsPOA
