/*
 * Stores a userId with a short activeValue and an int awardState. Each setter assigns the value
 * and then calls update(), and toString emits the three values in that order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserActive extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private short activeValue;
	private int awardState;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public short getActiveValue() {
		return activeValue;
	}

	/**
	 * activeValue is a short, so it holds -32768 to 32767. A caller with an int must cast, and
	 * (short) 40000 becomes -25536.
	 */
	public void setActiveValue(short activeValue) {
		this.activeValue = activeValue;
		update();
	}

	public int getAwardState() {
		return awardState;
	}

	public void setAwardState(int awardState) {
		this.awardState = awardState;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, activeValue, awardState);
	}
}
