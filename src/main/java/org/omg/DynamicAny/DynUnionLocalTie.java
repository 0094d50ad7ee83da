/*
 * Adapts a DynUnionOperations object to the _DynUnionLocalBase type by holding it in one field and
 * passing each operation straight to it. Each override makes one call on the current delegate with
 * the same arguments, then returns that result or lets its declared InvalidValue or TypeMismatch
 * propagate. The tie keeps no state other than the delegate reference, so the cursor position,
 * discriminator and active member all live in whichever delegate is installed. The delegate can be
 * replaced through the setter at any time, and later calls go to the new object. A delegate must
 * be set before any operation is called, because a null field makes every forwarding call throw
 * NullPointerException.
 */
package org.omg.DynamicAny;

import java.io.Serializable;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.DynamicAny.DynAnyPackage.InvalidValue;
import org.omg.DynamicAny.DynAnyPackage.TypeMismatch;

/**
 * The tie holds no copy of the union's value: equality, copying and conversion to Any are all
 * answered by the delegate. Two ties sharing one delegate therefore see each other's inserts and
 * cursor moves.
 */
public class DynUnionLocalTie extends _DynUnionLocalBase {
    /**
     * A fixed serial version stops the serialization runtime from deriving one from the class's
     * members; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This field is not final because the setter replaces it, and nothing here checks it for null.
     */
    private DynUnionOperations _delegate;

    /**
     * The delegate is stored as given; a null argument is accepted here and fails only on the
     * first forwarded call.
     */
    public DynUnionLocalTie(DynUnionOperations delegate) {
        this._delegate = delegate;
    }

    /**
     * Returns the live reference rather than a copy, so changes made through the result show up in
     * everything this tie reports.
     */
    public DynUnionOperations _delegate() {
        return this._delegate;
    }

    /**
     * Replaces the target for all later calls. Cursor state from seek, next or rewind belongs to
     * the old delegate and does not carry over to the new one.
     */
    public void _delegate(DynUnionOperations delegate) {
        this._delegate = delegate;
    }

    @Override
    public void insert_long(int value) throws InvalidValue, TypeMismatch {
        // The Java int carries the full 32-bit IDL long; no range check happens on this side.
        this._delegate.insert_long(value);
    }

    @Override
    public void rewind() {
        // Only the delegate's cursor moves; the tie records no position of its own.
        this._delegate.rewind();
    }

    @Override
    public void insert_short_seq(short[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_short_seq(value);
    }

    @Override
    public TCKind discriminator_kind() {
        // The kind comes from the delegate's type, independent of which member is currently
        // active.
        return this._delegate.discriminator_kind();
    }

    @Override
    public int component_count() {
        // The count is whatever the delegate reports for its current state, so it can change after
        // set_discriminator or set_to_no_active_member.
        return this._delegate.component_count();
    }

    @Override
    public void assign(DynAny dyn_any) throws TypeMismatch {
        // Unlike the insert methods, only TypeMismatch is declared here, so a value problem must
        // surface from the delegate as that exception or an unchecked one.
        this._delegate.assign(dyn_any);
    }

    @Override
    public char get_char() throws InvalidValue, TypeMismatch {
        return this._delegate.get_char();
    }

    @Override
    public void insert_dyn_any(DynAny value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_dyn_any(value);
    }

    @Override
    public long[] get_ulonglong_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_ulonglong_seq();
    }

    @Override
    public void from_any(Any value) throws InvalidValue, TypeMismatch {
        this._delegate.from_any(value);
    }

