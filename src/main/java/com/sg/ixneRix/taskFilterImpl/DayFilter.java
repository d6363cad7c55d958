/*
 * Task filter that passes sessions only on chosen weekdays, converting the configured numbers once
 * in the constructor so accept can compare them directly with today's Calendar.DAY_OF_WEEK.
 */
package com.sg.ixneRix.taskFilterImpl;

import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskFilter;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 
 * 按星期过滤
 */
public class DayFilter implements TaskFilter{

	private int[] days;
	
	
	
	public DayFilter(int[] days) {
		this.days = new int[days.length];
		
		for (int i = 0; i < days.length; i++) {
			// Any value outside 1..7 aborts construction.
			if(days[i] < 1 || days[i] > 7) {
				throw new RuntimeException("[day < 1] or [day > 7]");
			}
			//调整为星期天对应1 ,...星期六对应7
			this.days[i] = days[i] % 7 + 1;
		}
	}

	
	@Override
	public boolean accept(Session session) {
		// Today is taken from the JVM's default time zone.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		for (int val : days) {
			if (val == day) {
				return true;
			}
		}
		return false;
	}

	public String toString() {
		return "days" + " : " + Arrays.toString(days);
	}
}
