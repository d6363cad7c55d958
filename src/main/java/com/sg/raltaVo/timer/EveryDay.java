/*
 * Timer that fires once a day at the configured time: it finds the latest past boundary and
 * returns true when the last refresh came before it.
 */
package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;

import java.util.Calendar;

public class EveryDay extends DataRefreshManager.RefreshTimer {

    public EveryDay() {
    }

    @Override
    public boolean check(long lastRefreshTime) {
        Calendar now=Calendar.getInstance();
        // Shifting back by offset before setting the clock fields picks yesterday's boundary while
        // it is still before today's; at 03:00 with a 04:30 boundary, refreshTime is 04:30
        // yesterday.
        now.setTimeInMillis(System.currentTimeMillis()-offset);
        now.set(Calendar.HOUR_OF_DAY, time[0]);
        now.set(Calendar.MINUTE, time[1]);
        now.set(Calendar.SECOND, time[2]);
        long refreshTime=now.getTimeInMillis();
        return lastRefreshTime<refreshTime;
    }
    
   
    
}
