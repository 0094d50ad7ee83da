/*
 * Marshals ProviderInfo_t to and from CORBA streams and Any containers, and builds its struct
 * TypeCode once, on first use. The wire form is ten booleans in declaration order. type() caches
 * the TypeCode, insert and extract wrap write and read, and all of them depend on that one member
 * order.
 */
package VellaLin.DbUtilsModule;

public abstract class ProviderInfo_tHelper
{
	/**
	 * Cached TypeCode; it stays null until the first type() call completes.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	/**
	 * Set only while the TypeCode is being built, so a nested call can detect recursion.
	 */
	private static boolean __active = false;
	/**
	 * Repository id returned by id() and used as the TypeCode id.
	 */
	private static String _id = "IDL:VellaLin/DbUtilsModule/ProviderInfo_t:1.0";
	public static void insert(org.omg.CORBA.Any any, VellaLin.DbUtilsModule.ProviderInfo_t s)
	{
		// The value is written into the Any's own output stream, then read_value stores those
		// bytes in the Any under this TypeCode.
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out,s);
		any.read_value(out.create_input_stream(), type());
	}
	/**
	*	extraction operator, gets a IDL value from a &lt;code&gt;org.omg.CORBA.Any&lt;/code&gt;
	*	@param any the &lt;code&gt;org.omg.CORBA.Any&lt;/code&gt; that contains the value
	*	@return the extracted {@link ProviderInfo_t}
	*/
	public static VellaLin.DbUtilsModule.ProviderInfo_t extract(org.omg.CORBA.Any any)
	{
		// Decodes without checking the Any's TypeCode, so it relies on the caller passing an Any
		// that holds this struct.
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}
	/**
	 * Lazy double-checked build under both the helper class monitor and the TypeCode.class lock.
	 */
	public static synchronized org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if( _type == null )
				{
					// Only a re-entrant call made during construction sees __active set; it gets a
					// recursive TypeCode for _id in place of the unfinished one.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// Ten slots, all tk_boolean, in the same order that read and write use.
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[10];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[0] = new org.omg.CORBA.StructMember(
						"bReadOnly",
						_tcOf_members0,
						null);
					org.omg.CORBA.TypeCode _tcOf_members1 = null;
					_tcOf_members1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[1] = new org.omg.CORBA.StructMember(
						"bAllowIns",
						_tcOf_members1,
						null);
					org.omg.CORBA.TypeCode _tcOf_members2 = null;
					_tcOf_members2 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[2] = new org.omg.CORBA.StructMember(
						"bAllowUpd",
						_tcOf_members2,
						null);
					org.omg.CORBA.TypeCode _tcOf_members3 = null;
					_tcOf_members3 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[3] = new org.omg.CORBA.StructMember(
						"bAllowDel",
						_tcOf_members3,
						null);
					org.omg.CORBA.TypeCode _tcOf_members4 = null;
					_tcOf_members4 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[4] = new org.omg.CORBA.StructMember(
						"bNeedAllFieldsInInsert",
						_tcOf_members4,
						null);
					org.omg.CORBA.TypeCode _tcOf_members5 = null;
					_tcOf_members5 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[5] = new org.omg.CORBA.StructMember(
						"bNeedAllFieldsInUpdate",
						_tcOf_members5,
						null);
					org.omg.CORBA.TypeCode _tcOf_members6 = null;
					_tcOf_members6 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[6] = new org.omg.CORBA.StructMember(
						"bNeedUnmodifiedAndOldValuesInUpdate",
						_tcOf_members6,
						null);
					org.omg.CORBA.TypeCode _tcOf_members7 = null;
					_tcOf_members7 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[7] = new org.omg.CORBA.StructMember(
						"bSendRelations",
						_tcOf_members7,
						null);
					org.omg.CORBA.TypeCode _tcOf_members8 = null;
					_tcOf_members8 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[8] = new org.omg.CORBA.StructMember(
						"bReceiveRelations",
						_tcOf_members8,
						null);
					org.omg.CORBA.TypeCode _tcOf_members9 = null;
					_tcOf_members9 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[9] = new org.omg.CORBA.StructMember(
						"bAllowNullInPK",
						_tcOf_members9,
						null);
					// The struct TypeCode combines id(), the name and the member array.
					_type = org.omg.CORBA.ORB.init().create_struct_tc(ProviderInfo_tHelper.id(),"ProviderInfo_t",_members);
					// Reached only if no exception occurred while building the members.
					__active = false;
				}
			}
		}
		// Either the freshly built TypeCode or the one cached by an earlier call.
		return _type;
	}
	public static String id()
	{
		return _id;
	}
	/**
	 * Ten read_boolean calls fill the fields in declaration order, and each must line up with the
	 * matching write_boolean.
	 */
	public static VellaLin.DbUtilsModule.ProviderInfo_t read(org.omg.CORBA.portable.InputStream istream)
	{
		VellaLin.DbUtilsModule.ProviderInfo_t new_one = new VellaLin.DbUtilsModule.ProviderInfo_t();
		new_one.bReadOnly=istream.read_boolean();
		new_one.bAllowIns=istream.read_boolean();
		new_one.bAllowUpd=istream.read_boolean();
		new_one.bAllowDel=istream.read_boolean();
		new_one.bNeedAllFieldsInInsert=istream.read_boolean();
		new_one.bNeedAllFieldsInUpdate=istream.read_boolean();
		new_one.bNeedUnmodifiedAndOldValuesInUpdate=istream.read_boolean();
		new_one.bSendRelations=istream.read_boolean();
		new_one.bReceiveRelations=istream.read_boolean();
		new_one.bAllowNullInPK=istream.read_boolean();
		return new_one;
	}
	/**
	 * Writes the ten flags in the order read expects; a null value throws NullPointerException.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream,VellaLin.DbUtilsModule.ProviderInfo_t value)
	{
		ostream.write_boolean(value.bReadOnly);
		ostream.write_boolean(value.bAllowIns);
		ostream.write_boolean(value.bAllowUpd);
		ostream.write_boolean(value.bAllowDel);
		ostream.write_boolean(value.bNeedAllFieldsInInsert);
		ostream.write_boolean(value.bNeedAllFieldsInUpdate);
		ostream.write_boolean(value.bNeedUnmodifiedAndOldValuesInUpdate);
		ostream.write_boolean(value.bSendRelations);
		ostream.write_boolean(value.bReceiveRelations);
		ostream.write_boolean(value.bAllowNullInPK);
	}
}
