/*
 * Holds one Test_CallBack so it can be passed as an out or inout argument. Reading, writing and
 * the TypeCode all go through Test_CallBack_BoxedHelper, so the value always travels in boxed
 * form.
 */
package VellaLin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder Class for : Test_CallBack_Boxed
 */
public final class Test_CallBack_BoxedHolder implements Streamable
{
  public Test_CallBack value;
  public Test_CallBack_BoxedHolder()
  {
  }
  public Test_CallBack_BoxedHolder(Test_CallBack value)
  {
	 this.value = value;
  }
  public void _read(InputStream s)
  {
	 value = Test_CallBack_BoxedHelper.read(s); 
  }
  public void _write(OutputStream s)
  {
	 Test_CallBack_BoxedHelper.write(s,value); 
  }
  public TypeCode _type()
  {
	 return Test_CallBack_BoxedHelper.type(); 
  }
}
