/*
 * Sends userId, a byte specialId and three ints in constructor order; the response resolves into
 * awards, a gold int and two record strings.
 */
package com.sg.garrobex.request;

public abstract class SpecialResultRequest extends ClientBaseRequest {

	public SpecialResultRequest(long userId, byte specialId, int number4, int diamond, int gold) {
		super(userId, specialId, number4, diamond, gold);
	}

	public abstract void responseHandle(String[] awards, int gold, String userEndlessGoods, String userData);
}
