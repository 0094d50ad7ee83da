/*
 * Adapts DataContractRemoteCall to a typed result. The final readResult delegates to
 * readTypedResult, and the final onSuccess casts the result back to TResult before calling
 * onSuccessTyped. The shorter constructor gives the call a fresh random UUID as its ID.
 */
package am.rocket.driver.common.service;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataContractBinary;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.DataContractRemoteCall;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;

public abstract class TypedDataContractCall<TResult extends RequestResult> extends DataContractRemoteCall {

	public TypedDataContractCall(final String actionName, final BinarySerializable params, 
			final DataContractBinary binaryContent,
			boolean allowCacheLoad){
		this(actionName, UUID.randomUUID(), params, binaryContent,allowCacheLoad);
	}
	
	public TypedDataContractCall(final String actionName, final UUID id, final BinarySerializable params, 
			final DataContractBinary binaryContent,				
			boolean allowCacheLoad) {
		super(actionName, id, params, binaryContent,allowCacheLoad);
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
