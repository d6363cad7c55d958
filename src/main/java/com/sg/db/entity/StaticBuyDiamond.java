/*
 * Holds a byte buyDiamondId with int diamond and price values and renders the three as protocol
 * text. Setters assign, then call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticBuyDiamond extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * A byte, so only -128 to 127 fit: (byte) 200 stores -56.
	 */
	private byte buyDiamondId;
	private int diamond;
	private int price;

	public byte getBuyDiamondId() {
		return buyDiamondId;
	}

	public void setBuyDiamondId(byte buyDiamondId) {
		this.buyDiamondId = buyDiamondId;
		update();
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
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
		return StringUtil.build(buyDiamondId, diamond, price);
	}
}
