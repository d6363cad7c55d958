/*
 * Holds three int counters, first, second and third, for one userId. Setters assign the value and
 * then call update(), and toString emits the four fields in order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserMedal extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * The three counters are independent ints; nothing in this class keeps them ordered or
	 * non-negative.
	 */
	private int first;
	private int second;
	private int third;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
		update();
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
		update();
	}

	public int getThird() {
		return third;
	}

	public void setThird(int third) {
		this.third = third;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, first, second, third);
	}
}
