package am.rocket.driver.common.service;

import ru.cylevel.cx.exception.CxException;

/**
 * Исключение, выбрасываемое при невозможности инициализовать содержимое, из-за необходимости обновить приложение.
 *
 */
public class CxServiceContentUpdateRequiredException extends CxException
{
	private static final long	serialVersionUID	= 9013410222515815858L;

	/**
	 * Конструктор
	 */
	public CxServiceContentUpdateRequiredException()
	{
		// Fixed text with no arguments, so callers can tell the update case apart only by this
		// exception type.
		super("Unable to initialize service content. Cause: Update required");
	}
}
