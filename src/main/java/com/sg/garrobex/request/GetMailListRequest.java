/*
 * Sends only userId; the response resolves into a single mails string array.
 */
package com.sg.garrobex.request;

public abstract class GetMailListRequest extends ClientBaseRequest {

	public GetMailListRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] mails);
}
