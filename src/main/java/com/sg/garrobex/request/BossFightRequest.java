/*
 * Sends userId and rankId; the response resolves, in order, into an int probability and two
 * strings.
 */
package com.sg.garrobex.request;

public abstract class BossFightRequest extends ClientBaseRequest {

	public BossFightRequest(long userId, byte rankId) {
		super(userId, rankId);
	}

	public abstract void responseHandle(int probability, String userEndlessGoods, String userData);
}
