/*
 * Holds a square table of costs between zones, whose row and column positions match positions in
 * ZonesIDList. GetIndexes finds the source zone's row and the target zone's column by linear
 * search. GetCost returns 0 and SetCost returns false when either zone is absent. Only read fills
 * the table, and it also sets the size the searches use.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

final public class ZoneCostTable implements BinarySerializable, BinaryDeserializable {

    long[] ZonesIDList;
    double[][] CostTable;
    int mSize;

    ZoneCostTable(DataReaderLevel in) throws IOException {
        read(in);
    }

    class PairIndex {
        int row;
        int colum;
        boolean goodindex;
    }

    @Override
    public boolean write(DataWriterLevel out) throws IOException {

        ArraySerializer.write(ZonesIDList, out);

        // A null or empty table is written as a zero flag instead of a row count; read treats a
        // null count as no table.
        if (CostTable == null || CostTable.length == 0) {
            out.putFlagZero();
        } else {
            out.putInt(CostTable.length);

            for (int i = 0; i < CostTable.length; i++) {
                ArraySerializer.write(CostTable[i], out);
            }
        }
        return true;
    }

    @Override
    public boolean read(DataReaderLevel in) throws IOException {

        ZonesIDList = ArraySerializer.readLong(in);
        Integer size = in.readNInt();
        if (size != null) {
            mSize = size;
            CostTable = new double[mSize][];
            for (int i = 0; i < CostTable.length; i++) {
                CostTable[i] = ArraySerializer.readDouble(in);
            }
        } else {
            CostTable = null;
        }
        return true;
    }

    boolean SetCost(long ZoneFrom, long ZoneTo, double Cost) {
        PairIndex razn = GetIndexes(ZoneFrom, ZoneTo);
        if (razn.goodindex) {
            CostTable[razn.row][razn.colum] = Cost;
            return true;
        }
        return false;
    }

    /**
     * With zones [10, 20, 30], GetCost(20, 30) reads CostTable[1][2].
     */
    double GetCost(long ZoneFrom, long ZoneTo) {
        PairIndex razn = GetIndexes(ZoneFrom, ZoneTo);
        if (razn.goodindex)
            return CostTable[razn.row][razn.colum];
        return 0;
    }

    int GetSize() {
        return mSize;
    }

    /**
     * Searches only the first mSize zone IDs, so ZonesIDList must hold at least mSize entries. If
     * an ID repeats, its first position wins.
     */
    private PairIndex GetIndexes(long ZoneFrom, long ZoneTo) {
        PairIndex result = new PairIndex();
        result.goodindex = false;

        boolean has = false;

        int i = 0;
        for (; i < mSize; i++) {
            if (ZonesIDList[i] == ZoneFrom) {
                result.row = i;
                has = true;
                break;
            }
        }

        if (!has)
            return result;
        has = false;

        for (i = 0; i < mSize; i++) {
            if (ZonesIDList[i] == ZoneTo) {
                result.colum = i;
                has = true;
                break;
            }
        }

        if (has) {
            result.goodindex = true;
            return result;
        }
        return result;
    }
}
