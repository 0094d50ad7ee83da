/*
 * Contract for the content a service hosts: it builds request parameters, starts calls, refreshes
 * the UI, reacts to connection loss and each reconnect stage, is wired to its repository,
 * remote-call controller and client callback through setEnvironment, creates its service modules,
 * and supplies offline data and extra bytes for callback requests.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.CBRequestParametersFactory;
import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.DataFactory;

public interface ApplicationServiceContent extends CBRequestParametersFactory
{
	void close( boolean isDestroy );

	void startCall( UUID callId, final String command, ParameterValuesParcelable parmValues );

	byte[] getCallbackRequestExtraData();

	void refreshUI( boolean showOnlyNewMessages, boolean isOnly );

	void connectionLost();

	void reconnectRequiresUpdate();

	void reconnectRequiresPassword();

	void reconnectRemoteCallStart();

	void reconnectRemoteCallFinish( boolean succeeded );

	void setEnvironment( DataProxyRepositoryHttp dataRepository, RemoteCallController remoteCallController, InternalServiceClientCallback callback );

	ParameterValuesParcelable serviceCall( String command, ParamValue[] parameterValues );

	ServiceModule[] createModules();

	DataFactory getFactory();

	byte[] getOfflineData();

	RemoteCallController getRemoteCallController();
}
