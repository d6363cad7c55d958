/*
 * Describes one stored equipment piece from a seven-value text whose first int is parsed and
 * dropped.
 */
package com.sg.garrobex.entity;

public class UserDepotEquipment extends Entity {
	private int incrementId;
	private short equipmentId;
	private byte level;
	private int exp;
	private byte star;
	private byte locked;

	public UserDepotEquipment(String text) {
		// Here exp at v[4] precedes star, whereas the core entry reads quality before exp, so the
		// two type lists are not interchangeable.
		Object[] v = resolve(text, int.class, int.class, short.class, byte.class, int.class, byte.class, byte.class);
		incrementId = (Integer) v[1];
		equipmentId = (Short) v[2];
		level = (Byte) v[3];
		exp = (Integer) v[4];
		star = (Byte) v[5];
		locked = (Byte) v[6];
	}

	public int getIncrementId() {
		return incrementId;
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public byte getLevel() {
		return level;
	}

	public int getExp() {
		return exp;
	}

	public byte getStar() {
		return star;
	}

	public byte getLocked() {
		return locked;
	}
}
