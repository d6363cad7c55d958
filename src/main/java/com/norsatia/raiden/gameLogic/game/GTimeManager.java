/*
 * Keeps a static game clock. updateTime takes a server time, and checkTime turns it into day and
 * week indexes whose boundary is shifted to 03:00 GMT+8. Time listeners run on every update, daily
 * listeners on each new day and weekly listeners on each new week. lastTime holds the time from
 * the previous check and curTime the latest time passed in. The first update, while lastTime is
 * still zero, only notifies time listeners. A separate update service ticks the timers every
 * frame.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.core.util.GStage;

import java.util.TimeZone;

public class GTimeManager {
	public static final int DAY_TIME = 24 * 60 * 60 * 1000;
	public static final int UPDATE_DAY = 2;
	public static final int UPDATE_HOUR = 3;
	
	/**
	 * GMT+8 is 8 h, so the offset is 8 h - 3 h = 5 h = 18,000,000 ms. Adding it before dividing by
	 * DAY_TIME moves the day change to 03:00 GMT+8. For example, 19:00 UTC on day 0 becomes 24 h,
	 * which gives day index 1.
	 */
	public static final int TIME_OFFSET =TimeZone.getTimeZone("GMT+8").getRawOffset()-3*60*60*1000;//延时3小时	
	private static long curTime; // 用于检测
	public static final int WEEK_OFFSET = 4;

	public static void setCurTime(long time) {
		GTimeManager.curTime = time;
	}

	public static long getCheckCurTime() {
		return curTime;
	}

	/**
	 * checkTime runs before setCurTime, so listeners called from it see the new time through
	 * getLastTime but still the previous one through getCheckCurTime.
	 */
	public static void updateTime(long time) {
		checkTime(time);
		setCurTime(time);
	}

	public static long getDay(long time) {
		return (time+TIME_OFFSET) /DAY_TIME;
	}

	public static long getLastDay() {
		return (lastTime+TIME_OFFSET) /DAY_TIME;
	}

	private static void checkTime(long time) {
		long newDay = getDay(time);
		long oldDay = getLastDay();
		
		// This is read before lastTime is overwritten. With no earlier time there is no old day to
		// compare, so the day and week checks are skipped.
		boolean isFirst = lastTime == 0;
		lastTime = time;
		
		for(TimeListener timeListener:timeListeners){
			timeListener.updateServerTime();
		}
		
		if(isFirst){
			return;
		}
		
		if(newDay > oldDay){
			for(DailyListener dailyListener:dailyListeners){
				dailyListener.updateDaily();
			}
			// The week index is (day + 4) / 7, so it changes when day + 4 is a multiple of 7: day
			// 2 gives 0 and day 3 gives 1. Weekly listeners run only inside a day change, when the
			// index computed from newDay exceeds the one from oldDay.
			int oldWeek = (int) ((newDay+WEEK_OFFSET)/7);
			int newWeek = (int) ((oldDay+WEEK_OFFSET)/7);
			if(oldWeek>newWeek){
				for(WeeklyListener weeklyListener:weeklyListeners){
					weeklyListener.updateWeekly();
				}
			}
		}
	}

	// 定时器
	private static Array<TimeListener> timeListeners = new Array<TimeListener>();
	private static Array<DailyListener> dailyListeners = new Array<DailyListener>();
	private static Array<WeeklyListener> weeklyListeners = new Array<WeeklyListener>();
	private static Array<Timer> timers = new Array<Timer>();

	public static void addTimeListener(TimeListener timeListener){
		if(timeListener==null){
			return;
		}
		timeListeners.add(timeListener);
	}
	
	public static void addDailyListener(DailyListener dailyListener) {
		if (dailyListener == null) {
			return;
		}
		dailyListeners.add(dailyListener);
	}

	public static void addWeeklyListener(WeeklyListener weeklyListener){
		if(weeklyListener==null){
			return;
		}
		weeklyListeners.add(weeklyListener);
	}
	
	public static void addTimer(Timer timer) {
		if (timer == null) {
			return;
		}
		timers.add(timer);
	}

	public static void removeTimeListener(TimeListener timeListener) {
		timeListeners.removeValue(timeListener, true);
	}
	
	public static void removeDailyListener(DailyListener dailyListener) {
		dailyListeners.removeValue(dailyListener, true);
	}

	public static void removeWeeklyListener(WeeklyListener weeklyListener){
		weeklyListeners.removeValue(weeklyListener, true);
	}
	
	/**
	 * Returns an offset millisecond value rather than a day index, and it reads the local clock
	 * instead of the time passed to updateTime.
	 */
	@Deprecated
	public static long getCurTime() {
		return System.currentTimeMillis()+TIME_OFFSET;
	}

	@Deprecated
	public static void setLastTime(long lastTime) {
		GTimeManager.lastTime = lastTime;
	}

	private static long lastTime;
	
	public static long getLastTime() {
		return lastTime;
	}

	public interface Timer {
		void updateTimer(float delta);
	}

	public interface TimeListener{
		void updateServerTime();
	}

	public interface DailyListener {
		void updateDaily();
	}

	public interface WeeklyListener{
		void updateWeekly();
	}
	
	static {
		GStage.registerUpdateService("timeService", new GStage.GUpdateService() {
			@Override
			public boolean update(float delta) {
				// Every timer gets the graphics delta of the current frame, not the delta
				// argument.
				float timeUpdate = Gdx.graphics.getDeltaTime();
				for (Timer timer : timers) {
					timer.updateTimer(timeUpdate);
				}
				return false;
			}
		});
	}
}
