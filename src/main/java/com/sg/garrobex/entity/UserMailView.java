/*
 * Holds one mail entry parsed from eight text values, every one of them stored, starting with a
 * long incrementId at v[0].
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserMailView extends Entity {
	private long incrementId;
	private String title;
	private String content;
	private String award;
	private Date sendDate;
	private int sender;
	private byte state;
	private byte type;

	public UserMailView(String text) {
		// Unlike most entities here no leading value is skipped, so the casts run from v[0] to
		// v[7] with no gap; state and type are bytes.
		Object[] v = resolve(text, long.class, String.class, String.class, String.class, Date.class, int.class, byte.class, byte.class);
		incrementId = (Long) v[0];
		title = (String) v[1];
		content = (String) v[2];
		award = (String) v[3];
		sendDate = (Date) v[4];
		sender = (Integer) v[5];
		state = (Byte) v[6];
		type = (Byte) v[7];
	}

	public long getIncrementId() {
		return incrementId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAward() {
		return award;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public int getSender() {
		return sender;
	}

	public byte getState() {
		return state;
	}

	public byte getType() {
		return type;
	}
}
