/*
 * Holds fourteen values for one special row and renders them as protocol text in declaration
 * order, specialId first and formulaBoss last. Each setter assigns its field and then calls the
 * inherited update(), so filling every field calls update() fourteen times. Three fields are
 * bytes, two are strings, and the other nine are ints.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticSpecialInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int specialId;
	/**
	 * rankModel, rankOpen and vitality are bytes: values past 127 wrap, so (byte) 130 stores -126.
	 */
	private byte rankModel;
	private byte rankOpen;
	private int rankLevel;
	private byte vitality;
	/**
	 * A String that is null until set and is passed to StringUtil.build as is, like awards below.
	 */
	private String weekDay;
	private String awards;
	private int capacity;
	private int enemyLv;
	private int bossLv;
	/**
	 * The four formula fields are ints and are rendered last, in S, M, L, Boss order.
	 */
	private int formulaS;
	private int formulaM;
	private int formulaL;
	private int formulaBoss;

	public int getSpecialId() {
		return specialId;
	}

	public void setSpecialId(int specialId) {
		this.specialId = specialId;
		update();
	}

	public byte getRankModel() {
		return rankModel;
	}

	public void setRankModel(byte rankModel) {
		this.rankModel = rankModel;
		update();
	}

	public byte getRankOpen() {
		return rankOpen;
	}

	public void setRankOpen(byte rankOpen) {
		this.rankOpen = rankOpen;
		update();
	}

	public int getRankLevel() {
		return rankLevel;
	}

	public void setRankLevel(int rankLevel) {
		this.rankLevel = rankLevel;
		update();
	}

	public byte getVitality() {
		return vitality;
	}

	public void setVitality(byte vitality) {
		this.vitality = vitality;
		update();
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
		update();
	}

	public String getAwards() {
		return awards;
	}

	public void setAwards(String awards) {
		this.awards = awards;
		update();
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
		update();
	}

	public int getEnemyLv() {
		return enemyLv;
	}

	public void setEnemyLv(int enemyLv) {
		this.enemyLv = enemyLv;
		update();
	}

	public int getBossLv() {
		return bossLv;
	}

	public void setBossLv(int bossLv) {
		this.bossLv = bossLv;
		update();
	}

	public int getFormulaS() {
		return formulaS;
	}

	public void setFormulaS(int formulaS) {
		this.formulaS = formulaS;
		update();
	}

	public int getFormulaM() {
		return formulaM;
	}

	public void setFormulaM(int formulaM) {
		this.formulaM = formulaM;
		update();
	}

	public int getFormulaL() {
		return formulaL;
	}

	public void setFormulaL(int formulaL) {
		this.formulaL = formulaL;
		update();
	}

	public int getFormulaBoss() {
		return formulaBoss;
	}

	public void setFormulaBoss(int formulaBoss) {
		this.formulaBoss = formulaBoss;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// Fourteen arguments; a field left out here is missing from the text.
		return StringUtil.build(specialId, rankModel, rankOpen, rankLevel, vitality, weekDay, awards, capacity, enemyLv, bossLv, formulaS, formulaM, formulaL, formulaBoss);
	}
}
