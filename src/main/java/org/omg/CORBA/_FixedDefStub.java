/*
 * Acts as the client-side proxy for a fixed-point type definition, covering its digits and scale
 * attributes and the type, def_kind and destroy operations. Each public method loops until it
 * returns or throws. When the target is not local, it builds a request with ObjectImpl's _request,
 * sends it with _invoke, decodes the typed reply and then closes or releases both streams. When
 * the target is co-located, it gets the servant from _servant_preinvoke and calls the
 * FixedDefOperations method directly, then ends with _servant_postinvoke. A RemarshalException or
 * a null servant object restarts the loop, and an ApplicationException becomes a RuntimeException
 * carrying the exception's id.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Extending ObjectImpl gives every method below its request creation, invocation, locality check
 * and servant lookup through the object's delegate.
 */
public class _FixedDefStub extends ObjectImpl implements FixedDef {

	private static final long serialVersionUID = 1L;
	/**
	 * Passed to _servant_preinvoke as the expected operations type in each local branch; the
	 * servant object returned there is then cast to FixedDefOperations.
	 */
	public static final Class _opsClass = FixedDefOperations.class;
	
	/**
	* IDs of interfaces, implemented by this stub delegate.
	*/
	private String[] ids = new String[]
	{
		"IDL:omg.org/CORBA/FixedDef:1.0",
		"IDL:omg.org/CORBA/IDLType:1.0",
		"IDL:omg.org/CORBA/IRObject:1.0"
	};

	/**
	* Implements _ids () method for ObjectImpl.
	*/
	public String[] _ids ()
	{
		// Returns the field itself rather than a copy, so a caller that changes the array changes
		// the repository ids this stub reports; the most derived interface comes first.
		return ids;
	}

