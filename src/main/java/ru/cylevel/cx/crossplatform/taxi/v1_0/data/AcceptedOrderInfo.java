/*
 * Carries an accepted order's ID, an optional trading time and an optional tariff through a binary
 * stream. write puts the ID and trading time on the given level, then the tariff on a nested
 * writer level. read takes them back in that order, and builds a fresh TaxTariffV1 only when a
 * nested reader level is present.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_0.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV1;

public class AcceptedOrderInfo implements BinarySerializable, BinaryDeserializable {
    public long OrderID;
    public Integer TradingTime;

    public AcceptedOrderInfo() {
    }

    /**
     * TradingTime stays null here, and the tariff is kept as passed, so a null tariff means
     * nothing is written into its child level.
     */
    public AcceptedOrderInfo(final long id, final TaxTariffV1 ttari) {
        this.OrderID = id;
        this._taxTariff = ttari;
    }

    private TaxTariffV1 _taxTariff;

    public TaxTariffV1 getTaxTariff_1_0() {
        return _taxTariff;
    }

    @Override
    public boolean write(DataWriterLevel aLevel) throws IOException {
        aLevel.putLong(this.OrderID);
        aLevel.putNInt(this.TradingTime);

        // The tariff goes into its own child level, which is released straight after; with no
        // tariff that child level is left empty.
        DataWriterLevel _w_ = aLevel.getWriter().get();
        this.writeTaxTariff(_w_);
        _w_.release();

        return true;
    }

    @Override
    public boolean read(DataReaderLevel aLevel) throws IOException {
        this.OrderID = aLevel.readLong();
        this.TradingTime = aLevel.readNInt();

        // A null child reader sets the tariff to null instead of keeping one from an earlier read.
        this.readTaxTariff(aLevel.getReader().get());

        return true;
    }

    protected void writeTaxTariff(DataWriterLevel aLevel) throws IOException {
        if (_taxTariff != null) {
            _taxTariff.write(aLevel);
        }
    }

    protected void readTaxTariff(DataReaderLevel aLevel) throws IOException {
        if (aLevel != null) {
            try {
                this._taxTariff = new TaxTariffV1();
                this._taxTariff.read(aLevel);
            } finally {
                if (aLevel != null) {
                    aLevel.release();
                }
            }
        } else {
            _taxTariff = null;
        }
    }
}
