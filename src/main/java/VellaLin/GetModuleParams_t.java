/*
 * Holds the single ModuleName field of the GetModuleParams_t struct as a mutable value object.
 */
package VellaLin;

public final class GetModuleParams_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Leaves ModuleName null until the caller sets it.
   */
  public GetModuleParams_t () 
   { 
      ModuleName = null;
   }


  public GetModuleParams_t (java.lang.String __ModuleName)  
   {
      ModuleName = __ModuleName;
   }

  public java.lang.String ModuleName;
}
