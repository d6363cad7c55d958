package com.sg.garrobex.entity;

/** Server time pushed to the client; its text is one field: time (long, milliseconds). No local handler sends it. */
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
