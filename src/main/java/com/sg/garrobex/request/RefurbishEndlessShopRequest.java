/*
 * Sends userId and a byte isRefresh; the response resolves into a static goods array, the
 * userShopEndless record and userData.
 */
package com.sg.garrobex.request;

public abstract class RefurbishEndlessShopRequest extends ClientBaseRequest {

	public RefurbishEndlessShopRequest(long userId, byte isRefresh) {
		super(userId, isRefresh);
	}

	public abstract void responseHandle(String[] staticShopEndlessGoods, String userShopEndless, String userData);
}
