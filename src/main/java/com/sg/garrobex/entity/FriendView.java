/*
 * Builds a friend or ranking entry from a single text of thirty-four values parsed in one resolve
 * call, then copies each value into a typed field by its index. Unlike the entities that drop
 * their first value, index 0 here is kept as userId. The constructor is the only place that writes
 * fields, so an instance never changes after it is made. Parse failures come out of resolve as an
 * IllegalArgumentException that carries the whole text.
 */
package com.sg.garrobex.entity;

/**
 * A friend or ranking entry. No server entity builds it here (the friend and ranking requests have
 * no local handler); its text holds these fields in this order: userId, name, photo, vipLevel,
 * capacity, maxRank, endlessMaxScore, endlessWeekScore, endlessRanking, rmb, first, second, third,
 * teamerId, teamerLevel, teamerStat, then per equipment slot 0..2 equipmentId, level, star, then per
 * core slot 0..2 coreId, coreLevel, coreQuality.
 */
public class FriendView extends Entity {
	private int userId;
	private String name;
	private int photo;
	/**
	 * vipLevel is a byte, so it holds only -128 to 127, while capacity and the score fields are
	 * ints.
	 */
	private byte vipLevel;
	private int capacity;
	private int maxRank;
	private int endlessMaxScore;
	private int endlessWeekScore;
	private int endlessRanking;
	private int rmb;
	private int first;
	private int second;
	private int third;
	/**
	 * The three teamer bytes take indexes 13 to 15, directly before the first equipment slot at
	 * index 16.
	 */
	private byte teamerId;
	private byte teamerLevel;
	private byte teamerStat;
	/**
	 * Each equipment slot n takes three values starting at index 16 + 3n: the id as a short, then
	 * level and star as bytes; slot 2 therefore starts at 22.
	 */
	private short equipmentId0;
	private byte level0;
	private byte star0;
	private short equipmentId1;
	private byte level1;
	private byte star1;
	private short equipmentId2;
	private byte level2;
	private byte star2;
	/**
	 * Core slots follow the same pattern from index 25: slot n starts at 25 + 3n with id, level
	 * and quality, so core slot 1 begins at 28 and the last value is index 33.
	 */
	private short coreId0;
	private byte coreLevel0;
	private byte coreQuality0;
	private short coreId1;
	private byte coreLevel1;
	private byte coreQuality1;
	private short coreId2;
	private byte coreLevel2;
	private byte coreQuality2;

	public FriendView(String text) {
		// The type list must stay in step with the casts below: the class at position k decides
		// the boxed type found in v[k], so a mismatch between a listed class and its cast throws
		// ClassCastException. Inserting a field means shifting every later index.
		Object[] v = resolve(text, int.class, String.class, int.class, byte.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, byte.class, byte.class, byte.class, short.class, byte.class, byte.class, short.class, byte.class, byte.class, short.class, byte.class, byte.class, short.class, byte.class, byte.class, short.class, byte.class, byte.class, short.class, byte.class, byte.class);
		userId = (Integer) v[0];
		name = (String) v[1];
		photo = (Integer) v[2];
		vipLevel = (Byte) v[3];
		capacity = (Integer) v[4];
		maxRank = (Integer) v[5];
		endlessMaxScore = (Integer) v[6];
		endlessWeekScore = (Integer) v[7];
		endlessRanking = (Integer) v[8];
		rmb = (Integer) v[9];
		first = (Integer) v[10];
		second = (Integer) v[11];
		third = (Integer) v[12];
		teamerId = (Byte) v[13];
		teamerLevel = (Byte) v[14];
		teamerStat = (Byte) v[15];
		equipmentId0 = (Short) v[16];
		level0 = (Byte) v[17];
		star0 = (Byte) v[18];
		equipmentId1 = (Short) v[19];
		level1 = (Byte) v[20];
		star1 = (Byte) v[21];
		equipmentId2 = (Short) v[22];
		level2 = (Byte) v[23];
		star2 = (Byte) v[24];
		coreId0 = (Short) v[25];
		coreLevel0 = (Byte) v[26];
		coreQuality0 = (Byte) v[27];
		coreId1 = (Short) v[28];
		coreLevel1 = (Byte) v[29];
		coreQuality1 = (Byte) v[30];
		coreId2 = (Short) v[31];
		coreLevel2 = (Byte) v[32];
		coreQuality2 = (Byte) v[33];
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getPhoto() {
		return photo;
	}

	public byte getVipLevel() {
		return vipLevel;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getMaxRank() {
		return maxRank;
	}

	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}

	public int getEndlessRanking() {
		return endlessRanking;
	}

	public int getRmb() {
		return rmb;
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public int getThird() {
		return third;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public byte getTeamerLevel() {
		return teamerLevel;
	}

	public byte getTeamerStat() {
		return teamerStat;
	}

	public short getEquipmentId0() {
		return equipmentId0;
	}

	public byte getLevel0() {
		return level0;
	}

	public byte getStar0() {
		return star0;
	}

	public short getEquipmentId1() {
		return equipmentId1;
	}

	public byte getLevel1() {
		return level1;
	}

	public byte getStar1() {
		return star1;
	}

	public short getEquipmentId2() {
		return equipmentId2;
	}

	public byte getLevel2() {
		return level2;
	}

	public byte getStar2() {
		return star2;
	}

	public short getCoreId0() {
		return coreId0;
	}

	public byte getCoreLevel0() {
		return coreLevel0;
	}

	public byte getCoreQuality0() {
		return coreQuality0;
	}

	public short getCoreId1() {
		return coreId1;
	}

	public byte getCoreLevel1() {
		return coreLevel1;
	}

	public byte getCoreQuality1() {
		return coreQuality1;
	}

	public short getCoreId2() {
		return coreId2;
	}

	public byte getCoreLevel2() {
		return coreLevel2;
	}

	public byte getCoreQuality2() {
		return coreQuality2;
	}
}
