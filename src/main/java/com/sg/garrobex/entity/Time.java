package com.sg.garrobex.entity;

/** Server time pushed to the client with every handled request; its text is one field: time (long, milliseconds). */
public class Time extends Entity {
	private long time;

	public Time(String text) {
		// The single value is read as a long, so the cast is to Long, not Integer.
		Object[] v = resolve(text, long.class);
		time = (Long) v[0];
	}

	public long getTime() {
		return time;
	}
}
