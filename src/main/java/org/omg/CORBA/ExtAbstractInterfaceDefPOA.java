/*
 * Server-side skeleton for an extended abstract interface definition: a request reaches _invoke
 * carrying an operation name, and the static table turns that name into a case number. The
 * matching case unmarshals the arguments from the input stream in wire order, asks the response
 * handler for a reply stream, calls the abstract operation a subclass supplies, and marshals any
 * result into the reply. Attribute reads and writes arrive as names prefixed "_get_" or "_set_",
 * and setters send back a reply with no body. The ids array answers type queries through
 * _all_interfaces, and _this narrows this servant's object reference to the typed interface.
 */
package org.omg.CORBA;

import java.util.HashMap;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescriptionHelper;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescriptionHelper;

/**
 * Abstract servant: every business operation comes from ExtAbstractInterfaceDefOperations and is
 * left to a subclass, such as the tie class, while this class only does the marshalling and
 * dispatch.
 */
public abstract class ExtAbstractInterfaceDefPOA extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler, ExtAbstractInterfaceDefOperations {
    /**
     * Maps each wire operation name to a case number in _invoke's switch; it is filled once when
     * the class loads and is only read afterwards. The numbers are just switch labels in no
     * meaningful order, so adding an operation needs both a new entry here and a case with the
     * same number. A repeated key would silently replace the earlier number.
     */
    private static final HashMap<String, Integer> m_opsHash = new HashMap<>();

    static {
        // Keys are the names exactly as they come over the wire, so one attribute can have two
        // entries: "_get_id" maps to 1 and reaches id(), while "_set_id" maps to 25 and reaches
        // id(String).
        m_opsHash.put("create_value", 0);
        m_opsHash.put("_get_id", 1);
        m_opsHash.put("is_a", 2);
        m_opsHash.put("_get_absolute_name", 3);
        m_opsHash.put("create_struct", 4);
        m_opsHash.put("describe_contents", 5);
        m_opsHash.put("create_alias", 6);
        m_opsHash.put("create_enum", 7);
        m_opsHash.put("lookup", 8);
        m_opsHash.put("_set_version", 9);
        m_opsHash.put("create_ext_value", 10);
        m_opsHash.put("describe", 11);
        m_opsHash.put("_set_name", 12);
        m_opsHash.put("describe_ext_interface", 13);
        m_opsHash.put("_get_defined_in", 14);
        m_opsHash.put("create_operation", 15);
        m_opsHash.put("_get_containing_repository", 16);
        m_opsHash.put("create_module", 17);
        m_opsHash.put("move", 18);
        m_opsHash.put("create_abstract_interface", 19);
        m_opsHash.put("_get_version", 20);
        m_opsHash.put("create_constant", 21);
        m_opsHash.put("destroy", 22);
        m_opsHash.put("lookup_name", 23);
        m_opsHash.put("_get_type", 24);
        m_opsHash.put("_set_id", 25);
        m_opsHash.put("contents", 26);
        m_opsHash.put("create_local_interface", 27);
        m_opsHash.put("_get_def_kind", 28);
        m_opsHash.put("_get_base_interfaces", 29);
        m_opsHash.put("_set_base_interfaces", 30);
        m_opsHash.put("create_value_box", 31);
        m_opsHash.put("describe_interface", 32);
        m_opsHash.put("create_attribute", 33);
        m_opsHash.put("create_union", 34);
        m_opsHash.put("create_exception", 35);
        m_opsHash.put("_get_name", 36);
        m_opsHash.put("create_interface", 37);
        m_opsHash.put("create_ext_attribute", 38);
        m_opsHash.put("create_native", 39);
    }

    /**
     * Repository ids reported by _all_interfaces, with this servant's own interface first and the
     * other interfaces it serves after it; the same array instance is handed out on every call.
     */
    private String[] ids = {"IDL:omg.org/CORBA/ExtAbstractInterfaceDef:1.0", "IDL:omg.org/CORBA/Container:1.0",
        "IDL:omg.org/CORBA/InterfaceAttrExtension:1.0", "IDL:omg.org/CORBA/Contained:1.0", "IDL:omg.org/CORBA/IDLType:1.0",
        "IDL:omg.org/CORBA/IRObject:1.0", "IDL:omg.org/CORBA/InterfaceDef:1.0", "IDL:omg.org/CORBA/AbstractInterfaceDef:1.0"};

