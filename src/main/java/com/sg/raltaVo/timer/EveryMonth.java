package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.util.TypesUtils;

import java.util.Calendar;

public class EveryMonth extends DataRefreshManager.RefreshTimer {
	
	private int day;
	public EveryMonth(int day) {
		this.day=day;
	}

	@Override
	public boolean check(long lastRefreshTime) {
		Calendar now=Calendar.getInstance();
		// Going back by the offset and then by day - 1 days picks the month that holds the most
		// recent past boundary on that day of the month (this month from that day on).
		now.setTimeInMillis(System.currentTimeMillis()-offset);
		now.add(Calendar.DAY_OF_MONTH, -(day - 1));
		
		// Assumes day is valid in that month; Calendar is lenient, so a day past the month's end
		// rolls into the next month.
		now.set(Calendar.DAY_OF_MONTH, day);
		now.set(Calendar.HOUR_OF_DAY, time[0]);
		now.set(Calendar.MINUTE, time[1]);
		now.set(Calendar.SECOND, time[2]);
		System.out.println(TypesUtils.toDateString(now.getTime()));
		long refreshTime=now.getTimeInMillis();
		return lastRefreshTime<refreshTime;
	}
	
}
