/*
 * Gives a weekly schedule point: getDate moves the current week to the given Calendar day of week
 * (1 is Sunday) at the hour, minute and second from times[0..2], and getPeriod is a fixed week,
 * 604,800,000 ms.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class DayFilter implements TaskTrigger.TimeFilter {
	private Calendar calendar;
	private int day;
	
	public DayFilter(int day) {
		this.day = day;
	}

	@Override
	public Date getDate(int[] times) {
		calendar = Calendar.getInstance();

		calendar.set(Calendar.DAY_OF_WEEK, day);
		calendar.set(Calendar.HOUR_OF_DAY, times[0]);
		calendar.set(Calendar.MINUTE, times[1]);
		calendar.set(Calendar.SECOND, times[2]);

		return calendar.getTime();
	}

	@Override
	public long getPeriod() {
		return 7L * 24L * 60L * 60L * 1000L;
	}
}
