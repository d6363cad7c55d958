/*
 * Puts a new core entry into the session user's cached depot under a fresh increment id, then
 * reports the core id as event data. It returns a description carrying that id and the effective
 * level. The award's own Core acts as a template and is never modified by a grant.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Core;
import com.sg.db.entity.UserDepotCore;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 天赋奖励
 * 
 */
public class CoreAward implements Award
{
    private Core core;

    public CoreAward(int coreId, int amount, int level, int quality)
    {
        core = new Core((short) coreId, amount, (byte) level, (byte) quality);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        // Every grant takes a new increment id, so granting the same award twice creates two
        // separate depot entries.
        int incrementId = DataManager.getUserIncrement(session);
        
        // 增加背包天赋
        UserDepotCore depotCore = new UserDepotCore();
        depotCore.setUserId(session.getUserId());
        depotCore.setIncrementId(incrementId);
        depotCore.setCoreId(core.getCoreId());
        byte level = core.getLevel();
        // The level is raised to at least quality × 20. For example, quality 2 with level 5
        // becomes level 40, while level 50 stays 50. The result is cast to byte.
        if(level < core.getQuality() * 20){
        	level = (byte) (core.getQuality() * 20);
        }
        depotCore.setLevel(level);
        depotCore.setQuality(core.getQuality());
        Map<Integer, UserDepotCore> map = DataManager.getUserDepotCore(session);
        map.put(incrementId, depotCore);

        event.addEventData("core", core.getCoreId());
        // A clone carries the per-grant increment id and level, so the shared template stays
        // unchanged. The returned string therefore differs from toString(), which describes only
        // the template.
        Core cloneCore = (Core) core.clone();
        cloneCore.setIncrementId(incrementId);
        cloneCore.setLevel(level);
        return cloneCore.toString();
    }

    @Override
    public String toString()
    {
        return core.toString();
    }

    @Override
    public boolean check(Session session) {
        return true;
    }
}
