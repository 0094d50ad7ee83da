/*
 * A remote call that carries a binary data contract. The contract is written as the web-server
 * parameter block. Its client-side part runs when the call succeeds, or on an internal failure if
 * offline contracts are allowed. In that offline case the caller still receives onSuccess, with a
 * null result and fromServer false.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataContractBinary;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.exception.CxException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;

/**
 * Extends SimpleRemoteCall to support DataContracts.
 */
public abstract class DataContractRemoteCall extends SimpleRemoteCall {
    private DataContractBinary _contract;
    private boolean _allowOfflineContract;

    public DataContractRemoteCall(String methodName, UUID id, BinarySerializable parameters, DataContractBinary contract, boolean allowOfflineContract) {
        super(methodName, id, parameters);
        // A null contract is rejected here because write and both callbacks dereference it.
        if (contract == null)
            throw new CxNullArgumentException("contract_");
        this._contract = contract;
        this._allowOfflineContract = allowOfflineContract;
    }

    protected void writeWEBServerParameters(DataWriterLevel writer__) throws IOException {
        _contract.write(writer__);
    }

    @Override
    public void processError(String errorMessage, boolean isInternal) {
        // Only internal errors fall back to running the contract locally. Other errors reach
        // onError through the base class.
        if (isInternal && _allowOfflineContract) {
            this.doPerformContract();
            this.onSuccess(null, false);
        } else {
            super.processError(errorMessage, isInternal);
        }
    }

    @Override
    public void processSuccess(RequestResult successResult) {
        // The contract runs before onSuccess, so the client-side effects are applied first. If it
        // throws, onSuccess is skipped.
        this.doPerformContract();
        super.processSuccess(successResult);
    }

    /**
     * Any failure is wrapped with the call ID. processError and processSuccess declare no checked
     * exceptions, so CxException is unchecked.
     */
    protected void doPerformContract() throws CxException {
        try {
            _contract.performClientSide();
        } catch (Exception ex) {
            throw new CxException(ex, "Error while processing DataContract. Remote call ID: " + this.getID());
        }
    }
}
