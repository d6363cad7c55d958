/*
 * Exchanges a player's diamonds for gold. It finds the session and the static exchange row by id,
 * checks only the diamond balance, then credits the row's gold plus a VIP bonus and debits the
 * row's diamonds. The event records diamonds spent and gold gained, and the response carries the
 * updated user data.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticGoldExchange;
import com.sg.db.entity.UserData;
import com.sg.netEngine.request.BuyGoldRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

/**
 * 购买金币
 */

public class BuyGoldRequestImpl extends BuyGoldRequest {

	@Override
	public HandleResult requestHandle(long userId, byte goldExchangeId) {
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		UserData userData = (UserData) userSession.getEntity(UserData.class);
		// The exchange id picks a row from the static exchange table; an unknown id is refused
		// before any balance is read or changed.
		StaticGoldExchange goldExchange = DataManager.getStaticGoldExchange().get(goldExchangeId);
		if (goldExchange == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		int gold = userData.getGold();
		int diamond = userData.getDiamond();
		int costGold = goldExchange.getGold();
		int costDiamond = goldExchange.getDiamond();
		if (diamond < costDiamond) {
			return error(ResponseState.DIAMOND_NOT_ENOUGH);
		}
		// The VIP value is used as a percentage of the row's gold, and integer division truncates
		// it: with 15 and 1000 the bonus is 150, so 1150 gold is credited.
		int goldExtra = Vip.getExchangeGoldExtra(userSession) * costGold / 100;
		int gainGold = costGold + goldExtra;
		userData.setGold(gold + gainGold);
		userData.setDiamond(diamond - costDiamond);
		RequestEvent event = new RequestEvent(userSession);
		event.addEventData("diamond", costDiamond);
		event.addEventData("gold", gainGold);
		return success(event, userData.toString());
	}
}
