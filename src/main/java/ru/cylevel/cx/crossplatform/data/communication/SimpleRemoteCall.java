/*
 * Base remote call that stores a method name, an ID and parameters. write puts two nested levels
 * in sequence. The first holds the web-server parameters, empty here and filled by subclasses such
 * as DataContractRemoteCall; the second holds the call parameters. processSuccess and processError
 * forward to the abstract onSuccess and onError, and success is flagged as coming from the server.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

/**
 * Simple remote method call
 */
public abstract class SimpleRemoteCall implements RemoteCall {

    private String _methodName;
    private UUID _id;
    private BinarySerializable _parameters;

    public SimpleRemoteCall(String methodName, BinarySerializable parameters) {
        // Without an explicit ID, each call gets a fresh random UUID.
        this(methodName, UUID.randomUUID(), parameters);
    }

    public SimpleRemoteCall(String methodName, UUID id, BinarySerializable parameters) {
        this._methodName = methodName;
        this._id = id;
        this._parameters = parameters;
    }

    public String getMethodName() {
        return _methodName;
    }

    public UUID getID() {
        return _id;
    }

    public BinarySerializable getParameters() {
        return this._parameters;
    }

    @Override
    public boolean write(DataWriterLevel writer__) throws IOException {
        // Each block gets its own level, released before the next is taken, so the two blocks stay
        // separate and in this order.
        DataWriterLevel level = writer__.getWriter().get();
        writeWEBServerParameters(level);
        level.release();
        level = writer__.getWriter().get();
        writeParameters(level);
        level.release();
        return true;
    }

    protected void writeParameters(DataWriterLevel writer__) throws IOException {
        _parameters.write(writer__);
    }

    protected void writeWEBServerParameters(DataWriterLevel writer__) throws IOException {
    }

    public void processSuccess(RequestResult successResult) {
        this.onSuccess(successResult, true);
    }

    public void processError(String errorMessage, boolean isInternal) {
        this.onError(errorMessage, isInternal);
    }

    protected abstract void onSuccess(RequestResult result, boolean fromServer);

    protected abstract void onError(String errorMessage, boolean isInternal);
}
