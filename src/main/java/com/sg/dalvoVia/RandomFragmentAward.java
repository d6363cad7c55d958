/*
 * Adds fragments of one randomly drawn teamer. getRandomFragmentId picks an id from the static
 * fragment table, weighted by probability1. getAward then finds or creates the player's UserTeamer
 * record and raises its fragment count. The per-award amount comes from the Fragment template
 * built in the constructor.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.RandomFragment;
import com.sg.db.entity.StaticProbabilityFragment;
import com.sg.db.entity.UserTeamer;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

/**碎片奖励
 * 
 *
 */
public class RandomFragmentAward implements Award {
	
	private Random random;
	private RandomFragment randomFragment;
	/**
	 * Template whose amount is added on every award; it is cloned for the returned description so
	 * it stays unchanged.
	 */
	private Fragment fragment;
	
	public RandomFragmentAward(int type) {
		random = new Random();
		this.randomFragment = new RandomFragment(type);
		this.fragment = new Fragment(-1, type);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		byte fragmentId = (byte) getRandomFragmentId(DataManager.getStaticProbabilityFragment());
		
		Map<Byte, UserTeamer> map = DataManager.getUserTeamer(session);
		UserTeamer teamer = map.get(fragmentId);
		// A player without this teamer gets a record with star 1 and unlocked set to 1, so
		// fragments can be held before the teamer itself; TeamerAward later flips unlocked to 0.
		if (teamer == null) {
			teamer = new UserTeamer();
			teamer.setUserId(session.getUserId());
			teamer.setTeamerId(fragmentId);
			teamer.setStar((byte)1);
			teamer.setUnlocked((byte)1);
			map.put(fragmentId, teamer);
		}
		int _amount = teamer.getFragment() + fragment.getAmount();
		// Caps the count at Short.MAX_VALUE instead of wrapping: 32760 plus 10 is stored as 32767.
		short amount = _amount > Short.MAX_VALUE ? Short.MAX_VALUE : (short) _amount;
		teamer.setFragment(amount);
		Fragment eventFragment = (Fragment) fragment.clone();
		eventFragment.setType(fragmentId);
		// One "fragment" entry is added per unit, so an amount of 3 yields three identical
		// entries.
		for (int i = 0; i < eventFragment.getAmount(); i++) {
			event.addEventData("fragment", fragmentId);
		}
		return eventFragment.toString();
	}

	/**
	 * Same cumulative-weight draw as the equipment award. The weights must sum to a positive value
	 * for nextInt.
	 */
	private int getRandomFragmentId(Map<Short, StaticProbabilityFragment> map) {
		int numMax = 0;
		for (StaticProbabilityFragment staticRes : map.values()) {
			numMax += staticRes.getProbability1();
		}
		int num = random.nextInt(numMax);
		int total = 0;
		for (StaticProbabilityFragment staticRes : map.values()) {
			total += staticRes.getProbability1();
			if (num < total) return staticRes.getFragmentId();
		}
		return -1;
	}
	
	@Override
	public String toString() {
		return randomFragment.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
}
