/*
 * Tests Vip's level cap, its privilege lookups and its experience-driven level-ups. Setup fills
 * the static tables through DataManager.setSystemCache and puts a UserVip into a fresh
 * UserSession. Each Vip call then reads both of these.
 */
package com.sg.synerel;

import static org.junit.Assert.assertEquals;

import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticVipLevel;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.UserVip;
import com.sg.db.util.EntityHandle;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class VipTest {
	private UserSession session;
	private UserVip vip;

	@Before
	public void setUp() {
		// Each static entity class maps to its rows by id.
		Map<Class<? extends EntityHandle>, Object> tables = new HashMap<Class<? extends EntityHandle>, Object>();
		StaticGameProperty limit = new StaticGameProperty();
		// Property 23 holds the level cap, 12.
		limit.setPropertyId(23);
		limit.setValue(12);
		tables.put(StaticGameProperty.class, map(23, limit));
		StaticVipLimitUp vip12 = new StaticVipLimitUp();
		vip12.setVitality(180);
		tables.put(StaticVipLimitUp.class, map(12, vip12));
		Map<Integer, StaticVipLevel> levels = new HashMap<Integer, StaticVipLevel>();
		// Experience needed for levels 0, 1 and 2.
		int[] needs = { 0, 100, 300 };
		for (int i = 0; i < needs.length; i++) {
			StaticVipLevel level = new StaticVipLevel();
			level.setLevel(i);
			level.setNeedExp(needs[i]);
			levels.put(i, level);
		}
		tables.put(StaticVipLevel.class, levels);
		// Vip reads the static tables from this shared cache.
		DataManager.setSystemCache(tables);
		session = new UserSession();
		vip = new UserVip();
		session.putEntity(UserVip.class, vip);
	}

	/** Privileges come from the level capped by game property 23, or are the defaults where the table has no row. */
	@Test
	public void privilegesOfTheCappedLevelOrDefaults() {
		// 15 is over the cap of 12, so the row used is level 12, with vitality 180.
		vip.setVipLevel((byte) 15);
		assertEquals(12, Vip.getVipLevel(session));
		assertEquals(180, Vip.getUserVitalityMax(session));

		vip.setVipLevel((byte) 3);
		// StaticVipLimitUp has no row for level 3, so both values here are the defaults.
		assertEquals(100, Vip.getUserVitalityMax(session));
		assertEquals(3, Vip.getBuyVitalityCountLimit(session));
	}

	/** Experience adds up and the level is the highest whose needed experience it reaches; recharges count 10 each. */
	@Test
	public void experienceRaisesTheLevel() {
		// 150 reaches level 1's 100 but not level 2's 300.
		Vip.addExpUpVipLevel(session, 150);
		assertEquals(1, vip.getVipLevel());
		// 15 recharged times 10 adds 150, for 300 in total, which reaches level 2.
		Vip.addRmbUpVipLevel(session, 15);
		assertEquals(300, vip.getVipExp());
		assertEquals(2, vip.getVipLevel());
	}

	private static <K, V> Map<K, V> map(K key, V value) {
		Map<K, V> map = new HashMap<K, V>();
		map.put(key, value);
		return map;
	}
}
