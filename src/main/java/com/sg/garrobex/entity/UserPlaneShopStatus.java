/*
 * Keeps buyStatus as an int read from v[1]; the first value v[0] is dropped.
 */
package com.sg.garrobex.entity;

public class UserPlaneShopStatus extends Entity {
	private int buyStatus;

	public UserPlaneShopStatus(String text) {
		Object[] v = resolve(text, int.class, int.class);
		buyStatus = (Integer) v[1];
	}

	public int getBuyStatus() {
		return buyStatus;
	}
}
