package com.sg.garrobex.entity;

import java.util.Date;

public class UserFriend extends Entity {
	private int friendId;
	private Date sendTime;

	public UserFriend(String text) {
		Object[] v = resolve(text, int.class, int.class, String.class);
		friendId = (Integer) v[1];
		sendTime = toDate(v[2]);
	}

	public int getFriendId() {
		return friendId;
	}

	public Date getSendTime() {
		return sendTime;
	}
}
