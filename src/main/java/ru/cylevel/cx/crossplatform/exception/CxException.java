package ru.cylevel.cx.crossplatform.exception;

/**
 * Основной класс исключений
 * 
 */
public class CxException extends RuntimeException {
  private Throwable _inner;
	
  public CxException() {
  }
  
  /**
   * Создает исключение
   * 
   * @param message описание ошибки
   */
  public CxException(String message) {
    super(message);
  }

  /**
   * Создает исключение, хранящее причину исключения
   * 
   * @param inner причина ошибки
   * @param message описание ошибки
   */
  public CxException(Throwable inner, String message) {
    super(message);
    _inner = inner;
  }

  /**
   * Output is the type string, " -> ", the standard Throwable text, then the inner cause's text on
   * a new line if there is one. The inner cause is kept in a private field, not passed to the
   * RuntimeException cause, so getCause() does not return it.
   */
  public String toString() {
    StringBuffer res = new StringBuffer(getExceptionTypeString());
    res.append(" -> ");
    res.append(super.toString());
    Throwable inner = getInner();
    if (inner != null) {
      res.append('\n');
      res.append(inner.toString());
    }
    return res.toString();
  }
  
  /**
   * Возвращает причину ошибки
   * 
   * @return причина ошибки
   */
  protected Throwable getInner() {
    return _inner;
  }
  
  /**
   * Строковое название типа исключения
   * 
   * @return строковое название типа исключения
   */
  public String getExceptionTypeString() {
    return "Exception";
  }
}
