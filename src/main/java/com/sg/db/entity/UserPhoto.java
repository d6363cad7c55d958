/*
 * Pairs a photoId with a deadline Date for one userId. Setters assign the value and then call
 * update(), and toString emits the three fields in order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserPhoto extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private int photoId;
	private Date deadline;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
		update();
	}

	/**
	 * deadline is null until set, and the getter returns the same Date object the entity holds.
	 */
	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, photoId, deadline);
	}
}
