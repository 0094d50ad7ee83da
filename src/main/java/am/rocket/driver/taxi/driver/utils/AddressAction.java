package am.rocket.driver.taxi.driver.utils;

/**
 * What a tap on an order address does (setting PREF_ADDRESS_CLICK_ACTION, default 1): the stored
 * value is an index into ITEMS, 0 asks each time, 1 builds a route, 2 shows the point. The dialog
 * that asks offers DIALOG_ITEMS, where position 0 stands for action 1 and position 1 for action 2.
 */
public class AddressAction {
  public static final String[] ITEMS        = new String[] {"Спрашивать", "Построить маршрут", "Показать на карте"};
  /**
   * Built from ITEMS so the labels match. Dialog position p stands for stored action p + 1.
   */
  public static final String[] DIALOG_ITEMS = new String[] {ITEMS[1], ITEMS[2]};
}
