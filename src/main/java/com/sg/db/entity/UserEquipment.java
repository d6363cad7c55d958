/*
 * Holds three int slots, equipmentIncrementId0 to equipmentIncrementId2, for one userId. Each slot
 * has its own setter that assigns the value and then calls update(), and toString emits userId
 * followed by the slots.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class UserEquipment extends EntityHandle {
	private static final long serialVersionUID = 1L;
	private int userId;
	/**
	 * The slots are ints, the same type as the incrementId in UserDepotEquipment. A slot that was
	 * never set reads 0.
	 */
	private int equipmentIncrementId0;
	private int equipmentIncrementId1;
	private int equipmentIncrementId2;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getEquipmentIncrementId0() {
		return equipmentIncrementId0;
	}

	public void setEquipmentIncrementId0(int equipmentIncrementId0) {
		this.equipmentIncrementId0 = equipmentIncrementId0;
		update();
	}

	public int getEquipmentIncrementId1() {
		return equipmentIncrementId1;
	}

	public void setEquipmentIncrementId1(int equipmentIncrementId1) {
		this.equipmentIncrementId1 = equipmentIncrementId1;
		update();
	}

	public int getEquipmentIncrementId2() {
		return equipmentIncrementId2;
	}

	public void setEquipmentIncrementId2(int equipmentIncrementId2) {
		this.equipmentIncrementId2 = equipmentIncrementId2;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// Slots are emitted in the order 0, 1, 2, right after userId.
		return StringUtil.build(userId, equipmentIncrementId0, equipmentIncrementId1, equipmentIncrementId2);
	}
}
