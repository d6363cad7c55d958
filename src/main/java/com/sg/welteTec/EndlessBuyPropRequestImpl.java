/*
 * Buys one endless-mode goods entry chosen by type. The static entry supplies the price and
 * whether it is paid in gold (payType 0) or diamonds. The balance is checked and reduced, and a
 * bless value is chosen: random for type 0, 1 for types 1 to 5. The new balances are written
 * before EndlessGoodsAward applies the item to the event. The response carries the user's endless
 * goods and user data.
 */
package com.sg.welteTec;

import com.sg.dalvoVia.EndlessGoodsAward;
import com.sg.db.entity.StaticEndlessGoodsInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserTaskProgress;
import com.sg.netEngine.request.EndlessBuyPropRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessBuyPropRequestImpl extends EndlessBuyPropRequest{

	@Override
	public HandleResult requestHandle(long userId, short type) {
		UserSession session = SessionManager.getSession(userId);
		if(session == null)
			return error(ResponseState.USER_NOT_EXIST);
		
		UserData userData = DataManager.getUserData(session);
		int gold = userData.getGold();
		int diamond = userData.getDiamond();
		
		// The short type is widened to int to match the key type of the static table.
		StaticEndlessGoodsInfo staticEndlessGoodsInfo = DataManager.getStaticEndlessGoodsInfo().get((int)type);
		if(staticEndlessGoodsInfo == null)
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		
		RequestEvent event = new RequestEvent(session);
		byte payType = staticEndlessGoodsInfo.getPayType();
		int price = staticEndlessGoodsInfo.getPrice();
		//检测是否是第一次购买
		UserTaskProgress userTaskProgress = DataManager.getUserTaskProgress(session).get((short)4019);
		// When type 0 is bought and there is no task-progress entry under key 4019, the price is
		// first credited and then deducted, so the balance ends unchanged. For example, gold 0 and
		// price 100 become 100, then 0. The event still records the price.
		if(type == 0 && userTaskProgress == null){
			if(payType == 0) gold += price; else diamond += price;
			}
		if(payType == 0){ //金币
			if(price > gold)
				return error(ResponseState.GOLD_NOT_ENOUGH);	
			gold -= price;
			event.addEventData("gold", price);
		}else{ //钻石
			if(price > diamond)
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
			diamond -= price;
			event.addEventData("diamond", price);
		}
		
		//祝福类型，类型0时随机
		short bless = 1;
		// The type is validated here, after the balance check. Because balances are written only
		// below, an unlisted type still returns an error without changing the user.
		switch(type){
		case 0:
		     bless = RequestUtil.randomBless();
			 break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		     break;
		default:
			 return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		EndlessGoodsAward endlessGoodsAward = new EndlessGoodsAward(type,bless);
		// Balances are stored before the award runs, so the award starts from the state after
		// payment.
		userData.setGold(gold);
		userData.setDiamond(diamond);
		endlessGoodsAward.getAward(event);
		UserEndlessGoods goods = DataManager.getUserEndlessGoods(session);
		RequestUtil.logD("EndlessBuyPropRequestImpl.requestHandle() " + userData.getUserId() + " " + type);
		return success(event, goods.toString(),userData.toString());
	}

}
