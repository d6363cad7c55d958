/*
 * Gives a fortnightly schedule point: getDate sets the given day of the current week and the hour,
 * minute and second from times[0..2], and getPeriod returns 14 days, 1,209,600,000 ms.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class TowWeekFilter implements TaskTrigger.TimeFilter {
	private Calendar calendar;
	private int day;

	public TowWeekFilter(int day) {
		this.day = day;
	}

	public Date getDate(int[] times) {
		calendar = Calendar.getInstance();

		calendar.set(Calendar.DAY_OF_WEEK, day);
		calendar.set(Calendar.HOUR_OF_DAY, times[0]);
		calendar.set(Calendar.MINUTE, times[1]);
		calendar.set(Calendar.SECOND, times[2]);

		return calendar.getTime();
	}

	public long getPeriod() {
		return 14L * 24L * 60L * 60L * 1000L;
	}
}
