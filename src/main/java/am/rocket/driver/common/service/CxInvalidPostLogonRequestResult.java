/*
 * Exception for an invalid post-logon request result; it keeps the raw message for display apart
 * from the prefixed exception message.
 */
package am.rocket.driver.common.service;

import ru.cylevel.cx.exception.CxInvalidOperationException;

public class CxInvalidPostLogonRequestResult  extends CxInvalidOperationException
{
	private final String _uiMessage;

	public CxInvalidPostLogonRequestResult( String message )
	{
		super( "Invalid post-logon request result. Message: " + message );
		_uiMessage = message;
	}


	public String getUIMessage()
	{
		return _uiMessage;
	}
}
