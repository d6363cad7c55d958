/*
 * Sends only userId; the response resolves into an awards array and a userSign7 record.
 */
package com.sg.garrobex.request;

public abstract class SignIn7Request extends ClientBaseRequest {

	public SignIn7Request(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] awards, String userSign7);
}
