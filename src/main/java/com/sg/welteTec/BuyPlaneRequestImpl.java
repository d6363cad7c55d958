/*
 * Sells a plane from the static plane shop, once per shop slot, for gold or diamonds as the slot's
 * pay type says. It checks the session, the shop slot, the per-player bitmask of bought slots and
 * depot space, then pays, grants the equipment award and sets the slot's bit. Every refusal comes
 * before any balance changes. The response carries the award result and the updated user data.
 */
package com.sg.welteTec;

import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticPlanShop;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.netEngine.request.BuyPlaneRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 购买飞机
 */

public class BuyPlaneRequestImpl extends BuyPlaneRequest {

    @Override
    public HandleResult requestHandle(long userId, byte planIndex) {

        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.RE_LOGION);
        }

        UserData userData = DataManager.getUserData(userSession);
        short maxDepotSize = userData.getDepotLimit();
        Map planShopMap = DataManager.getStaticPlanShop();
        StaticPlanShop staticPlanShop = (StaticPlanShop) planShopMap.get(planIndex);
        if (staticPlanShop == null) {
            RequestUtil.logD("BuyPlaneRequestRequestplanShopMap non-existent " + planShopMap.size());
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        UserPlaneShopStatus userPlaneShopStatus = DataManager.getUserPlaneShopStatus(userSession);
        int buyStatus = userPlaneShopStatus.getBuyStatus();
        // Each shop index owns one bit of the bought mask, so index 3 gives 8. Java keeps only the
        // low five bits of an int shift count, so indices 0 to 31 map to distinct bits.
        int buyIndex = 1 << planIndex;

        // The already-bought and depot checks come before payment, so a refused purchase never
        // charges the player.
        if ((buyStatus & buyIndex) != 0) {
            return error(ResponseState.ALREADY_BOUGHT);
        }

        if (RequestUtil.isDepotFull(userSession, maxDepotSize)) {
            return error(ResponseState.DEPOT_FULL);
        }

        short itemId = staticPlanShop.getEquipmentId();
        EquipmentAward equipmentAward = new EquipmentAward(itemId, -1, 1);

        RequestEvent requestEvent = new RequestEvent(userSession);
        int price = staticPlanShop.getPrice();
        //支付方式 0:金币:1:钻石
        byte type = staticPlanShop.getPayType();
        // Pay type 0 debits gold and type 1 debits diamonds, and each branch first checks that the
        // balance covers the price. Any other type is refused before anything is deducted.
        switch (type) {

            case 0:
                if (price > userData.getGold()) {
                    return error(ResponseState.GOLD_NOT_ENOUGH);
                }
                userData.setGold(userData.getGold() - price);
                requestEvent.addEventData("gold", price);
                break;
            case 1:
                if (price > userData.getDiamond()) {
                    return error(ResponseState.DIAMOND_NOT_ENOUGH);
                }
                userData.setDiamond(userData.getDiamond() - price);
                requestEvent.addEventData("diamond", price);
                break;
            default:
                RequestUtil.logD("BuyPlaneRequestRequest.requestHandle() 类型异常" + staticPlanShop.getPayType());
                return error(ResponseState.REQUEST_PARAMS_ERROR);
        }

        // The award is granted only after payment succeeds. The slot's bit is then OR-ed into the
        // mask, so a second request for the same index stops at the bought check.
        String s = equipmentAward.getAward(requestEvent);
        userPlaneShopStatus.setBuyStatus(buyStatus | buyIndex);
        return success(requestEvent, s, userData.toString());
    }


}
