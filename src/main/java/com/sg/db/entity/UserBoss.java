/*
 * Keeps two byte counters, freeCount and diamondCount, for one userId. Each setter assigns the
 * value and then calls update(), and toString emits userId, freeCount and diamondCount.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserBoss extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private byte freeCount;
	private byte diamondCount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public byte getFreeCount() {
		return freeCount;
	}

	/**
	 * Both counters are bytes with a range of -128 to 127, so an int count of 130 cast with (byte)
	 * becomes -126.
	 */
	public void setFreeCount(byte freeCount) {
		this.freeCount = freeCount;
		update();
	}

	public byte getDiamondCount() {
		return diamondCount;
	}

	public void setDiamondCount(byte diamondCount) {
		this.diamondCount = diamondCount;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, freeCount, diamondCount);
	}
}
