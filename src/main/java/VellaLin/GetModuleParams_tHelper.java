/*
 * Marshals GetModuleParams_t to and from streams and Any values. It also builds the struct's CORBA
 * TypeCode, which has one unbounded wide-string member.
 */
package VellaLin;

abstract public class GetModuleParams_tHelper {
   /**
    * True only while type() is building the TypeCode, so a nested call can detect the recursion.
    */
   private static boolean __active = false;
   private static String _id = "IDL:VellaLin/GetModuleParams_t:1.0";

   public static void insert(org.omg.CORBA.Any a, GetModuleParams_t that) {
      org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
      a.type(type());
      write(out, that);
      a.read_value(out.create_input_stream(), type());
   }

   public static GetModuleParams_t extract(org.omg.CORBA.Any a) {
      return read(a.create_input_stream());
   }

   private static org.omg.CORBA.TypeCode __typeCode = null;

   /**
    * Builds the TypeCode once and caches it. If type() is entered again on the same thread while
    * building, it returns a recursive TypeCode for this id instead of recursing without end.
    */
   synchronized public static org.omg.CORBA.TypeCode type() {
      if (__typeCode == null) {
         synchronized (org.omg.CORBA.TypeCode.class) {
            if (__typeCode == null) {
               if (__active) {
                  return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
               }
               __active = true;
               org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[1];
               org.omg.CORBA.TypeCode _tcOf_members0 = null;
               // A bound of 0 means the wide string is unbounded.
               _tcOf_members0 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
               _members0[0] = new org.omg.CORBA.StructMember("ModuleName",
                     _tcOf_members0, null);
               __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                     "GetModuleParams_t", _members0);
               __active = false;
            }
         }
      }
      return __typeCode;
   }

   public static String id() {
      return _id;
   }

   /**
    * Creates a new struct and fills its one member. Member order here must match write.
    */
   public static GetModuleParams_t read(org.omg.CORBA.portable.InputStream istream) {
      GetModuleParams_t value = new GetModuleParams_t();
      value.ModuleName = istream.read_wstring();
      return value;
   }

   public static void write(org.omg.CORBA.portable.OutputStream ostream,
         GetModuleParams_t value) {
      // The default constructor leaves ModuleName null, so set the field before a value is
      // written.
      ostream.write_wstring(value.ModuleName);
   }

}
