/*
 * Keeps eight fields for one userId. boxCount, buyVitality, receiveVitalityCount and
 * sendVitalityCount are bytes; capabilityBoxCount, fragmentBoxCount and teamerUpCount are ints.
 * Each setter assigns the value and then calls update(), and toString emits all eight fields,
 * userId first.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserDayStatistics extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * The byte counters hold -128 to 127, so a count of 128 cast back with (byte) reads as -128.
	 * The int counters have no such low bound.
	 */
	private byte boxCount;
	private byte buyVitality;
	private int capabilityBoxCount;
	private int fragmentBoxCount;
	private int teamerUpCount;
	private byte receiveVitalityCount;
	private byte sendVitalityCount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public byte getBoxCount() {
		return boxCount;
	}

	public void setBoxCount(byte boxCount) {
		this.boxCount = boxCount;
		update();
	}

	public byte getBuyVitality() {
		return buyVitality;
	}

	public void setBuyVitality(byte buyVitality) {
		this.buyVitality = buyVitality;
		update();
	}

	public int getCapabilityBoxCount() {
		return capabilityBoxCount;
	}

	public void setCapabilityBoxCount(int capabilityBoxCount) {
		this.capabilityBoxCount = capabilityBoxCount;
		update();
	}

	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}

	public void setFragmentBoxCount(int fragmentBoxCount) {
		this.fragmentBoxCount = fragmentBoxCount;
		update();
	}

	public int getTeamerUpCount() {
		return teamerUpCount;
	}

	public void setTeamerUpCount(int teamerUpCount) {
		this.teamerUpCount = teamerUpCount;
		update();
	}

	public byte getReceiveVitalityCount() {
		return receiveVitalityCount;
	}

	public void setReceiveVitalityCount(byte receiveVitalityCount) {
		this.receiveVitalityCount = receiveVitalityCount;
		update();
	}

	public byte getSendVitalityCount() {
		return sendVitalityCount;
	}

	public void setSendVitalityCount(byte sendVitalityCount) {
		this.sendVitalityCount = sendVitalityCount;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// The argument list mixes byte and int counters in declaration order. Swapping two
		// arguments changes the emitted text even though no field value changes.
		return StringUtil.build(userId, boxCount, buyVitality, capabilityBoxCount, fragmentBoxCount, teamerUpCount, receiveVitalityCount, sendVitalityCount);
	}
}
