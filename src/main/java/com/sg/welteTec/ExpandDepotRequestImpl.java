/*
 * Buys one warehouse expansion with diamonds. The user's depot limit grows by ADD_CAPACITY and
 * NEED_DIAMOND is deducted, as long as the current limit is below MAX_CAPACITY and the diamond
 * balance covers the cost.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.netEngine.request.ExpandDepotRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class ExpandDepotRequestImpl extends ExpandDepotRequest{

	private final int NEED_DIAMOND = 50; // 一次扩充所需的钻石
	private final int ADD_CAPACITY = 10; // 一次扩充增加的个数
	private final int MAX_CAPACITY = 400; // 最大容量

	@Override
	public HandleResult requestHandle(long userId) {
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		UserData userData = DataManager.getUserData(session);
		int oldCapacity = userData.getDepotLimit();
		// Capacity is checked before diamonds, so a full warehouse reports ALREADY_LIMIT even when
		// the user is also short of diamonds.
		if (oldCapacity >= MAX_CAPACITY) {
			RequestUtil.logD("GetseverdatRequestImpl.requestHandle() 仓库容量已经最大，不可扩容");
			return error(ResponseState.ALREADY_LIMIT); // 仓库数量已经达到最大
		}
		int oldDiamond = userData.getDiamond();
		if (oldDiamond < NEED_DIAMOND) {
			RequestUtil.logD("GetseverdatRequestImpl.requestHandle() 宝石不够" + userData.getDiamond());
			return error(ResponseState.DIAMOND_NOT_ENOUGH); // 钻石不足
		}
		// Example: a limit of 390 with 60 diamonds becomes a limit of 400 with 10 diamonds, and a
		// further request stops at the capacity check.
		int newCapacity = oldCapacity + ADD_CAPACITY;
		userData.setDepotLimit((short) newCapacity);
		userData.setDiamond(oldDiamond - NEED_DIAMOND);
		
		RequestEvent requestEvent = new RequestEvent(session);
		// The event records the diamonds spent, not the remaining balance.
		requestEvent.addEventData("diamond", NEED_DIAMOND);
		return success(requestEvent, userData.toString());
	}

}
