/*
 * Adds cards to the session user's cached story data. The count is capped at the short maximum,
 * and the granted amount is reported as event data.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Card;
import com.sg.db.entity.UserStory;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * 体力卡牌奖励
 * 
 */
public class CardAward implements Award
{
    private Card card;
    
    /**
     * @param cardNum 卡牌数
     */
    public CardAward(int cardNum)
    {
        card = new Card(cardNum);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserStory userStory = DataManager.getUserStory(session);
        int amount = userStory.getCardAmount();
        amount += card.getAmount();
        // Caps the total so the short cast cannot wrap. For example, a stored 32760 plus 10 gives
        // 32770, which is clamped to 32767.
        if(amount > 32767)
            amount = 32767;
        userStory.setCardAmount((short) amount);
        // The event reports the configured amount even when clamping meant fewer cards were
        // actually added.
        event.addEventData("card", card.getAmount());
        return toString();
    }

    @Override
    public String toString()
    {
        return card.toString();
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
