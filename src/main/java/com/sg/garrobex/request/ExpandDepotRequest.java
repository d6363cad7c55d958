/*
 * Sends only userId; the response resolves into one userData record string.
 */
package com.sg.garrobex.request;

public abstract class ExpandDepotRequest extends ClientBaseRequest {

	public ExpandDepotRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String userData);
}
