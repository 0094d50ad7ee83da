package ru.cylevel.cx.crossplatform.exception;

/**
 * Исключение, сигнализирующее разработчиков о том, что он делает что-то не так
 * 
 */
public class CxInvalidOperationException extends CxException {
  private CxInvalidOperationException() {
  }
  
  /**
   * Создать исключение
   * 
   * @param details описание ошибки
   */
  public CxInvalidOperationException(String details) {
    // With no context the message is "Invalid operation: <details>".
    super(getMessage(null, details).toString());
  }
	
  /**
   * Создать исключение
   * 
   * @param context описываемый контекст
   * @param details описание контекста
   */
  public CxInvalidOperationException(String context, String details) {
    super(getMessage(context, details).toString());
  }
	
  /**
   * ("save", "closed") gives "Invalid operation save: closed"; with both parts null it is just
   * "Invalid operation".
   */
  private static StringBuffer getMessage(String context, String details) {
    StringBuffer res = new StringBuffer("Invalid operation");
    if (context!=null) {
      res.append(' ');
      res.append(context);
    }
    if (details!=null) {
      res.append(": ");
      res.append(details);
    }
    return res;
  }
}
