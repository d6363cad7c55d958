/*
 * Adds a randomly drawn resource to the player's depot. getRandomResourceId picks a resource id
 * from the static resource table, weighted by probability1. getAward then finds or creates the
 * player's UserDepotResource and adds the template's amount. The constructor's argument becomes
 * the second Resource argument, the same slot that ResourceAward fills with its amount.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.RandomResource;
import com.sg.fenrato.data.Resource;
import com.sg.db.entity.StaticProbabilityResource;
import com.sg.db.entity.UserDepotResource;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

/**随机资源奖励
 * 
 *
 */
public class RandomResourceAward implements Award {
	
	private Random random;
	private RandomResource randomResource;
	/**
	 * Template cloned for each award; its id is 0 until the drawn id is set on the clone.
	 */
	private Resource resource;
	
	public RandomResourceAward(int type) {
		random = new Random();
		this.randomResource = new RandomResource(type);
		this.resource = new Resource(0, type);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		short resourceId = (short) getRandomResourceId(DataManager.getStaticProbabilityResource());
		Map<Short, UserDepotResource> map = DataManager.getUserDepotResource(session);
		UserDepotResource userResource = map.get(resourceId);
		// A first award of a resource creates the depot entry, starting from its default amount.
		if (userResource == null) {
			userResource = new UserDepotResource();
			userResource.setUserId(session.getUserId());
			userResource.setRessourceId(resourceId);
			map.put(resourceId, userResource);
		}
		// The sum is narrowed to short with no clamp, unlike the fragment awards.
		userResource.setAmount((short)(userResource.getAmount() + resource.getAmount()));
		Resource eventResource = (Resource) resource.clone();
		eventResource.setResourceId(resourceId);
		// Adds one "resource" entry per unit awarded.
		for (int i = 0; i < eventResource.getAmount(); i++) {
			event.addEventData("resource", resourceId);
		}
		return eventResource.toString();
	}

	/**
	 * Two passes over map.values(): the first totals the weights and the second stops where the
	 * running total passes a draw in [0, total). With weights 4 and 6, draws 0–3 pick the first
	 * entry and 4–9 the second.
	 */
	private int getRandomResourceId(Map<Short, StaticProbabilityResource> map) {
		int numMax = 0;
		for (StaticProbabilityResource staticRes : map.values()) {
			numMax += staticRes.getProbability1();
		}
		int num = random.nextInt(numMax);
		int total = 0;
		for (StaticProbabilityResource staticRes : map.values()) {
			total += staticRes.getProbability1();
			if (num < total) return staticRes.getResourceId();
		}
		return -1;
	}
	
	@Override
	public String toString() {
		return randomResource.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
}
