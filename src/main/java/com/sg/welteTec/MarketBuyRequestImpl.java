/*
 * Buys one of six market slots. The request is rejected when the index is outside 0 to 5 or the
 * market appeared six or more whole hours ago. It is also rejected when the slot's bit is already
 * set, when the slot's goods have no static entry, or when an equipment or resource item meets a
 * full depot. A short balance in the pay currency rejects it too. On success the goods are granted
 * as awards through the event, the reduced balance is stored, and the slot's bit is set.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.MarketBuyRequest;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;
import java.util.Map;

public class MarketBuyRequestImpl extends MarketBuyRequest{

	@Override
	public HandleResult requestHandle(long userId, int index) {
		int[] goods = new int[6];
		if(index < 0|| index > 5 ){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);// 重新登录
		}
		UserData userData = DataManager.getUserData(session);
		short depotLimit = userData.getDepotLimit();	//仓库容量
		int diamond = userData.getDiamond();
		int gold = userData.getGold();
		UserShop userShop = DataManager.getUserShop(session);
		byte buyStatus = userShop.getBuyStatus();
		
		Date now = new Date();
		Date appearTime = userShop.getAppearTime();
		// Hours are truncated before the check below: 5 h 59 min gives 5 and passes, while 6 h 0
		// min gives 6 and is rejected.
		long diff = now.getTime() - appearTime.getTime();
		
		//超过6小时
		if((int) (diff/(3600*1000) )>= 6){
			return error(ResponseState.ALREADY_LIMIT);
		}
		
		// One bit per slot: index 5 gives mask 32, so a buy status of 1 becomes 33.
		int status = 1<<index;
		if((buyStatus & status) != 0){
			return error(ResponseState.ALREADY_BOUGHT);
		}
		
		Map<Integer, StaticShopGoods> staticShopGoods = DataManager.getStaticShopGoods();
		
		goods[0]= userShop.getGoods0();
		goods[1]= userShop.getGoods1();
		goods[2]= userShop.getGoods2();
		goods[3]= userShop.getGoods3();
		goods[4]= userShop.getGoods4();
		goods[5]= userShop.getGoods5();
		StaticShopGoods shopGoods =staticShopGoods.get(goods[index]);
		
		if(shopGoods == null){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		RequestEvent requestEvent = new RequestEvent(session);
		
		byte type = shopGoods.getType(); 
		short id = shopGoods.getId();
		byte number = shopGoods.getNumber(); 
		byte payType = shopGoods.getPayType(); 
		int price = shopGoods.getPrice();
		
		// 仓库是否足够
		if (type < 2 && RequestUtil.isDepotFull(session, depotLimit)) {
			return error(ResponseState.DEPOT_FULL);
		}
		
		// 购买消耗和奖励次数
		if (payType == 0) {
			// payType 0 pays in gold and any other value in diamonds. gold and diamond are local
			// copies written back only at the end, so every earlier error return leaves the stored
			// balances unchanged.
			if (price > gold) {
				return error(ResponseState.GOLD_NOT_ENOUGH);// 没有足够的金币
			}
			gold -= price;
			
			requestEvent.addEventData("gold", price);
		} else {
			if (price > diamond) {
				return error(ResponseState.DIAMOND_NOT_ENOUGH);// 没有足够的钻石
			}
			diamond -= price;
			requestEvent.addEventData("diamond", price);
		}
		
		Award.MultiAward multiAward = new Award.MultiAward();
		if (type == 0) {//装备
			// Equipment and resources are added as number separate single awards, while types 2, 3
			// and 6 get one award carrying the count.
			for (int i = 0; i < number; i++) {
				multiAward.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[]{ id+"","0","1" }));
			}
		} else if (type == 1) {//资源
			for (int i = 0; i < number; i++) {
				multiAward.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[]{ id+"","0" }));
			}
		} else if (type == 2 || type == 3 || type == 6) {// 按数量发放的商品
			multiAward.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[]{ id+"", number+""}));
		} else{
			// An unknown type returns here after only the local balance copy was reduced, so
			// nothing is charged.
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		//更新市场状态
		byte state = (byte)(buyStatus| status);
		
		// Awards are granted before the balance and buy status are stored.
		String[] res = multiAward.getAwards(requestEvent);
		
		//更新货币
		userData.setGold(gold);
		userData.setDiamond(diamond);
		//更新市场
		userShop.setBuyStatus(state);
		return success(requestEvent, res,userData.toString());
	}
	
}
