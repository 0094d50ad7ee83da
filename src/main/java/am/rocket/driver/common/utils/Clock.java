/*
 * Keeps a process-wide current time that setup seeds and a timer advances by one second per tick.
 * The constructor registers the object as the InternalClock instance. Until setup runs, getNow
 * returns the system time, and close stops the ticking.
 */
package am.rocket.driver.common.utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import ru.cylevel.cx.crossplatform.utils.InternalClock;

public class Clock extends InternalClock implements Closeable {
	private static final int TIMER_INTERVAL_MSEC = 1000;
	
	private Date _now;
	private Calendar _calendar;
	private Timer _timer;
	private TimerTask _task = new TimerTask() {
		@Override
		public void run() {
			updateTime();
		}
	};
	
	public Clock() {
		setInstance(this);
	}
	
	public synchronized void setup(Date value) {
		CxLog.d(CxLog.DL_MEDIUM, "InternalClock setup Time:" + value);
		// The timer is created on the first setup only; later calls just reseed the time and keep
		// the same ticks.
		if (_timer == null) {
			_timer = new Timer();
			_timer.schedule(_task, TIMER_INTERVAL_MSEC, TIMER_INTERVAL_MSEC);
		}
		_now = value;
		if (_calendar == null)
			_calendar = Calendar.getInstance();
		_calendar.setTime(value);
	}
	
	public synchronized void updateTime() {
		// Adds the nominal interval rather than reading the system clock, so the time is the value
		// given to setup plus one second per tick.
		_calendar.add(Calendar.MILLISECOND, TIMER_INTERVAL_MSEC);
		_now = _calendar.getTime();
	}

	@Override
	public Date getNow() {
		if(_now != null) {
			return _now;
		}else{
			return new Date();
		}
	}

	@Override
	public void close() throws IOException {
		if (_timer != null)
			_timer.cancel();
	}

}
