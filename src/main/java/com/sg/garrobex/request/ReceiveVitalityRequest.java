/*
 * Sends userId and a long mailId; the response is the awards and userMailViews arrays and an int
 * errorCode.
 */
package com.sg.garrobex.request;

public abstract class ReceiveVitalityRequest extends ClientBaseRequest {

	public ReceiveVitalityRequest(long userId, long mailId) {
		super(userId, mailId);
	}

	public abstract void responseHandle(String[] awards, String[] userMailViews, int errorCode);
}
