/*
 * Adds a fixed amount of VIP experience through Vip.addExpUpVipLevel. It then sends the session's
 * cached VIP record with the response and records the amount as event data.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.VipExp;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

/**Vip经验奖励
 * 
 *
 */
public class VipExpAward implements Award {
	
	private VipExp vipExp;
	
	public VipExpAward(int value) {
		vipExp = new VipExp(value);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		Vip.addExpUpVipLevel(session, vipExp.getValue());
		// Appended after the Vip call, so the response carries whatever state that call left in
		// the cached record.
		event.appendResponseEntity(DataManager.getUserVip(session));
		VipExp eventVipExp = (VipExp) vipExp.clone();
		event.addEventData("vipExp", eventVipExp.getValue());
		return eventVipExp.toString();
	}
	
	@Override
	public String toString() {
		return vipExp.toString();
	}

	@Override
	public boolean check(Session session) {
		return true;
	}
	
}
