/*
 * Describes one stored core: six values after a dropped leading int, set in the constructor and
 * returned unchanged by the getters.
 */
package com.sg.garrobex.entity;

public class UserDepotCore extends Entity {
	private int incrementId;
	private short coreId;
	private byte level;
	private byte quality;
	private int exp;
	/**
	 * locked is kept as the raw byte from the text; no boolean conversion is made here.
	 */
	private byte locked;

	public UserDepotCore(String text) {
		Object[] v = resolve(text, int.class, int.class, short.class, byte.class, byte.class, int.class, byte.class);
		incrementId = (Integer) v[1];
		coreId = (Short) v[2];
		level = (Byte) v[3];
		quality = (Byte) v[4];
		exp = (Integer) v[5];
		locked = (Byte) v[6];
	}

	public int getIncrementId() {
		return incrementId;
	}

	public short getCoreId() {
		return coreId;
	}

	public byte getLevel() {
		return level;
	}

	public byte getQuality() {
		return quality;
	}

	public int getExp() {
		return exp;
	}

	public byte getLocked() {
		return locked;
	}
}
