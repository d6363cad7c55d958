/*
 * Holds one mail entry for a userId: a long incrementId, mailId, sendDate, sender, state and type.
 * Setters assign the value and then call update(), and toString emits the seven fields in one
 * call. sendDate stays null until set.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserMail extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * incrementId is a long, unlike the int incrementId of the depot entities, so values past
	 * 2147483647 fit.
	 */
	private long incrementId;
	private int mailId;
	private Date sendDate;
	private int sender;
	/**
	 * state and type are bytes, and this class defines no values for them.
	 */
	private byte state;
	private byte type;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public long getIncrementId() {
		return incrementId;
	}

	public void setIncrementId(long incrementId) {
		this.incrementId = incrementId;
		update();
	}

	public int getMailId() {
		return mailId;
	}

	public void setMailId(int mailId) {
		this.mailId = mailId;
		update();
	}

	/**
	 * Returns the stored Date object itself, so changing it in place alters sendDate without
	 * calling update().
	 */
	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
		update();
	}

	public int getSender() {
		return sender;
	}

	public void setSender(int sender) {
		this.sender = sender;
		update();
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
		update();
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, incrementId, mailId, sendDate, sender, state, type);
	}
}
