/*
 * Keeps first, second and third as ints from a four-int text; the value at v[0] is parsed and
 * dropped, so first reads v[1].
 */
package com.sg.garrobex.entity;

public class UserMedal extends Entity {
	private int first;
	private int second;
	private int third;

	public UserMedal(String text) {
		Object[] v = resolve(text, int.class, int.class, int.class, int.class);
		first = (Integer) v[1];
		second = (Integer) v[2];
		third = (Integer) v[3];
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public int getThird() {
		return third;
	}
}
