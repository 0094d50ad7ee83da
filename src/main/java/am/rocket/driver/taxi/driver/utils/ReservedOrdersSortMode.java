/*
 * Names the two sort orders for reserved orders, their captions indexed by mode value, and the
 * setting key and default Params registers.
 */
package am.rocket.driver.taxi.driver.utils;

public class ReservedOrdersSortMode {
    public static final int TimeAsc = 0;
    public static final int TimeDesc = 1;

    public static final String[] ITEMS = {
            "Время по возрастанию",
            "Время по убыванию"
    };

    public static final int SETTING_DEFAULT_VALUE = 0;
    public static final String SETTING_NAME = "RESERVED_ORDERS_SORT";
    public static final String SETTING_CAPTION = "Порядок отображения заказов (Бронь)";
}
