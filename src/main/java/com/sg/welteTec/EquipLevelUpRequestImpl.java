/*
 * Handles a request to level up one depot equipment by consuming other selected depot items as
 * experience and paying gold. The target is looked up by id, its level cap is taken from its
 * quality and star, and the same id array is resolved against the equipment, material and core
 * depots. Consumables that are equipped, or that include the target itself, reject the request.
 * The summed experience is then run through a level-up loop, the consumables are removed, and
 * gold, level and exp are written back before power is recomputed.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.netEngine.request.EquipLevelUpRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class EquipLevelUpRequestImpl extends EquipLevelUpRequest {

	@Override
	public HandleResult requestHandle(long userId, int id, int[] equipIdArr) {
		if (equipIdArr == null || equipIdArr.length == 0) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		final UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		final UserData user = DataManager.getUserData(session);
		final Map<Short, StaticEquipmentInfo> equipInfo = DataManager.getStaticEquipmentInfo();
		final Map<Short, StaticMaterialInfo> materialInfo = DataManager.getStaticMaterialInfo();
		final Map<Integer, UserDepotEquipment> depotEquip = DataManager.getUserDepotEquipment(session);
		final Map<Integer, UserDepotMaterial> depotMate = DataManager.getUserDepotMaterial(session);
		final UserDepotEquipment depotEqui = depotEquip.get(id);
		final Map<Integer, UserDepotCore> depotCore = DataManager.getUserDepotCore(session);
		if (depotEqui == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		final int depotLv = depotEqui.getLevel();
		final int depotExp = depotEqui.getExp();
		final byte starup = depotEqui.getStar();
		final StaticEquipmentInfo info = equipInfo.get(depotEqui.getEquipmentId());
		if (info == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		
		int armQuality = info.getQuality();	//品质
		// A target already at or above this cap is refused before any experience is computed.
		final int levelMax = RequestUtil.getLevelMax(armQuality,starup);
		if (depotLv >= levelMax) {
			return error(ResponseState.LEVEL_MAX);
		}
		final ArrayList<UserDepotEquipment> equipment = RequestUtil.getDepotList(depotEquip, equipIdArr);			//玩家身上选的装备材料
		if (equipment.contains(depotEqui)) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// The same id array is passed for every depot, so one request can consume items of all
		// three kinds.
		final ArrayList<UserDepotMaterial> material = RequestUtil.getDepotList(depotMate, equipIdArr);			//玩家身上选的材料
		final ArrayList<UserDepotCore> coreur = RequestUtil.getDepotList(depotCore, equipIdArr);
		// An equipped equipment or core is not consumed, as the sell path refuses to sell it.
		if (!Collections.disjoint(equipment, RequestUtil.getEquipped(session))
				|| !Collections.disjoint(coreur, RequestUtil.getEquippedCores(session))) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		  int equipmentSize = equipment.size();
		  equipmentSize+=material.size();
		  equipmentSize+=coreur.size();  //材料大小
		
		  final int gold = user.getGold();
		  
		  // The cost depends on the target's current level and the total count of consumed items
		  // across the three lists.
		  final int levelUpGold = RequestUtil.getLevelUpGold(depotLv, equipmentSize);
			if (gold < levelUpGold) {	//升级费用
				RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() \u91d1\u5e01\u4e0d\u8db3");
				return error(ResponseState.GOLD_NOT_ENOUGH);
			}
			int exps = 0;
			for(UserDepotMaterial m:material){		//被选中的所有道具
				StaticMaterialInfo eqInfo = materialInfo.get(m.getMaterialId());
				if (eqInfo == null) {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
				// An unknown material id aborts the whole request before anything has been removed
				// or charged.
				exps+=eqInfo.getExperience();
			}
			for(UserDepotEquipment eqInfo:equipment){
				// A consumed equipment gives 80% of its accumulated exp plus a base of 500. For
				// example, a total of 1000 and exp 200 give (1000+200+500)*0.8 = 1360. The
				// compound assignment truncates the double back to int.
				exps+=((RequestUtil.getTotalExp(eqInfo.getLevel())+eqInfo.getExp()+500)*0.8);
			}
			for(UserDepotCore eqInfo:coreur){
				// Cores use the same formula with a base of 400.
				exps+=((RequestUtil.getTotalExp(eqInfo.getLevel())+eqInfo.getExp()+400)*0.8); 
				
			}
			exps = exps + depotExp;
			int level = depotLv;
			int upLevel = level;
			int exp = exps;
			final RequestEvent event = new RequestEvent(session);
			for (;;) {
				// A non-positive result means a level is gained, and its negation is the leftover
				// exp carried to the next pass. At levelMax the leftover is dropped to 0. Each
				// level gained adds one "equipLevelup" entry.
				int lastExp = RequestUtil.getNextExp(level, exp);
				if (lastExp <= 0) {
					exp = -lastExp;
					upLevel++;
					upLevel = Math.min(upLevel, levelMax);
					event.addEventData("equipLevelup", upLevel);
					level = upLevel;
					if (level == levelMax) {
						exp = 0;
						break;
					}
					continue;
				}
				break;
			}
			//升级所用装备材料去掉
			for (UserDepotEquipment e : equipment) {
				session.removeEntity(e);
			}
			for (UserDepotMaterial m : material) {
				session.removeEntity(m);
			}
			for (UserDepotCore m : coreur) {
				session.removeEntity(m);
			}
			
			user.setGold(user.getGold() - levelUpGold);
			// The level is narrowed to byte when stored.
			depotEqui.setLevel((byte) level);
			depotEqui.setExp(exp);
			
		// Power is recomputed after the consumables are removed and the target is updated.
		RequestUtil.userPower(session);	//计算战力
		event.addEventData("gold", levelUpGold);
		return success(event, depotEqui.toString(), user.toString());
	}

}
