/*
 * Adds the configured number of diamonds to the session user's cached user data and records the
 * granted amount as event data. The description comes from the wrapped Diamond object.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Diamond;
import com.sg.db.entity.UserData;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * 钻石奖励
 * 
 */
public class DiamondAward implements Award
{
    private Diamond diamond;
    
    /**
     * @param diamon 钻石数量
     */
    public DiamondAward(int diamon)
    {
        diamond = new Diamond(diamon);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserData userData = DataManager.getUserData(session);
        // The amount is added to the existing balance, so repeated grants accumulate.
        userData.setDiamond(userData.getDiamond() + diamond.getDiamon());
        event.addEventData("diamond", diamond.getDiamon());
        return toString();
    }

    @Override
    public String toString()
    {
        return diamond.toString();
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
