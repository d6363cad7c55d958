/*
 * Sends userId then id; responseHandle takes no values, so none are resolved.
 */
package com.sg.garrobex.request;

public abstract class AddFriendRequest extends ClientBaseRequest {

	public AddFriendRequest(long userId, int id) {
		super(userId, id);
	}

	public abstract void responseHandle();
}
