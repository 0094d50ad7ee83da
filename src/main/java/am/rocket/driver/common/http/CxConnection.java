/*
 * Exposes only the session identifier that each request's context has to supply.
 */
package am.rocket.driver.common.http;

public interface CxConnection {

	public String getSessionID();

}
