/*
 * Holds one row per user and story id, with a count and a star value. Each setter calls update()
 * once its field is set, and toString() writes all four fields.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserStoryPattern extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * The story id, count and star are all bytes, limited to -128..127.
	 */
	private byte storyId;
	private byte count;
	private byte star;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public byte getStoryId() {
		return storyId;
	}

	public void setStoryId(byte storyId) {
		this.storyId = storyId;
		update();
	}

	public byte getCount() {
		return count;
	}

	public void setCount(byte count) {
		this.count = count;
		update();
	}

	public byte getStar() {
		return star;
	}

	public void setStar(byte star) {
		this.star = star;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, storyId, count, star);
	}
}
