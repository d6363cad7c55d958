/*
 * Holds a byte exchangeId with int gold and diamond amounts, rendered in that order as protocol
 * text. Setters call the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticGoldExchange extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * A byte-sized id: values past 127 wrap, so (byte) 128 stores -128.
	 */
	private byte exchangeId;
	private int gold;
	private int diamond;

	public byte getExchangeId() {
		return exchangeId;
	}

	public void setExchangeId(byte exchangeId) {
		this.exchangeId = exchangeId;
		update();
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
		update();
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
		update();
	}

	/** Protocol text: the fields in declaration order. */
	@Override
	public String toString() {
		return StringUtil.build(exchangeId, gold, diamond);
	}
}
