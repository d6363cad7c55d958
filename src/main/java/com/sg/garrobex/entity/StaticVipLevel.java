package com.sg.garrobex.entity;

/** Client copy of the server entity com.sg.db.entity.StaticVipLevel (same field order). */
public class StaticVipLevel extends Entity {
	private int needExp;
	private String info;

	public StaticVipLevel(String text) {
		// The leading int is parsed and dropped. Only needExp (index 1) and info (index 2) are
		// kept.
		Object[] v = resolve(text, int.class, int.class, String.class);
		needExp = (Integer) v[1];
		info = (String) v[2];
	}

	public int getNeedExp() {
		return needExp;
	}

	public String getInfo() {
		return info;
	}
}
