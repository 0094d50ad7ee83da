/*
 * Empty class with no fields or methods; it holds no state.
 */
package am.rocket.driver.taxi.driver.service.rocket;

public class Configuration {
}
