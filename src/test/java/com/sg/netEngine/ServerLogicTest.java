/*
 * Runs server request handlers through ServerLogic.parseRequest with the same text a client builds
 * with StringUtil.build, then checks the response text and the state each handler leaves in the
 * player's session. setUpClass installs the param config and an extra task file, loads that file
 * through TaskManager's private load method, and builds one ServerLogic from a list of handler
 * class names that every test shares. setUp gives each test a fresh player session and fresh
 * static tables, so gold, diamonds and depot changes never carry from one test into the next.
 * Responses are split on '~' into the answer and the entity updates, and the answer is read back
 * with StringUtil.resolver.
 */
package com.sg.netEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.sg.db.entity.*;
import com.sg.db.util.EntityHandle;
import com.sg.fenrato.ServerFiles;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StringUtil;
import com.sg.rallalin.TaskManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Requests run through ServerLogic.parseRequest with the text a client sends
 * (StringUtil.build(name, params...)), on a player and static tables built here.
 */
public class ServerLogicTest {
	/**
	 * Player id, cast to int wherever an entity takes an int.
	 */
	private static final long USER = 7;
	/** Task 30001 pays Gold@100 by itself after two gold purchases; task 30002 is completed by the player after one. */
	private static final String TASKS = "<tasks>"
			+ "<task id=\"30001\" complete=\"1\"><listener class=\"com.sg.netEngine.request.BuyGoldRequest\"/>"
			+ "<goal name=\"CountGoal\" params=\"2\"><ruler><award name=\"Gold\" params=\"100\"/></ruler></goal></task>"
			+ "<task id=\"30002\" complete=\"0\" count=\"1\"><listener class=\"com.sg.netEngine.request.BuyGoldRequest\"/>"
			+ "<goal name=\"CountGoal\" params=\"1\"><ruler><award name=\"Gold\" params=\"50\"/><award name=\"Diamond\" params=\"5\"/></ruler></goal></task>"
			+ "</tasks>";

	/**
	 * Kept by setUpClass before ServerFiles.install runs and restored once all tests are done.
	 */
	private static com.badlogic.gdx.Files oldFiles;
	/**
	 * One ServerLogic shared by all tests, built once in setUpClass.
	 */
	private static ServerLogic logic;
	private UserSession session;

	@BeforeClass
	public static void setUpClass() throws Exception {
		oldFiles = Gdx.files;
		Map<String, String> files = new HashMap<String, String>();
		files.put("paramConfig.xml", ServerFiles.PARAM_CONFIG);
		// The task XML is installed under this name and loaded below by the same path with a
		// leading slash.
		files.put("taskConfig/h1test.xml", TASKS);
		ServerFiles.install(files);
		// The test's task file is loaded as TaskManager loads its files.
		Method load = TaskManager.class.getDeclaredMethod("load", String.class);
		load.setAccessible(true);
		load.invoke(null, "/taskConfig/h1test.xml");

		// Ten handler classes: one for each request the tests send, plus BuyExpCoreRequestImpl,
		// which no test sends.
		logic = new ServerLogic(Arrays.asList("com.sg.welteTec.LoginRequestImpl", "com.sg.welteTec.BuyGoldRequestImpl",
				"com.sg.welteTec.EquipLevelUpRequestImpl", "com.sg.welteTec.CoreAdvancedRequestImpl",
				"com.sg.welteTec.OpenStoryRankRequestImpl", "com.sg.welteTec.StoryFightRequestImpl",
				"com.sg.welteTec.BuyExpCoreRequestImpl", "com.sg.welteTec.GainAwardRequestImpl",
				"com.sg.welteTec.CompleteTaskRequestImpl", "com.sg.welteTec.CoreLevelUpRequestImpl"));
	}

	@AfterClass
	public static void tearDownClass() {
		Gdx.files = oldFiles;
	}

	@Before
	public void setUp() {
		session = newPlayer();
		// The session is registered and the tables are replaced before each test, so every request
		// works on this test's own player.
		SessionManager.setSession(session);
		DataManager.setSystemCache(staticTables());
	}

