/*
 * The values a PaymentCard's Type field can hold.
 */
package am.rocket.driver.taxi.driver.service.rocket;

public enum  PaymentCardType {

    MASTER, VISA, VISA_ELECTRON, AMERICAN_EXPRESS, MAESTRO, ARCA, BALANCE
}
