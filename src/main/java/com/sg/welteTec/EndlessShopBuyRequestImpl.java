/*
 * Buys one of six endless-shop slots with athletics currency. Each slot can be bought once,
 * tracked by one bit per slot in the shop's buy status. The slot's goods id is resolved to a
 * static goods entry whose type decides the depot check and how the award is built. Currency and
 * buy status are written only after the award has been built, so every rejection leaves the shop
 * and balance unchanged.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserShopEndless;
import com.sg.netEngine.request.EndlessShopBuyRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EndlessShopBuyRequestImpl extends EndlessShopBuyRequest {

	@Override
	public HandleResult requestHandle(long userId, int index) {
		/* index 0-5 */
		final int[] gif2017Sell = new int[6];
		if (index < 0 || index > 5) {
			return error(ResponseState.REQUEST_PARAMS_ERROR); //参数错误
		}
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		final UserData data = DataManager.getUserData(session);
		final UserDataExtend userDataExtend = DataManager.getUserDataExtend(session);
		
		
		final short depotLimit = data.getDepotLimit();
		final int athleticsGold = userDataExtend.getAthleticsGold();
		final UserShopEndless us = DataManager.getUserShopEndless(session);
		final byte buyStatus = us.getBuyStatus();
		// Bit for this slot: index 3 gives 8, and the purchase is refused if that bit is already
		// set.
		final int i = 1<<index;
		if ((buyStatus & i) != 0) {
			return error(ResponseState.ALREADY_BOUGHT);    //已售买
		}
		
		final Map<Integer, StaticShopEndlessGoods> shopGoodsMap = DataManager.getStaticShopEndlessGoods();
		gif2017Sell[0] = us.getGoods0();
		gif2017Sell[1] = us.getGoods1();
		gif2017Sell[2] = us.getGoods2();
		gif2017Sell[3] = us.getGoods3();
		gif2017Sell[4] = us.getGoods4();
		gif2017Sell[5] = us.getGoods5();
		final StaticShopEndlessGoods sageb = shopGoodsMap.get(gif2017Sell[index]);
		if (sageb==null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);	
		}
		
		RequestEvent event = new RequestEvent(session);
		byte type = sageb.getType();
		short typeId = sageb.getId();
		byte typeNumber = sageb.getNumber();
		int price = sageb.getPrice();
		// Types 0, 1 and 8 add entries to the depot, so a full depot rejects them. Types 3 and 5
		// skip this check.
		if (type<2||type==8) {
			if (RequestUtil.isDepotFull(session,depotLimit)) {
				return error(ResponseState.DEPOT_FULL);   //仓库已满
			}
		}
		
		if(price>athleticsGold) {
			return error(ResponseState.ATHLETICS_NOT_ENOUGH); 
		}
		

		final int athleticsGoldAne = athleticsGold - price;
		event.addEventData("athleticsGold", price);
		
		Award.MultiAward awards = new Award.MultiAward();
		switch (type) {
		case 0:
			// Types 0, 1 and 8 add typeNumber separate single awards, while types 3 and 5 add one
			// award carrying the count.
			for (int j = 0; j < typeNumber; j++) {
				awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), 
						new String[] { typeId+"", "0", "1" }));
			}
			break;
		case 1:
			for (int j = 0; j < typeNumber; j++) {
				awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[]{typeId+"","0",}));
			}
			break;
		case 3:
			awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[]{typeId+"",typeNumber+""}));
			break;
		case 5:
			awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[]{typeNumber+""}));
			break;
		case 8:
			for (int j = 0; j < typeNumber; j++) {
				awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(type),new String[]{typeId+"","-1","1","0"}));
			}
			break;
		// Unknown types are rejected here, before any currency is spent or the slot is marked.
		default:
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		
		// Setting the bit marks the slot as sold.
		final byte buyStatusAne = (byte) (buyStatus | i);
		final String[] award = awards.getAwards(event);
		
		us.setBuyStatus(buyStatusAne);
		userDataExtend.setAthleticsGold(athleticsGoldAne);
		return success(event, award, userDataExtend.toString());
	}

}
