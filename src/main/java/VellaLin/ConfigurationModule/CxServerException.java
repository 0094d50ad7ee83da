/*
 * User exception that carries an integer error code and a text message. Each constructor passes
 * the helper's repository id to UserException; the third constructor appends two spaces and the
 * reason after it.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.UserException;

public final class CxServerException extends UserException
{
  public int ErrorCode = (int)0;
  public String Message = null;

  public CxServerException ()
  {
    super(CxServerExceptionHelper.id());
  } // ctor

  public CxServerException (int _ErrorCode, String _Message)
  {
    super(CxServerExceptionHelper.id());
    ErrorCode = _ErrorCode;
    Message = _Message;
  } // ctor


  public CxServerException (String $reason, int _ErrorCode, String _Message)
  {
    super(CxServerExceptionHelper.id() + "  " + $reason);
    ErrorCode = _ErrorCode;
    Message = _Message;
  } // ctor

} // class CxServerException
