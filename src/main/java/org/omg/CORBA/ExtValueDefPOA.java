package org.omg.CORBA;

import java.util.HashMap;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.ExtValueDefPackage.ExtFullValueDescription;
import org.omg.CORBA.ExtValueDefPackage.ExtFullValueDescriptionHelper;
import org.omg.CORBA.ValueDefPackage.FullValueDescription;
import org.omg.CORBA.ValueDefPackage.FullValueDescriptionHelper;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * A POA for the {@link ExtValueDef}.
 */
public abstract class ExtValueDefPOA
  extends Servant
  implements InvokeHandler, ExtValueDefOperations
{

  /**
   * The operation names and their indexes in switch.
   */
  private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();

  static
    {
      // The index stored here must equal the matching case label in _invoke; renumbering an entry
      // without changing its case dispatches the request to a different operation. Attribute
      // accessors use the "_get_" and "_set_" prefixes, so "_get_id" and "_set_id" map to separate
      // entries.
      m_opsHash.put("create_value", new Integer(0));
      m_opsHash.put("_set_is_truncatable", new Integer(1));
      m_opsHash.put("_get_id", new Integer(2));
      m_opsHash.put("is_a", new Integer(3));
      m_opsHash.put("_get_absolute_name", new Integer(4));
      m_opsHash.put("_set_abstract_base_values", new Integer(5));
      m_opsHash.put("_get_initializers", new Integer(6));
      m_opsHash.put("create_struct", new Integer(7));
      m_opsHash.put("describe_contents", new Integer(8));
      m_opsHash.put("create_alias", new Integer(9));
      m_opsHash.put("create_enum", new Integer(10));
      m_opsHash.put("lookup", new Integer(11));
      m_opsHash.put("_get_base_value", new Integer(12));
      m_opsHash.put("_set_version", new Integer(13));
      m_opsHash.put("create_ext_value", new Integer(14));
      m_opsHash.put("describe", new Integer(15));
      m_opsHash.put("_set_name", new Integer(16));
      m_opsHash.put("_get_is_abstract", new Integer(17));
      m_opsHash.put("_get_defined_in", new Integer(18));
      m_opsHash.put("create_operation", new Integer(19));
      m_opsHash.put("_get_is_custom", new Integer(20));
      m_opsHash.put("describe_ext_value", new Integer(21));
      m_opsHash.put("_get_containing_repository", new Integer(22));
      m_opsHash.put("create_module", new Integer(23));
      m_opsHash.put("move", new Integer(24));
      m_opsHash.put("create_abstract_interface", new Integer(25));
      m_opsHash.put("_set_base_value", new Integer(26));
      m_opsHash.put("_get_version", new Integer(27));
      m_opsHash.put("_set_supported_interfaces", new Integer(28));
      m_opsHash.put("create_value_member", new Integer(29));
      m_opsHash.put("_get_ext_initializers", new Integer(30));
      m_opsHash.put("create_constant", new Integer(31));
      m_opsHash.put("destroy", new Integer(32));
      m_opsHash.put("lookup_name", new Integer(33));
      m_opsHash.put("_get_type", new Integer(34));
      m_opsHash.put("contents", new Integer(35));
      m_opsHash.put("_set_id", new Integer(36));
      m_opsHash.put("create_local_interface", new Integer(37));
      m_opsHash.put("_get_def_kind", new Integer(38));
      m_opsHash.put("_get_abstract_base_values", new Integer(39));
      m_opsHash.put("create_value_box", new Integer(40));
      m_opsHash.put("_set_is_custom", new Integer(41));
      m_opsHash.put("_set_initializers", new Integer(42));
      m_opsHash.put("_get_is_truncatable", new Integer(43));
      m_opsHash.put("create_union", new Integer(44));
      m_opsHash.put("create_attribute", new Integer(45));
      m_opsHash.put("create_exception", new Integer(46));
      m_opsHash.put("_get_name", new Integer(47));
      m_opsHash.put("_get_supported_interfaces", new Integer(48));
      m_opsHash.put("_set_ext_initializers", new Integer(49));
      m_opsHash.put("describe_value", new Integer(50));
      m_opsHash.put("create_interface", new Integer(51));
      m_opsHash.put("create_ext_attribute", new Integer(52));
      m_opsHash.put("_set_is_abstract", new Integer(53));
      m_opsHash.put("create_native", new Integer(54));
    }

  /**
   * The IDs of the type.
   */
  private String[] ids = { "IDL:omg.org/CORBA/ExtValueDef:1.0",
    "IDL:omg.org/CORBA/Container:1.0", "IDL:omg.org/CORBA/Contained:1.0",
    "IDL:omg.org/CORBA/IDLType:1.0", "IDL:omg.org/CORBA/IRObject:1.0",
    "IDL:omg.org/CORBA/ValueDef:1.0" };

  /**
   * Return the reference of this servant.
   */
  public ExtValueDef _this()
  {
    // Narrowing checks that the servant's activated reference really is an ExtValueDef and turns
    // it into the typed stub.
    return ExtValueDefHelper.narrow(_this_object());
  }

  /**
   * Return the reference of this servant.
   */
  public ExtValueDef _this(ORB orb)
  {
    // Same as above, but the reference is obtained through the given ORB, which lets the servant
    // be activated implicitly there.
    return ExtValueDefHelper.narrow(_this_object(orb));
  }

  /**
   * Invoke the operation on this servant.
   */
  public OutputStream _invoke(String operation, InputStream input,
    ResponseHandler handler)
    throws SystemException
  {
    OutputStream out = null;

    // Operation names are matched exactly and case sensitively, so a name not registered in the
    // table yields null rather than a default index.
    Integer _index = m_opsHash.get(operation);

    // An unknown operation is rejected before any argument is read from the input stream, and no
    // reply is created for it.
    if (_index == null)
      throw new BAD_OPERATION(operation + " not found");

    // Every index in the table has a case, so the switch never falls through without setting out;
    // if an entry were added without a case, null would be returned as the reply stream.
    switch (_index.intValue())
      {

      // Arguments are read in the exact order the caller wrote them; CDR has no field names, so
      // swapping two reads of the same type would silently exchange their values, and swapping
      // reads of different types would misread the stream.
      case 0: // create_value
        {
          //Read the arguments.
          String id = input.read_string();
          // Id, name and version are read in this order for every create operation, matching the
          // order of the IDL parameters.
          String name = input.read_string();
          String version = input.read_string();
          boolean is_abstract = input.read_boolean();
          boolean is_custom = input.read_boolean();
          // The base value is read before is_truncatable because that is its position among the
          // IDL parameters, even though the two booleans around it look related.
          ValueDef base_value = ValueDefHelper.read(input);
          boolean is_truncatable = input.read_boolean();
          ValueDef[] abstract_base_values = ValueDefSeqHelper.read(input);
          InterfaceDef[] supported_interfaces = InterfaceDefSeqHelper.read(input);
          // This case uses plain initializers, while create_ext_value reads ExtInitializer entries
          // in the same position; the two sequence formats are not interchangeable on the wire.
          Initializer[] initializers = InitializerSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ValueDef _returnValue = this.create_value(id, name, version,
                                                    is_abstract, is_custom,
                                                    base_value, is_truncatable,
                                                    abstract_base_values,
                                                    supported_interfaces,
                                                    initializers);
          //Write the result.
          ValueDefHelper.write(out, _returnValue);
          // Each case must end with break; a missing break would run the next operation against an
          // input stream that has already been consumed.
          break;
        }
      // Setter cases create the reply before reading the argument; nothing is written to it, so
      // the caller receives an empty reply meaning the attribute was set.
      case 1: // _set_is_truncatable
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          boolean value = input.read_boolean();

          //Invoke the method.
          this.is_truncatable(value);
          break;
        }

      // Getter cases read no arguments; the request body is expected to be empty.
      case 2: // _get_id
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          String _returnValue = this.id();

          //Write the result.
          out.write_string(_returnValue);
          break;
        }

      // The type check is served by the implementation's is_a, not by _all_interfaces, so the two
      // must agree about which repository ids this servant supports.
      case 3: // is_a
        {
          //Read the arguments.
          String id = input.read_string();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          boolean _returnValue = this.is_a(id);

          //Write the result.
          out.write_boolean(_returnValue);
          break;
        }

      case 4: // _get_absolute_name
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          String _returnValue = this.absolute_name();

          //Write the result.
          out.write_string(_returnValue);
          break;
        }

      case 5: // _set_abstract_base_values
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          ValueDef[] abstract_base_values = ValueDefSeqHelper.read(input);

          //Invoke the method.
          this.abstract_base_values(abstract_base_values);
          break;
        }

      case 6: // _get_initializers
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          Initializer[] _returnValue = this.initializers();

          //Write the result.
          InitializerSeqHelper.write(out, _returnValue);
          break;
        }

      case 7: // create_struct
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          StructMember[] members = StructMemberSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          StructDef _returnValue = this.create_struct(id, name, version,
                                                      members);
          //Write the result.
          StructDefHelper.write(out, _returnValue);
          break;
        }

      case 8: // describe_contents
        {
          //Read the arguments.
          DefinitionKind limit_type = DefinitionKindHelper.read(input);
          boolean exclude_inherited = input.read_boolean();
          // The IDL long is 32 bits, so it maps to a Java int read with read_long, not
          // read_longlong.
          int max_returned_objs = input.read_long();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          org.omg.CORBA.ContainerPackage.Description[] _returnValue = this.describe_contents(limit_type,
                                                              exclude_inherited,
                                                              max_returned_objs);
          //Write the result.
          DescriptionSeqHelper.write(out, _returnValue);
          break;
        }

      case 9: // create_alias
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          IDLType original_type = IDLTypeHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          AliasDef _returnValue = this.create_alias(id, name, version,
                                                    original_type);
          //Write the result.
          AliasDefHelper.write(out, _returnValue);
          break;
        }

      case 10: // create_enum
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          // Enum members are sent as a sequence of plain identifiers, so they arrive as a String
          // array.
          String[] members = EnumMemberSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          EnumDef _returnValue = this.create_enum(id, name, version, members);

          //Write the result.
          EnumDefHelper.write(out, _returnValue);
          break;
        }

      case 11: // lookup
        {
          //Read the arguments.
          String search_name = input.read_string();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          Contained _returnValue = this.lookup(search_name);

          //Write the result.
          ContainedHelper.write(out, _returnValue);
          break;
        }

      case 12: // _get_base_value
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ValueDef _returnValue = this.base_value();

          //Write the result.
          ValueDefHelper.write(out, _returnValue);
          break;
        }

      case 13: // _set_version
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          String value = input.read_string();

          //Invoke the method.
          this.version(value);
          break;
        }

      case 14: // create_ext_value
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          boolean is_abstract = input.read_boolean();
          boolean is_custom = input.read_boolean();
          ValueDef base_value = ValueDefHelper.read(input);
          boolean is_truncatable = input.read_boolean();
          ValueDef[] abstract_base_values = ValueDefSeqHelper.read(input);
          InterfaceDef[] supported_interfaces = InterfaceDefSeqHelper.read(input);
          // Unlike create_value, this reads ExtInitializer entries, which carry more data per
          // initializer than the plain Initializer type.
          ExtInitializer[] initializers = ExtInitializerSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ExtValueDef _returnValue = this.create_ext_value(id, name, version,
                                                           is_abstract,
                                                           is_custom,
                                                           base_value,
                                                           is_truncatable,
                                                           abstract_base_values,
                                                           supported_interfaces,
                                                           initializers);
          //Write the result.
          ExtValueDefHelper.write(out, _returnValue);
          break;
        }

      // The Contained description returned here is a different type from the Container description
      // used by describe_contents, so each is written with its own helper.
      case 15: // describe
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          org.omg.CORBA.ContainedPackage.Description _returnValue = this.describe();

          //Write the result.
          DescriptionHelper.write(out, _returnValue);
          break;
        }

      case 16: // _set_name
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          String value = input.read_string();

          //Invoke the method.
          this.name(value);
          break;
        }

      case 17: // _get_is_abstract
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          boolean _returnValue = this.is_abstract();

          //Write the result.
          out.write_boolean(_returnValue);
          break;
        }

      case 18: // _get_defined_in
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          Container _returnValue = this.defined_in();

          //Write the result.
          ContainerHelper.write(out, _returnValue);
          break;
        }

      case 19: // create_operation
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          IDLType result = IDLTypeHelper.read(input);
          // OperationMode is an enum, which its helper encodes as a single unsigned long on the
          // wire.
          OperationMode mode = OperationModeHelper.read(input);
          // Parameter descriptions are read with ParDescriptionSeqHelper, which holds the sequence
          // of ParameterDescription values.
          ParameterDescription[] params = ParDescriptionSeqHelper.read(input);
          ExceptionDef[] exceptions = ExceptionDefSeqHelper.read(input);
          // Context names are a sequence of strings, read here as a String array.
          String[] contexts = ContextIdSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          OperationDef _returnValue = this.create_operation(id, name, version,
                                                            result, mode,
                                                            params, exceptions,
                                                            contexts);
          //Write the result.
          OperationDefHelper.write(out, _returnValue);
          break;
        }

      case 20: // _get_is_custom
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          boolean _returnValue = this.is_custom();

          //Write the result.
          out.write_boolean(_returnValue);
          break;
        }

      case 21: // describe_ext_value
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ExtFullValueDescription _returnValue = this.describe_ext_value();

          //Write the result.
          ExtFullValueDescriptionHelper.write(out, _returnValue);
          break;
        }

      case 22: // _get_containing_repository
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          Repository _returnValue = this.containing_repository();

          //Write the result.
          RepositoryHelper.write(out, _returnValue);
          break;
        }

      case 23: // create_module
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ModuleDef _returnValue = this.create_module(id, name, version);

          //Write the result.
          ModuleDefHelper.write(out, _returnValue);
          break;
        }

      case 24: // move
        {
          //Read the arguments.
          Container new_container = ContainerHelper.read(input);
          String new_name = input.read_string();
          String new_version = input.read_string();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          this.move(new_container, new_name, new_version);
          break;
        }

      case 25: // create_abstract_interface
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          AbstractInterfaceDef[] base_interfaces = AbstractInterfaceDefSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          AbstractInterfaceDef _returnValue = this.create_abstract_interface(id,
                                                                             name,
                                                                             version,
                                                                             base_interfaces);
          //Write the result.
          AbstractInterfaceDefHelper.write(out, _returnValue);
          break;
        }

      case 26: // _set_base_value
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          ValueDef value = ValueDefHelper.read(input);

          //Invoke the method.
          this.base_value(value);
          break;
        }

      case 27: // _get_version
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          String _returnValue = this.version();

          //Write the result.
          out.write_string(_returnValue);
          break;
        }

      case 28: // _set_supported_interfaces
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          InterfaceDef[] supported_interfaces = InterfaceDefSeqHelper.read(input);

          //Invoke the method.
          this.supported_interfaces(supported_interfaces);
          break;
        }

      case 29: // create_value_member
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          IDLType type = IDLTypeHelper.read(input);
          // Member access is a 16 bit IDL short, not a boolean or an enum; its value is passed on
          // without a range check.
          short access = input.read_short();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ValueMemberDef _returnValue = this.create_value_member(id, name,
                                                                 version,
                                                                 type, access);
          //Write the result.
          ValueMemberDefHelper.write(out, _returnValue);
          break;
        }

      case 30: // _get_ext_initializers
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ExtInitializer[] _returnValue = this.ext_initializers();

          //Write the result.
          ExtInitializerSeqHelper.write(out, _returnValue);
          break;
        }

      case 31: // create_constant
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          IDLType type = IDLTypeHelper.read(input);
          // The constant value arrives as an Any, which carries its own TypeCode; nothing here
          // checks it against the separately supplied type.
          Any value = input.read_any();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ConstantDef _returnValue = this.create_constant(id, name, version,
                                                          type, value);
          //Write the result.
          ConstantDefHelper.write(out, _returnValue);
          break;
        }

      case 32: // destroy
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          this.destroy();
          break;
        }

      case 33: // lookup_name
        {
          //Read the arguments.
          String search_name = input.read_string();
          // The search depth is a 32 bit int taken as sent, with no range check here.
          int levels_to_search = input.read_long();
          DefinitionKind limit_type = DefinitionKindHelper.read(input);
          boolean exclude_inherited = input.read_boolean();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          Contained[] _returnValue = this.lookup_name(search_name,
                                                      levels_to_search,
                                                      limit_type,
                                                      exclude_inherited);
          //Write the result.
          ContainedSeqHelper.write(out, _returnValue);
          break;
        }

      case 34: // _get_type
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          TypeCode _returnValue = this.type();

          //Write the result.
          out.write_TypeCode(_returnValue);
          // TypeCode values are written with the stream's own write_TypeCode, not a generated
          // helper.
          break;
        }

      case 35: // contents
        {
          //Read the arguments.
          DefinitionKind limit_type = DefinitionKindHelper.read(input);
          boolean exclude_inherited = input.read_boolean();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          Contained[] _returnValue = this.contents(limit_type,
                                                   exclude_inherited);
          //Write the result.
          ContainedSeqHelper.write(out, _returnValue);
          break;
        }

      case 36: // _set_id
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          String value = input.read_string();

          //Invoke the method.
          this.id(value);
          break;
        }

      case 37: // create_local_interface
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          InterfaceDef[] base_interfaces = InterfaceDefSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          LocalInterfaceDef _returnValue = this.create_local_interface(id,
                                                                       name,
                                                                       version,
                                                                       base_interfaces);
          //Write the result.
          LocalInterfaceDefHelper.write(out, _returnValue);
          break;
        }

      case 38: // _get_def_kind
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          DefinitionKind _returnValue = this.def_kind();

          //Write the result.
          DefinitionKindHelper.write(out, _returnValue);
          break;
        }

      case 39: // _get_abstract_base_values
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ValueDef[] _returnValue = this.abstract_base_values();

          //Write the result.
          ValueDefSeqHelper.write(out, _returnValue);
          break;
        }

      case 40: // create_value_box
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          IDLType original_type_def = IDLTypeHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ValueBoxDef _returnValue = this.create_value_box(id, name, version,
                                                           original_type_def);
          //Write the result.
          ValueBoxDefHelper.write(out, _returnValue);
          break;
        }

      case 41: // _set_is_custom
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          boolean value = input.read_boolean();

          //Invoke the method.
          this.is_custom(value);
          break;
        }

      case 42: // _set_initializers
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          Initializer[] initializers = InitializerSeqHelper.read(input);

          //Invoke the method.
          this.initializers(initializers);
          break;
        }

      case 43: // _get_is_truncatable
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          boolean _returnValue = this.is_truncatable();

          //Write the result.
          out.write_boolean(_returnValue);
          break;
        }

      case 44: // create_union
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          // The discriminator type is read before the members because the members' labels depend
          // on it, matching the IDL parameter order.
          IDLType disctiminator_type = IDLTypeHelper.read(input);
          UnionMember[] members = UnionMemberSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          UnionDef _returnValue = this.create_union(id, name, version,
                                                    disctiminator_type,
                                                    members);
          //Write the result.
          UnionDefHelper.write(out, _returnValue);
          break;
        }

      case 45: // create_attribute
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          IDLType type = IDLTypeHelper.read(input);
          AttributeMode mode = AttributeModeHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          AttributeDef _returnValue = this.create_attribute(id, name, version,
                                                            type, mode);
          //Write the result.
          AttributeDefHelper.write(out, _returnValue);
          break;
        }

      case 46: // create_exception
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          StructMember[] members = StructMemberSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ExceptionDef _returnValue = this.create_exception(id, name, version,
                                                            members);
          //Write the result.
          ExceptionDefHelper.write(out, _returnValue);
          break;
        }

      case 47: // _get_name
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          String _returnValue = this.name();

          //Write the result.
          out.write_string(_returnValue);
          break;
        }

      case 48: // _get_supported_interfaces
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          InterfaceDef[] _returnValue = this.supported_interfaces();

          //Write the result.
          InterfaceDefSeqHelper.write(out, _returnValue);
          break;
        }

      case 49: // _set_ext_initializers
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          ExtInitializer[] initializers = ExtInitializerSeqHelper.read(input);

          //Invoke the method.
          this.ext_initializers(initializers);
          break;
        }

      case 50: // describe_value
        {
          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          FullValueDescription _returnValue = this.describe_value();

          //Write the result.
          FullValueDescriptionHelper.write(out, _returnValue);
          break;
        }

      case 51: // create_interface
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          InterfaceDef[] base_interfaces = InterfaceDefSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          InterfaceDef _returnValue = this.create_interface(id, name, version,
                                                            base_interfaces);
          //Write the result.
          InterfaceDefHelper.write(out, _returnValue);
          break;
        }

      case 52: // create_ext_attribute
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();
          IDLType type = IDLTypeHelper.read(input);
          AttributeMode mode = AttributeModeHelper.read(input);
          // The getter exceptions come before the setter exceptions; both are read with the same
          // helper, so only their order tells them apart.
          ExceptionDef[] get_exceptions = ExceptionDefSeqHelper.read(input);
          ExceptionDef[] set_exceptions = ExceptionDefSeqHelper.read(input);

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          ExtAttributeDef _returnValue = this.create_ext_attribute(id, name,
                                                                   version,
                                                                   type, mode,
                                                                   get_exceptions,
                                                                   set_exceptions);
          //Write the result.
          ExtAttributeDefHelper.write(out, _returnValue);
          break;
        }

      case 53: // _set_is_abstract
        {
          //Create the reply.
          out = handler.createReply();

          //Read the arguments.
          boolean value = input.read_boolean();

          //Invoke the method.
          this.is_abstract(value);
          break;
        }

      case 54: // create_native
        {
          //Read the arguments.
          String id = input.read_string();
          String name = input.read_string();
          String version = input.read_string();

          //Create the reply.
          out = handler.createReply();

          //Invoke the method.
          NativeDef _returnValue = this.create_native(id, name, version);

          //Write the result.
          NativeDefHelper.write(out, _returnValue);
          break;
        }
      }
    // Out is null only if no case matched, which the table lookup above rules out for registered
    // names.
    return out;
  }

  /* (non-Javadoc)
   * @see org.omg.CORBA.portable.InvokeHandler#_all_interfaces(org.omg.PortableServer.POA, byte[])
   */
  public String[] _all_interfaces(POA poa, byte[] objectID)
  {
    // The same id array is returned for every POA and object id, with the most derived interface
    // first. The caller receives the internal array itself, so changing an element would also
    // change what later calls return.
    return ids;
  }

}
