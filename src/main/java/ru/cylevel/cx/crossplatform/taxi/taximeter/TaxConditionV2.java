/*
 * Models a tree of taximeter tariff conditions, each holding its own counters; the root has no
 * Parent and is always active. CheckCondition walks the tree with the current area, zone and speed
 * and tests each node by its type. A passing node is activated through its parent's Activate,
 * which turns that child on and deactivates its siblings. SetCurrDistance and GetCost then feed
 * distance and elapsed time to the counters and sum costs over the whole tree. read/write carry
 * only settings, while readFromCache/writeToCache also carry runtime state, both in node,
 * counters, children order.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.CxArrays;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.CxFormat;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class TaxConditionV2 extends NamedItem implements ITaxCondition {

    /**
     * Builds a root node from settings; SetNull runs after read, so the node, having no Parent,
     * starts activated with zeroed runtime state.
     */
    public TaxConditionV2(DataReaderLevel reader) throws IOException {
        this.read(reader);
        SetNull();
    }

    /**
     * Builds a child during read. Parent is set only after the whole subtree is read, and SetNull
     * is not called, so the node starts with Java defaults, including isActivated false.
     */
    protected TaxConditionV2(DataReaderLevel reader, ITaxCondition parent) throws IOException {
        this.read(reader);
        Parent = parent;
    }

    public boolean read(DataReaderLevel reader) throws IOException {
        readCommonProperties(reader);
        // write emits putFlagZero for an empty or null array; a null count from readNInt is read
        // as zero, giving an empty array rather than null.
        Integer counters = reader.readNInt();
        if (counters == null) {
            counters = 0;
        }
        this.Counters= new TaxCounterV2[counters];
        for (int i = 0; i < counters; i++) {
            this.Counters[i] = new TaxCounterV2(reader);
        }
        Integer children = reader.readNInt();
        if (children == null) {
            children = 0;
        }
        this.Children = new TaxConditionV2[children];
        for (int i = 0; i < children; i++) {
            // Each child gets this node as Parent, so nested nodes start inactive.
            this.Children[i] = new TaxConditionV2(reader, this);
        }
        return true;
    }

    public boolean write(DataWriterLevel wr) throws IOException {
        // Writes the layout read expects: common properties, counter count and counters, then
        // child count and children; runtime state is left out.
        writeCommonProperties(wr);
        // Counters
        if (this.Counters == null || this.Counters.length == 0) {
            wr.putFlagZero();
        } else {
            wr.putInt(this.Counters.length);
            for (int i = 0; i < this.Counters.length; i++) {
                this.Counters[i].write(wr);
            }
        }
        // Children
        if (this.Children == null || this.Children.length == 0) {
            wr.putFlagZero();
        } else {
            wr.putInt(this.Children.length);
            for (int i = 0; i < this.Children.length; i++) {
                this.Children[i].write(wr);
            }
        }
        return true;
    }

    public void readFromCache(DataReaderLevel reader) throws IOException {
        readCommonProperties(reader);
        // The cache layout puts runtime state right after the common properties, and writeToCache
        // must keep this same order.
        readPrivateFields(reader);
        // Counters
        {
            Integer counters = reader.readNInt();
            if (counters == null) {
                counters = 0;
            }
            this.Counters= new TaxCounterV2[counters];
            for (int i = 0; i < counters; i++) {
                TaxCounterV2 curr = new TaxCounterV2();
                curr.readFromCache(reader);
                this.Counters[i] = curr;
            }
        }
        // Children
        {
            Integer children = reader.readNInt();
            if (children == null) {
                children = 0;
            }
            this.Children= new TaxConditionV2[children];
            for (int i = 0; i < children; i++) {
                // This constructor sets Parent before the child's state is read.
                TaxConditionV2 curr = new TaxConditionV2(this);
                curr.readFromCache(reader);
                this.Children[i] = curr;
                // Restores ExclusiveChild from cached state; if several children qualify, the last
                // one read wins.
                if (curr.isActivated && curr.IsExclusive) {
                    ExclusiveChild = curr;
                }
            }
        }
    }

    public boolean writeToCache(DataWriterLevel writer) throws IOException {
        writeCommonProperties(writer);
        writePrivateFields(writer);
        // Counters
        if (this.Counters == null || this.Counters.length == 0) {
            writer.putFlagZero();
        } else {
            writer.putInt(this.Counters.length);
            for (int i = 0; i < this.Counters.length; i++) {
                this.Counters[i].writeToCache(writer);
            }
        }
        // Children
        if (this.Children == null || this.Children.length == 0) {
            writer.putFlagZero();
        } else {
            writer.putInt(this.Children.length);
            for (int i = 0; i < this.Children.length; i++) {
                this.Children[i].writeToCache(writer);
            }
        }
        return true;
    }

    protected void writeCommonProperties(DataWriterLevel writer) throws IOException {
        // Field order here must match readCommonProperties.
        super.write(writer);
        writer.putInt(this.ConditionType);
        writer.putInt(this.SpeedMin);
        writer.putInt(this.SpeedMax);
        writer.putInt(this.ActivateAfter);
        writer.putBool(this.IsExclusive);
        writer.putLong(this.IDZone);
    }

    /**
     * Unlinked default node: with no Parent, SetNull marks it activated, and it starts as an Area
     * condition with no counters.
     */
    public TaxConditionV2() {
        Parent = null;
        SetNull();
        ID = 0;
        Name = null;
        ConditionType = TaxConditionTypes.Area;
        Counters = new TaxCounterV2[0];
        IDZone = 0;
    }

    /**
     * Children stays unset until readFromCache fills it.
     */
    public TaxConditionV2(TaxConditionV2 parent) {
        Parent = parent;
        SetNull();
        Counters = new TaxCounterV2[0];
    }

    /**
     * Level 0 is the root, whose header and counters are left out; each deeper call raises the
     * level, so nodes print depth-first.
     */
    public String GetInfo(int level) {
        String result = "";
        if (level > 0) {
            result = "Условие \"" + Name + "\" :\n";
            for (int i = 0; i < Counters.length; i++) {
                result += "  " + Counters[i].GetInfo() + "\n";
            }
        }
        for (int i = 0; i < Children.length; i++) {
            result += Children[i].GetInfo(level + 1);
        }
        return result;
    }

    public String getShortInfo(int level) {
        String result = "";
        if (level > 0) {
            result = Name + ":\n";
            for (int i = 0; i < Counters.length; i++) {
                result += "\t" + Counters[i].getShortInfo() + "\n";
            }
        }
        for (int i = 0; i < Children.length; i++) {
            result += Children[i].getShortInfo(level + 1);
        }
        return result;
    }

    /**
     * Resets runtime state across the whole subtree; afterwards only the root is activated.
     */
    public void Reset() {
        SetNull();
        for (int i = 0; i < Counters.length; i++) {
            Counters[i].Reset();
        }
        for (int i = 0; i < Children.length; i++) {
            Children[i].Reset();
        }
    }

    /**
     * Inactive nodes only store the reading, which later becomes the start distance of any child
     * this node activates.
     */
    public void SetCurrDistance(double distance, double speed, int speedHour) {
        CurrDistanceKm = distance;
        if (isActivated) {
            LastDistanceKm = CurrDistanceKm;
            for (int i = 0; i < Counters.length; i++) {
                if (!Counters[i].GetIsTime()) {
                    // Distance since activation: a node activated at 3.2 km and now at 5.0 km
                    // gives 1.8 km to each distance counter; time counters are fed in GetCost
                    // instead.
                    double dst = LastDistanceKm - StartDistanceKm;
                    Counters[i].SetCurrentStepValue(dst, speed, speedHour);
                }
            }
        }
        // Children are updated whether or not this node is active, so their readings stay current.
        for (int i = 0; i < Children.length; i++) {
            Children[i].SetCurrDistance(distance, speed, speedHour);
        }
    }

    /**
     * Runtime reset: a node with a Parent becomes inactive and the root becomes active; settings,
     * counters and children are untouched.
     */
    protected void SetNull() {
        ExclusiveChild = null;
        if (Parent != null) {
            isActivated = false;
        } else {
            isActivated = true;
        }
        CurrDistanceKm = 0;
        StartDistanceKm = 0;
        LastDistanceKm = 0;
        ConditionTimeForActivate = null;
        LastActivationTime = null;
    }

    /**
     * Passes init and recalculating as false to the full form, so children are always visited.
     */
    public boolean CheckCondition(long AreaID, Long IDZone, int speedMin, boolean init) {
        return CheckCondition(AreaID, IDZone, speedMin, false, false, init);
    }

    public boolean CheckCondition(long AreaID, Long IDZone, int speedMin, boolean init,
            boolean recalculating, boolean init2) {
        // The result tells only whether this node's own condition holds; a true result does not
        // mean the node was activated, since an exclusive sibling may block that.
        boolean result = true;
        if (Parent == null) { // корень всегда активный
            result = true;
        } else {
            switch (ConditionType) {
                case TaxConditionTypes.Unknown:
                default: {
                    result = false;
                    break;
                }
                case TaxConditionTypes.Speed: {
                    // SpeedMax 0 means no upper bound; with SpeedMin 10 and SpeedMax 0, any speed
                    // from 10 up is accepted.
                    if (SpeedMin <= speedMin && (speedMin <= SpeedMax || SpeedMax == 0)) {
                        // The first passing check starts the delay timer and fails if
                        // ActivateAfter is positive. Later checks fail while fewer than
                        // ActivateAfter seconds have passed, so with ActivateAfter 30 a check 10 s
                        // later fails and one 30 s later passes.
                        if (ConditionTimeForActivate == null && !recalculating) {
                            if (ActivateAfter > 0) {
                                InternalLog.log("TAXIMETR: Условие ", Name,
                                        " будет активировано через ", DataUtils.getInt(ActivateAfter),
                                        " секунд)");
                                result = false;
                            }
                            ConditionTimeForActivate = InternalClock.now();
                        } else if (ActivateAfter > CxDate.getSecondSince(ConditionTimeForActivate)) {
                            result = false;
                        }
                    } else {
                        // Leaving the speed range clears the timer, so the delay starts again from
                        // zero next time.
                        ConditionTimeForActivate = null;
                        result = false;
                    }
                    break;
                }
                case TaxConditionTypes.Area: {
                    // Area nodes compare the given area with their own ID.
                    if (AreaID != ID) {
                        result = false;
                    }
                    break;
                }
                case TaxConditionTypes.Zone: {
                    if (IDZone != null) {
                        if (this.IDZone != IDZone.longValue()) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                    // A failed zone check deactivates this node and, through Deactivate, its whole
                    // subtree.
                    if (!result) {
                        Deactivate();
                    }
                    break;
                }
            }
        }
        // A failing node is not activated and its children are not checked.
        if (!result) {
            return false;
        }
        // A passing inactive node is turned on by its parent, which deactivates its siblings; an
        // already active node is left as it is.
        if (Parent != null && !isActivated) {
            // When the parent holds an exclusive child and this node is not exclusive, that child
            // is rechecked without visiting its children. While it still holds, this node stays
            // inactive; once it fails, this node is activated in its place.
            if (Parent.GetExclusiveChild() != null && !IsExclusive) { // есть эксклюзивный активированный ребенок к которому условие не относится
                if (Parent.GetExclusiveChild().CheckCondition(AreaID, IDZone, speedMin, true, false,
                        false)) {
                    if (this.IsExclusive) {
                        Parent.Activate(this);
                    }
                } else {
                    Parent.Activate(this); // активировано другое условие, но оно не может деактивировать родителя потому что не эксклюзивное
                }
            } else {
                Parent.Activate(this);
            }
        }

        // init true limits the check to this node, as the exclusive recheck above needs.
        if (!init) {
            for (int i = 0; i < Children.length; i++) {
                Children[i].CheckCondition(AreaID, IDZone, speedMin, false, false, false);
            }
        }

        return true;
    }

    /**
     * Rewinds the activation time to now minus minutes and rechecks with recalculating=true, so a
     * Speed condition's delay is judged from that shifted time. Counters are fixed and then set
     * directly to minutes or distance. Subtrees of a failing node are skipped.
     */
    public void Recalculate(int minutes, float distance, long AreaID, Long IDZone, int speedMin) {
        // Example: minutes 5 puts the timer 300 s back, so an in-range Speed node with
        // ActivateAfter 120 passes at once, while one with ActivateAfter 600 fails.
        ConditionTimeForActivate = CxDate.addMinutes(InternalClock.now(), -minutes);
        if (CheckCondition(AreaID, IDZone, speedMin, false, true, false)) {
            // The node counts from the rewound time with start distance 0, so the full distance is
            // attributed to it.
            LastActivationTime = ConditionTimeForActivate;
            StartDistanceKm = 0;
            LastDistanceKm = distance;
            for (int i = 0; i < Counters.length; i++) {
                Counters[i].FixCounter();
                if (Counters[i].GetIsTime()) {
                    Counters[i].SetCurrentStepValue(minutes, 0, 0);
                } else {
                    Counters[i].SetCurrentStepValue(distance, 0, 0);
                }
            }
            for (int i = 0; i < Children.length; i++) {
                Children[i].Recalculate(minutes, distance, AreaID, IDZone, speedMin);
            }
        }
    }

    public void SetStartDistance(double distance) {
        StartDistanceKm = distance;
    }

    /**
     * The child matched by reference starts counting from now and from this node's CurrDistanceKm,
     * and becomes ExclusiveChild if it is exclusive; every other child is deactivated. Passing
     * null therefore deactivates all children.
     */
    public void Activate(ITaxCondition condition) {
        for (int i = 0; i < Children.length; i++) {
            if (condition == Children[i]) {
                if (Children[i].GetIsExclusive()) {
                    ExclusiveChild = Children[i];
                } else {
                    ExclusiveChild = null;
                }
                Children[i].SetLastActivationTime(InternalClock.now());
                Children[i].SetStartDistance(CurrDistanceKm);
                Children[i].SetIsActivated(true);
                InternalLog.log("TAXIMETR: Активировано условие (Name: ", Children[i].GetName(),
                        " StartDistance: ", DataUtils.getDouble(CurrDistanceKm), " LastActivationTime: ",
                        LastActivationTime == null ? "null" : CxFormat.format(LastActivationTime), ")");
            } else {
                Children[i].Deactivate();
            }
        }
    }

    /**
     * Time counters get minutes since activation, for example 1.5 after 90 s, or 0 with no
     * activation time; distance counters update from the given distance. The total adds each
     * counter's sum and every child's cost, active or not.
     */
    public double GetCost(double distance, int speed) {
        double cost = 0;
        double currTime = 0;
        for (int i = 0; i < Counters.length; i++) {
            if (Counters[i].GetIsTime()) { // счетчик времени
                if (LastActivationTime != null) {
                    double seconds = CxDate.getSecondSince(LastActivationTime);
                    currTime = seconds / 60;
                }
                Counters[i].SetCurrentStepValue(currTime, distance, speed);
            } else {
                Counters[i].updateSum(distance, speed);
            }
            cost += Counters[i].getSum();
        }

        for (int i = 0; i < Children.length; i++) {
            cost += Children[i].GetCost(distance, speed);
        }

        return cost;
    }

    /**
     * Counters are fixed only if the node was active; Activate(null) then deactivates every child
     * recursively, and both timers are cleared.
     */
    public void Deactivate() {
        if(isActivated) {
            for (int i = 0; i < Counters.length; i++) {
                Counters[i].FixCounter();
            }

            isActivated = false;
        }

        Activate(null);
        ConditionTimeForActivate = null;
        LastActivationTime = null;
    }

    /**
     * Collects Area nodes with a nonzero ID in depth-first order, including this node if it
     * qualifies.
     */
    public void collectAreaList(Vector areaList) {
        if (ConditionType == TaxConditionTypes.Area && ID != 0) {
            areaList.addElement(new NamedItem(ID, Name));
        }
        for (int i = 0, l = Children.length; i < l; i++) {
            Children[i].collectAreaList(areaList);
        }
    }

    /**
     * Appends the settings and the nested counters and children, but not the runtime state.
     */
    protected void appendPropertiesText(StringBuffer buffer) {
        super.appendPropertiesText(buffer);
        buffer.append(", ConditionType=");
        buffer.append(this.ConditionType);
        buffer.append(", SpeedMin=");
        buffer.append(this.SpeedMin);
        buffer.append(", SpeedMax=");
        buffer.append(this.SpeedMax);
        buffer.append(", ActivateAfter=");
        buffer.append(this.ActivateAfter);
        buffer.append(", IsExclusive=");
        buffer.append(this.IsExclusive);
        buffer.append(", IDZone=");
        buffer.append(this.IDZone);
        buffer.append(", Counters=");
        buffer.append(CxArrays.toString(this.Counters));
        buffer.append(", Children=");
        buffer.append(CxArrays.toString(this.Children));
    }

    protected String getClassShortName() {
        return "TaxConditionV2";
    }

    /**
     * Must read in the order that writeCommonProperties writes.
     */
    protected void readCommonProperties(DataReaderLevel reader) throws IOException {
        super.read(reader);
        this.ConditionType = reader.readInt();
        this.SpeedMin = reader.readInt();
        this.SpeedMax = reader.readInt();
        this.ActivateAfter = reader.readInt();
        this.IsExclusive = reader.readBool();
        this.IDZone = reader.readLong();
    }

    /**
     * Runtime state for the cache layout; the order mirrors writePrivateFields.
     */
    protected void readPrivateFields(DataReaderLevel reader) throws IOException {
        this.isActivated = reader.readBool();
        this.CurrDistanceKm = reader.readDouble();
        this.StartDistanceKm = reader.readDouble();
        this.LastDistanceKm = reader.readDouble();
        this.ConditionTimeForActivate = reader.readDateTime();
        this.LastActivationTime = reader.readDateTime();
    }

    protected void writePrivateFields(DataWriterLevel writer) throws IOException {
        writer.putBool(this.isActivated);
        writer.putDouble(this.CurrDistanceKm);
        writer.putDouble(this.StartDistanceKm);
        writer.putDouble(this.LastDistanceKm);
        writer.putDateTime(this.ConditionTimeForActivate);
        writer.putDateTime(this.LastActivationTime);
    }

    /**
     * One of the TaxConditionTypes values; any other value fails in CheckCondition.
     */
    public int ConditionType;
    public int SpeedMin;
    /**
     * Zero means the speed range has no upper bound.
     */
    public int SpeedMax;
    /**
     * Delay in seconds that a Speed condition must hold before it passes.
     */
    public int ActivateAfter;
    public ITaxCounter[] Counters; // массив счетчиков к примеру минути
    public ITaxCondition[] Children; // массив всех условий к примеру Зоны и время
    public boolean IsExclusive;
    /**
     * Zone that a Zone condition must match.
     */
    public long IDZone;

    /**
     * Set when an exclusive child is activated; non-exclusive siblings then cannot activate while
     * it still passes.
     */
    protected ITaxCondition ExclusiveChild;
    /**
     * Null only for the root, which always passes and starts activated.
     */
    protected ITaxCondition Parent;
    protected boolean isActivated; // является ли активированным условие в дочернем узле дерева
    protected double CurrDistanceKm; // текущее значение показания счетчика
    protected double StartDistanceKm; // показание счетчика при котором было активировано условие дочернего узла дерева
    protected double LastDistanceKm; // показание счетчика при котором было последний раз просчитано условие дочернего узла дерева
    protected Date ConditionTimeForActivate; // время начала выполнения условия
    protected Date LastActivationTime; // Время последней активации условия children

    /**
     * Unknown and unlisted values never pass in CheckCondition.
     */
    public static class TaxConditionTypes {

        public static final int Unknown = 0;
        public static final int Area = 1;
        public static final int Speed = 2;
        public static final int Zone = 3;
    }

    public ITaxCondition GetExclusiveChild() {
        return ExclusiveChild;
    }

    public String GetName() {
        return Name;
    }

    public boolean GetIsExclusive() {
        return IsExclusive;
    }

    /**
     * This class applies no multipliers and reports none of these flags; StopHere does nothing.
     */
    public double GetDistanceMultiplier() {
        return 1;
    }

    public double GetTimeMultiplier() {
        return 1;
    }

    public boolean HasGoingCondition() {
        return false;
    }

    public boolean HasRunningCondition() {
        return false;
    }

    public boolean GetAllDistance() {
        return false;
    }

    public boolean GetAllTime() {
        return false;
    }

    public void StopHere() {
    }

    /**
     * A parent's Activate uses this to set when the child starts counting time.
     */
    public void SetLastActivationTime(Date time) {
        LastActivationTime = time;
    }

    public void SetIsActivated(boolean activated) {
        isActivated = activated;
    }

}
