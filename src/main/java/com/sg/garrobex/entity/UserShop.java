/*
 * Holds a shop state of ten fields from eleven text values, including two Date values, a byte
 * buyStatus and six goods shorts.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserShop extends Entity {
	private Date appearTime;
	private byte buyStatus;
	private short goods0;
	private short goods1;
	private short goods2;
	private short goods3;
	private short goods4;
	private short goods5;
	private byte refreshCount;
	private Date refreshTime;

	public UserShop(String text) {
		Object[] v = resolve(text, int.class, Date.class, byte.class, short.class, short.class, short.class, short.class, short.class, short.class, byte.class, Date.class);
		appearTime = (Date) v[1];
		buyStatus = (Byte) v[2];
		// goodsN reads v[N + 3], so goods0 is v[3] and goods5 is v[8]; refreshCount and
		// refreshTime follow at v[9] and v[10].
		goods0 = (Short) v[3];
		goods1 = (Short) v[4];
		goods2 = (Short) v[5];
		goods3 = (Short) v[6];
		goods4 = (Short) v[7];
		goods5 = (Short) v[8];
		refreshCount = (Byte) v[9];
		refreshTime = (Date) v[10];
	}

	/**
	 * Returns the stored Date itself, not a copy, as getRefreshTime does too.
	 */
	public Date getAppearTime() {
		return appearTime;
	}

	public byte getBuyStatus() {
		return buyStatus;
	}

	public short getGoods0() {
		return goods0;
	}

	public short getGoods1() {
		return goods1;
	}

	public short getGoods2() {
		return goods2;
	}

	public short getGoods3() {
		return goods3;
	}

	public short getGoods4() {
		return goods4;
	}

	public short getGoods5() {
		return goods5;
	}

	public byte getRefreshCount() {
		return refreshCount;
	}

	public Date getRefreshTime() {
		return refreshTime;
	}
}
