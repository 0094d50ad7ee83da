package org.omg.Security;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Pairs a right name with the family that scopes it.
 */
public final class Right implements IDLEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The name of the right
	 */
	public String right = "";

	/**
	 * The family of the right
	 */
	public ExtensibleFamily rights_family;

	public Right () {
	}

	/**
	 * Stores both arguments as given, so a null right replaces the empty-string default.
	 */
	public Right (final ExtensibleFamily _rights_family, final String _right) {
		rights_family = _rights_family;
		right = _right;
	}
}
