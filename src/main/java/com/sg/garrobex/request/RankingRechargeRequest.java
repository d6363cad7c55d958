/*
 * Sends only userId; the response is a friends string array followed by an int self.
 */
package com.sg.garrobex.request;

public abstract class RankingRechargeRequest extends ClientBaseRequest {

	public RankingRechargeRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] friends, int self);
}
