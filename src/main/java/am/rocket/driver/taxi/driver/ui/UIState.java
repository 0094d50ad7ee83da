package am.rocket.driver.taxi.driver.ui;

/**
 * Driver-facing states of the application; order follows the shift flow.
 */
public enum UIState {
    Unknown,        // Начальное состояние

    ModulesLoading,	// Загрузка модулей

    CarOffline,		// Машина offline
    CarOnline,		// Машина online

    CarSelectParking, // Выбор стоянки

    CarOrder,
    CarAssigned,      // Назначение на заказ
    CarBreakdown,     // Поломка
    CarPause,         // Перерыв
    CarTrading,       // Торговля

    PaymentCards,     // Платежки
}
