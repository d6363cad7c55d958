/*
 * Task filter that passes a session when its VIP level, read through Vip.getVipLevel, lies in the
 * inclusive range min..max.
 */
package com.sg.ixneRix.taskFilterImpl;

import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskFilter;
import com.sg.synerel.Vip;

public class LevelFilter  implements TaskFilter{

	private int min;
	
	private int max;
	
	
	
	public LevelFilter(int min , int max) {
		
		this.min = min;
		this.max = max;
	}
	
	
	@Override
	public boolean accept(Session session) {
		// The cast requires a UserSession; any other session type throws ClassCastException.
		int level = Vip.getVipLevel((UserSession)session);
		return level >= min && level <= max;
	}
	
	
	public String toString() {
		
		return "min : " + min + "   max  : " + max;
	}

}
