/*
 * Holds the same three fields as UserSign25 and behaves the same way. Every setter stores its
 * value and then calls update(), and toString() lists the fields.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserSign7 extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private Date lastDate;
	/**
	 * Stored as a byte, so the count is bounded to -128..127.
	 */
	private byte signNumber;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public Date getLastDate() {
		return lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
		update();
	}

	public byte getSignNumber() {
		return signNumber;
	}

	public void setSignNumber(byte signNumber) {
		this.signNumber = signNumber;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, lastDate, signNumber);
	}
}
