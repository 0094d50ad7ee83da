/*
 * Converts ProviderParams_t to and from CORBA streams and Any containers, and lazily builds its
 * struct TypeCode. The layout is five booleans, one unbounded wide string, then one boolean.
 * type(), read and write all have to agree on that order for insert and extract to round-trip a
 * value.
 */
package VellaLin.DbUtilsModule;

public abstract class ProviderParams_tHelper
{
	/**
	 * Holds the built TypeCode once type() has finished.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	/**
	 * Marks construction in progress, so a nested call gets a recursive TypeCode.
	 */
	private static boolean __active = false;
	private static String _id = "IDL:VellaLin/DbUtilsModule/ProviderParams_t:1.0";
	/**
	 * Encodes into the Any's stream, then reloads the bytes into the Any together with the
	 * TypeCode.
	 */
	public static void insert(org.omg.CORBA.Any any, VellaLin.DbUtilsModule.ProviderParams_t s)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out,s);
		any.read_value(out.create_input_stream(), type());
	}
	/**
	*	extraction operator, gets a IDL value from a &lt;code&gt;org.omg.CORBA.Any&lt;/code&gt;
	*	@param any the &lt;code&gt;org.omg.CORBA.Any&lt;/code&gt; that contains the value
	*	@return the extracted {@link ProviderParams_t}
	*/
	public static VellaLin.DbUtilsModule.ProviderParams_t extract(org.omg.CORBA.Any any)
	{
		// The Any's content is decoded as this struct with no type check.
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}
	/**
	 * The null check is repeated inside the TypeCode.class lock so the members are built only
	 * once.
	 */
	public static synchronized org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if( _type == null )
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// Seven members; slot 5 is the wide string, all others are booleans.
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[7];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[0] = new org.omg.CORBA.StructMember(
						"bBreakUpdatesOnError",
						_tcOf_members0,
						null);
					org.omg.CORBA.TypeCode _tcOf_members1 = null;
					_tcOf_members1 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[1] = new org.omg.CORBA.StructMember(
						"bReadOnly",
						_tcOf_members1,
						null);
					org.omg.CORBA.TypeCode _tcOf_members2 = null;
					_tcOf_members2 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[2] = new org.omg.CORBA.StructMember(
						"bOverrideRelationsParams",
						_tcOf_members2,
						null);
					org.omg.CORBA.TypeCode _tcOf_members3 = null;
					_tcOf_members3 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[3] = new org.omg.CORBA.StructMember(
						"bSendRelations",
						_tcOf_members3,
						null);
					org.omg.CORBA.TypeCode _tcOf_members4 = null;
					_tcOf_members4 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[4] = new org.omg.CORBA.StructMember(
						"bReceiveRelations",
						_tcOf_members4,
						null);
					org.omg.CORBA.TypeCode _tcOf_members5 = null;
					// Bound 0 gives an unbounded wide string, matching write_wstring and
					// read_wstring for ConditionStr.
					_tcOf_members5 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
					_members[5] = new org.omg.CORBA.StructMember(
						"ConditionStr",
						_tcOf_members5,
						null);
					org.omg.CORBA.TypeCode _tcOf_members6 = null;
					_tcOf_members6 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					_members[6] = new org.omg.CORBA.StructMember(
						"bReceiveRelationsBeforeOpen",
						_tcOf_members6,
						null);
					_type = org.omg.CORBA.ORB.init().create_struct_tc(ProviderParams_tHelper.id(),"ProviderParams_t",_members);
					// Not reset if member construction throws, in which case later calls take the
					// recursive branch.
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
	 * Reads the five leading flags, then ConditionStr, then the last flag, in exactly the order
	 * write produced them.
	 */
	public static VellaLin.DbUtilsModule.ProviderParams_t read(org.omg.CORBA.portable.InputStream istream)
	{
		VellaLin.DbUtilsModule.ProviderParams_t new_one = new VellaLin.DbUtilsModule.ProviderParams_t();
		new_one.bBreakUpdatesOnError=istream.read_boolean();
		new_one.bReadOnly=istream.read_boolean();
		new_one.bOverrideRelationsParams=istream.read_boolean();
		new_one.bSendRelations=istream.read_boolean();
		new_one.bReceiveRelations=istream.read_boolean();
		new_one.ConditionStr=istream.read_wstring();
		new_one.bReceiveRelationsBeforeOpen=istream.read_boolean();
		return new_one;
	}
	/**
	 * The sixth write is the wide string; reordering any call here breaks decoding by read. A null
	 * value throws NullPointerException.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream,VellaLin.DbUtilsModule.ProviderParams_t value)
	{
		ostream.write_boolean(value.bBreakUpdatesOnError);
		ostream.write_boolean(value.bReadOnly);
		ostream.write_boolean(value.bOverrideRelationsParams);
		ostream.write_boolean(value.bSendRelations);
		ostream.write_boolean(value.bReceiveRelations);
		ostream.write_wstring(value.ConditionStr);
		ostream.write_boolean(value.bReceiveRelationsBeforeOpen);
	}
}
