/*
 * Holds Russian user-facing error texts for failing to go on break, go online or enter the
 * breakdown state.
 */
package am.rocket.driver.taxi.driver.utils;

public class Constants {
  public static final String MESSAGE_ERROR_CAR_GO_PAUSE = "Не удалось уйти на перерыв";
  public static final String MESSAGE_ERROR_CAR_GO_ONLINE = "Не удалось выйти на линию";
  public static final String MESSAGE_ERROR_CAR_GO_BREAKDOWN = "Не удалось перейти в состояние Поломка";
}
