/*
 * Parses a three-value text, drops the leading int and keeps freeCount and diamondCount as bytes
 * limited to -128 through 127.
 */
package com.sg.garrobex.entity;

public class UserBoss extends Entity {
	private byte freeCount;
	private byte diamondCount;

	public UserBoss(String text) {
		Object[] v = resolve(text, int.class, byte.class, byte.class);
		freeCount = (Byte) v[1];
		diamondCount = (Byte) v[2];
	}

	public byte getFreeCount() {
		return freeCount;
	}

	public byte getDiamondCount() {
		return diamondCount;
	}
}
