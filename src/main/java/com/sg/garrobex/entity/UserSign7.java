/*
 * Parses a text record into a last date and a sign number; the leading int at v[0] is resolved but
 * not stored.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserSign7 extends Entity {
	private Date lastDate;
	private byte signNumber;

	public UserSign7(String text) {
		Object[] v = resolve(text, int.class, Date.class, byte.class);
		lastDate = (Date) v[1];
		signNumber = (Byte) v[2];
	}

	public Date getLastDate() {
		return lastDate;
	}

	public byte getSignNumber() {
		return signNumber;
	}
}
