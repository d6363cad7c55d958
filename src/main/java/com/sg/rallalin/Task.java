/*
 * Holds one task's ordered goals with one reward per goal, plus a filter, listener class names and
 * timed triggers, and moves a player through the goals using the per-user state kept by
 * TaskProgress. A request notifies the goal at the user's current index. When that goal is
 * complete and its reward is granted, the index moves on. After the last goal the completion count
 * is incremented and the index returns to zero.
 */
package com.sg.rallalin;

import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.List;

public class Task {

	private List<String> listeners = new ArrayList<String>();

	private TaskFilter filter = TaskFilter.defaultTaskFilter;

	private List<TaskGoal> goals = new ArrayList<TaskGoal>();
	/**
	 * Parallel to goals: rewards.get(i) pays for goals.get(i), which holds because the config adds
	 * one reward right after each goal.
	 */
	private List<TaskReward> rewards = new ArrayList<TaskReward>();

	private List<TaskTrigger> triggers = new ArrayList<TaskTrigger>();

	private short id;
	private String title;
	/**
	 * When 1, taskNotify completes the task automatically; otherwise only completeTask does.
	 */
	private int complete;
	private boolean resetProgress;
	private TaskProgress progress;

	Task(int id, String title, int complete, boolean resetProgress, TaskProgress progress) {
		this.id = (short) id;
		this.title = title;
		this.complete = complete;
		this.resetProgress = resetProgress;
		this.progress = progress;
	}

	public void addReward(final TaskReward reward) {
		rewards.add(reward);
	}

	public void addGoal(TaskGoal mission) {
		// all goals of a task must be of the same class
		for (TaskGoal mis : goals) {
			if (mis.getClass() != mission.getClass()) {
				throw new RuntimeException(mis.getClass() + " <> " + mission.getClass());
			}
		}

		goals.add(mission);
	}

	public void addListener(String className) {
		this.listeners.add(className);
	}

	public List<String> getListeners() {
		return listeners;
	}

	public void setFilter(TaskFilter filter) {
		this.filter = filter;
	}

	public TaskFilter getFilter() {
		return filter;
	}

	public void addTriggers(TaskTrigger taskTrigger) {
		triggers.add(taskTrigger);
	}

	public List<TaskTrigger> getTriggers() {
		return triggers;
	}

	public void taskNotify(RequestEvent requestEvent) {

		UserSession session = (UserSession) requestEvent.getSession();

		int index = progress.getIndex(session);
		// An index at or past the goal count means no goal is pending for this user, so nothing is
		// notified.
		if (index >= goals.size()) {
			return;
		}

		if (progress.accept(session) && filter.accept(session)) {
			this.goals.get(index).taskNotify(requestEvent, progress);
			if (complete == 1) {
				complete(requestEvent);
			}

			requestEvent.appendResponseEntity(progress.getUserTaskProgress(session));
		}
	}

	private String[] complete(RequestEvent requestEvent) {

		Session session = requestEvent.getSession();

		int index = progress.getIndex(session);
		if (index >= goals.size()) {
			return null;
		}

		if (this.goals.get(index).isCompleted(session, progress)) {
			String[] reward = this.rewards.get(index).getReward(requestEvent);
			// The index advances only on a non-null reward; the empty array from a TaskReward with
			// no rulers still counts. Example with three goals: finishing goal 2 makes nextIndex
			// 3, so incrementCount resets the index to 0 and records one full pass.
			if (reward != null) {
				int nextIndex = progress.incrementIndex(session, resetProgress);
				if (nextIndex >= goals.size()) {
					progress.incrementCount(session);
				}
			}
			return reward;
		}

		return null;
	}

	/**
	 * Runs the same index, count and filter checks as taskNotify, then appends the progress entity
	 * and returns the granted reward strings, or null when nothing was granted.
	 */
	public String[] completeTask(RequestEvent requestEvent) {

		UserSession session = (UserSession) requestEvent.getSession();

		int index = progress.getIndex(session);
		if (index >= goals.size()) {
			return null;
		}

		if (progress.accept(session) && filter.accept(session)) {
			requestEvent.appendResponseEntity(progress.getUserTaskProgress(session));
			return complete(requestEvent);
		}

		return null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Task: " + id + "\r\n");
		sb.append("Title: " + title + "\r\n");
		sb.append("Complete: " + complete + "\r\n");
		sb.append("Progress: " + progress + "\r\n");

		sb.append("Filter: " + filter + "\r\n");
		sb.append("Goals: " + goals + "\r\n");
		sb.append("Rewards: " + rewards + "\r\n");
		sb.append("Triggers: " + triggers + "\r\n");
		return sb.toString();
	}
}
