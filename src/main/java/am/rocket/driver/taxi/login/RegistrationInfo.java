/*
 * A ConnectionInfo with a fixed name that NamedObjectAdapter draws as the registration row.
 */
package am.rocket.driver.taxi.login;

public class RegistrationInfo extends ConnectionInfo {

	@Override
	public String getName() {
		return "Регистрация";
	}

}
