/*
 * Task goal that counts triggering events: every notify adds exactly one to the stored progress,
 * ignoring event data, and the goal completes once that count reaches times.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 *  次数(计数)的任务目标， 比如 挑战副本N次，N次完成
 *
 */
public class CountGoal implements TaskGoal{
	
	private int times;
	

	public CountGoal(int times){
		this.times = times;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		int progressVal = progress.getProgress(event.getSession()) + 1;
		progress.setProgress(event.getSession(), progressVal);
	}
	
	@Override
    public boolean isCompleted(Session session, TaskProgress progress) {
		// Uses >= so further events after reaching the count still leave the goal complete.
		return progress.getProgress(session) >= times;
    }

	@Override
    public void reset(Session session) {
	    
    }


	
	
	
}
