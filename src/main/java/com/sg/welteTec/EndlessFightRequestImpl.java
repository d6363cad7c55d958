/*
 * Checks whether the user may start a normal endless fight. It refreshes vitality, requires it to
 * be above zero and rejects the request when the depot is full. It then returns the endless goods
 * and user data without deducting anything.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.netEngine.request.EndlessFightRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessFightRequestImpl extends EndlessFightRequest{

	@Override
	public HandleResult requestHandle(long userId) {
		UserSession session = SessionManager.getSession(userId);
		if(session == null)
			return error(ResponseState.USER_NOT_EXIST);
		UserData userData = DataManager.getUserData(session);
		
		RequestUtil.refurbishVitality(session);

		// Any positive vitality is enough here, unlike the challenge check, which needs 10 or 5.
		if(userData.getVitality() <= 0){
			RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
			return error(ResponseState.VITALITY_ENOUGH);
		}
		
		//检测仓库是否可以装备更多装备
		int count = userData.getDepotLimit();
		// A full depot blocks the fight, because the fight can award equipment.
		if(RequestUtil.isDepotFull(session, count)){
			return error(ResponseState.DEPOT_FULL);			
		}

		UserEndlessGoods goods = DataManager.getUserEndlessGoods(session);

		RequestEvent event = new RequestEvent(session);
		return success(event, goods.toString(),userData.toString());
	}

}
