/*
 * Holds two int scores, endlessMaxScore and endlessWeekScore, for one userId. Setters assign the
 * value and then call update(), and toString emits the three fields in order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserEndless extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private int endlessMaxScore;
	private int endlessWeekScore;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	/**
	 * The setter stores whatever it is given without comparing it to the current value, so a lower
	 * score replaces a higher one.
	 */
	public void setEndlessMaxScore(int endlessMaxScore) {
		this.endlessMaxScore = endlessMaxScore;
		update();
	}

	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}

	public void setEndlessWeekScore(int endlessWeekScore) {
		this.endlessWeekScore = endlessWeekScore;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, endlessMaxScore, endlessWeekScore);
	}
}
