/*
 * Adds keys to the session user's cached story data. The total is capped at the short maximum, and
 * the granted amount is reported as event data. The description comes from the wrapped Key object.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Key;
import com.sg.db.entity.UserStory;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * 钥匙卡牌奖励
 * 
 */
public class KeyAward implements Award
{
    private Key key;
    
    /**
     * @param amount 钥匙数量
     */
    public KeyAward(int amount)
    {
        key = new Key(amount);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserStory userStory = DataManager.getUserStory(session);
        int amount = userStory.getKeyAmount();
        amount += key.getAmount();
        // Caps the total so the short cast cannot wrap. For example, a stored 32767 plus 5 stays
        // 32767.
        if(amount > 32767)
            amount = 32767;
        userStory.setKeyAmount((short) amount);
        // The event reports the configured amount regardless of whether clamping reduced what was
        // stored.
        event.addEventData("key", key.getAmount());
        return toString();
    }

    @Override
    public String toString()
    {
        return key.toString();
    }
    
	@Override
	public boolean check(Session session) {
		return true;
	}
}
