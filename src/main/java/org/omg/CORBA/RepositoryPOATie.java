package org.omg.CORBA;

import org.omg.CORBA.ContainerPackage.Description;
import org.omg.PortableServer.POA;

/**
 * Java mapping of the delegation-based (tie) POA skeleton for CORBA IDL interface org.omg.CORBA::Repository.
 * The {@link org.omg.PortableServer.POA} for this servant is either given explicitly or
 * obtained from the parent class by {@link #_default_POA()}.
 */
public class RepositoryPOATie extends RepositoryPOA {
    /**
     * The delegate.
     */
    private RepositoryOperations _delegate;

    /**
     * The {@link POA} for this Servant.
     */
    private POA _poa;

    /**
     * Public constructor for the RepositoryPOATie.
     * The {@link org.omg.PortableServer.POA} for this Servant is obtained
     * by {@link #_default_POA()}.
     *
     * @param delegate the delegate to set.
     */
    public RepositoryPOATie(RepositoryOperations delegate) {
        // No POA is stored here, so _default_POA() falls back to the parent class's default POA
        // until none is supplied.
        this._delegate = delegate;
    }

    /**
     * Public constructor for the RepositoryPOATie.
     *
     * @param delegate the delegate to set.
     * @param poa      the {@link org.omg.PortableServer.POA} for this Servant.
     */
    public RepositoryPOATie(RepositoryOperations delegate, POA poa) {
        // The delegate receives every Repository operation; if it stays null, each dispatch below
        // throws NullPointerException.
        this._delegate = delegate;
        // A non-null poa here overrides the parent default in _default_POA(); passing null gives
        // the same behaviour as the one-argument constructor.
        this._poa = poa;
    }

    /**
     * Narrow the un-narrowed reference of this servant.
     *
     * @return the type-safe reference to this servant.
     */
    public Repository _this() {
        // The generic reference from _this_object() is narrowed so callers get a typed Repository
        // rather than a plain CORBA Object.
        return RepositoryHelper.narrow(_this_object());
    }

    /**
     * Narrow the un-narrowed reference of this servant.
     *
     * @param orb an ORB to set for the object reference.
     * @return the type-safe reference to this servant.
     */
    public Repository _this(ORB orb) {
        // Same as _this(), but the reference is created for the given ORB, which also lets the
        // servant be activated under that ORB's default POA.
        return RepositoryHelper.narrow(_this_object(orb));
    }

    /**
     * Get the delegate.
     *
     * @return the delegate set in this Tie servant.
     */
    public RepositoryOperations _delegate() {
        // May return null if no delegate was given or it was later cleared.
        return _delegate;
    }

    /**
     * Set the delegate.
     *
     * @param delegate the delegate to set for this Tie servant.
     */
    public void _delegate(RepositoryOperations delegate) {
        // Replacing the delegate takes effect on the next dispatched call; calls already running
        // keep the delegate they read.
        _delegate = delegate;
    }

