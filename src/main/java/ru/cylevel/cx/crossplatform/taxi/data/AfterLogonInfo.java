/*
 * Extends the v1.1 logon reply with a zone checksum, a parking list and its checksum, and
 * version-gated dispatcher and service lists. It also keeps the richer TerminalParams it reads.
 * Read and write mirror each other: base data, ZonesInfoCRC, the parkings in a nested level,
 * ParkingsCRC, then dispatchers when Version is at least 5 and services when it is at least 6. The
 * overridden hooks put zones in a nested level and add RunTimes after the arrival times.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public class AfterLogonInfo extends ru.cylevel.cx.crossplatform.taxi.v1_1.data.AfterLogonInfo {
    private TerminalParams _terminalParam;
    public Parking[] Parkings;
    public Integer ParkingsCRC;
    public Integer ZonesInfoCRC;

    public TerminalParams getTerminalParams() {
        return _terminalParam;
    }

    public AfterLogonInfo(int version, DataReaderLevel level) throws IOException {
        super(version, level);
    }

    @Override
    public boolean write(DataWriterLevel level) throws IOException {
        super.write(level);
        level.putNInt(ZonesInfoCRC);
        // Parkings go into a separate nested writer level that is released straight away, matching
        // the nested reader used by readParkings.
        DataWriterLevel levelWriter = level.getWriter().get();
        ArraySerializer.write(Parkings, levelWriter);
        levelWriter.release();
        level.putNInt(ParkingsCRC);
        // Below version 5 nothing is written and Dispatchers is replaced by an empty array, so
        // write also changes this object. For example, Version 5 writes dispatchers but empties
        // Services.
        if (Version >= 5) {
            ArraySerializer.write(Dispatchers, level);
        } else {
            Dispatchers = new NamedItem[0];
        }
        if (Version >= 6) {
            ArraySerializer.write(Services, level);
        } else {
            Services = new NamedItem[0];
        }
        return true;
    }

    @Override
    public boolean read(DataReaderLevel level) throws IOException {
        // Cleared first so that after this read it only holds params produced by
        // readTermimalParams during this same read.
        _terminalParam = null;
        super.read(level);
        ZonesInfoCRC = level.readNInt();
        readParkings(level);
        ParkingsCRC = level.readNInt();
        if (Version >= 5)
            Dispatchers = readNamedItems(level);
        if (Version >= 6)
            Services = readNamedItems(level);
        return true;
    }

    /**
     * Zones sit in a nested level. If there is no nested reader, ZonesInfoList is set to null and
     * the base zone reader is skipped.
     */
    @Override
    protected void readZones(DataReaderLevel level) throws IOException {
        DataReaderLevel subLevel = level.getReader().get();
        if (subLevel != null) {
            super.readZones(subLevel);
            subLevel.release();
        } else {
            ZonesInfoList = null;
        }
    }


    /**
     * With no nested reader, Parkings is left unchanged; unlike zones, it is not reset. A null
     * count sets it to null and 0 gives an empty array; for example, a count of 3 reads three
     * Parking records in order before the sub-level is released.
     */
    protected void readParkings(DataReaderLevel level) throws IOException {
        DataReaderLevel subLevel = level.getReader().get();
        if (subLevel != null) {
            Integer parkingsCount = subLevel.readNInt();
            if (parkingsCount == null) {
                Parkings = null;
            } else {
                Parkings = new Parking[parkingsCount];
                for (int i = 0; i < Parkings.length; i++) {
                    Parking parking = new Parking();
                    parking.read(subLevel);
                    Parkings[i] = parking;
                }
            }
            subLevel.release();
        }
    }

    @Override
    protected ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams readTermimalParams(DataReaderLevel level) throws IOException {
        // Stored locally so getTerminalParams can return this package's subtype, and also returned
        // to the base as its older type.
        _terminalParam = new TerminalParams();
        _terminalParam.read(level);
        return _terminalParam;
    }

    @Override
    protected void afterReadArrivalTimes(DataReaderLevel level) throws IOException {
        // RunTimes are read as named items, mirroring the ArraySerializer write in the write hook
        // below.
        RunTimes = readNamedItems(level);
    }

    @Override
    protected void afterWriteAriivalTimes(DataWriterLevel level) throws IOException {
        ArraySerializer.write(RunTimes, level);
    }
}
