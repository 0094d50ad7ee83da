package am.rocket.driver.common.service;

import ru.cylevel.cx.exception.CxException;

/**
 * Исключение, выбрасываемое при невозможности инициализовать содержимое.
 *
 */
public class CxServiceContentInitializeException extends CxException {

	/**
	 * Fixed so serialized instances stay compatible.
	 */
	private static final long	serialVersionUID	= 3602841004234390850L;

	/** Внутренний код исключения */
	private final String _message;

	/**
	 * Конструктор
	 * @param message_ Внутренний код исключения
	 */
	public CxServiceContentInitializeException(String message_)
	{
		// The message is passed as the {0} argument of the format text. The raw value is also kept
		// so getInnerMessage can return it unformatted.
		super("Unable to initialize service content. Cause: {0}", message_);
		_message = message_;
	}

	/**
	 * Конструктор
	 * @param cause_ Исходная (моделируемая) ошибка
	 * @param message_ Внутренний код исключения
	 */
	public CxServiceContentInitializeException(Throwable cause_,  String message_)
	{
		super(cause_, "Unable to initialize service content. Cause: {0}", message_);
		_message = message_;
	}

	/**
	 * Внутренний код исключения
	 * @return Внутренний код исключения
	 */
	public String getInnerMessage()
	{
		return _message;
	}
}
