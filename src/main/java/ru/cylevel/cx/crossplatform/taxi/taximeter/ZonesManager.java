package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.crossplatform.utils.InternalLog;
import ru.cylevel.cx.crossplatform.utils.PropertyWithEventSynchronizedLong;

/**
 * Tracks which zone a GPS position lies in; a move into another zone takes effect only after the
 * position has stayed there longer than TimeLimit seconds, or at once when no zone is current yet.
 */
public class ZonesManager {

    private static ZonesManager instance;

    static {
        instance = new ZonesManager();
    }

    public PropertyWithEventSynchronizedLong CurrentZoneID;


    // Список зон
    private Hashtable ZonesInfoList;
    // После первого обнаружения входа в новую зону начинается счетчик (интервал между последней зоной, в которую попал
    // и временем) в секундах.
    private int TimeLimit = 30;
    private Date lastChangeZoneTime = CxDate.createEmptyDateCalendar().getTime();
// ID зоны следующей(планируемой)
    private Long nextZoneID = null;

    public static ZonesManager getInstance() {
        return instance;
    }

    private ZonesManager() {
        CurrentZoneID = new PropertyWithEventSynchronizedLong("CurrentZoneID", null);
    }

    public void setTimeLimit(int timeLimit) {
        InternalLog.debug("ZM::SetTimeLimit = " + timeLimit);
        this.TimeLimit = timeLimit;
    }

    public void setNewZoneInfo(Hashtable newZoneInfo) {
        ZonesInfoList = newZoneInfo;
    }

    public void setGPSPos(double Latitude, double Longitude) {
        setGPSPos(new GPS_POS(Latitude, Longitude));
    }


    public void setGPSPos(GPS_POS gpsPos) {

        // Сначала проверяется позиция, на нахождение в текущей зоне;
        Long currentZoneID = CurrentZoneID.get();
        // ZonesInfoList must be set through setNewZoneInfo before the first position arrives, as
        // it is read here without a null check.
        ZoneInfo z = currentZoneID != null ? (ZoneInfo) ZonesInfoList.get(currentZoneID) : null;
        // Staying inside the current zone ends the call early, so the pending candidate and its
        // timer are kept unchanged.
        if (z != null && z.CheckCoordinate(gpsPos)) {
            return;
        }

        Long nextZoneID = this.nextZoneID;

        // Если мы были уже в этой зоне и попали по вновь
        z = nextZoneID != null ? (ZoneInfo) ZonesInfoList.get(nextZoneID) : null;
        // The position is again in the pending zone; the zone switches only once more than
        // TimeLimit seconds have passed since it was first seen, e.g. with the default 30 a point
        // 31 seconds later switches and one 20 seconds later does not.
        if (z != null && z.CheckCoordinate(gpsPos)) {
            if (CxDate.getSecondSince(this.lastChangeZoneTime) > this.TimeLimit) {
                ChangeZoneByGPS();
            }
            return;
        }


        // Zones are checked in Hashtable order, so when zones overlap the one chosen here is not
        // fixed by insertion order.
        for (Enumeration i = ZonesInfoList.elements(); i.hasMoreElements();) {
            z = (ZoneInfo) i.nextElement();
            if (z.CheckCoordinate(gpsPos)) {
                // Seeing a new zone restarts the timer, so leaving the candidate zone and coming
                // back begins the count again.
                this.nextZoneID = new Long(z.ID);
                InternalLog.debug("ZM::SetGPSPos new zone by gps, timer start IDZone = " + this.nextZoneID);
                this.lastChangeZoneTime = InternalClock.now();
                        
                //если эта зона на старте, то считаем, что других зон нет
                if (CurrentZoneID.isNull()) {
                    this.ChangeZoneByGPS();
                }

                return;
            }
        }
        // Outside every zone the current zone is cleared at once, with no delay.
        this.nextZoneID = null;
        ChangeZoneByGPS();
        return;
    }

    private void ChangeZoneByGPS() {
        // Compares references, not values, so two equal Long objects that are different instances
        // still lead to set and its event.
        if (nextZoneID==CurrentZoneID.get()) {
            return; // Дважные вызовы метода нам не нужны
        }

        InternalLog.debug("ZM::ChangeZoneByGPS idZone = "
                + nextZoneID);

        CurrentZoneID.set(nextZoneID);


    }

    public String getZoneName(Long zoneID) {
        ZoneInfo z = zoneID != null ? (ZoneInfo) ZonesInfoList.get(zoneID) : null;
        // если зона не найдена
        return z == null ? "Зона не определена" : z.Name;
    }

    public Long getCurrentZoneID() {
        return CurrentZoneID.get();

    }
}
