/*
 * Holds one goods row and renders it as protocol text in this order: int goodsId, byte type, short
 * id, byte number, byte payType and int price. Each setter assigns and then calls the inherited
 * update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticShopEndlessGoods extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int goodsId;
	private byte type;
	private short id;
	/**
	 * A byte, so a count of 128 or more cannot be kept: (byte) 200 stores -56.
	 */
	private byte number;
	private byte payType;
	private int price;

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
		update();
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
		update();
	}

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
		update();
	}

	public byte getNumber() {
		return number;
	}

	public void setNumber(byte number) {
		this.number = number;
		update();
	}

	public byte getPayType() {
		return payType;
	}

	public void setPayType(byte payType) {
		this.payType = payType;
		update();
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		// Same six fields in the same order as StaticShopGoods.
		return StringUtil.build(goodsId, type, id, number, payType, price);
	}
}
