/*
 * Sends userId and a byte reqId; the response resolves into one userTeamer record string.
 */
package com.sg.garrobex.request;

public abstract class TeamerAdvancedRequest extends ClientBaseRequest {

	public TeamerAdvancedRequest(long userId, byte reqId) {
		super(userId, reqId);
	}

	public abstract void responseHandle(String userTeamer);
}