	@Test
	public void loginAnswersThePlayersDataAndEntities() throws Exception {
		HandleResult result = run("LoginRequest", USER);

		assertEquals(ResponseState.OK, result.getResponseState());
		String[] parts = result.getResponse().split("~");
		// The login answer's first part has 22 fields: an int at 0, string arrays at 1 to 7,
		// strings at 8 to 20 and an int at 21; resolver needs each field's type to split the text.
		Class<?>[] types = new Class<?>[22];
		Arrays.fill(types, String.class);
		Arrays.fill(types, 1, 8, String[].class);
		types[0] = int.class;
		types[21] = int.class;
		Object[] values = StringUtil.resolver(parts[0], types);
		assertEquals((int) USER, values[0]);
		// Field 16 holds the player's UserData text, whose gold is still the 5000 set in
		// newPlayer.
		assertEquals(5000, new com.sg.garrobex.entity.UserData((String) values[16]).getGold());
		assertEquals(1, ((String[]) values[2]).length);
		// The second part lists the entity updates as Name= entries.
		assertTrue(parts[1].contains("DynamicActivity="));
		assertTrue(parts[1].contains("UserEquipmentCore="));
		assertTrue(parts[1].contains("Time="));
	}

	@Test
	public void buyGoldSpendsDiamondsForGoldWithTheVipExtra() throws Exception {
		HandleResult result = run("BuyGoldRequest", USER, (byte) 1);

		assertEquals(ResponseState.OK, result.getResponseState());
		// The response's only field is the player's UserData text.
		com.sg.garrobex.entity.UserData data = new com.sg.garrobex.entity.UserData(
				(String) StringUtil.resolver(result.getResponse(), String.class)[0]);
		// 1000 gold + VIP 0's 10 %
		assertEquals(5000 + 1100, data.getGold());
		// Exchange 1 in staticTables costs 10 of the 100 diamonds that newPlayer holds.
		assertEquals(100 - 10, DataManager.getUserData(session).getDiamond());
	}

	@Test
	public void equipLevelUpTurnsMaterialsIntoLevels() throws Exception {
		// Levels equipment 1 by feeding it material 2, whose material 5 is worth 200 exp in
		// staticTables.
		HandleResult result = run("EquipLevelUpRequest", USER, 1, new int[] { 2 });

		assertEquals(ResponseState.OK, result.getResponseState());
		UserDepotEquipment equipment = DataManager.getUserDepotEquipment(session).get(1);
		// 200 exp: level 1 -> 2 takes 80, 120 left; for (1 + 20) gold a material
		assertEquals(2, equipment.getLevel());
		assertEquals(120, equipment.getExp());
		assertEquals(5000 - 21, DataManager.getUserData(session).getGold());
		// The used material is removed from the depot map, not just marked.
		assertNull(DataManager.getUserDepotMaterial(session).get(2));
	}

	@Test
	public void levelUpsDoNotConsumeAnEquippedCore() throws Exception {
		// Puts core 3 in slot 0, which makes it an equipped core.
		DataManager.getUserEquipmentCore(session).setCoreIncrementId0(3);

		// Core 3 is offered as feed, once to core 4 and once to equipment 1, and both requests are
		// refused.
		assertEquals(ResponseState.REQUEST_PARAMS_ERROR, run("CoreLevelUpRequest", USER, 4, new int[] { 3 }).getResponseState());
		assertEquals(ResponseState.REQUEST_PARAMS_ERROR, run("EquipLevelUpRequest", USER, 1, new int[] { 3 }).getResponseState());
		// Core 3 is still in the depot at level 20, so neither refused request consumed it.
		assertEquals(20, DataManager.getUserDepotCore(session).get(3).getLevel());
	}

	@Test
	public void coreAdvanceConsumesCoresAndChargesGold() throws Exception {
		// Advances core 3, using core 4 as the material.
		HandleResult result = run("CoreAdvancedRequest", USER, 3, new int[] { 4 });

		assertEquals(ResponseState.OK, result.getResponseState());
		assertEquals(1, DataManager.getUserDepotCore(session).get(3).getQuality());
		assertNull(DataManager.getUserDepotCore(session).get(4));
		// 500 gold is charged, taking the player from 5000 to 4500.
		assertEquals(5000 - 500, DataManager.getUserData(session).getGold());
	}

	@Test
	public void storyStageOfALockedChapterIsFoughtOnceTheChapterIsOpened() throws Exception {
		// Refused while the player's unlocked chapter is still the 1 set in newPlayer.
		assertEquals(ResponseState.CHAPTER_UNLOCK, run("StoryFightRequest", USER, (byte) 9).getResponseState());

		// 3 keys of 5, the 2 missing ones for 10 diamonds each
		assertEquals(ResponseState.OK, run("OpenStoryRankRequest", USER, (byte) 2).getResponseState());
		UserStory story = DataManager.getUserStory(session);
		assertEquals(2, story.getStoryUnlockChapter());
		assertEquals(0, story.getKeyAmount());
		assertEquals(100 - 20, DataManager.getUserData(session).getDiamond());

		// The same stage now passes; staticTables gives stage 9 a vitality cost of 6, and
		// newPlayer has 50.
		assertEquals(ResponseState.OK, run("StoryFightRequest", USER, (byte) 9).getResponseState());
	}

