/*
 * Links a userId to a friendId and holds a sendTime Date. Setters assign the value and then call
 * update(), and toString emits the three fields in order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserFriend extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private int friendId;
	private Date sendTime;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
		update();
	}

	/**
	 * sendTime is null until setSendTime runs. The getter returns the stored Date itself, so
	 * changing it in place skips update().
	 */
	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, friendId, sendTime);
	}
}
