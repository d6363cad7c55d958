/*
 * Parses a text record into a task id (short), a count and an index (bytes) and an int progress.
 * The leading int at v[0] is not kept, so the fields read v[1] to v[4].
 */
package com.sg.garrobex.entity;

public class UserTaskProgress extends Entity {
	private short taskId;
	private byte count;
	private byte index;
	private int progress;

	public UserTaskProgress(String text) {
		Object[] v = resolve(text, int.class, short.class, byte.class, byte.class, int.class);
		taskId = (Short) v[1];
		count = (Byte) v[2];
		index = (Byte) v[3];
		progress = (Integer) v[4];
	}

	public short getTaskId() {
		return taskId;
	}

	public byte getCount() {
		return count;
	}

	public byte getIndex() {
		return index;
	}

	public int getProgress() {
		return progress;
	}
}
