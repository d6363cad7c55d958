/*
 * Tracks one task for a user: a short task id, byte count and index, and an int progress. Each
 * setter assigns its field and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserTaskProgress extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * A short, so task ids are limited to -32768..32767.
	 */
	private short taskId;
	private byte count;
	private byte index;
	/**
	 * An int, unlike count and index, so progress can exceed the byte range of 127.
	 */
	private int progress;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public short getTaskId() {
		return taskId;
	}

	public void setTaskId(short taskId) {
		this.taskId = taskId;
		update();
	}

	public byte getCount() {
		return count;
	}

	public void setCount(byte count) {
		this.count = count;
		update();
	}

	public byte getIndex() {
		return index;
	}

	public void setIndex(byte index) {
		this.index = index;
		update();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, taskId, count, index, progress);
	}
}
