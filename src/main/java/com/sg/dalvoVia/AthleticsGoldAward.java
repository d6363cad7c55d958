/*
 * Adds the configured amount to the athletics gold held in the session user's cached extended data
 * and records the granted amount as event data. The description comes from the wrapped
 * AthleticsGold object.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.AthleticsGold;
import com.sg.db.entity.UserDataExtend;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * 竞技币奖励
 * 
 */
public class AthleticsGoldAward implements Award
{
    private AthleticsGold gold;
    
    /**
     * @param athleticsGold 竞技币金额
     */
    public AthleticsGoldAward(int athleticsGold)
    {
        gold = new AthleticsGold(athleticsGold);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserDataExtend userDataExtend = DataManager.getUserDataExtend(session);
        // The amount is added to the existing balance in the cached entity, so repeated grants
        // accumulate.
        userDataExtend.setAthleticsGold(userDataExtend.getAthleticsGold() + gold.getAthleticsGold());
        // The event carries only the amount granted, not the new balance.
        event.addEventData("athleticsGold", gold.getAthleticsGold());
        return toString();
    }

    @Override
    public String toString()
    {
        return gold.toString();
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
