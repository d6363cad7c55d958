/*
 * Task goal that counts kills: each entry in an event's enemy data adds one to the stored progress
 * when it matches the configured enemy, or always when enemyID is -1, and it completes once the
 * count reaches num.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 
 * 杀敌任务 如 :冥灵谷 杀敌 1000个
 *
 */
public class EnemyKillGoal implements TaskGoal{

	private int enemyID;
	
	private int num;
	
	/**
	 * 杀敌任务  
	 * @param enemyID (定义为-1 代表 不指定怪物, 只要杀敌即可)
	 * @param num
	 */
	public EnemyKillGoal(int enemyID,int num){
		this.enemyID = enemyID;
		this.num = num;
	}
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		int progress = taskProgress.getProgress(event.getSession());
		
		// Example: enemyID 5, event data [5, 7, 5] and stored progress 10 store 12.
		for (Integer type : event.getEventData("enemy")) {
			//如果事件触发上 关卡中的 敌人  和 任务指定的敌人 一致
			if(enemyID == -1 || enemyID == type){
				// Comparing the int field with an Integer unboxes it, so this is a value
				// comparison.
				progress++;
			}
		}
		// Progress is written back even when nothing matched.
		taskProgress.setProgress(event.getSession(), progress);
	}
	

	@Override
    public boolean isCompleted(Session session, TaskProgress progress) {
		return progress.getProgress(session) >= num;
    }
	
	
	public String toString() {
		
		return " enemyID : "  + " " + enemyID + " * " + num ;
	}

	@Override
    public void reset(Session session) {
	    
    }

}
