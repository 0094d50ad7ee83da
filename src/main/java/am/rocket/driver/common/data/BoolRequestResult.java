/*
 * Request result that adds one boolean after the base RequestResult fields. The value is read or
 * written only when the base part succeeds; otherwise false is returned and the value is left as
 * it was.
 */
package am.rocket.driver.common.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;

public class BoolRequestResult extends RequestResult {

    private boolean _value;

    public BoolRequestResult() {

    }

    /**
     * Reads from the level immediately, so the object is filled on construction.
     */
    public BoolRequestResult(DataReaderLevel ioLevel_) throws IOException {
        this.read(ioLevel_);
    }

    public BoolRequestResult(boolean value) {
        _value = value;
    }

    public boolean getValue() {
        return _value;
    }

    @Override
    public boolean read(DataReaderLevel ioLevel_) throws IOException {
        // Читаем значение только при успешном чтении базы
        if (super.read(ioLevel_)) {
            // Read only after the base fields, matching the order in which write puts it.
            _value = ioLevel_.readBool();
            return true;
        }

        return false;
    }

    @Override
    public boolean write(DataWriterLevel ioLevel_) throws IOException {
        // Пишем значение только при успешной записи базы
        if (super.write(ioLevel_)) {
            ioLevel_.putBool(_value);
            return true;
        }
        return false;
    }
}
