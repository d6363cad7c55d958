/*
 * Reads a text of eighteen int values and keeps the last seventeen as limit fields in the order
 * they are declared. The constructor is the only writer, so each instance is fixed after
 * construction, and the getters return the stored ints unchanged.
 */
package com.sg.garrobex.entity;

/** Client copy of the server entity com.sg.db.entity.StaticVipLimitUp (same field order). */
public class StaticVipLimitUp extends Entity {
	/**
	 * None of these ints are range-checked here; zero or negative values from the text are stored
	 * as they are.
	 */
	private int vitality;
	private int buyVitalityCount;
	private int vitalityTime;
	private int teamerUpLimit;
	private int exchangeGoldExtra;
	private int storyBossCount;
	private int resurrectionCount;
	private int shopRefreshLimit;
	private int shopEndlessRefreshLimit;
	private int bossFreeLimit;
	private int bossDiamondLimit;
	private int specialRankLimit;
	private int endlessBoxLimit;
	private int fragmentBoxLimit;
	private int capabilityBoxLimit;
	private int receiveVitalityLimit;
	private int sendVitalityLimit;

	public StaticVipLimitUp(String text) {
		// Every listed type is int.class; a value resolve cannot convert makes it throw an
		// IllegalArgumentException that carries the whole text, so no partly filled object is
		// returned.
		Object[] v = resolve(text, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class);
		// Because v[0] is dropped, field number n, counting from 1 in declaration order, reads
		// v[n]; for example sendVitalityLimit is the seventeenth field and reads v[17].
		vitality = (Integer) v[1];
		buyVitalityCount = (Integer) v[2];
		vitalityTime = (Integer) v[3];
		teamerUpLimit = (Integer) v[4];
		exchangeGoldExtra = (Integer) v[5];
		storyBossCount = (Integer) v[6];
		resurrectionCount = (Integer) v[7];
		shopRefreshLimit = (Integer) v[8];
		shopEndlessRefreshLimit = (Integer) v[9];
		bossFreeLimit = (Integer) v[10];
		bossDiamondLimit = (Integer) v[11];
		specialRankLimit = (Integer) v[12];
		endlessBoxLimit = (Integer) v[13];
		fragmentBoxLimit = (Integer) v[14];
		capabilityBoxLimit = (Integer) v[15];
		receiveVitalityLimit = (Integer) v[16];
		sendVitalityLimit = (Integer) v[17];
	}

	public int getVitality() {
		return vitality;
	}

	public int getBuyVitalityCount() {
		return buyVitalityCount;
	}

	public int getVitalityTime() {
		return vitalityTime;
	}

	public int getTeamerUpLimit() {
		return teamerUpLimit;
	}

	public int getExchangeGoldExtra() {
		return exchangeGoldExtra;
	}

	public int getStoryBossCount() {
		return storyBossCount;
	}

	public int getResurrectionCount() {
		return resurrectionCount;
	}

	public int getShopRefreshLimit() {
		return shopRefreshLimit;
	}

	public int getShopEndlessRefreshLimit() {
		return shopEndlessRefreshLimit;
	}

	public int getBossFreeLimit() {
		return bossFreeLimit;
	}

	public int getBossDiamondLimit() {
		return bossDiamondLimit;
	}

	public int getSpecialRankLimit() {
		return specialRankLimit;
	}

	public int getEndlessBoxLimit() {
		return endlessBoxLimit;
	}

	public int getFragmentBoxLimit() {
		return fragmentBoxLimit;
	}

	public int getCapabilityBoxLimit() {
		return capabilityBoxLimit;
	}

	public int getReceiveVitalityLimit() {
		return receiveVitalityLimit;
	}

	public int getSendVitalityLimit() {
		return sendVitalityLimit;
	}
}
