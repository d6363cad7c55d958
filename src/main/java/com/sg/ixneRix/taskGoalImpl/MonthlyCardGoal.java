/*
 * Task goal for holding an active monthly card: on each notify it reads the player's card expiry
 * and, if the card has not expired, sets progress to 1, the only value isCompleted accepts.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.Date;

/**
 * 
 * 月卡任务,如:购买月卡
 *
 */
public class MonthlyCardGoal implements TaskGoal{

	

	public MonthlyCardGoal(){
		
	}
	
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		// An expiry before now returns early without touching progress, so an earlier 1 stays.
		if (DataManager.getUserVip((UserSession)event.getSession()).getMonthlyCard().before(new Date())) {
			return;
		}
		taskProgress.setProgress(event.getSession(), 1);
	}
	
	@Override
    public boolean isCompleted(Session session, TaskProgress progress) {
		return progress.getProgress(session) == 1; 
    }


	@Override
    public void reset(Session session) {
	    
    }
	

}
