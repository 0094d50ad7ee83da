/*
 * Client-side proxy for an interface repository entry that describes a native type. Each call
 * either marshals a request to a remote object and reads the reply, or, when the ORB reports the
 * target as colocated, passes the call straight to the local servant. Every method runs the same
 * loop. The remote branch builds the request with _request, sends it with _invoke, reads the
 * result, and retries when the ORB throws RemarshalException. The local branch gets the servant
 * from _servant_preinvoke, calls it through NativeDefOperations, and pairs that call with
 * _servant_postinvoke. Attribute accessors use the _get_ and _set_ operation names, while
 * describe, destroy and move use their plain names.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Extends ObjectImpl so the ORB's delegate carries the request; this class adds only the
 * marshalling and local dispatch for each NativeDef call.
 */
public class _NativeDefStub
        extends ObjectImpl
        implements NativeDef
{

	/**
	 * Fixed serialization id; changing it makes stubs serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Handed to _servant_preinvoke on every local call, so the ORB can check that the colocated
	 * servant implements NativeDefOperations before the stub casts it.
	 */
	public static final Class _opsClass = org.omg.CORBA.NativeDefOperations.class;

	/**
	 * Repository ids this proxy reports, most derived first, and there are five of them. Type
	 * checks and narrowing compare against these entries, so an id left out here makes such a
	 * check fail for that interface.
	 */
	private String[] ids = {
			"IDL:omg.org/CORBA/NativeDef:1.0",
			"IDL:omg.org/CORBA/Contained:1.0",
			"IDL:omg.org/CORBA/IDLType:1.0",
			"IDL:omg.org/CORBA/TypedefDef:1.0",
			"IDL:omg.org/CORBA/IRObject:1.0"
	};

	@Override
	public String[] _ids()
	{
		// Returns the field itself, not a copy, so a caller that writes into the array changes the
		// ids this instance reports.
		return ids;
	}

	/* ----------------------------------------------------------------------
	 * Begin the operations definitions.
	 * ---------------------------------------------------------------------- */

	@Override
	public DefinitionKind def_kind()
	{
		// The loop exists only for retries. A RemarshalException in the remote branch, or a null
		// from _servant_preinvoke in the local branch, falls through to another pass; every other
		// path returns or throws.
		while(true) {
			// Locality is asked again on each pass, so a target that became colocated, or stopped
			// being colocated, between retries takes the matching branch.
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// The name follows the attribute read form _get_<attribute>. Passing true asks
					// for a reply, which is required here because the result is read from it.
					_output = this._request("_get_def_kind", true);

					// _invoke sends the request and waits for the reply. A user exception arrives
					// as ApplicationException, and a request to resend arrives as
					// RemarshalException.
					_input = this._invoke(_output);

					// DefinitionKindHelper decodes the enum value; it has to read exactly the type
					// the server wrote, or the stream falls out of step.
					DefinitionKind _result = DefinitionKindHelper.read(_input);

					return _result;
				}
				catch(final ApplicationException _exception) {
					// The attribute declares no user exceptions, so any ApplicationException is
					// treated as unexpected and only its repository id is kept for the message.
					final String _exception_id = _exception.getId();

					try {
						// The reply stream is closed before rethrowing. If closing fails, the
						// IOException text replaces the exception id in the thrown message.
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					// Runs on every exit, including the RemarshalException case that the empty
					// catch swallows, so each retry starts with fresh streams. _output is null
					// only when _request itself threw.
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					// _input is still null when _invoke threw, and is passed to _releaseReply as
					// is.
					this._releaseReply(_input);
				}
			}
			else {
				// Uses the same operation name as the remote path. A null result means the servant
				// cannot serve this call locally right now, and continue sends the call back
				// through the locality check.
				final ServantObject _so = this._servant_preinvoke("_get_def_kind", _opsClass);
				if(_so == null) {
					continue;
				}
				// This cast depends on the ORB having matched the servant against _opsClass inside
				// _servant_preinvoke.
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					final DefinitionKind _result = _localServant.def_kind();
					// ServantObjectExt is optional. The ORB is told how the call ended only when
					// it supplies that subtype, and this happens before postinvoke runs in
					// finally.
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					// Runtime exceptions from the servant are reported to the ORB and then
					// rethrown unchanged to the caller.
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					// Errors get the same treatment. No checked exception needs catching, because
					// the servant method compiles here without one being handled.
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					// Every _servant_preinvoke that returned a servant must be matched by this
					// call, even when the servant throws; that is why it sits in finally.
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public TypeCode type()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// Reads the type attribute, whose id appears in the list above.
					_output = this._request("_get_type", true);

					_input = this._invoke(_output);

					// The TypeCode is decoded with the stream's own reader rather than a helper
					// class.
					TypeCode _result = _input.read_TypeCode();

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					// The repository id of the unexpected exception is the only detail that
					// reaches the caller.
					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				// Local path for the same attribute. The ORB may refuse it, and the loop then
				// retries.
				final ServantObject _so = this._servant_preinvoke("_get_type", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The servant's TypeCode is returned directly, with no marshalling step in
					// between.
					final TypeCode _result = _localServant.type();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public String absolute_name()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// A read-only accessor: no arguments are written between _request and _invoke.
					_output = this._request("_get_absolute_name", true);

					_input = this._invoke(_output);

					// The name is read as a plain string; its form is whatever the server sends.
					String _result = _input.read_string();

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					// The same unexpected-exception handling as the other accessors, keyed on the
					// repository id.
					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_get_absolute_name", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local result goes back unchanged; no copy is made through a stream.
					final String _result = _localServant.absolute_name();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public void id(final String _value)
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// The write form of the id attribute; the new value is the only argument.
					_output = this._request("_set_id", true);

					// Arguments must be written after _request and before _invoke, in the order
					// the server reads them.
					_output.write_string(_value);

					// The reply carries no result, but because a reply was requested, _invoke
					// still waits for it, so a server-side failure shows up here.
					_input = this._invoke(_output);

					// _input is kept only so that finally can release the reply.
					return;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_set_id", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local setter receives the same String reference the caller passed in.
					_localServant.id(_value);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public String name()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// Reads the name attribute, which is the counterpart of the _set_name request
					// further down.
					_output = this._request("_get_name", true);

					_input = this._invoke(_output);

					// Decoded as a string, matching what the server writes for this attribute.
					String _result = _input.read_string();

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_get_name", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local servant's own name() value is returned as the attribute.
					final String _result = _localServant.name();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public String version()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// Reads the version attribute; the setter overload further down writes it.
					_output = this._request("_get_version", true);

					_input = this._invoke(_output);

					// The version comes back as an ordinary string.
					String _result = _input.read_string();

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_get_version", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local call returns the servant's value directly.
					final String _result = _localServant.version();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public Description describe()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// describe is an operation, not an attribute, so its name has no _get_ prefix.
					_output = this._request("describe", true);

					_input = this._invoke(_output);

					// DescriptionHelper decodes the whole Description struct from the reply in one
					// call.
					Description _result = DescriptionHelper.read(_input);

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("describe", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local Description object is handed back as the servant built it.
					final Description _result = _localServant.describe();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public void version(final String _value)
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// The write form of the version attribute. It shares its Java name with the
					// getter and differs only by the argument.
					_output = this._request("_set_version", true);

					// The single string argument is written before the request is sent.
					_output.write_string(_value);

					_input = this._invoke(_output);

					return;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_set_version", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local setter goes straight to the servant, with no stream involved.
					_localServant.version(_value);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public String id()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// Reads the id attribute; the id(String) setter above writes it through
					// _set_id.
					_output = this._request("_get_id", true);

					_input = this._invoke(_output);

					// The id is read as a plain string from the reply.
					String _result = _input.read_string();

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_get_id", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local servant's id is returned as is.
					final String _result = _localServant.id();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public Repository containing_repository()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// Asks for the repository that holds this definition.
					_output = this._request("_get_containing_repository", true);

					_input = this._invoke(_output);

					// RepositoryHelper.read turns the object reference in the reply into a
					// Repository; the method's return type is that object.
					Repository _result = RepositoryHelper.read(_input);

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_get_containing_repository", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// Locally, the servant's Repository object is returned without being
					// marshalled.
					final Repository _result = _localServant.containing_repository();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public void destroy()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// Takes no arguments and returns nothing. A reply is still requested, so
					// completion or failure is known before the method returns.
					_output = this._request("destroy", true);

					// A failure raised by the server surfaces from _invoke. Once it returns, the
					// method returns at once.
					_input = this._invoke(_output);

					return;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				// The local path follows the same preinvoke and postinvoke pairing as every other
				// method.
				final ServantObject _so = this._servant_preinvoke("destroy", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// Any runtime exception from the servant's destroy reaches the caller after
					// the ORB has been told of it.
					_localServant.destroy();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public Container defined_in()
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// Reads the container that holds this definition.
					_output = this._request("_get_defined_in", true);

					_input = this._invoke(_output);

					// ContainerHelper.read decodes the object reference in the reply as a
					// Container.
					Container _result = ContainerHelper.read(_input);

					return _result;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				final ServantObject _so = this._servant_preinvoke("_get_defined_in", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The local servant's container is returned without any marshalling.
					final Container _result = _localServant.defined_in();
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return _result;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public void move(final Container new_container, final String new_name, final String new_version)
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// The only request here with more than one argument; all of them go out in the
					// same message.
					_output = this._request("move", true);

					// Arguments are written in declaration order: the container reference first,
					// then the name and the version. The server reads them in that order, so
					// changing the order breaks the call.
					ContainerHelper.write(_output, new_container);

					// The strings follow the reference on the same stream, so new_name must come
					// before new_version.
					_output.write_string(new_name);

					_output.write_string(new_version);

					// The request is sent only after all three arguments are written, and it waits
					// for the server's reply.
					_input = this._invoke(_output);

					return;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				// The local dispatch uses the plain operation name move, the same name the remote
				// request uses.
				final ServantObject _so = this._servant_preinvoke("move", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// Locally, the three arguments go to the servant unchanged and in the same
					// order.
					_localServant.move(new_container, new_name, new_version);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	@Override
	public void name(final String _value)
	{
		while(true) {
			if(!this._is_local()) {
				InputStream _input = null;
				OutputStream _output = null;

				try {
					// The write form of the name attribute. It pairs with name(), which reads it
					// through _get_name.
					_output = this._request("_set_name", true);

					// The single argument is written before _invoke sends the request.
					_output.write_string(_value);

					_input = this._invoke(_output);

					// Success ends the loop; a RemarshalException instead skips this return and
					// resends the request.
					return;
				}
				catch(final ApplicationException _exception) {
					final String _exception_id = _exception.getId();

					try {
						_exception.getInputStream().close();
					}
					catch(final IOException ioEx) {
						throw new RuntimeException("Unexpected exception " + ioEx.toString());
					}

					throw new RuntimeException("Unexpected exception " + _exception_id);
				}
				catch(final RemarshalException _exception) {
				}
				finally {
					if(_output != null) {
						try {
							_output.close();
						}
						catch(final IOException ioEx) {
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
					}

					this._releaseReply(_input);
				}
			}
			else {
				// If the ORB returns no servant here, the continue below goes back to the
				// _is_local check.
				final ServantObject _so = this._servant_preinvoke("_set_name", _opsClass);
				if(_so == null) {
					continue;
				}
				final NativeDefOperations _localServant = (NativeDefOperations)_so.servant;

				try {
					// The value goes to the servant's name setter directly.
					_localServant.name(_value);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}

					return;
				}
				catch(final java.lang.RuntimeException e) {
					final Exception err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				catch(final java.lang.Error e) {
					final Throwable err = e;
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(err);
					}
					throw e;
				}
				finally {
					// Postinvoke runs even when the setter throws, closing the pairing opened by
					// _servant_preinvoke.
					this._servant_postinvoke(_so);
				}
			}
		}
	}

}
