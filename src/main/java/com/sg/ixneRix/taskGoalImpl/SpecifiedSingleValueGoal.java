/*
 * Task goal satisfied when any value under key in an event is at least value; a match sets
 * progress to 1, the only value isCompleted counts.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 指定单个值任务 如 :use_item 140002
 * 只要 use_item 这个key 上出现大于等于指定值的值,即可
 */
public class SpecifiedSingleValueGoal implements TaskGoal{

	private String key;
	
	private int value;
	
	/**
	 * 指定单个值任务 如 :use_item 140002
	 * 大于等于指定值即完成
	 * @param key 事件需要存的key
	 * @param value
	 */
	public SpecifiedSingleValueGoal(String key,int value){
		this.key = key;
		this.value = value;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		for (Integer val : event.getEventData(key)) {
			// Example: value 100 and event values [50, 120] match at 120 and stop; [50, 99] leaves
			// progress as it was.
			if(val >= value){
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
