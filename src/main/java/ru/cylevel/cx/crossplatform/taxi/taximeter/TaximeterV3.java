/*
 * Extends the version 2 taximeter with a going phase that is tracked apart from the run phase.
 * goingStart and goingStop stamp the distance and clock at each end, and GetGoingKm and
 * GetGoingTimeMinuts derive the going figures from those stamps. Distance, speed, area and zone
 * updates feed the tariff's root condition. That condition is re-checked while the meter is
 * started, or while going only when the tariff has a going condition. getCost adds up the wait
 * counter, zone costs and condition cost, then applies markups, discount, the minimum sum and
 * rounding. write appends the five going fields after the base record, and read restores them in
 * the same order.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.crossplatform.utils.InternalLog;
import ru.cylevel.cx.crossplatform.utils.VectorSerializer;

public class TaximeterV3 extends TaximeterV2 {

    /**
     * Version number that the factory maps to this class, both for taximeters restored from cache
     * and for new ones.
     */
    public static final int OFFLINE_DATA_VERSION = 3;

    protected boolean IsGoing;
    /**
     * The km fields use -1 and the time fields use null to mean not yet recorded. GetGoingKm and
     * GetGoingTimeMinuts treat a missing start as zero and a missing stop as still running.
     */
    protected Date StartGoingTime;
    protected Date StopGoingTime;
    protected double StartGoingKm;
    protected double StopGoingKm;

    public TaximeterV3(ITaxTariff tariff) {
        super(tariff);
        IsGoing = false;
        StartGoingTime = null;
        StopGoingTime = null;
        StartGoingKm = -1;
        StopGoingKm = -1;
        discount = null;
    }

    /**
     * Restores the taximeter from cached data. If the restored state is mid-going, the zone
     * listener is registered again as goingStart does, because a freshly built object has no
     * registration.
     */
    public TaximeterV3(DataReaderLevel in) throws java.io.IOException {
        super(true, in);
        discount = null;
        if (IsGoing)
            ZonesManager.getInstance().CurrentZoneID.register(onZoneListener);
    }

    @Override
    public void setCurrDistance(double currDistance) {
        DistanceKm = currDistance;
        // While going, the root condition receives the going distance and minutes; otherwise it
        // receives the run distance and minutes. While going, conditions are re-checked only if
        // the tariff has a going condition; outside going, only while the meter is started.
        if (IsGoing) {
            InternalLog.log("TAXIMETR: Текущее расстояние подачи " + currDistance);
            this.Tariff.GetRootCondition().SetCurrDistance(DistanceKm, GetGoingKm(), GetGoingTimeMinuts());
            if (Tariff.GetRootCondition().HasGoingCondition()) {
                Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, IsGoing);
            }
        } else {
            InternalLog.log("TAXIMETR: Текущее расстояние выполнения " + currDistance);
            this.Tariff.GetRootCondition().SetCurrDistance(DistanceKm, GetDistanceKm(), GetRunTimeMinuts());
            if (IsStarted) {
                Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, IsGoing);
            }
        }
    }

    /**
     * Returns zero before going has started, the minutes up to now while going, and the fixed span
     * once goingStop has stamped StopGoingTime.
     */
    public int GetGoingTimeMinuts() {
        if (StartGoingTime == null) {
            return 0;
        }
        if (StopGoingTime == null) {
            return (int) CxDate.getDiffMinutes(StartGoingTime, InternalClock.now());
        }
        return (int) CxDate.getDiffMinutes(StartGoingTime, StopGoingTime);
    }

    /**
     * For example, if going started at 2.5 km and DistanceKm is now 4.0, this returns 1.5. Once
     * goingStop fixes StopGoingKm, further distance no longer changes the result.
     */
    public double GetGoingKm() {
        if (StartGoingKm < 0) {
            return 0;
        }
        if (StopGoingKm < 0) {
            return DistanceKm - StartGoingKm;
        }
        return StopGoingKm - StartGoingKm;
    }

    @Override
    public void setCurrSpeed(int curr) {
        // A repeated equal speed returns early, so readings that change nothing do not trigger a
        // condition re-check.
        if (LastSpeed == curr)
            return;
        InternalLog.log("TAXIMETR: Текущая скорость " + curr + " IsGoing = " + IsGoing + " IsStarted = " + IsStarted);
        LastSpeed = curr;
        if (IsStarted
                ||
                (IsGoing && Tariff.GetRootCondition().HasGoingCondition())) {
            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, IsGoing);
        }
    }

    @Override
    public void setCurrArea(long currArea) {
        InternalLog.log("TAXIMETR: Текущий режим " + currArea + " IsGoing = " + IsGoing + " IsStarted = " + IsStarted);
        // An area change is logged only while started or going. A previous ID of 0 gives a null
        // source name, as for the first area entered.
        if (
                (IsStarted || IsGoing)
                        &&
                        LastAreaID != currArea
                ) {
            final String AreaFrom = LastAreaID == 0 ? null : GetAreaName(LastAreaID);
            final String AreaTo = GetAreaName(currArea);
            AreaLog.add(new AreaLogItem(AreaFrom, AreaTo, InternalClock.now()));
        }

        LastAreaID = currArea;
        if (IsStarted
                ||
                (IsGoing && Tariff.GetRootCondition().HasGoingCondition())) {
            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, IsGoing);
        }
    }

    @Override
    public void start() {
        super.start();
        // The going flag is cleared after the base start, so the going-only condition handling
        // stops; the recorded going times and distances are kept.
        IsGoing = false;
    }

    @Override
    public void stop() {
        InternalLog.log("TAXIMETR: Стоп выполнения");
        if (IsStarted) {
            Tariff.GetRootCondition().StopHere();
        }
        // getCost runs while IsStarted is still true, so its condition check happens before the
        // root condition is deactivated and the flag is cleared. The returned value is not kept.
        getCost();

        Tariff.GetRootCondition().Activate(null);
        IsStarted = false;
        StopDistanceKm = DistanceKm;
        StopTime = InternalClock.now();
        ZonesManager.getInstance().CurrentZoneID.unregister(onZoneListener);
    }

    @Override
    public void reset() {
        super.reset();
        IsGoing = false;
        StartGoingTime = null;
        StopGoingTime = null;
        StartGoingKm = -1;
        StopGoingKm = -1;

    }

    @Override
    public double getCost() {
        return getCost(false);
    }

    /**
     * BaseOnly skips the discount and is passed on to CalcMarkups. Example with UseZoneCost 0: a
     * wait of 30, zones of 100 and a condition cost of 200 give 330 before markups. If the
     * marked-up, discounted result is below the tariff minimum, the minimum sum is rounded and
     * returned instead.
     */
    public double getCost(boolean BaseOnly) {
        if (IsStarted
                ||
                (IsGoing && Tariff.GetRootCondition().HasGoingCondition())) {
            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, IsGoing);
        }

        double TmpCost = WaitCounter.GetValue();

        // 1: zone costs are not used
        if (Tariff.GetUseZoneCost() != 1) {
            TmpCost += GetCostByZones(Tariff.GetOnlyFirstAndLast());
        }

        // 2: only zone costs are used
        if (Tariff.GetUseZoneCost() != 2)
            TmpCost += Tariff.GetRootCondition().GetCost(GetDistanceKm(), GetRunTimeMinuts());

        double PreResult = CalcMarkups(TmpCost, BaseOnly);

        if (discount != null && !BaseOnly) {
            PreResult = discount.CalcSumm(PreResult);
        }

        if (PreResult < Tariff.GetMinSum()) {
            return TaxRounder.GetRoundValue(this.Tariff.GetMinSum(), Tariff.GetRoundMethod(), Tariff.GetPrecisionType());
        }
        return TaxRounder.GetRoundValue(PreResult, Tariff.GetRoundMethod(), Tariff.GetPrecisionType());
    }

    @Override
    public double getBaseCost() {
        return getCost(true);
    }

    @Override
    public boolean write(DataWriterLevel out) throws java.io.IOException {
        super.write(out);
        out.putBool(IsGoing);
        out.putDateTime(StartGoingTime);
        out.putDateTime(StopGoingTime);
        out.putDouble(StartGoingKm);
        out.putDouble(StopGoingKm);
        return true;
    }

    @Override
    public boolean read(DataReaderLevel in) throws java.io.IOException {
        // Rebuilds the tariff, markups, wait counter and position state from the cache stream. The
        // last five reads mirror the five values write appends and must stay in that order.
        InternalLog.log("TAXIMETR: Загрузка из кеша");
        Tariff = new TaxTariffV3();
        Tariff.readFromCache(in);
        CurrentMarkups = TaxTariffV3.readMarkups(in);
        this.createWaitCounter();
        WaitCounter.readFromCache(in);
        DistanceKm = in.readDouble();
        IsStarted = in.readBool();
        LastAreaID = in.readLong();
        LastSpeed = in.readInt();

        this.fillAreaList();

        ZonesIDList = VectorSerializer.readLong(in);
        CurrentZoneID = in.readNLong();
        StartTime = in.readDateTime();
        StopTime = in.readDateTime();

        StartDistanceKm = in.readDouble();
        StopDistanceKm = in.readDouble();

        IsGoing = in.readBool();
        StartGoingTime = in.readDateTime();
        StopGoingTime = in.readDateTime();
        StartGoingKm = in.readDouble();
        StopGoingKm = in.readDouble();
        return true;
    }

    @Override
    public void SetNewZoneID(Long NewZoneID) {
        InternalLog.log("TAXIMETR: Смена ЗОНЫ на " + NewZoneID + " CurrentZoneID = " + CurrentZoneID + " IsGoing = " + IsGoing + " IsStarted = " + IsStarted);
        // Returns early when both IDs are null or equal, so a repeated zone is neither appended to
        // ZonesIDList nor re-checked.
        if (CurrentZoneID == NewZoneID || (CurrentZoneID != null && CurrentZoneID.equals(NewZoneID)))
            return;
        CurrentZoneID = NewZoneID;
        if (IsStarted || (IsGoing && Tariff.GetRootCondition().HasGoingCondition())) {
            // Only a started meter records visited zones; while going, the zone only feeds the
            // condition check. Null zones are never appended.
            if (IsStarted) {
                if (ZonesIDList == null) {
                    ZonesIDList = new Vector<Long>();
                }
                if (CurrentZoneID != null) {
                    ZonesIDList.addElement(CurrentZoneID);
                }
            }
            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, IsGoing);
        }
    }

    @Override
    public void goingStart() {
        // A second start is ignored. The start point is taken from the current distance and clock,
        // and the zone already current is applied directly before the listener is registered.
        if (IsGoing) return;
        InternalLog.log("TAXIMETR: Старт подачи");
        IsStarted = false;
        IsGoing = true;
        StartGoingKm = DistanceKm;
        StartGoingTime = InternalClock.now();
        StopGoingKm = -1;
        StopGoingTime = null;
        SetNewZoneID(ZonesManager.getInstance().getCurrentZoneID());
        ZonesManager.getInstance().CurrentZoneID.register(onZoneListener);
    }

    @Override
    public void goingStop() {
        // Stopping while not going is ignored. The stop stamps freeze GetGoingKm and
        // GetGoingTimeMinuts.
        if (!IsGoing) return;
        InternalLog.log("TAXIMETR: Стоп подачи");
        Tariff.GetRootCondition().Activate(null);
        IsStarted = false;
        IsGoing = false;
        StopGoingKm = DistanceKm;
        StopGoingTime = InternalClock.now();
        ZonesManager.getInstance().CurrentZoneID.unregister(onZoneListener);
        // Both flags are false by this point, so this call only clears CurrentZoneID and runs no
        // condition check.
        SetNewZoneID(null);
    }
}
