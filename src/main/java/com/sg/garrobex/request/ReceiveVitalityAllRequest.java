/*
 * Sends only userId; the response resolves into two string arrays and an int errorCode, in that
 * order.
 */
package com.sg.garrobex.request;

public abstract class ReceiveVitalityAllRequest extends ClientBaseRequest {

	public ReceiveVitalityAllRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] awards, String[] userMailViews, int errorCode);
}
