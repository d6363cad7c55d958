/*
 * Runnable that prints its three values and passes each non-negative one to the matching
 * RequestUtil setter for story, boss or endless.
 */
package com.sg.ixneRix.taskTriggerImpl;

import com.sg.welteTec.RequestUtil;

public class CtrlActivityTrigger implements Runnable {
	private int story = -1;
	private int boss = -1;
	private int endless = -1;
	public CtrlActivityTrigger(int story, int boss, int endless) {
		this.story = story; 
		this.boss = boss;
		this.endless = endless;
	}
	public void run() {
		System.out.println("CtrlActivityTrigger.run()"+this.story +" " + this.boss +" "+this.endless);
		// A negative value skips its setter, so -1 makes no call for that activity.
		if(story >= 0) 
			RequestUtil.setDynamicStory(story);
		if(boss >= 0) 
			RequestUtil.setDynamicBoss(boss);
		if(endless >= 0) 
			RequestUtil.setDynamicEndless(endless);
	}
}
