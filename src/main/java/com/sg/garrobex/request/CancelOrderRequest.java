/*
 * Sends userId and a long orderId; responseHandle takes no response values.
 */
package com.sg.garrobex.request;

public abstract class CancelOrderRequest extends ClientBaseRequest {

	public CancelOrderRequest(long userId, long orderId) {
		super(userId, orderId);
	}

	public abstract void responseHandle();
}
