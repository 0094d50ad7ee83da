/*
 * Extends the counter model with distance and time conditions that are combined with the counter's
 * own Min threshold before a sum is charged. Settings are read and written in a fixed order after
 * the named-item fields. The cache methods append the running Value, PrevValue, Sum and the two
 * recorded values. SetCurrentStepValue updates Value from the fixed base and calls updateSum with
 * the current distance and time. updateSum decides whether the counter charges and from which
 * threshold, then rounds and prices using the earlier counter's rounding codes.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.CxFormat;

public class TaxCounterV2 extends NamedItem implements ITaxCounter {

	/**
	 * updateSum compares CondDistance and CondTime with the literals 2 and 3, matching And and Or
	 * here; None, Unknown and other values leave that condition out.
	 */
	public static class TaxCountersCondition {
		public static final int Unknown = 0;
		public static final int None = 1;
		public static final int And = 2;
		public static final int Or = 3;
	}

	public boolean IsTime;
    
	public double Min;

	public double Max;

	public int Interval;

	public int RoundType;

	public double Cost;
	
	public int CondDistance;
	
	/**
	 * A DistMax or TimeMax of zero means no upper limit in updateSum.
	 */
	public double DistMin;

	public double DistMax;
	
	public int CondTime;
	
	public double TimeMin;

	public double TimeMax;

	public TaxCounterV2() {
	}

	public TaxCounterV2(DataReaderLevel r) throws IOException {
		read(r);
	}

	@Override
	public boolean read(DataReaderLevel r) throws IOException {
		if (super.read(r)) {
			IsTime = r.readBool();
			Min = r.readDouble();
			Max = r.readDouble();
			Interval = r.readInt();
			RoundType = r.readInt();
			Cost = r.readDouble();
			CondDistance = r.readInt();
			DistMin = r.readDouble();
			DistMax = r.readDouble();
			CondTime = r.readInt();
			TimeMin = r.readDouble();
			TimeMax = r.readDouble();
			return true;
		}
		return false;
	}

	@Override
	public boolean write(DataWriterLevel w) throws IOException {
		super.write(w);
		w.putBool(IsTime);
		w.putDouble(Min);
		w.putDouble(Max);
		w.putInt(Interval);
		w.putInt(RoundType);
		w.putDouble(Cost);
		w.putInt(CondDistance);
		w.putDouble(DistMin);
		w.putDouble(DistMax);
		w.putInt(CondTime);
		w.putDouble(TimeMin);
		w.putDouble(TimeMax);
		return true;
	}

	/**
	 * Value is PrevValue plus the current step; FixCounter moves the base forward and Reset clears
	 * all three.
	 */
	protected double Value;

	protected double PrevValue;

	protected double Sum;

	/**
	 * -1 marks that the value at the moment the distance or time condition first held has not been
	 * recorded yet; Reset clears these.
	 */
	protected double ValueOnDistance = -1; 
	protected double ValueOnTime = -1;

	@Override
	public void writeToCache(DataWriterLevel w) throws IOException {
		write(w);
		w.putDouble(Value);
		w.putDouble(PrevValue);
		w.putDouble(Sum);
		w.putDouble(ValueOnDistance);
		w.putDouble(ValueOnTime);
	}

	@Override
	public void readFromCache(DataReaderLevel r) throws IOException {
		read(r);
		Value = r.readDouble();
		PrevValue = r.readDouble();
		Sum = r.readDouble();
		ValueOnDistance = r.readDouble();
		ValueOnTime = r.readDouble();
	}

	@Override
	public String GetInfo() {
		if (IsTime) {
			return "Счетчик \"" + Name + "\" " + getTimeFromMinutes(Value)
					+ " сумма " + getSumAsStr();
		} else {
			return "Счетчик \"" + Name + "\" " + getDistance()
					+ " км. сумма " + getSumAsStr();
		}
	}
	
	protected String getDistance() {
		return formatDistance(Value);
	}

	public static String formatDistance(double dist) {
		return CxFormat.format(dist,0, 0, 2);
	}

	@Override
	public String getShortInfo() {
		if (IsTime) {
			return Name + " " + getTimeFromMinutes(Value) + " сумма "
					+ getSumAsStr();
		} else {
			return Name + " " + getDistance() + " км. сумма "
					+ getSumAsStr();
		}
	}

	protected String getSumAsStr() {
		return formatCost(Sum);
	}
	
	public static String formatCost(double cost) {
		return CxFormat.format(cost, 0, 2);
	}

	/**
	 * 2.25 gives 02:15; the fractional part is converted to sixtieths and truncated.
	 */
	public static String getTimeFromMinutes(double min) {
		int hour = (int) min;
		min = min - hour;
		return formatTimeSection(hour)
				+ ":"
				+ formatTimeSection((int)(min * 60));
	}

	protected static String formatTimeSection(int section) {
		return CxFormat.format(section, 2);
	}

	@Override
	public void FixCounter() {
		PrevValue = Value;
	}

	@Override
	public void SetCurrentStepValue(double currentValue, double currentDistance, int currnetTime) {
		Value = PrevValue + currentValue;
		updateSum(currentDistance,  currnetTime);
	}

	@Override
	public double getSum() {
		return Sum;
	}

	protected double getActualValue() {
		if (Max > 0) {
			return Math.min(Value, Max);
		}
		return Value;
	}

	/**
	 * Example with Or on distance, Min 5, Max 0, Interval 1, DistMin 1, DistMax 0: at distance 2
	 * with Value 3 the distance test passes, ValueOnDistance becomes 3, the counter is used and
	 * the threshold drops to 3, so Sum is 0; when Value reaches 4, one unit is charged at Cost.
	 */
	@Override
	public void updateSum(double currentDistance, int currnetTime) {
		
		double useMin = Min;
		boolean useCounter = Min < Value;
		// The distance test excludes DistMin and includes DistMax, while the time test includes
		// both bounds.
		boolean useDist = DistMin < currentDistance && (currentDistance <= DistMax ||  DistMax == 0);
		boolean useTime = TimeMin <= currnetTime && (currnetTime <= TimeMax ||  TimeMax == 0);
		// Recorded once, when the test first passes, and kept until Reset even if the test later
		// fails, whatever CondDistance or CondTime holds.
		if (useDist && ValueOnDistance < 0)
			ValueOnDistance = Value;
		if (useTime && ValueOnTime < 0)
			ValueOnTime = Value;
			
		switch (CondDistance) {
		// And requires both the counter threshold and the extra test; Or charges when either
		// holds.
		case 2:
			useCounter = useCounter && useDist;
			break;
		case 3:
			useCounter = useCounter || useDist;
			// Under Or, a recorded value below Min becomes the threshold, so charging counts from
			// the moment the condition first held.
			if (ValueOnDistance >= 0 && ValueOnDistance < useMin)
				useMin = ValueOnDistance;
			break;
		}
		
		switch (CondTime) {
		case 2:
			useCounter = useCounter && useTime;
			break;
		case 3:
			useCounter = useCounter || useTime;
			if (ValueOnTime >= 0 && ValueOnTime < useMin)
				useMin = ValueOnTime;
			break;
		}
		
		if (useCounter) {
			double calcSum = getActualValue() - useMin;
			if (Interval > 1) {
				calcSum = calcSum / Interval;
			}

			int roundedSum = (int) calcSum;
			// MATH rounds only when Interval is above 1, UP rounds any fraction up, and DOWN
			// truncates.
			switch (RoundType) {
			case TaxCounterV1.RoubdType_MATH:
				if (Interval > 1)
					calcSum = (calcSum - roundedSum >= 0.5) ? roundedSum + 1 : roundedSum;
				break;
			case TaxCounterV1.RoubdType_UP:
				if (calcSum - roundedSum > 0)
					calcSum = roundedSum + 1;
				break;
			case TaxCounterV1.RoubdType_DOWN:
				calcSum = roundedSum;
				break;
			}
			Sum = calcSum * Cost;
		} else {
			// Below the threshold the sum drops to zero rather than keeping its last value.
			Sum = 0;
		}
	}

	/**
	 * Restores the -1 markers so the distance and time moments are recorded afresh.
	 */
	@Override
	public void Reset() {
		Value = PrevValue = Sum = 0;
		ValueOnDistance = ValueOnTime = -1;
	}

	@Override
	protected void appendPropertiesText(StringBuffer shortInfo) {
		super.appendPropertiesText(shortInfo);
		shortInfo.append(", IsTime=");
		shortInfo.append(IsTime);
		shortInfo.append(", Min=");
		shortInfo.append(Min);
		shortInfo.append(", Max=");
		shortInfo.append(Max);
		shortInfo.append(", Interval=");
		shortInfo.append(Interval);
		shortInfo.append(", RoundType=");
		shortInfo.append(RoundType);
		shortInfo.append(", Cost=");
		shortInfo.append(Cost);
		shortInfo.append(", Value=");
		shortInfo.append(Value);
		shortInfo.append(", PrevValue=");
		shortInfo.append(PrevValue);
		shortInfo.append(", Sum=");
		shortInfo.append(Sum);
	}

	@Override
	public boolean GetIsTime() {
		return IsTime;
	}
	
	@Override
	public double GetMin() {
		return Min;
	}
	
	@Override
	public double GetMax() {
		return Max;
	}
	
	@Override
	public int GetInterval() {
		return Interval;
	}
	
	@Override
	public int GetRoundType() {
		return RoundType;
	}
	
	@Override
	public double GetCost() {
		return Cost;
	}
	
	@Override
	public int GetCondDistance() {
		return CondDistance;
	}
	
	@Override
	public double GetDistMin() {
		return DistMin;
	}
	
	@Override
	public double GetDistMax() {
		return DistMax;
	}
	
	@Override
	public int GetCondTime() {
		return CondTime;
	}
	
	@Override
	public double GetTimeMin() {
		return TimeMin;
	}
	
	@Override
	public double GetTimeMax() {
		return TimeMax;
	}

	@Override
	public void SetMultiplier(double DistanceMultiplier, boolean AllDistance, double TimeMultiplier, boolean AllTime) {	
	}

	@Override
	protected String getClassShortName() {
		return "TaxCounter";
	}
}
