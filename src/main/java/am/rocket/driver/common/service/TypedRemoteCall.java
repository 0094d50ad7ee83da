/*
 * Typed adapter over SimpleRemoteCall. readResult and onSuccess are final and route to
 * readTypedResult and onSuccessTyped, so subclasses deal only with TResult.
 */
package am.rocket.driver.common.service;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.data.communication.SimpleRemoteCall;

public abstract class TypedRemoteCall<TResult extends RequestResult> extends SimpleRemoteCall {
	
	public TypedRemoteCall(final String actionName, final BinarySerializable params){
		super(actionName, params);		
	}
	
	public TypedRemoteCall(final String actionName, final UUID id, final BinarySerializable params) {
		super(actionName, id, params);
	}

	public abstract TResult readTypedResult(DataReaderLevel input) throws IOException;
	
	protected abstract void onSuccessTyped(TResult requestResult, boolean offlineLoaded);
	
	@Override
	public final RequestResult readResult(DataReaderLevel input) throws IOException {
		return readTypedResult(input);
	}

	@Override
	protected final void onSuccess(RequestResult requestResult, boolean offlineLoaded) {
		// The unchecked cast holds only because the result came from readTypedResult of this same
		// call.
		onSuccessTyped((TResult)requestResult, offlineLoaded);			
	}

}
