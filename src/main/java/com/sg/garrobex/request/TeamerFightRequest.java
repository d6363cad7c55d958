/*
 * Sends userId and a byte reqId; the response resolves into one userData record string.
 */
package com.sg.garrobex.request;

public abstract class TeamerFightRequest extends ClientBaseRequest {

	public TeamerFightRequest(long userId, byte reqId) {
		super(userId, reqId);
	}

	public abstract void responseHandle(String userData);
}
