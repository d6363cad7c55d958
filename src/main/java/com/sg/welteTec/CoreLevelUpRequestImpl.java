/*
 * Levels up a depot core by consuming materials, equipment and other cores named by depot ids. The
 * ids are resolved against three depot maps, and equipped items are refused. Gold is charged by
 * level and item count, and experience is summed from the material table and from each consumed
 * item's total experience. The core's experience then rolls over into as many levels as it covers,
 * up to the quality's cap. Everything is refused before any removal or charge, so a failed request
 * changes nothing.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.netEngine.request.CoreLevelUpRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 核心升级
 */
public class CoreLevelUpRequestImpl extends CoreLevelUpRequest {

    @Override
    public HandleResult requestHandle(long userId, int depotCoreId, int[] depotIds) {

        // An empty or null id list is refused first, before any session lookup.
        if (depotIds == null || depotIds.length == 0) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        UserSession userSession = SessionManager.getSession(userId);
        if (userSession == null) {
            return error(ResponseState.RE_LOGION);
        }
        UserData userData = DataManager.getUserData(userSession);
        Map<Short, StaticMaterialInfo> staticMaterialInfoMap = DataManager.getStaticMaterialInfo();
        Map<Integer, UserDepotMaterial> userDepotMaterialMap = DataManager.getUserDepotMaterial(userSession);
        Map<Integer, UserDepotEquipment> userDepotEquipmentMap = DataManager.getUserDepotEquipment(userSession);
        Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(userSession);
        UserDepotCore userDepotCore = userDepotCoreMap.get(depotCoreId);
        if (userDepotCore == null) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }
        int level = userDepotCore.getLevel();
        int exp = userDepotCore.getExp();
        int maxLevel = RequestUtil.getCoreLevelMax(userDepotCore.getQuality());
        // A core already at its quality's level cap is refused before any cost is computed.
        if (level >= maxLevel) {
            return error(ResponseState.LEVEL_MAX);
        }

        ArrayList<UserDepotEquipment> equipments = RequestUtil.getDepotList(userDepotEquipmentMap, depotIds);
        ArrayList<UserDepotMaterial> materials = RequestUtil.getDepotList(userDepotMaterialMap, depotIds);
        ArrayList<UserDepotCore> depotCores = RequestUtil.getDepotList(userDepotCoreMap, depotIds);
        // An equipped equipment or core is not consumed, as the sell path refuses to sell it.
        if (!Collections.disjoint(equipments, RequestUtil.getEquipped(userSession))
                || !Collections.disjoint(depotCores, RequestUtil.getEquippedCores(userSession))) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }

        // The gold cost depends on the current level and the total number of consumed items from
        // all three maps.
        int size = equipments.size() + materials.size() + depotCores.size();
        int upgradeCost = RequestUtil.getLevelUpGold(level, size);
        int gold = userData.getGold();
        if (gold < upgradeCost) {
            RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
            return error(ResponseState.GOLD_NOT_ENOUGH);
        }
        int gainExp = 0;
        for (UserDepotMaterial depotMaterial : materials) {
            System.out.println("CoreLevelUpRequestImpl.requestHandle()" + depotMaterial.getMaterialId());
            StaticMaterialInfo materialInfo = staticMaterialInfoMap.get(depotMaterial.getMaterialId());
            // A material with no static info is refused. Because nothing has been removed yet, the
            // earlier checks also leave no change behind.
            if (materialInfo == null) {
                return error(ResponseState.REQUEST_PARAMS_ERROR);
            }
            gainExp += materialInfo.getExperience();
        }
        for (UserDepotEquipment depotEquipment : equipments) {
            // Each addition is truncated to int by the compound assignment. An item with total
            // 1000 and exp 100 gives (1000 + 100 + 500) * 0.8 = 1280.
            gainExp += (RequestUtil.getTotalExp(depotEquipment.getLevel()) + depotEquipment.getExp() + 500) * 0.8;
        }

        for (UserDepotCore depotCore : depotCores) {
            // Cores use a base of 400 instead of 500, so the same numbers give (1000 + 100 + 400)
            // * 0.8 = 1200.
            gainExp += (RequestUtil.getTotalExp(depotCore.getLevel()) + depotCore.getExp() + 400) * 0.8;
        }

        exp += gainExp;
        int nextExp;
        RequestEvent requestEvent = new RequestEvent(userSession);
        // getCoreNextExp returning zero or less means the level is reached, and its negation is
        // the leftover carried into the next level. A return of -30 leaves exp 30 and one more
        // level. At the cap, exp is set to zero and the loop stops.
        while ((nextExp = RequestUtil.getCoreNextExp(level, exp)) <= 0) {
            exp = -nextExp;
            level++;
            level = Math.min(level, maxLevel);
            // Each level gained adds an event entry with the new level.
            requestEvent.addEventData("coreLevelup", level);
            if (level == maxLevel) {
                exp = 0;
                break;
            }
        }

        // Items are removed only after every check and the level calculation are done.
        for (UserDepotEquipment depotEquipment : equipments) {
            userSession.removeEntity(depotEquipment);
        }
        for (UserDepotMaterial depotMaterial : materials) {
            userSession.removeEntity(depotMaterial);
        }
        for (UserDepotCore depotCore : depotCores) {
            userSession.removeEntity(depotCore);
        }
        userData.setGold(userData.getGold() - upgradeCost);
        userDepotCore.setLevel((byte) level);
        userDepotCore.setExp(exp);
        RequestUtil.userPower(userSession);
        requestEvent.addEventData("gold", upgradeCost);
        return success(requestEvent, userDepotCore.toString(), userData.toString());
    }
}
