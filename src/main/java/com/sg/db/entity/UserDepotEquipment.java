/*
 * Describes one stored equipment entry for a user: userId, incrementId, equipmentId, level, exp,
 * star and locked. Setters assign the value and then call update(), and toString emits the seven
 * fields in one call. All fields start at 0 because no constructor is declared.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserDepotEquipment extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	private int incrementId;
	private short equipmentId;
	private byte level;
	private int exp;
	/**
	 * star and level are bytes, so values above 127 cannot be stored: (byte) 128 is -128.
	 */
	private byte star;
	private byte locked;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getIncrementId() {
		return incrementId;
	}

	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
		update();
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
		update();
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
		update();
	}

	public byte getStar() {
		return star;
	}

	public void setStar(byte star) {
		this.star = star;
		update();
	}

	public byte getLocked() {
		return locked;
	}

	public void setLocked(byte locked) {
		this.locked = locked;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// exp sits between level and star in this list. UserDepotCore instead puts quality before
		// exp, so the two texts are not laid out alike.
		return StringUtil.build(userId, incrementId, equipmentId, level, exp, star, locked);
	}
}
