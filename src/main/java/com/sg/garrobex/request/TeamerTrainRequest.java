/*
 * Sends userId and a byte reqId; the response resolves into userTeamer, then userData record
 * strings.
 */
package com.sg.garrobex.request;

public abstract class TeamerTrainRequest extends ClientBaseRequest {

	public TeamerTrainRequest(long userId, byte reqId) {
		super(userId, reqId);
	}

	public abstract void responseHandle(String userTeamer, String userData);
}
