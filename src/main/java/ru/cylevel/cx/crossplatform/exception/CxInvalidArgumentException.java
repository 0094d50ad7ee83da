package ru.cylevel.cx.crossplatform.exception;

/**
 * Исключение, сигнализирующее, что переданное значение аргумента недопустимо
 * 
 */
public class CxInvalidArgumentException extends CxException {
  private String _paramName, _message;
	
  /**
   * Private and never called here; it exists only so that no argument-free instance can be built
   * from outside.
   */
  private CxInvalidArgumentException() {
    this(null, null);
  }
  
  /**
   * Создать исключение
   * 
   * @param paramName имя параметра
   * @param message описание ошибки
   */
  public CxInvalidArgumentException(String paramName, String message) {
    // The superclass stores the formatted text, while the raw paramName and message are kept apart
    // so callers can read them back through the getters.
    super(FmtMsg(paramName, message).toString());
    _paramName = paramName;
    _message = message;
  }

  /**
   * Создать исключение, хранящее причину ошибки
   * 
   * @param inner причина ошибки
   * @param paramName имя параметра
   * @param message описание ошибки
   */
  public CxInvalidArgumentException(Throwable inner, String paramName, String message) {
    super(inner, FmtMsg(paramName, message).toString());
    _paramName = paramName;
    _message = message;
  }
	
  /**
   * Either part may be null and is then left out. Examples: ("x", "too big") gives "Parameter x is
   * invalid, too big", and (null, null) gives "Parameter is invalid".
   */
  private static StringBuffer FmtMsg(String paramName, String message) {
    StringBuffer res  = new StringBuffer("Parameter ");
    if (paramName!=null) {
      res.append(paramName);
      res.append(' ');
    }
    res.append("is invalid");
    if (message!=null) {
      res.append(", ");
      res.append(message);
    }
    return res;
  }

  /**
   * Возвращает имя некорректного параметра
   * 
   * @return имя некорректного параметра. Может быть null.
   */
  public String getParamName() {
    return _paramName;
  }
  
  /**
   * Возвращает описание ошибки
   * 
   * @return описание ошибки. Может быть null.
   */
  public String getMsg() {
    return _message;
  }
}
