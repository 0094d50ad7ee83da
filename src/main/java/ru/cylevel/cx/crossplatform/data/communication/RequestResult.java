/*
 * Base reply holding an integer result code and an error message. Subclasses call write or read
 * here first. The boolean they get back is isSuccess, and they use it to decide whether to handle
 * their own fields. Because isSuccess can be overridden, each subclass's own success code drives
 * that decision.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

/**
 * Базовый класс для результата запроса
 */
public class RequestResult implements BinarySerializable, BinaryDeserializable {

    public static final int OK = 0;

    /**
     * The code assigned by the constructor that takes only an error message.
     */
    public static final int INTERNAL_ERROR = -1;

    /**
     * Результат, возвращаемый методом
     */
    public int resultCode = OK;

    /**
     * Описание ошибки, в случае неуспешной операции
     */
    public String errorMessage = null;

    public RequestResult() {
    	resultCode = OK;
    }

    /**
     * Fills the fields by calling read, which runs a subclass override if one exists.
     */
    public RequestResult(DataReaderLevel readerLevel) throws IOException {
        read(readerLevel);
    }

    public RequestResult(String errorMessage) {
        resultCode = INTERNAL_ERROR;
        this.errorMessage = errorMessage;
    }

    /**
     * @return true если операция успешно выполнена
     */
    public boolean isSuccess() {
        return resultCode == OK;
    }

    @Override
    public boolean write(DataWriterLevel writer__) throws IOException {
        writer__.putInt(resultCode);
        writer__.putString(errorMessage);
        return isSuccess();
    }

    @Override
    public boolean read(DataReaderLevel reader__) throws IOException {
        this.resultCode = reader__.readInt();
        this.errorMessage = reader__.readString();
        return isSuccess();
    }

    @Override
    public String toString() {
        return "RequestResult{" + this.getPropertiesText() + '}';
    }

    protected String getPropertiesText() {
        return "resultCode=" + resultCode + ", errorMessage=" + errorMessage;
    }

}
