/*
 * Levels a teamer up by one while it is below level 90 and RequestUtil.isTeamerTrain allows it,
 * paying gold for the day's first upgrades and diamonds once the daily count reaches the VIP
 * limit. Costs are checked against the gold and diamond read at the start; the chosen currency is
 * deducted and logged on the event, then the day counter and the level rise and power is
 * recomputed.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserTeamer;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.TeamerTrainRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class TeamerTrainRequestImpl extends TeamerTrainRequest {
    private static final int COUNT = 5;
    //初始钻石单价(用于超限后)
    private static final int DIAMOND = 20;

    @Override
    public HandleResult requestHandle(long userId, byte reqId) {
        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.USER_NOT_EXIST);
        }
        UserData userData = DataManager.getUserData(userSession);
        int gold = userData.getGold();
        int diamond = userData.getDiamond();

        Map<Byte, UserTeamer> map = DataManager.getUserTeamer(userSession);
        UserTeamer userTeamer = map.get(reqId);
        if (userTeamer == null) {
            RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
            return error(ResponseState.RAW_NOT_ENOUGH);
        }
        int level = userTeamer.getLevel();
        byte star = userTeamer.getStar();
        if (level >= 90) {
            RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() 队员已经满级");
            return error(ResponseState.LEVEL_MAX);
        }
        if (!RequestUtil.isTeamerTrain(level, star)) {
            return error(ResponseState.STAR_ENOUGH);
        }

        int useGold;
        int useDiamond;
        RequestEvent requestEvent = new RequestEvent(userSession);
        UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(userSession);
        int teamerUplimit = Vip.getTeamerUpLimit(userSession);
        int teamerUpCount = userDayStatistics.getTeamerUpCount();
        if (teamerUpCount >= teamerUplimit) {
            // Price doubles every COUNT upgrades past the limit, using integer division: with a
            // limit of 10, counts 10 to 14 cost 20, 15 to 19 cost 40 and 20 to 24 cost 80.
            useDiamond = (int) (DIAMOND * Math.pow(2, (teamerUpCount - teamerUplimit) / COUNT));
            if (diamond < useDiamond) {
                RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() 钻石不足");
                return error(ResponseState.DIAMOND_NOT_ENOUGH);
            }
            userData.setDiamond(diamond - useDiamond);
            requestEvent.addEventData("diamond", useDiamond);
        } else {
            useGold = getLevelUpGold(level);
            if (useGold > gold) {
                RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() 金币不足");
                return error(ResponseState.GOLD_NOT_ENOUGH);
            }
            userData.setGold(gold - useGold);
            requestEvent.addEventData("gold", useGold);
        }
        // Counter and level change only once payment has succeeded; any earlier error return
        // leaves both as they were, and level is at most 89 here, so the byte cast holds.
        userDayStatistics.setTeamerUpCount(++teamerUpCount);
        userTeamer.setLevel((byte) (++level));
        RequestUtil.userPower(userSession);

        requestEvent.appendResponseEntity(userDayStatistics);
        return success(requestEvent, userTeamer.toString(), userData.toString());
    }

    /**
     * 等级升级所需要的金币数量
     */
    private int getLevelUpGold(int level) {
        // Base 1000, plus 1000 at 30 and again at 60, 1000 at 50, 1000 at 70 and 2000 at 80: level
        // 29 costs 1000, 30 costs 2000, 50 costs 3000, 60 costs 4000, 70 costs 5000, and 80 to 89
        // cost 7000.
        return 1000 + level / 30 * 1000 + level / 50 * 1000 + level / 70 * 1000 + level / 80 * 2000;
    }
}
