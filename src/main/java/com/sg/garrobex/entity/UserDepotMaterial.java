/*
 * Keeps incrementId as an int and materialId as a short from a three-value text, skipping the
 * leading int at v[0].
 */
package com.sg.garrobex.entity;

public class UserDepotMaterial extends Entity {
	private int incrementId;
	private short materialId;

	public UserDepotMaterial(String text) {
		Object[] v = resolve(text, int.class, int.class, short.class);
		incrementId = (Integer) v[1];
		materialId = (Short) v[2];
	}

	public int getIncrementId() {
		return incrementId;
	}

	public short getMaterialId() {
		return materialId;
	}
}
