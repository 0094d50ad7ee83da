/*
 * Holds the driver's state after logon: driver, car and order IDs, a nested TerminalParams block,
 * and lists of cars and arrival times. The constructor stores the version it is given and then
 * reads the stream at once, so Version is never taken from the stream. write emits Version first,
 * then the scalar fields, the nested params level, Cars, ArrivalTimes and a hook. read starts at
 * IDDriver and then follows the same path, with its own hook after ArrivalTimes. Dispatchers,
 * RunTimes and Services are neither read nor written here.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_0.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;
import ru.cylevel.cx.crossplatform.utils.CxArrays;

public class AfterLogonInfo implements BinarySerializable, BinaryDeserializable {

    public int Version;
    public long IDDriver;
    public int CurrentState;
    public Long CurrentCar;
    public Long CurrentOrder;
    public java.util.UUID CurrentOrderUUID;
    private TerminalParams _terminalParams_1_0;
    public NamedDefaultItem[] Cars;
    public NamedItem[] Dispatchers;
    public NamedItem[] ArrivalTimes;
    public NamedItem[] RunTimes;
    public NamedItem[] Services;

    public AfterLogonInfo(int version, DataReaderLevel aLevel) throws IOException {
        this.Version = version;
        this.read(aLevel);
    }

    public TerminalParams getTerminalParams_1_0() {
        return this._terminalParams_1_0;
    }

    @Override
    public boolean write(DataWriterLevel aLevel) throws IOException {
        aLevel.putInt(this.Version);
        aLevel.putLong(this.IDDriver);
        aLevel.putInt(this.CurrentState);

        aLevel.putNLong(this.CurrentCar);
        aLevel.putNLong(this.CurrentOrder);
        aLevel.putUUID(this.CurrentOrderUUID);

        // TerminalParams are written into a child level that is released straight after, which
        // keeps them apart from the fields around them.
        DataWriterLevel _ttp_ = aLevel.getWriter().get();
        this.writeTerminalParams(_ttp_);
        _ttp_.release();

        ArraySerializer.write(this.Cars, aLevel);
        ArraySerializer.write(this.ArrivalTimes, aLevel);
        this.afterWriteAriivalTimes(aLevel);

        return true;
    }

    @Override
    public boolean read(DataReaderLevel aLevel) throws IOException {
        this.IDDriver = aLevel.readLong();
        this.CurrentState = aLevel.readInt();
        this.CurrentCar = aLevel.readNLong();
        this.CurrentOrder = aLevel.readNLong();
        this.CurrentOrderUUID = aLevel.readUUID();

        // Cleared first, so an absent child level leaves null rather than params from an earlier
        // read.
        this._terminalParams_1_0 = null;

        DataReaderLevel _trd_ = aLevel.getReader().get();
        if (_trd_ != null) {
            this._terminalParams_1_0 = this.readTermimalParams(_trd_);
            _trd_.release();
        }

        // A null count means no car list. Otherwise a count of 3, for example, reads three
        // NamedDefaultItem records in sequence, each created with a null UUID and then filled by
        // its own read.
        Integer s = aLevel.readNInt();
        if (s == null) {
            Cars = null;
        } else {
            this.Cars = new NamedDefaultItem[s];
            for (int i = 0; i < this.Cars.length; i++) {
                NamedDefaultItem di = new NamedDefaultItem((UUID) null);
                di.read(aLevel);
                this.Cars[i] = di;
            }
        }
        this.ArrivalTimes = this.readNamedItems(aLevel);
        this.afterReadArrivalTimes(aLevel);
        return true;
    }

    /**
     * Count-prefixed list: a null count gives null, zero gives an empty array, and n builds n
     * items, each of which reads itself from the level.
     */
    protected NamedItem[] readNamedItems(DataReaderLevel aLevel) throws IOException {
        Integer s = aLevel.readNInt();
        if (s == null) {
            return null;
        }
        NamedItem[] itms = new NamedItem[s];
        for (int i = 0; i < itms.length; i++) {
            itms[i] = new NamedItem(aLevel);
        }

        return itms;
    }

    protected void writeTerminalParams(DataWriterLevel aLevel) throws IOException {
        this._terminalParams_1_0.write(aLevel);
    }

    /**
     * Sets the field and also returns it, so the assignment at the read site stores the same
     * object.
     */
    protected TerminalParams readTermimalParams(DataReaderLevel aLevel) throws IOException {
        this._terminalParams_1_0 = new TerminalParams();
        this._terminalParams_1_0.read(aLevel);
        return this._terminalParams_1_0;
    }

    @Override
    public String toString() {
        return "AfterLogonInfo" + '{' + getPropertiesText() + '}';
    }

    protected String getPropertiesText() {
        return
                "Version=" + Version +
                ", IDDriver=" + IDDriver +
                ", CurrentState=" + CurrentState +
                ", CurrentCar=" + CurrentCar +
                ", CurrentOrder=" + CurrentOrder +
                ", CurrentOrderUUID=" + CurrentOrderUUID +
                ", TerminalParam=" + _terminalParams_1_0 +
                ", Cars=" + CxArrays.toString(Cars) +
                ", ArrivalTimes=" + CxArrays.toString(ArrivalTimes) +
                ", RunTimes=" + CxArrays.toString(RunTimes);
    }

    /**
     * Empty hooks run right after ArrivalTimes on each side, so at this level nothing follows
     * ArrivalTimes unless a subclass overrides them.
     */
    protected void afterReadArrivalTimes(DataReaderLevel aLevel) throws IOException {
    }

    protected void afterWriteAriivalTimes(DataWriterLevel aLevel) throws IOException {
    }

}
