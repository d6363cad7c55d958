/*
 * Sends userId and a byte isRefresh; the response resolves into the staticShopGoods array, the
 * userShop record and userData.
 */
package com.sg.garrobex.request;

public abstract class RefurbishMarketRequest extends ClientBaseRequest {

	public RefurbishMarketRequest(long userId, byte isRefresh) {
		super(userId, isRefresh);
	}

	public abstract void responseHandle(String[] staticShopGoods, String userShop, String userData);
}
