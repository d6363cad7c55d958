/*
 * Holds a user's main record, built from nine text values of which eight are stored; all fields
 * are set once in the constructor.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserData extends Entity {
	private int userId;
	private String name;
	private int gold;
	private short vitality;
	private Date vitalityTime;
	private short depotLimit;
	private int capacity;
	private byte teamerId;

	public UserData(String text) {
		Object[] v = resolve(text, int.class, String.class, int.class, int.class, short.class, Date.class, short.class, int.class, byte.class);
		userId = (Integer) v[0];
		name = (String) v[1];
		gold = (Integer) v[2];
		// Index 3, an int between gold and vitality, is parsed but not stored, so vitality reads
		// v[4] rather than v[3].
		vitality = (Short) v[4];
		vitalityTime = (Date) v[5];
		depotLimit = (Short) v[6];
		capacity = (Integer) v[7];
		teamerId = (Byte) v[8];
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getGold() {
		return gold;
	}

	public short getVitality() {
		return vitality;
	}

	/**
	 * Returns the stored Date object itself, not a copy.
	 */
	public Date getVitalityTime() {
		return vitalityTime;
	}

	public short getDepotLimit() {
		return depotLimit;
	}

	public int getCapacity() {
		return capacity;
	}

	public byte getTeamerId() {
		return teamerId;
	}
}
