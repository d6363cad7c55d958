/*
 * Resolves five values but keeps only the fifth, the monthly card date at v[4].
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserVip extends Entity {
	private Date monthlyCard;

	public UserVip(String text) {
		Object[] v = resolve(text, int.class, byte.class, int.class, int.class, Date.class);
		monthlyCard = (Date) v[4];
	}

	public Date getMonthlyCard() {
		return monthlyCard;
	}
}
