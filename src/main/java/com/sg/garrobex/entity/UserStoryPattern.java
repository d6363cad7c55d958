/*
 * Parses a text record into a story id, a count and a star value, all bytes; the leading int at
 * v[0] is not stored.
 */
package com.sg.garrobex.entity;

public class UserStoryPattern extends Entity {
	private byte storyId;
	private byte count;
	private byte star;

	public UserStoryPattern(String text) {
		Object[] v = resolve(text, int.class, byte.class, byte.class, byte.class);
		storyId = (Byte) v[1];
		count = (Byte) v[2];
		star = (Byte) v[3];
	}

	public byte getStoryId() {
		return storyId;
	}

	public byte getCount() {
		return count;
	}

	public byte getStar() {
		return star;
	}
}