    @Override
    public boolean[] get_boolean_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_boolean_seq();
    }

    @Override
    public void insert_ushort_seq(short[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_ushort_seq(value);
    }

    @Override
    public void insert_float_seq(float[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_float_seq(value);
    }

    @Override
    public void insert_boolean(boolean value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_boolean(value);
    }

    @Override
    public double[] get_longdouble_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_longdouble_seq();
    }

    @Override
    public void insert_char(char value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_char(value);
    }

    @Override
    public boolean equal(DynAny dyn_any) {
        // The comparison is done entirely by the delegate, so two distinct ties wrapping equal
        // delegates can compare equal.
        return this._delegate.equal(dyn_any);
    }

    @Override
    public org.omg.CORBA.Object get_reference() throws InvalidValue, TypeMismatch {
        return this._delegate.get_reference();
    }

    @Override
    public Any to_any() {
        // The Any is built by the delegate, so its contents reflect the delegate's state at this
        // call.
        return this._delegate.to_any();
    }

    @Override
    public int[] get_ulong_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_ulong_seq();
    }

    @Override
    public void insert_long_seq(int[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_long_seq(value);
    }

    @Override
    public void insert_double(double value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_double(value);
    }

    @Override
    public void insert_short(short value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_short(value);
    }

    @Override
    public short get_short() throws InvalidValue, TypeMismatch {
        return this._delegate.get_short();
    }

    @Override
    public void insert_longlong_seq(long[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_longlong_seq(value);
    }

    @Override
    public void insert_reference(org.omg.CORBA.Object value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_reference(value);
    }

    @Override
    public String get_string() throws InvalidValue, TypeMismatch {
        return this._delegate.get_string();
    }

    @Override
    public void insert_wchar_seq(char[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_wchar_seq(value);
    }

    @Override
    public short get_ushort() throws InvalidValue, TypeMismatch {
        return this._delegate.get_ushort();
    }

    @Override
    public TypeCode type() {
        return this._delegate.type();
    }

    @Override
    public DynAny get_dyn_any() throws InvalidValue, TypeMismatch {
        return this._delegate.get_dyn_any();
    }

    /**
     * The component handle comes from the delegate, so later next or seek calls on this tie move
     * the delegate's cursor, not the handle.
     */
    @Override
    public DynAny current_component() throws TypeMismatch {
        return this._delegate.current_component();
    }

    @Override
    public int[] get_long_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_long_seq();
    }

    @Override
    public void insert_wchar(char value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_wchar(value);
    }

    /**
     * Returns the delegate's answer about whether the index names a component; the index is not
     * checked here.
     */
    @Override
    public boolean seek(int index) {
        return this._delegate.seek(index);
    }

    @Override
    public char[] get_char_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_char_seq();
    }

    @Override
    public TypeCode get_typecode() throws InvalidValue, TypeMismatch {
        return this._delegate.get_typecode();
    }

    @Override
    public void insert_wstring(String value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_wstring(value);
    }

    @Override
    public void insert_string(String value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_string(value);
    }

    @Override
    public DynAny get_discriminator() {
        // The discriminator DynAny is returned exactly as the delegate produces it, without
        // wrapping.
        return this._delegate.get_discriminator();
    }

    @Override
    public void insert_longlong(long value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_longlong(value);
    }

    @Override
    public void insert_octet(byte value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_octet(value);
    }

    @Override
    public void insert_ushort(short value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_ushort(value);
    }

    @Override
    public String get_wstring() throws InvalidValue, TypeMismatch {
        return this._delegate.get_wstring();
    }

    @Override
    public String member_name() throws InvalidValue {
        // Name, kind and member all read the active member, so they can raise InvalidValue when
        // set_to_no_active_member was the last state change.
        return this._delegate.member_name();
    }

    @Override
    public void insert_float(float value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_float(value);
    }

    @Override
    public void destroy() {
        // The field is not cleared, so any later call on this tie still reaches the destroyed
        // delegate.
        this._delegate.destroy();
    }

    @Override
    public void insert_boolean_seq(boolean[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_boolean_seq(value);
    }

    @Override
    public long get_ulonglong() throws InvalidValue, TypeMismatch {
        return this._delegate.get_ulonglong();
    }

    @Override
    public TCKind member_kind() throws InvalidValue {
        return this._delegate.member_kind();
    }

    @Override
    public long[] get_longlong_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_longlong_seq();
    }

    @Override
    public Any get_any() throws InvalidValue, TypeMismatch {
        return this._delegate.get_any();
    }

    @Override
    public char get_wchar() throws InvalidValue, TypeMismatch {
        return this._delegate.get_wchar();
    }

    @Override
    public short[] get_ushort_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_ushort_seq();
    }

    @Override
    public double[] get_double_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_double_seq();
    }

    @Override
    public float get_float() throws InvalidValue, TypeMismatch {
        return this._delegate.get_float();
    }

    @Override
    public void insert_ulonglong_seq(long[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_ulonglong_seq(value);
    }

    @Override
    public Serializable get_val() throws InvalidValue, TypeMismatch {
        // The Serializable value passes through unchanged in both directions, with no copy made
        // here.
        return this._delegate.get_val();
    }

    @Override
    public void insert_octet_seq(byte[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_octet_seq(value);
    }

    @Override
    public void insert_typecode(TypeCode value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_typecode(value);
    }

    @Override
    public long get_longlong() throws InvalidValue, TypeMismatch {
        return this._delegate.get_longlong();
    }

    @Override
    public DynAny member() throws InvalidValue {
        return this._delegate.member();
    }

    @Override
    public void insert_any(Any value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_any(value);
    }

    @Override
    public void set_to_default_member() throws TypeMismatch {
        // This and set_to_no_active_member change the delegate's active member. Only TypeMismatch
        // is declared, so the delegate reports an unsuitable union type through it.
        this._delegate.set_to_default_member();
    }

    @Override
    public int get_ulong() throws InvalidValue, TypeMismatch {
        return this._delegate.get_ulong();
    }

    @Override
    public byte get_octet() throws InvalidValue, TypeMismatch {
        return this._delegate.get_octet();
    }

    @Override
    public void insert_ulonglong(long value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_ulonglong(value);
    }

    @Override
    public void set_to_no_active_member() throws TypeMismatch {
        this._delegate.set_to_no_active_member();
    }

    @Override
    public void insert_char_seq(char[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_char_seq(value);
    }

    @Override
    public int get_long() throws InvalidValue, TypeMismatch {
        return this._delegate.get_long();
    }

    @Override
    public void insert_val(Serializable value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_val(value);
    }

    @Override
    public boolean get_boolean() throws InvalidValue, TypeMismatch {
        return this._delegate.get_boolean();
    }

    @Override
    public boolean has_no_active_member() {
        // Reflects the last member change made on the delegate by any caller, not only calls
        // through this tie.
        return this._delegate.has_no_active_member();
    }

    @Override
    public void insert_ulong_seq(int[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_ulong_seq(value);
    }

    @Override
    public byte[] get_octet_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_octet_seq();
    }

    @Override
    public double get_longdouble() throws InvalidValue, TypeMismatch {
        return this._delegate.get_longdouble();
    }

    @Override
    public boolean next() {
        return this._delegate.next();
    }

    @Override
    public void set_discriminator(DynAny d) throws TypeMismatch {
        // The discriminator argument goes to the delegate unchanged. Whatever member change
        // follows from the new discriminator happens there, and TypeMismatch from it propagates.
        this._delegate.set_discriminator(d);
    }

    @Override
    public void insert_double_seq(double[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_double_seq(value);
    }

    @Override
    public DynAny copy() {
        // The copy is not wrapped in a new tie, so callers get the delegate's own DynAny type
        // rather than a DynUnionLocalTie.
        return this._delegate.copy();
    }

    @Override
    public void insert_longdouble(double value) throws InvalidValue, TypeMismatch {
        // Long double travels as a Java double in both insert and get, so the IDL type's extra
        // precision is not represented at this layer.
        this._delegate.insert_longdouble(value);
    }

    @Override
    public void insert_longdouble_seq(double[] value) throws InvalidValue, TypeMismatch {
        this._delegate.insert_longdouble_seq(value);
    }

    @Override
    public short[] get_short_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_short_seq();
    }

    @Override
    public char[] get_wchar_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_wchar_seq();
    }

    @Override
    public void insert_ulong(int value) throws InvalidValue, TypeMismatch {
        // Unsigned values use the signed Java type of the same width as a bit pattern; for
        // example, an unsigned long of 4000000000 arrives as the int -294967296 and is passed on
        // unchanged.
        this._delegate.insert_ulong(value);
    }

    @Override
    public float[] get_float_seq() throws InvalidValue, TypeMismatch {
        return this._delegate.get_float_seq();
    }

    @Override
    public double get_double() throws InvalidValue, TypeMismatch {
        return this._delegate.get_double();
    }
}
