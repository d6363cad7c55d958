/*
 * Keeps three equipment increment ids, one per slot, from a four-int text whose first value is
 * dropped.
 */
package com.sg.garrobex.entity;

public class UserEquipment extends Entity {
	private int equipmentIncrementId0;
	private int equipmentIncrementId1;
	private int equipmentIncrementId2;

	public UserEquipment(String text) {
		Object[] v = resolve(text, int.class, int.class, int.class, int.class);
		// Slot n reads v[n + 1], so slot 0 is v[1] and slot 2 is v[3].
		equipmentIncrementId0 = (Integer) v[1];
		equipmentIncrementId1 = (Integer) v[2];
		equipmentIncrementId2 = (Integer) v[3];
	}

	public int getEquipmentIncrementId0() {
		return equipmentIncrementId0;
	}

	public int getEquipmentIncrementId1() {
		return equipmentIncrementId1;
	}

	public int getEquipmentIncrementId2() {
		return equipmentIncrementId2;
	}
}
