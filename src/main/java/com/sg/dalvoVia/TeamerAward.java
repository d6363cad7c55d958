/*
 * Grants a teamer at a fixed level. If the player already has it unlocked, 10 fragments are given
 * instead. A record created by the fragment award, with unlocked 1, is switched to unlocked and
 * given the level.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.Teamer;
import com.sg.db.entity.UserTeamer;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**聚义奖励
 * 
 *
 */
public class TeamerAward implements Award {
	
	/**
	 * Fragments granted in place of a duplicate teamer; also the count used by toFragmentString.
	 */
	private final short fragment = 10;
	private Teamer teamer;
	
	public TeamerAward(int teamerId, int level) {
		teamer = new Teamer((byte) teamerId, level);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		Map<Byte, UserTeamer> map = DataManager.getUserTeamer(session);
		byte teamerId = teamer.getTeamerId();
		final byte level = (byte) teamer.getLevel();
		UserTeamer userTeamer = map.get(teamerId);
		if (userTeamer != null) {
			// already unlocked: convert to fragments
			if (userTeamer.getUnlocked() == 0) {
				int _amount = userTeamer.getFragment() + fragment;
				// Caps at Short.MAX_VALUE, so 32760 plus 10 becomes 32767.
				short amount = _amount > Short.MAX_VALUE ? Short.MAX_VALUE : (short) _amount;
				userTeamer.setFragment(amount);
				for (int i = 0; i < fragment; i++) {
					event.addEventData("fragment", teamerId);
				}
				return toFragmentString();
			} else {
				userTeamer.setUnlocked((byte)0);
				userTeamer.setLevel(level);
			}
		} else {
			userTeamer = new UserTeamer();
			userTeamer.setUserId(session.getUserId());
			userTeamer.setTeamerId(teamerId);
			userTeamer.setStar((byte)1);
			userTeamer.setUnlocked((byte)0);
			userTeamer.setLevel(level);
			map.put(teamerId, userTeamer);
		}
		event.addEventData("teamer", teamerId);
		return toString();
	}
	
	@Override
	public String toString() {
		return teamer.toString();
	}
	
	/**
	 * Describes the fragment payout returned when the teamer was already owned.
	 */
	public String toFragmentString() {
		return new Fragment(teamer.getTeamerId(), fragment).toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
}
