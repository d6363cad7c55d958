/*
 * Keeps two byte counters for a user. Each setter stores its value and then calls the inherited
 * update(); toString() gives userId, countExp, countResource.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserSpecial extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * Stored as a byte, like countResource, so both counters are limited to -128..127.
	 */
	private byte countExp;
	private byte countResource;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public byte getCountExp() {
		return countExp;
	}

	public void setCountExp(byte countExp) {
		this.countExp = countExp;
		update();
	}

	public byte getCountResource() {
		return countResource;
	}

	public void setCountResource(byte countResource) {
		this.countResource = countResource;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, countExp, countResource);
	}
}
