/*
 * Application subclass that adds nothing and inherits all startup behaviour from DriverApp.
 */
package am.rocket.driver;

public class RocketDriverApp extends DriverApp {
}
