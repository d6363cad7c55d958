/*
 * Makes the requested teamer the player's active one: after confirming the session exists and the
 * id is in the player's teamer map, it stores the id on UserData, recomputes power through
 * RequestUtil.userPower and answers with the updated UserData and no event.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserTeamer;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.TeamerFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class TeamerFightRequestImpl extends TeamerFightRequest {
    @Override
    public HandleResult requestHandle(long userId, byte reqId) {
        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.USER_NOT_EXIST);
        }
        UserData userData = DataManager.getUserData(userSession);
        Map<Byte, UserTeamer> map = DataManager.getUserTeamer(userSession);
        UserTeamer userTeamer = map.get(reqId);
        if (userTeamer == null) {
            RequestUtil.logD("TeamerFightRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        // Setting the id only after the lookup keeps an unknown id from being stored.
        userData.setTeamerId(reqId);
        RequestUtil.userPower(userSession);
        return success(null, userData.toString());
    }
}
