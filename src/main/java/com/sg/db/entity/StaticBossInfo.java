/*
 * Holds nine values for one boss rank and renders them as protocol text in declaration order,
 * bossRankId first and openRank last. Each setter stores its value and then calls the inherited
 * update(), so the field already holds the new value when update() runs.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticBossInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int bossRankId;
	/**
	 * bossId and challengeLimit are shorts, so a caller holding an int must cast, and 32768
	 * becomes -32768.
	 */
	private short bossId;
	private int bossLevel;
	private int capacity;
	private short challengeLimit;
	/**
	 * The only String field; it is null until setEquipmets is called and is passed to
	 * StringUtil.build as it stands.
	 */
	private String equipmets;
	private int formulaId;
	private int gold;
	private int openRank;

	public int getBossRankId() {
		return bossRankId;
	}

	public void setBossRankId(int bossRankId) {
		this.bossRankId = bossRankId;
		update();
	}

	public short getBossId() {
		return bossId;
	}

	public void setBossId(short bossId) {
		this.bossId = bossId;
		update();
	}

	public int getBossLevel() {
		return bossLevel;
	}

	public void setBossLevel(int bossLevel) {
		this.bossLevel = bossLevel;
		update();
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
		update();
	}

	public short getChallengeLimit() {
		return challengeLimit;
	}

	public void setChallengeLimit(short challengeLimit) {
		this.challengeLimit = challengeLimit;
		update();
	}

	public String getEquipmets() {
		return equipmets;
	}

	public void setEquipmets(String equipmets) {
		this.equipmets = equipmets;
		update();
	}

	public int getFormulaId() {
		return formulaId;
	}

	public void setFormulaId(int formulaId) {
		this.formulaId = formulaId;
		update();
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
		update();
	}

	public int getOpenRank() {
		return openRank;
	}

	public void setOpenRank(int openRank) {
		this.openRank = openRank;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// Nine arguments, one per field; a field left out of this call is missing from the text.
		return StringUtil.build(bossRankId, bossId, bossLevel, capacity, challengeLimit, equipmets, formulaId, gold, openRank);
	}
}
