/*
 * Adds a taxi tariff to the older accepted-order record and reads and writes it through a binary
 * level. The tariff class is chosen at construction from the version number. Version 3 gives
 * TaxTariffV3. Version 2, or any other value, gives TaxTariffV2, which also gets the
 * extra-properties flag. The read method takes ownership of the level it is given, and the write
 * method emits nothing while no tariff is held.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV2;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV3;

public class AcceptedOrderInfo extends ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo {

    private ITaxTariff _taxTariff;
    private final int TariffVersion;
    private final boolean _readTaxTariffExtraProperties;

    public AcceptedOrderInfo(boolean readTaxTariffExtraProperties, int tariffVersion) {
        TariffVersion = tariffVersion;
        _readTaxTariffExtraProperties = readTaxTariffExtraProperties;
    }

    public ITaxTariff getTaxTariff() {
        return _taxTariff;
    }

    /**
     * With no tariff held, nothing at all is written for it.
     */
    protected void writeTaxTariff(DataWriterLevel level) throws IOException {
        if (_taxTariff != null)
            _taxTariff.write(level);
    }

    /**
     * A null level clears the tariff. Otherwise the level is always released in the finally block,
     * even if reading throws, so callers must not release it again.
     */
    protected void readTaxTariff(DataReaderLevel level) throws IOException {
        if (level != null) {
            try {
                switch (TariffVersion) {
                    case 2:
                        _taxTariff = new TaxTariffV2(_readTaxTariffExtraProperties);
                        break;
                    case 3:
                        _taxTariff = new TaxTariffV3();
                        break;
                    // Unknown versions fall back to TaxTariffV2; for example, 1 or 4 behave
                    // exactly like 2.
                    default:
                        _taxTariff = new TaxTariffV2(_readTaxTariffExtraProperties);
                        break;
                }
                _taxTariff.read(level);
            } finally {
                if (level != null)
                    level.release();
            }
        } else
            _taxTariff = null;
    }

}
