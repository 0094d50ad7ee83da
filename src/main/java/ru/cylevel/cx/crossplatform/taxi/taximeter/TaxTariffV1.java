/*
 * Holds one tariff: minimum sum, waiting-charge settings, rounding and precision codes, a
 * condition tree under RootCondition and a list of service markups, all exposed through ITaxTariff
 * getters and setters. It has two binary layouts. read and write use common properties, then the
 * condition in a nested block, then markups. The cache layout puts markups before the condition
 * and stores the condition through its own cache methods. Zone-cost and first-and-last settings
 * are not kept: their getters return null, 0 or false and their setters do nothing.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.utils.CxArrays;

public class TaxTariffV1 extends NamedItem implements ITaxTariff {

    /**
     * One shared instance returned by GetEmptyInstanse; every caller gets the same object, so a
     * change to it is seen by all.
     */
    public static final TaxTariffV1 EMPTY_INSTANCE;

    static {
        EMPTY_INSTANCE = new TaxTariffV1();
    }
    public double MinSum;
    public int WaitMin;
    public int WaitMax;
    public int WaitInterval;
    public double WaitCost;
    public ITaxCondition RootCondition;
    public int WaitMethod;
    public int RoundMethod;
    public int PrecisionType;
    /**
     * Non-null after construction or reading, since readMarkups returns an empty array when there
     * are none; SetServiceMarkups can still store null.
     */
    public Markup[] ServiceMarkups;

    /**
     * Starts with an empty markup array so writing and text output work before any read.
     */
    public TaxTariffV1() {
        ServiceMarkups = new Markup[0];
    }

    /**
     * Repeats the field order of readCommonProperties inline. RootCondition is replaced only when
     * a nested reader is returned; otherwise it keeps its previous value, which is null on a new
     * object.
     */
    @Override
    public boolean read(DataReaderLevel input) throws IOException {

        boolean res = super.read(input);
        if (res) {
            MinSum = input.readDouble();
            WaitMin = input.readInt();
            WaitMax = input.readInt();
            WaitInterval = input.readInt();

            WaitCost = input.readDouble();
            WaitMethod = input.readInt();
            RoundMethod = input.readInt();
            PrecisionType = input.readInt();

            DataReaderLevel reader = input.getReader().get();
            if (reader != null) {
                RootCondition = new TaxConditionV1(reader);
                reader.release();
            }

            ServiceMarkups = readMarkups(input);

            return true;
        }
        return false;
    }

    @Override
    public boolean write(DataWriterLevel output) throws IOException {
        boolean res = super.write(output);
        if (res) {
            writeCommonProperties(output);

            // The nested writer is taken and released in every case but filled only when
            // RootCondition is set; the order must match read: common properties, condition,
            // markups.
            DataWriterLevel writer = output.getWriter().get();
            if (RootCondition != null) {
                RootCondition.write(writer);
            }
            writer.release();

            writeMarkups(ServiceMarkups, output);

            return true;
        }

        return false;
    }

    /**
     * Writes a count followed by each markup; a null or empty array is written with putFlagZero
     * instead of a count.
     */
    protected static void writeMarkups(Markup[] value, DataWriterLevel output) throws IOException {
        if (value != null && value.length != 0) {
            output.putInt(value.length);
            for (int i = 0; i < value.length; i++) {
                value[i].write(output);
            }
        } else {
            output.putFlagZero();
        }
    }

    /**
     * A null count from readNInt yields an empty array, so the result is never null; each entry is
     * a new Markup filled from the same stream.
     */
    protected static Markup[] readMarkups(DataReaderLevel input) throws IOException {
        Markup[] res;
        Integer macrosSize = input.readNInt();
        if (macrosSize != null) {
            res = new Markup[macrosSize];
            for (int i = 0; i < res.length; i++) {
                Markup macro = new Markup();
                macro.read(input);
                res[i] = macro;
            }

        } else {
            res = new Markup[0];
        }

        return res;
    }

    /**
     * Shared by write and writeToCache; readCommonProperties and read expect exactly this order.
     */
    protected void writeCommonProperties(
            DataWriterLevel output) throws IOException {

        output.putDouble(this.MinSum);
        output.putInt(this.WaitMin);
        output.putInt(this.WaitMax);
        output.putInt(this.WaitInterval);
        output.putDouble(this.WaitCost);
        output.putInt(this.WaitMethod);
        output.putInt(this.RoundMethod);
        output.putInt(this.PrecisionType);

    }

    protected void readCommonProperties(
            DataReaderLevel input) throws IOException {

        MinSum = input.readDouble();
        WaitMin = input.readInt();
        WaitMax = input.readInt();
        WaitInterval = input.readInt();

        WaitCost = input.readDouble();
        WaitMethod = input.readInt();
        RoundMethod = input.readInt();
        PrecisionType = input.readInt();
    }

    /**
     * Uses the plain base read for the name part, then the cache layout: common properties,
     * markups, then the condition through TaxConditionV1.readFromCache. This order must match
     * writeToCache and differs from read, where the condition comes first.
     */
    @Override
    public void readFromCache(DataReaderLevel input) throws IOException {
        boolean res = super.read(input);
        if (res) {
            readCommonProperties(input);

            ServiceMarkups = readMarkups(input);

            DataReaderLevel reader = input.getReader().get();
            if (reader != null) {
                RootCondition = new TaxConditionV1();
                RootCondition.readFromCache(reader);
                reader.release();
            }
        }
    }

    @Override
    public void writeToCache(DataWriterLevel output) throws IOException {
        boolean res = super.write(output);
        if (res) {
            writeCommonProperties(output);

            writeMarkups(ServiceMarkups, output);

            DataWriterLevel writer = output.getWriter().get();
            if (RootCondition != null) {
                RootCondition.writeToCache(writer);
            }
            writer.release();
        }
    }

    /**
     * Requires RootCondition to be set, because its text is appended in every case; MinSum appears
     * only when positive, formatted with TaxCounterV1.FORMAT_COST.
     */
    @Override
    public String GetInfo() {
        return Name + ((MinSum > 0) ? (" мин. стоимость: " + TaxCounterV1.FORMAT_COST.format(MinSum)) : "") + "\n" + RootCondition.GetInfo(0);
    }

    @Override
    public String getShortInfo() {
        return Name + ((MinSum > 0) ? (" мин. стоимость: " + TaxCounterV1.FORMAT_COST.format(MinSum)) : "") + "\n" + RootCondition.getShortInfo(0);
    }

    /**
     * Extends the base text with every tariff field, rendering markups through CxArrays.toString.
     */
    @Override
    protected void appendPropertiesText(StringBuffer out) {

        super.appendPropertiesText(out);

        out.append(", MinSum=");
        out.append(MinSum);

        out.append(", WaitMin=");
        out.append(WaitMin);

        out.append(", WaitMax=");
        out.append(WaitMax);

        out.append(", WaitInterval=");
        out.append(WaitInterval);

        out.append(", WaitCost=");
        out.append(WaitCost);

        out.append(", WaitMethod=");
        out.append(WaitMethod);

        out.append(", RootCondition=");
        out.append(RootCondition);

        out.append(", RoundMethod=");
        out.append(RoundMethod);

        out.append(", PrecisionType=");
        out.append(PrecisionType);

        out.append(", ServiceMarkups=");
        out.append(CxArrays.toString(ServiceMarkups));

    }

    @Override
    public String GetName() {
        return Name;
    }

    @Override
    public double GetMinSum() {
        return MinSum;
    }

    @Override
    public void SetMinSum(double value) {
        MinSum = value;
    }

    @Override
    public int GetWaitMin() {
        return WaitMin;
    }

    @Override
    public void SetWaitMin(int Value) {
        WaitMin = Value;
    }

    @Override
    public int GetWaitMax() {
        return WaitMax;
    }

    @Override
    public void SetWaitMax(int Value) {
        WaitMax = Value;
    }

    @Override
    public int GetWaitInterval() {
        return WaitInterval;
    }

    @Override
    public void SetWaitInterval(int Value) {
        WaitInterval = Value;
    }

    @Override
    public double GetWaitCost() {
        return WaitCost;
    }

    @Override
    public void SetWaitCost(double Value) {
        WaitCost = Value;
    }

    @Override
    public int GetWaitMethod() {
        return WaitMethod;
    }

    @Override
    public void SetWaitMethod(int Value) {
        WaitMethod = Value;
    }

    @Override
    public ITaxCondition GetRootCondition() {
        return RootCondition;
    }

    @Override
    public void SetRootCondition(ITaxCondition Value) {
        RootCondition = Value;
    }

    @Override
    public int GetRoundMethod() {
        return RoundMethod;
    }

    @Override
    public void SetRoundMethod(int Value) {
        RoundMethod = Value;
    }

    @Override
    public int GetPrecisionType() {
        return PrecisionType;
    }

    @Override
    public void setPrecisionType(int Value) {
        PrecisionType = Value;
    }

    @Override
    public Markup[] GetServiceMarkups() {
        return ServiceMarkups;
    }

    @Override
    public void SetServiceMarkups(Markup[] Value) {
        ServiceMarkups = Value;
    }

    /**
     * The getter always returns null and SetZonesCostInfo discards its argument.
     */
    @Override
    public ZoneCostTable GetZonesCostInfo() {
        return null;
    }

    @Override
    public void SetZonesCostInfo(ZoneCostTable Value) {

    }

    public ITaxTariff GetEmptyInstanse() {
        return EMPTY_INSTANCE;
    }

    /**
     * Always 0, and SetUseZoneCost ignores its argument.
     */
    @Override
    public int GetUseZoneCost() {
        return 0;
    }

    @Override
    public void SetUseZoneCost(int Value) {

    }

    /**
     * Always false, and the setter ignores its argument.
     */
    @Override
    public boolean GetOnlyFirstAndLast() {
        return false;
    }

    @Override
    public void SetOnlyFirstAndLast(boolean Value) {

    }

    @Override
    protected String getClassShortName() {
        return "TaxCounter";
    }

    @Override
    public boolean getReadParamOnlyFistAndLast() {
        return false;
    }

    /**
     * Same codes as TaxCounterV3.CalculationMethods, but declared private.
     */
    public static class CalculationMethods {

        private static final int Unknown = 0;
        private static final int XOrNull = 1;
        private static final int XOrMax = 2;
        private static final int XMinusMinOrNull = 3;
        private static final int XMinusMinOrMax = 4;
        private static final int MinOrNull = 6;
        private static final int MinOrMax = 7;

    }
}
