/*
 * Exception with a reason string that defaults to empty; the message is the repository id unless
 * $reason is passed explicitly through the two-string constructor.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class CannotComplete extends org.omg.CORBA.UserException
{
        private static final long serialVersionUID = 1L;
  public String reason = "";

  public CannotComplete ()
  {
    super(CannotCompleteHelper.id());
  } // ctor

  public CannotComplete (String _reason)
  {
    super(CannotCompleteHelper.id());
    reason = _reason;
  } // ctor


  public CannotComplete (String $reason, String _reason)
  {
    super($reason);
    reason = _reason;
  } // ctor

} // class CannotComplete
