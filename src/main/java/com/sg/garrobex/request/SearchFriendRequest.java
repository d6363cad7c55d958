/*
 * Sends userId and an int id; the response resolves into a single friend record string.
 */
package com.sg.garrobex.request;

public abstract class SearchFriendRequest extends ClientBaseRequest {

	public SearchFriendRequest(long userId, int id) {
		super(userId, id);
	}

	public abstract void responseHandle(String friend);
}
