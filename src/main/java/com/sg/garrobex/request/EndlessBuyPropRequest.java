/*
 * Sends userId and a short type, matching the server handler; the response is the endless goods
 * and userData records.
 */
package com.sg.garrobex.request;

public abstract class EndlessBuyPropRequest extends ClientBaseRequest {

	public EndlessBuyPropRequest(long userId, short type) {
		super(userId, type);
	}

	public abstract void responseHandle(String userEndlessGoods, String userData);
}
