/*
 * Sends only userId; the response resolves into two string arrays, friendViews then friends.
 */
package com.sg.garrobex.request;

public abstract class GetFriendListRequest extends ClientBaseRequest {

	public GetFriendListRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] friendViews, String[] friends);
}
