/*
 * Raises an equipment piece's quality or star level. White and green pieces (quality 0 and 1) move
 * up one quality by spending one each of four material resources. Blue and purple pieces (quality
 * 2 and 3) gain stars by consuming other equipment pieces, and once at three stars they move up a
 * quality instead. Every path needs the piece to reach the level cap for its quality and star, and
 * needs enough gold. Gold, star and template id are written together at the end, then user power
 * is recomputed.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.util.EntityHandle;
import com.sg.netEngine.request.EquipAdvancedRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 功能 :升品 阶儿
 */
public class EquipAdvancedRequestImpl extends EquipAdvancedRequest {

	/**
	 * equipId is the depot instance key; the template id is read from that entry and used for the
	 * static lookup.
	 */
	@Override
	public HandleResult requestHandle(long userId, int equipId,int[] material) {
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		
		final UserData user = DataManager.getUserData(session);
		final Map<Integer, UserDepotEquipment> depotEquip = DataManager.getUserDepotEquipment(session);
		final Map<Short, StaticEquipmentInfo> equipInfo = DataManager.getStaticEquipmentInfo();
		final Map<Short, UserDepotResource> resources = DataManager.getUserDepotResource(session);
		
		UserDepotEquipment depotEqui = depotEquip.get(equipId);
		
		if (depotEqui == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		int gold = user.getGold();
		byte  type = depotEqui.getLevel();	//等级
		int starup = depotEqui.getStar();	//星级
		int equipId2 = depotEqui.getEquipmentId();	//装备id;
		
		StaticEquipmentInfo staticEquipmentInfo = equipInfo.get((short)equipId2); 
		
		if (staticEquipmentInfo==null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		int armQuality = staticEquipmentInfo.getQuality();	
		int upgradeGold = RequestUtil.getUpgradeGold((byte) armQuality,
				starup);
		int levelMax = RequestUtil.getLevelMax(armQuality,starup);
		// Quality 3 at three stars is the top, so nothing further is possible.
		if (armQuality==3&&starup>=3) {	//品质和星级都已到顶
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() \u7b49\u7ea7\u5df2\u6ee1");
			return error(ResponseState.LEVEL_MAX);
		}
		
		if (type < levelMax) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() \u7b49\u7ea7\u4e0d\u8db3");
			return error(ResponseState.LEVEL_SHORTAGE);
		}
		if (gold < upgradeGold) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() \u91d1\u5e01\u4e0d\u8db3");
			return error(ResponseState.GOLD_NOT_ENOUGH);
		}
		if ((armQuality==0)||(armQuality==1)) {		//白绿品升品。  先判断数量是否够，ok后在变类型
			// Materials are four consecutive resource ids starting at quality*4: quality 1 needs
			// ids 4 to 7, each with at least one in stock.
			UserDepotResource[] list = getResourceArray(resources, (short)(armQuality*4));	//按品质获得对应的材料
			if (list == null) {
				RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() \u767d\u7eff\u6750\u6599\u4e0d\u8db3"+armQuality);
				return error(ResponseState.RAW_NOT_ENOUGH);
			}
			// The next quality's template is assumed to be the next id.
			equipId2=(short)(equipId2+1);	//id变成下一品质id
			armQuality=(byte) (armQuality+1);	//品开始变化
			for (UserDepotResource e : list) {
				 e.setAmount((short) (e.getAmount() - 1));
			}
		}else if ((armQuality==2)||(armQuality==3)) {	//蓝紫品升阶
			if (starup >= 3) {
				UserDepotResource[] list = getResourceArray(resources, (short)(armQuality*4));	//对应系列材料id  获得对应的id
				if (list == null) {
					RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() \u84dd\u7d2b\u6750\u6599\u4e0d\u8db3"+armQuality);
					return error(ResponseState.RAW_NOT_ENOUGH);
				}
				equipId2=(short)(equipId2+1);	//id变下一等级id
				armQuality=(byte) (armQuality+1);	//品开始变化
				starup=0;		//星级归0
				for (UserDepotResource e : list) {
					 e.setAmount((short) (e.getAmount() - 1));
				}
			} else {
				
				final EntityHandle[] equip = RequestUtil.getDepotEquipmentArray(depotEquip,material);
				// Pre-increment ties the cost to the new star: at star 1 exactly two material
				// pieces must be given, and the star becomes 2. A wrong count is rejected.
				if (equip == null || equip.length != ++starup) {
					RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() \u88c5\u5907\u4e0d\u8db3");
					return error(ResponseState.RAW_NOT_ENOUGH);
				}
				starup = (byte) (starup);
				// Material pieces are removed from the session only after the count matches.
				session.removeEntity(equip);
			}
			
		}
		
		user.setGold(gold - upgradeGold);
		depotEqui.setStar((byte) starup);
		depotEqui.setEquipmentId((short)equipId2);
		
		RequestUtil.userPower(session);
		RequestEvent event = new RequestEvent(session);
		event.addEventData("gold", upgradeGold);
		// Reports the new quality twice, once under a key suffixed with the equipment's static
		// type and once under the plain key.
		event.addEventData("equipAdvance"+staticEquipmentInfo.getType(), armQuality);
		event.addEventData("equipAdvance", armQuality);
		event.addEventData("enemy", armQuality);
		return success(event, depotEqui.toString(), user.toString());
	}
	
	/**
	 * Returns all four resources with ids value to value+3, or null if any is missing or empty.
	 * Nothing is changed here; the caller decrements each one.
	 */
	private UserDepotResource[] getResourceArray(Map<Short, UserDepotResource> resources, short value) {
		if (resources == null) {
			return null;
		}
		int id = value;
		final UserDepotResource[] e = new UserDepotResource[4];
		for (int i = 0; i < e.length; i++) {
			e[i] = resources.get((short)id);
			if (e[i] == null || e[i].getAmount() <= 0) {
				return null;
			}
			id++;
		}
		return e;
	}

}
