/*
 * Lists fourteen client-side screen identifiers, all prefixed Client_, as plain enum constants
 * with no attached values or behavior.
 */
package am.rocket.driver.taxi.driver.service.rocket.gcm;

public enum NavigableFragment {
    Client_Main,
    Client_Settings,
    Client_Account,
    Client_Balance,
    Client_MyCards,
    Client_MyAddresses,
    Client_OrdersPreliminary,
    Client_OrdersHistory,
    Client_Services,
    Client_FavoriteDrivers,
    Client_Tips,
    Client_Corporate,
    Client_Family,
    Client_Promo
}
