/*
 * Data record describing one parameter: two 64-bit ids, a name, a short name and a value type. The
 * no-argument constructor leaves the ids at 0 and the other fields null.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.portable.IDLEntity;

final public class ParameterInfo_t implements IDLEntity
{
  public long ID = (long)0;
  public long IDParent = (long)0;
  public String Name = null;
  public String ShortName = null;
  public VellaLin.ConfigurationModule.ValueType_t Type = null;

  public ParameterInfo_t ()
  {
  } // ctor

  public ParameterInfo_t (long _ID, long _IDParent, String _Name, String _ShortName, VellaLin.ConfigurationModule.ValueType_t _Type)
  {
    ID = _ID;
    IDParent = _IDParent;
    Name = _Name;
    ShortName = _ShortName;
    Type = _Type;
  } // ctor

} // class ParameterInfo_t
