/*
 * Sends userId and an int id in the server handler's order; the response resolves into two record
 * strings.
 */
package com.sg.garrobex.request;

public abstract class EndlessChallengeFightRequest extends ClientBaseRequest {

	public EndlessChallengeFightRequest(long userId, int id) {
		super(userId, id);
	}

	public abstract void responseHandle(String userEndlessGoods, String userData);
}
