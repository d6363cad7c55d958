/*
 * Holds a user record of ten fields: userId, name, gold, diamond, vitality, vitalityTime,
 * depotLimit, capacity, teamerId and tenLotteryCount. Every setter assigns the value and then
 * calls the inherited update(), and toString passes all ten fields to StringUtil.build in one
 * call. No constructor is declared, so name and vitalityTime stay null and the numeric fields stay
 * 0 until set.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

import java.util.Date;

public class UserData extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private String name;
	private int gold;
	private int diamond;
	/**
	 * vitality and depotLimit are shorts (-32768 to 32767), while gold, diamond and capacity are
	 * ints.
	 */
	private short vitality;
	private Date vitalityTime;
	private short depotLimit;
	private int capacity;
	private byte teamerId;
	private byte tenLotteryCount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		update();
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
		update();
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
		update();
	}

	public short getVitality() {
		return vitality;
	}

	public void setVitality(short vitality) {
		this.vitality = vitality;
		update();
	}

	/**
	 * Returns the Date object the entity holds, not a copy. Changing that object in place alters
	 * vitalityTime without update() being called.
	 */
	public Date getVitalityTime() {
		return vitalityTime;
	}

	public void setVitalityTime(Date vitalityTime) {
		this.vitalityTime = vitalityTime;
		update();
	}

	public short getDepotLimit() {
		return depotLimit;
	}

	public void setDepotLimit(short depotLimit) {
		this.depotLimit = depotLimit;
		update();
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
		update();
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
		update();
	}

	public byte getTenLotteryCount() {
		return tenLotteryCount;
	}

	/**
	 * tenLotteryCount and teamerId are bytes, so values past 127 cannot be stored: (byte) 128 is
	 * -128.
	 */
	public void setTenLotteryCount(byte tenLotteryCount) {
		this.tenLotteryCount = tenLotteryCount;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(userId, name, gold, diamond, vitality, vitalityTime, depotLimit, capacity, teamerId, tenLotteryCount);
	}
}
