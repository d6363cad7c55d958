/*
 * Sends userId and an int day; the response resolves into an awards array and a userActive record.
 */
package com.sg.garrobex.request;

public abstract class GetActiveAwardRequest extends ClientBaseRequest {

	public GetActiveAwardRequest(long userId, int day) {
		super(userId, day);
	}

	public abstract void responseHandle(String[] awards, String userActive);
}
