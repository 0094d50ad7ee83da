/*
 * Client-side proxy that carries each ExtInterfaceDefOperations call either to a remote repository
 * object through the ORB or straight to a servant in the same process. Every method has the same
 * shape. An endless loop first asks _is_local(). The remote branch marshals the arguments into the
 * stream returned by _request, sends it with _invoke and unmarshals the reply with a helper. The
 * local branch obtains the servant through _servant_preinvoke, calls it directly and finishes with
 * _servant_postinvoke. A RemarshalException, or a null ServantObject, sends control back to the
 * top of the loop, so one call can be rebuilt several times before it ends. The only state the
 * methods share is the repository-id list and the operations class used to check the servant's
 * type.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescription;
import org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescriptionHelper;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescriptionHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

public class _ExtInterfaceDefStub extends ObjectImpl implements ExtInterfaceDef {
  /**
   * Repository ids reported through _ids(): seven entries with the ExtInterfaceDef id first and
   * the ids of the interfaces it inherits after it. The list is set per instance and is read only
   * by _ids() within this class.
   */
  private String[] ids = {"IDL:omg.org/CORBA/ExtInterfaceDef:1.0", "IDL:omg.org/CORBA/Container:1.0", "IDL:omg.org/CORBA/InterfaceAttrExtension:1.0", "IDL:omg.org/CORBA/Contained:1.0", "IDL:omg.org/CORBA/IDLType:1.0", "IDL:omg.org/CORBA/IRObject:1.0", "IDL:omg.org/CORBA/InterfaceDef:1.0"};

  /**
   * Gives the ORB machinery in ObjectImpl the fixed id list; every call returns the very array
   * held in ids.
   */
  @Override
  public String[] _ids() {
    return ids;
  }

  /**
   * Expected servant type passed to every _servant_preinvoke call. The local branches cast the
   * returned servant to this same interface, so the two must name the same type.
   */
  public static final Class _opsClass = ExtInterfaceDefOperations.class;

  /**
   * Defines a value type in this container. The remote path writes the ten arguments in
   * declaration order: id, name and version as strings, the two flags, the base value reference,
   * the truncatable flag, and then the abstract bases, supported interfaces and initializers as
   * sequences. It reads one ValueDef reference back. The receiver unmarshals by position, so
   * reordering these writes would shift every later field on the other side. The local path hands
   * the caller's own objects to the servant without marshalling anything.
   */
  @Override
  public ValueDef create_value(String id, String name, String version, boolean is_abstract, boolean is_custom_marshalled, ValueDef base_value, boolean is_truncatable, ValueDef[] abstract_base_values, InterfaceDef[] supported_interfaces, Initializer[] initializers) {
    // Retry loop. Each pass either returns, throws, or continues. It continues after a
    // RemarshalException or when no local servant could be obtained, and then restarts from the
    // locality test with a fresh request.
    while (true) {
      // _is_local() is evaluated again on every pass, so a retry can switch from the remote branch
      // to the co-located one or back.
      if (!_is_local()) {
        // Both streams start as null so the finally block can tell whether _request ever produced
        // a request stream before something failed.
        InputStream $in = null;
        OutputStream $out = null;
        try {
          // The second argument true asks the ORB to wait for a reply. Every operation in this
          // stub passes true, including the void setters and destroy.
          $out = _request("create_value", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          $out.write_boolean(is_abstract);
          $out.write_boolean(is_custom_marshalled);
          ValueDefHelper.write($out, base_value);
          $out.write_boolean(is_truncatable);
          ValueDefSeqHelper.write($out, abstract_base_values);
          InterfaceDefSeqHelper.write($out, supported_interfaces);
          InitializerSeqHelper.write($out, initializers);
          // _invoke sends the request and returns the reply stream. It throws ApplicationException
          // when the server raised a declared exception, and RemarshalException when the ORB needs
          // the request sent again.
          $in = _invoke($out);
          // The reply holds a single object reference, which ValueDefHelper turns into a typed
          // ValueDef.
          ValueDef $result = ValueDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          // A server-declared exception is not decoded into its Java type; only its repository id
          // is kept. For example, a reply carrying id X reaches the caller as RuntimeException
          // with the message "Unexpected exception X".
          String $_id = $ex.getId();
          try {
            // The exception's reply stream is closed before the wrapper is thrown. If that close
            // fails, the IOException text replaces the repository id in the message.
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          // Before the next pass starts, the finally block still runs, closing this request stream
          // and releasing the reply. The next pass then marshals every argument again from the
          // original parameters.
          continue;
        } finally {
          // $out is null only when _request itself threw. In every other case the request stream
          // is closed here on each exit: return, exception or retry.
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              // By Java rules, an exception thrown from finally takes the place of whatever value
              // or exception the try block was completing with.
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          // Runs on every exit path, so the reply stream goes back to the ORB whether the call
          // returned, failed or is about to be retried.
          _releaseReply($in);
        }
      } else {
        // Asks the ORB for the co-located servant for this operation, checked against _opsClass.
        ServantObject $so = _servant_preinvoke("create_value", _opsClass);
        if ($so == null) {
          // A null ServantObject means no local servant was available on this pass. Nothing is
          // called; the loop tests locality again, which can route the call to the remote branch.
          continue;
        }
        // The cast relies on preinvoke having matched the servant against _opsClass.
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // Nothing is marshalled on this path, so the servant receives the same array and object
          // references the caller passed. Any change it makes to them is visible to the caller.
          ValueDef $result = $self.create_value(id, name, version, is_abstract, is_custom_marshalled, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
          // Only servant holders that implement ServantObjectExt are told of success. For a plain
          // ServantObject the result is returned without notice.
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          // Pairs with the preinvoke above and runs on normal and exceptional exit alike. It is
          // skipped only when preinvoke returned null, because control then never enters this try.
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for the id attribute. The request is named _get_id, carries no arguments, and its reply
   * is one string. The retry, cleanup and local-dispatch rules are those of create_value.
   */
  @Override
  public String id() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          // Attribute reads go out as _get_ followed by the attribute name. The local branch
          // passes the same name to _servant_preinvoke, so both paths identify the operation the
          // same way.
          $out = _request("_get_id", true);
          $in = _invoke($out);
          // A primitive string is read straight from the reply stream; no helper class is
          // involved.
          String $result = $in.read_string();
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          // Whatever declared exception the server raised for this getter, the caller sees only a
          // RuntimeException carrying its repository id.
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        // The getter name, not "id", is what preinvoke receives here, matching the name used on
        // the wire.
        ServantObject $so = _servant_preinvoke("_get_id", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          String $result = $self.id();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Sends interface_id as a string and reads back one boolean. The request goes out as an ordinary
   * application operation named is_a, separate from ObjectImpl's own _is_a method.
   */
  @Override
  public boolean is_a(String interface_id) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("is_a", true);
          // The single string argument is the whole request body. An id the server does not know
          // still yields a boolean answer, not an exception from this stub.
          $out.write_string(interface_id);
          $in = _invoke($out);
          // The boolean comes straight off the reply stream with read_boolean.
          boolean $result = $in.read_boolean();
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("is_a", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // Locally the servant answers the question itself; no repository lookup is made by this
          // stub.
          boolean $result = $self.is_a(interface_id);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for absolute_name, sent as _get_absolute_name with an empty body. The reply is one
   * string read without a helper.
   */
  @Override
  public String absolute_name() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_absolute_name", true);
          $in = _invoke($out);
          // The whole reply is this one string, so nothing else has to be read before the stream
          // is released.
          String $result = $in.read_string();
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_absolute_name", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // The local branch returns whatever the servant's getter returns, null included, because
          // no marshalling step sits in between.
          String $result = $self.absolute_name();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Defines a struct in this container. The request holds three strings followed by the member
   * list, which StructMemberSeqHelper writes as one sequence. The reply is a StructDef reference.
   */
  @Override
  public StructDef create_struct(String id, String name, String version, StructMember[] members) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_struct", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // The member array is written as one sequence: its length first, then each member. An
          // empty array therefore sends a zero-length sequence.
          StructMemberSeqHelper.write($out, members);
          $in = _invoke($out);
          // StructDefHelper reads the returned object reference and gives it the StructDef type.
          StructDef $result = StructDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_struct", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          StructDef $result = $self.create_struct(id, name, version, members);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Requests descriptions of contained definitions. limit_type is written first through
   * DefinitionKindHelper, then exclude_inherited, then max_returned_objs. The result element type
   * Description is the Container-package struct bound by the import. DescriptionSeqHelper reads
   * the whole sequence in one call.
   */
  @Override
  public Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("describe_contents", true);
          DefinitionKindHelper.write($out, limit_type);
          $out.write_boolean(exclude_inherited);
          // write_long emits a 32-bit IDL long, the same width as Java int. No range check happens
          // here, so any int the caller passes, negative ones included, reaches the server
          // unchanged.
          $out.write_long(max_returned_objs);
          $in = _invoke($out);
          // The sequence length comes from the reply, so the array size is decided by the server
          // and is not checked against max_returned_objs here.
          Description[] $result = DescriptionSeqHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("describe_contents", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // Locally the three arguments go to the servant as they are, the enum value included,
          // without passing through DefinitionKindHelper.
          Description[] $result = $self.describe_contents(limit_type, exclude_inherited, max_returned_objs);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an alias. Three strings are followed by original_type, written as an object reference
   * through IDLTypeHelper. The reply is the AliasDef the server created.
   */
  @Override
  public AliasDef create_alias(String id, String name, String version, IDLType original_type) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_alias", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // original_type goes over the wire as a reference to another repository object, not as a
          // copy of its definition.
          IDLTypeHelper.write($out, original_type);
          $in = _invoke($out);
          // The reply holds a single reference, which AliasDefHelper narrows to AliasDef.
          AliasDef $result = AliasDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_alias", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          AliasDef $result = $self.create_alias(id, name, version, original_type);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an enum from a plain array of member names. EnumMemberSeqHelper writes the array as
   * one string sequence after the three identifying strings. The reply is an EnumDef reference.
   */
  @Override
  public EnumDef create_enum(String id, String name, String version, String[] members) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_enum", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // The order of the names in the array is the order in which they are sent.
          EnumMemberSeqHelper.write($out, members);
          $in = _invoke($out);
          EnumDef $result = EnumDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_enum", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          EnumDef $result = $self.create_enum(id, name, version, members);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Looks up a definition by name: one string out, one Contained reference back through
   * ContainedHelper.
   */
  @Override
  public Contained lookup(String search_name) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("lookup", true);
          $out.write_string(search_name);
          $in = _invoke($out);
          // The reply is typed only as Contained. A caller that needs a specific kind of
          // definition must narrow the reference itself.
          Contained $result = ContainedHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("lookup", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          Contained $result = $self.lookup(search_name);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Setter for the version attribute, sent as _set_version with the new string as its only
   * argument. The reply carries no value; $in is assigned only so the finally block can release
   * it. The call still waits for that reply because the request asked for one.
   */
  @Override
  public void version(String newversion) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_set_version", true);
          $out.write_string(newversion);
          $in = _invoke($out);
          // Nothing is read from the reply. Reaching this return means the server completed the
          // call without raising an exception.
          return;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        // The setter's wire name is passed to preinvoke here, so the getter and setter of one
        // attribute are distinct operations to the ORB.
        ServantObject $so = _servant_preinvoke("_set_version", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          $self.version(newversion);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Extended counterpart of create_value. The same ten arguments are written in the same order,
   * except that the final sequence holds ExtInitializer entries and goes through
   * ExtInitializerSeqHelper. The reply is read as an ExtValueDef.
   */
  @Override
  public ExtValueDef create_ext_value(String id, String name, String version, boolean is_abstract, boolean is_custom_marshalled, ValueDef base_value, boolean is_truncatable, ValueDef[] abstract_base_values, InterfaceDef[] supported_interfaces, ExtInitializer[] initializers) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_ext_value", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          $out.write_boolean(is_abstract);
          $out.write_boolean(is_custom_marshalled);
          ValueDefHelper.write($out, base_value);
          $out.write_boolean(is_truncatable);
          ValueDefSeqHelper.write($out, abstract_base_values);
          InterfaceDefSeqHelper.write($out, supported_interfaces);
          // The last sequence uses the Ext helper to match the ExtInitializer element type, so the
          // server must expect that element layout.
          ExtInitializerSeqHelper.write($out, initializers);
          $in = _invoke($out);
          // ExtValueDefHelper reads the returned reference with the extended type, unlike
          // create_value, which reads a plain ValueDef.
          ExtValueDef $result = ExtValueDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_ext_value", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          ExtValueDef $result = $self.create_ext_value(id, name, version, is_abstract, is_custom_marshalled, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Describes this definition as a contained item. The return type is written fully qualified
   * because the simple name Description is already bound to the Container-package struct used by
   * describe_contents. The imported DescriptionHelper, from ContainedPackage, reads this one.
   */
  @Override
  public org.omg.CORBA.ContainedPackage.Description describe() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("describe", true);
          $in = _invoke($out);
          // DescriptionHelper here is the ContainedPackage helper named in the imports, so it
          // reads a single struct, not the sequence that describe_contents reads.
          org.omg.CORBA.ContainedPackage.Description $result = DescriptionHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("describe", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          org.omg.CORBA.ContainedPackage.Description $result = $self.describe();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Setter for the name attribute, sent as _set_name with the new name as its only argument. It
   * returns once the server's reply arrives; no reply data is read.
   */
  @Override
  public void name(String newname) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_set_name", true);
          $out.write_string(newname);
          // The returned stream is kept only so _releaseReply in the finally block can hand it
          // back.
          $in = _invoke($out);
          return;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_set_name", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          $self.name(newname);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Fetches the extended full interface description. No arguments are sent; the reply is one
   * struct read by ExtFullInterfaceDescriptionHelper.
   */
  @Override
  public ExtFullInterfaceDescription describe_ext_interface() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("describe_ext_interface", true);
          $in = _invoke($out);
          // The whole description arrives in this one read. No further requests are made to
          // assemble it.
          ExtFullInterfaceDescription $result = ExtFullInterfaceDescriptionHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("describe_ext_interface", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          ExtFullInterfaceDescription $result = $self.describe_ext_interface();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for defined_in, sent as _get_defined_in. The reply is an object reference to the
   * enclosing container, read by ContainerHelper.
   */
  @Override
  public Container defined_in() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_defined_in", true);
          $in = _invoke($out);
          // What comes back is a reference; querying that container means another remote call
          // through its own stub.
          Container $result = ContainerHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_defined_in", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          Container $result = $self.defined_in();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an operation definition. After the three strings come the result type reference, the
   * mode enum, the parameter descriptions, the exception list and the context names, each through
   * its own helper. The parameters go through ParDescriptionSeqHelper, and the String array of
   * contexts goes through ContextIdSeqHelper.
   */
  @Override
  public OperationDef create_operation(String id, String name, String version, IDLType result, OperationMode mode, ParameterDescription[] params, ExceptionDef[] exceptions, String[] contexts) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_operation", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // Here result is an argument, the operation's return type. It is not the value this
          // method returns, which is read later as OperationDef.
          IDLTypeHelper.write($out, result);
          OperationModeHelper.write($out, mode);
          ParDescriptionSeqHelper.write($out, params);
          ExceptionDefSeqHelper.write($out, exceptions);
          // Context names travel as a sequence of strings; an empty array sends a zero-length
          // sequence.
          ContextIdSeqHelper.write($out, contexts);
          $in = _invoke($out);
          OperationDef $result = OperationDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_operation", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          OperationDef $result = $self.create_operation(id, name, version, result, mode, params, exceptions, contexts);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for containing_repository, sent as _get_containing_repository. The reply is one
   * Repository reference read by RepositoryHelper.
   */
  @Override
  public Repository containing_repository() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_containing_repository", true);
          $in = _invoke($out);
          // The reference is typed as Repository by the helper; no other check of the reply is
          // made here.
          Repository $result = RepositoryHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_containing_repository", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          Repository $result = $self.containing_repository();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates a module. Only the three identifying strings are sent, and the reply is read as a
   * ModuleDef reference.
   */
  @Override
  public ModuleDef create_module(String id, String name, String version) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_module", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // With no sequences or references in the request, the body is exactly three strings in
          // the order id, name, version.
          $in = _invoke($out);
          ModuleDef $result = ModuleDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_module", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          ModuleDef $result = $self.create_module(id, name, version);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Moves this definition. The target container is written first as an object reference, then the
   * new name and version. No value comes back; success shows only as the absence of an exception.
   */
  @Override
  public void move(Container new_container, String new_name, String new_version) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("move", true);
          // new_container is written before the strings, so the server reads the reference first.
          // Swapping the order would make the server misread the whole body.
          ContainerHelper.write($out, new_container);
          $out.write_string(new_name);
          $out.write_string(new_version);
          $in = _invoke($out);
          return;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("move", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // Locally the servant receives the container reference directly and performs the move
          // within the same process.
          $self.move(new_container, new_name, new_version);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an abstract interface. Three strings are followed by the base list, written by
   * AbstractInterfaceDefSeqHelper as a sequence of AbstractInterfaceDef references. The reply is
   * read as an AbstractInterfaceDef.
   */
  @Override
  public AbstractInterfaceDef create_abstract_interface(String id, String name, String version, AbstractInterfaceDef[] base_interfaces) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_abstract_interface", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // The base list uses the abstract-interface sequence helper, not InterfaceDefSeqHelper,
          // because its elements are AbstractInterfaceDef references.
          AbstractInterfaceDefSeqHelper.write($out, base_interfaces);
          $in = _invoke($out);
          AbstractInterfaceDef $result = AbstractInterfaceDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_abstract_interface", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          AbstractInterfaceDef $result = $self.create_abstract_interface(id, name, version, base_interfaces);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter paired with version(String). The operation name _get_version and the string read from
   * the reply are what set it apart from the setter on the wire.
   */
  @Override
  public String version() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_version", true);
          $in = _invoke($out);
          // The version comes back as a plain string with no helper, like the id and name getters.
          String $result = $in.read_string();
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_version", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          String $result = $self.version();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates a constant. After the three strings, the declared type is written as a reference and
   * the value with write_any, which carries its own type code alongside the data. This stub does
   * not check that the any's type matches the declared type.
   */
  @Override
  public ConstantDef create_constant(String id, String name, String version, IDLType type, Any value) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_constant", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          IDLTypeHelper.write($out, type);
          // write_any puts both a type code and the value on the stream, so the receiver can
          // decode the value without consulting the type reference written before it.
          $out.write_any(value);
          $in = _invoke($out);
          // ConstantDefHelper reads the reference to the newly created constant definition.
          ConstantDef $result = ConstantDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_constant", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          ConstantDef $result = $self.create_constant(id, name, version, type, value);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Destroys the remote definition. No arguments are sent and no result is read. After a normal
   * return, the object this stub points at has accepted the destroy request.
   */
  @Override
  public void destroy() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("destroy", true);
          // No reply data is expected. The stream is obtained only so it can be released in the
          // finally block.
          $in = _invoke($out);
          return;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          // A server-declared exception raised by destroy reaches the caller only as this
          // RuntimeException with the exception's repository id.
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("destroy", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // In the co-located case the servant's destroy runs directly, and its unchecked
          // exceptions pass through the handlers below unchanged.
          $self.destroy();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Searches by name. The request holds search_name, then levels_to_search as a 32-bit long, then
   * limit_type and exclude_inherited. This order differs from describe_contents, where the kind
   * comes first, so the two write sequences are not interchangeable.
   */
  @Override
  public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("lookup_name", true);
          $out.write_string(search_name);
          // levels_to_search is sent as given. Its meaning for special values such as negatives is
          // up to the server; this stub does not interpret it.
          $out.write_long(levels_to_search);
          DefinitionKindHelper.write($out, limit_type);
          $out.write_boolean(exclude_inherited);
          $in = _invoke($out);
          // ContainedSeqHelper reads the length and then each reference, so an empty result comes
          // back as a zero-length array.
          Contained[] $result = ContainedSeqHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("lookup_name", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          Contained[] $result = $self.lookup_name(search_name, levels_to_search, limit_type, exclude_inherited);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for type, sent as _get_type. The TypeCode comes back through read_TypeCode on the reply
   * stream, not through a generated helper.
   */
  @Override
  public TypeCode type() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_type", true);
          $in = _invoke($out);
          // read_TypeCode decodes a full type description from the reply, not an object reference.
          TypeCode $result = $in.read_TypeCode();
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_type", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          TypeCode $result = $self.type();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Setter for the id attribute, sent as _set_id with the new id string. No reply value is read.
   */
  @Override
  public void id(String newid) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_set_id", true);
          $out.write_string(newid);
          $in = _invoke($out);
          // Returning here means the server finished the update without raising an exception. The
          // finally block still releases the reply.
          return;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_set_id", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          $self.id(newid);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Lists contained definitions filtered by kind. Only the kind and the inherited flag are sent,
   * with no count argument, unlike describe_contents. The reply is a sequence of Contained
   * references.
   */
  @Override
  public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("contents", true);
          // limit_type is written first through DefinitionKindHelper, then the boolean. The server
          // reads the two in that order.
          DefinitionKindHelper.write($out, limit_type);
          $out.write_boolean(exclude_inherited);
          $in = _invoke($out);
          Contained[] $result = ContainedSeqHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("contents", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          Contained[] $result = $self.contents(limit_type, exclude_inherited);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates a local interface. The request layout matches create_interface: three strings, then
   * the base interfaces as an InterfaceDef sequence. The reply is read as LocalInterfaceDef.
   */
  @Override
  public LocalInterfaceDef create_local_interface(String id, String name, String version, InterfaceDef[] base_interfaces) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_local_interface", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          InterfaceDefSeqHelper.write($out, base_interfaces);
          $in = _invoke($out);
          // Only the reply helper, together with the operation name, distinguishes this call from
          // create_interface on the wire.
          LocalInterfaceDef $result = LocalInterfaceDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_local_interface", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          LocalInterfaceDef $result = $self.create_local_interface(id, name, version, base_interfaces);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for def_kind, sent as _get_def_kind. The enum is read with DefinitionKindHelper, the
   * same helper that writes limit_type in contents, describe_contents and lookup_name.
   */
  @Override
  public DefinitionKind def_kind() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_def_kind", true);
          $in = _invoke($out);
          // An enum arrives as its ordinal value, which the helper maps back to a DefinitionKind
          // instance.
          DefinitionKind $result = DefinitionKindHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_def_kind", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          DefinitionKind $result = $self.def_kind();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for base_interfaces, sent as _get_base_interfaces. The reply is one sequence of
   * InterfaceDef references read by InterfaceDefSeqHelper.
   */
  @Override
  public InterfaceDef[] base_interfaces() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_base_interfaces", true);
          $in = _invoke($out);
          // The array is built from the reply's sequence length, so a definition with no bases
          // returns an empty array.
          InterfaceDef[] $result = InterfaceDefSeqHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_base_interfaces", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          InterfaceDef[] $result = $self.base_interfaces();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Setter for base_interfaces. The entire list is replaced in one request named
   * _set_base_interfaces and written as a single sequence. An empty array sends a zero-length
   * sequence.
   */
  @Override
  public void base_interfaces(InterfaceDef[] newbase_interfaces) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_set_base_interfaces", true);
          // The new list is the only argument. No reply value follows, so nothing is read before
          // returning.
          InterfaceDefSeqHelper.write($out, newbase_interfaces);
          $in = _invoke($out);
          return;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_set_base_interfaces", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // Locally the servant receives the caller's array itself, so the caller should not
          // modify it afterwards if the servant keeps it.
          $self.base_interfaces(newbase_interfaces);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates a value box. Three strings are followed by the boxed type as an IDLType reference. The
   * reply is read as a ValueBoxDef.
   */
  @Override
  public ValueBoxDef create_value_box(String id, String name, String version, IDLType original_type_def) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_value_box", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // The boxed type is sent as a reference through IDLTypeHelper, the same way create_alias
          // sends its original type.
          IDLTypeHelper.write($out, original_type_def);
          $in = _invoke($out);
          ValueBoxDef $result = ValueBoxDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_value_box", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          ValueBoxDef $result = $self.create_value_box(id, name, version, original_type_def);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Fetches the full interface description. No arguments are sent; the reply is one struct read by
   * FullInterfaceDescriptionHelper. describe_ext_interface reads a different struct type through
   * its own helper.
   */
  @Override
  public FullInterfaceDescription describe_interface() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("describe_interface", true);
          $in = _invoke($out);
          // The whole struct is read in this one call. If the reply does not match the layout the
          // helper expects, the read fails here, before the return.
          FullInterfaceDescription $result = FullInterfaceDescriptionHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("describe_interface", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          FullInterfaceDescription $result = $self.describe_interface();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an attribute. Three strings are followed by the type reference and then the mode enum.
   * The reply is read as an AttributeDef.
   */
  @Override
  public AttributeDef create_attribute(String id, String name, String version, IDLType type, AttributeMode mode) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_attribute", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          IDLTypeHelper.write($out, type);
          // The mode is written after the type, and the server unmarshals the two in that order.
          AttributeModeHelper.write($out, mode);
          $in = _invoke($out);
          AttributeDef $result = AttributeDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_attribute", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          AttributeDef $result = $self.create_attribute(id, name, version, type, mode);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates a union. Three strings are followed by the discriminator type reference and then the
   * member list. The server reads the discriminator type before the members.
   */
  @Override
  public UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember[] members) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_union", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          IDLTypeHelper.write($out, discriminator_type);
          // UnionMemberSeqHelper writes every member of the array as one sequence; an empty array
          // becomes a zero-length sequence.
          UnionMemberSeqHelper.write($out, members);
          $in = _invoke($out);
          UnionDef $result = UnionDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_union", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          UnionDef $result = $self.create_union(id, name, version, discriminator_type, members);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an exception definition. It marshals exactly like create_struct, with three strings
   * and a StructMember sequence. It differs only in the operation name and in reading an
   * ExceptionDef reply.
   */
  @Override
  public ExceptionDef create_exception(String id, String name, String version, StructMember[] members) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_exception", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          StructMemberSeqHelper.write($out, members);
          $in = _invoke($out);
          // ExceptionDefHelper reads the reference to the new definition; this is a repository
          // object, not a thrown exception.
          ExceptionDef $result = ExceptionDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_exception", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          ExceptionDef $result = $self.create_exception(id, name, version, members);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Getter for the name attribute, sent as _get_name with an empty body. The reply is one string.
   */
  @Override
  public String name() {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("_get_name", true);
          $in = _invoke($out);
          // The name is read directly with read_string, like the other string getters.
          String $result = $in.read_string();
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("_get_name", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // Locally the servant's own name() supplies the value.
          String $result = $self.name();
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an interface. Three strings are followed by the base interfaces as an InterfaceDef
   * sequence. The reply is read as InterfaceDef. Apart from the operation name and reply helper,
   * the layout is that of create_local_interface.
   */
  @Override
  public InterfaceDef create_interface(String id, String name, String version, InterfaceDef[] base_interfaces) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_interface", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // Every base interface travels as an object reference inside one sequence.
          InterfaceDefSeqHelper.write($out, base_interfaces);
          $in = _invoke($out);
          InterfaceDef $result = InterfaceDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_interface", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          InterfaceDef $result = $self.create_interface(id, name, version, base_interfaces);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates an extended attribute. After the three strings, the type reference and the mode come
   * the two exception lists: get_exceptions first, then set_exceptions. Both are written by the
   * same helper, so only their position tells the server which list is which.
   */
  @Override
  public ExtAttributeDef create_ext_attribute(String id, String name, String version, IDLType type, AttributeMode mode, ExceptionDef[] get_exceptions, ExceptionDef[] set_exceptions) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_ext_attribute", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          IDLTypeHelper.write($out, type);
          AttributeModeHelper.write($out, mode);
          ExceptionDefSeqHelper.write($out, get_exceptions);
          // Written second, so the server treats this list as the setter's exceptions. Exchanging
          // these two writes would swap the meanings on the server without any error.
          ExceptionDefSeqHelper.write($out, set_exceptions);
          $in = _invoke($out);
          // ExtAttributeDefHelper reads the returned reference with the extended attribute type.
          ExtAttributeDef $result = ExtAttributeDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_ext_attribute", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          ExtAttributeDef $result = $self.create_ext_attribute(id, name, version, type, mode, get_exceptions, set_exceptions);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Creates a native type definition. Like create_module, only the three identifying strings are
   * sent. The reply is read as a NativeDef reference.
   */
  @Override
  public NativeDef create_native(String id, String name, String version) {
    while (true) {
      if (!_is_local()) {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request("create_native", true);
          $out.write_string(id);
          $out.write_string(name);
          $out.write_string(version);
          // The body is just id, name and version, in that order.
          $in = _invoke($out);
          NativeDef $result = NativeDefHelper.read($in);
          return $result;
        } catch (ApplicationException $ex) {
          String $_id = $ex.getId();
          try {
            $ex.getInputStream().close();
          } catch (final IOException $err) {
            throw new RuntimeException("Unexpected exception " + $err.toString());
          }
          throw new RuntimeException("Unexpected exception " + $_id);
        } catch (RemarshalException $rex) {
          continue;
        } finally {
          if ($out != null) {
            try {
              $out.close();
            } catch (final IOException $err) {
              throw new RuntimeException("Unexpected exception " + $err.toString());
            }
          }
          _releaseReply($in);
        }
      } else {
        ServantObject $so = _servant_preinvoke("create_native", _opsClass);
        if ($so == null) {
          continue;
        }
        ExtInterfaceDefOperations $self = (ExtInterfaceDefOperations) $so.servant;
        try {
          // The co-located servant receives the same three strings directly.
          NativeDef $result = $self.create_native(id, name, version);
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).normalCompletion();
          }
          return $result;
        } catch (final RuntimeException $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } catch (final Error $err) {
          if (($so instanceof ServantObjectExt)) {
            ((ServantObjectExt) $so).exceptionalCompletion($err);
          }
          throw $err;
        } finally {
          _servant_postinvoke($so);
        }
      }
    }
  }

  /**
   * Fixed serialization version number declared for this class.
   */
  private static final long serialVersionUID = 1L;
}
