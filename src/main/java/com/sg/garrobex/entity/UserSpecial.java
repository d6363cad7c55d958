/*
 * Parses a text record into two byte counts, exp and resource; the leading int at v[0] is resolved
 * but dropped.
 */
package com.sg.garrobex.entity;

public class UserSpecial extends Entity {
	private byte countExp;
	private byte countResource;

	public UserSpecial(String text) {
		Object[] v = resolve(text, int.class, byte.class, byte.class);
		countExp = (Byte) v[1];
		countResource = (Byte) v[2];
	}

	public byte getCountExp() {
		return countExp;
	}

	public byte getCountResource() {
		return countResource;
	}
}
