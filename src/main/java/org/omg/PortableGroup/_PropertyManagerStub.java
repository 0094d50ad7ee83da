/*
 * Client-side proxy that forwards eight property-management operations on a PropertyManager
 * object, either through the ORB or straight to a servant in the same process. Every operation
 * runs the same loop, and each pass asks _is_local which path to take. On the remote path it opens
 * a request named after the operation, writes the arguments in declaration order and invokes it. A
 * getter then decodes a Property array from the reply, and user exceptions in a reply are rebuilt
 * from their repository id. On the local path it gets the servant through _servant_preinvoke,
 * calls it directly, reports completion through ServantObjectExt and always pairs the call with
 * _servant_postinvoke; a remarshal or a refused preinvoke restarts the loop.
 */
package org.omg.PortableGroup;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * This class provides the client-side stub for interface <code>PropertyManager</code>.
 */
public class _PropertyManagerStub
	extends
		ObjectImpl
	implements
		PropertyManager
{
    private static final long serialVersionUID = 1L;


	/**
	 * Passed to _servant_preinvoke in every local branch as the type the collocated servant must
	 * have; the cast to PropertyManagerOperations that follows each such call relies on it.
	 */
	public static final java.lang.Class _opsClass = PropertyManagerOperations.class;

	/**
	 * Type id.
	 */
	private String[] ids = new String[] {
		"IDL:omg.org/PortableGroup/PropertyManager:1.0",
};

	/**
	 * Type ids.
	 */
	@Override
	public String[] _ids() {
		// Returns the instance field itself, not a copy: a one-element array holding the single
		// repository id this stub declares.
		return ids;
	}

	/**
	 * Operation remove_default_properties
	 */
	@Override
	public void remove_default_properties(final Property[] props) throws org.omg.PortableGroup.InvalidProperty, org.omg.PortableGroup.UnsupportedProperty {
		// The loop ends only by return or throw, and each continue restarts the whole call,
		// locality check included. For example, a remarshal on the first pass followed by success
		// on the second builds and sends two separate requests.
		while (true) {
			// Re-evaluated on every pass because a retry, or a null result from preinvoke, can
			// move the call from one path to the other.
			if (!this._is_local()) {
				// Both streams start null so the finally block can tell how far the call got; _is
				// stays null whenever _invoke did not return normally.
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// The true flag requests a reply, so _invoke waits for the server's answer and
					// can surface its exceptions here.
					_os = this._request("remove_default_properties", true);
					// The property sequence is the only argument and is marshaled by
					// PropertiesHelper; the server reads arguments in the same order they are
					// written.
					PropertiesHelper.write(_os, props);
					// Nothing is read from the reply of this void operation, but the stream is
					// kept so the finally block can release it.
					_is = this._invoke (_os);
					// The finally block runs before control returns, so the request stream is
					// closed and the reply released before the caller resumes.
					return;
				}
				catch (final RemarshalException _exception) {
					// retry, checking again whether the target is local
					continue;
				}
				catch (final ApplicationException _exception) {
					// An ApplicationException carries a user exception declared in IDL; its
					// repository id selects the helper that rebuilds the typed exception from the
					// exception's input stream.
					try {
						final String _id = _exception.getId();
						if (_id.equals("IDL:omg.org/PortableGroup/InvalidProperty:1.0")) {
							// An id ending in InvalidProperty:1.0 makes InvalidPropertyHelper.read
							// decode the body, and the result is thrown as the declared checked
							// exception.
							throw org.omg.PortableGroup.InvalidPropertyHelper.read (_exception.getInputStream());
						} else if (_id.equals("IDL:omg.org/PortableGroup/UnsupportedProperty:1.0")) {
							throw org.omg.PortableGroup.UnsupportedPropertyHelper.read (_exception.getInputStream());
						} else {
							// Any id other than the two declared exceptions is wrapped in an
							// unchecked RuntimeException that carries the id in its message.
							throw new RuntimeException("Unexpected exception " + _id);
						}
					}
					finally {
						// Runs whichever branch above threw, so the exception stream is closed
						// after the helper has read it or after the id was found to be unknown.
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex4) {
							throw new RuntimeException("Unexpected exception " + ex4.toString());
						}
					}
				} finally {
					// _os is null only when _request itself failed, in which case there is nothing
					// to close.
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex5) {
							throw new RuntimeException("Unexpected exception " + ex5.toString());
						}
					}
					// Reached on every exit, including the remarshal retry, because finally runs
					// before continue takes effect; _is may still be null here.
					this._releaseReply(_is);
				}
			} else {
				// Asks for the collocated servant for this operation, typed by _opsClass; any
				// non-null result must be matched by the _servant_postinvoke in the finally block
				// below.
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("remove_default_properties",_opsClass);
				// A null result means the servant can't be used locally on this pass, so the loop
				// starts over and may take the remote branch.
				if (_so2==null) {
					continue;
				}
				// The servant is cast to the operations interface, which is the type named to
				// preinvoke through _opsClass.
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					_self.remove_default_properties(props);
					// Only ServantObjectExt offers completion callbacks, so a plain ServantObject
					// result skips the notification and simply returns.
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return;
				}
				catch (final org.omg.PortableGroup.InvalidProperty _ex) {
					// Each declared user exception, and any RuntimeException or Error, is reported
					// through exceptionalCompletion and then rethrown unchanged to the caller.
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final org.omg.PortableGroup.UnsupportedProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.RuntimeException _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Runs on every exit from the try, matching the successful preinvoke; it is
					// skipped when preinvoke returned null, because that continue happens before
					// the try.
					_servant_postinvoke(_so2);
				}
			}
		}
	}

	/**
	 * Operation set_properties_dynamically
	 */
	@Override
	public void set_properties_dynamically(final org.omg.CORBA.Object group, final Property[] overrides) throws org.omg.PortableGroup.InvalidProperty, org.omg.PortableGroup.ObjectGroupNotFound, org.omg.PortableGroup.UnsupportedProperty {
		// Same retry loop as above, but with two arguments and three declared user exceptions.
		while (true) {
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = this._request("set_properties_dynamically", true);
					// The group reference is written before the overrides, matching the parameter
					// order the server reads; swapping these two writes would misalign the
					// request.
					_os.write_Object(group);
					PropertiesHelper.write(_os, overrides);
					_is = this._invoke (_os);
					return;
				}
				catch (final RemarshalException _exception) {
					continue;
				}
				catch (final ApplicationException _exception) {
					try {
						final String _id = _exception.getId();
						// Three repository ids are checked, one for each exception in the throws
						// clause; ObjectGroupNotFound is the case the default-property operations
						// lack.
						if (_id.equals("IDL:omg.org/PortableGroup/InvalidProperty:1.0")) {
							throw org.omg.PortableGroup.InvalidPropertyHelper.read (_exception.getInputStream());
						} else if (_id.equals("IDL:omg.org/PortableGroup/ObjectGroupNotFound:1.0")) {
							throw org.omg.PortableGroup.ObjectGroupNotFoundHelper.read (_exception.getInputStream());
						} else if (_id.equals("IDL:omg.org/PortableGroup/UnsupportedProperty:1.0")) {
							throw org.omg.PortableGroup.UnsupportedPropertyHelper.read (_exception.getInputStream());
						} else {
							// Reply exceptions with any other id reach the caller only as this
							// unchecked wrapper.
							throw new RuntimeException("Unexpected exception " + _id);
						}
					}
					finally {
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex4) {
							throw new RuntimeException("Unexpected exception " + ex4.toString());
						}
					}
				} finally {
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex5) {
							throw new RuntimeException("Unexpected exception " + ex5.toString());
						}
					}
					// Released on every exit, including after a remarshal, before the next pass
					// builds a fresh request.
					this._releaseReply(_is);
				}
			} else {
				// A fresh preinvoke is made on each local pass, and each success is paired with
				// the postinvoke in the finally block.
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("set_properties_dynamically",_opsClass);
				if (_so2==null) {
					continue;
				}
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					// The servant receives the same group and overrides objects that the caller
					// passed in.
					_self.set_properties_dynamically(group, overrides);
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return;
				}
				catch (final org.omg.PortableGroup.InvalidProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final org.omg.PortableGroup.ObjectGroupNotFound _ex) {
					// A missing group reported by the local servant goes through
					// exceptionalCompletion and is rethrown, just like the property exceptions.
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final org.omg.PortableGroup.UnsupportedProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.RuntimeException _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Paired with the preinvoke on this pass whether the servant returned or
					// threw.
					_servant_postinvoke(_so2);
				}
			}
		}
	}

	/**
	 * Operation get_default_properties
	 */
	@Override
	public Property[] get_default_properties() {
		// result is assigned only on successful paths and returned right after assignment, so the
		// stub never hands back this initial null itself.
		Property[] result = null;
		while (true) {
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// The operation takes no arguments, so the request goes straight from creation
					// to _invoke.
					_os = this._request("get_default_properties", true);
					_is = this._invoke (_os);
					// The reply carries the property sequence, which is decoded here before the
					// finally block releases the stream.
					result = PropertiesHelper.read(_is);
					return result;
				}
				catch (final RemarshalException _exception) {
					continue;
				}
				catch (final ApplicationException _exception) {
					try {
						final String _id = _exception.getId();
						// This operation declares no user exceptions, so every
						// ApplicationException, whatever its id, becomes a RuntimeException.
						throw new RuntimeException("Unexpected exception " + _id);
					}
					finally {
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex6) {
							throw new RuntimeException("Unexpected exception " + ex6.toString());
						}
					}
				} finally {
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex7) {
							throw new RuntimeException("Unexpected exception " + ex7.toString());
						}
					}
					// Released after the sequence has been read, since the return value is
					// computed before the finally block runs.
					this._releaseReply(_is);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("get_default_properties",_opsClass);
				if (_so2==null) {
					continue;
				}
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					// The servant's array is returned as it stands, with no marshaling on the
					// local path.
					result = _self.get_default_properties();
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return result;
				}
				catch (final java.lang.RuntimeException _ex) {
					// Only unchecked throwables can leave the servant call here, since the
					// operation declares no checked exceptions.
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Paired with the preinvoke above on every exit from the try.
					_servant_postinvoke(_so2);
				}
			}
		}
	}

	/**
	 * Operation get_type_properties
	 */
	@Override
	public Property[] get_type_properties(final String type_id) {
		// As in the other getters, result is returned only right after one of the two paths
		// assigns it.
		Property[] result = null;
		while (true) {
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = this._request("get_type_properties", true);
					// type_id is the only argument and is written as a CORBA string.
					_os.write_string(type_id);
					_is = this._invoke (_os);
					// The reply stream is decoded into a Property array before being released in
					// the finally block.
					result = PropertiesHelper.read(_is);
					return result;
				}
				catch (final RemarshalException _exception) {
					continue;
				}
				catch (final ApplicationException _exception) {
					try {
						final String _id = _exception.getId();
						// No user exceptions are declared, so any reply exception becomes a
						// RuntimeException naming its id.
						throw new RuntimeException("Unexpected exception " + _id);
					}
					finally {
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex8) {
							throw new RuntimeException("Unexpected exception " + ex8.toString());
						}
					}
				} finally {
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex9) {
							throw new RuntimeException("Unexpected exception " + ex9.toString());
						}
					}
					// Runs before the return and before a remarshal retry alike.
					this._releaseReply(_is);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("get_type_properties",_opsClass);
				if (_so2==null) {
					continue;
				}
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					// The local servant receives the same type_id string the caller passed.
					result = _self.get_type_properties(type_id);
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return result;
				}
				catch (final java.lang.RuntimeException _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Paired with the preinvoke on this pass.
					_servant_postinvoke(_so2);
				}
			}
		}
	}

	/**
	 * Operation set_type_properties
	 */
	@Override
	public void set_type_properties(final String type_id, final Property[] overrides) throws org.omg.PortableGroup.InvalidProperty, org.omg.PortableGroup.UnsupportedProperty {
		while (true) {
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// The request carries type_id followed by the overrides, the same order as the
					// parameters.
					_os = this._request("set_type_properties", true);
					_os.write_string(type_id);
					// The property sequence follows the string in the stream, so it must be
					// written second.
					PropertiesHelper.write(_os, overrides);
					_is = this._invoke (_os);
					return;
				}
				catch (final RemarshalException _exception) {
					continue;
				}
				catch (final ApplicationException _exception) {
					try {
						final String _id = _exception.getId();
						// The same two ids as the default-property operations are matched here;
						// ObjectGroupNotFound isn't possible because no group is involved.
						if (_id.equals("IDL:omg.org/PortableGroup/InvalidProperty:1.0")) {
							throw org.omg.PortableGroup.InvalidPropertyHelper.read (_exception.getInputStream());
						} else if (_id.equals("IDL:omg.org/PortableGroup/UnsupportedProperty:1.0")) {
							throw org.omg.PortableGroup.UnsupportedPropertyHelper.read (_exception.getInputStream());
						} else {
							throw new RuntimeException("Unexpected exception " + _id);
						}
					}
					finally {
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex10) {
							throw new RuntimeException("Unexpected exception " + ex10.toString());
						}
					}
				} finally {
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex11) {
							throw new RuntimeException("Unexpected exception " + ex11.toString());
						}
					}
					this._releaseReply(_is);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("set_type_properties",_opsClass);
				if (_so2==null) {
					continue;
				}
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					// A direct call: the servant receives the caller's type_id and overrides, and
					// nothing is copied through a stream.
					_self.set_type_properties(type_id, overrides);
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return;
				}
				catch (final org.omg.PortableGroup.InvalidProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final org.omg.PortableGroup.UnsupportedProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.RuntimeException _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Paired with the preinvoke on this pass, whichever way the try exits.
					_servant_postinvoke(_so2);
				}
			}
		}
	}

	/**
	 * Operation get_properties
	 */
	@Override
	public Property[] get_properties(final org.omg.CORBA.Object group) throws org.omg.PortableGroup.ObjectGroupNotFound {
		Property[] result = null;
		while (true) {
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = this._request("get_properties", true);
					// The group reference is the only argument and is marshaled as an object
					// reference.
					_os.write_Object(group);
					_is = this._invoke (_os);
					// The properties are decoded before the finally block releases the reply
					// stream.
					result = PropertiesHelper.read(_is);
					return result;
				}
				catch (final RemarshalException _exception) {
					continue;
				}
				catch (final ApplicationException _exception) {
					try {
						final String _id = _exception.getId();
						// ObjectGroupNotFound is the only declared user exception, so it is the
						// only id rebuilt into a typed exception.
						if (_id.equals("IDL:omg.org/PortableGroup/ObjectGroupNotFound:1.0")) {
							throw org.omg.PortableGroup.ObjectGroupNotFoundHelper.read (_exception.getInputStream());
						} else {
							throw new RuntimeException("Unexpected exception " + _id);
						}
					}
					finally {
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex12) {
							throw new RuntimeException("Unexpected exception " + ex12.toString());
						}
					}
				} finally {
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex13) {
							throw new RuntimeException("Unexpected exception " + ex13.toString());
						}
					}
					this._releaseReply(_is);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("get_properties",_opsClass);
				if (_so2==null) {
					continue;
				}
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					// The servant's result, or its ObjectGroupNotFound, reaches the caller
					// unchanged.
					result = _self.get_properties(group);
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return result;
				}
				catch (final org.omg.PortableGroup.ObjectGroupNotFound _ex) {
					// Reported through exceptionalCompletion before being rethrown, like the
					// unchecked cases below.
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.RuntimeException _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Paired with the preinvoke on this pass.
					_servant_postinvoke(_so2);
				}
			}
		}
	}

	/**
	 * Operation set_default_properties
	 */
	@Override
	public void set_default_properties(final Property[] overrides) throws org.omg.PortableGroup.InvalidProperty, org.omg.PortableGroup.UnsupportedProperty {
		while (true) {
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = this._request("set_default_properties", true);
					// The overrides sequence is the whole request body.
					PropertiesHelper.write(_os, overrides);
					_is = this._invoke (_os);
					return;
				}
				catch (final RemarshalException _exception) {
					continue;
				}
				catch (final ApplicationException _exception) {
					try {
						final String _id = _exception.getId();
						// The InvalidProperty and UnsupportedProperty ids are rebuilt into typed
						// exceptions; anything else falls through to the wrapper.
						if (_id.equals("IDL:omg.org/PortableGroup/InvalidProperty:1.0")) {
							throw org.omg.PortableGroup.InvalidPropertyHelper.read (_exception.getInputStream());
						} else if (_id.equals("IDL:omg.org/PortableGroup/UnsupportedProperty:1.0")) {
							throw org.omg.PortableGroup.UnsupportedPropertyHelper.read (_exception.getInputStream());
						} else {
							throw new RuntimeException("Unexpected exception " + _id);
						}
					}
					finally {
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex14) {
							throw new RuntimeException("Unexpected exception " + ex14.toString());
						}
					}
				} finally {
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex15) {
							throw new RuntimeException("Unexpected exception " + ex15.toString());
						}
					}
					// Released on every exit, including when a remarshal makes the loop try again.
					this._releaseReply(_is);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("set_default_properties",_opsClass);
				if (_so2==null) {
					continue;
				}
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					// A direct call with the caller's array; nothing is copied through a stream on
					// this path.
					_self.set_default_properties(overrides);
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return;
				}
				catch (final org.omg.PortableGroup.InvalidProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final org.omg.PortableGroup.UnsupportedProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.RuntimeException _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Paired with the preinvoke on this pass.
					_servant_postinvoke(_so2);
				}
			}
		}
	}

	/**
	 * Operation remove_type_properties
	 */
	@Override
	public void remove_type_properties(final String type_id, final Property[] removes) throws org.omg.PortableGroup.InvalidProperty, org.omg.PortableGroup.UnsupportedProperty {
		while (true) {
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = this._request("remove_type_properties", true);
					// type_id comes first, then the removal list, in the same order as the
					// parameters.
					_os.write_string(type_id);
					// The properties to remove use the same sequence encoding as the overrides in
					// the other setters.
					PropertiesHelper.write(_os, removes);
					_is = this._invoke (_os);
					return;
				}
				catch (final RemarshalException _exception) {
					continue;
				}
				catch (final ApplicationException _exception) {
					try {
						final String _id = _exception.getId();
						// The same two declared exceptions as set_type_properties are decoded by
						// repository id.
						if (_id.equals("IDL:omg.org/PortableGroup/InvalidProperty:1.0")) {
							throw org.omg.PortableGroup.InvalidPropertyHelper.read (_exception.getInputStream());
						} else if (_id.equals("IDL:omg.org/PortableGroup/UnsupportedProperty:1.0")) {
							throw org.omg.PortableGroup.UnsupportedPropertyHelper.read (_exception.getInputStream());
						} else {
							throw new RuntimeException("Unexpected exception " + _id);
						}
					}
					finally {
						try {
							_exception.getInputStream().close();
						}
						catch (final java.io.IOException ex16) {
							throw new RuntimeException("Unexpected exception " + ex16.toString());
						}
					}
				} finally {
					if (_os != null) {
						try {
							_os.close();
						}
						catch (final java.io.IOException ex17) {
							throw new RuntimeException("Unexpected exception " + ex17.toString());
						}
					}
					// Runs before the return, a retry or a thrown exception alike.
					this._releaseReply(_is);
				}
			} else {
				final org.omg.CORBA.portable.ServantObject _so2 = _servant_preinvoke("remove_type_properties",_opsClass);
				if (_so2==null) {
					continue;
				}
				final PropertyManagerOperations _self = (PropertyManagerOperations)_so2.servant;
				try {
					// The servant receives type_id and the removal list exactly as the caller
					// passed them.
					_self.remove_type_properties(type_id, removes);
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).normalCompletion();
					}
					return;
				}
				catch (final org.omg.PortableGroup.InvalidProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final org.omg.PortableGroup.UnsupportedProperty _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.RuntimeException _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				catch (final java.lang.Error _ex) {
					if (_so2 instanceof org.omg.CORBA.portable.ServantObjectExt) {
						((org.omg.CORBA.portable.ServantObjectExt)_so2).exceptionalCompletion(_ex);
					}
					throw _ex;
				}
				finally {
					// Paired with the preinvoke on this pass; a null preinvoke result never
					// reaches this block.
					_servant_postinvoke(_so2);
				}
			}
		}
	}
}
