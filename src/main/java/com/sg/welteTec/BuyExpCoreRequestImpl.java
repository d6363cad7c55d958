/*
 * Handles one paid lottery draw. It checks the session, depot space and diamonds, then draws a
 * weighted row from the static lottery table and turns that row into awards. The 280 diamonds are
 * taken only after the award was built, so a row with an item type that has no case fails with
 * REQUEST_PARAMS_ERROR and costs nothing. The spend is reported as "diamond" event data, and the
 * award text and user data text are passed to success.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.UserData;
import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.BuyExpCoreRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;

import java.util.Collection;

/**
 * 请求购买  抽一次
 */
public class BuyExpCoreRequestImpl extends BuyExpCoreRequest {

    /**
     * The diamond price of one draw (the client lets the player draw from 280 diamonds).
     */
    private static final int DIAMOND = 280;

    @Override
    public HandleResult requestHandle(long userId) {
        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.RE_LOGION);
        }
        UserData userData = DataManager.getUserData(userSession);
        int diamond = userData.getDiamond();
        // The depot check runs before the diamond check, so a full depot reports DEPOT_FULL even
        // when diamonds are also short.
        if (RequestUtil.isDepotFull(userSession, userData.getDepotLimit())) {
            return error(ResponseState.DEPOT_FULL);
        }
        if (diamond < DIAMOND) {
            return error(ResponseState.DIAMOND_NOT_ENOUGH);
        }
        // draw returns null when the weights sum to zero or less, for example when the table is
        // empty.
        StaticLottery lottery = draw(DataManager.getStaticLottery().values());
        if (lottery == null) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        Award.MultiAward multiAward = new Award.MultiAward();
        // addGooldsToAward throws on an item type it has no case for; catching it here keeps the
        // diamond deduction below from running.
        try {
            addGooldsToAward(lottery, multiAward);
        } catch (Exception e) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        // Reached only after both the draw and the award building have succeeded.
        userData.setDiamond(diamond - DIAMOND);
        RequestEvent requestEvent = new RequestEvent(userSession);
        requestEvent.addEventData("diamond", DIAMOND);
        return success(requestEvent, multiAward.getAwards(requestEvent), userData.toString());
    }

    /**
     * A weighted draw over the single-draw probability column.
     */
    private StaticLottery draw(Collection<StaticLottery> lotteries) {
        // Example: probabilities 10, 30 and 60 give max 100, and a roll of 35 becomes 25, then -5,
        // so the second row wins. Each row wins with chance weight/max, and a row of weight 0 is
        // never chosen.
        int max = 0;
        for (StaticLottery lottery : lotteries) {
            max += lottery.getProbability();
        }
        if (max <= 0) {
            return null;
        }
        int random = RequestUtil.random(1, max);
        for (StaticLottery lottery : lotteries) {
            random -= lottery.getProbability();
            if (random <= 0) {
                return lottery;
            }
        }
        return null;
    }

    /**
     * Adds the prize of a lottery row: its item type, id, number, level and quality.
     */
    static void addGooldsToAward(StaticLottery lottery, Award.MultiAward multiAward) {
        // The type code picks both the award name, through getTypeName, and the shape of the
        // parameter array passed to toAward.
        byte type = lottery.getType();
        String name = RequestUtil.getTypeName(type);
        String id = String.valueOf(lottery.getId());
        int number = lottery.getNumber();
        switch (type) {
        // Types 0, 1 and 8 add one award per unit of number, so a number of 0 or less adds none.
        // Types 2, 3 and 6 add a single award with id and count. Type 5 adds a single award with
        // only the count.
        case 0:
            for (int i = 0; i < number; i++) {
                multiAward.addAward(AwardManager.toAward(name, new String[] { id, "-1", String.valueOf(lottery.getLevel()) }));
            }
            break;
        case 1:
            for (int i = 0; i < number; i++) {
                multiAward.addAward(AwardManager.toAward(name, new String[] { id, "-1" }));
            }
            break;
        case 2:
        case 3:
        case 6:
            multiAward.addAward(AwardManager.toAward(name, new String[] { id, String.valueOf(number) }));
            break;
        case 5:
            multiAward.addAward(AwardManager.toAward(name, new String[] { String.valueOf(number) }));
            break;
        case 8:
            for (int i = 0; i < number; i++) {
                multiAward.addAward(AwardManager.toAward(name, new String[] { id, "-1",
                        String.valueOf(lottery.getLevel()), String.valueOf(lottery.getQuality()) }));
            }
            break;
        // Types 4 and 7, and any other code, end up here; requestHandle maps the exception to
        // REQUEST_PARAMS_ERROR.
        default:
            throw new IllegalArgumentException("lottery " + lottery.getLotteryId() + " has item type " + type);
        }
    }
}
