/*
 * Pairs a userId with an int incrementId. Setters assign the value and then call update(), and
 * toString emits the two values.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserPurchaseHistory extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * No id is generated in this class; incrementId holds whatever setIncrementId was given, and 0
	 * before that.
	 */
	private int incrementId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getIncrementId() {
		return incrementId;
	}

	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, incrementId);
	}
}
