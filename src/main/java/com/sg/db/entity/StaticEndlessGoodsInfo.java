/*
 * Holds an int type, a byte payType and an int price, rendered in that order as protocol text.
 * Every setter assigns and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticEndlessGoodsInfo extends EntityHandle {
	private static final long serialVersionUID = 1L;

	private int type;
	/**
	 * Only payType is narrowed to a byte; type and price are full ints.
	 */
	private byte payType;
	private int price;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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
		return StringUtil.build(type, payType, price);
	}
}
