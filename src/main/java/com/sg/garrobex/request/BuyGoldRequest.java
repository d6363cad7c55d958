/*
 * Sends userId and a byte goldExchangeId in the server handler's order; the response is one
 * userData string.
 */
package com.sg.garrobex.request;

public abstract class BuyGoldRequest extends ClientBaseRequest {

	public BuyGoldRequest(long userId, byte goldExchangeId) {
		super(userId, goldExchangeId);
	}

	public abstract void responseHandle(String userData);
}
