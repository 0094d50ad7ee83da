/*
 * Converts the FullInterfaceDescription struct to and from CORBA streams and Any values, and
 * describes it with a TypeCode. type() builds the nested struct TypeCode the first time it is
 * called and caches it in _type, and insert attaches that TypeCode to an Any before writing.
 * extract reads a value back through read, while write and read handle the same eight fields in
 * one fixed order: four strings, the operation sequence, the attribute sequence, the base
 * interface sequence and a TypeCode. That order must agree between read, write and the member
 * array built in type(), or encoded values will not decode correctly.
 */
package org.omg.CORBA.InterfaceDefPackage;

import java.io.IOException;

import org.omg.CORBA.AttrDescriptionSeqHelper;
import org.omg.CORBA.AttributeDescriptionHelper;
import org.omg.CORBA.AttributeModeHelper;
import org.omg.CORBA.ContextIdSeqHelper;
import org.omg.CORBA.ContextIdentifierHelper;
import org.omg.CORBA.ExcDescriptionSeqHelper;
import org.omg.CORBA.ExceptionDescriptionHelper;
import org.omg.CORBA.IdentifierHelper;
import org.omg.CORBA.ORB;
import org.omg.CORBA.OpDescriptionSeqHelper;
import org.omg.CORBA.OperationDescriptionHelper;
import org.omg.CORBA.OperationModeHelper;
import org.omg.CORBA.ParDescriptionSeqHelper;
import org.omg.CORBA.ParameterDescriptionHelper;
import org.omg.CORBA.ParameterModeHelper;
import org.omg.CORBA.RepositoryIdHelper;
import org.omg.CORBA.RepositoryIdSeqHelper;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.VersionSpecHelper;

/**
 * Holds only static methods, and being abstract it cannot be instantiated.
 */
