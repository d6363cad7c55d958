/*
 * Sends only userId; the response resolves into userData, then userDayStatistics, in that order.
 */
package com.sg.garrobex.request;

public abstract class BuyVitalityRequest extends ClientBaseRequest {

	public BuyVitalityRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String userData, String userDayStatistics);
}
