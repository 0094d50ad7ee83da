/*
 * Write-only logon follow-up request that sends a taximeter flag, then offline data, then a
 * parameter array. The offline part is either ready-made bytes or an OfflineData object built from
 * cached orders. Each constructor sets exactly one of the two and leaves the other null.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public class AfterLogonRequestData implements BinarySerializable {
    public static final int OFFLINE_DATA_VERSION = 1;
    public boolean IsTaximeter;
    public ParamValue[] Params;
    private final OfflineData _offlineContent;
    private final byte[] _offlineData;


    public AfterLogonRequestData(OfflineData offlineContent) {
        _offlineContent = offlineContent;
        _offlineData = null;
    }

    public AfterLogonRequestData(byte[] offlineData) {
        _offlineContent = null;
        _offlineData = offlineData;
    }

    @Override
    public boolean write(DataWriterLevel level) throws IOException {
        level.putBool(IsTaximeter);
        // Raw bytes take priority and are written with a size prefix. Otherwise the content goes
        // into a nested level that is opened and released even when the content is null, leaving
        // an empty nested block.
        if (_offlineData != null)
            level.putWithSize(_offlineData);
        else {
            DataWriterLevel subLevel = level.getWriter().get();
            if (_offlineContent != null)
                _offlineContent.write(subLevel);
            subLevel.release();
        }
        ArraySerializer.write(Params, level);
        return true;
    }

    /**
     * Offline snapshot made of the car id, the driver id (both nullable) and the cached orders in
     * their cache format.
     */
    public static class OfflineData implements BinarySerializable {
        public Long IDCar;
        public Long IDDriver;
        private final ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order[] _ordersCache;

        public OfflineData(ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order[] ordersCache) {
            this._ordersCache = ordersCache;
        }

        @Override
        public boolean write(DataWriterLevel level) throws IOException {
            level.putNLong(IDCar);
            level.putNLong(IDDriver);
            // A null cache writes a null flag instead of a count. Otherwise the count comes first,
            // then each order's cache form; for example, 2 orders write 2 and then two records.
            if (_ordersCache != null) {
                level.putInt(_ordersCache.length);
                for (int i = 0; i < _ordersCache.length; i++)
                    _ordersCache[i].writeToCache(level);
            } else
                level.putFlagNull();

            return true;
        }
    }
}
