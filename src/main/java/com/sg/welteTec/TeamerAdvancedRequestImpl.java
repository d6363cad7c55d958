/*
 * Raises a teamer's star by one when it is below the cap of five, it holds enough fragments and
 * RequestUtil.isTeamerAdvanced accepts its level and star, then spends the fragments, recomputes
 * power and reports the spend on the event.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserTeamer;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.TeamerAdvancedRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class TeamerAdvancedRequestImpl extends TeamerAdvancedRequest {
    private final byte STAR_MAX = 5;

    @Override
    public HandleResult requestHandle(long userId, byte reqId) {
        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.RE_LOGION);
        }
        Map<Byte, UserTeamer> map = DataManager.getUserTeamer(userSession);
        UserTeamer userTeamer = map.get(reqId);
        if (userTeamer == null) {
            RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        int star = userTeamer.getStar();
        byte level = userTeamer.getLevel();
        short fragment = userTeamer.getFragment();
        if (star >= STAR_MAX) {
            RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() 已经最高等级");
            return error(ResponseState.LEVEL_MAX);
        }
        // Cost grows with the current star: at star 3 the cost is 30, so a teamer with 45
        // fragments ends at star 4 with 15 left; at star 0 the cost is 0.
        int chip = getUpgradeChip((byte) star);
        if (chip > fragment) {
            RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() 碎片不足");
            return error(ResponseState.RAW_NOT_ENOUGH);
        }
        if (!RequestUtil.isTeamerAdvanced(level, star)) {
            return error(ResponseState.LEVEL_SHORTAGE);
        }
        // State changes only after all three checks pass, so a rejected request leaves the teamer
        // untouched; star is at most 4 here, so the byte cast of the new value cannot overflow.
        userTeamer.setStar((byte) (++star));
        userTeamer.setFragment((short) (fragment - chip));
        RequestUtil.userPower(userSession);
        RequestEvent requestEvent = new RequestEvent(userSession);
        // Adds one "fragment" entry carrying the teamer id per fragment spent, so a 30-fragment
        // upgrade records 30 entries.
        for (int i = 0; i < chip; i++) {
            requestEvent.addEventData("fragment", reqId);
        }
        return success(requestEvent, userTeamer.toString());
    }

    /**
     * 阶级升级需要的碎片数量
     */
    private int getUpgradeChip(byte star) {
        return 10 * star;
    }
}
