/*
 * Sends only userId; the response resolves into an awards array, then a userData string.
 */
package com.sg.garrobex.request;

public abstract class BuySuperExpCoreRequest extends ClientBaseRequest {

	public BuySuperExpCoreRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] awards, String userData);
}
