/*
 * Keeps activeValue as a short and awardState as an int from a three-value text whose first int is
 * parsed and dropped.
 */
package com.sg.garrobex.entity;

public class UserActive extends Entity {
	private short activeValue;
	private int awardState;

	public UserActive(String text) {
		Object[] v = resolve(text, int.class, short.class, int.class);
		activeValue = (Short) v[1];
		awardState = (Integer) v[2];
	}

	public short getActiveValue() {
		return activeValue;
	}

	public int getAwardState() {
		return awardState;
	}
}
