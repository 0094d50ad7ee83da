/*
 * User exception carrying a reason string, empty unless set. Constructors without $reason use the
 * repository id as the message; the two-string form sets message and reason separately.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class CannotActivate extends org.omg.CORBA.UserException
{
        private static final long serialVersionUID = 1L;
  public String reason = "";

  public CannotActivate ()
  {
    super(CannotActivateHelper.id());
  } // ctor

  public CannotActivate (String _reason)
  {
    super(CannotActivateHelper.id());
    reason = _reason;
  } // ctor


  public CannotActivate (String $reason, String _reason)
  {
    super($reason);
    reason = _reason;
  } // ctor

} // class CannotActivate
