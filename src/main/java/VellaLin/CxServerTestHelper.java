/*
 * Moves CxServerTest references in and out of CORBA Any values and marshalled streams. It also
 * narrows generic object references to the typed interface, building a stub over the existing
 * delegate when the object is not already a CxServerTest.
 */
package VellaLin;

public abstract class CxServerTestHelper {
   private static String _id = "IDL:VellaLin/CxServerTest:1.0";

   /**
    * Writes the reference into a fresh stream from the Any and sets the Any's type. It then loads
    * the stream back into the Any, so the Any holds both the type and the value.
    */
   public static void insert(org.omg.CORBA.Any a, CxServerTest that) {
      org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
      a.type(type());
      write(out, that);
      a.read_value(out.create_input_stream(), type());
   }

   public static CxServerTest extract(org.omg.CORBA.Any a) {
      return read(a.create_input_stream());
   }

   private static org.omg.CORBA.TypeCode __typeCode = null;

   /**
    * Built on the first call under the class lock, then cached. The no-argument ORB.init() gives
    * the singleton ORB, used here only to create the TypeCode.
    */
   synchronized public static org.omg.CORBA.TypeCode type() {
      if (__typeCode == null) {
         __typeCode = org.omg.CORBA.ORB.init().create_interface_tc(id(),
               "CxServerTest");
      }
      return __typeCode;
   }

   public static String id() {
      return _id;
   }

   /**
    * read_Object is given the stub class so the ORB can produce a _CxServerTestStub for the
    * incoming reference, which narrow then returns.
    */
   public static CxServerTest read(org.omg.CORBA.portable.InputStream istream) {
      return narrow(istream.read_Object(_CxServerTestStub.class));
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream,
         CxServerTest value) {
      ostream.write_Object(value);
   }

   /**
    * Null passes through, and an object that is already a CxServerTest is returned as is.
    * Otherwise _is_a must confirm the id, which can mean a remote call, or BAD_PARAM is thrown. A
    * confirmed object gets a new stub that shares its delegate.
    */
   public static CxServerTest narrow(org.omg.CORBA.Object obj) {
      if (obj == null)
         return null;
      else if (obj instanceof CxServerTest)
         return (CxServerTest) obj;
      else if (!obj._is_a(id()))
         throw new org.omg.CORBA.BAD_PARAM();
      else {
         org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)
               ._get_delegate();
         _CxServerTestStub stub = new _CxServerTestStub();
         stub._set_delegate(delegate);
         return stub;
      }
   }

   /**
    * Like narrow, but skips the _is_a check, so a mismatched type is not detected here.
    */
   public static CxServerTest unchecked_narrow(org.omg.CORBA.Object obj) {
      if (obj == null)
         return null;
      else if (obj instanceof CxServerTest)
         return (CxServerTest) obj;
      else {
         org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)
               ._get_delegate();
         _CxServerTestStub stub = new _CxServerTestStub();
         stub._set_delegate(delegate);
         return stub;
      }
   }

}
