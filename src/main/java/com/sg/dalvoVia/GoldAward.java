/*
 * Adds the configured game currency to the session user's cached user data and records the granted
 * amount as event data. The description comes from the wrapped Gold object.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Gold;
import com.sg.db.entity.UserData;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * 游戏币奖励
 * 
 */
public class GoldAward implements Award
{
    private Gold gold;
    
    /**
     * @param gold 游戏币
     */
    public GoldAward(int gold)
    {
        this.gold = new Gold(gold);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserData userData = DataManager.getUserData(session);
        // The amount is added to the current balance, so repeated grants accumulate in the cached
        // entity.
        userData.setGold(userData.getGold() + gold.getGold());
        event.addEventData("gold", gold.getGold());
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
