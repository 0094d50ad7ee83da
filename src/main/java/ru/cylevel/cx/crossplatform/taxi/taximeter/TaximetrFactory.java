/*
 * Maps data version 1, 2 or 3 to the matching taximeter or tariff class. A taximeter is either
 * restored from a cached stream or built around a given tariff. Any other version gives null.
 * Empty tariffs are created once per version and then shared between callers.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;

public class TaximetrFactory {
    private static ITaxTariff emptyTariffV1 = null;
    private static ITaxTariff emptyTariffV2 = null;
    private static ITaxTariff emptyTariffV3 = null;

    /**
     * A read failure in any constructor returns null, the same result as an unknown version, so
     * callers must check for null.
     */
    public static ITaximeter CreateTaximetr(int version, boolean isTaxiChecker, DataReaderLevel in) {
        try {
            switch (version) {
                case 1: {
                    return new TaximeterV1(in);
                }
                case 2: {
                    return new TaximeterV2(isTaxiChecker, in);
                }
                case TaximeterV3.OFFLINE_DATA_VERSION: {
                    return new TaximeterV3(in);
                }
            }
        } catch (IOException e) {
            // unreadable cached data yields no taximeter
        }
        return null;
    }

    public static ITaximeter CreateTaximetr(int version, ITaxTariff tariff) {
        switch (version) {
            case 1: {
                return new TaximeterV1(tariff);
            }
            case 2: {
                return new TaximeterV2(tariff);
            }
            case TaximeterV3.OFFLINE_DATA_VERSION: {
                return new TaximeterV3(tariff);
            }
        }
        return null;
    }

    /**
     * The version 2 empty tariff is built with the isTaxiChecker value of the first call. Later
     * calls return that same instance whatever flag they pass.
     */
    public static ITaxTariff GetEmptyTariff(int version, boolean isTaxiChecker) {
        switch (version) {
            case 1: {
                if (emptyTariffV1 == null) {
                    emptyTariffV1 = new TaxTariffV1();
                }
                return emptyTariffV1;
            }
            case 2: {
                if (emptyTariffV2 == null) {
                    emptyTariffV2 = new TaxTariffV2(isTaxiChecker);
                }
                return emptyTariffV2;
            }
            case TaximeterV3.OFFLINE_DATA_VERSION: {
                if (emptyTariffV3 == null) {
                    emptyTariffV3 = new TaxTariffV3();
                }
                return emptyTariffV3;
            }
        }
        return null;
    }
}
