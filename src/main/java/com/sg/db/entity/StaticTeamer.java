/*
 * Pairs a byte teamerId with an int price and renders both as protocol text, calling the inherited
 * update() after each setter assigns.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticTeamer extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * Byte range is -128 to 127.
	 */
	private byte teamerId;
	private int price;

	public byte getTeamerId() {
		return teamerId;
	}

	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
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
		return StringUtil.build(teamerId, price);
	}
}
