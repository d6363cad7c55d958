/*
 * Sends only userId, matching the server requestHandle; the response yields awards and userData.
 */
package com.sg.garrobex.request;

public abstract class BuyExpCoreRequest extends ClientBaseRequest {

	public BuyExpCoreRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] awards, String userData);
}
