/*
 * Keeps endlessMaxScore and endlessWeekScore as ints from a three-int text, ignoring the first
 * value at v[0].
 */
package com.sg.garrobex.entity;

public class UserEndless extends Entity {
	private int endlessMaxScore;
	private int endlessWeekScore;

	public UserEndless(String text) {
		Object[] v = resolve(text, int.class, int.class, int.class);
		endlessMaxScore = (Integer) v[1];
		endlessWeekScore = (Integer) v[2];
	}

	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}
}
