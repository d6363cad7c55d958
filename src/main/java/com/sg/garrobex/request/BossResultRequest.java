/*
 * Sends five values in constructor order; the response resolves into an awards array, a gold int
 * and two record strings.
 */
package com.sg.garrobex.request;

public abstract class BossResultRequest extends ClientBaseRequest {

	public BossResultRequest(long userId, byte rankId, int consumeInsurance, int resurrectTime, int rankScore) {
		super(userId, rankId, consumeInsurance, resurrectTime, rankScore);
	}

	public abstract void responseHandle(String[] awards, int gold, String userEndlessGoods, String userData);
}
