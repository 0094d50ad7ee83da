/*
 * Adapts any DynArrayOperations implementation to the local DynArray object type by extending
 * _DynArrayLocalBase and passing each call straight through to a delegate held in one field. The
 * tie keeps no state of its own beyond that reference, so the current component position, the
 * stored value and its type code all live in the delegate. The delegate is set by the constructor
 * and can be read or swapped later through the two _delegate methods. Every operation returns the
 * delegate's result and lets its InvalidValue or TypeMismatch exceptions propagate unchanged.
 */
package org.omg.DynamicAny;

import java.io.Serializable;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.DynamicAny.DynAnyPackage.InvalidValue;
import org.omg.DynamicAny.DynAnyPackage.TypeMismatch;

public class DynArrayLocalTie extends _DynArrayLocalBase {
	/**
	 * Fixed serialization version for this class. Only the field declared here is added to what
	 * the base class serializes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The target of every forwarded call; it is not checked for null, so a null delegate makes
	 * each operation throw NullPointerException when called rather than when it is set.
	 */
	private DynArrayOperations _delegate;

	/**
	 * Stores the given implementation as is; no copy is made and null is accepted here.
	 */
	public DynArrayLocalTie(DynArrayOperations delegate) {
		_delegate = delegate;
	}

	/**
	 * Returns the same reference the tie forwards to, so callers can reach implementation methods
	 * that the DynArray interface does not expose.
	 */
	public DynArrayOperations _delegate() {
		return _delegate;
	}

	/**
	 * Replaces the target for all later calls; because position and value belong to the delegate,
	 * swapping it in the middle of a traversal continues from the new delegate's current position,
	 * not the old one.
	 */
	public void _delegate(DynArrayOperations delegate) {
		_delegate = delegate;
	}

	public void insert_long(int value) throws InvalidValue, TypeMismatch {
		_delegate.insert_long(value);
	}

	/**
	 * Cursor moves (rewind, seek and next) only change the delegate's position; the tie records
	 * nothing, so calls made directly on the delegate and calls made through the tie share one
	 * cursor.
	 */
	public void rewind() {
		_delegate.rewind();
	}

	public void insert_short_seq(short[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_short_seq(value);
	}

	/**
	 * The count comes entirely from the delegate, so it reflects whatever array the delegate
	 * currently holds.
	 */
	public int component_count() {
		return _delegate.component_count();
	}

	/**
	 * Hands the other DynAny to the delegate unchanged; any type check and the TypeMismatch it may
	 * raise come from the delegate.
	 */
	public void assign(DynAny dyn_any) throws TypeMismatch {
		_delegate.assign(dyn_any);
	}

	public char get_char() throws InvalidValue, TypeMismatch {
		return _delegate.get_char();
	}

	public void insert_dyn_any(DynAny value) throws InvalidValue, TypeMismatch {
		_delegate.insert_dyn_any(value);
	}

	public long[] get_ulonglong_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_ulonglong_seq();
	}

	/**
	 * Loading a new value from an Any is done wholly by the delegate, and the InvalidValue or
	 * TypeMismatch it throws reaches the caller unchanged.
	 */
	public void from_any(Any value) throws InvalidValue, TypeMismatch {
		_delegate.from_any(value);
	}

