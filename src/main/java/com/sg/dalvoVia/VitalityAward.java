/*
 * Adds a fixed amount of vitality to the player's data, capped at the VIP-dependent maximum from
 * Vip.getUserVitalityMax.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Vitality;
import com.sg.db.entity.UserData;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

public class VitalityAward implements Award {
	
	private Vitality vitality;
	
	public VitalityAward(int amount) {
		vitality = new Vitality(amount);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserData userData = DataManager.getUserData(session);
		// Clamped to the maximum: 100 plus 20 with a cap of 110 stores 110.
		userData.setVitality((short)Math.min((short)(userData.getVitality() + vitality.getAmount()), 
				Vip.getUserVitalityMax(session)));
		// Reports the configured amount even when the cap added less.
		event.addEventData("vitality", vitality.getAmount());
		return toString();
	}
	
	@Override
	public String toString() {
		return vitality.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}

}
