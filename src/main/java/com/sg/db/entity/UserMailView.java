/*
 * Carries mail fields without a userId: incrementId, title, content, award, sendDate, sender,
 * state and type. Each setter assigns the value and then calls update(), and toString emits the
 * eight fields in one call. The three String fields and sendDate are null until set.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserMailView extends EntityHandle {
	private static final long serialVersionUID = 1L;
	/**
	 * incrementId is a long, the same type as in UserMail.
	 */
	private long incrementId;
	private String title;
	private String content;
	/**
	 * award is kept as a String, and this class does not parse it.
	 */
	private String award;
	private Date sendDate;
	private int sender;
	private byte state;
	private byte type;

	public long getIncrementId() {
		return incrementId;
	}

	public void setIncrementId(long incrementId) {
		this.incrementId = incrementId;
		update();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		update();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		update();
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
		update();
	}

	public Date getSendDate() {
		return sendDate;
	}

	/**
	 * Stores the caller's Date reference as given. Changing that object later also changes this
	 * field, with no update() call.
	 */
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
		return StringUtil.build(incrementId, title, content, award, sendDate, sender, state, type);
	}
}
