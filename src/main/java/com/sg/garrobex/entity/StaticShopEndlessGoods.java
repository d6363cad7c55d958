/*
 * Holds one endless-shop goods row: five typed values taken from a six-value text, set once in the
 * constructor.
 */
package com.sg.garrobex.entity;

/** Client copy of the server entity com.sg.db.entity.StaticShopEndlessGoods (same field order). */
public class StaticShopEndlessGoods extends Entity {
	private byte type;
	private short id;
	private byte number;
	private byte payType;
	private int price;

	public StaticShopEndlessGoods(String text) {
		// The leading int at v[0] is skipped; type, number and payType are bytes, so each holds
		// only -128 to 127.
		Object[] v = resolve(text, int.class, byte.class, short.class, byte.class, byte.class, int.class);
		type = (Byte) v[1];
		id = (Short) v[2];
		number = (Byte) v[3];
		payType = (Byte) v[4];
		price = (Integer) v[5];
	}

	public byte getType() {
		return type;
	}

	public short getId() {
		return id;
	}

	public byte getNumber() {
		return number;
	}

	public byte getPayType() {
		return payType;
	}

	public int getPrice() {
		return price;
	}
}
