/*
 * Grants one randomly chosen equipment item. getAward reads the player's VIP level and the static
 * probability table from DataManager, then draws an id with getRandomEquipmentId. It stores a new
 * depot entry under a fresh increment id and records the id as event data. The constructor's type
 * selects which weight column getProbability uses.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Equipment;
import com.sg.fenrato.data.RandomEquipment;
import com.sg.db.entity.StaticProbabilityEquipment;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

/**随机装备奖励
 * 
 *
 */
public class RandomEquipmentAward implements Award {
	
	private Random random;
	private RandomEquipment randomEquipment;
	private Equipment equipment;
	/**
	 * Selects the weight column: 0, 1 or 2. Any other value gives every entry weight zero.
	 */
	private int type;

	public RandomEquipmentAward(int type) {
		random = new Random();
		this.randomEquipment = new RandomEquipment(type);
		this.equipment = new Equipment(-1, -1, 1);
		this.type = type;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		// The increment id keys the new depot entry, so each award adds a separate item rather
		// than stacking.
		int equipIncrementId = DataManager.getUserIncrement(session);
		byte vipLevel = DataManager.getUserVip(session).getVipLevel();
		Map<Short, StaticProbabilityEquipment> map = DataManager.getStaticProbabilityEquipment();
		int equipId = getRandomEquipmentId(map, vipLevel);
		if (equipId == -1) System.err.println("error random equip! " + map);
		UserDepotEquipment userEquipment = new UserDepotEquipment();
		userEquipment.setUserId(session.getUserId());
		userEquipment.setEquipmentId((short)equipId);
		userEquipment.setIncrementId(equipIncrementId);
		DataManager.getUserDepotEquipment(session).put(equipIncrementId, userEquipment);
		// The constructor's template is cloned so the shared field keeps its placeholder ids
		// across calls.
		Equipment eventDataEquipment = (Equipment)equipment.clone();
		eventDataEquipment.setEquipId((short)equipId);
		eventDataEquipment.setIncrementId(equipIncrementId);
		event.addEventData("equipment", eventDataEquipment.getEquipId());
		return eventDataEquipment.toString();
	}
	
	/**
	 * Weighted draw: sums all weights, picks a number in [0, sum), then walks the same values
	 * until the running total exceeds it. With weights 5, 3 and 2 the sum is 10, and a draw of 6
	 * passes 5 and stops at 8, choosing the second entry. The sum must be positive, because
	 * nextInt rejects zero.
	 */
	private int getRandomEquipmentId(Map<Short, StaticProbabilityEquipment> map, int vipLevel) {
		int numMax = 0;
		for (StaticProbabilityEquipment equipment : map.values()) {
			numMax += getProbability(equipment, vipLevel);
		}
		int num = random.nextInt(numMax);
		int total = 0;
		for (StaticProbabilityEquipment equipment : map.values()) {
			total += getProbability(equipment, vipLevel);
			if (num < total) return equipment.getEquipmentId();
		}
		return -1;
	}
	
	/**
	 * For type 0, VIP level 0 uses the normal column and any other level uses the VIP column.
	 */
	private int getProbability(StaticProbabilityEquipment equipment, int vipLevel) {
		switch (type) {
			case 0 : return vipLevel == 0 ? (int) equipment.getProbability1() : (int) equipment.getProbability1Vip();
			case 1 : return equipment.getProbability2();
			case 2 : return equipment.getProbability3();
		}
		return 0;
	}

	@Override
	public String toString() {
		return randomEquipment.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}

}
