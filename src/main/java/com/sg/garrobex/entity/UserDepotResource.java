/*
 * Keeps a resource id and amount, both shorts, so amount is limited to 32767; the leading int at
 * v[0] is dropped.
 */
package com.sg.garrobex.entity;

public class UserDepotResource extends Entity {
	private short ressourceId;
	private short amount;

	public UserDepotResource(String text) {
		Object[] v = resolve(text, int.class, short.class, short.class);
		ressourceId = (Short) v[1];
		amount = (Short) v[2];
	}

	public short getRessourceId() {
		return ressourceId;
	}

	public short getAmount() {
		return amount;
	}
}
