/*
 * Task goal that adds the event values under key to the stored progress on each notify, completing
 * once the running total reaches value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 
 * 指定的值累加次数 如 : add_item 每使用一次数量加1 ,如 add_item 10001=1 , add_item 10002=1 
 * 只要子项值累计到某个值即完成
 *
 */
public class SpecifiedCountGoal implements TaskGoal{

	private String key;
	
	private int value;
	
	/**
	 * 指定的值累加任务
	 * @param key 事件需要存的key
	 * @param value 需要累计到的值
	 */
	public SpecifiedCountGoal(String key,int value){
		this.key = key;
		this.value = value;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		// Example: stored 3 and event values [1, 2] store 6; an event with no values rewrites the
		// same total.
		int total = taskProgress.getProgress(event.getSession()); 
		for (Integer val : event.getEventData(key)) {
			// Negative values lower the total.
			total += val;
		}
		taskProgress.setProgress(event.getSession(), total);
	}
	

	@Override
    public boolean isCompleted(Session session, TaskProgress progress) {
		return progress.getProgress(session) >= value;
    }

	@Override
    public void reset(Session session) {
	    
    }

}
