/*
 * Sends userId and a long orderId; the response resolves into the awards and giftAwards arrays and
 * a userData string.
 */
package com.sg.garrobex.request;

public abstract class ReceiveOrderRequest extends ClientBaseRequest {

	public ReceiveOrderRequest(long userId, long orderId) {
		super(userId, orderId);
	}

	public abstract void responseHandle(String[] awards, String[] giftAwards, String userData);
}
