/*
 * Equips a depot core into one of the player's three core slots. The slot is chosen by the core's
 * static type: 0, 1 or 2, as the inline comment names them. The slot simply takes the core's depot
 * id, replacing whatever id it held before. Player power is recomputed afterwards, and the
 * response carries the slot record.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.netEngine.request.CoreResRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 核心资源
 */

public class CoreResRequestImpl extends CoreResRequest {

    @Override
    public HandleResult requestHandle(long userId, int depotCoreId) {
        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.RE_LOGION);
        }
        Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(userSession);
        UserDepotCore userDepotCore = userDepotCoreMap.get(depotCoreId);
        if (userDepotCore == null) {
            RequestUtil.logD("CoreProtectRequestImpl.requestHandle() userDepotCore is null 装备不存在");
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        Map<Short, StaticCoreInfo> staticCoreInfoMap = DataManager.getStaticCoreInfo();
        // The static info is found by the core's type id, not by its depot id. A depot core with
        // no static row is refused.
        StaticCoreInfo staticCoreInfo = staticCoreInfoMap.get(userDepotCore.getCoreId());
        if (staticCoreInfo == null) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        //核心类型0：增幅;1：保护；2：提高幸运值
        byte type = staticCoreInfo.getType();
        UserEquipmentCore userEquipmentCore = DataManager.getUserEquipmentCore(userSession);
        switch (type) {
            case 0:
                userEquipmentCore.setCoreIncrementId0(depotCoreId);
                break;
            case 1:
                userEquipmentCore.setCoreIncrementId1(depotCoreId);
                break;
            case 2:
                userEquipmentCore.setCoreIncrementId2(depotCoreId);
                break;
            default:
                // A type outside 0 to 2 is refused, and no slot is changed.
                return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        RequestUtil.userPower(userSession);
        return success(new RequestEvent(userSession), userEquipmentCore.toString());
    }
}
