/*
 * Sends userId, an int channel and a short productId; the response resolves into a url and a long
 * orderId.
 */
package com.sg.garrobex.request;

public abstract class CreateOrderRequest extends ClientBaseRequest {

	public CreateOrderRequest(long userId, int channel, short productId) {
		super(userId, channel, productId);
	}

	public abstract void responseHandle(String url, long orderId);
}
