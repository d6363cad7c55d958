/*
 * Sends only userId; the response resolves into a friends string array and an int self.
 */
package com.sg.garrobex.request;

public abstract class RankingCapacityRequest extends ClientBaseRequest {

	public RankingCapacityRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] friends, int self);
}
