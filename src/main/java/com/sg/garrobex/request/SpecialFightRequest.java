/*
 * Sends userId and a byte model; the response resolves into the endless goods and userData
 * records.
 */
package com.sg.garrobex.request;

public abstract class SpecialFightRequest extends ClientBaseRequest {

	public SpecialFightRequest(long userId, byte model) {
		super(userId, model);
	}

	public abstract void responseHandle(String userEndlessGoods, String userData);
}
