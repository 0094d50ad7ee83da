/*
 * Tracks one time or distance tariff counter. Its settings are read and written in a fixed order
 * after the named-item fields. The running Value, PrevValue and Sum are saved only by the cache
 * methods, after the settings. SetCurrentStepValue adds a step amount to the value fixed by the
 * last FixCounter. It then recomputes Sum from the part above Min, capped at Max, divided by
 * Interval, rounded by RoundType and multiplied by Cost.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.text.DecimalFormat;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class TaxCounterV1 extends NamedItem {

	/**
	 * Rounding codes for RoundType; any other value leaves the computed count unrounded.
	 */
	public static final int RoubdType_MATH = 1,
			RoubdType_UP = 2,
			RoubdType_DOWN = 3;

	public static final DecimalFormat FORMAT_COST = new DecimalFormat("0.00");
	public static final DecimalFormat FORMAT_TIME_SECTION = new DecimalFormat("00");
	public static final DecimalFormat FORMAT_DISTANCE = new DecimalFormat("0.##");

	public boolean IsTime;

	public int Min;

	public int Max;

	public int Interval;

	public int RoundType;

	public double Cost;

	public TaxCounterV1(DataReaderLevel r) throws IOException {
		read(r);
	}

	public TaxCounterV1() {
	}

	@Override
	public boolean read(DataReaderLevel r) throws IOException {
		if (super.read(r)) {
			IsTime = r.readBool();
			Min = r.readInt();
			Max = r.readInt();
			Interval = r.readInt();
			RoundType = r.readInt();
			Cost = r.readDouble();
			return true;
		}
		return false;
	}

	@Override
	public boolean write(DataWriterLevel w) throws IOException {
		super.write(w);
		w.putBool(IsTime);
		w.putInt(Min);
		w.putInt(Max);
		w.putInt(Interval);
		w.putInt(RoundType);
		w.putDouble(Cost);
		return true;
	}

	/**
	 * Value is PrevValue plus the current step; PrevValue moves forward only on FixCounter, and
	 * Sum is derived from Value.
	 */
	private double Value;

	private double PrevValue;

	private double Sum;

	public void writeToCache(DataWriterLevel w) throws IOException {
		write(w);
		w.putDouble(Value);
		w.putDouble(PrevValue);
		w.putDouble(Sum);
	}

	public void readFromCache(DataReaderLevel r) throws IOException {
		read(r);
		Value = r.readDouble();
		PrevValue = r.readDouble();
		Sum = r.readDouble();
	}

	public String GetInfo() {
		if (IsTime) {
			return "Счетчик \"" + Name + "\" " + getTimeFromMinutes(Value)
					+ " сумма " + FORMAT_COST.format(Sum);
		} else {
			return "Счетчик \"" + Name + "\" " + FORMAT_DISTANCE.format(Value)
					+ " км. сумма " + FORMAT_COST.format(Sum);
		}
	}

	public String getShortInfo() {

		if (IsTime) {
			return Name + " " + getTimeFromMinutes(Value) + " сумма "
					+ FORMAT_COST.format(Sum);
		} else {
			return Name + " " + FORMAT_DISTANCE.format(Value) + " км. сумма "
					+ FORMAT_COST.format(Sum);
		}
	}

	/**
	 * Splits a fractional amount into whole and sixtieth parts, truncating the rest: 2.25 gives
	 * 02:15.
	 */
	public static String getTimeFromMinutes(double min) {
		int hour = (int) min;
		min = min - hour;
		return FORMAT_TIME_SECTION.format(hour)
				+ ":"
				+ FORMAT_TIME_SECTION.format((int)  (min * 60));
	}

	/**
	 * Makes the current value the base for later steps, so the next step amount is added on top of
	 * it rather than replacing it.
	 */
	public void FixCounter() {
		PrevValue = Value;
	}

	public void SetCurrentStepValue(double currentValue) {
		Value = PrevValue + currentValue;

		UpdateSum();
	}

	public double GetSum() {
		return Sum;
	}

	/**
	 * Charges only when Value exceeds Min. Example: Min 2, Max 0, Interval 1, UP rounding, Cost 10
	 * and Value 3.4 give 1.4, rounded up to 2, so Sum is 20; with MATH rounding and Interval 1 no
	 * rounding is done and Sum is 14.
	 */
	private void UpdateSum() {
		if (Value > Min) {
			double calcSum = getActualValue() - Min;
			if (Interval > 1) {
				calcSum = calcSum / Interval;
			}

			int roundedSum = (int) calcSum;
			switch (RoundType) {
			case RoubdType_MATH:
				if (Interval > 1)
					calcSum = (calcSum - roundedSum >= 0.5) ? roundedSum + 1 : roundedSum;
				break;
			case RoubdType_UP:
				if (calcSum - roundedSum > 0)
					calcSum = roundedSum + 1;
				break;
			case RoubdType_DOWN:
				calcSum = roundedSum;
				break;
			}
			Sum = calcSum * Cost;
		} else {
			Sum = 0;
		}
	}

	/**
	 * A positive Max caps the charged value; zero or less means no cap.
	 */
	protected double getActualValue() {
		if (Max > 0) {
			return Math.min(Value, Max);
		}
		return Value;
	}

	void Reset() {
		Value = PrevValue = Sum = 0;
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
	protected String getClassShortName() {
		return "TaxCounter";
	}
}
