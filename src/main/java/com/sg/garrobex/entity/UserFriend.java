/*
 * Keeps friendId and the Date sendTime from a three-value text; v[0] is dropped, and getSendTime
 * returns the stored Date itself.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserFriend extends Entity {
	private int friendId;
	private Date sendTime;

	public UserFriend(String text) {
		Object[] v = resolve(text, int.class, int.class, Date.class);
		friendId = (Integer) v[1];
		sendTime = (Date) v[2];
	}

	public int getFriendId() {
		return friendId;
	}

	public Date getSendTime() {
		return sendTime;
	}
}