	public boolean[] get_boolean_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_boolean_seq();
	}

	public void insert_ushort_seq(short[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_ushort_seq(value);
	}

	public void insert_float_seq(float[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_float_seq(value);
	}

	public void insert_boolean(boolean value) throws InvalidValue, TypeMismatch {
		_delegate.insert_boolean(value);
	}

	public double[] get_longdouble_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_longdouble_seq();
	}

	public void insert_char(char value) throws InvalidValue, TypeMismatch {
		_delegate.insert_char(value);
	}

	public boolean equal(DynAny dyn_any) {
		return _delegate.equal(dyn_any);
	}

	public org.omg.CORBA.Object get_reference() throws InvalidValue, TypeMismatch {
		return _delegate.get_reference();
	}

	/**
	 * The resulting Any is produced by the delegate and returned without change.
	 */
	public Any to_any() {
		return _delegate.to_any();
	}

	/**
	 * The element array is passed through by reference; it is the delegate that decides whether
	 * the length and element types are acceptable.
	 */
	public void set_elements_as_dyn_any(DynAny[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.set_elements_as_dyn_any(value);
	}

	public int[] get_ulong_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_ulong_seq();
	}

	public void insert_long_seq(int[] value) throws InvalidValue, TypeMismatch {
		_delegate.insert_long_seq(value);
	}

	public void insert_double(double value) throws InvalidValue, TypeMismatch {
		_delegate.insert_double(value);
	}

	public void insert_short(short value) throws InvalidValue, TypeMismatch {
		_delegate.insert_short(value);
	}

	public short get_short() throws InvalidValue, TypeMismatch {
		return _delegate.get_short();
	}

	/**
	 * Returns the delegate's array directly, without wrapping or copying it in the tie.
	 */
	public Any[] get_elements() {
		return _delegate.get_elements();
	}

	public void insert_longlong_seq(long[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_longlong_seq(value);
	}

	public void insert_reference(org.omg.CORBA.Object value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_reference(value);
	}

	public String get_string() throws InvalidValue, TypeMismatch {
		return _delegate.get_string();
	}

	public void insert_wchar_seq(char[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_wchar_seq(value);
	}

	public short get_ushort() throws InvalidValue, TypeMismatch {
		return _delegate.get_ushort();
	}

	public TypeCode type() {
		return _delegate.type();
	}

	public DynAny get_dyn_any() throws InvalidValue, TypeMismatch {
		return _delegate.get_dyn_any();
	}

	/**
	 * The component returned is the delegate's object, so later changes made through it act on the
	 * delegate's value, not on anything held by the tie.
	 */
	public DynAny current_component() throws TypeMismatch {
		return _delegate.current_component();
	}

	public int[] get_long_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_long_seq();
	}

	public void insert_wchar(char value) throws InvalidValue, TypeMismatch {
		_delegate.insert_wchar(value);
	}

	public boolean seek(int index) {
		return _delegate.seek(index);
	}

	public char[] get_char_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_char_seq();
	}

	public TypeCode get_typecode() throws InvalidValue, TypeMismatch {
		return _delegate.get_typecode();
	}

	public void insert_wstring(String value) throws InvalidValue, TypeMismatch {
		_delegate.insert_wstring(value);
	}

	public void insert_string(String value) throws InvalidValue, TypeMismatch {
		_delegate.insert_string(value);
	}

	public void insert_longlong(long value) throws InvalidValue, TypeMismatch {
		_delegate.insert_longlong(value);
	}

	public void insert_octet(byte value) throws InvalidValue, TypeMismatch {
		_delegate.insert_octet(value);
	}

	public void insert_ushort(short value) throws InvalidValue, TypeMismatch {
		_delegate.insert_ushort(value);
	}

	public String get_wstring() throws InvalidValue, TypeMismatch {
		return _delegate.get_wstring();
	}

	public void insert_float(float value) throws InvalidValue, TypeMismatch {
		_delegate.insert_float(value);
	}

	/**
	 * Only the delegate is told to destroy itself; the tie still holds the reference afterwards,
	 * so later calls still go to the destroyed delegate.
	 */
	public void destroy() {
		_delegate.destroy();
	}

	public void insert_boolean_seq(boolean[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_boolean_seq(value);
	}

	public DynAny[] get_elements_as_dyn_any() {
		return _delegate.get_elements_as_dyn_any();
	}

	public long get_ulonglong() throws InvalidValue, TypeMismatch {
		return _delegate.get_ulonglong();
	}

	public long[] get_longlong_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_longlong_seq();
	}

	public Any get_any() throws InvalidValue, TypeMismatch {
		return _delegate.get_any();
	}

	public char get_wchar() throws InvalidValue, TypeMismatch {
		return _delegate.get_wchar();
	}

	public short[] get_ushort_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_ushort_seq();
	}

	public double[] get_double_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_double_seq();
	}

	public float get_float() throws InvalidValue, TypeMismatch {
		return _delegate.get_float();
	}

	public void insert_ulonglong_seq(long[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_ulonglong_seq(value);
	}

	public Serializable get_val() throws InvalidValue, TypeMismatch {
		return _delegate.get_val();
	}

	public void insert_octet_seq(byte[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_octet_seq(value);
	}

	public void insert_typecode(TypeCode value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_typecode(value);
	}

	public long get_longlong() throws InvalidValue, TypeMismatch {
		return _delegate.get_longlong();
	}

	public void insert_any(Any value) throws InvalidValue, TypeMismatch {
		_delegate.insert_any(value);
	}

	/**
	 * Mirrors set_elements_as_dyn_any but takes Any values; validation and any InvalidValue or
	 * TypeMismatch come from the delegate.
	 */
	public void set_elements(Any[] value) throws InvalidValue, TypeMismatch {
		_delegate.set_elements(value);
	}

	public int get_ulong() throws InvalidValue, TypeMismatch {
		return _delegate.get_ulong();
	}

	public byte get_octet() throws InvalidValue, TypeMismatch {
		return _delegate.get_octet();
	}

	public void insert_ulonglong(long value) throws InvalidValue, TypeMismatch {
		_delegate.insert_ulonglong(value);
	}

	public int get_long() throws InvalidValue, TypeMismatch {
		return _delegate.get_long();
	}

	public void insert_char_seq(char[] value) throws InvalidValue, TypeMismatch {
		_delegate.insert_char_seq(value);
	}

	public boolean get_boolean() throws InvalidValue, TypeMismatch {
		return _delegate.get_boolean();
	}

	public void insert_val(Serializable value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_val(value);
	}

	public void insert_ulong_seq(int[] value) throws InvalidValue, TypeMismatch {
		_delegate.insert_ulong_seq(value);
	}

	public byte[] get_octet_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_octet_seq();
	}

	public double get_longdouble() throws InvalidValue, TypeMismatch {
		return _delegate.get_longdouble();
	}

	/**
	 * The boolean result is the delegate's answer about its own cursor; the tie does not track
	 * position between calls.
	 */
	public boolean next() {
		return _delegate.next();
	}

	public void insert_double_seq(double[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_double_seq(value);
	}

	/**
	 * The copy is whatever object the delegate returns, not a new tie wrapped around it.
	 */
	public DynAny copy() {
		return _delegate.copy();
	}

	public void insert_longdouble(double value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_longdouble(value);
	}

	public void insert_longdouble_seq(double[] value) throws InvalidValue,
			TypeMismatch {
		_delegate.insert_longdouble_seq(value);
	}

	public short[] get_short_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_short_seq();
	}

	public char[] get_wchar_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_wchar_seq();
	}

	public void insert_ulong(int value) throws InvalidValue, TypeMismatch {
		_delegate.insert_ulong(value);
	}

	public float[] get_float_seq() throws InvalidValue, TypeMismatch {
		return _delegate.get_float_seq();
	}

	public double get_double() throws InvalidValue, TypeMismatch {
		return _delegate.get_double();
	}
}
