/*
 * Client-side proxy that forwards each read, write or operation on a boxed-value-type repository
 * entry, either across the ORB or straight to a servant in the same process. Every method runs one
 * loop. When _is_local() is false, it marshals arguments into a request, invokes it and unmarshals
 * the reply. Otherwise it borrows the servant through _servant_preinvoke, calls it directly and
 * hands it back through _servant_postinvoke. A RemarshalException or a null servant restarts the
 * loop, so one call may be attempted several times. The only state is the static operations class
 * and the repository id list.
 */
package org.omg.CORBA;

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
 * Extends ObjectImpl, which supplies _request, _invoke, _releaseReply, _is_local,
 * _servant_preinvoke and _servant_postinvoke to every method. All methods repeat one pattern, so a
 * change to error handling has to be made in each of them.
 */
public class _ValueBoxDefStub extends ObjectImpl implements ValueBoxDef {

	/**
	 * Reads the def_kind attribute, whose reply body is one enum value decoded by
	 * DefinitionKindHelper. The method repeats until one attempt, remote or local, either returns
	 * or throws.
	 */
	public DefinitionKind def_kind() {
		// The loop exits only by return or throw. Each continue re-runs the locality check, so a
		// later attempt may take the other branch.
		while (true) {
			// Remote path, taken when the ORB reports no co-located servant for this reference.
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						// Attribute getters go on the wire as _get_ plus the attribute name. The
						// true flag asks for a reply, which is needed because the caller waits for
						// the value.
						$out = _request("_get_def_kind", true);
						// Sends the request and blocks for the reply. A user exception arrives as
						// ApplicationException and a request that must be resent arrives as
						// RemarshalException.
						$in = _invoke($out);
						DefinitionKind __result = DefinitionKindHelper.read($in);
						return __result;
					} catch (ApplicationException $ex) {
						// The repository id is taken first because the exception's stream is
						// closed next and only the id goes into the message.
						String _id = $ex.getId();
						try {
							// The user-exception body is closed before throwing. If closing fails,
							// that IOException is rewrapped and the original id is not reported.
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						// No user exceptions are expected for this attribute, so any id that
						// arrives ends up in a RuntimeException whose message carries that id.
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						// Retry: the finally block still runs first, closing this attempt's output
						// stream and releasing its reply before a new request is built.
						continue;
					}
				} finally {
					// $out stays null if _request itself threw, and then the close is skipped.
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					// Runs on every exit from the remote branch, including return, throw and
					// retry. $in is still null when _invoke threw, and the call is made with null
					// in that case.
					this._releaseReply($in);
				}
			} else {
				// Local path: asks the ORB for the servant under the same operation name the
				// remote path uses, passing _opsClass as the expected type.
				ServantObject $so = _servant_preinvoke("_get_def_kind", _opsClass);
				// A null ServantObject means no local servant was handed out for this attempt. The
				// loop restarts and checks locality again.
				if ($so == null) {
					continue;
				}
				try {
					// The cast relies on the servant matching _opsClass, the class given to
					// _servant_preinvoke above.
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					DefinitionKind $result;
					try {
						$result = $self.def_kind();
						// Only ServantObjectExt instances get completion callbacks. A plain
						// ServantObject gets just the _servant_postinvoke in the finally block.
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						// The servant's own exception is rethrown unchanged after the ORB is told.
						// The remote path instead wraps user exceptions in RuntimeException.
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					// Pairs with the non-null _servant_preinvoke result and runs whether the
					// servant returned or threw.
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Reads the type attribute as a TypeCode through the same remote/local loop. Only the request
	 * name and the reader differ from def_kind.
	 */
	public TypeCode type() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_type", true);
						$in = _invoke($out);
						// TypeCode has its own reader on the input stream, so no helper class is
						// involved.
						TypeCode __result = $in.read_TypeCode();
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_type", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					TypeCode $result;
					try {
						$result = $self.type();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Reads the absolute_name string attribute. Both branches use the name _get_absolute_name, so
	 * the remote and local calls address the same attribute.
	 */
	public String absolute_name() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_absolute_name", true);
						$in = _invoke($out);
						String __result = $in.read_string();
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_absolute_name", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					String $result;
					try {
						$result = $self.absolute_name();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Writes the id attribute. The setter returns nothing, so the remote path sends the new string
	 * and reads nothing back.
	 */
	public void id(String id) {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						// Setters go out as _set_ plus the attribute name. The argument is written
						// after _request and before _invoke, because _invoke sends whatever the
						// stream holds at that moment.
						$out = _request("_set_id", true);
						$out.write_string(id);
						// The reply stream is kept only so that the finally block can release it.
						$in = _invoke($out);
						return;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_set_id", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					try {
						// Locally, the string is passed to the servant as is, with no marshalling.
						$self.id(id);
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
				} finally {
					_servant_postinvoke($so);
				}
				// Reached after _servant_postinvoke in the finally block, so the servant is handed
				// back before the method returns.
				return;
			}
		}
	}

	/**
	 * Reads the name attribute, one string in the reply, with the same retry loop as the other
	 * getters.
	 */
	public String name() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_name", true);
						$in = _invoke($out);
						String __result = $in.read_string();
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_name", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					String $result;
					try {
						$result = $self.name();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Reports the interfaces this proxy claims by returning the ids field, which lists ValueBoxDef
	 * first.
	 */
	@Override
	public String[] _ids() {
		return ids;
	}

	/**
	 * Reads the version string. Like the other getters, a remarshal or a null servant sends it
	 * round the loop again.
	 */
	public String version() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_version", true);
						$in = _invoke($out);
						String __result = $in.read_string();
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_version", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					String $result;
					try {
						$result = $self.version();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Reads the attribute that refers to the boxed type.
	 */
	public IDLType original_type_def() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_original_type_def", true);
						$in = _invoke($out);
						// IDLTypeHelper.read decodes the marshalled object reference in the reply
						// into an IDLType.
						IDLType __result = IDLTypeHelper.read($in);
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_original_type_def", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					IDLType $result;
					try {
						$result = $self.original_type_def();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Calls the describe operation. Unlike attribute accessors, operations go on the wire under
	 * their bare name, with no _get_ or _set_ prefix.
	 */
	public Description describe() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("describe", true);
						$in = _invoke($out);
						// DescriptionHelper decodes the reply into the ContainedPackage
						// Description type returned to the caller.
						Description __result = DescriptionHelper.read($in);
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("describe", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					Description $result;
					try {
						$result = $self.describe();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Sets the version string. It has the same shape as id(String): one string is marshalled
	 * before the invoke and there is no result.
	 */
	public void version(String version) {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_set_version", true);
						$out.write_string(version);
						$in = _invoke($out);
						return;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_set_version", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					try {
						$self.version(version);
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
				} finally {
					_servant_postinvoke($so);
				}
				return;
			}
		}
	}

	/**
	 * Replaces the boxed type reference.
	 */
	public void original_type_def(IDLType original_type_def) {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_set_original_type_def", true);
						// IDLTypeHelper.write marshals the reference into the request. The local
						// branch below instead receives the Java object directly.
						IDLTypeHelper.write($out, original_type_def);
						$in = _invoke($out);
						return;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_set_original_type_def", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					try {
						$self.original_type_def(original_type_def);
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
				} finally {
					_servant_postinvoke($so);
				}
				return;
			}
		}
	}

	/**
	 * Reads the id attribute, a single string in the reply. Its setter counterpart is id(String).
	 */
	public String id() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_id", true);
						$in = _invoke($out);
						String __result = $in.read_string();
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_id", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					String $result;
					try {
						$result = $self.id();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Reads the containing_repository attribute.
	 */
	public Repository containing_repository() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_containing_repository", true);
						$in = _invoke($out);
						// RepositoryHelper.read turns the reference in the reply into a
						// Repository.
						Repository __result = RepositoryHelper.read($in);
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_containing_repository", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					Repository $result;
					try {
						$result = $self.containing_repository();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Calls destroy, which takes no arguments and returns no result.
	 */
	public void destroy() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						// Even without a result, the request is built with a response expected, so
						// _invoke waits for the reply before returning.
						$out = _request("destroy", true);
						$in = _invoke($out);
						return;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("destroy", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					try {
						// Locally, the servant's destroy runs directly inside the
						// preinvoke/postinvoke pair.
						$self.destroy();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
				} finally {
					_servant_postinvoke($so);
				}
				return;
			}
		}
	}

	/**
	 * Reads the defined_in attribute, decoded into a Container by ContainerHelper on the remote
	 * path.
	 */
	public Container defined_in() {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_get_defined_in", true);
						$in = _invoke($out);
						Container __result = ContainerHelper.read($in);
						return __result;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_get_defined_in", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					Container $result;
					try {
						$result = $self.defined_in();
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
					return $result;
				} finally {
					_servant_postinvoke($so);
				}
			}
		}
	}

	/**
	 * Calls the move operation with three arguments and no result.
	 */
	public void move(Container new_container, String new_name, String new_version) {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("move", true);
						// Arguments are marshalled in declaration order: container, then name,
						// then version. For example, move(c, "Foo", "1.1") writes c, "Foo", "1.1".
						// Swapping the two string writes would make the server read "1.1" as the
						// name.
						ContainerHelper.write($out, new_container);
						$out.write_string(new_name);
						$out.write_string(new_version);
						$in = _invoke($out);
						return;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("move", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					try {
						// The local call passes the same three arguments directly, in the same
						// order, with no marshalling.
						$self.move(new_container, new_name, new_version);
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
				} finally {
					_servant_postinvoke($so);
				}
				return;
			}
		}
	}

	/**
	 * Writes the name attribute. The parameter is called _n here, while the wire name is
	 * _set_name.
	 */
	public void name(String _n) {
		while (true) {
			if (!_is_local()) {
				InputStream $in = null;
				OutputStream $out = null;
				try {
					try {
						$out = _request("_set_name", true);
						// The single string is the whole request body. Nothing is read from the
						// reply.
						$out.write_string(_n);
						$in = _invoke($out);
						return;
					} catch (ApplicationException $ex) {
						String _id = $ex.getId();
						try {
							$ex.getInputStream().close();
						} catch (java.io.IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					} catch (RemarshalException $ex) {
						continue;
					}
				} finally {
					if ($out != null) {
						try {
							$out.close();
						} catch (java.io.IOException e1) {
							throw new RuntimeException("Unexpected exception " + e1.toString());
						}
					}
					this._releaseReply($in);
				}
			} else {
				ServantObject $so = _servant_preinvoke("_set_name", _opsClass);
				if ($so == null) {
					continue;
				}
				try {
					ValueBoxDefOperations $self = (ValueBoxDefOperations) $so.servant;
					try {
						$self.name(_n);
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).normalCompletion();
						}
					} catch (RuntimeException $ex) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($ex);
						}
						throw $ex;
					} catch (Error $err) {
						if ($so instanceof ServantObjectExt) {
							((ServantObjectExt) $so).exceptionalCompletion($err);
						}
						throw $err;
					}
				} finally {
					_servant_postinvoke($so);
				}
				return;
			}
		}
	}

	private static final long serialVersionUID = 1;
	/**
	 * The expected servant type, passed to every _servant_preinvoke call. The local branch casts
	 * the returned servant to ValueBoxDefOperations.
	 */
	public static final java.lang.Class _opsClass = ValueBoxDefOperations.class;

	/**
	 * Repository ids returned by _ids, starting with ValueBoxDef, followed by Contained, IDLType,
	 * TypedefDef and IRObject.
	 */
	private String[] ids = new String[] { "IDL:omg.org/CORBA/ValueBoxDef:1.0", "IDL:omg.org/CORBA/Contained:1.0",
			"IDL:omg.org/CORBA/IDLType:1.0", "IDL:omg.org/CORBA/TypedefDef:1.0", "IDL:omg.org/CORBA/IRObject:1.0" };

}
