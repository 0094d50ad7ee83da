/*
 * Computes a taxi fare from distance, run time, waiting time, price zones and markups, and builds
 * readable breakdowns of it. Callers feed readings through setCurrDistance, setCurrSpeed and
 * setCurrArea, and zone changes arrive from ZonesManager through onZoneListener. While the meter
 * is started, each of these re-checks the tariff's root condition with the latest area, zone and
 * speed. start and stop record the distance and time that bound the trip, and getCost sums the
 * waiting, zone and root-condition costs, then applies markups, the minimum sum and rounding.
 * write and read persist the state in one fixed field order, which lets the reader constructor
 * rebuild a meter.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.utils.CxArrays;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.crossplatform.utils.InternalLog;
import ru.cylevel.cx.crossplatform.utils.PropertyWithEventSynchronizedLong;
import ru.cylevel.cx.crossplatform.utils.VectorSerializer;

public class TaximeterV2 implements ITaximeter {

    public static final int OFFLINE_DATA_VERSION = 2;
    /**
     * Supplies every price parameter and the root condition that prices distance and time; read
     * replaces it with a new TaxTariffV2 loaded from the stream.
     */
    protected ITaxTariff Tariff;
    protected WaitingCounter WaitCounter;
    protected double DistanceKm;
    protected boolean IsStarted;
    protected Markup[] CurrentMarkups;
    /**
     * Passed to the TaxTariffV2 that read builds, so it must be set before read runs; the
     * new-meter constructor takes it from the tariff.
     */
    protected boolean _readParamOnlyFistAndLast;
    /**
     * 0 means no known area: getCurrentAreaID maps it to null, and setCurrArea leaves the old area
     * name null for it.
     */
    protected long LastAreaID;
    protected NamedItem[] AreaList;
    protected int LastSpeed;
    /**
     * Zone IDs in the order they were entered while started; GetCostByZones prices either each
     * consecutive pair or only the first and last entry.
     */
    protected Vector ZonesIDList;
    protected Long CurrentZoneID;
    /**
     * StartTime, StopTime and the two distance marks bound the trip; null times and -1 distances
     * mean not started or not stopped, which is exactly what GetRunTimeMinuts and GetDistanceKm
     * test for.
     */
    protected Date StartTime;
    protected Date StopTime;
    protected double StartDistanceKm;
    protected double StopDistanceKm;
    /**
     * Area change history shown by getInfo; write does not save it, so a restored meter starts
     * with an empty log.
     */
    protected Vector AreaLog;
    /**
     * Forwards zone changes from ZonesManager into SetNewZoneID; start registers it and stop
     * unregisters it, so zones are followed only while the meter runs.
     */
    protected PropertyWithEventSynchronizedLong.Listener onZoneListener = new PropertyWithEventSynchronizedLong.Listener() {
        public void onPropertyChanged(Long oldValue, Long newValue) {
            TaximeterV2.this.SetNewZoneID(newValue);
        }
    };
    /**
     * Null means no discount; only its info text is used, in getInfo and getShortInfo, and it is
     * not part of the saved state.
     */
    protected DiscountInfo discount = null;

    /**
     * Restores a meter from the cache; the flag is stored first because read needs it to build the
     * tariff.
     */
    public TaximeterV2(boolean readParamOnlyFistAndLast, DataReaderLevel r) throws IOException {
        _readParamOnlyFistAndLast = readParamOnlyFistAndLast;

        read(r);
        // read does not restore the area log, so it starts empty here.
        AreaLog = new Vector();
        // A meter saved while running resumes following zone changes, as start would have done.
        if (IsStarted)
            ZonesManager.getInstance().CurrentZoneID.register(onZoneListener);
    }

    /**
     * Builds a fresh, stopped meter; the wait counter and the area list are derived from the
     * tariff, so Tariff is assigned before createWaitCounter and fillAreaList run.
     */
    public TaximeterV2(ITaxTariff tariff) {
        InternalLog.log("TAXIMETR: \u0421\u043e\u0437\u0434\u0430\u043d\u0438\u0435 \u0442\u0430\u0440\u0438\u0444\u0430 ", tariff.GetName());

        _readParamOnlyFistAndLast = tariff.getReadParamOnlyFistAndLast();
        DistanceKm = 0;
        IsStarted = false;
        Tariff = tariff;
        LastAreaID = 0;
        LastSpeed = 0;
        createWaitCounter();
        fillAreaList();
        CurrentMarkups = null;

        ZonesIDList = new Vector();
        AreaLog = new Vector();
        CurrentZoneID = null;

        // -1 distances and null times mark the trip as not started yet.
        StartDistanceKm = -1;
        StopDistanceKm = -1;
        StartTime = null;
        StopTime = null;
    }

    public ITaxTariff getTariff() {
        return Tariff;
    }

    public boolean isStarted() {
        return IsStarted;
    }

    public void setCurrentMarkups(Markup[] markups) {
        CurrentMarkups = markups;

        InternalLog.log("TAXIMETR: \u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b\u0438 \u043d\u0430\u0446\u0435\u043d\u043a\u0438 \u043d\u0430 \u0437\u0430\u043a\u0430\u0437\u0435: ", CxArrays.toString(CurrentMarkups));
    }

    public void setStartWaitingTime(Date value) {
        InternalLog.log("TAXIMETR: \u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b\u0438 \u0432\u0440\u0435\u043c\u044f \u043d\u0430\u0447\u0430\u043b\u0430 \u043e\u0436\u0438\u0434\u0430\u043d\u0438\u044f: ", value);

        WaitCounter.SetStartTime(value);
    }

    public void startWaiting() {
        InternalLog.log("TAXIMETR: \u0420\u0435\u0436\u0438\u043c \u043e\u0436\u0438\u0434\u0430\u043d\u0438\u044f \u0432\u043a\u043b\u044e\u0447\u0435\u043d");

        WaitCounter.Start();
    }

    public void stopWaiting() {
        InternalLog.log("TAXIMETR: \u0420\u0435\u0436\u0438\u043c \u043e\u0436\u0438\u0434\u0430\u043d\u0438\u044f \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d");

        WaitCounter.Stop();
    }

    public boolean isWaiting() {
        return WaitCounter.isStarted();
    }

    public NamedItem[] getAreaList() {
        return AreaList;
    }

    /**
     * Searches AreaList linearly by ID; returns null when there is no area list at all, and a
     * fixed text when the list exists but lacks the ID.
     */
    public String GetAreaName(long theArea) {
        if (AreaList == null || AreaList.length == 0)
            return null;
        for (int i = 0; i < AreaList.length; i++)
            if (AreaList[i].ID == theArea)
                return AreaList[i].getName();
        return "\u0420\u0435\u0436\u0438\u043c \u043d\u0435 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d";
    }

    /**
     * The root condition gets the raw odometer value plus the trip distance since start and the
     * run minutes; the condition is re-checked only while started.
     */
    public void setCurrDistance(double NewDistanceKm) {
        InternalLog.log("TAXIMETR: \u0422\u0435\u043a\u0443\u0449\u0435\u0435 \u0440\u0430\u0441\u0442\u043e\u044f\u043d\u0438\u0435 " + NewDistanceKm);

        DistanceKm = NewDistanceKm;

        Tariff.GetRootCondition().SetCurrDistance(DistanceKm, GetDistanceKm(), GetRunTimeMinuts());

        if ( IsStarted )
            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, false);
    }

    public void setCurrSpeed(int newSpeed) {
        // Equal repeated readings are ignored, so neither the log nor the condition check runs for
        // them.
        if ( LastSpeed != newSpeed ) {
            InternalLog.log("TAXIMETR: \u0422\u0435\u043a\u0443\u0449\u0430\u044f \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c " + newSpeed);

            LastSpeed = newSpeed;
            if ( IsStarted )
                Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, false);
        }
    }

    /**
     * Same value as getCost, with markups, minimum sum and rounding included.
     */
    public double getBaseCost() {
        return getCost();
    }

    /**
     * Zone text is included unless UseZoneCost is 1, and tariff text unless it is 2; then come
     * waiting, service markups, order markups, the discount, the total and the area change
     * history.
     */
    public String getInfo() {
        String res = "";
        if (Tariff.GetUseZoneCost() != 1)
            res += getCostInfoByZones(false, Tariff.GetOnlyFirstAndLast());

        if (Tariff.GetUseZoneCost() != 2)
            res += Tariff.GetInfo();

        // Text without a trailing newline gets two newlines and text with one gets one more, so a
        // blank line separates it from the waiting text.
        if (!res.endsWith("\n") && !res.endsWith("\n"))
            res += "\n\n";
        else
            res += "\n";

        res += WaitCounter.GetInfo();

        // Service markups from the tariff are listed before the markups set on the order, the same
        // order in which CalcMarkups applies them.
        res = getMarkupsInfo(Tariff.GetServiceMarkups(), res, true);

        res = getMarkupsInfo(CurrentMarkups, res, false);

        if (discount != null) {
            res += "\n" + discount.GetInfo();
        }

        // The total is recomputed by getCost, so while started this also re-checks the root
        // condition.
        res += "\n\n" + "\u0418\u0442\u043e\u0433\u043e: " + TaxCounterV2.formatCost(getCost());

        res += getAreaChangeInfo();

        return res;
    }

    /**
     * Appends a heading and the markup names to infoHeaderText; with null or empty markups the
     * input text comes back unchanged, and ForService only picks which of two fixed headings is
     * used.
     */
    protected String getMarkupsInfo(final Markup[] markups, final String infoHeaderText, final boolean ForService) {
        int count = 0;
        String infoStr = infoHeaderText;
        if (markups != null)
            count = markups.length;

        if (count > 0) {
            if (!ForService)
                infoStr += "\n\n" + "\u041d\u0430\u0446\u0435\u043d\u043a\u0438 \u043d\u0430 \u0437\u0430\u043a\u0430\u0437\u0435:" + "\n";
            else
                infoStr += "\n\n" + "\u041d\u0430\u0446\u0435\u043d\u043a\u0438 \u0443\u0441\u043b\u0443\u0433\u0438:" + "\n";

            for (int i = 0; i < count; i++)
                infoStr += " " + markups[i].getName() + ";";
        }

        return infoStr;
    }

    /**
     * Shorter variant of getInfo: the same zone and tariff switches, but single-line spacing,
     * order markups only and no area change history.
     */
    public String getShortInfo() {
        String res = "";
        if (Tariff.GetUseZoneCost() != 1)
            res += getCostInfoByZones(true, Tariff.GetOnlyFirstAndLast());
        if (Tariff.GetUseZoneCost() != 2)
            res += Tariff.getShortInfo();

        if (!res.endsWith("\n") && !res.endsWith("\n"))
            res += "\n";

        res += WaitCounter.GetInfo();

        res = getMarkupsInfo(CurrentMarkups, res, false);

        if (discount != null) {
            res += "\n" + discount.GetInfo();
        }

        res += "\n\n" + "\u0418\u0442\u043e\u0433\u043e: " + TaxCounterV2.formatCost(getCost());

        return res;
    }

    /**
     * Each real area change is appended to AreaLog with both names and the clock time; the old
     * name stays null when the previous ID is 0, that is, before the first known area.
     */
    public void setCurrArea(long newArea) {
        InternalLog.log("TAXIMETR: \u0422\u0435\u043a\u0443\u0449\u0430\u044f \u043c\u0435\u0441\u0442\u043d\u043e\u0441\u0442\u044c " + newArea);

        long OldLastAreaID = LastAreaID;
        if (OldLastAreaID != newArea) {
            String oldAreaName = null;
            if ( OldLastAreaID != 0 )
                oldAreaName = GetAreaName(OldLastAreaID);

            String newAreaName = GetAreaName( newArea );

            AreaLogItem item = new AreaLogItem(oldAreaName, newAreaName, InternalClock.now());
            AreaLog.add(item);
        }
        // Assigned even when unchanged, and while started the condition is re-checked in both
        // cases.
        LastAreaID = newArea;

        if (IsStarted)
            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, false);
    }

    /**
     * 0 is reported as null, meaning no area.
     */
    public Long getCurrentAreaID() {
        return (LastAreaID == 0) ? null : DataUtils.getLong(LastAreaID);
    }

    /**
     * Reprices a trip from given totals; start() and stop() bracket the call, so the meter ends
     * stopped, with start and stop marks from this call and the zone listener unregistered.
     */
    public void recalculate(int time, int dist) {
        InternalLog.log("TAXIMETR: \u043f\u0435\u0440\u0435\u0440\u0430\u0441\u0447\u0435\u0442 \u043f\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438 " + time
                + " \u043c\u0438\u043d. \u0438 \u0440\u0430\u0441\u0441\u0442\u043e\u044f\u043d\u0438\u044e " + dist);

        start();

        int speed = LastSpeed;
        // Speed is dist * 60 / time in integer arithmetic, e.g. dist 10 and time 20 give 30; time
        // 0 keeps LastSpeed and avoids dividing by zero.
        if (time != 0)
            speed = dist * 60 / time;

        Tariff.GetRootCondition().Recalculate(time, dist, LastAreaID, CurrentZoneID, speed);
        stop();
    }

    /**
     * Resets the trip marks to the current distance and clock; the stop marks go back to -1 and
     * null, so distance and run time count up to now.
     */
    public void start() {
        InternalLog.log("TAXIMETR: \u0421\u0442\u0430\u0440\u0442 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f");
        IsStarted = true;

        StartDistanceKm = DistanceKm;
        StartTime = InternalClock.now();
        StopDistanceKm = -1;
        StopTime = null;

        // Called after IsStarted is set, so a new current zone is appended to ZonesIDList; a zone
        // equal to CurrentZoneID is not appended again. Registering afterwards lets later changes
        // arrive through onZoneListener.
        SetNewZoneID(ZonesManager.getInstance().getCurrentZoneID());
        ZonesManager.getInstance().CurrentZoneID.register(onZoneListener);
    }

    public void stop(){
        InternalLog.log("TAXIMETR: \u0421\u0442\u043e\u043f \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f");
        // The root condition receives Activate(null) before IsStarted drops; the stop marks freeze
        // distance and run time at this moment.
        Tariff.GetRootCondition().Activate(null);
        IsStarted = false;
        StopDistanceKm = DistanceKm;
        StopTime = InternalClock.now();

        ZonesManager.getInstance().CurrentZoneID.unregister(onZoneListener);
    }

    public void goingStart() {
    }

    public void goingStop() {
    }

    /**
     * Clears speed, distance, the condition and the trip marks; IsStarted, the zone list, the area
     * log, the markups and the waiting counter are left as they are.
     */
    public void reset() {
        InternalLog.log("TAXIMETR: Reset");

        LastSpeed = 0;
        DistanceKm = 0;
        Tariff.GetRootCondition().Reset();
        StartDistanceKm = -1;
        StopDistanceKm = -1;
        StartTime = null;
        StopTime = null;
    }

    /**
     * Re-checks the condition against the current area, zone and speed before pricing.
     */
    public double getCost() {
        if (IsStarted)
            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, false);

        // Waiting cost is always included; UseZoneCost 1 skips the zone part, 2 skips the
        // root-condition part, and any other value adds both.
        double result = WaitCounter.GetValue();
        if (Tariff.GetUseZoneCost() != 1)
            result += GetCostByZones(Tariff.GetOnlyFirstAndLast());

        if (Tariff.GetUseZoneCost() != 2)
            result += Tariff.GetRootCondition().GetCost(GetDistanceKm(), GetRunTimeMinuts());

        // Markups apply to the sum of all parts, e.g. 100 with a 10 percent markup becomes 110,
        // before the minimum check.
        result = CalcMarkups( result, false);

        // The minimum is checked after markups and is rounded the same way as a normal result;
        // e.g. a minimum of 150 replaces a computed 132.
        if ( result < Tariff.GetMinSum())
            return TaxRounder.GetRoundValue(Tariff.GetMinSum(), Tariff.GetRoundMethod(), Tariff.GetPrecisionType());

        return TaxRounder.GetRoundValue(result, Tariff.GetRoundMethod(), Tariff.GetPrecisionType());
    }

    /**
     * The field order here is the stream format read expects: tariff, order markups, wait counter,
     * then the scalars in exactly this sequence, so both methods must change together. AreaLog,
     * AreaList and discount are not written.
     */
    public boolean write(DataWriterLevel w) throws IOException {

        InternalLog.log("TAXIMETR: \u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435 \u0432 \u043a\u0435\u0448");

        Tariff.writeToCache(w);
        TaxTariffV2.writeMarkups(CurrentMarkups, w);
        WaitCounter.writeToCache(w);

        w.putDouble(DistanceKm);
        w.putBool(IsStarted);
        w.putLong(LastAreaID);
        w.putInt(LastSpeed);
        VectorSerializer.writeLong(ZonesIDList, w);
        w.putNLong(CurrentZoneID);
        w.putDateTime(StartTime);
        w.putDateTime(StopTime);

        w.putDouble(StartDistanceKm);
        w.putDouble(StopDistanceKm);

        return true;
    }

    /**
     * Rebuilds state in the order write produced it; each step relies on the previous one having
     * consumed exactly its own bytes.
     */
    public boolean read(DataReaderLevel r) throws IOException {

        InternalLog.log("TAXIMETR: \u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0438\u0437 \u043a\u0435\u0448\u0430");

        Tariff = new TaxTariffV2(_readParamOnlyFistAndLast);

        Tariff.readFromCache(r);
        CurrentMarkups = TaxTariffV2.readMarkups(r);
        // The counter is recreated from the freshly read tariff before its cached state is loaded
        // over it.
        createWaitCounter();
        WaitCounter.readFromCache(r);

        DistanceKm = r.readDouble();
        IsStarted = r.readBool();
        LastAreaID = r.readLong();
        LastSpeed = r.readInt();
        // The area list comes from the tariff rather than the stream, so it is rebuilt here.
        fillAreaList();

        ZonesIDList = VectorSerializer.readLong(r);
        CurrentZoneID = r.readNLong();
        StartTime = r.readDateTime();
        StopTime = r.readDateTime();
        StartDistanceKm = r.readDouble();
        StopDistanceKm = r.readDouble();

        return true;
    }

    /**
     * Copies the NamedItem areas that the root condition collects into an array, and the cast
     * throws for any other element type; an empty collection gives a zero-length array, which
     * GetAreaName treats like no list.
     */
    protected void fillAreaList() {
        Vector areas = new Vector();
        Tariff.GetRootCondition().collectAreaList(areas);
        AreaList = new NamedItem[areas.size()];
        int cnt = areas.size();
        for (int i = 0; i < cnt; i++)
            AreaList[i] = (NamedItem) areas.elementAt(i);
    }

    /**
     * Takes wait min, max, interval, cost and method from Tariff, so Tariff must be assigned
     * first; any earlier counter state is discarded.
     */
    protected void createWaitCounter() {
        WaitCounter = new WaitingCounter(Tariff.GetWaitMin(),
                Tariff.GetWaitMax(), Tariff.GetWaitInterval(),
                Tariff.GetWaitCost(), Tariff.GetWaitMethod());
    }

    /**
     * Whole minutes from StartTime to StopTime, or to now while StopTime is null; 0 before the
     * first start.
     */
    int GetRunTimeMinuts() {
        long totalMinutes;
        if (StartTime == null) {
            return 0;
        }
        if (StopTime == null) {
            totalMinutes = (long) CxDate.getDiffMinutes(StartTime, InternalClock.now());
        } else {
            totalMinutes = (long) CxDate.getDiffMinutes(StartTime, StopTime);
        }

        return (int) totalMinutes;
    }

    /**
     * Trip distance is 0 before start, odometer minus start mark while running, and stop mark
     * minus start mark after stop; e.g. start 3.5 and current 10.0 give 6.5.
     */
    double GetDistanceKm() {
        if ( StartDistanceKm < 0)
            return 0.0;
        if ( StopDistanceKm < 0 )
            return DistanceKm - StartDistanceKm;
        return StopDistanceKm - StartDistanceKm;
    }

    /**
     * Applies the tariff's service markups, then the order's markups, adding fixed (type 1) values
     * before percentages (type 2) in each group; with findFixPart true only UseInBaseCost markups
     * count, and getCost passes false so all of them count.
     */
    protected double CalcMarkups(double summa, boolean findFixPart) {
        double result;

        result = summa;

        int i = 0;
        int cnt1 = 0;
        int cnt2 = 0;
        Markup[] markups;

        markups = Tariff.GetServiceMarkups();
        if ( markups != null)
            cnt1 = markups.length;

        Markup m;
        // fixed (type 1) markups first, then percentage (type 2) markups on the accumulated sum
        for(i=0; i < cnt1; i++) {
            m = markups[i];
            if ( m.Type == 1 &&
                (!findFixPart || (findFixPart && m.UseInBaseCost)))
            {
                result += m.Value;
            }
        }
        for(i=0; i < cnt1; i++) {
            m = markups[i];
            if ( m.Type == 2 &&
                (!findFixPart || (findFixPart && m.UseInBaseCost))) {

                // Each percentage compounds on the running result: 100 plus a fixed 20 is 120, 10
                // percent then gives 132, an order's fixed 5 gives 137 and another 10 percent
                // gives 150.7.
                result += m.Value / 100.0 * result;
            }
        }

        markups = CurrentMarkups;
        if ( markups != null)
            cnt2 = markups.length;
        else
            cnt2 = 0;

        for(i=0; i < cnt2; i++) {
            m = markups[i];
            if ( m.Type == 1 &&
                (!findFixPart || (findFixPart && m.UseInBaseCost)))
            {
                result += m.Value;
            }
        }

        for(i=0; i < cnt2; i++) {
            m = markups[i];
            if ( m.Type == 2 &&
                (!findFixPart || (findFixPart && m.UseInBaseCost)))
            {
                result += m.Value / 100.0 * result;
            }
        }
        return result;
    }

    public void SetNewZoneID(Long newID) {
        // Null-safe equality; a repeated zone, including null followed by null, is ignored, so
        // consecutive duplicates never enter ZonesIDList.
        if ( CurrentZoneID == null ? newID == null : CurrentZoneID.equals(newID))
            return;

        // The current zone updates even while stopped, but the list and the condition change only
        // while started; moving to no zone records nothing, and returning to an earlier zone
        // appends it again, as in A, B, A.
        CurrentZoneID = newID;
        if (IsStarted) {
            if (ZonesIDList == null)
                ZonesIDList = new Vector();
            if (CurrentZoneID != null)
                ZonesIDList.addElement(CurrentZoneID);

            Tariff.GetRootCondition().CheckCondition(LastAreaID, CurrentZoneID, LastSpeed, false);
        }
    }

    /**
     * One recorded zone is priced as travel inside it; several are priced as the sum of each
     * consecutive pair or only first to last, e.g. A, B, C give cost(A,B)+cost(B,C) or cost(A,C).
     * No zone table or no zones gives 0.
     */
    public double GetCostByZones(boolean onlyFistAndLast) {
        double res = 0.0;
        if (Tariff.GetZonesCostInfo() == null) {
            return res;
        }
        Long elementLong;
        Long firstLong;
        Long lastLong;

        if (ZonesIDList == null || ZonesIDList.isEmpty()) {
            return res;
        }
        int cnt = ZonesIDList.size();
        if (cnt == 1) {
            elementLong = (Long) ZonesIDList.firstElement();
            if (elementLong == null) {
                InternalLog.log("WARNING: elementLong == null in GetCostByZones()");
                return res;
            }
            res = Tariff.GetZonesCostInfo().GetCost(elementLong, elementLong);
        } else if (!onlyFistAndLast) {
            Long ZoneIDFrom;
            Long ZoneIDto;

            ZoneIDFrom = (Long) ZonesIDList.firstElement();
            if (ZoneIDFrom == null) {
                InternalLog.log("WARNING: OutElementLong == null in GetCostByZones()");
                return res;
            }
            for (int i = 1; i < cnt; i++) {
                ZoneIDto = (Long) ZonesIDList.elementAt(i);
                // A null entry stops the walk and returns the sum so far.
                if (ZoneIDto == null) {
                    InternalLog.log("WARNING: OutElementLong == null in GetCostByZones()");
                    return res;
                }
                res += Tariff.GetZonesCostInfo().GetCost(ZoneIDFrom, ZoneIDto);
                ZoneIDFrom = ZoneIDto;
            }
        } else {
            firstLong = (Long) ZonesIDList.firstElement();
            lastLong = (Long) ZonesIDList.lastElement();
            if (firstLong == null) {
                InternalLog.log("WARNING: firstLong == null in GetCostByZones()");
                return res;
            }
            if (lastLong == null) {
                InternalLog.log("WARNING: lastLong == null in GetCostByZones()");
                return res;
            }

            res = Tariff.GetZonesCostInfo().GetCost(firstLong, lastLong);
        }

        return res;
    }

    /**
     * Empty string when there are no entries; otherwise a blank line followed by each item's own
     * text.
     */
    private String getAreaChangeInfo() {

        if (AreaLog == null) {
            return "";
        }
        String str = "\n\n";
        int cnt = AreaLog.size();
        if (cnt == 0) {
            return "";
        }
        for (int i = 0; i < cnt; i++ ) {
            str += ((AreaLogItem) AreaLog.elementAt(i)).GetText();
        }
        return str;
    }

    /**
     * Text counterpart of GetCostByZones with the same branches; it returns a fixed message when
     * there is no table, no zones or a null entry, and shortInfo only shortens the wording.
     */
    private String getCostInfoByZones(boolean shortInfo, boolean onlyFistAndLast) {
        String str = "";

        if (Tariff.GetZonesCostInfo() == null) {
            return "\u0422\u0430\u0431\u043b\u0438\u0446\u0430 \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u0438 \u0437\u043e\u043d \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u0430\n";
        }

        if (ZonesIDList == null || ZonesIDList.isEmpty()) {
            return "\u0414\u0432\u0438\u0436\u0435\u043d\u0438\u0435 \u0432\u043d\u0435 \u0446\u0435\u043d\u043e\u0432\u044b\u0445 \u0437\u043e\u043d\n";
        }

        int cnt = ZonesIDList.size();
        if (cnt == 1) {
            Long elementLong = (Long) ZonesIDList.firstElement();
            if (elementLong == null) {
                InternalLog.log("WARNING: elementLong == null in GetCostByZones()");
                return "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0441\u0447\u0438\u0442\u0430\u0442\u044c \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f \u043f\u043e \u0446\u0435\u043d\u043e\u0432\u044b\u043c \u0437\u043e\u043d\u0430\u043c";
            }
            double cost = Tariff.GetZonesCostInfo().GetCost(elementLong, elementLong);
            String zoneName = ZonesManager.getInstance().getZoneName(elementLong);
            if (shortInfo) {
                return "\u041f\u0440\u043e\u0435\u0437\u0434 \u043f\u043e " + "\"" + zoneName + "\"" + ", " + cost + "\n";
            }
            return "\u041f\u0440\u043e\u0435\u0437\u0434 \u0432\u043d\u0443\u0442\u0440\u0438 \u0437\u043e\u043d\u044b " + "\"" + zoneName + "\"" + ", \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c " + cost + "\n";
        } else if (!onlyFistAndLast) {
            Long ZoneIDFrom;
            Long ZoneIDto;
            double summa = 0;
            ZoneIDFrom = (Long) ZonesIDList.firstElement();
            if (ZoneIDFrom == null) {
                InternalLog.log("WARNING: OutElementLong == null in GetCostByZones()");
                return "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0441\u0447\u0438\u0442\u0430\u0442\u044c \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f \u043f\u043e \u0446\u0435\u043d\u043e\u0432\u044b\u043c \u0437\u043e\u043d\u0430\u043c";
            }
            for (int i = 1; i < cnt; i++) {
                ZoneIDto = (Long) ZonesIDList.elementAt(i);
                if (ZoneIDto == null) {
                    InternalLog.log("WARNING: OutElementLong == null in GetCostByZones()");
                    // A null entry drops the lines built so far and returns the failure text
                    // instead.
                    return "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0441\u0447\u0438\u0442\u0430\u0442\u044c \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f \u043f\u043e \u0446\u0435\u043d\u043e\u0432\u044b\u043c \u0437\u043e\u043d\u0430\u043c";
                }
                double costFrom = Tariff.GetZonesCostInfo().GetCost(ZoneIDFrom, ZoneIDto);
                String fromZoneName = ZonesManager.getInstance().getZoneName(ZoneIDFrom);
                String toZoneName = ZonesManager.getInstance().getZoneName(ZoneIDto);
                if (shortInfo)
                {
                    str += "\u0418\u0437 " + "\"" + fromZoneName + "\"" + " \u0432 " + "\"" + toZoneName + "\"" + ", " + costFrom + "\n";
                }
                else
                {
                    str += "\u041f\u0440\u043e\u0435\u0437\u0434 \u0438\u0437 \u0437\u043e\u043d\u044b " + "\"" + fromZoneName + "\"" + " \u0432 \u0437\u043e\u043d\u0443 " + "\"" + toZoneName + "\"" + ", \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c " + costFrom + "\n";
                }
                summa += costFrom;
                ZoneIDFrom = ZoneIDto;
            }
            // This subtotal covers zone costs only; getCost adds the same amount into the fare
            // through GetCostByZones.
            str += "\u0418\u0442\u043e\u0433\u043e \u043f\u043e \u0437\u043e\u043d\u0430\u043c: " + summa + "\n";
        } else {
            str = "";
            Long firstLong;
            Long lastLong;

            double cost = 0;

            firstLong = (Long) ZonesIDList.firstElement();
            if (firstLong == null) {
                InternalLog.log("WARNING: OutElementLong == null in GetCostByZones()");
                return "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0441\u0447\u0438\u0442\u0430\u0442\u044c \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f \u043f\u043e \u0446\u0435\u043d\u043e\u0432\u044b\u043c \u0437\u043e\u043d\u0430\u043c";
            }
            lastLong = (Long) ZonesIDList.lastElement();
            if (lastLong == null) {
                InternalLog.log("WARNING: OutElementLong == null in GetCostByZones()");
                return "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0440\u0430\u0441\u0447\u0438\u0442\u0430\u0442\u044c \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f \u043f\u043e \u0446\u0435\u043d\u043e\u0432\u044b\u043c \u0437\u043e\u043d\u0430\u043c";
            }

            cost = Tariff.GetZonesCostInfo().GetCost(firstLong, lastLong);
            String fromZoneName = ZonesManager.getInstance().getZoneName(firstLong);
            String toZoneName = ZonesManager.getInstance().getZoneName(lastLong);
            if (shortInfo)
            {
                str += "\u0418\u0437  " + "\"" + fromZoneName + "\"" + " \u0432 " + "\"" + toZoneName + "\"" + ", " + cost + "\n";
            }
            else
            {
                str += "\u041f\u0440\u043e\u0435\u0437\u0434 \u0438\u0437 \u0437\u043e\u043d\u044b " + "\"" + fromZoneName + "\"" + " \u0432 \u0437\u043e\u043d\u0443 " + "\"" + toZoneName + "\"" + ", \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c " + cost + "\n";
            }
        }

        return str;
    }

    /**
     * Replaces the discount shown in the info texts; null removes it.
     */
    public void resetDiscount(DiscountInfo value) {
        if ( value != null ) {
            InternalLog.log("TAXIMETR: Set new DISCOUNT info = " + value.GetInfo());
        }
        else {
            InternalLog.log("TAXIMETR: Set new DISCOUNT" + " is NULL");
        }

        discount = value;
    }

}
