/*
 * Builds a monthly schedule point: getDate sets the given day of the current month and the hour,
 * minute and second from times[0..2], and getPeriod measures one month from that point. getDate
 * must run first, since it creates the calendar getPeriod reads.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class DateFilter implements TaskTrigger.TimeFilter {
	private Calendar calendar;
	private int date;
	
	public DateFilter(int date) {
		this.date = date;
	}

	@Override
	public Date getDate(int[] times) {
		calendar = Calendar.getInstance();

		calendar.set(Calendar.DAY_OF_MONTH, date);
		calendar.set(Calendar.HOUR_OF_DAY, times[0]);
		calendar.set(Calendar.MINUTE, times[1]);
		calendar.set(Calendar.SECOND, times[2]);

		return calendar.getTime();
	}

	@Override
	public long getPeriod() {
		long time1 = calendar.getTimeInMillis();
		// This moves the shared calendar forward, so each later call measures the next month; from
		// 15 January it gives 31 days, 2,678,400,000 ms.
		calendar.add(Calendar.MONTH, 1);
		long time2 = calendar.getTimeInMillis();
		return time2 - time1;
	}
}
