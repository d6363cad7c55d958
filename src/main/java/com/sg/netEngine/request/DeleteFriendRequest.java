/*
 * Takes currentUserId, then deleteFriendId, the order in which the client request sends them.
 */
package com.sg.netEngine.request;

public abstract class DeleteFriendRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long currentUserId, int deleteFriendId);
}
