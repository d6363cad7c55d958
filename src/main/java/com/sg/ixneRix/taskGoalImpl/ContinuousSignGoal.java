/*
 * Task goal for a streak of consecutive sign-ins: each event's continuousSign codes restart,
 * advance or hold the stored streak, and the goal is complete once the streak reaches the
 * configured count.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 *  连续签到的任务目标 N 天
 *
 */
public class ContinuousSignGoal implements TaskGoal{
	
	private int value;
	

	public ContinuousSignGoal(int count){
		this.value = count;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		int progressVal = progress.getProgress(event.getSession());
		// Only the first recognised code (-1, 0 or 1) is acted on; unknown codes are skipped, and
		// an event with none leaves progress unchanged.
		for (Integer code : event.getEventData("continuousSign")) {
			switch (code) {
			case -1 : //重新开始
				progress.setProgress(event.getSession(), 1);
				return;
			case 0 : //签到
				progress.setProgress(event.getSession(), progressVal+1);
				return;
			case 1 : //一直保持这个状态
				return;

			default:
				break;
			}
		}
	}
	
	@Override
    public boolean isCompleted(Session session, TaskProgress progress) {
		return progress.getProgress(session) >= value;
    }

	@Override
    public void reset(Session session) {
	    
    }

	
	
	
}
