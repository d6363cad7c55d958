/*
 * Sends userId and a long mailId; the response resolves into one awards array.
 */
package com.sg.garrobex.request;

public abstract class ReadMailRequest extends ClientBaseRequest {

	public ReadMailRequest(long userId, long mailId) {
		super(userId, mailId);
	}

	public abstract void responseHandle(String[] awards);
}
