/*
 * Adds the configured amount to the session user's active value in the cached user entity and
 * appends that entity to the response. The award description returned to the caller is the wrapped
 * Achievement's string form.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Achievement;
import com.sg.db.entity.UserActive;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class AchievementAward implements Award
{
    private Achievement achievement;
    
    public AchievementAward(int amount)
    {
        achievement = new Achievement(amount);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        UserActive userActive = DataManager.getUserActive(session);
        // The sum is cast to short before it is stored. The whole updated entity is appended to
        // the response, so the client receives the new total rather than just the granted amount.
        userActive.setActiveValue((short) (userActive.getActiveValue() + achievement.getAmount()));
        event.appendResponseEntity(userActive);
        return toString();
    }

    @Override
    public String toString()
    {
        return achievement.toString();
    }

	/**
	 * There is no precondition, so this award can always be granted.
	 */
	@Override
	public boolean check(Session session) {
		return true;
	}
}
