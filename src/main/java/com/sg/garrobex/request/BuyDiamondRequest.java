/*
 * Sends userId and itemId; the response resolves into one userData record string.
 */
package com.sg.garrobex.request;

public abstract class BuyDiamondRequest extends ClientBaseRequest {

	public BuyDiamondRequest(long userId, int itemId) {
		super(userId, itemId);
	}

	public abstract void responseHandle(String userData);
}
