/*
 * Grants an activity prop only by reporting it through the request's event data. No cached user
 * entity is read or changed here.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.ActivityProp;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;

/**
 * 活动道具奖励
 * 
 */
public class ActivityPropAward implements Award
{
    private ActivityProp activityProp;
    
    public ActivityPropAward(int type, int amount)
    {
        activityProp = new ActivityProp(type, amount);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        // Adds one "activityProp" entry per unit, each carrying the type. For example, type 2 with
        // amount 3 adds the value 2 three times.
        for (int i = 0; i < activityProp.getAmount(); i++)
        {
            event.addEventData("activityProp", activityProp.getType());
        }
        return toString();
    }

    @Override
    public String toString()
    {
        return activityProp.toString();
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
