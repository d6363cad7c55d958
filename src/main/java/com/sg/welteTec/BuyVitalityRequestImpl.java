/*
 * Sells a fixed 100 vitality for 50 diamonds, limited to a VIP-based number of purchases per day.
 * The method checks the daily count, refreshes vitality, checks the VIP vitality cap and the
 * diamond balance, then raises vitality up to the cap. It resets the vitality timestamp, debits
 * diamonds and increments the day counter, returning the user data and day statistics.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.netEngine.request.BuyVitalityRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Date;

/**
 * 购买体力
 */
public class BuyVitalityRequestImpl extends BuyVitalityRequest {

	private final int DIAMOND = 50;

	private final int VITALITY = 100;

	@Override
	public HandleResult requestHandle(long userId) {
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		UserData userData = DataManager.getUserData(userSession);
		UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(userSession);
		short vitalityLimit = Vip.getUserVitalityMax(userSession);
		int limit = Vip.getBuyVitalityCountLimit(userSession);
		int count = userDayStatistics.getBuyVitality();

		// The daily count is checked before the refresh, so a player who has used up their
		// purchases is refused without the refresh running.
		if (count >= limit) {
			return error(ResponseState.COUNT_USED_UP);
		}
		// The refresh runs before vitality is read, so the cap check and the addition use the
		// value it leaves.
		RequestUtil.refurbishVitality(userSession);
		int vitality = userData.getVitality();
		int diamond = userData.getDiamond();

		if (vitality >= vitalityLimit) {
			return error(ResponseState.ALREADY_LIMIT);
		}
		if (diamond < DIAMOND) {
			return error(ResponseState.DIAMOND_NOT_ENOUGH);
		}
		vitality += VITALITY;

		// The result is clamped to the cap: with cap 150 and vitality 120, adding 100 gives 220,
		// which is stored as 150.
		vitality = vitality > vitalityLimit ? vitalityLimit : vitality;
		diamond -= DIAMOND;
		count += 1;
		userData.setVitalityTime(new Date());
		userData.setVitality((short) vitality);
		userData.setDiamond(diamond);
		// The counter is stored as a byte, so the daily count is kept in byte range.
		userDayStatistics.setBuyVitality((byte) count);
		RequestEvent requestEvent = new RequestEvent(userSession);
		requestEvent.addEventData("diamond", DIAMOND);
		requestEvent.addEventData("vitality", vitalityLimit);
		return success(requestEvent, userData.toString(), userDayStatistics.toString());
	}

}
