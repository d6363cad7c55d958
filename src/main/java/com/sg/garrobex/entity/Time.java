package com.sg.garrobex.entity;

/** Client copy of the server entity com.sg.db.entity.Time (same field order). */
public class Time extends Entity {
	private long time;

	public Time(String text) {
		Object[] v = resolve(text, long.class);
		time = (Long) v[0];
	}

	public long getTime() {
		return time;
	}
}
