/*
 * Task goal that completes once the player's VIP level, read from DataManager on each notify,
 * reaches level; reaching it sets progress to 1, and a later lower reading does not clear it.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 
 * VIP等级任务,如 VIP达到 X级
 *
 */
public class VipLevelGoal implements TaskGoal{

	private int level;
	

	public VipLevelGoal(int level){
		this.level = level;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		// The cast requires a UserSession; any other session type throws ClassCastException.
		if (DataManager.getUserVip((UserSession)event.getSession()).getVipLevel() >= level) {
			taskProgress.setProgress(event.getSession(), 1);
		}
	}
	
	@Override
    public boolean isCompleted(Session session, TaskProgress progress) {
		return progress.getProgress(session) == 1; 
    }


	@Override
    public void reset(Session session) {
	    
    }
	

}
