/*
 * Pairs a short payId with an int price and renders both as protocol text, calling the inherited
 * update() after each setter assigns.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.StringUtil;

public class StaticPay extends EntityHandle {
	private static final long serialVersionUID = 1L;

	/**
	 * Short range only, so ids above 32767 wrap negative.
	 */
	private short payId;
	private int price;

	public short getPayId() {
		return payId;
	}

	public void setPayId(short payId) {
		this.payId = payId;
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
		return StringUtil.build(payId, price);
	}
}
