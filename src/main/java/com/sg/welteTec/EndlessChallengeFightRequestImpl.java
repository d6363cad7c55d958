/*
 * Checks whether the user may start an endless challenge. It refreshes vitality, requires 10
 * vitality when id is 0 and 5 otherwise, and rejects the request when the depot is full. It
 * returns the goods and user data without deducting anything.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.netEngine.request.EndlessChallengeFightRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessChallengeFightRequestImpl extends EndlessChallengeFightRequest{

	
	/**
	 * These are the same costs that EndlessChallengeResultRequestImpl checks and deducts when the
	 * challenge is settled.
	 */
	private final int VITALITY_ONE = 10;
	private final int VITALITY_OTHER = 5;

	@Override
	public HandleResult requestHandle(long userId,int id) {
		UserSession session = SessionManager.getSession(userId);
		if(session == null){
			return error(ResponseState.RE_LOGION);
		}
		
		if(id < 0){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		// Vitality is refreshed before it is read, so points regained since the last request count
		// toward the requirement.
		RequestUtil.refurbishVitality(session);
		UserData userData = DataManager.getUserData(session);
		int needVitality = (id == 0) ? VITALITY_ONE : VITALITY_OTHER;
		if(userData.getVitality() < needVitality){
			RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
			return error(ResponseState.VITALITY_ENOUGH);
		}
		
		//检测仓库是否可以装备更多装备
		int count = userData.getDepotLimit();
		// A full depot blocks the start, because the fight can award equipment.
		if(RequestUtil.isDepotFull(session, count)){
			return error(ResponseState.DEPOT_FULL);			
		}

		UserEndlessGoods goods = DataManager.getUserEndlessGoods(session);

		RequestEvent event = new RequestEvent(session);
		return success(event, goods.toString(),userData.toString());
	}

}
