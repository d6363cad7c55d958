/*
 * Keeps athleticsGold and photo, both ints, from a three-int text whose first value at v[0] is
 * parsed and dropped.
 */
package com.sg.garrobex.entity;

public class UserDataExtend extends Entity {
	private int athleticsGold;
	private int photo;

	public UserDataExtend(String text) {
		Object[] v = resolve(text, int.class, int.class, int.class);
		athleticsGold = (Integer) v[1];
		photo = (Integer) v[2];
	}

	public int getAthleticsGold() {
		return athleticsGold;
	}

	public int getPhoto() {
		return photo;
	}
}
