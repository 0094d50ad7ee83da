/*
 * Request result that adds one byte array after the base RequestResult fields. The array is read
 * or written only when the base part succeeds; otherwise false is returned and the field is left
 * untouched.
 */
package am.rocket.driver.common.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;

public class ByteArrayRequestResult extends RequestResult {

    private byte[] _value;

    public ByteArrayRequestResult() {

    }

    /**
     * Reads from the level immediately, so the object is filled on construction.
     */
    public ByteArrayRequestResult(DataReaderLevel ioLevel_) throws IOException {
        this.read(ioLevel_);
    }

    public ByteArrayRequestResult(byte[] value) {
        _value = value;
    }

    public byte[] getValue() {
        return _value;
    }

    @Override
    public boolean read(DataReaderLevel ioLevel_) throws IOException {
        // Читаем значение только при успешном чтении базы
        if (super.read(ioLevel_)) {
            _value = ioLevel_.readByteArray();
            return true;
        }

        return false;
    }

    @Override
    public boolean write(DataWriterLevel ioLevel_) throws IOException {
        // Пишем значение только при успешной записи базы
        if (super.write(ioLevel_)) {
            // Writes the array with its size, which readByteArray reads back.
            ioLevel_.putWithSize(_value);
            return true;
        }
        return false;
    }
}
