/*
 * Turns one entity text of three int values into storyMode, bossMode and endlessMode; the
 * constructor parses once through resolve and the getters only return the stored values.
 */
package com.sg.garrobex.entity;

/** Client copy of the server entity com.sg.db.entity.DynamicActivity (same field order). */
public class DynamicActivity extends Entity {
	private int storyMode;
	private int bossMode;
	private int endlessMode;

	public DynamicActivity(String text) {
		Object[] v = resolve(text, int.class, int.class, int.class);
		storyMode = (Integer) v[0];
		bossMode = (Integer) v[1];
		endlessMode = (Integer) v[2];
	}

	public int getStoryMode() {
		return storyMode;
	}

	public int getBossMode() {
		return bossMode;
	}

	public int getEndlessMode() {
		return endlessMode;
	}
}
