package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.util.TypesUtils;

import java.util.Calendar;

public class EveryWeek extends DataRefreshManager.RefreshTimer {
	private int day;
	/**
	 * 
	 * @param day 星期几。0表示星期日,6表示星期六
	 */
	public EveryWeek(int day) {
		// Turns 0 (Sunday) through 6 into Calendar's 1 (SUNDAY) through 7 (SATURDAY); values of 7
		// and above wrap around.
		this.day=(day%7)+1;
	}
	@Override
	public boolean check(long lastRefreshTime) {
		Calendar now=Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis()-offset);
		// Steps back to the latest configured weekday of the shifted time (today when it is that day).
		now.add(Calendar.DAY_OF_MONTH, -((now.get(Calendar.DAY_OF_WEEK) - day + 7) % 7));
		now.set(Calendar.HOUR_OF_DAY, time[0]);
		now.set(Calendar.MINUTE, time[1]);
		now.set(Calendar.SECOND, time[2]);
		
		System.out.println(TypesUtils.toDateString(now.getTime()));
		long refreshTime=now.getTimeInMillis();
		return lastRefreshTime<refreshTime;
	}
	
}
