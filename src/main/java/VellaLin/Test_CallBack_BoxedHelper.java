/*
 * Marshals a Test_CallBack as a CORBA boxed value. The static read and write methods require CORBA
 * 2.3 streams and hand the shared _instance to the stream's value methods. The stream then calls
 * back into read_value and write_value, which pass the boxed contents to Test_CallBackHelper.
 * insert and extract route a value through an Any, and type builds the value-box TypeCode once and
 * caches it.
 */
package VellaLin;

import java.io.Serializable;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.BoxedValueHelper;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper class for : Test_CallBack_Boxed
 */
public final class Test_CallBack_BoxedHelper implements BoxedValueHelper
{
	private static String        _id = "IDL:VellaLin/Test_CallBack_Boxed:1.0";
	/**
	 * The stream calls back through this one instance to read and write the boxed contents.
	 */
	private static Test_CallBack_BoxedHelper _instance = new Test_CallBack_BoxedHelper();
	/**
	 * Set while the TypeCode is being built, so a nested call to type() during that build gets a
	 * recursive TypeCode for the same id instead of recursing without end.
	 */
	private static boolean __active = false;
	
	public static void insert(Any any, Test_CallBack that)
	{
		// Encodes the value into a fresh stream from the Any, then loads that stream back into the
		// Any with the boxed TypeCode, so the Any holds both the type and the contents.
		OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}
	/**
	 * Extract Test_CallBack from Any
	 * @param any 
	 * @return Test_CallBack
	 */
	public static Test_CallBack extract(Any any)
	{
		return read(any.create_input_stream());
	}
	private static TypeCode __typeCode = null;

	/**
	 * Get the Typecode for this class
	 * @return Typecode
	 */
	public static synchronized TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized(TypeCode.class)
			{
				if(__typeCode == null)
				{
					 if(__active)
					 {
						 return ORB.init().create_recursive_tc(_id);
					 }
					 __active = true;
					 // The TypeCode of the boxed content must exist before the value box TypeCode
					 // that wraps it can be created.
					 __typeCode = Test_CallBackHelper.type();
					 __typeCode = ORB.init().create_value_box_tc(_id, "Test_CallBack_Boxed", __typeCode);
					 __active = false;
				}
			}
		}
		return __typeCode;
	}
	/**
	 * Get the typeId
	 * @return String 
	 */
	public static String id()
	{
		return _id;
	}
	/**
	 * Read Test_CallBack from a marshalled stream
	 * @param istream 
	 * @return Test_CallBack 
	 * @see org.omg.CORBA.portable.BoxedValueHelper#read_value(org.omg.CORBA.portable.InputStream)
	 */
	public static Test_CallBack read(InputStream istream)
	{
		// A plain InputStream has no read_value for boxed values, so anything other than a CORBA
		// 2.3 stream is rejected with BAD_PARAM.
		if(! (istream instanceof org.omg.CORBA_2_3.portable.InputStream))
		{
			throw new BAD_PARAM();
		}
		return (Test_CallBack)((org.omg.CORBA_2_3.portable.InputStream)istream).read_value(_instance);
	}
	public Serializable read_value(InputStream istream)
	{
		return Test_CallBackHelper.read(istream);
	}
	/**
	 * Write Test_CallBack into a marshalled stream 
	 * @param ostream 
	 * @param value 
	 * @see org.omg.CORBA.portable.BoxedValueHelper#write_value(org.omg.CORBA.portable.OutputStream, java.io.Serializable)
	 */
	public static void write(OutputStream ostream, Test_CallBack value)
	{
		if(! (ostream instanceof org.omg.CORBA_2_3.portable.OutputStream))
		{
			throw new BAD_PARAM();
		}
		((org.omg.CORBA_2_3.portable.OutputStream)ostream).write_value(value, _instance);

	}
	public void write_value(OutputStream ostream, Serializable value)
	{
		// A null value also fails this instanceof test and raises MARSHAL.
		if(!(value instanceof Test_CallBack))
		{
			throw new MARSHAL();
		}
		Test_CallBackHelper.write(ostream, (Test_CallBack)value); 
	}
	public String get_id()
	{
		return _id; 
	}
}
