/*
 * Sends only userId; the response resolves into one notice string.
 */
package com.sg.garrobex.request;

public abstract class ServerNoticeRequest extends ClientBaseRequest {

	public ServerNoticeRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String notice);
}
