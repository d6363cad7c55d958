/*
 * Keeps three values from a four-value text after dropping v[0]; bossRankId and dayCount are
 * bytes, successCount an int.
 */
package com.sg.garrobex.entity;

public class UserBossPattern extends Entity {
	private byte bossRankId;
	private int successCount;
	private byte dayCount;

	public UserBossPattern(String text) {
		Object[] v = resolve(text, int.class, byte.class, int.class, byte.class);
		bossRankId = (Byte) v[1];
		successCount = (Integer) v[2];
		dayCount = (Byte) v[3];
	}

	public byte getBossRankId() {
		return bossRankId;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public byte getDayCount() {
		return dayCount;
	}
}
