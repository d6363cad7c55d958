package com.sg.rallalin;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;

/**
 * One goal of a task: moves the task's progress on the events it listens to.
 */
public interface TaskGoal {

	void taskNotify(RequestEvent event, TaskProgress progress);

	boolean isCompleted(Session session, TaskProgress progress);

	void reset(Session session);
}
