/*
 * Task goal satisfied when an event carries exactly value under key; a match sets progress to 1
 * and completion checks for 1.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 指定值的任务目标, 如 :use_item 897
 *
 */
public class SpecifiedValueGoal implements TaskGoal{

	private String key;
	
	private int value;
	
	/**
	 * 指定值的任务目标
	 * @param key 事件需要存的key
	 * @param value 指定值
	 */
	public SpecifiedValueGoal(String key,int value){
		this.key = key;
		this.value = value;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		for (Integer val : event.getEventData(key)) {
			// Integer compared with int unboxes, so this is a value comparison; data [12, 897]
			// with value 897 matches at the second element.
			if(val == value){
				taskProgress.setProgress(event.getSession(), 1);
				break;
			}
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
