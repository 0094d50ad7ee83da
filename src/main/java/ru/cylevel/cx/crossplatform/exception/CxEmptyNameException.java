package ru.cylevel.cx.crossplatform.exception;

/**
 * Исключение, сигнализирующее что переданное значение не может быть пустым or null
 * 
 */
public class CxEmptyNameException extends CxInvalidArgumentException {
  public CxEmptyNameException(String paramName) {
    // The resulting message reads "Parameter <paramName> is invalid, Name cannot be empty".
    super(paramName, "Name cannot be empty");
  }
}