    /**
     * Get the {@link POA} associated with this Tie servant.
     * If the poa is not known (has not been provided on creation),
     * this method returns the parent default POA.
     *
     * @return the poa.
     */
    public POA _default_POA() {
        // Only an explicitly supplied POA is held in _poa, so null means "use the inherited
        // default".
        if (_poa != null) {
            // As set in the constructor
            return _poa;
        }
        else {
            // Resolved on each call rather than cached, so a null _poa always defers to the parent
            // behaviour.
            return super._default_POA();
        }
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public StructDef create_struct(String id, String name, String version, StructMember [] members)
    {
        // All operations forward unchanged; arguments, return values and exceptions pass through
        // without checks or conversion here.
        return _delegate.create_struct(id, name, version, members);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public ConstantDef create_constant(String id, String name, String version, IDLType type, Any value)
    {
        return _delegate.create_constant(id, name, version, type, value);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public FixedDef create_fixed(short digits, short scale)
    {
        // digits and scale are short, as in the IDL fixed type, and are passed on without range
        // checks.
        return _delegate.create_fixed(digits, scale);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public DefinitionKind def_kind()
    {
        return _delegate.def_kind();
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public Contained lookup_id(String search_id)
    {
        // Null-result and not-found handling for the id search is left entirely to the delegate.
        return _delegate.lookup_id(search_id);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public AliasDef create_alias(String id, String name, String version, IDLType original_type)
    {
        return _delegate.create_alias(id, name, version, original_type);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public WstringDef create_wstring(int bound)
    {
        // The bound is forwarded as is; any meaning of zero or negative values comes from the
        // delegate.
        return _delegate.create_wstring(bound);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember [] members)
    {
        return _delegate.create_union(id, name, version, discriminator_type, members);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public Contained lookup(String search_name)
    {
        return _delegate.lookup(search_name);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public NativeDef create_native(String id, String name, String version)
    {
        return _delegate.create_native(id, name, version);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public ExtValueDef create_ext_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable, ValueDef [] abstract_base_values, InterfaceDef [] supported_interfaces, ExtInitializer [] initializers)
    {
        // The argument list mirrors create_value except that it takes ExtInitializer rather than
        // Initializer; keep both signatures in step with RepositoryOperations.
        return _delegate.create_ext_value(id, name, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public ValueBoxDef create_value_box(String id, String name, String version, IDLType original_type_def)
    {
        return _delegate.create_value_box(id, name, version, original_type_def);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public StringDef create_string(int bound)
    {
        return _delegate.create_string(bound);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public AbstractInterfaceDef create_abstract_interface(String id, String name, String version, AbstractInterfaceDef [] base_interfaces)
    {
        return _delegate.create_abstract_interface(id, name, version, base_interfaces);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited)
    {
        // levels_to_search and exclude_inherited are interpreted only by the delegate.
        return _delegate.lookup_name(search_name, levels_to_search, limit_type, exclude_inherited);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs)
    {
        // max_returned_objs is passed through untouched; limiting the result size is the
        // delegate's job.
        return _delegate.describe_contents(limit_type, exclude_inherited, max_returned_objs);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public ModuleDef create_module(String id, String name, String version)
    {
        return _delegate.create_module(id, name, version);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public ValueDef create_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable, ValueDef [] abstract_base_values, InterfaceDef [] supported_interfaces, Initializer [] initializers)
    {
        return _delegate.create_value(id, name, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited)
    {
        return _delegate.contents(limit_type, exclude_inherited);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public EnumDef create_enum(String id, String name, String version, String [] members)
    {
        return _delegate.create_enum(id, name, version, members);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public InterfaceDef create_interface(String id, String name, String version, InterfaceDef [] base_interfaces)
    {
        return _delegate.create_interface(id, name, version, base_interfaces);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public SequenceDef create_sequence(int bound, IDLType element_type)
    {
        // The sequence bound is forwarded without validation.
        return _delegate.create_sequence(bound, element_type);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public PrimitiveDef get_primitive(PrimitiveKind kind)
    {
        return _delegate.get_primitive(kind);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public ArrayDef create_array(int length, IDLType element_type)
    {
        // Unlike create_sequence, the int here is a fixed array length rather than an upper bound.
        return _delegate.create_array(length, element_type);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public LocalInterfaceDef create_local_interface(String id, String name, String version, InterfaceDef [] base_interfaces)
    {
        return _delegate.create_local_interface(id, name, version, base_interfaces);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public ExceptionDef create_exception(String id, String name, String version, StructMember [] members)
    {
        return _delegate.create_exception(id, name, version, members);
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public void destroy()
    {
        // Only the delegate is told to destroy itself; this tie servant stays active in its POA
        // unless deactivated separately.
        _delegate.destroy();
    }

    /**
     * Dispatches the invocation to the delegate.
     * Use the {@link #_delegate} to get the dispatching
     * target.
     */
    public TypeCode get_canonical_typecode(TypeCode original_tc)
    {
        return _delegate.get_canonical_typecode(original_tc);
    }

}
