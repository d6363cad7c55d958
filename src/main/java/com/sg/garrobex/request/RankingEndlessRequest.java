/*
 * Sends only userId; the response resolves into a friends string array, then an int self.
 */
package com.sg.garrobex.request;

public abstract class RankingEndlessRequest extends ClientBaseRequest {

	public RankingEndlessRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] friends, int self);
}
