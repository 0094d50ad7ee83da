/*
 * Contract for one service module: start, stop, and adding its named async and sync handlers.
 */
package am.rocket.driver.common.service;

import java.util.Map;

public interface ServiceModule {
	
	void start();
	
	void stop();
	
	void registerAsyncMethods(Map<String, AsyncCallMethod> target);
	
	void registerSyncMethods(Map<String, SyncCallMethod> target);

}
