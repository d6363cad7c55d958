/*
 * Sends userId and an int index; the response resolves into an awards array, then userData.
 */
package com.sg.garrobex.request;

public abstract class MarketBuyRequest extends ClientBaseRequest {

	public MarketBuyRequest(long userId, int index) {
		super(userId, index);
	}

	public abstract void responseHandle(String[] awards, String userData);
}
