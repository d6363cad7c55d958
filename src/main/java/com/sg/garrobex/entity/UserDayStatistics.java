/*
 * Holds a day's counters parsed from eight text values, with the first dropped and the other seven
 * stored by index in declaration order.
 */
package com.sg.garrobex.entity;

public class UserDayStatistics extends Entity {
	private byte boxCount;
	private byte buyVitality;
	private int capabilityBoxCount;
	private int fragmentBoxCount;
	private int teamerUpCount;
	private byte receiveVitalityCount;
	private byte sendVitalityCount;

	public UserDayStatistics(String text) {
		// Counters mix widths: boxCount, buyVitality and the two vitality counts are bytes capped
		// at 127, while the three box and teamer counts at v[3] to v[5] are ints.
		Object[] v = resolve(text, int.class, byte.class, byte.class, int.class, int.class, int.class, byte.class, byte.class);
		boxCount = (Byte) v[1];
		buyVitality = (Byte) v[2];
		capabilityBoxCount = (Integer) v[3];
		fragmentBoxCount = (Integer) v[4];
		teamerUpCount = (Integer) v[5];
		receiveVitalityCount = (Byte) v[6];
		sendVitalityCount = (Byte) v[7];
	}

	public byte getBoxCount() {
		return boxCount;
	}

	public byte getBuyVitality() {
		return buyVitality;
	}

	public int getCapabilityBoxCount() {
		return capabilityBoxCount;
	}

	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}

	public int getTeamerUpCount() {
		return teamerUpCount;
	}

	public byte getReceiveVitalityCount() {
		return receiveVitalityCount;
	}

	public byte getSendVitalityCount() {
		return sendVitalityCount;
	}
}
