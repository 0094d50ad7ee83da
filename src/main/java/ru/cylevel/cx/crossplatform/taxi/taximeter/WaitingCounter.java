/*
 * Turns elapsed waiting minutes into a charge. Start stamps the start time unless SetStartTime
 * already set one. GetValue measures the minutes from that time to now, clips them by Min and Max
 * according to CountMethod, and charges Cost per Step minutes. The computed minutes and value are
 * stored, so after Stop GetValue returns the last stored value instead of recomputing. Only the
 * run state, times, minutes and value are cached; the limits, cost and method come from the
 * constructor.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.util.Date;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

public class WaitingCounter {
    private Date StartTime;
    private Date StopTime;
    private double WaitMin;
    private int Min;
    private int Max;
    private int Step;
    private double Cost;
    private int CountMethod;
    private double Value;
    private boolean IsStarted;
    /**
     * Count methods used by GetValue. In each of them a Max of 0 means there is no upper limit.
     */
    public static final int CM_XOrNull = 1;
    public static final int CM_XOrMax = 2;
    public static final int CM_XMinusMinOrNull = 3;
    public static final int CM_XMinusMinOrMax = 4;
    public static final int CM_MinOrNull = 6;
    public static final int CM_MinOrMax = 7;
    public static final int RoundType_MATH = 0;
    public static final int RoundType_DOWN = 1;
    public static final int RoundType_UP = 2;

    public WaitingCounter(int min, int max, int step, double cost, int method) {
        Min = min;
        Max = max;
        Step = step;
        Cost = cost;
        CountMethod = method;
        IsStarted = false;
        Value = 0.0;
        // A non-positive step would give a division by zero or a sign flip in GetValue, so it is
        // replaced by 1.
        if (Step <= 0) {
            Step = 1;
        }
        StopTime = null;
        StartTime = null;
    }

    public void SetStartTime(Date time) {
        StartTime = time;
    }

    public void Start() {
        IsStarted = true;
        StopTime = null;
        if (StartTime == null) {
            StartTime = InternalClock.now();
        }
    }

    public void Stop() {
        StopTime = InternalClock.now();
        IsStarted = false;
    }

    public double GetValue() {
        // A non-positive cost yields 0 and leaves the stored minutes and value unchanged.
        if (Cost <= 0) {
            return 0;
        }
        if (IsStarted) {
            Date stop = StopTime;
            if (stop == null) {
                return GetValue(InternalClock.now());
            }
            return GetValue(StopTime);

        }

        // When stopped, the value is not recomputed. It stays at whatever the last timed GetValue
        // call stored, or at 0 or the cached value if there was no such call.
        return GetLastValue();
    }

    public boolean isStarted() {
        return IsStarted;
    }

    public double GetValue(Date dateStop) {
        if (StartTime == null) {
            return 0;
        }
        double waitmin = CxDate.getDiffMinutes(StartTime, dateStop);
        double resultWMin = 0;

        // A stop time earlier than the start resets both minutes and value to 0.
        if (waitmin < 0) {
            WaitMin = 0;
            Value = 0;
            return Value;
        }
        WaitMin = waitmin;

        // Example with Min 5 and Max 20. For 12 minutes, XOrNull counts 12 and XMinusMinOrNull
        // counts 7. For 25 minutes, XOrMax counts 20, XMinusMinOrMax counts 15 and the OrNull
        // methods count 0. For 3 minutes, MinOrNull and MinOrMax count 5 and the rest count 0.
        switch (CountMethod) {
            case CM_XOrNull:
                if ((waitmin < Min) || ((waitmin > Max) && (Max != 0))) {
                    resultWMin = 0;
                } else
                    resultWMin = waitmin;
                break;

            case CM_XOrMax:
                if ((waitmin < Min)) {
                    resultWMin = 0;
                } else {
                    if ((waitmin > Max) && (Max != 0)) {
                        resultWMin = Max;
                    } else
                        resultWMin = waitmin;
                }
                break;


            case CM_XMinusMinOrNull:
                if ((waitmin < Min) || ((waitmin > Max) && (Max != 0))) {
                    resultWMin = 0;
                } else
                    resultWMin = waitmin - Min;
                break;

            case CM_XMinusMinOrMax:

                if ((waitmin < Min)) {
                    resultWMin = 0;
                } else {
                    if ((waitmin > Max) && (Max != 0)) {
                        resultWMin = Max - Min;
                    } else
                        resultWMin = waitmin - Min;
                }
                break;


            case CM_MinOrNull:
                if ((waitmin < Min)) {
                    resultWMin = Min;
                } else {

                    if ((waitmin > Max) && (Max != 0)) {
                        resultWMin = 0;
                    } else resultWMin = waitmin;
                }
                break;

            case CM_MinOrMax:
                if ((waitmin < Min)) {
                    resultWMin = Min;
                } else {
                    if ((waitmin > Max) && (Max != 0)) {
                        resultWMin = Max;
                    } else resultWMin = waitmin;
                }
                break;
            default:
                resultWMin = 0;
        }

        // The division is done in doubles, so partial steps are charged pro rata: 7 minutes with
        // Step 2 and Cost 10 gives 3.5 * 10 = 35.
        Value = (resultWMin / Step) * Cost;

        return Value;
    }

    public double GetLastValue() {
        return Value;
    }

    public String GetInfo() {
        return "Ожидание " + TaxCounterV1.getTimeFromMinutes(WaitMin)
                + " сумма " + TaxCounterV1.FORMAT_COST.format(Value);
    }

    /**
     * The field order here must match readFromCache.
     */
    public void writeToCache(DataWriterLevel out) throws IOException {
        out.putBool(IsStarted);

        out.putDateTime(this.StartTime);
        out.putDateTime(this.StopTime);

        out.putDouble(WaitMin);
        out.putDouble(Value);

    }

    public void readFromCache(DataReaderLevel in) throws IOException {
        IsStarted = in.readBool();

        StartTime = in.readDateTime();
        StopTime = in.readDateTime();

        WaitMin = in.readDouble();
        Value = in.readDouble();
    }
}
