/*
 * A user exception with no data fields. The no-argument form uses the repository id as its
 * message, and the other form uses the given text.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class AlreadyRegistered extends org.omg.CORBA.UserException
{
        private static final long serialVersionUID = 1L;
  public AlreadyRegistered ()
  {
    super(AlreadyRegisteredHelper.id());
  } // ctor

  public AlreadyRegistered (String $reason)
  {
    super($reason);
  } // ctor

} // class AlreadyRegistered
