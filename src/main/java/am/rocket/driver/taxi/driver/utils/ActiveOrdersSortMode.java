/*
 * Holds the settings caption, key, menu labels and default for the active-orders sort order, with
 * one int per choice.
 */
package am.rocket.driver.taxi.driver.utils;

public class ActiveOrdersSortMode {
  public static final String SETTING_CAPTION       = "Порядок отображения заказов (Активные)";
  public static final String SETTING_NAME          = "ACTIVE_ORDERS_SORT";
  public static final String[] ITEMS = new String[] {"Новые выше", "Новые ниже"};
  public static final int SETTING_DEFAULT_VALUE    = 0;

  /**
   * Each value is the index of its label in ITEMS, so 0 shows newest orders on top.
   */
  public static final int NewFirst                 = 0;
  public static final int OldFirst                 = 1;
}