public abstract class FullInterfaceDescriptionHelper
{
/**
 * Stays null until the first call to type(); volatile lets a thread that skips the lock see a
 * fully built TypeCode.
 */
private static volatile org.omg.CORBA.TypeCode _type = null;
  // Builds the struct TypeCode once, using double-checked locking
  public static org.omg.CORBA.TypeCode type ()
  {
    // Fast path: after the first build, callers return the cached TypeCode without taking the
    // lock.
    if (_type == null)
      {
        synchronized(FullInterfaceDescriptionHelper.class)
        {
            // Checked again under the lock because two threads may both pass the first check, and
            // only the first of them should build the TypeCode.
            if (_type == null)
        {
          // This ORB and _id are used only at the very end, to create the outer struct TypeCode.
          org.omg.CORBA.ORB orb = ORB.init ();
          java.lang.String _id = id ();
          org.omg.CORBA.StructMember [] _members;
          org.omg.CORBA.TypeCode _anonHolder;
          org.omg.CORBA.StructMember _newmember;
         
          // Eight members, in the same order that read and write use: name, id, defined_in,
          // version, operations, attributes, base_interfaces, type.
          _members = new org.omg.CORBA.StructMember [8];
         
          _newmember = new StructMember ();
          // A string TypeCode with bound 0 is an unbounded string, and the alias gives it the
          // Identifier repository id.
          _anonHolder = ORB.init().create_alias_tc(IdentifierHelper.id(), "Identifier", ORB.init().create_string_tc (0));
          _newmember.name = "name";
          _newmember.type = _anonHolder;
          _newmember.type_def = null;
          _members[0] = _newmember;
         
          _newmember = new StructMember ();
          _anonHolder = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember.name = "id";
          _newmember.type = _anonHolder;
          _newmember.type_def = null;
          _members[1] = _newmember;
         
          _newmember = new StructMember ();
          _anonHolder = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember.name = "defined_in";
          _newmember.type = _anonHolder;
          _newmember.type_def = null;
          _members[2] = _newmember;
         
          _newmember = new StructMember ();
          _anonHolder = ORB.init().create_alias_tc(VersionSpecHelper.id(), "VersionSpec", ORB.init().create_string_tc (0));
          _newmember.name = "version";
          _newmember.type = _anonHolder;
          _newmember.type_def = null;
          _members[3] = _newmember;
         
          // The operations member is built inside out: the nine OperationDescription members are
          // filled first, and only at the end (index 4) is this StructMember given its name and
          // its alias-of-sequence-of-struct type.
          _newmember = new StructMember ();
          org.omg.CORBA.ORB orb2 = ORB.init ();
          java.lang.String _id2 = OpDescriptionSeqHelper.id ();
          org.omg.CORBA.ORB orb3 = ORB.init ();
          org.omg.CORBA.ORB orb4 = ORB.init ();
          java.lang.String _id3 = OperationDescriptionHelper.id ();
          org.omg.CORBA.StructMember [] _members2;
          org.omg.CORBA.TypeCode _anonHolder2;
          org.omg.CORBA.StructMember _newmember2;
         
          // Nine members of the nested OperationDescription struct.
          _members2 = new org.omg.CORBA.StructMember [9];
         
          _newmember2 = new StructMember ();
          _anonHolder2 = ORB.init().create_alias_tc(IdentifierHelper.id(), "Identifier", ORB.init().create_string_tc (0));
          _newmember2.name = "name";
          _newmember2.type = _anonHolder2;
          _newmember2.type_def = null;
          _members2[0] = _newmember2;
         
          _newmember2 = new StructMember ();
          _anonHolder2 = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember2.name = "id";
          _newmember2.type = _anonHolder2;
          _newmember2.type_def = null;
          _members2[1] = _newmember2;
         
          _newmember2 = new StructMember ();
          _anonHolder2 = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember2.name = "defined_in";
          _newmember2.type = _anonHolder2;
          _newmember2.type_def = null;
          _members2[2] = _newmember2;
         
          _newmember2 = new StructMember ();
          _anonHolder2 = ORB.init().create_alias_tc(VersionSpecHelper.id(), "VersionSpec", ORB.init().create_string_tc (0));
          _newmember2.name = "version";
          _newmember2.type = _anonHolder2;
          _newmember2.type_def = null;
          _members2[3] = _newmember2;
         
          _newmember2 = new StructMember ();
          // The operation result is described by a plain TypeCode value rather than by a fixed
          // type.
          _anonHolder2 = ORB.init().get_primitive_tc(TCKind.tk_TypeCode);
          _newmember2.name = "result";
          _newmember2.type = _anonHolder2;
          _newmember2.type_def = null;
          _members2[4] = _newmember2;
         
          _newmember2 = new StructMember ();
          // Enum labels are numbered by position, so OP_NORMAL is 0 and OP_ONEWAY is 1; reordering
          // them would change the encoded values.
          _anonHolder2 = ORB.init().create_enum_tc(OperationModeHelper.id(), "OperationMode", new String[] {"OP_NORMAL", "OP_ONEWAY"});
          _newmember2.name = "mode";
          _newmember2.type = _anonHolder2;
          _newmember2.type_def = null;
          _members2[5] = _newmember2;
         
          _newmember2 = new StructMember ();
          // Sequence bound 0 means the sequence of context identifiers is unbounded; its element
          // type comes from ContextIdentifierHelper.type().
          _anonHolder2 = ORB.init().create_alias_tc(ContextIdSeqHelper.id(), "ContextIdSeq", ORB.init().create_sequence_tc (0, ContextIdentifierHelper.type ()));
          _newmember2.name = "contexts";
          _newmember2.type = _anonHolder2;
          _newmember2.type_def = null;
          _members2[6] = _newmember2;
         
          // The parameters member (index 7 of OperationDescription) follows the same inside-out
          // pattern: the ParameterDescription members are built before the StructMember is
          // completed.
          _newmember2 = new StructMember ();
          org.omg.CORBA.ORB orb5 = ORB.init ();
          java.lang.String _id4 = ParDescriptionSeqHelper.id ();
          org.omg.CORBA.ORB orb6 = ORB.init ();
          org.omg.CORBA.ORB orb7 = ORB.init ();
          java.lang.String _id5 = ParameterDescriptionHelper.id ();
          org.omg.CORBA.StructMember [] _members3;
          org.omg.CORBA.TypeCode _anonHolder3;
          org.omg.CORBA.StructMember _newmember3;
         
          // Four members of the ParameterDescription struct.
          _members3 = new org.omg.CORBA.StructMember [4];
         
          _newmember3 = new StructMember ();
          _anonHolder3 = ORB.init().create_alias_tc(IdentifierHelper.id(), "Identifier", ORB.init().create_string_tc (0));
          _newmember3.name = "name";
          _newmember3.type = _anonHolder3;
          _newmember3.type_def = null;
          _members3[0] = _newmember3;
         
          _newmember3 = new StructMember ();
          _anonHolder3 = ORB.init().get_primitive_tc(TCKind.tk_TypeCode);
          _newmember3.name = "type";
          _newmember3.type = _anonHolder3;
          _newmember3.type_def = null;
          _members3[1] = _newmember3;
         
          _newmember3 = new StructMember ();
          // The repository id of the interface type is given as a literal here rather than taken
          // from a helper's id().
          _anonHolder3 = ORB.init().create_interface_tc("IDL:omg.org/CORBA/IDLType:1.0", "IDLType");
          _newmember3.name = "type_def";
          _newmember3.type = _anonHolder3;
          _newmember3.type_def = null;
          _members3[2] = _newmember3;
         
          _newmember3 = new StructMember ();
          // Positions fix the values: PARAM_IN is 0, PARAM_OUT is 1 and PARAM_INOUT is 2.
          _anonHolder3 = ORB.init().create_enum_tc(ParameterModeHelper.id(), "ParameterMode", new String[] {"PARAM_IN", "PARAM_OUT", "PARAM_INOUT"});
          _newmember3.name = "mode";
          _newmember3.type = _anonHolder3;
          _newmember3.type_def = null;
          _members3[3] = _newmember3;
         
          _newmember2.name = "parameters";
          // The nesting runs struct, then unbounded sequence, then alias, so the parameters field
          // has the type ParDescriptionSeq.
          _newmember2.type = orb5.create_alias_tc (_id4, "ParDescriptionSeq", orb6.create_sequence_tc (0, orb7.create_struct_tc (_id5, "ParameterDescription", _members3)));
          _newmember2.type_def = null;
          _members2[7] = _newmember2;
         
          // The exceptions member (index 8) is nested in the same way, wrapping an
          // ExceptionDescription struct.
          _newmember2 = new StructMember ();
          org.omg.CORBA.ORB orb8 = ORB.init ();
          java.lang.String _id6 = ExcDescriptionSeqHelper.id ();
          org.omg.CORBA.ORB orb9 = ORB.init ();
          org.omg.CORBA.ORB orb10 = ORB.init ();
          java.lang.String _id7 = ExceptionDescriptionHelper.id ();
          org.omg.CORBA.StructMember [] _members4;
          org.omg.CORBA.TypeCode _anonHolder4;
          org.omg.CORBA.StructMember _newmember4;
         
          // Five members of the ExceptionDescription struct, the last being a TypeCode.
          _members4 = new org.omg.CORBA.StructMember [5];
         
          _newmember4 = new StructMember ();
          _anonHolder4 = ORB.init().create_alias_tc(IdentifierHelper.id(), "Identifier", ORB.init().create_string_tc (0));
          _newmember4.name = "name";
          _newmember4.type = _anonHolder4;
          _newmember4.type_def = null;
          _members4[0] = _newmember4;
         
          _newmember4 = new StructMember ();
          _anonHolder4 = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember4.name = "id";
          _newmember4.type = _anonHolder4;
          _newmember4.type_def = null;
          _members4[1] = _newmember4;
         
          _newmember4 = new StructMember ();
          _anonHolder4 = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember4.name = "defined_in";
          _newmember4.type = _anonHolder4;
          _newmember4.type_def = null;
          _members4[2] = _newmember4;
         
          _newmember4 = new StructMember ();
          _anonHolder4 = ORB.init().create_alias_tc(VersionSpecHelper.id(), "VersionSpec", ORB.init().create_string_tc (0));
          _newmember4.name = "version";
          _newmember4.type = _anonHolder4;
          _newmember4.type_def = null;
          _members4[3] = _newmember4;
         
          _newmember4 = new StructMember ();
          _anonHolder4 = ORB.init().get_primitive_tc(TCKind.tk_TypeCode);
          _newmember4.name = "type";
          _newmember4.type = _anonHolder4;
          _newmember4.type_def = null;
          _members4[4] = _newmember4;
         
          _newmember2.name = "exceptions";
          _newmember2.type = orb8.create_alias_tc (_id6, "ExcDescriptionSeq", orb9.create_sequence_tc (0, orb10.create_struct_tc (_id7, "ExceptionDescription", _members4)));
          _newmember2.type_def = null;
          _members2[8] = _newmember2;
         
          // The StructMember created before the nested operation types were built is completed
          // only now, once _members2 is full.
          _newmember.name = "operations";
          _newmember.type = orb2.create_alias_tc (_id2, "OpDescriptionSeq", orb3.create_sequence_tc (0, orb4.create_struct_tc (_id3, "OperationDescription", _members2)));
          _newmember.type_def = null;
          _members[4] = _newmember;
         
          // The attributes member (index 5) repeats the inside-out pattern with a six-member
          // AttributeDescription struct.
          _newmember = new StructMember ();
          org.omg.CORBA.ORB orb11 = ORB.init ();
          java.lang.String _id8 = AttrDescriptionSeqHelper.id ();
          org.omg.CORBA.ORB orb12 = ORB.init ();
          org.omg.CORBA.ORB orb13 = ORB.init ();
          java.lang.String _id9 = AttributeDescriptionHelper.id ();
          org.omg.CORBA.StructMember [] _members5;
          org.omg.CORBA.TypeCode _anonHolder5;
          org.omg.CORBA.StructMember _newmember5;
         
          _members5 = new org.omg.CORBA.StructMember [6];
         
          _newmember5 = new StructMember ();
          _anonHolder5 = ORB.init().create_alias_tc(IdentifierHelper.id(), "Identifier", ORB.init().create_string_tc (0));
          _newmember5.name = "name";
          _newmember5.type = _anonHolder5;
          _newmember5.type_def = null;
          _members5[0] = _newmember5;
         
          _newmember5 = new StructMember ();
          _anonHolder5 = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember5.name = "id";
          _newmember5.type = _anonHolder5;
          _newmember5.type_def = null;
          _members5[1] = _newmember5;
         
          _newmember5 = new StructMember ();
          _anonHolder5 = ORB.init().create_alias_tc(RepositoryIdHelper.id(), "RepositoryId", ORB.init().create_string_tc (0));
          _newmember5.name = "defined_in";
          _newmember5.type = _anonHolder5;
          _newmember5.type_def = null;
          _members5[2] = _newmember5;
         
          _newmember5 = new StructMember ();
          _anonHolder5 = ORB.init().create_alias_tc(VersionSpecHelper.id(), "VersionSpec", ORB.init().create_string_tc (0));
          _newmember5.name = "version";
          _newmember5.type = _anonHolder5;
          _newmember5.type_def = null;
          _members5[3] = _newmember5;
         
          _newmember5 = new StructMember ();
          _anonHolder5 = ORB.init().get_primitive_tc(TCKind.tk_TypeCode);
          _newmember5.name = "type";
          _newmember5.type = _anonHolder5;
          _newmember5.type_def = null;
          _members5[4] = _newmember5;
         
          _newmember5 = new StructMember ();
          // ATTR_NORMAL is 0 and ATTR_READONLY is 1, taken from their positions in the label
          // array.
          _anonHolder5 = ORB.init().create_enum_tc(AttributeModeHelper.id(), "AttributeMode", new String[] {"ATTR_NORMAL", "ATTR_READONLY"});
          _newmember5.name = "mode";
          _newmember5.type = _anonHolder5;
          _newmember5.type_def = null;
          _members5[5] = _newmember5;
         
          _newmember.name = "attributes";
          _newmember.type = orb11.create_alias_tc (_id8, "AttrDescriptionSeq", orb12.create_sequence_tc (0, orb13.create_struct_tc (_id9, "AttributeDescription", _members5)));
          _newmember.type_def = null;
          _members[5] = _newmember;
         
          _newmember = new StructMember ();
          // The element type comes from RepositoryIdHelper.type(), so building this TypeCode also
          // runs that helper's own type construction.
          _anonHolder = ORB.init().create_alias_tc(RepositoryIdSeqHelper.id(), "RepositoryIdSeq", ORB.init().create_sequence_tc (0, RepositoryIdHelper.type ()));
          _newmember.name = "base_interfaces";
          _newmember.type = _anonHolder;
          _newmember.type_def = null;
          _members[6] = _newmember;
         
          _newmember = new StructMember ();
          // The last outer member holds a TypeCode value itself, which matches read_TypeCode and
          // write_TypeCode at the end of read and write.
          _anonHolder = ORB.init().get_primitive_tc(TCKind.tk_TypeCode);
          _newmember.name = "type";
          _newmember.type = _anonHolder;
          _newmember.type_def = null;
          _members[7] = _newmember;
         
          // _type is assigned only after every member is built, so no thread can observe a partly
          // built struct TypeCode.
          _type = orb.create_struct_tc (_id, "FullInterfaceDescription", _members);
        }
        }
      }
    // Every call after the first returns the same cached instance.
    return _type;
  }