    /**
     * Narrows the generic reference from _this_object() to the typed ExtAbstractInterfaceDef so
     * callers can invoke the operations directly.
     */
    public ExtAbstractInterfaceDef _this() {
        return ExtAbstractInterfaceDefHelper.narrow(_this_object());
    }

    /**
     * Same as _this(), but it passes an ORB to _this_object, so the reference is obtained in the
     * context of that ORB.
     */
    public ExtAbstractInterfaceDef _this(org.omg.CORBA.ORB orb) {
        return ExtAbstractInterfaceDefHelper.narrow(_this_object(orb));
    }

    /**
     * Dispatches one request. Each case reads its arguments in the exact order the client wrote
     * them, because reading a field out of order would misread every field after it. Only then is
     * createReply called and the operation invoked. If the operation throws, the exception leaves
     * this method and the reply stream is never returned.
     */
    @Override
    public org.omg.CORBA.portable.OutputStream _invoke(String string, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)
            throws org.omg.CORBA.SystemException {
        // Operation names are case-sensitive, so a name missing from the table, for example
        // "Describe", gets a null number.
        Integer i = m_opsHash.get(string);
        if (i == null) {
            // An unknown name fails at once with the name in the message, for example "foo not
            // found", before anything is read from the stream.
            throw new org.omg.CORBA.BAD_OPERATION(string + " not found");
        }

        org.omg.CORBA.portable.OutputStream out = null;
        switch (i) {
            // create_value reads ten arguments: three strings, two flags, the base value, the
            // truncatable flag, then the abstract base, supported interface and initializer
            // sequences.
            case 0: {
                String argid = in.read_string();
                String argname = in.read_string();
                String version = in.read_string();
                boolean is_custom = in.read_boolean();
                boolean is_abstract = in.read_boolean();
                ValueDef base_value = ValueDefHelper.read(in);
                boolean is_truncatable = in.read_boolean();
                ValueDef[] abstract_base_values = ValueDefSeqHelper.read(in);
                InterfaceDef[] supported_interfaces = InterfaceDefSeqHelper.read(in);
                Initializer[] initializers = InitializerSeqHelper.read(in);

                out = handler.createReply();
                // The ValueDef returned by the subclass goes back as an object reference written
                // by its helper.
                ValueDefHelper.write(out, create_value(argid, argname, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_values,
                        supported_interfaces, initializers));
                break;
            }
            // Attribute getters read nothing from the request and write only the value into the
            // reply.
            case 1: {
                out = handler.createReply();
                out.write_string(id());
                break;
            }
            // This is the repository's own is_a operation taking a repository id string; it is
            // forwarded to the subclass like the others and answered with a single boolean.
            case 2: {
                String rid = in.read_string();
                out = handler.createReply();
                out.write_boolean(is_a(rid));
                break;
            }
            case 3: {
                out = handler.createReply();
                out.write_string(absolute_name());
                break;
            }
            case 4: {
                String argid = in.read_string();
                String argname = in.read_string();
                String version = in.read_string();
                StructMember[] members = StructMemberSeqHelper.read(in);

                out = handler.createReply();
                StructDefHelper.write(out, create_struct(argid, argname, version, members));
                break;
            }
            case 5: {
                DefinitionKind limitType = DefinitionKindHelper.read(in);
                boolean excludeInherited = in.read_boolean();
                // The maximum object count arrives as an IDL long, which read_long returns as a
                // 32-bit Java int.
                int maxReturnedObjs = in.read_long();

                out = handler.createReply();
                DescriptionSeqHelper.write(out, describe_contents(limitType, excludeInherited, maxReturnedObjs));
                break;
            }
            case 6: {
                String argid = in.read_string();
                String argname = in.read_string();
                String version = in.read_string();
                IDLType type = IDLTypeHelper.read(in);

                out = handler.createReply();
                AliasDefHelper.write(out, create_alias(argid, argname, version, type));
                break;
            }
            case 7: {
                String argid = in.read_string();
                String argname = in.read_string();
                String version = in.read_string();
                // Enum members arrive as a plain sequence of member name strings.
                String[] clientMembers = EnumMemberSeqHelper.read(in);

                out = handler.createReply();
                EnumDefHelper.write(out, create_enum(argid, argname, version, clientMembers));
                break;
            }
            case 8: {
                String rid = in.read_string();
                out = handler.createReply();
                ContainedHelper.write(out, lookup(rid));
                break;
            }
            // Setters create the reply first and read the new value straight from the input stream
            // while making the call; the reply carries no body, only success.
            case 9: {
                out = handler.createReply();
                version(in.read_string());
                break;
            }
            // Same layout as case 0 except the last sequence holds ExtInitializer entries, and the
            // result is written as an ExtValueDef.
            case 10: {
                String argid = in.read_string();
                String argname = in.read_string();
                String version = in.read_string();
                boolean is_custom = in.read_boolean();
                boolean is_abstract = in.read_boolean();
                ValueDef base_value = ValueDefHelper.read(in);
                boolean is_truncatable = in.read_boolean();
                ValueDef[] abstract_base_values = ValueDefSeqHelper.read(in);
                InterfaceDef[] supported_interfaces = InterfaceDefSeqHelper.read(in);
                ExtInitializer[] initialisers = ExtInitializerSeqHelper.read(in);

                out = handler.createReply();
                ExtValueDefHelper.write(out, create_ext_value(argid, argname, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_values,
                        supported_interfaces, initialisers));
                break;
            }
            case 11: {
                out = handler.createReply();
                DescriptionHelper.write(out, describe());
                break;
            }
            case 12: {
                out = handler.createReply();
                name(in.read_string());
                break;
            }
            case 13: {
                out = handler.createReply();
                // The extended description goes out through its own helper, as a different
                // structure from the one describe_interface returns in case 32.
                ExtFullInterfaceDescriptionHelper.write(out, describe_ext_interface());
                break;
            }
            case 14: {
                out = handler.createReply();
                ContainerHelper.write(out, defined_in());
                break;
            }
            case 15: {
                String argid = in.read_string();
                String argname = in.read_string();
                String version = in.read_string();
                IDLType type = IDLTypeHelper.read(in);
                OperationMode operationmode = OperationModeHelper.read(in);
                // Arguments follow the operation layout: result type, mode, parameter
                // descriptions, raised exceptions, then context id strings.
                ParameterDescription[] parameterdescriptions = ParDescriptionSeqHelper.read(in);
                ExceptionDef[] exceptiondefs = ExceptionDefSeqHelper.read(in);
                String[] contextidseqs = ContextIdSeqHelper.read(in);

                out = handler.createReply();
                OperationDefHelper.write(out, create_operation(argid, argname, version, type, operationmode, parameterdescriptions, exceptiondefs, contextidseqs));
                break;
            }
            case 16: {
                out = handler.createReply();
                RepositoryHelper.write(out, containing_repository());
                break;
            }
            case 17: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                out = handler.createReply();
                ModuleDefHelper.write(out, create_module(id, name, version));
                break;
            }
            case 18: {
                // move reads the new container, name and version, then replies with no body.
                Container container = ContainerHelper.read(in);
                String name = in.read_string();
                String version = in.read_string();
                out = handler.createReply();
                move(container, name, version);
                break;
            }
            case 19: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                AbstractInterfaceDef[] abstractinterfacedefs = AbstractInterfaceDefSeqHelper.read(in);

                out = handler.createReply();
                AbstractInterfaceDefHelper.write(out, create_abstract_interface(id, name, version, abstractinterfacedefs));
                break;
            }
            case 20: {
                out = handler.createReply();
                out.write_string(version());
                break;
            }
            case 21: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                IDLType type = IDLTypeHelper.read(in);
                // The constant's value comes in as an Any, so its type travels together with the
                // value.
                org.omg.CORBA.Any any = in.read_any();

