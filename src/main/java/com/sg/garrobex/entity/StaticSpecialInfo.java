/*
 * Parses a fourteen-value text into thirteen fields in one resolve call; all parsing happens in
 * the constructor, and the getters only return fields.
 */
package com.sg.garrobex.entity;

/** Client copy of the server entity com.sg.db.entity.StaticSpecialInfo (same field order). */
public class StaticSpecialInfo extends Entity {
	private byte rankModel;
	private byte rankOpen;
	private int rankLevel;
	private byte vitality;
	/**
	 * weekDay and awards are kept as the raw strings from the text; nothing here splits or checks
	 * them, so any structure inside them is left to callers.
	 */
	private String weekDay;
	private String awards;
	private int capacity;
	private int enemyLv;
	private int bossLv;
	private int formulaS;
	private int formulaM;
	private int formulaL;
	private int formulaBoss;

	public StaticSpecialInfo(String text) {
		// v[0] is an int that is parsed and dropped; rankModel, rankOpen and vitality at indexes
		// 1, 2 and 4 are bytes, so they range from -128 to 127.
		Object[] v = resolve(text, int.class, byte.class, byte.class, int.class, byte.class, String.class, String.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class);
		rankModel = (Byte) v[1];
		rankOpen = (Byte) v[2];
		rankLevel = (Integer) v[3];
		vitality = (Byte) v[4];
		weekDay = (String) v[5];
		awards = (String) v[6];
		capacity = (Integer) v[7];
		enemyLv = (Integer) v[8];
		bossLv = (Integer) v[9];
		formulaS = (Integer) v[10];
		formulaM = (Integer) v[11];
		formulaL = (Integer) v[12];
		formulaBoss = (Integer) v[13];
	}

	public byte getRankModel() {
		return rankModel;
	}

	public byte getRankOpen() {
		return rankOpen;
	}

	public int getRankLevel() {
		return rankLevel;
	}

	public byte getVitality() {
		return vitality;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public String getAwards() {
		return awards;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getEnemyLv() {
		return enemyLv;
	}

	public int getBossLv() {
		return bossLv;
	}

	public int getFormulaS() {
		return formulaS;
	}

	public int getFormulaM() {
		return formulaM;
	}

	public int getFormulaL() {
		return formulaL;
	}

	public int getFormulaBoss() {
		return formulaBoss;
	}
}
