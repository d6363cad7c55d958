/*
 * Parses a text record into a teamer's id, level, star and unlocked value (bytes) and a fragment
 * (short), exposed read-only.
 */
package com.sg.garrobex.entity;

public class UserTeamer extends Entity {
	private byte teamerId;
	private byte level;
	private byte star;
	private short fragment;
	private byte unlocked;

	public UserTeamer(String text) {
		// Five values follow the leading int at v[0], which is dropped; the fragment is the only
		// short, at v[4].
		Object[] v = resolve(text, int.class, byte.class, byte.class, byte.class, short.class, byte.class);
		teamerId = (Byte) v[1];
		level = (Byte) v[2];
		star = (Byte) v[3];
		fragment = (Short) v[4];
		unlocked = (Byte) v[5];
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public byte getLevel() {
		return level;
	}

	public byte getStar() {
		return star;
	}

	public short getFragment() {
		return fragment;
	}

	public byte getUnlocked() {
		return unlocked;
	}
}
