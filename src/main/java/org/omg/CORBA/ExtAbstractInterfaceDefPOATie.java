/*
 * Tie form of the extended abstract interface skeleton: each operation that the inherited _invoke
 * calls is forwarded unchanged to a delegate object implementing
 * ExtAbstractInterfaceDefOperations, so the real implementation does not need to extend the
 * servant class. The delegate is set at construction and can be replaced later through
 * _delegate(...); calls made after the swap go to the new object. An optional POA given at
 * construction overrides the default POA. The delegate is never checked for null, so a tie built
 * with null throws NullPointerException on its first forwarded call.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescription;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;
import org.omg.PortableServer.POA;

/**
 * The dispatch logic is inherited; this class only supplies the operations by forwarding them,
 * plus the delegate and POA bookkeeping.
 */
public class ExtAbstractInterfaceDefPOATie extends ExtAbstractInterfaceDefPOA {

    /**
     * Target of every forwarded operation; it is set by both constructors and can be replaced
     * later.
     */
    private ExtAbstractInterfaceDefOperations _delegate;

    /**
     * POA chosen at construction; it stays null when the one-argument constructor is used, which
     * makes _default_POA fall back to the superclass.
     */
    private POA _poa;

    /**
     * Leaves _poa unset, so the servant uses whatever default POA the superclass reports.
     */
    public ExtAbstractInterfaceDefPOATie(ExtAbstractInterfaceDefOperations delegate) {
        _delegate = delegate;
    }

    /**
     * Stores both the delegate and the POA that _default_POA will return.
     */
    public ExtAbstractInterfaceDefPOATie(ExtAbstractInterfaceDefOperations delegate, POA poa) {
        _delegate = delegate;
        _poa = poa;
    }

    /**
     * Same narrowing as the skeleton's _this; the delegate plays no part in it.
     */
    @Override
    public ExtAbstractInterfaceDef _this() {
        return ExtAbstractInterfaceDefHelper.narrow(_this_object());
    }

    @Override
    public ExtAbstractInterfaceDef _this(org.omg.CORBA.ORB orb) {
        return ExtAbstractInterfaceDefHelper.narrow(_this_object(orb));
    }

    /**
     * Returns the current delegate, so callers can reach the underlying implementation.
     */
    public ExtAbstractInterfaceDefOperations _delegate() {
        return _delegate;
    }

    /**
     * Replaces the delegate for all later calls; requests already running inside the old delegate
     * keep running there.
     */
    public void _delegate(ExtAbstractInterfaceDefOperations delegate) {
        this._delegate = delegate;
    }

