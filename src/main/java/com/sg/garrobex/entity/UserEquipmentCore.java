/*
 * Keeps three core increment ids for slots 0 to 2 from a four-int text; the int at v[0] is parsed
 * but not stored, so slot n reads v[n + 1].
 */
package com.sg.garrobex.entity;

public class UserEquipmentCore extends Entity {
	private int coreIncrementId0;
	private int coreIncrementId1;
	private int coreIncrementId2;

	public UserEquipmentCore(String text) {
		Object[] v = resolve(text, int.class, int.class, int.class, int.class);
		coreIncrementId0 = (Integer) v[1];
		coreIncrementId1 = (Integer) v[2];
		coreIncrementId2 = (Integer) v[3];
	}

	public int getCoreIncrementId0() {
		return coreIncrementId0;
	}

	public int getCoreIncrementId1() {
		return coreIncrementId1;
	}

	public int getCoreIncrementId2() {
		return coreIncrementId2;
	}
}