	@Test
	public void gainedAwardsReachTheClientAsOneArray() throws Exception {
		// Cast to Object so the String[] travels as one varargs element instead of being spread
		// into separate parameters.
		HandleResult result = run("GainAwardRequest", USER, (Object) new String[] { "Gold@50", "Diamond@3" });

		assertEquals(ResponseState.OK, result.getResponseState());
		// The first part of the response carries all the awards as one String[] field.
		Object[] values = StringUtil.resolver(result.getResponse().split("~")[0], String[].class);
		assertEquals(Arrays.asList("Gold@50", "Diamond@3"), Arrays.asList((String[]) values[0]));
		// 5000 plus the Gold@50 award.
		assertEquals(5050, DataManager.getUserData(session).getGold());
	}

	@Test
	public void taskGoalsFollowTheirRequestAndPayTheirAwards() throws Exception {
		// Both test tasks listen to BuyGoldRequest, so each purchase advances their progress.
		run("BuyGoldRequest", USER, (byte) 1);
		assertEquals(1, DataManager.getUserTaskProgress(session).get((short) 30001).getProgress());
		assertEquals(5000 + 1100, DataManager.getUserData(session).getGold());

		HandleResult second = run("BuyGoldRequest", USER, (byte) 1);
		// the second purchase completes task 30001, which pays 100 gold by itself
		assertEquals(5000 + 2 * 1100 + 100, DataManager.getUserData(session).getGold());
		// The task progress change comes back in the response's entity updates.
		assertTrue(second.getResponse().contains("UserTaskProgress="));

		HandleResult complete = run("CompleteTaskRequest", USER, 30002);
		assertEquals(ResponseState.OK, complete.getResponseState());
		// The awards come back as the first field, in the order the task XML lists them.
		String[] awards = (String[]) StringUtil.resolver(complete.getResponse().split("~")[0], String[].class)[0];
		assertEquals(Arrays.asList("Gold@50", "Diamond@5"), Arrays.asList(awards));
		// A second claim of the same task is refused.
		assertEquals(ResponseState.CAN_NOT_COMPLETE, run("CompleteTaskRequest", USER, 30002).getResponseState());
	}

	/**
	 * Puts the request name in front of its parameters and sends the built text to the shared
	 * ServerLogic, as a client would.
	 */
	private static HandleResult run(String name, Object... params) throws Exception {
		Object[] values = new Object[params.length + 1];
		values[0] = name;
		System.arraycopy(params, 0, values, 1, params.length);
		return logic.parseRequest(StringUtil.build(values));
	}

