/*
 * Buys a team member with diamonds. An existing record whose unlocked flag is 0 counts as already
 * owned. Otherwise the static price is checked. A missing record is then created with star 1 and
 * put into the session's teamer map. The record is set to level 1 and unlocked 0 before the price
 * is deducted. The event records the diamonds spent, and the response carries the updated
 * UserData.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserTeamer;
import com.sg.netEngine.request.GetTeamerRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class GetTeamerRequestImpl extends GetTeamerRequest {

	@Override
	public HandleResult requestHandle(long userId, byte teamerId) {
		UserSession session = SessionManager.getSession(userId);
		if (null == session) {
			return error(ResponseState.RE_LOGION);
		}
		UserData entity = (UserData) session.getEntity(UserData.class);
		Map<Byte, UserTeamer> userTeamer = DataManager.getUserTeamer(session);
		UserTeamer userTeamer2 = userTeamer.get(teamerId);
		// A record that exists with a non-zero unlocked flag falls through and is bought like a
		// new one, keeping its star but resetting its level to 1.
		if(userTeamer2 != null&&userTeamer2.getUnlocked() == 0){
			RequestUtil.logD("GetTeamerRequestImpl.队友已存在，无需重复购买！");
			return error(ResponseState.ALREADY_BOUGHT);
		}
		StaticTeamer staticTeamer = DataManager.getStaticTeamer().get(teamerId);
		if (null == staticTeamer) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		if (entity.getDiamond() < staticTeamer.getPrice()) {
			return error(ResponseState.DIAMOND_NOT_ENOUGH);
		}
		
		if(userTeamer2 == null){
			userTeamer2 = new UserTeamer();
			userTeamer2.setUserId(entity.getUserId());
			userTeamer2.setStar((byte)1);
			userTeamer2.setTeamerId(teamerId);
			userTeamer.put(teamerId, userTeamer2);
		}
		userTeamer2.setLevel((byte)1);
		userTeamer2.setUnlocked((byte) 0);
		entity.setDiamond(entity.getDiamond()-staticTeamer.getPrice());
		
		RequestEvent requestEvent = new RequestEvent(session);
		requestEvent.addEventData("diamond", staticTeamer.getPrice());
		return success(requestEvent,entity.toString());
	}

}
