/*
 * Sends userId, the code and the usedCodes string array; the response is one awards array.
 */
package com.sg.garrobex.request;

public abstract class ExchangeCodeRequest extends ClientBaseRequest {

	public ExchangeCodeRequest(long userId, String code, String[] usedCodes) {
		super(userId, code, usedCodes);
	}

	public abstract void responseHandle(String[] awards);
}
