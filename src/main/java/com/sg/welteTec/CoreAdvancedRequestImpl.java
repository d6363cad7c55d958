/*
 * Raises a depot core's quality by one, using other depot cores as raw material. The core must be
 * below quality 4 and at the maximum level for its current quality, and the player must have the
 * gold for that quality. The listed raw ids must be distinct and must not include the target core.
 * If all checks pass, gold is debited, the raw cores are removed, quality rises and player power
 * is recomputed.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.CoreAdvancedRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CoreAdvancedRequestImpl extends CoreAdvancedRequest {

    @Override
    public HandleResult requestHandle(long userId, int depotCoreId, int[] rawIds) {
        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.RE_LOGION);
        }
        UserData userData = DataManager.getUserData(userSession);
        Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(userSession);

        UserDepotCore userDepotCore = userDepotCoreMap.get(depotCoreId);
        if (userDepotCore == null) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }

        int gold = userData.getGold();
        byte level = userDepotCore.getLevel();
        byte quality = userDepotCore.getQuality();
        //最大等级
        int maxLevel = RequestUtil.getCoreLevelMax(quality);

        // Quality 4 and above is refused as already at the top, so the steps below only ever move
        // a core from quality 0 to 3 up by one.
        if (quality >= 4) {
            return error(ResponseState.LEVEL_MAX);
        }
        // Advancing needs the core at the level cap of its current quality; the level itself is
        // not changed here.
        if (level < maxLevel) {
            RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 等级不足");
            return error(ResponseState.LEVEL_SHORTAGE);
        }

        int coreQualityUpGold = RequestUtil.getCoreUpgradeGold(quality);

        if (gold < coreQualityUpGold) {
            RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
            return error(ResponseState.GOLD_NOT_ENOUGH);
        }
        Set<Integer> rawIdSet = new HashSet<Integer>();
        if (rawIds != null) {
            for (int rawId : rawIds) {
                // Duplicate ids and the target's own id are refused, so one core is never counted
                // twice or consumed as its own material.
                if (rawId == depotCoreId || !rawIdSet.add(rawId)) {
                    return error(ResponseState.REQUEST_PARAMS_ERROR);
                }
            }
        }
        EntityHandle[] handles = RequestUtil.getDepotEquipmentArray(userDepotCoreMap, rawIds);
        // The number of raw cores needed is quality plus one, so a quality-2 core needs 3. A null
        // array, which can come from null rawIds, is refused.
        if (handles == null || handles.length < quality + 1) {
            RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 核心不足");
            return error(ResponseState.RAW_NOT_ENOUGH);
        }

        quality = (byte)(quality + 1);
        userData.setGold(gold - coreQualityUpGold);
        userSession.removeEntity(handles);
        userDepotCore.setQuality(quality);
        RequestUtil.userPower(userSession);

        RequestEvent requestEvent = new RequestEvent(userSession);
        requestEvent.addEventData("gold", coreQualityUpGold);
        requestEvent.addEventData("coreAdvance", quality);
        // Both the new quality and a key built from it, such as coreAdvance3, are recorded, so the
        // event can be matched on either.
        requestEvent.addEventData("coreAdvance" + quality, 1);
        return success(requestEvent, userDepotCore.toString(), userData.toString());
    }
}
