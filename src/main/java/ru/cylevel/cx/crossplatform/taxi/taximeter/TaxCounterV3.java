/*
 * Tracks one taximeter counter, for time or distance, and turns its accumulated value into a money
 * Sum. It splits that value into a part charged before a multiplier was applied and a part charged
 * under it. SetCurrentStepValue sets Value from PrevValue plus the current step and then calls
 * updateSum. FixCounter moves the value into the plain part, and SetMultiplier freezes the split
 * and chooses whether all of Value or only the latest step is multiplied. updateSum checks the
 * counter, trip-distance and trip-time ranges, converts values to chargeable units through
 * GetCount and RoundCounter, and writes Sum.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class TaxCounterV3 extends TaxCounterV2 {

    /**
     * Selects the GetCount formula; write stores it right after the base class fields and read
     * takes it back from the same position.
     */
    public int CalculationMethod = CalculationMethods.XMinusMinOrMax;

    /**
     * Part of Value charged with Multiplier: the step since the last FixCounter, or all of Value
     * once SetMultiplier gets MultiplyAll.
     */
    private double ValueForMulti = 0;
    /**
     * Part of Value charged at plain Cost; it is taken from Value at FixCounter and cleared when
     * the whole value becomes multiplied.
     */
    private double ValueWithoutMilti = 0;

    /**
     * 1.0 means no multiplier; any other value switches updateSum and GetInfo to the split
     * calculation.
     */
    private double Multiplier = 1.0;
    private boolean MultiplyAll = false;
    /**
     * Once set by SetMultiplier, Value and ValueForMulti stop following new steps; Reset clears
     * this flag.
     */
    private boolean fixedByMultiplier = false;

    public TaxCounterV3() {
        super();
    }

    public TaxCounterV3(DataReaderLevel input) throws IOException {
        read(input);
    }

    /**
     * CalculationMethod is read only when the base fields succeeded, so the stream order must
     * match write.
     */
    @Override
    public boolean read(DataReaderLevel input) throws IOException {

        boolean res = super.read(input);
        if (res) {
            CalculationMethod = input.readInt();
            return true;
        }
        return false;
    }

    @Override
    public boolean write(DataWriterLevel output) throws IOException {
        boolean res = super.write(output);
        if (res) {
            output.putInt(CalculationMethod);
            return true;
        }

        return false;
    }

    /**
     * readFromCache reads these four fields back in the same order; fixedByMultiplier itself is
     * not stored.
     */
    @Override
    public void writeToCache(DataWriterLevel output) throws IOException {
        super.writeToCache(output);
        output.putDouble(ValueForMulti);
        output.putDouble(ValueWithoutMilti);
        output.putDouble(Multiplier);
        output.putBool(MultiplyAll);

    }

    @Override
    public void readFromCache(DataReaderLevel input) throws IOException {
        super.readFromCache(input);

        ValueForMulti = input.readDouble();
        ValueWithoutMilti = input.readDouble();
        Multiplier = input.readDouble();
        MultiplyAll = input.readBool();
        // The flag is rebuilt from Multiplier, so a restored counter with a multiplier other than
        // 1.0 again ignores new steps.
        fixedByMultiplier = (Multiplier != 1.0);

    }

    /**
     * With a multiplier it reports the plain part and the multiplied part separately, otherwise
     * the whole Value; IsTime picks time or distance formatting.
     */
    @Override
    public String GetInfo() {
        if (this.IsTime) {

            if (Multiplier != 1.0) {
                return "Счетчик \"" + Name + "\" " + getTimeFromMinutes(ValueWithoutMilti) + " завершение в данном условии " + getTimeFromMinutes(ValueForMulti) + " сумма " + getSumAsStr();
            } else {
                return "Счетчик \"" + Name + "\" " + getTimeFromMinutes(Value) + " сумма " + getSumAsStr();
            }

        } else {

            if (Multiplier != 1.0) {
                return "Счетчик \"" + Name + "\" " + formatDistance(ValueWithoutMilti) + " км. завершение в данном условии " + formatDistance(ValueForMulti) + " км. сумма " + getSumAsStr();
            } else {
                return "Счетчик \"" + Name + "\" " + formatDistance(Value) + " км. сумма " + getSumAsStr();
            }

        }
    }

    @Override
    public void FixCounter() {

        super.FixCounter();
        // Once a multiplier has frozen the split, fixing must not move the multiplied part back
        // into the plain part.
        if (!fixedByMultiplier) {
            ValueWithoutMilti = Value;
            ValueForMulti = 0;
        }

    }

    /**
     * Value is rebuilt from PrevValue on each call, so repeated calls within one step replace
     * rather than add. Only the step goes to ValueForMulti, so only progress since the last fix
     * can be multiplied. Sum is recomputed even while the values are frozen.
     */
    @Override
    public void SetCurrentStepValue(double stepValue, double curSumDistance, int curSumTime) {
        if (!fixedByMultiplier) {
            Value = PrevValue + stepValue;
            ValueForMulti = stepValue;
        }
        updateSum(curSumDistance, curSumTime);
    }

    /**
     * Clears all state without calling the base Reset; -1 in ValueOnDistance and ValueOnTime marks
     * that no range entry point has been captured yet.
     */
    @Override
    public void Reset() {

        Value = 0;
        PrevValue = 0;
        Sum = 0;
        ValueForMulti = 0;
        ValueWithoutMilti = 0;
        Multiplier = 1.0;
        MultiplyAll = false;
        fixedByMultiplier = false;
        ValueOnDistance = ValueOnTime = -1;

    }

    /**
     * IsTime selects the time or the distance pair. Passing 1.0 does not undo an earlier fix,
     * because the flag is cleared only by Reset.
     */
    @Override
    public void SetMultiplier(double distMultiplier, boolean distMultiplyAll, double timeMultiplier, boolean timeMultiplyAll) {
        if (this.IsTime) {
            Multiplier = timeMultiplier;
            MultiplyAll = timeMultiplyAll;
        } else {
            Multiplier = distMultiplier;
            MultiplyAll = distMultiplyAll;
        }

        InternalLog.log("TAXIMETR: SetMultiplier name = " + Name + " Multiplier = " + Multiplier + " MultiplyAll = " + MultiplyAll);

        if (Multiplier != 1.0) {
            fixedByMultiplier = true;
            // With MultiplyAll the whole current Value becomes the multiplied part; otherwise the
            // split left by the last FixCounter and step stays.
            if (MultiplyAll) {
                ValueForMulti = Value;
                ValueWithoutMilti = 0;
            }
        }

    }

    /**
     * A DistMax or TimeMax of 0 means no upper bound; distance must exceed DistMin strictly, while
     * time may equal TimeMin.
     */
    @Override
    public void updateSum(double sumDistance, int sumTime) {
        boolean inDistanceRange = ((DistMin < sumDistance) && ((sumDistance <= DistMax) || (DistMax == 0)));
        boolean inTimeRange = ((TimeMin <= sumTime) && ((sumTime <= TimeMax) || (TimeMax == 0)));

        // Records the counter value at the first call where the trip is inside the range; later
        // calls keep it until Reset.
        if (inDistanceRange && (ValueOnDistance < 0)) {
            ValueOnDistance = Value;
        }
        if (inTimeRange && (ValueOnTime < 0)) {
            ValueOnTime = Value;
        }

        // Starts from whether the counter yields a positive count from its own Min; condition
        // codes other than 2 and 3 leave this unchanged.
        boolean inCounterRange = (GetCount(Value, Min) > 0);
        double MinValue = Min;

        // 2 - все условия должны выполняться, 3 - достаточно любого
        switch (CondDistance) {
            case 2:
                inCounterRange = inCounterRange && inDistanceRange;
                break;
            case 3:
                inCounterRange = inCounterRange || inDistanceRange;
                // In the any-condition case, counting starts from the counter value at which the
                // range was entered, when that is below Min.
                if ((ValueOnDistance >= 0) && (ValueOnDistance < MinValue)) {
                    MinValue = ValueOnDistance;
                }
                break;
        }

        switch (CondTime) {
            case 2:
                inCounterRange = inCounterRange && inTimeRange;
                break;
            case 3:
                inCounterRange = inCounterRange || inTimeRange;
                if ((ValueOnTime >= 0) && (ValueOnTime < MinValue)) {
                    MinValue = ValueOnTime;
                }
                break;
        }

        if (inCounterRange) {
            // The multiplied part uses minimum 0, because the minimum is already taken off the
            // plain part or the total.
            double CurCount = GetCount(ValueForMulti, 0);
            double CurCountWoMulti = GetCount(ValueWithoutMilti, MinValue);
            double TotalCount = GetCount(Value, MinValue);

            // Turns values into numbers of intervals; with Interval 1 or less they are used as
            // they are.
            if (Interval > 1) {
                CurCount = CurCount / Interval;
                CurCountWoMulti = CurCountWoMulti / Interval;
                TotalCount = TotalCount / Interval;
            }

            int Ostatok = 0;
            int OstatokWoMulti = 0;

            Ostatok = (int) CurCount;

            OstatokWoMulti = (int) CurCountWoMulti;

            CurCount = RoundCounter(CurCount, Ostatok);
            CurCountWoMulti = RoundCounter(CurCountWoMulti, OstatokWoMulti);
            TotalCount = RoundCounter(TotalCount, (int) TotalCount);

            // Example: Cost 10, Multiplier 2, MultiplyAll false, XMinusMinOrMax with Max 0,
            // MinValue 2, ValueWithoutMilti 5, ValueForMulti 3, Interval 1, RoundType 3 give a
            // plain count 5-2=3, a multiplied count 3 and Sum = 3*10 + 3*10*2 = 90.
            if (Multiplier != 1.0) {
                if (MultiplyAll) {
                    Sum = TotalCount * Cost * Multiplier;
                } else {
                    Sum = CurCountWoMulti * Cost + CurCount * Cost * Multiplier;
                }
            } else {
                Sum = TotalCount * Cost;
            }

        } else {
            Sum = 0;
        }

    }

    /**
     * RoundType 1 rounds half up but only when Interval > 1, 2 rounds any fraction up, 3
     * truncates, and other types return the count unchanged. Example with Interval 2: 2.5 gives 3
     * for types 1 and 2, and 2 for type 3. The parameter Value hides the field of that name.
     */
    private double RoundCounter(double Value, int WholeValue) {

        switch (RoundType) {
            case 1:
                if (Interval > 1) {
                    double Remainder = Value - WholeValue;
                    Value = (Remainder >= 0.5) ? (WholeValue + 1) : WholeValue;
                }
                break;

            case 2:
                double Remainder = Value - WholeValue;
                Value = (Remainder > 0) ? (WholeValue + 1) : Value;
                break;

            case 3:
                Value = WholeValue;
                break;

            default:
                break;
        }

        return Value;
    }

    /**
     * Caps Value at Max when Max is positive; Max 0 leaves it uncapped.
     */
    @Override
    protected double getActualValue() {
        if (Max > 0) {
            return Math.min(Value, Max);
        } else {
            return Value;
        }
    }

    protected double getActualValueWOMulti() {
        if (Max > 0) {
            return Math.min(ValueWithoutMilti, Max);
        } else {
            return ValueWithoutMilti;
        }
    }

    /**
     * Code 0 and any code not listed fall to the default, which returns Value unchanged.
     */
    public double GetCount(double Value, double Min) {
        switch (CalculationMethod) {
            case CalculationMethods.XOrNull:
                return XOrNullMethod(Value, Min);
            case CalculationMethods.XOrMax:
                return XOrMaxMethod(Value, Min);
            case CalculationMethods.XMinusMinOrNull:
                return XMinusMinOrNullMethod(Value, Min);
            case CalculationMethods.XMinusMinOrMax:
                return XMinusMinOrMaxMethod(Value, Min);
            case CalculationMethods.MinOrNull:
                return MinMinToMaxToZero(Value, Min);
            case CalculationMethods.MinOrMax:
                return MinMintoMaxMax(Value, Min);
            default:
                return Value;
        }
    }

    private boolean AmountInRange(double Value, double Min) {
        //Проверим, что значение счетика >= указанного минимального значения и
        //что счетчик меньше или равен максимального значения, при условии, что максимальное значение задано
        //иначе вернем что не в диапазоне
        return (Value >= Min) && ((Value <= Max) || (Max == 0));
    }

    /**
     * Example with Min 2, Max 10: Value 5 gives 3, 12 gives 8, 1 gives 0.
     */
    private double XMinusMinOrMaxMethod(double Value, double MinimumValue) {
        if (AmountInRange(Value, MinimumValue)) {
            //поскольку значение счетчика попадает в диапазон, то
            //вычтем минимальное значение и возврвящем результат
            return Value - MinimumValue;
        } //иначе если Value больше максимального значения и при этом Value - MinimumValue>=0
        else if ((Value > Max) && (Value - MinimumValue >= 0)) {
            //вернем максимальное значение и вычтем из него минимальное значение
            return Max - MinimumValue;
        } else {
            //иначе вернем 0
            return 0;
        }
    }

    /**
     * A value below the minimum is charged as the minimum itself, and a value above a nonzero Max
     * drops to 0; with Min 2, Max 10: 1 gives 2, 5 gives 5, 12 gives 0.
     */
    private double MinMinToMaxToZero(double Value, double MinimumValue) {
        if (Value < MinimumValue) {
            return MinimumValue;
        } //иначе если Value больше заданного максимального значения
        else if ((Value > Max) && (Max != 0)) {
            //вернем 0
            return 0;
        } else {
            //иначе вернем значение счетчика
            return Value;
        }
    }

    /**
     * Clamps to the range from the minimum to Max, Max 0 meaning no upper limit; with Min 2, Max
     * 10: 1 gives 2, 12 gives 10.
     */
    private double MinMintoMaxMax(double Value, double MinimumValue) {
        if (Value < MinimumValue) {
            return MinimumValue;
        } //иначе если Value больше заданного максимального значения
        else if ((Value > Max) && (Max != 0)) {
            //вернем максимальное значение
            return Max;
        } else {
            //иначе вернем значение счетчика
            return Value;
        }
    }

    /**
     * Example with Min 2, Max 10: 5 gives 3, 12 gives 0.
     */
    private double XMinusMinOrNullMethod(double Value, double MinimumValue) {
        if (AmountInRange(Value, MinimumValue)) {
            //при этом если значение счетичка попадает в диапазон, то
            //вернем результат вычитания из счетчика - минимального значения
            return Value - MinimumValue;
        } else {
            //иначе вернем 0
            return 0;
        }
    }

    /**
     * Example with Min 2, Max 10: 5 gives 5, 12 gives 10, 1 gives 0.
     */
    private double XOrMaxMethod(double Value, double MinimumValue) {
        if (AmountInRange(Value, MinimumValue)) {
            //если счетчик в диапазоне, то вернем значение счетчика
            return Value;
        } //иначе если счетчик больше максимального значения и это значение больше минимального значения
        else if ((Value > Max) && (Value - MinimumValue >= 0)) {
            //то вернем максимальное значение
            return Max;
        } else {
            //иначе вернем 0
            return 0;
        }
    }

    private double XOrNullMethod(double Value, double MinimumValue) {
        if (AmountInRange(Value, MinimumValue)) {
            //если значение счетчика в заданом диапазоне, то вернем значение
            return Value;
        } else {
            //иначе вернем ноль
            return 0;
        }
    }

    /**
     * Integer codes held in CalculationMethod and dispatched by GetCount.
     */
    public static class CalculationMethods {

        public static final int Unknown = 0;
        public static final int XOrNull = 1;
        public static final int XOrMax = 2;
        public static final int XMinusMinOrNull = 3;
        public static final int XMinusMinOrMax = 4;
        public static final int MinOrNull = 6;
        public static final int MinOrMax = 7;

    }

}
