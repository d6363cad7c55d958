/*
 * Holds one record of nineteen int limit and bonus values. Each value has a getter and a setter,
 * and every setter stores the value and then calls the inherited update(). toString hands the
 * fields to StringUtil.build as a single argument list. The text it produces therefore follows
 * that list, not the order of the declarations above.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

/**
 * No constructor is declared, so a new instance starts with all nineteen fields at 0 until its
 * setters run.
 */
public class StaticVipLimitUp extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * level is an int here, while UserDepotCore and UserDepotEquipment keep their level as a byte.
	 */
	private int level;
	private int vitality;
	private int buyVitalityCount;
	/**
	 * vitalityTime is a plain int in this class, unlike the Date field of the same name in
	 * UserData, and no unit is fixed here.
	 */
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
	private int endlessExtraGold;

	public int getLevel() {
		return level;
	}

	/**
	 * Every setter in the class has this shape: assign first, then call update(), so the field
	 * already holds the new value when update() runs. Filling all nineteen fields one at a time
	 * calls update() nineteen times.
	 */
	public void setLevel(int level) {
		this.level = level;
		update();
	}

	public int getVitality() {
		return vitality;
	}

	public void setVitality(int vitality) {
		this.vitality = vitality;
		update();
	}

	public int getBuyVitalityCount() {
		return buyVitalityCount;
	}

	public void setBuyVitalityCount(int buyVitalityCount) {
		this.buyVitalityCount = buyVitalityCount;
		update();
	}

	public int getVitalityTime() {
		return vitalityTime;
	}

	public void setVitalityTime(int vitalityTime) {
		this.vitalityTime = vitalityTime;
		update();
	}

	public int getTeamerUpLimit() {
		return teamerUpLimit;
	}

	public void setTeamerUpLimit(int teamerUpLimit) {
		this.teamerUpLimit = teamerUpLimit;
		update();
	}

	public int getExchangeGoldExtra() {
		return exchangeGoldExtra;
	}

	public void setExchangeGoldExtra(int exchangeGoldExtra) {
		this.exchangeGoldExtra = exchangeGoldExtra;
		update();
	}

	public int getStoryBossCount() {
		return storyBossCount;
	}

	public void setStoryBossCount(int storyBossCount) {
		this.storyBossCount = storyBossCount;
		update();
	}

	public int getResurrectionCount() {
		return resurrectionCount;
	}

	public void setResurrectionCount(int resurrectionCount) {
		this.resurrectionCount = resurrectionCount;
		update();
	}

	public int getShopRefreshLimit() {
		return shopRefreshLimit;
	}

	public void setShopRefreshLimit(int shopRefreshLimit) {
		this.shopRefreshLimit = shopRefreshLimit;
		update();
	}

	public int getShopEndlessRefreshLimit() {
		return shopEndlessRefreshLimit;
	}

	public void setShopEndlessRefreshLimit(int shopEndlessRefreshLimit) {
		this.shopEndlessRefreshLimit = shopEndlessRefreshLimit;
		update();
	}

	public int getBossFreeLimit() {
		return bossFreeLimit;
	}

	public void setBossFreeLimit(int bossFreeLimit) {
		this.bossFreeLimit = bossFreeLimit;
		update();
	}

	public int getBossDiamondLimit() {
		return bossDiamondLimit;
	}

	public void setBossDiamondLimit(int bossDiamondLimit) {
		this.bossDiamondLimit = bossDiamondLimit;
		update();
	}

	public int getSpecialRankLimit() {
		return specialRankLimit;
	}

	public void setSpecialRankLimit(int specialRankLimit) {
		this.specialRankLimit = specialRankLimit;
		update();
	}

	public int getEndlessBoxLimit() {
		return endlessBoxLimit;
	}

	public void setEndlessBoxLimit(int endlessBoxLimit) {
		this.endlessBoxLimit = endlessBoxLimit;
		update();
	}

	public int getFragmentBoxLimit() {
		return fragmentBoxLimit;
	}

	public void setFragmentBoxLimit(int fragmentBoxLimit) {
		this.fragmentBoxLimit = fragmentBoxLimit;
		update();
	}

	public int getCapabilityBoxLimit() {
		return capabilityBoxLimit;
	}

	public void setCapabilityBoxLimit(int capabilityBoxLimit) {
		this.capabilityBoxLimit = capabilityBoxLimit;
		update();
	}

	public int getReceiveVitalityLimit() {
		return receiveVitalityLimit;
	}

	public void setReceiveVitalityLimit(int receiveVitalityLimit) {
		this.receiveVitalityLimit = receiveVitalityLimit;
		update();
	}

	public int getSendVitalityLimit() {
		return sendVitalityLimit;
	}

	public void setSendVitalityLimit(int sendVitalityLimit) {
		this.sendVitalityLimit = sendVitalityLimit;
		update();
	}

	public int getEndlessExtraGold() {
		return endlessExtraGold;
	}

	public void setEndlessExtraGold(int endlessExtraGold) {
		this.endlessExtraGold = endlessExtraGold;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// A field added to the class is not picked up on its own. It must also be added to this
		// argument list at the matching position.
		return StringUtil.build(level, vitality, buyVitalityCount, vitalityTime, teamerUpLimit, exchangeGoldExtra, storyBossCount, resurrectionCount, shopRefreshLimit, shopEndlessRefreshLimit, bossFreeLimit, bossDiamondLimit, specialRankLimit, endlessBoxLimit, fragmentBoxLimit, capabilityBoxLimit, receiveVitalityLimit, sendVitalityLimit, endlessExtraGold);
	}
}
