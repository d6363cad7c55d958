/*
 * Sends currentUserId then deleteFriendId, as the server handler declares them; no response values
 * are resolved.
 */
package com.sg.garrobex.request;

public abstract class DeleteFriendRequest extends ClientBaseRequest {

	public DeleteFriendRequest(long currentUserId, int deleteFriendId) {
		super(currentUserId, deleteFriendId);
	}

	public abstract void responseHandle();
}
