/*
 * Runs a paid ten-draw lottery for a fixed 3000 diamonds. Nine draws take weights from one column
 * of the static lottery table and the tenth from another, with columns chosen by how many
 * ten-draws the player has made. The method checks depot space and diamonds, draws ten ids, and
 * turns each id into goods on one combined award, adding a material award at the end. Diamonds and
 * the draw counter are stored only after every step has succeeded, so a refusal leaves both
 * unchanged.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.MaterialAward;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.UserData;
import com.sg.netEngine.request.BuySuperExpCoreRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 请求购买  抽十次
 */
public class BuySuperExpCoreRequestImpl extends BuySuperExpCoreRequest {

    /**
     * The price of one ten-draw; the same amount is reported as spent in the event.
     */
    private final int DIAMOND = 3000;

    @Override
    public HandleResult requestHandle(long userId) {

        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.RE_LOGION);
        }

        UserData userData = DataManager.getUserData(userSession);
        int diamond = userData.getDiamond();
        short maxDepotSize = userData.getDepotLimit();
        //仓库满？
        if (RequestUtil.isDepotFull(userSession, maxDepotSize)) {
            return error(ResponseState.DEPOT_FULL);
        }
        //钻石不足？
        if (diamond < DIAMOND) {
            return error(ResponseState.DIAMOND_NOT_ENOUGH);
        }
        // Only the local copy is reduced here; the balance is written at the setDiamond call after
        // the draws and award building have succeeded.
        diamond -= DIAMOND;

        Map<Integer, StaticLottery> staticLotteryMap = DataManager.getStaticLottery();
        Collection<StaticLottery> staticLotteries = staticLotteryMap.values();
        ArrayList<Integer> lotteryIds = new ArrayList<Integer>(10);
        // The stored count plus one picks the weight columns. Counts 1 and 2 use the first two
        // columns for the nine draws, and counts 10 and 20 use the fifth column for the tenth
        // draw.
        byte tenLotteryCount = (byte) (userData.getTenLotteryCount() + 1);
        lottery(staticLotteries, tenLotteryCount, lotteryIds);
        // Wrapping 20 back to 10 makes the next purchase count 11. So the tenth purchase and every
        // tenth one after it reach 10 or 20 and use the special column for the tenth draw.
        tenLotteryCount = tenLotteryCount == 20 ? 10 : tenLotteryCount;
        // A draw that matches no row stops the list short of ten, and the whole purchase is
        // refused without charging.
        if (lotteryIds.size() != 10) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        Award.MultiAward multiAward = new Award.MultiAward();
        try {
            for (Integer id : lotteryIds) {
                StaticLottery staticLottery = staticLotteryMap.get(id);
                // Any exception while adding goods, such as a missing row for an id, refuses the
                // request; nothing has been stored yet at this point.
                BuyExpCoreRequestImpl.addGooldsToAward(staticLottery, multiAward);
            }
        } catch (Exception e) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        multiAward.addAward(new MaterialAward(3, -1));
        userData.setDiamond(diamond);
        userData.setTenLotteryCount(tenLotteryCount);
        //事件
        RequestEvent requestEvent = new RequestEvent(userSession);
        requestEvent.addEventData("diamond", DIAMOND);
        return success(requestEvent, multiAward.getAwards(requestEvent), userData.toString());
    }

    /**
     * Fills the list with nine ids from the nine-draw weights and then one from the tenth-draw
     * weights. Each total weight is computed once per group, and the walk over the same collection
     * keeps the row order the same as in the totals.
     */
    private void lottery(Collection<StaticLottery> staticLotteries, int tenCount, ArrayList<Integer> lotteryIds) {
        lotteryIds.clear();
        int max = tenBefoerMax(staticLotteries, tenCount);
        for (int i = 0; i < 9; i++) {
            //奖品 0-8
            int id = tenBefoerProbability(staticLotteries, max, tenCount);
            if (id < 0) break;
            lotteryIds.add(id);
        }
        //第十个
        int maxTen = tenTenMax(staticLotteries, tenCount);
        int id = tenTenProbability(staticLotteries, maxTen, tenCount);
        if (id < 0) {
            return;
        }
        lotteryIds.add(id);
    }

    /**
     * Sums the weight column used for the first nine draws: the one-column at count 1, the
     * two-column at count 2, and the ten-column otherwise.
     */
    private int tenBefoerMax(Collection<StaticLottery> staticLotteries, int tenCount) {
        int max = 0;
        for (StaticLottery staticLottery : staticLotteries) {
            max += (tenCount != 1 ? (tenCount != 2 ? staticLottery.getTen()
                    : staticLottery.getTenTwo())
                    : staticLottery.getTenOne());
        }
        return max;
    }

    /**
     * Takes a weighted pick by a cumulative walk. With weights 5, 3 and 2 the total is 10, and a
     * roll of 7 passes 5 and stops at 8, returning the second row's id. It returns -1 if the
     * running sum never reaches the roll.
     */
    private int tenBefoerProbability(Collection<StaticLottery> staticLotteries, int max, int tenCount) {
        int random = RequestUtil.random(1, max);
        int temp = 0;
        for (StaticLottery staticLottery : staticLotteries) {
            temp += (tenCount != 1 ? (tenCount != 2 ? staticLottery.getTen()
                    : staticLottery.getTenTwo())
                    : staticLottery.getTenOne());
            if (temp >= random) return staticLottery.getLotteryId();
        }
        return -1;
    }

    /**
     * Sums the tenth-draw weights, using the five-column on counts 10 and 20 and the ten-column
     * otherwise.
     */
    private int tenTenMax(Collection<StaticLottery> staticLotteries, int tenCount) {
        int max = 0;
        for (StaticLottery staticLottery : staticLotteries) {
            max += (tenCount != 10 && tenCount != 20 ? staticLottery.getTenTen()
                    : staticLottery.getTenFive());
        }
        return max;
    }

    /**
     * Uses the same cumulative walk as the nine-draw pick, but with the tenth-draw weight column.
     */
    private int tenTenProbability(Collection<StaticLottery> staticLotteries, int max, int tenCount) {
        int random = RequestUtil.random(1, max);
        int temp = 0;
        for (StaticLottery staticLottery : staticLotteries) {
            temp += (tenCount != 10 && tenCount != 20 ? staticLottery.getTenTen()
                    : staticLottery.getTenFive());
            if (temp >= random) return staticLottery.getLotteryId();
        }
        return -1;
    }
}
