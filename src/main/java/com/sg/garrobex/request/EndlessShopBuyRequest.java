/*
 * Sends userId and an int index; the response resolves into an awards array and a userDataExtend
 * record.
 */
package com.sg.garrobex.request;

public abstract class EndlessShopBuyRequest extends ClientBaseRequest {

	public EndlessShopBuyRequest(long userId, int index) {
		super(userId, index);
	}

	public abstract void responseHandle(String[] awards, String userDataExtend);
}
