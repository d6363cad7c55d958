/*
 * Sends userId then mailId, both longs; responseHandle receives no response values.
 */
package com.sg.garrobex.request;

public abstract class AddFriendToMailRequest extends ClientBaseRequest {

	public AddFriendToMailRequest(long userId, long mailId) {
		super(userId, mailId);
	}

	public abstract void responseHandle();
}