    /**
     * Prefers the POA passed at construction and falls back to the superclass default only when
     * none was given.
     */
    @Override
    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        } else {
            return super._default_POA();
        }
    }

    /**
     * All ten arguments go to the delegate unchanged and in the same order, and its result is
     * returned as is.
     */
    @Override
    public ValueDef create_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable,
            ValueDef[] abstract_base_values, InterfaceDef[] supported_interfaces,
            Initializer[] initializers) {
        return _delegate.create_value(id, name, version, is_custom, is_abstract, base_value, is_truncatable,
                abstract_base_values, supported_interfaces, initializers);
    }

    @Override
    public String id() {
        return _delegate.id();
    }

    @Override
    public boolean is_a(String repository_id) {
        return _delegate.is_a(repository_id);
    }

    @Override
    public String absolute_name() {
        return _delegate.absolute_name();
    }

    @Override
    public StructDef create_struct(String id, String name, String version, StructMember[] members) {
        return _delegate.create_struct(id, name, version, members);
    }

    @Override
    public Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs) {
        return _delegate.describe_contents(limit_type, exclude_inherited, max_returned_objs);
    }

    @Override
    public AliasDef create_alias(String id, String name, String version, IDLType original_type) {
        return _delegate.create_alias(id, name, version, original_type);
    }

    @Override
    public EnumDef create_enum(String id, String name, String version, String[] members) {
        return _delegate.create_enum(id, name, version, members);
    }

    @Override
    public Contained lookup(String search_name) {
        return _delegate.lookup(search_name);
    }

    /**
     * Setters forward the new value and return nothing, which matches the empty reply the skeleton
     * sends.
     */
    @Override
    public void version(String version) {
        _delegate.version(version);
    }

    @Override
    public ExtValueDef create_ext_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value,
            boolean is_truncatable, ValueDef[] abstract_base_values,
            InterfaceDef[] supported_interfaces, ExtInitializer[] initializers) {
        // Forwards in the same order as create_value, but with extended initializers and an
        // ExtValueDef result.
        return _delegate.create_ext_value(id, name, version, is_custom, is_abstract, base_value,
                is_truncatable, abstract_base_values, supported_interfaces, initializers);
    }

    @Override
    public org.omg.CORBA.ContainedPackage.Description describe() {
        return _delegate.describe();
    }

    @Override
    public void name(String name) {
        _delegate.name(name);
    }

    @Override
    public ExtFullInterfaceDescription describe_ext_interface() {
        return _delegate.describe_ext_interface();
    }

    @Override
    public Container defined_in() {
        return _delegate.defined_in();
    }

    @Override
    public OperationDef create_operation(String id, String name, String version, IDLType result, OperationMode mode,
            ParameterDescription[] params, ExceptionDef[] exceptions, String[] contexts) {
        return _delegate.create_operation(id, name, version, result, mode, params, exceptions, contexts);
    }

    @Override
    public Repository containing_repository() {
        return _delegate.containing_repository();
    }

    @Override
    public ModuleDef create_module(String id, String name, String version) {
        return _delegate.create_module(id, name, version);
    }

    @Override
    public void move(Container new_container, String new_name, String new_version) {
        // The move is entirely the delegate's job; this tie keeps no record of container, name or
        // version.
        _delegate.move(new_container, new_name, new_version);
    }

    @Override
    public AbstractInterfaceDef create_abstract_interface(String id, String name, String version, AbstractInterfaceDef[] base_interfaces) {
        return _delegate.create_abstract_interface(id, name, version, base_interfaces);
    }

    @Override
    public String version() {
        return _delegate.version();
    }

    @Override
    public ConstantDef create_constant(String id, String name, String version, IDLType type, Any value) {
        return _delegate.create_constant(id, name, version, type, value);
    }

    /**
     * Only the delegate's destroy runs here; this method does nothing to the tie's own activation
     * in its POA.
     */
    @Override
    public void destroy() {
        _delegate.destroy();
    }

    @Override
    public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited) {
        // The search depth, kind filter and inherited flag are passed through as received, with no
        // checks here.
        return _delegate.lookup_name(search_name, levels_to_search, limit_type, exclude_inherited);
    }

    @Override
    public TypeCode type() {
        return _delegate.type();
    }

    @Override
    public void id(String id) {
        _delegate.id(id);
    }

    @Override
    public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited) {
        return _delegate.contents(limit_type, exclude_inherited);
    }

    @Override
    public LocalInterfaceDef create_local_interface(String id, String name, String version, InterfaceDef[] base_interfaces) {
        return _delegate.create_local_interface(id, name, version, base_interfaces);
    }

    @Override
    public DefinitionKind def_kind() {
        return _delegate.def_kind();
    }

    @Override
    public InterfaceDef[] base_interfaces() {
        return _delegate.base_interfaces();
    }

    @Override
    public void base_interfaces(InterfaceDef[] base_interfaces) {
        // Forwards the array to the delegate without copying it.
        _delegate.base_interfaces(base_interfaces);
    }

    @Override
    public ValueBoxDef create_value_box(String id, String name, String version, IDLType original_type_def) {
        return _delegate.create_value_box(id, name, version, original_type_def);
    }

    @Override
    public FullInterfaceDescription describe_interface() {
        return _delegate.describe_interface();
    }

    @Override
    public AttributeDef create_attribute(String id, String name, String version, IDLType type, AttributeMode mode) {
        return _delegate.create_attribute(id, name, version, type, mode);
    }

    @Override
    public UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember[] members) {
        return _delegate.create_union(id, name, version, discriminator_type, members);
    }

    @Override
    public ExceptionDef create_exception(String id, String name, String version, StructMember[] members) {
        return _delegate.create_exception(id, name, version, members);
    }

    @Override
    public String name() {
        return _delegate.name();
    }

    @Override
    public InterfaceDef create_interface(String id, String name, String version, InterfaceDef[] base_interfaces) {
        return _delegate.create_interface(id, name, version, base_interfaces);
    }

    @Override
    public ExtAttributeDef create_ext_attribute(String id, String name, String version, IDLType type, AttributeMode mode, ExceptionDef[] get_exceptions,
            ExceptionDef[] put_exceptions) {
        // The get and put exception arrays keep the order in which the skeleton read them.
        return _delegate.create_ext_attribute(id, name, version, type, mode, get_exceptions, put_exceptions);
    }

    @Override
    public NativeDef create_native(String id, String name, String version) {
        // Like every method in this class, it adds no behaviour of its own and returns exactly
        // what the delegate returns.
        return _delegate.create_native(id, name, version);
    }
}
