/*
 * Task goal satisfied by any event value under key that lies in the inclusive range min..max; a
 * match sets progress to 1 and completion means progress equals 1.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 指定的范围值任务 如 :add_item 140001...140005 , 只要 add_item 这个key 上出现若干140001...140005
 * 其中一个,即可
 *
 */
public class SpecifiedBetweenGoal implements TaskGoal{

	private String key;
	
	private int min;
	
	private int max;
	
	/**
	 * 指定的范围值任务
	 * @param key 事件需要存的key
	 * @param min
	 * @param max
	 */
	public SpecifiedBetweenGoal(String key,int min,int max){
		this.key = key;
		this.min = min;
		this.max = max;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		// Example: min 10, max 20 and values [5, 12, 30] match at 12, and 30 is never checked.
		for (Integer val : event.getEventData(key)) {
			//事件值落在指定范围内即完成
			if(val >= min && val <= max ){
				// Progress is only ever set to 1 here, never lowered, so a match holds.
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
