/*
 * Date arithmetic on millisecond timestamps. It computes the difference between two dates in
 * minutes or seconds, the seconds elapsed since a date according to InternalClock, and the result
 * of adding minutes to a date. It also builds a calendar set to January 1 of year 1.
 */
package ru.cylevel.cx.crossplatform.utils;

import java.util.Calendar;
import java.util.Date;

public class CxDate {
	public final static int MILLISECONDS_IN_MINUTE = 60 * 1000;
	public final static int MILLISECONDS_IN_SECONDS = 1000;
	
	static public double getDiffMinutes(Date date1_, Date date2_) {
		// The division runs on longs before widening to double, so the result is truncated toward
		// zero: 90 seconds gives 1.0, not 1.5.
		return (date2_.getTime() - date1_.getTime()) / MILLISECONDS_IN_MINUTE;
	}
	
	static public long getDiffSecond(Date date1_, Date date2_) {
		return (date2_.getTime() - date1_.getTime()) / MILLISECONDS_IN_SECONDS;
	}
	
	static public long getSecondSince(Date date_) {
		// Positive when date_ lies before the current InternalClock time.
		return getDiffSecond(date_, InternalClock.now());
	}
	
	static public Date addMinutes(Date date_, long minutes_) {
		long value = date_.getTime();
		value += (minutes_ * 60 * MILLISECONDS_IN_SECONDS);		
		return new Date(value);
	}

	static public Calendar createEmptyDateCalendar() {
		// Only year, month and day are set; the time of day stays whatever getInstance captured.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, 1);
		c.set(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c;
	}
}
