/*
 * Describes a timed job: a time of day, a time filter that turns it into a date and a period, a
 * repeat flag and a list of actions that run() executes in order. getDate gives the next firing
 * time, moving a date already past forward by one period.
 */
package com.sg.rallalin;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskTrigger {

	private int[] time;
	private boolean isRepeat;
	private List<Runnable> runnables;
	private TimeFilter dateFilter = new TimeFilter() {
		@Override
		public Date getDate(int[] time) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, time[0]);
			calendar.set(Calendar.MINUTE, time[1]);
			calendar.set(Calendar.SECOND, time[2]);
			return calendar.getTime();
		}

		@Override
		public long getPeriod() {
			// 86,400,000 ms, which is one day.
			return 60 * 60 * 24 * 1000;
		}
	};

	public Date getDate() {
		Date date = dateFilter.getDate(time);
		Date now = Calendar.getInstance().getTime();
		// Example: time 03:00:00 asked at 10:00 gives today 03:00, which is past, so tomorrow
		// 03:00 is returned.
		if (date.before(now)) {
			date = new Date(date.getTime() + getPeriod());
		}

		return date;
	}

	public long getPeriod() {
		return dateFilter.getPeriod();
	}

	public boolean isRepeat() {
		return isRepeat;
	}

	public void run() {
		for (Runnable runnable : runnables) {
			runnable.run();
		}
	}

	public void setTime(String time) {
		// "08:30:00" becomes {8, 30, 0}; the default filter reads three parts.
		String[] st = time.split(":");
		this.time = new int[st.length];
		for (int i = 0; i < st.length; i++) {
			this.time[i] = Integer.parseInt(st[i]);
		}
	}

	public void setRepeat(boolean repeat) {
		this.isRepeat = repeat;
	}

	public void setRunnables(List<Runnable> runnables) {
		this.runnables = runnables;
	}

	public void setDateFilters(TimeFilter dateFilter) {
		this.dateFilter = dateFilter;
	}

	public interface TimeFilter {
		/**
		 * Resolves the trigger date from the configured time parts.
		 * 
		 * @param time
		 *            hour, min, sec, ...
		 */
		Date getDate(int[] time);

		long getPeriod();
	}
}