	/**
	 * Writes the scale attribute; the operation name follows the CORBA _set_ prefix convention for
	 * attribute writes, and the value goes out as a signed short.
	 */
	public void scale( short to) {
		ServantObject so;
		FixedDefOperations servant;

		// The loop exists only for retries: each pass either returns, throws, or continues after a
		// RemarshalException or a null servant object.
		while (true)
		{
			// Locality is checked again on every pass, so a retry can move between the remote and
			// the co-located branch.
			if (!_is_local ())
			{
				InputStream in = null;
				OutputStream out = null;

				try
				{
					// The true argument marks the request as expecting a response, so _invoke
					// yields a reply stream even though this setter returns nothing.
					out = _request ("_set_scale", true);
					out.write_short (to);
					in = _invoke (out);
					return;
				}
				catch (final RemarshalException ex)
				{
					// The finally block runs before the next pass, closing out and releasing the
					// reply, so the retried request is built from scratch.
					continue; // Repeat the loop.
				}
				catch (final ApplicationException ex)
				{
					// Bad, application has thrown an undeclared exception.
					String id = ex.getId ();
					// The exception's reply stream is closed before the id is rethrown; if closing
					// fails, the IOException text is thrown instead and the id is lost.
					try
					{
						InputStream in1 = ex.getInputStream ();
						in1.close ();
					}
					catch (IOException ioex)
					{
						// Normally, this cannot happen.
						throw new RuntimeException ("Unexpected exception " + ioex.toString ());
					}
					
					// Wrap the id of the application exception.
					throw new RuntimeException ("Unexpected exception " + id);
				}
				finally
				{
					// out is null when _request itself threw, and in is still null when _invoke
					// threw, so _releaseReply may be handed null.
					if (out != null)
						try
						{
							out.close ();
						}
						catch (IOException iox)
						{
							// Impossible at this stage.
							throw new RuntimeException ("Unexpected exception " + iox.toString ());
						}
					_releaseReply (in);
				}
			}
			else
			{
				// Yields the co-located servant wrapped in a ServantObject, or null, in which case
				// the loop retries and re-checks locality.
				so = _servant_preinvoke ("_set_scale", _opsClass);
				if (so == null)
					continue;
				else
					try
					{
						// The cast is unchecked; a servant of another type fails with
						// ClassCastException inside this try, so it reaches the RuntimeException
						// handler and exceptionalCompletion.
						servant = (FixedDefOperations) so.servant;
						servant.scale(to);
						// Only ServantObjectExt instances get completion callbacks; a plain
						// ServantObject just receives _servant_postinvoke.
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return;
					}
					catch (RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						// The same exception object is rethrown after notification, so callers see
						// the servant's original failure.
						throw ex;
					}
					catch (Error error) 
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(error);
						throw error;
					}
					finally
					{
						// Runs after normal return and after both handlers, so each non-null
						// servant object obtained from preinvoke is paired with a postinvoke, even
						// if a completion callback throws.
						_servant_postinvoke(so);
					}
			}
		}
	}

	/**
	 * Writes digits as an unsigned short although the Java parameter is signed: 40000 is passed in
	 * as -25536, write_ushort sends the same 16 bits, and an unsigned reader sees 40000.
	 */
	public void digits( short to) {
		ServantObject so;
		FixedDefOperations servant;

		while (true)
		{
			if (!_is_local ())
			{
				InputStream in = null;
				OutputStream out = null;

				try
				{
					// Apart from the operation name, the write call and the servant method, this
					// body matches the scale setter, so retry or cleanup changes need to be
					// repeated across all seven methods.
					out = _request ("_set_digits", true);
					out.write_ushort (to);
					in = _invoke (out);
					return;
				}
				catch (final RemarshalException ex)
				{
					continue; // Repeat the loop.
				}
				catch (final ApplicationException ex)
				{
					// Bad, application has thrown an undeclared exception.
					String id = ex.getId ();
					try
					{
						InputStream in1 = ex.getInputStream ();
						in1.close ();
					}
					catch (IOException ioex)
					{
						// Normally, this cannot happen.
						throw new RuntimeException ("Unexpected exception " + ioex.toString ());
					}
					
					// Wrap the id of the application exception.
					throw new RuntimeException ("Unexpected exception " + id);
				}
				finally
				{
					if (out != null)
						try
						{
							out.close ();
						}
						catch (IOException iox)
						{
							// Impossible at this stage.
							throw new RuntimeException ("Unexpected exception " + iox.toString ());
						}
					_releaseReply (in);
				}
			}
			else
			{
				so = _servant_preinvoke ("_set_digits", _opsClass);
				if (so == null)
					continue;
				else
					try
					{
						servant = (FixedDefOperations) so.servant;
						servant.digits(to);
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return;
					}
					catch (RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch (Error error) 
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(error);
						throw error;
					}
					finally
					{
						_servant_postinvoke(so);
					}
			}
		}
	}

	/**
	 * Reads digits with read_ushort into a Java short, so values above 32767 come back negative;
	 * callers needing the unsigned value mask it, e.g. -25536 & 0xFFFF = 40000.
	 */
	public short digits() {
		ServantObject so;
		FixedDefOperations servant;

		while (true)
		{
			if (!_is_local ())
			{
				InputStream in = null;
				OutputStream out = null;

				try
				{
					// No arguments are marshalled for a getter; the reply body holds only the
					// attribute value.
					out = _request ("_get_digits", true);
					in = _invoke (out);
					short result = in.read_ushort ();
					return result;
				}
				catch (final RemarshalException ex)
				{
					continue; // Repeat the loop.
				}
				catch (final ApplicationException ex)
				{
					// Bad, application has thrown an undeclared exception.
					String id = ex.getId ();
					try
					{
						InputStream in1 = ex.getInputStream ();
						in1.close ();
					}
					catch (IOException ioex)
					{
						// Normally, this cannot happen.
						throw new RuntimeException ("Unexpected exception " + ioex.toString ());
					}
					
					// Wrap the id of the application exception.
					throw new RuntimeException ("Unexpected exception " + id);
				}
				finally
				{
					if (out != null)
						try
						{
							out.close ();
						}
						catch (IOException iox)
						{
							// Impossible at this stage.
							throw new RuntimeException ("Unexpected exception " + iox.toString ());
						}
					_releaseReply (in);
				}
			}
			else
			{
				so = _servant_preinvoke ("_get_digits", _opsClass);
				if (so == null)
					continue;
				else
					try
					{
						servant = (FixedDefOperations) so.servant;
						// On the co-located path, the servant's short is returned unchanged, with
						// no unsigned conversion.
						short result = servant.digits();
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}
					catch (RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch (Error error) 
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(error);
						throw error;
					}
					finally
					{
						_servant_postinvoke(so);
					}
			}
		}
	}

	/**
	 * Fetches the type attribute; the reply is decoded with the input stream's own read_TypeCode.
	 */
	public TypeCode type() {
		ServantObject so;
		FixedDefOperations servant;

		while (true)
		{
			if (!_is_local ())
			{
				InputStream in = null;
				OutputStream out = null;

				try
				{
					out = _request ("_get_type", true);
					in = _invoke (out);
					TypeCode result = in.read_TypeCode ();
					return result;
				}
				catch (final RemarshalException ex)
				{
					continue; // Repeat the loop.
				}
				catch (final ApplicationException ex)
				{
					// Bad, application has thrown an undeclared exception.
					String id = ex.getId ();
					try
					{
						InputStream in1 = ex.getInputStream ();
						in1.close ();
					}
					catch (IOException ioex)
					{
						// Normally, this cannot happen.
						throw new RuntimeException ("Unexpected exception " + ioex.toString ());
					}
					
					// Wrap the id of the application exception.
					throw new RuntimeException ("Unexpected exception " + id);
				}
				finally
				{
					if (out != null)
						try
						{
							out.close ();
						}
						catch (IOException iox)
						{
							// Impossible at this stage.
							throw new RuntimeException ("Unexpected exception " + iox.toString ());
						}
					_releaseReply (in);
				}
			}
			else
			{
				so = _servant_preinvoke ("_get_type", _opsClass);
				if (so == null)
					continue;
				else
					try
					{
						servant = (FixedDefOperations) so.servant;
						TypeCode result = servant.type();
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}
					catch (RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch (Error error) 
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(error);
						throw error;
					}
					finally
					{
						_servant_postinvoke(so);
					}
			}
		}
	}

	/**
	 * destroy takes no arguments and returns nothing; its reply stream is obtained only so that it
	 * can be released.
	 */
	public void destroy() {
		ServantObject so;
		FixedDefOperations servant;

		while (true)
		{
			if (!_is_local ())
			{
				InputStream in = null;
				OutputStream out = null;

				try
				{
					// Unlike the attribute accessors, the operation name is sent as is, with no
					// _get_ or _set_ prefix.
					out = _request ("destroy", true);
					in = _invoke (out);
					return;
				}
				catch (final RemarshalException ex)
				{
					continue; // Repeat the loop.
				}
				catch (final ApplicationException ex)
				{
					// Bad, application has thrown an undeclared exception.
					String id = ex.getId ();
					try
					{
						InputStream in1 = ex.getInputStream ();
						in1.close ();
					}
					catch (IOException ioex)
					{
						// Normally, this cannot happen.
						throw new RuntimeException ("Unexpected exception " + ioex.toString ());
					}
					
					// Wrap the id of the application exception.
					throw new RuntimeException ("Unexpected exception " + id);
				}
				finally
				{
					if (out != null)
						try
						{
							out.close ();
						}
						catch (IOException iox)
						{
							// Impossible at this stage.
							throw new RuntimeException ("Unexpected exception " + iox.toString ());
						}
					_releaseReply (in);
				}
			}
			else
			{
				so = _servant_preinvoke ("destroy", _opsClass);
				if (so == null)
					continue;
				else
					try
					{
						servant = (FixedDefOperations) so.servant;
						servant.destroy();
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return;
					}
					catch (RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch (Error error) 
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(error);
						throw error;
					}
					finally
					{
						_servant_postinvoke(so);
					}
			}
		}
	}

	/**
	 * Scale travels as a signed short, unlike digits, so negative scales such as -2 round-trip
	 * unchanged.
	 */
	public short scale() {
		ServantObject so;
		FixedDefOperations servant;

		while (true)
		{
			if (!_is_local ())
			{
				InputStream in = null;
				OutputStream out = null;

				try
				{
					out = _request ("_get_scale", true);
					in = _invoke (out);
					short result = in.read_short ();
					return result;
				}
				catch (final RemarshalException ex)
				{
					continue; // Repeat the loop.
				}
				catch (final ApplicationException ex)
				{
					// Bad, application has thrown an undeclared exception.
					String id = ex.getId ();
					try
					{
						InputStream in1 = ex.getInputStream ();
						in1.close ();
					}
					catch (IOException ioex)
					{
						// Normally, this cannot happen.
						throw new RuntimeException ("Unexpected exception " + ioex.toString ());
					}
					
					// Wrap the id of the application exception.
					throw new RuntimeException ("Unexpected exception " + id);
				}
				finally
				{
					if (out != null)
						try
						{
							out.close ();
						}
						catch (IOException iox)
						{
							// Impossible at this stage.
							throw new RuntimeException ("Unexpected exception " + iox.toString ());
						}
					_releaseReply (in);
				}
			}
			else
			{
				so = _servant_preinvoke ("_get_scale", _opsClass);
				if (so == null)
					continue;
				else
					try
					{
						servant = (FixedDefOperations) so.servant;
						short result = servant.scale();
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}
					catch (RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch (Error error) 
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(error);
						throw error;
					}
					finally
					{
						_servant_postinvoke(so);
					}
			}
		}
	}

	/**
	 * Returns the definition kind; this is the one reply decoded through a helper class rather
	 * than a primitive stream read.
	 */
	public DefinitionKind def_kind() {
		ServantObject so;
		FixedDefOperations servant;

		while (true)
		{
			if (!_is_local ())
			{
				InputStream in = null;
				OutputStream out = null;

				try
				{
					out = _request ("_get_def_kind", true);
					in = _invoke (out);
					// DefinitionKindHelper.read consumes the enum value from the reply stream and
					// maps it to a DefinitionKind instance.
					DefinitionKind result = DefinitionKindHelper.read (in);
					return result;
				}
				catch (final RemarshalException ex)
				{
					continue; // Repeat the loop.
				}
				catch (final ApplicationException ex)
				{
					// Bad, application has thrown an undeclared exception.
					String id = ex.getId ();
					try
					{
						InputStream in1 = ex.getInputStream ();
						in1.close ();
					}
					catch (IOException ioex)
					{
						// Normally, this cannot happen.
						throw new RuntimeException ("Unexpected exception " + ioex.toString ());
					}
					
					// Wrap the id of the application exception.
					throw new RuntimeException ("Unexpected exception " + id);
				}
				finally
				{
					if (out != null)
						try
						{
							out.close ();
						}
						catch (IOException iox)
						{
							// Impossible at this stage.
							throw new RuntimeException ("Unexpected exception " + iox.toString ());
						}
					_releaseReply (in);
				}
			}
			else
			{
				// The local branch keeps the same preinvoke, callback and postinvoke order as the
				// other methods; only the operation name and servant call differ.
				so = _servant_preinvoke ("_get_def_kind", _opsClass);
				if (so == null)
					continue;
				else
					try
					{
						servant = (FixedDefOperations) so.servant;
						DefinitionKind result = servant.def_kind();
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}
					catch (RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch (Error error) 
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(error);
						throw error;
					}
					finally
					{
						// Paired with the preinvoke above, this releases the servant on every exit
						// from the try, including when a completion callback throws.
						_servant_postinvoke(so);
					}
			}
		}
	}

}
