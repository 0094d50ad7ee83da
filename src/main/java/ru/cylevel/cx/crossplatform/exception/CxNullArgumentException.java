package ru.cylevel.cx.crossplatform.exception;

/**
 * Исключение, сигнализирующее, что значением параметра в данном контексте не может быть null
 * 
 */
public class CxNullArgumentException extends CxInvalidArgumentException {
  /**
   * Создать исключение
   * 
   * @param paramName имя параметра
   */
  public CxNullArgumentException(String paramName) {
    // The message becomes "Parameter <paramName> is invalid, The parameter value cannot be null".
    super(paramName, "The parameter value cannot be null");
  }
}
