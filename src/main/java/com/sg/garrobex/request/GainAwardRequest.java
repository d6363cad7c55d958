/*
 * Sends userId and an awards string array; the response resolves into an awards array.
 */
package com.sg.garrobex.request;

public abstract class GainAwardRequest extends ClientBaseRequest {

	public GainAwardRequest(long userId, String[] awards) {
		super(userId, awards);
	}

	public abstract void responseHandle(String[] awards);
}
