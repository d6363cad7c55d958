/*
 * Sells a batch of the user's depot items for gold. requestHandle rejects empty or repeated ids,
 * then sends the batch by type to one of three sellers: equipment for types 0 to 2, material for
 * type 4, core for type 5. Each seller resolves every id to an owned entity, checks it, sums a
 * price and removes the whole batch from the session. Any failure throws before removal, and
 * requestHandle turns that into REQUEST_PARAMS_ERROR without touching gold. On success the sum is
 * added to the user's gold and reported in the event.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.netEngine.request.DepotSoldResRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class DepotSoldResRequestImpl extends DepotSoldResRequest{

	@Override
	public HandleResult requestHandle(long userId,byte type,int[] ids) {
		// A null or empty id array is rejected before the session is looked up.
		if(ids == null || ids.length == 0)
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		
		UserSession session = SessionManager.getSession(userId);
		if(session == null)
			return error(ResponseState.RE_LOGION);
		// Each item can be sold once per request.
		for (int i = 0; i < ids.length; i++)
			for (int j = 0; j < i; j++)
				if(ids[j] == ids[i])
					return error(ResponseState.REQUEST_PARAMS_ERROR);
		
		UserData userData = DataManager.getUserData(session);
		// gold collects the proceeds of this sale, while soldGold holds the balance the user had
		// before it.
		int gold = 0;
		int soldGold = userData.getGold();
		try {
			// Type 3, and any value not listed, falls to the default branch and fails without
			// changing anything.
			switch(type){
			case 0:
			case 1:
			case 2:
				gold = soldEquipment(session,type,ids);
				break;
			case 4:
				gold = soldMaterial(session,ids);
				break;
			case 5:
				gold = soldCore(session,ids);
				break;
			default:
			     return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		} catch (Exception e) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// The new balance is the proceeds plus the old balance, for example 120 + 500 = 620. The
		// event records only the 120 earned.
		userData.setGold(gold+soldGold);
		RequestEvent event = new RequestEvent(session);
		event.addEventData("gold", gold);
		return success(event, userData.toString());
		
	}	
	
	/**
	 * Sells materials as a unit. Every id must map to an owned material whose material id has a
	 * static entry, and the static prices are summed, for example 15 + 15 + 40 = 70. If any check
	 * fails, nothing is removed.
	 */
	private int soldMaterial(UserSession session,int[] ids)throws Exception{
		Map<Short, StaticMaterialInfo> staticMaterialInfos = DataManager.getStaticMaterialInfo();
		Map<Integer,UserDepotMaterial> datas = DataManager.getUserDepotMaterial(session);
		//判断参数正确性
		UserDepotMaterial[] userDepotMaterials = getDepotMaterial(datas,ids);
		if(userDepotMaterials == null){
			throw new Exception("请求参数异常");
		}
		
		int gold = 0;
		//验证材料有对应的静态表，计算出售获得金币
		for (UserDepotMaterial userDepotMaterial : userDepotMaterials) {
			StaticMaterialInfo staticMaterialInfo = staticMaterialInfos.get(userDepotMaterial.getMaterialId());
			if(staticMaterialInfo == null){
				throw new Exception("请求参数异常");
			}
			gold += staticMaterialInfo.getPrice();			
		}
		
		//删除
		session.removeEntity(userDepotMaterials);
		
		return gold;
	}
	
	/**
	 * Sells equipment as a unit. The price of each piece comes from its static quality and its own
	 * level through getEquipmentPrice.
	 */
	private int soldEquipment(UserSession session,byte type,int[] ids)throws Exception{
		int gold = 0;
		Map<Short, StaticEquipmentInfo> staticEquipmentInfos = DataManager.getStaticEquipmentInfo();
		Map<Integer,UserDepotEquipment> datas = DataManager.getUserDepotEquipment(session);
		UserEquipment userEquipment = DataManager.getUserEquipment(session);
		int [] equips = new int[]{userEquipment.getEquipmentIncrementId0(),userEquipment.getEquipmentIncrementId1(),
				userEquipment.getEquipmentIncrementId2()};
		//判断参数正确性
		//判断有没有被装备
		for (int i : ids) {		
			// Any id that equals one of the three equipped increment ids aborts the whole sale, so
			// equipped gear cannot be sold even with other valid ids in the batch.
			if(equips[0] == i || equips[1] == i || equips[2] == i)
				throw new Exception("请求参数异常");
		}
		UserDepotEquipment[] userDepotEquipments = getDepotEquipment(datas,ids);
		if(userDepotEquipments == null){
			throw new Exception("请求参数异常");
		}
		//验证装备有对应的静态表，计算出售获得金币
		for (int i = 0; i < userDepotEquipments.length; i++) {
			StaticEquipmentInfo staticEquipmentInfo = staticEquipmentInfos.get(userDepotEquipments[i].getEquipmentId());
			if(staticEquipmentInfo == null){
				throw new Exception("请求参数异常");
			}
			gold += getEquipmentPrice(staticEquipmentInfo.getQuality(),userDepotEquipments[i].getLevel());		
		}

		//删除
		session.removeEntity(userDepotEquipments);

		return gold;
	}
	
	/**
	 * Sells cores. Unlike the other sellers it uses no static table, because a core's price comes
	 * from the quality and level stored on the core itself.
	 */
	private int soldCore(UserSession session,int[] ids)throws Exception{
		int gold = 0;
		Map<Integer,UserDepotCore> datas = DataManager.getUserDepotCore(session);
		UserEquipmentCore userEquipmentCore = DataManager.getUserEquipmentCore(session);
		int [] equips = new int[]{userEquipmentCore.getCoreIncrementId0(),userEquipmentCore.getCoreIncrementId1(),
				userEquipmentCore.getCoreIncrementId2()};
		//判断参数正确性
		//判断有没有被装备
		for (int i : ids) {
			// The equipped check runs before the depot lookup, so an equipped core fails the
			// request even when every id exists.
			if(equips[0] == i || equips[1] == i || equips[2] == i){
				RequestUtil.logD("出售了已经装备的核心");
				throw new Exception("请求参数异常");
			}
		}
		UserDepotCore[] userDepotCores = getDepotCore(datas,ids);
		if(userDepotCores == null){
			RequestUtil.logD("核心不存在");
			throw new Exception("请求参数异常");
		}
		//计算出售获得金币
		for (UserDepotCore userDepotCore : userDepotCores) {
			gold += getCorePrice(userDepotCore.getQuality(),userDepotCore.getLevel());		
		}
		//删除
		session.removeEntity(userDepotCores);
		return gold;
	}	

	/**
	 * 判断材料正确性
	 * @param datas
	 * @param ids
	 * @return UserDepotMaterial{}，有不存在的材料时返回null
	 */
	private UserDepotMaterial[] getDepotMaterial(Map<Integer,UserDepotMaterial> datas,int[] ids){
		int len = ids.length;
		// The result keeps the order of ids. The lookup stops at the first missing id, so one
		// unknown id fails the whole batch.
		UserDepotMaterial[] userDepotMaterials = new UserDepotMaterial[len];
		
		for (int i = 0; i < len; i++) {
			userDepotMaterials[i] = datas.get(ids[i]);
			if(userDepotMaterials[i] == null)
				return null;
		}
		
		return userDepotMaterials;
	}
	
	/**
	 * 判断装备正确性
	 * @param datas
	 * @param ids
	 * @return UserDepotEquipment{}，有不存在的装备时返回null
	 */
	private UserDepotEquipment[] getDepotEquipment(Map<Integer,UserDepotEquipment> datas,int[] ids){
		int len = ids.length;
		UserDepotEquipment[] userDepotEquipments = new UserDepotEquipment[len];
		
		for (int i = 0; i < len; i++) {
			userDepotEquipments[i] = datas.get(ids[i]);
			if(userDepotEquipments[i] == null)
				return null;
		}
		
		return userDepotEquipments;
	}
	
	/**
	 * 判断核心正确性
	 * @param datas
	 * @param ids
	 * @return UserDepotCore{}，有不存在的核心时返回null
	 */
	private UserDepotCore[] getDepotCore(Map<Integer,UserDepotCore> datas,int[] ids){
		int len = ids.length;
		UserDepotCore[] userDepotCores = new UserDepotCore[len];
		
		for (int i = 0; i < len; i++) {
			userDepotCores[i] = datas.get(ids[i]);
			if(userDepotCores[i] == null)
				return null;
		}
		
		return userDepotCores;
	}
	
	/**
	 * The price starts at 21*(quality+2) and adds (level-1)*(quality+2). Each threshold the level
	 * reaches at 20, 40, 60 and 80 adds one more (level-threshold)*(quality+2) term, so the price
	 * grows faster at higher levels. For example, quality 0 at level 25 gives 42 + 24*2 + 5*2 =
	 * 100.
	 */
	private int getCorePrice(int quality,int level){
		int base = 20;
		int qualityInit = quality + 1;
		int levelRate = qualityInit + 1;
		if(level < 20) return qualityInit+base+1+base*qualityInit + (level-1)*levelRate;
		
		if(level < 40) return qualityInit+base+1+base*qualityInit + (level-1)*levelRate+(level-20)*levelRate;
		
		if(level < 60) return qualityInit+base+1+base*qualityInit + (level-1)*levelRate+(level-20)*levelRate+(level-40)*levelRate;	
		
		if(level < 80) return qualityInit+base+1+base*qualityInit + (level-1)*levelRate+(level-20)*levelRate+(level-40)*levelRate
				+(level-60)*levelRate;
		
		return qualityInit+base+1+base*qualityInit + (level-1)*levelRate+(level-20)*levelRate+(level-40)*levelRate
				+(level-60)*levelRate+(level-80)*levelRate;
	}
	
	/**
	 * Prices are linear per quality, and for qualities 2 and 3 the slope rises after level 30 and
	 * 60. The bands meet at the boundaries: quality 2 at level 30 gives 80+120 = 200, and at level
	 * 40 gives 200+10*8 = 280. Any quality outside 0 to 3 is priced 0.
	 */
	private int getEquipmentPrice(int quality,int level){
		switch(quality){
		case 0: return 40+level*2;
		case 1: return 60+level*3;
		case 2: return level <= 30 ? 80 +level*4 : 200+(level-30)*8;
		case 3: return level <= 30 ? 100 +level*5 : (level <= 60 ? 250 + (level-30)*10 :  550 + (level-60)*15);
		}
		
		return 0;
	}
}
