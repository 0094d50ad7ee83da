/*
 * Connection list that holds at most one null entry and can insert a built-in shadow connection,
 * address mode 3, pointing at fixed servers and a reactive host and port.
 */
package am.rocket.driver.taxi.login;

public class ShadowConnectionInfoList extends ConnectionInfoList {
	public static final String SHADOW_SERVER_1 = "mobile.driver-service.example:8080/driver";
	public static final String SHADOW_SERVER_2 = "mobile1.driver-service.example:8080/driver";
	public static final String SHADOW_REACTIVE_HOST_1 = "reactive.driver-service.example";
	public static final int SHADOW_REACTIVE_PORT_1 = 9091;
	public static final int SHADOW_INFINITY_PORT = 10888;
	

	/**
	 * Set when the first null is added; any later null is refused and add() returns false.
	 */
	private boolean hasNull = false;

	@Override
	public boolean add(ConnectionInfo object) {
		if (object == null) {
			if (!hasNull) {
				hasNull = true;
				return super.add(null); 
			} else {
				return false;
			}
		} else {
			return super.add(object);
		}
	}

	// Adds a shadow connection (address mode 3) if the list has none; it goes to index 1 when a null entry is present, else to index 0.
	void fixShadows(String appName) {
		boolean addShadow = true;
		int nullIndex = 0;

		for (ConnectionInfo ci : this) {
			if (ci == null) {
				nullIndex = 1;
				continue;
			}

			if (ci.AddressMode == 3) {
				addShadow = false;
			}
		}

		if (addShadow) {
			ConnectionInfo shadowCI = new ConnectionInfo();

			shadowCI.Name = appName;
			shadowCI.Server1 = SHADOW_SERVER_1;
			shadowCI.Server2 = SHADOW_SERVER_2;
			shadowCI.AddressMode = 3;
			shadowCI.ReactiveHost1 = SHADOW_REACTIVE_HOST_1;
			shadowCI.ReactivePort1 = SHADOW_REACTIVE_PORT_1;
			
			// E.g. [null, A with mode 1]: no mode-3 entry, nullIndex is 1, and the list becomes
			// [null, shadow, A].
			add(nullIndex, shadowCI);
		}
	}

}