                out = handler.createReply();
                ConstantDefHelper.write(out, create_constant(id, name, version, type, any));
                break;
            }
            case 22: {
                out = handler.createReply();
                // destroy takes no arguments and replies with no body.
                destroy();
                break;
            }
            case 23: {
                String searchName = in.read_string();
                // The search depth arrives as an IDL long after the name and before the kind
                // filter and the inherited flag.
                int levelsToSearch = in.read_long();
                DefinitionKind limitType = DefinitionKindHelper.read(in);
                boolean excludeInherited = in.read_boolean();

                out = handler.createReply();
                ContainedSeqHelper.write(out, lookup_name(searchName, levelsToSearch, limitType, excludeInherited));
                break;
            }
            case 24: {
                out = handler.createReply();
                // The type attribute is sent as a TypeCode written straight to the reply stream.
                out.write_TypeCode(type());
                break;
            }
            case 25: {
                out = handler.createReply();
                id(in.read_string());
                break;
            }
            case 26: {
                DefinitionKind limitType = DefinitionKindHelper.read(in);
                boolean excludeInherited = in.read_boolean();
                out = handler.createReply();
                ContainedSeqHelper.write(out, contents(limitType, excludeInherited));
                break;
            }
            case 27: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                InterfaceDef[] base_interfaces = InterfaceDefSeqHelper.read(in);

                out = handler.createReply();
                LocalInterfaceDefHelper.write(out, create_local_interface(id, name, version, base_interfaces));
                break;
            }
            case 28: {
                out = handler.createReply();
                DefinitionKindHelper.write(out, def_kind());
                break;
            }
            case 29: {
                out = handler.createReply();
                InterfaceDefSeqHelper.write(out, base_interfaces());
                break;
            }
            // The setter for base_interfaces reads a whole sequence of interface references and
            // passes it on as an array.
            case 30: {
                out = handler.createReply();
                base_interfaces(InterfaceDefSeqHelper.read(in));
                break;
            }
            case 31: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                IDLType original_type_def = IDLTypeHelper.read(in);

                out = handler.createReply();
                ValueBoxDefHelper.write(out, create_value_box(id, name, version, original_type_def));
                break;
            }
            case 32: {
                out = handler.createReply();
                FullInterfaceDescriptionHelper.write(out, describe_interface());
                break;
            }
            case 33: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                IDLType type = IDLTypeHelper.read(in);
                AttributeMode attributemode = AttributeModeHelper.read(in);

                out = handler.createReply();
                AttributeDefHelper.write(out, create_attribute(id, name, version, type, attributemode));
                break;
            }
            case 34: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                IDLType discriminator_type = IDLTypeHelper.read(in);
                UnionMember[] unionmembers = UnionMemberSeqHelper.read(in);

                out = handler.createReply();
                UnionDefHelper.write(out, create_union(id, name, version, discriminator_type, unionmembers));
                break;
            }
            case 35: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                StructMember[] members = StructMemberSeqHelper.read(in);

                out = handler.createReply();
                ExceptionDefHelper.write(out, create_exception(id, name, version, members));
                break;
            }
            case 36: {
                out = handler.createReply();
                out.write_string(name());
                break;
            }
            case 37: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                InterfaceDef[] base_interfaces = InterfaceDefSeqHelper.read(in);

                out = handler.createReply();
                InterfaceDefHelper.write(out, create_interface(id, name, version, base_interfaces));
                break;
            }
            case 38: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                IDLType type = IDLTypeHelper.read(in);
                AttributeMode mode = AttributeModeHelper.read(in);
                // The exception sequences are read in a fixed order, with the getter's exceptions
                // before the setter's, and they are passed to create_ext_attribute in that order.
                ExceptionDef[] get_exceptions = ExceptionDefSeqHelper.read(in);
                ExceptionDef[] put_exceptions = ExceptionDefSeqHelper.read(in);

                out = handler.createReply();
                ExtAttributeDefHelper.write(out, create_ext_attribute(id, name, version, type, mode, get_exceptions, put_exceptions));
                break;
            }
            case 39: {
                String id = in.read_string();
                String name = in.read_string();
                String version = in.read_string();
                out = handler.createReply();
                NativeDefHelper.write(out, create_native(id, name, version));
                break;
            }
            default: {
                break;
            }
        }
        // The stream returned here holds the marshalled result, or nothing for setters, move and
        // destroy, and it goes back to the ORB as the reply.
        return out;
    }

    /**
     * Both arguments are ignored, so every object served by this servant reports the same id list.
     */
    @Override
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectid) {
        return ids;
    }
}
