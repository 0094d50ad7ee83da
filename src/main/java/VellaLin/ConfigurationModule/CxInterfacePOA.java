/*
 * Server-side dispatch base for CxInterface, whose table holds Deactivate alone. _invoke calls the
 * subclass's Deactivate and sends an empty reply, and any other name throws BAD_OPERATION.
 * _all_interfaces reports one repository id, and _this turns the servant into a CxInterface
 * reference through CxInterfaceHelper.narrow.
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

public abstract class CxInterfacePOA extends Servant implements CxInterfaceOperations, InvokeHandler
{
  private static Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("Deactivate", new Integer (0));
  }
  public OutputStream _invoke (String $method, InputStream in, ResponseHandler $rh)
  {
    OutputStream out = null;
    Integer __method = (Integer)_methods.get ($method);
    if (__method == null)
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // CxInterface/Deactivate
       {
         // No arguments are read, and Deactivate declares no user exception, so anything it throws
         // propagates unchanged.
         this.Deactivate ();
         out = $rh.createReply();
         break;
       }

       default:
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type strings for this class and its superclases
  private static final String _type_ids[] = {
    "IDL:CxInterface:1.0"
  };

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return (String[])_type_ids.clone ();
  }

  public CxInterface _this() 
  {
    return CxInterfaceHelper.narrow(super._this_object());
  }

  public CxInterface _this(org.omg.CORBA.ORB orb) 
  {
    return CxInterfaceHelper.narrow(super._this_object(orb));
  }


}
