/*
 * Reads one boss entry of nine values in a single resolve call and keeps eight of them as typed
 * fields; the getters only hand back what the constructor stored.
 */
package com.sg.garrobex.entity;

/** Client copy of the server entity com.sg.db.entity.StaticBossInfo (same field order). */
public class StaticBossInfo extends Entity {
	private short bossId;
	private int bossLevel;
	private int capacity;
	private short challengeLimit;
	private String equipmets;
	private int formulaId;
	private int gold;
	private int openRank;

	public StaticBossInfo(String text) {
		// Index 0, an int, is parsed but not stored, so fields start at v[1]; removing it from the
		// type list would shift every later cast by one.
		Object[] v = resolve(text, int.class, short.class, int.class, int.class, short.class, String.class, int.class, int.class, int.class);
		bossId = (Short) v[1];
		bossLevel = (Integer) v[2];
		capacity = (Integer) v[3];
		challengeLimit = (Short) v[4];
		equipmets = (String) v[5];
		formulaId = (Integer) v[6];
		gold = (Integer) v[7];
		openRank = (Integer) v[8];
	}

	public short getBossId() {
		return bossId;
	}

	public int getBossLevel() {
		return bossLevel;
	}

	public int getCapacity() {
		return capacity;
	}

	public short getChallengeLimit() {
		return challengeLimit;
	}

	public String getEquipmets() {
		return equipmets;
	}

	public int getFormulaId() {
		return formulaId;
	}

	public int getGold() {
		return gold;
	}

	public int getOpenRank() {
		return openRank;
	}
}
