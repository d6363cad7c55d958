/*
 * Tests the daily, weekly and monthly refresh timers of DataRefreshManager, all set to midnight.
 * Each check gets the time of the last refresh and says whether a refresh is due.
 */
package com.sg.raltaVo.timer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.raltaVo.DataRefreshManager.RefreshTimer;

import java.util.Calendar;

import org.junit.Test;

/** Refresh timers at 00:00:00: a timer is due once its latest boundary lies after the last refresh. */
public class RefreshTimerTest {
	/**
	 * Milliseconds in a day: 86,400,000.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	private static RefreshTimer atMidnight(RefreshTimer timer) {
		timer.setTime(new int[] { 0, 0, 0 });
		return timer;
	}

	private static long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void dueOnTheConfiguredDayItself() {
		Calendar now = Calendar.getInstance();
		// One millisecond before today's midnight, so today's boundary falls after it.
		long yesterday = startOfToday() - 1;
		assertTrue(atMidnight(new EveryDay()).check(yesterday));
		// Calendar numbers Sunday as 1, so this argument runs from 0 for Sunday to 6 for Saturday.
		assertTrue(atMidnight(new EveryWeek(now.get(Calendar.DAY_OF_WEEK) - 1)).check(yesterday));
		assertTrue(atMidnight(new EveryMonth(now.get(Calendar.DAY_OF_MONTH))).check(yesterday));
	}

	@Test
	public void notDueAgainBeforeTheNextBoundary() {
		long now = System.currentTimeMillis();
		// A refresh at this moment already lies after today's midnight.
		assertFalse(atMidnight(new EveryDay()).check(now));
		// tomorrow's weekday: its latest boundary was six days ago
		int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
		// Five days before today's midnight is still after the boundary six days ago, so no
		// refresh is due.
		assertFalse(atMidnight(new EveryWeek(tomorrow)).check(startOfToday() - 5 * DAY));
		assertFalse(atMidnight(new EveryMonth(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))).check(now));
	}
}
