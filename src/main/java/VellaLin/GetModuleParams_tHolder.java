/*
 * Wraps a GetModuleParams_t so it can be passed as an out or inout argument, marshalling through
 * GetModuleParams_tHelper.
 */
package VellaLin;

public final class GetModuleParams_tHolder
      implements org.omg.CORBA.portable.Streamable {
   public GetModuleParams_t value = null;

   public GetModuleParams_tHolder() {
   }

   public GetModuleParams_tHolder(GetModuleParams_t initialValue) {
      value = initialValue;
   }

   /**
    * Replaces value with a newly read struct rather than filling in the existing one.
    */
   public void _read(org.omg.CORBA.portable.InputStream i) {
      value = VellaLin.GetModuleParams_tHelper.read(i);
   }

   public void _write(org.omg.CORBA.portable.OutputStream o) {
      VellaLin.GetModuleParams_tHelper.write(o, value);
   }

   public org.omg.CORBA.TypeCode _type() {
      return VellaLin.GetModuleParams_tHelper.type();
   }

}
