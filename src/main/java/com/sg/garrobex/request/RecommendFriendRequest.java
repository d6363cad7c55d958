/*
 * Sends only userId; the response resolves into a single friends string array.
 */
package com.sg.garrobex.request;

public abstract class RecommendFriendRequest extends ClientBaseRequest {

	public RecommendFriendRequest(long userId) {
		super(userId);
	}

	public abstract void responseHandle(String[] friends);
}
