/*
 * Adds hero fragments to the session user's cached teamer map. If the user has no teamer for the
 * hero id yet, one is created. The new fragment count is capped at the short maximum, and one
 * event entry is recorded per fragment.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.db.entity.UserTeamer;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 英雄碎片奖励
 * 
 */
public class FragmentAward implements Award
{
    private Fragment fragment;

    /**
     * @param type 英雄Id
     * @param amount 碎片数量
     */
    public FragmentAward(int type, int amount)
    {
        fragment = new Fragment(type, amount);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        Map<Byte, UserTeamer> map = DataManager.getUserTeamer(session);
        // The type is narrowed to byte because the teamer map is keyed by Byte. A type outside the
        // byte range would wrap to a different key.
        byte byteValue = (byte) fragment.getType();
        UserTeamer userTeamer = map.get(byteValue);
        // With no teamer yet, one is created at star 1 and marked unlocked before the fragments
        // are added. Granting fragments therefore also unlocks the hero.
        if (userTeamer == null)
        {
            userTeamer = new UserTeamer();
            userTeamer.setUserId(session.getUserId());
            userTeamer.setTeamerId(byteValue);
            userTeamer.setStar((byte) 1);
            userTeamer.setUnlocked((byte) 1);
            map.put(byteValue, userTeamer);
        }
        int fragmentNum = userTeamer.getFragment() + fragment.getAmount();
        // Clamps before the short cast. For example, 32700 existing plus 100 granted gives 32800,
        // which is stored as 32767.
        userTeamer.setFragment((short) (fragmentNum > 32767 ? 32767 : fragmentNum));
        // The event gets one entry per granted fragment, each carrying the hero id, even when
        // clamping kept some fragments from being stored.
        for (int i = 0; i < fragment.getAmount(); i++)
        {
            event.addEventData("fragment", byteValue);
        }
        return toString();
    }

    @Override
    public String toString()
    {
        return fragment.toString();
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
