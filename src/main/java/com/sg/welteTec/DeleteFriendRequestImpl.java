/*
 * Removes one friend from the current player's friend list. The friend is looked up by id in the
 * player's friend map, and that entity is removed from the session.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserFriend;
import com.sg.netEngine.request.DeleteFriendRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 删除好友
 */

public class DeleteFriendRequestImpl extends DeleteFriendRequest {

    @Override
    public HandleResult requestHandle(long currentUserId, int deleteFriendId) {
        UserSession user = SessionManager.getSession(currentUserId);
        if (user == null) {
            return error(ResponseState.USER_NOT_EXIST);
        }

        Map<Integer, UserFriend> userFriendMap = DataManager.getUserFriend(user);
        // The friend map is keyed by the friend's id, so the request id is used directly as the
        // key.
        UserFriend userFriend = userFriendMap.get(deleteFriendId);

        // A missing entry is reported as already deleted, so repeating the request returns this
        // state instead of failing.
        if (userFriend == null) {
            return error(ResponseState.FRIEND_IS_DELETED);
        }
        
        user.removeEntity(userFriend);

        return success(new RequestEvent(user));
    }

}
