/*
 * Adds a fixed amount of one resource to the player's depot. It creates the depot entry on first
 * use and reports each unit as event data.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Resource;
import com.sg.db.entity.UserDepotResource;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class ResourceAward implements Award {
	
	private Resource resource;

	public ResourceAward(int resourceId, int amount) {
		resource = new Resource(resourceId, amount);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		Map<Short, UserDepotResource> map = DataManager.getUserDepotResource(session);
		short resourceId = (short) resource.getResourceId();
		// The map is keyed by the short id, so the lookup and the put must both use the cast
		// value.
		UserDepotResource userResource = map.get(resourceId);
		if (userResource == null) {
			userResource = new UserDepotResource();
			userResource.setUserId(session.getUserId());
			userResource.setRessourceId((short) resource.getResourceId());
			map.put(resourceId, userResource);
		}
		// Narrowed to short with no clamp.
		userResource.setAmount((short)(userResource.getAmount() + resource.getAmount()));
		// One "resource" entry per unit: an amount of 3 adds three entries.
		for (int i = 0; i < resource.getAmount(); i++) {
			event.addEventData("resource", resourceId);
		}
		return toString();
	}
	
	@Override
	public String toString() {
		return resource.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
}
