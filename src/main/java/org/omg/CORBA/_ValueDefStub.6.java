package org.omg.CORBA;

import org.omg.CORBA.portable.ServantObjectExt;

/**
 *
 * The ValueDef interface represents value type declarations in
 * an IR Repository.
 */
public class _ValueDefStub extends org.omg.CORBA.portable.ObjectImpl implements org.omg.CORBA.ValueDef {

  /**
   * Passed to _servant_preinvoke as the type the local servant must implement before the direct
   * call cast can succeed.
   */
  public static final Class _opsClass = org.omg.CORBA.ValueDefOperations.class;

  /**
   * Creates and returns a new ConstantDef object describing a
   * constant within this ValueDef.
   *
   * @param id - The RepositoryId for the new ConstantDef.
   * @param name - The name of the new ConstantDef.
   * @param version - The version of the new ConstantDef.
   * @param type - An IDLType object for the type of the new
   * ConstantDef.
   * @param value - An Any containing the constant's value.
   */
  @Override
  public org.omg.CORBA.ConstantDef create_constant(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType type, org.omg.CORBA.Any value) { 
try {
// Remote path marshals the call onto a request stream; the local path calls the servant directly.
// The choice is made on every call, so one stub can switch between the two.
if (!_is_local()) {
  // The loop only repeats when the ORB signals RemarshalException; every other path returns or
  // throws, so the request is rebuilt and resent from scratch each time.
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      // Arguments must be written in exactly the order and types of the IDL operation, since the
      // receiver reads them positionally. The second argument asks for a reply.
      out = (org.omg.CORBA.portable.OutputStream) _request("create_constant", true);
      out.write_string(id);
      out.write_string(name);
      out.write_string(version);
      org.omg.CORBA.IDLTypeHelper.write(out,type);
      out.write_any(value);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      return org.omg.CORBA.ConstantDefHelper.read(in);
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      // No user exceptions are declared for this operation, so any ApplicationException is
      // unexpected; its reply stream is closed first so the connection is not left holding unread
      // data.
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      // Runs on success, failure and retry alike, so each attempt closes its own request stream
      // and releases its reply before the next attempt or return; in may still be null here.
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  // A null ServantObject means the local servant cannot be used for this call, so the method calls
  // itself and the _is_local check is made again.
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("create_constant", _opsClass);
  if (_so == null) 
    return create_constant(id,name,version,type,value);
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    org.omg.CORBA.ConstantDef result = _self.create_constant(id,name,version,type,value);
    // Completion is reported only to ServantObjectExt instances, and always before postinvoke in
    // the finally block.
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  // Any checked exception that escapes the stub body is passed to rethrow$, and what that throws
  // is what propagates, so the unchecked-only method signatures stay valid.
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to destroy are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public void destroy() { 
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      out = (org.omg.CORBA.portable.OutputStream) _request("destroy", true);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  // Same local fallback as in create_constant: with no servant available, the call starts over
  // from the _is_local test.
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("destroy", _opsClass);
  if (_so == null) {
    destroy();
    return;
  }
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    _self.destroy();
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to lookup_name are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public org.omg.CORBA.Contained[] lookup_name(java.lang.String searchName, int levelsToSearch, org.omg.CORBA.DefinitionKind limitType, boolean excludeInherited) { 
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      out = (org.omg.CORBA.portable.OutputStream) _request("lookup_name", true);
      out.write_string(searchName);
      // levelsToSearch is sent as a 32-bit IDL long, so the full Java int range passes through
      // unchanged.
      out.write_long(levelsToSearch);
      // The enum is written through its helper so the receiver gets the same encoding it decodes
      // with DefinitionKindHelper.
      org.omg.CORBA.DefinitionKindHelper.write(out,limitType);
      out.write_boolean(excludeInherited);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      // The sequence helper decodes the length and then each element; an empty result arrives as a
      // zero-length array.
      return org.omg.CORBA.ContainedSeqHelper.read(in);
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("lookup_name", _opsClass);
  if (_so == null) 
    return lookup_name(searchName,levelsToSearch,limitType,excludeInherited);
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    org.omg.CORBA.Contained[] result = _self.lookup_name(searchName,levelsToSearch,limitType,excludeInherited);
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to type are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public org.omg.CORBA.TypeCode type() { 
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      // Attribute reads travel as the operation "_get_" plus the attribute name, and the local
      // path passes the same name to preinvoke.
      out = (org.omg.CORBA.portable.OutputStream) _request("_get_type", true);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      return in.read_TypeCode();
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_type", _opsClass);
  if (_so == null) 
    return type();
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    org.omg.CORBA.TypeCode result = _self.type();
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to id are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public void id(java.lang.String val) { 
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      // Attribute writes use "_set_" plus the attribute name; the only argument is the new value,
      // and the reply carries no data.
      out = (org.omg.CORBA.portable.OutputStream) _request("_set_id", true);
      out.write_string(val);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  // The operation name passed here must match the remote one so both paths identify the same
  // attribute setter.
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_id", _opsClass);
  if (_so == null) {
    id(val);
    return;
  }
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    _self.id(val);
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Returns the Contained objects directly contained by this
   * Container filtered by DefinitionKind and including inherited
   * objects if indicated.
   *
   * @param limitType - Specifies the type of contained objects to
   * return.
   * @param excludeInherited - If true, then only return
   * objects directly contained within this Container.
   */
  @Override
  public org.omg.CORBA.Contained[] contents(org.omg.CORBA.DefinitionKind limitType, boolean excludeInherited) { 
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      out = (org.omg.CORBA.portable.OutputStream) _request("contents", true);
      // Argument order follows the IDL signature: the kind filter first, then the inherited flag.
      org.omg.CORBA.DefinitionKindHelper.write(out,limitType);
      out.write_boolean(excludeInherited);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      // Each element is read through ContainedSeqHelper, so the result comes back as a Contained
      // array.
      return org.omg.CORBA.ContainedSeqHelper.read(in);
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("contents", _opsClass);
  if (_so == null) 
    return contents(limitType,excludeInherited);
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    org.omg.CORBA.Contained[] result = _self.contents(limitType,excludeInherited);
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

}