	/** A player with one equipment (id 1), one material (2, id 5), two cores (3 at level 20, 4) and 3 keys. */
	private static UserSession newPlayer() {
		UserSession s = new UserSession();
		User user = new User();
		user.setUserId((int) USER);
		s.putEntity(User.class, user);
		UserData data = new UserData();
		data.setUserId((int) USER);
		data.setGold(5000);
		data.setDiamond(100);
		data.setVitality((short) 50);
		data.setVitalityTime(new Date());
		data.setDepotLimit((short) 100);
		s.putEntity(UserData.class, data);
		UserVip vip = new UserVip();
		// The monthly card is dated at time zero, already in the past.
		vip.setMonthlyCard(new Date(0));
		s.putEntity(UserVip.class, vip);
		UserStory story = new UserStory();
		story.setStoryUnlockChapter((byte) 1);
		story.setStoryRank((byte) 9);
		story.setKeyAmount((short) 3);
		s.putEntity(UserStory.class, story);
		UserIncrement increment = new UserIncrement();
		// Increment ids start at 100, above the ids 1 to 4 that the depot items below use.
		increment.setIncrementId(100);
		s.putEntity(UserIncrement.class, increment);
		Class<?>[] singles = { UserActive.class, UserBoss.class, UserDataExtend.class, UserDayStatistics.class,
				UserEndless.class, UserEndlessGoods.class, UserEquipment.class, UserEquipmentCore.class, UserMedal.class,
				UserPlaneShopStatus.class, UserShop.class, UserShopEndless.class, UserSign25.class, UserSign7.class,
				UserSpecial.class };
		// Each single entity is default-constructed by reflection, and any failure is rethrown
		// unchecked so that setUp stops.
		for (Class<?> cls : singles) {
			try {
				s.putEntity(cls.asSubclass(EntityHandle.class), (EntityHandle) cls.getDeclaredConstructor().newInstance());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		Class<?>[] maps = { UserBossPattern.class, UserDepotResource.class, UserFriend.class, UserMail.class,
				UserPhoto.class, UserPurchaseHistory.class, UserRefreshTime.class, UserStoryPattern.class,
				UserTaskProgress.class, UserTeamer.class };
		// Entities held as maps start empty.
		for (Class<?> cls : maps) {
			s.putEntity(cls.asSubclass(EntityHandle.class), new HashMap<Object, Object>());
		}
		UserDepotEquipment equipment = new UserDepotEquipment();
		equipment.setIncrementId(1);
		equipment.setEquipmentId((short) 1);
		equipment.setLevel((byte) 1);
		s.putEntity(UserDepotEquipment.class, map(1, equipment));
		UserDepotMaterial material = new UserDepotMaterial();
		material.setIncrementId(2);
		material.setMaterialId((short) 5);
		s.putEntity(UserDepotMaterial.class, map(2, material));
		Map<Integer, UserDepotCore> cores = new HashMap<Integer, UserDepotCore>();
		// Cores 3 and 4 are both core 1; core 3 is at level 20 and core 4 at level 1.
		for (int id = 3; id <= 4; id++) {
			UserDepotCore core = new UserDepotCore();
			core.setIncrementId(id);
			core.setCoreId((short) 1);
			core.setLevel((byte) (id == 3 ? 20 : 1));
			cores.put(id, core);
		}
		s.putEntity(UserDepotCore.class, cores);
		return s;
	}

	/**
	 * Static tables for the handlers, with every entry keyed by its own id.
	 */
	private static Map<Class<? extends EntityHandle>, Object> staticTables() {
		Map<Class<? extends EntityHandle>, Object> tables = new HashMap<Class<? extends EntityHandle>, Object>();
		StaticGameProperty vipLimit = new StaticGameProperty();
		vipLimit.setPropertyId(23);
		vipLimit.setValue(12);
		tables.put(StaticGameProperty.class, map(23, vipLimit));
		// VIP level 0 row; its exchange gold extra of 10 gives the 10 % added to the 1000 gold of
		// exchange 1.
		StaticVipLimitUp vip0 = new StaticVipLimitUp();
		vip0.setVitality(100);
		vip0.setVitalityTime(300);
		vip0.setExchangeGoldExtra(10);
		tables.put(StaticVipLimitUp.class, map(0, vip0));
		StaticGoldExchange exchange = new StaticGoldExchange();
		exchange.setExchangeId((byte) 1);
		exchange.setGold(1000);
		exchange.setDiamond(10);
		tables.put(StaticGoldExchange.class, map((byte) 1, exchange));
		StaticEquipmentInfo equipment = new StaticEquipmentInfo();
		equipment.setEquipmentId((short) 1);
		tables.put(StaticEquipmentInfo.class, map((short) 1, equipment));
		StaticMaterialInfo material = new StaticMaterialInfo();
		material.setMaterialId((short) 5);
		material.setExperience(200);
		tables.put(StaticMaterialInfo.class, map((short) 5, material));
		// Chapter 2 needs 5 keys, so the player's 3 leave 2 to be paid for in diamonds.
		StaticStoryChapterLock lock = new StaticStoryChapterLock();
		lock.setChapterId((byte) 2);
		lock.setKeyAmount((short) 5);
		tables.put(StaticStoryChapterLock.class, map((byte) 2, lock));
		// Stage 9 costs 6 vitality and has a refresh limit of 255.
		StaticStoryInfo stage = new StaticStoryInfo();
		stage.setStoryId(9);
		stage.setRefreshLimit((short) 255);
		stage.setVitality((byte) 6);
		tables.put(StaticStoryInfo.class, map(9, stage));
		// One lottery entry, with probability 1.
		StaticLottery lottery = new StaticLottery();
		lottery.setLotteryId(1);
		lottery.setType((byte) 1);
		lottery.setId((short) 6);
		lottery.setNumber(1);
		lottery.setProbability(1);
		tables.put(StaticLottery.class, map(1, lottery));
		// These tables are present but hold no rows.
		Class<?>[] empty = { StaticShopGoods.class, StaticPhotoInfo.class, StaticMailInfo.class, StaticCoreInfo.class };
		for (Class<?> cls : empty) {
			tables.put(cls.asSubclass(EntityHandle.class), new HashMap<Object, Object>());
		}
		return tables;
	}

	/**
	 * Returns a mutable single-entry HashMap, so the handlers can change the maps the session and
	 * tables hold.
	 */
	private static <K, V> Map<K, V> map(K key, V value) {
		Map<K, V> map = new HashMap<K, V>();
		map.put(key, value);
		return map;
	}
}
