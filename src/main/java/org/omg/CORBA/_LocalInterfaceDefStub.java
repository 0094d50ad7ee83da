/*
 * Client-side proxy for an interface-repository entry describing a local interface. It forwards
 * every operation either to a servant in the same process or across the ORB as a marshalled
 * request. Each method runs the same loop. When _is_local() is false, it builds a request with
 * _request, writes the arguments in IDL order, calls _invoke and decodes the reply. Otherwise it
 * asks _servant_preinvoke for the servant, calls it directly and finishes with
 * _servant_postinvoke, while a RemarshalException or a null servant sends control back to choose
 * the path again. The only shared state is the repository-id array returned by _ids and the
 * operations class handed to the ORB on every local call.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescriptionHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * _LocalInterfaceDefStub is the stub class for LocalInterfaceDef. Each call
 * goes to the local servant when one is available and is otherwise sent as
 * a request to the remote object.
 */
public class _LocalInterfaceDefStub
extends ObjectImpl
implements LocalInterfaceDef
{
  /**
   * For serialisation.
   */
  private static final long serialVersionUID = 1L;

  /**
   * @see LocalInterfaceDefOperations
   */
  public static final Class _opsClass = LocalInterfaceDefOperations.class;

  /**
   * All the supported interfaces.
   */
  private String[] ids =
       {
        "IDL:omg.org/CORBA/LocalInterfaceDef:1.0",
        "IDL:omg.org/CORBA/Container:1.0",
        "IDL:omg.org/CORBA/Contained:1.0",
        "IDL:omg.org/CORBA/IDLType:1.0",
        "IDL:omg.org/CORBA/IRObject:1.0",
        "IDL:omg.org/CORBA/InterfaceDef:1.0",
       };

  /**
   * @see ObjectImpl#_ids()
   */
  public String[] _ids()
  {
    // ObjectImpl declares _ids abstract, so the stub must supply the list itself. The array is
    // returned as stored: the most specific repository id comes first, followed by the five ids of
    // the interfaces it inherits, six entries in all.
    return ids;
  }

  /**
   * @see LocalInterfaceDefOperations#create_value(String, String,
   *       String, boolean, boolean,
   *       ValueDef, boolean,
   *       ValueDef[], InterfaceDef[],
   *       Initializer[])
   */
  public ValueDef create_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable, ValueDef[] abstract_base_values, InterfaceDef[] supported_interfaces, Initializer[] initializers)
  {
    // The loop ends only by returning or throwing. Each pass chooses the remote or local path
    // afresh, so a retry after a RemarshalException or a null servant can take a different path
    // than the first attempt.
    while( true )
    {
      // _is_local() asks the delegate behind this reference whether a servant is reachable in this
      // process. False means the arguments must be marshalled and sent through the ORB.
      if( !this._is_local() )
      {
        // Both streams start as null so the finally block can tell how far the attempt got. $out
        // stays null if _request threw, and $in stays null if _invoke never produced a reply.
        InputStream  $in  = null;
        OutputStream $out = null;

        try
        {
          // Passing true asks for a reply, so _invoke waits for the servant's answer. The
          // operation name must match the IDL operation exactly, or the server cannot dispatch it.
          $out = this._request("create_value",true);
          // Arguments go on the wire in IDL declaration order: three strings, two flags, the base
          // value, the truncatable flag, then three sequences. Moving any write would make the
          // server read every later field from the wrong position.
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          $out.write_boolean( is_custom );
          $out.write_boolean( is_abstract );
          // References and sequences are marshalled by their generated helpers, not by the stream
          // directly, because each has its own encoding; a sequence, for example, is written as an
          // element count followed by its elements.
          ValueDefHelper.write( $out, base_value );
          $out.write_boolean( is_truncatable );
          ValueDefSeqHelper.write( $out, abstract_base_values );
          InterfaceDefSeqHelper.write( $out, supported_interfaces );
          InitializerSeqHelper.write( $out, initializers );
          // _invoke sends the request and returns the reply stream on success. It throws
          // ApplicationException when the server answers with a user exception, and
          // RemarshalException when the ORB wants the request built again.
          $in = this._invoke( $out );
          // The helper decodes the object reference from the reply and returns it typed as
          // ValueDef, so no narrowing is needed here.
          ValueDef $result = ValueDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          // This operation declares no user exceptions, so any ApplicationException is unexpected.
          // Its repository id is saved for the message before the exception's stream is closed.
          String _id = $ex.getId();
          try
          {
            // The exception carries the reply stream positioned after the id. Closing it ends use
            // of that reply before the failure is turned into an unchecked exception.
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            // If closing fails, this IOException is thrown instead, and the caller sees the close
            // error rather than the repository id.
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          // The exception is unchecked because the stub method has no throws clause. The message
          // is the fixed prefix followed by the saved repository id.
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          // The whole call starts over. The finally block below still runs first, so the abandoned
          // request is closed and its reply released before the retry.
          continue;
        }
        finally
        {
          // This block runs after a return, a throw and a continue alike. $out is null only when
          // _request itself failed, and then there is nothing to close.
          if( $out!=null )
          {
            try
            {
              // An IOException here becomes a RuntimeException. Because it is thrown from a
              // finally block, it supersedes the value being returned or any exception already in
              // flight.
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
          
          // Runs on every exit so the reply buffer goes back to the ORB. $in is passed as it
          // stands, including null when no reply arrived.
          this._releaseReply( $in );
        }
      }
      
      // Local path: the ORB is given the operation name and the operations class, and returns a
      // ServantObject wrapping the servant, or null when it cannot serve the call locally.
      ServantObject $so = this._servant_preinvoke("create_value",_LocalInterfaceDefStub._opsClass);
      // A null result restarts the loop, which tests _is_local() again. Example: on the first pass
      // the reference is local but preinvoke returns null; on the second pass _is_local() is false
      // and the remote branch runs.
      if( $so==null ) continue;

      // The servant field is cast to the same operations class that was passed to
      // _servant_preinvoke.
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;

      try
      {
        // The servant receives the caller's own argument objects with no marshalling, so arrays
        // such as initializers are the same array instances the caller holds.
        ValueDef $result = $self.create_value(id,name,version,is_custom,is_abstract,base_value,is_truncatable,abstract_base_values,supported_interfaces,initializers);
        // Only ORBs whose ServantObject implements ServantObjectExt are told the outcome; a plain
        // ServantObject gets no notice before _servant_postinvoke.
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        // The operations method declares no checked exceptions, so the servant can throw only
        // RuntimeException or Error. The two branches report the failure the same way and rethrow
        // it unchanged.
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        // Pairs with the successful _servant_preinvoke and runs after the completion notice,
        // whether the servant returned or threw.
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#id()
   */
  public String id()
  {
    // Getter for the id attribute. No arguments are sent, and the repository id string comes back
    // from either the reply or the servant.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;

        try
        {
          // Attribute reads travel as "_get_" plus the attribute name, following the CORBA
          // convention, so this request has no body after its header.
          $out = this._request("_get_id",true);
          $in = this._invoke( $out );
          // read_string decodes the string the server wrote. If decoding throws, $in is already
          // set, so the finally block still releases the reply.
          String $result = $in.read_string();
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          // The message gives only the repository id the server sent; the reply body after it is
          // discarded when the stream is closed above.
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
          
          this._releaseReply( $in );
        }
      }
      
      // The local lookup uses the same "_get_id" name as the remote request, so both paths name
      // the operation identically.
      ServantObject $so = this._servant_preinvoke("_get_id",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;

      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;

      try
      {
        // Calling id() with no argument reaches the servant's getter; the id(String) overload
        // further down is the setter and maps to "_set_id".
        String $result = $self.id();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#is_a(String id)
   */
  public boolean is_a(String id)
  {
    // Asks the repository entry whether it matches the given repository id and returns the
    // servant's boolean. It does not compare against the ids array held by this stub.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;

        try
        {
          // This is the IDL operation is_a, sent as an ordinary request with one string argument.
          // It is not ObjectImpl's built-in _is_a, which concerns the reference itself.
          $out = this._request("is_a",true);
          $out.write_string( id );
          $in = this._invoke( $out );
          // The reply holds a single boolean and nothing else, so it is returned directly.
          boolean $result = $in.read_boolean();
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
          
          this._releaseReply( $in );
        }
      }
      
      // Locally, the string goes to the servant unchanged, with the same operation name as the
      // remote branch.
      ServantObject $so = this._servant_preinvoke("is_a",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;

      try
      {
        // The answer is whatever the servant computes; this stub adds no caching, so repeated
        // calls reach the servant each time.
        boolean $result = $self.is_a(id);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#absolute_name()
   */
  public String absolute_name()
  {
    // Getter for the absolute_name attribute, with the same shape as id(). No arguments go out,
    // and a single string comes back.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;

        try
        {
          // The "_get_absolute_name" request has an empty body; the server replies with the scoped
          // name as one string.
          $out = this._request("_get_absolute_name",true);
          $in = this._invoke( $out );
          String $result = $in.read_string();
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          // A remarshal restarts the getter. It has no arguments, so nothing needs to be written
          // again beyond the request header.
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
          
          this._releaseReply( $in );
        }
      }
      
      // The servant path is chosen only when preinvoke returns a non-null ServantObject; otherwise
      // the loop retries.
      ServantObject $so = this._servant_preinvoke("_get_absolute_name",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;

      try
      {
        // The servant's string is returned as is, with no copying or decoding.
        String $result = $self.absolute_name();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_struct(String, String, String, StructMember[])
   */
  public StructDef create_struct(String id, String name, String version, StructMember[] members)
  {
    // Creates a struct definition inside this container from a repository id, a name, a version
    // and the member list, and returns a reference to the new StructDef.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;

        try
        {
          // The three strings precede the member sequence, matching the IDL parameter order of
          // create_struct.
          $out = this._request("create_struct",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // The helper writes the member count and then each member. A two-element array, for
          // example, goes out as the count 2 followed by two encoded members.
          StructMemberSeqHelper.write( $out, members );
          $in = this._invoke( $out );
          // The reply carries only the new definition's reference, decoded by StructDefHelper.
          StructDef $result = StructDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null ) {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
          
          this._releaseReply( $in );
        }
      }
      
      // For a local servant the members array is passed without marshalling, so the servant
      // receives the caller's array instance.
      ServantObject $so = this._servant_preinvoke("create_struct",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;

      try
      {
        // Any RuntimeException from the servant, such as a rejection of the arguments, passes
        // through the catch blocks below unchanged.
        StructDef $result = $self.create_struct(id,name,version,members);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#describe_contents(DefinitionKind, boolean, int)
   */
  public Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs)
  {
    // Fetches descriptions of this container's contents, filtered by kind and by whether inherited
    // entries are skipped, with max_returned_objs passed to the servant as a cap.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The request body is the limit kind, then the exclusion flag, then the count.
          $out = this._request("describe_contents",true);
          // DefinitionKind is an IDL enum, so its helper writes it as the enum's numeric value and
          // the server maps it back.
          DefinitionKindHelper.write( $out, limit_type );
          $out.write_boolean( exclude_inherited );
          // write_long writes an IDL long, which is 32 bits like a Java int, so the value arrives
          // unchanged: 5 arrives as 5, and a negative value also passes through as is.
          $out.write_long( max_returned_objs );
          $in = this._invoke( $out );
          // The result is a sequence of ContainerPackage.Description entries; its helper reads the
          // count first and then each entry.
          Description[] $result = DescriptionSeqHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("describe_contents",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local call receives the same three values without any range check in the stub.
        Description[] $result = $self.describe_contents(limit_type,exclude_inherited,max_returned_objs);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_alias(String, String, String, IDLType)
   */
  public AliasDef create_alias(String id, String name, String version, IDLType original_type)
  {
    // Creates an alias definition that names original_type under a new repository id, name and
    // version, and returns its AliasDef reference.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The argument order is id, name, version, then the type reference.
          $out = this._request("create_alias",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // original_type is an object reference, so IDLTypeHelper marshals it as a reference that
          // the server can resolve.
          IDLTypeHelper.write( $out, original_type );
          $in = this._invoke( $out );
          // The new alias comes back as a reference decoded by AliasDefHelper.
          AliasDef $result = AliasDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_alias",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the caller's IDLType object itself reaches the servant, not a marshalled copy
        // of the reference.
        AliasDef $result = $self.create_alias(id,name,version,original_type);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_enum(String, String, String, String[])
   */
  public EnumDef create_enum(String id, String name, String version, String[] members)
  {
    // Creates an enum definition whose member names are taken from the members array, in order.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;

        try
        {
          // Request body: three strings, then the member names as a sequence.
          $out = this._request("create_enum",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // The helper sends the names in array order, with the count first; for example, an array
          // of two names goes out as the count 2 followed by the two strings.
          EnumMemberSeqHelper.write( $out, members );
          $in = this._invoke( $out );
          // The reply contains only the EnumDef reference for the new definition.
          EnumDef $result = EnumDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_enum",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local servant receives the same array, so any change it makes to the entries is seen
        // by the caller.
        EnumDef $result = $self.create_enum(id,name,version,members);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#lookup(String)
   */
  public Contained lookup(String search_name)
  {
    // Resolves search_name within this container and returns the matching Contained reference
    // produced by the servant.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The single argument is the name to search for; how it is interpreted is left entirely
          // to the servant.
          $out = this._request("lookup",true);
          $out.write_string( search_name );
          $in = this._invoke( $out );
          // ContainedHelper decodes the reference from the reply without any check in the stub.
          Contained $result = ContainedHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx)
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      // The local path hands over the same string with no preprocessing.
      ServantObject $so = this._servant_preinvoke("lookup",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        Contained $result = $self.lookup(search_name);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#version(String)
   */
  public void version(String arg0)
  {
    // Setter for the version attribute. It sends one string and returns nothing.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Attribute writes travel as "_set_" plus the attribute name, with the new value as the
          // only argument.
          $out = this._request("_set_version",true);
          $out.write_string( arg0 );
          // A reply is awaited even though it carries no value. Assigning it to $in makes the
          // finally block release it, and failures from the server still surface here.
          $in = this._invoke( $out );
          return;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_set_version",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, version(String) on the servant is the setter; the overload with no argument
        // further down is the getter.
        $self.version(arg0);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_ext_value(String, String, String, boolean, boolean, ValueDef, boolean, ValueDef[], InterfaceDef[], ExtInitializer[])
   */
  public ExtValueDef create_ext_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable, ValueDef[] abstract_base_values, InterfaceDef[] supported_interfaces, ExtInitializer[] initializers)
  {
    // Mirrors create_value field for field, except that the last sequence holds ExtInitializer
    // entries and the result is an ExtValueDef.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Ten arguments follow in IDL order; the layout matches create_value up to the
          // initializers.
          $out = this._request("create_ext_value",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          $out.write_boolean( is_custom );
          $out.write_boolean( is_abstract );
          ValueDefHelper.write( $out, base_value );
          $out.write_boolean( is_truncatable );
          ValueDefSeqHelper.write( $out, abstract_base_values );
          InterfaceDefSeqHelper.write( $out, supported_interfaces );
          // The initializers use the ExtInitializer sequence helper, which is the only encoding
          // that differs from create_value.
          ExtInitializerSeqHelper.write( $out, initializers );
          $in = this._invoke( $out );
          // ExtValueDefHelper decodes the returned reference.
          ExtValueDef $result = ExtValueDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx)
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          // On a remarshal every one of the ten arguments is written again on the next pass,
          // because a fresh request is built.
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_ext_value",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local servant receives all ten arguments unchanged, in the same order.
        ExtValueDef $result = $self.create_ext_value(id,name,version,is_custom,is_abstract,base_value,is_truncatable,abstract_base_values,supported_interfaces,initializers);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#describe()
   */
  public org.omg.CORBA.ContainedPackage.Description describe()
  {
    // Returns this entry's description record. The return type is written fully qualified because
    // the short name Description is imported from ContainerPackage for describe_contents.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "describe" takes no arguments; the whole result is in the reply.
          $out = this._request("describe",true);
          $in = this._invoke( $out );
          // DescriptionHelper is imported from ContainedPackage, matching the fully qualified
          // return type, so the record is decoded with the right field layout.
          org.omg.CORBA.ContainedPackage.Description $result = DescriptionHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("describe",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local result is the servant's record object itself, not a copy.
        org.omg.CORBA.ContainedPackage.Description $result = $self.describe();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#name(String)
   */
  public void name(String arg0)
  {
    // Setter for the name attribute: it sends the new name and waits for the empty reply.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The operation name follows the "_set_" convention for attribute writes.
          $out = this._request("_set_name",true);
          $out.write_string( arg0 );
          // The reply is kept only so that it can be released in finally and so that server-side
          // failures reach this method.
          $in = this._invoke( $out );
          return;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          // Retrying rebuilds the request, so the new name is written again.
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_set_name",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // name(String) on the servant is the setter; name() near the end of this class is the
        // getter.
        $self.name(arg0);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#defined_in()
   */
  public Container defined_in()
  {
    // Getter for the defined_in attribute, returning the Container that holds this entry.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_get_defined_in" carries no arguments.
          $out = this._request("_get_defined_in",true);
          $in = this._invoke( $out );
          // ContainerHelper decodes the reference in the reply.
          Container $result = ContainerHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_get_defined_in",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant's Container reference is returned as it is.
        Container $result = $self.defined_in();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_operation(String, String, String, IDLType, OperationMode, ParameterDescription[], ExceptionDef[], String[] contexts)
   */
  public OperationDef create_operation(String id, String name, String version, IDLType result, OperationMode mode, ParameterDescription[] params, ExceptionDef[] exceptions, String[] contexts)
  {
    // Creates an operation definition from its return type, mode, parameters, exceptions and
    // context names. The local variable is named $result so that it cannot clash with the
    // parameter named result.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Request body order: three strings, the result type, the mode, the parameter sequence,
          // the exception sequence and the context names.
          $out = this._request("create_operation",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // Here result is the parameter holding the operation's return type, written as an
          // IDLType reference; it is not the value this method returns.
          IDLTypeHelper.write( $out, result );
          // OperationMode is an enum and is written by its helper as its numeric value.
          OperationModeHelper.write( $out, mode );
          // Each ParameterDescription entry is written by the sequence helper, preceded by the
          // count.
          ParDescriptionSeqHelper.write( $out, params );
          ExceptionDefSeqHelper.write( $out, exceptions );
          // The context names go out as a string sequence through ContextIdSeqHelper.
          ContextIdSeqHelper.write( $out, contexts );
          $in = this._invoke( $out );
          OperationDef $result = OperationDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_operation",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // All eight arguments are passed locally in the same order as on the wire.
        OperationDef $result = $self.create_operation(id,name,version,result,mode,params,exceptions,contexts);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#containing_repository()
   */
  public Repository containing_repository()
  {
    // Getter for containing_repository, returning the Repository reference that owns this entry.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Uses "_get_containing_repository" with no body.
          $out = this._request("_get_containing_repository",true);
          $in = this._invoke( $out );
          // RepositoryHelper decodes the returned reference.
          Repository $result = RepositoryHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_get_containing_repository",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local value is the servant's Repository reference, returned unchanged.
        Repository $result = $self.containing_repository();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_module(String, String, String)
   */
  public ModuleDef create_module(String id, String name, String version)
  {
    // Creates a module definition from three strings and returns its ModuleDef reference.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The request body holds id, name and version only.
          $out = this._request("create_module",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          $in = this._invoke( $out );
          // The reply carries the new module's reference.
          ModuleDef $result = ModuleDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_module",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the servant is called with the same three strings.
        ModuleDef $result = $self.create_module(id,name,version);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#move(Container, String, String)
   */
  public void move(Container new_container, String new_name, String new_version)
  {
    // Moves this entry into new_container under a new name and version; nothing is returned.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The container reference is written first, then the two strings, matching the IDL
          // parameter order.
          $out = this._request("move",true);
          // The target container goes out as an object reference through ContainerHelper.
          ContainerHelper.write( $out, new_container );
          $out.write_string( new_name );
          $out.write_string( new_version );
          // The empty reply is awaited so that this method returns only after the server has
          // answered the move.
          $in = this._invoke( $out );
          return;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("move",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local servant performs the move with the caller's container object.
        $self.move(new_container,new_name,new_version);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_abstract_interface(String, String, String, AbstractInterfaceDef[])
   */
  public AbstractInterfaceDef create_abstract_interface(String id, String name, String version, AbstractInterfaceDef[] base_interfaces)
  {
    // Creates an abstract interface definition with the given abstract base interfaces and returns
    // its reference.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Body: three strings followed by the base-interface sequence.
          $out = this._request("create_abstract_interface",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // The bases are written as a sequence of AbstractInterfaceDef references; an empty array
          // goes out as a count of 0.
          AbstractInterfaceDefSeqHelper.write( $out, base_interfaces );
          $in = this._invoke( $out );
          // AbstractInterfaceDefHelper decodes the result reference.
          AbstractInterfaceDef $result = AbstractInterfaceDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx)
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_abstract_interface",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant receives the caller's base array directly.
        AbstractInterfaceDef $result = $self.create_abstract_interface(id,name,version,base_interfaces);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#version()
   */
  public String version()
  {
    // Getter for the version attribute, the counterpart of version(String) above.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_get_version" has no arguments.
          $out = this._request("_get_version",true);
          $in = this._invoke( $out );
          // The version arrives as one string.
          String $result = $in.read_string();
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx)
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx)
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_get_version",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant's getter is the overload with no argument.
        String $result = $self.version();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_constant(String, String, String, IDLType, Any)
   */
  public ConstantDef create_constant(String id, String name, String version, IDLType type, Any value)
  {
    // Creates a constant definition of the given type with the value held in an Any, and returns
    // its ConstantDef reference.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The order is id, name, version, type, then value.
          $out = this._request("create_constant",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          IDLTypeHelper.write( $out, type );
          // write_any writes the Any's TypeCode before its contents, so the server can decode the
          // constant's value without knowing its type in advance.
          $out.write_any( value );
          $in = this._invoke( $out );
          // ConstantDefHelper decodes the reference to the new constant.
          ConstantDef $result = ConstantDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_constant",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the same Any object is passed, so the servant sees the caller's instance.
        ConstantDef $result = $self.create_constant(id,name,version,type,value);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#destroy()
   */
  public void destroy()
  {
    // Removes this entry; no arguments are sent and nothing is returned.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "destroy" carries no body.
          $out = this._request("destroy",true);
          // Waiting for the reply means this method returns only after the server has answered,
          // and failures reported by the server surface here.
          $in = this._invoke( $out );
          return;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("destroy",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // On the local path, destroy() runs directly on the servant, and _servant_postinvoke below
        // still follows.
        $self.destroy();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#lookup_name(String, int, DefinitionKind, boolean)
   */
  public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited)
  {
    // Searches for definitions named search_name, bounded by levels_to_search, filtered by kind
    // and by the inherited flag, and returns every match as an array.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The arguments go out in the order of the signature: name, level count, kind, flag.
          $out = this._request("lookup_name",true);
          $out.write_string( search_name );
          // levels_to_search is written as a 32-bit IDL long, so any int passes unchanged; how the
          // value is interpreted is up to the servant.
          $out.write_long( levels_to_search );
          DefinitionKindHelper.write( $out, limit_type );
          $out.write_boolean( exclude_inherited );
          $in = this._invoke( $out );
          // ContainedSeqHelper reads the count and then that many references; zero matches yields
          // an empty array.
          Contained[] $result = ContainedSeqHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("lookup_name",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The same four values go to the local servant in the same order.
        Contained[] $result = $self.lookup_name(search_name,levels_to_search,limit_type,exclude_inherited);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#type()
   */
  public TypeCode type()
  {
    // Getter for the type attribute, returning the TypeCode that describes this definition.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_get_type" has no body.
          $out = this._request("_get_type",true);
          $in = this._invoke( $out );
          // A TypeCode is read directly by the stream's read_TypeCode, with no generated helper
          // involved.
          TypeCode $result = $in.read_TypeCode();
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_get_type",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the servant's TypeCode object is returned as it is.
        TypeCode $result = $self.type();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#id(String)
   */
  public void id(String arg0)
  {
    // Setter for the id attribute, the counterpart of id() above.
    while( true )
    {
      if( !this._is_local())
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_set_id" carries the new repository id as its only argument.
          $out = this._request("_set_id",true);
          $out.write_string( arg0 );
          // The empty reply is kept so that it is released in finally and so that any exception
          // from the server reaches this method.
          $in = this._invoke( $out );
          return;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_set_id",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant's id(String) overload performs the update.
        $self.id(arg0);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#contents(DefinitionKind, boolean)
   */
  public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited)
  {
    // Lists the entries held by this container, filtered by kind and by whether inherited entries
    // are excluded.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Body: limit kind first, then the flag.
          $out = this._request("contents",true);
          // The enum is written by DefinitionKindHelper as its numeric value.
          DefinitionKindHelper.write( $out, limit_type );
          $out.write_boolean( exclude_inherited );
          $in = this._invoke( $out );
          // The result is a sequence of Contained references, decoded with its count first.
          Contained[] $result = ContainedSeqHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("contents",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local servant receives both filter arguments unchanged.
        Contained[] $result = $self.contents(limit_type,exclude_inherited);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_local_interface(String, String, String, InterfaceDef[])
   */
  public LocalInterfaceDef create_local_interface(String id, String name, String version, InterfaceDef[] base_interfaces)
  {
    // Creates a local interface definition with the given base interfaces. The bases are typed
    // InterfaceDef, while the result is a LocalInterfaceDef.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Body: three strings and the base sequence, the same shape as create_interface.
          $out = this._request("create_local_interface",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // The bases use InterfaceDefSeqHelper, not a local-interface sequence helper.
          InterfaceDefSeqHelper.write( $out, base_interfaces );
          $in = this._invoke( $out );
          // LocalInterfaceDefHelper decodes the result, which is what separates this call's reply
          // from that of create_interface.
          LocalInterfaceDef $result = LocalInterfaceDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("create_local_interface",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the servant's create_local_interface is called with the caller's base array.
        LocalInterfaceDef $result = $self.create_local_interface(id,name,version,base_interfaces);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#def_kind()
   */
  public DefinitionKind def_kind()
  {
    // Getter for def_kind, returning the DefinitionKind enum value of this entry.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_get_def_kind" has no arguments.
          $out = this._request("_get_def_kind",true);
          $in = this._invoke( $out );
          // The helper maps the numeric value in the reply back to a DefinitionKind instance.
          DefinitionKind $result = DefinitionKindHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }
      }
      
      ServantObject $so = this._servant_preinvoke("_get_def_kind",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant's enum value is returned as it is.
        DefinitionKind $result = $self.def_kind();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#base_interfaces()
   */
  public InterfaceDef[] base_interfaces()
  {
    // Getter for the base_interfaces attribute, returning an array of InterfaceDef references.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_get_base_interfaces" has no body.
          $out = this._request("_get_base_interfaces",true);
          $in = this._invoke( $out );
          // The sequence helper reads the count, then each reference; a count of 0 gives an empty
          // array.
          InterfaceDef[] $result = InterfaceDefSeqHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("_get_base_interfaces",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the servant's array itself is returned, so the caller and the servant share it.
        InterfaceDef[] $result = $self.base_interfaces();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#base_interfaces(InterfaceDef[])
   */
  public void base_interfaces(InterfaceDef[] arg0)
  {
    // Setter for base_interfaces, replacing the list with arg0.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_set_base_interfaces" carries the whole array as one sequence argument.
          $out = this._request("_set_base_interfaces",true);
          // Every element of arg0 is written as a reference, preceded by the count.
          InterfaceDefSeqHelper.write( $out, arg0 );
          $in = this._invoke( $out );
          return;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("_set_base_interfaces",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the caller's array goes to the servant directly, so the two share that
        // instance.
        $self.base_interfaces(arg0);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_value_box(String, String, String, IDLType)
   */
  public ValueBoxDef create_value_box(String id, String name, String version, IDLType original_type_def)
  {
    // Creates a value box definition wrapping original_type_def, and returns its reference.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Body: three strings followed by the boxed type's reference.
          $out = this._request("create_value_box",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // The boxed type is marshalled as an IDLType reference.
          IDLTypeHelper.write( $out, original_type_def );
          $in = this._invoke( $out );
          // ValueBoxDefHelper decodes the new definition's reference.
          ValueBoxDef $result = ValueBoxDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
              
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("create_value_box",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant gets the caller's IDLType object directly.
        ValueBoxDef $result = $self.create_value_box(id,name,version,original_type_def);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#describe_interface()
   */
  public FullInterfaceDescription describe_interface()
  {
    // Returns the full description of this interface as a single struct value.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "describe_interface" sends no arguments.
          $out = this._request("describe_interface",true);
          $in = this._invoke( $out );
          // FullInterfaceDescriptionHelper decodes the whole struct from the reply, field by field
          // in order.
          FullInterfaceDescription $result = FullInterfaceDescriptionHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx)
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx)
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
              
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("describe_interface",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local result is the servant's struct object itself.
        FullInterfaceDescription $result = $self.describe_interface();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_attribute(String, String, String, IDLType, AttributeMode)
   */
  public AttributeDef create_attribute(String id, String name, String version, IDLType type, AttributeMode mode)
  {
    // Creates an attribute definition with a type and a mode, and returns its AttributeDef
    // reference.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The order is id, name, version, type reference, then mode.
          $out = this._request("create_attribute",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          IDLTypeHelper.write( $out, type );
          // AttributeMode is an enum and is written by its helper as its numeric value.
          AttributeModeHelper.write( $out, mode );
          $in = this._invoke( $out );
          // AttributeDefHelper decodes the reference in the reply.
          AttributeDef $result = AttributeDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx)
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx)
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
              
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("create_attribute",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // Locally, the servant receives the same five values in the same order.
        AttributeDef $result = $self.create_attribute(id,name,version,type,mode);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_union(String, String, String, IDLType, UnionMember[])
   */
  public UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember[] members)
  {
    // Creates a union definition from a discriminator type and its member list.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Body: three strings, the discriminator type, then the members.
          $out = this._request("create_union",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // The discriminator type is written before the members, matching the IDL parameter
          // order.
          IDLTypeHelper.write( $out, discriminator_type );
          // The member sequence goes out with its count first.
          UnionMemberSeqHelper.write( $out, members );
          $in = this._invoke( $out );
          // UnionDefHelper decodes the reference to the new union.
          UnionDef $result = UnionDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx)
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx)
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
              
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("create_union",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant gets the discriminator type and the members array without any copying.
        UnionDef $result = $self.create_union(id,name,version,discriminator_type,members);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_exception(String, String, String, StructMember[])
   */
  public ExceptionDef create_exception(String id, String name, String version, StructMember[] members)
  {
    // Creates an exception definition from a member list. It uses the same argument layout as
    // create_struct but a different operation name and result type.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Body: three strings, then the members.
          $out = this._request("create_exception",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // Members are written with StructMemberSeqHelper, the same encoding that create_struct
          // uses.
          StructMemberSeqHelper.write( $out, members );
          $in = this._invoke( $out );
          // The reply is decoded as an ExceptionDef reference.
          ExceptionDef $result = ExceptionDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx)
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("create_exception",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local servant receives the caller's members array.
        ExceptionDef $result = $self.create_exception(id,name,version,members);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex)
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }   
  }

  /**
   * @see LocalInterfaceDefOperations#name()
   */
  public String name()
  {
    // Getter for the name attribute, the counterpart of name(String).
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // "_get_name" carries no arguments.
          $out = this._request("_get_name",true);
          $in = this._invoke( $out );
          // The name arrives as one string.
          String $result = $in.read_string();
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx)
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx )
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("_get_name",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant's name() overload with no argument is the getter.
        String $result = $self.name();
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_interface(String, String, String, InterfaceDef[])
   */
  public InterfaceDef create_interface(String id, String name, String version, InterfaceDef[] base_interfaces)
  {
    // Creates an ordinary interface definition. The request has the same shape as
    // create_local_interface, but the operation name and the result helper differ.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // Body: three strings and the base-interface sequence.
          $out = this._request("create_interface",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          // The bases are written as InterfaceDef references, preceded by the count.
          InterfaceDefSeqHelper.write( $out, base_interfaces );
          $in = this._invoke( $out );
          // InterfaceDefHelper decodes the new reference.
          InterfaceDef $result = InterfaceDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex )
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx)
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx)
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("create_interface",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The servant receives the caller's base array directly.
        InterfaceDef $result = $self.create_interface(id,name,version,base_interfaces);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        this._servant_postinvoke( $so );
      }
    }
  }

  /**
   * @see LocalInterfaceDefOperations#create_native(String, String, String)
   */
  public NativeDef create_native(String id, String name, String version)
  {
    // Creates a native type definition from three strings and returns its NativeDef reference.
    while( true )
    {
      if( !this._is_local() )
      {
        InputStream  $in  = null;
        OutputStream $out = null;
  
        try
        {
          // The body holds id, name and version only, like create_module.
          $out = this._request("create_native",true);
          $out.write_string( id );
          $out.write_string( name );
          $out.write_string( version );
          $in = this._invoke( $out );
          // NativeDefHelper decodes the reference in the reply.
          NativeDef $result = NativeDefHelper.read( $in );
          return $result;
        }
        catch( ApplicationException $ex)
        {
          String _id = $ex.getId();
          try
          {
            $ex.getInputStream().close();
          }
          catch( IOException $ioEx )
          {
            throw new RuntimeException("Unexpected exception " + $ioEx.toString());
          }
          throw new RuntimeException("Unexpected exception " + _id);
        }
        catch( RemarshalException $rx )
        {
          continue;
        }
        finally
        {
          if( $out!=null )
          {
            try
            {
              $out.close();
            }
            catch( IOException $ioEx)
            {
              throw new RuntimeException("Unexpected exception " + $ioEx.toString());
            }
          }
            
          this._releaseReply( $in );
        }   
      }
      
      ServantObject $so = this._servant_preinvoke("create_native",_LocalInterfaceDefStub._opsClass);
      if( $so==null ) continue;
      LocalInterfaceDefOperations $self = (LocalInterfaceDefOperations) $so.servant;
  
      try
      {
        // The local servant is called with the same three strings.
        NativeDef $result = $self.create_native(id,name,version);
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).normalCompletion();
        return $result;
      }
      catch( RuntimeException $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      catch( Error $ex )
      {
        if( $so instanceof ServantObjectExt ) ((ServantObjectExt)$so).exceptionalCompletion($ex);
        throw $ex;
      }
      finally
      {
        // As in every method here, _servant_postinvoke closes the local call after either outcome.
        this._servant_postinvoke( $so );
      }
    }
  }
}