  /**
   * Sets the Any's TypeCode first and then encodes the struct into the Any's output stream using
   * write.
   */
  public static void insert (org.omg.CORBA.Any a, FullInterfaceDescription that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  // Reads the value and always closes the stream afterwards
  public static FullInterfaceDescription extract (org.omg.CORBA.Any a)
  {
    // Decoding uses whatever the Any currently holds, through the same read path used for plain
    // streams.
    org.omg.CORBA.portable.InputStream istream = a.create_input_stream ();
    FullInterfaceDescription value;
    try
    {
      value = read (istream);
    }
    catch (Throwable e)
    {
      try
      {
        istream.close ();
      }
      catch (IOException e1)
      {
        // If closing fails while an error is already being handled, this RuntimeException is
        // thrown and the original failure is lost.
        throw new RuntimeException ("Unexpected exception " + e1.toString ());
      }
      throw e;
    }
    try
    {
      // On the success path the stream is closed before the value is returned, and an IOException
      // from close is wrapped in a RuntimeException.
      istream.close ();
      return value;
    }
    catch (IOException e)
    {
      throw new RuntimeException ("Unexpected exception " + e.toString ());
    }
  }

  /**
   * Builds a new struct each time and reads its fields in exactly the order write emits them; the
   * three sequences are decoded by their own helpers.
   */
  public static FullInterfaceDescription read (org.omg.CORBA.portable.InputStream istream)
  {
    FullInterfaceDescription value = new FullInterfaceDescription ();
    value.name = istream.read_string ();
    value.id = istream.read_string ();
    value.defined_in = istream.read_string ();
    value.version = istream.read_string ();
    value.operations = OpDescriptionSeqHelper.read (istream);
    value.attributes = AttrDescriptionSeqHelper.read (istream);
    value.base_interfaces = RepositoryIdSeqHelper.read (istream);
    // The TypeCode field comes last, matching the eighth member declared in type().
    value.type = istream.read_TypeCode ();
    return value;
  }

  /**
   * Encodes the fields in the same order read expects, passing the sequences to their helpers.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, FullInterfaceDescription value)
  {
    ostream.write_string (value.name);
    ostream.write_string (value.id);
    ostream.write_string (value.defined_in);
    ostream.write_string (value.version);
    OpDescriptionSeqHelper.write (ostream, value.operations);
    AttrDescriptionSeqHelper.write (ostream, value.attributes);
    RepositoryIdSeqHelper.write (ostream, value.base_interfaces);
    ostream.write_TypeCode (value.type);
  }

  /**
   * Repository id of the struct, which type() uses as the id of the outer struct TypeCode.
   */
  public static String id ()
  {
    return "IDL:omg.org/CORBA/InterfaceDef/FullInterfaceDescription:1.0";
  }

} // class FullInterfaceDescriptionHelper
