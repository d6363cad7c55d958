/*
 * Sends userId and an int id; the response resolves into one friend record string.
 */
package com.sg.garrobex.request;

public abstract class SendVitalityToFriendRequest extends ClientBaseRequest {

	public SendVitalityToFriendRequest(long userId, int id) {
		super(userId, id);
	}

	public abstract void responseHandle(String friend);
}
