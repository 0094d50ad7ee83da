/*
 * Converts ProviderDescription_t values to and from CORBA streams and Any containers, and supplies
 * the struct's TypeCode and repository id. write and read handle the 21 fields in one fixed order:
 * nine wide strings, six booleans, a wide string, two booleans, a wide string, a 64-bit long and a
 * boolean. type() builds the struct TypeCode on first use and caches it in a static field. insert
 * and extract go through write and read, so all four must keep the member order that type()
 * declares.
 */
package VellaLin.DbUtilsModule;

public abstract class ProviderDescription_tHelper
{
	/**
	 * Cached struct TypeCode, null until the first call to type() completes; every later call
	 * returns this same instance.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	/**
	 * True only while type() is building the TypeCode, so a re-entrant call from the same thread
	 * can tell that construction is under way.
	 */
	private static boolean __active = false;
	/**
	 * Repository id used both as the TypeCode id and as the target of any recursive TypeCode.
	 */
	private static String _id = "IDL:VellaLin/DbUtilsModule/ProviderDescription_t:1.0";
	public static void insert(org.omg.CORBA.Any any, VellaLin.DbUtilsModule.ProviderDescription_t s)
	{
		// The value is marshalled into a stream obtained from the Any, then read_value loads those
		// bytes back into the Any under this struct's TypeCode, so the Any ends up holding both
		// the type and the encoded value.
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out,s);
		any.read_value(out.create_input_stream(), type());
	}
	/**
	*	extraction operator, gets a IDL value from a &lt;code&gt;org.omg.CORBA.Any&lt;/code&gt;
	*	@param any the &lt;code&gt;org.omg.CORBA.Any&lt;/code&gt; that contains the value
	*	@return the extracted {@link ProviderDescription_t}
	*/
	public static VellaLin.DbUtilsModule.ProviderDescription_t extract(org.omg.CORBA.Any any)
	{
		// No TypeCode check is made here; the bytes are decoded as this struct whatever the Any
		// actually holds.
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}
	/**
	 * Double-checked lazy build: the method is synchronized on the helper class, and the inner
	 * block also locks TypeCode.class, which the other helpers shown here lock in the same way.
	 */
	public static synchronized org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if( _type == null )
				{
					// Locks are reentrant, so reaching this with __active set means type() was
					// re-entered during its own construction; a recursive TypeCode naming _id
					// stands in for the unfinished one.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// Array size 21 and slot order must match the field order used by read and
					// write, or the TypeCode would describe a different layout than the stream
					// carries.
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[21];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					// A bound of 0 makes the TypeCode an unbounded wide string.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[0] = new org.omg.CORBA.StructMember(
						"ProviderName",
						_tcOf_members0,
						null);
					org.omg.CORBA.TypeCode _tcOf_members1 = null;
					_tcOf_members1 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[1] = new org.omg.CORBA.StructMember(
						"ParentProviderName",
						_tcOf_members1,
						null);
					org.omg.CORBA.TypeCode _tcOf_members2 = null;
					_tcOf_members2 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[2] = new org.omg.CORBA.StructMember(
						"TableName",
						_tcOf_members2,
						null);
					org.omg.CORBA.TypeCode _tcOf_members3 = null;
					_tcOf_members3 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[3] = new org.omg.CORBA.StructMember(
						"KeyFields",
						_tcOf_members3,
						null);
					org.omg.CORBA.TypeCode _tcOf_members4 = null;
					_tcOf_members4 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[4] = new org.omg.CORBA.StructMember(
						"SelectSQL",
						_tcOf_members4,
						null);
					org.omg.CORBA.TypeCode _tcOf_members5 = null;
					_tcOf_members5 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[5] = new org.omg.CORBA.StructMember(
						"InsertSQL",
						_tcOf_members5,
						null);
					org.omg.CORBA.TypeCode _tcOf_members6 = null;
					_tcOf_members6 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[6] = new org.omg.CORBA.StructMember(
						"UpdateSQL",
						_tcOf_members6,
						null);
					org.omg.CORBA.TypeCode _tcOf_members7 = null;
					_tcOf_members7 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[7] = new org.omg.CORBA.StructMember(
						"DeleteSQL",
						_tcOf_members7,
						null);
					org.omg.CORBA.TypeCode _tcOf_members8 = null;
					_tcOf_members8 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[8] = new org.omg.CORBA.StructMember(
						"DatabaseName",
						_tcOf_members8,
						null);
					org.omg.CORBA.TypeCode _tcOf_members9 = null;
					// Boolean members use the primitive tk_boolean TypeCode, which maps to a Java
					// boolean.
					_tcOf_members9 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[9] = new org.omg.CORBA.StructMember(
						"bCanChangeRelationsParams",
						_tcOf_members9,
						null);
					org.omg.CORBA.TypeCode _tcOf_members10 = null;
					_tcOf_members10 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[10] = new org.omg.CORBA.StructMember(
						"bSendRelations",
						_tcOf_members10,
						null);
					org.omg.CORBA.TypeCode _tcOf_members11 = null;
					_tcOf_members11 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[11] = new org.omg.CORBA.StructMember(
						"bReceiveRelations",
						_tcOf_members11,
						null);
					org.omg.CORBA.TypeCode _tcOf_members12 = null;
					_tcOf_members12 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[12] = new org.omg.CORBA.StructMember(
						"bEnableInsDelOnModify",
						_tcOf_members12,
						null);
					org.omg.CORBA.TypeCode _tcOf_members13 = null;
					_tcOf_members13 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[13] = new org.omg.CORBA.StructMember(
						"bSendRelationsOnlyIfAllParamsEqual",
						_tcOf_members13,
						null);
					org.omg.CORBA.TypeCode _tcOf_members14 = null;
					_tcOf_members14 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[14] = new org.omg.CORBA.StructMember(
						"bForceReadOnly",
						_tcOf_members14,
						null);
					org.omg.CORBA.TypeCode _tcOf_members15 = null;
					_tcOf_members15 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[15] = new org.omg.CORBA.StructMember(
						"ConditionStr",
						_tcOf_members15,
						null);
					org.omg.CORBA.TypeCode _tcOf_members16 = null;
					_tcOf_members16 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[16] = new org.omg.CORBA.StructMember(
						"bCalcFieldValuesOnRelations",
						_tcOf_members16,
						null);
					org.omg.CORBA.TypeCode _tcOf_members17 = null;
					_tcOf_members17 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[17] = new org.omg.CORBA.StructMember(
						"bCalcFieldValuesOnSelect",
						_tcOf_members17,
						null);
					org.omg.CORBA.TypeCode _tcOf_members18 = null;
					_tcOf_members18 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[18] = new org.omg.CORBA.StructMember(
						"CalcFieldValuesConditionStr",
						_tcOf_members18,
						null);
					org.omg.CORBA.TypeCode _tcOf_members19 = null;
					// tk_longlong is the 64-bit IDL integer, matching the Java long ID field and
					// write_longlong/read_longlong below.
					_tcOf_members19 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_longlong);
					_members[19] = new org.omg.CORBA.StructMember(
						"ID",
						_tcOf_members19,
						null);
					org.omg.CORBA.TypeCode _tcOf_members20 = null;
					_tcOf_members20 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[20] = new org.omg.CORBA.StructMember(
						"bAllowNullInPK",
						_tcOf_members20,
						null);
					// Built from the argument-less ORB.init() singleton with the repository id,
					// the struct name and the 21 members.
					_type = org.omg.CORBA.ORB.init().create_struct_tc(ProviderDescription_tHelper.id(),"ProviderDescription_t",_members);
					// Cleared only on the success path; if construction throws first, __active
					// stays true and the next call returns a recursive TypeCode instead of
					// rebuilding.
					__active = false;
				}
			}
		}
		return _type;
	}
	public static String id()
	{
		return _id;
	}
	/**
	 * Fills a new instance field by field in the exact order write emits them, so a stream written
	 * by write reads back into an equal struct.
	 */
	public static VellaLin.DbUtilsModule.ProviderDescription_t read(org.omg.CORBA.portable.InputStream istream)
	{
		VellaLin.DbUtilsModule.ProviderDescription_t new_one = new VellaLin.DbUtilsModule.ProviderDescription_t();
		new_one.ProviderName=istream.read_wstring();
		new_one.ParentProviderName=istream.read_wstring();
		new_one.TableName=istream.read_wstring();
		new_one.KeyFields=istream.read_wstring();
		new_one.SelectSQL=istream.read_wstring();
		new_one.InsertSQL=istream.read_wstring();
		new_one.UpdateSQL=istream.read_wstring();
		new_one.DeleteSQL=istream.read_wstring();
		new_one.DatabaseName=istream.read_wstring();
		new_one.bCanChangeRelationsParams=istream.read_boolean();
		new_one.bSendRelations=istream.read_boolean();
		new_one.bReceiveRelations=istream.read_boolean();
		new_one.bEnableInsDelOnModify=istream.read_boolean();
		new_one.bSendRelationsOnlyIfAllParamsEqual=istream.read_boolean();
		new_one.bForceReadOnly=istream.read_boolean();
		// ConditionStr is read between the boolean group and the two calculation flags; moving it
		// would shift every later field.
		new_one.ConditionStr=istream.read_wstring();
		new_one.bCalcFieldValuesOnRelations=istream.read_boolean();
		new_one.bCalcFieldValuesOnSelect=istream.read_boolean();
		new_one.CalcFieldValuesConditionStr=istream.read_wstring();
		// ID is the only 64-bit value in the layout and is read with read_longlong.
		new_one.ID=istream.read_longlong();
		new_one.bAllowNullInPK=istream.read_boolean();
		return new_one;
	}
	/**
	 * Mirror of read: the order here defines the wire layout. A null value fails with
	 * NullPointerException on the first field access.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream,VellaLin.DbUtilsModule.ProviderDescription_t value)
	{
		ostream.write_wstring(value.ProviderName);
		ostream.write_wstring(value.ParentProviderName);
		ostream.write_wstring(value.TableName);
		ostream.write_wstring(value.KeyFields);
		ostream.write_wstring(value.SelectSQL);
		ostream.write_wstring(value.InsertSQL);
		ostream.write_wstring(value.UpdateSQL);
		ostream.write_wstring(value.DeleteSQL);
		ostream.write_wstring(value.DatabaseName);
		ostream.write_boolean(value.bCanChangeRelationsParams);
		ostream.write_boolean(value.bSendRelations);
		ostream.write_boolean(value.bReceiveRelations);
		ostream.write_boolean(value.bEnableInsDelOnModify);
		ostream.write_boolean(value.bSendRelationsOnlyIfAllParamsEqual);
		ostream.write_boolean(value.bForceReadOnly);
		ostream.write_wstring(value.ConditionStr);
		ostream.write_boolean(value.bCalcFieldValuesOnRelations);
		ostream.write_boolean(value.bCalcFieldValuesOnSelect);
		ostream.write_wstring(value.CalcFieldValuesConditionStr);
		ostream.write_longlong(value.ID);
		ostream.write_boolean(value.bAllowNullInPK);
	}
}
