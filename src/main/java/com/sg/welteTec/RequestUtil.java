package com.sg.welteTec;

import com.sg.dalvoVia.RandomResourceAward;
import com.sg.db.entity.DynamicActivity;
import com.sg.db.entity.StaticBless;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserTeamer;
import com.sg.db.util.EntityHandle;
import com.sg.dortaZo.SLog;
import com.sg.fenrato.Award;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.RequestEvent;
import com.sg.synerel.Vip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Rules shared by the request handlers: depot, vitality, market, experience and gold formulas (the
 * same as the client's GFormula, Equip and Core), random draws and the dynamic activities.
 */
public class RequestUtil {

	/** The black market shows for 6 hours after it appears; its goods change every 6 hours. */
	private static final long MARKET_TIME = 6 * 3600 * 1000L;
	/** Chance in percent that the black market appears after a fight. */
	private static final int MARKET_APPEAR_RATE = 20;
	private static final int MARKET_GOODS_COUNT = 6;

	private static final Random RANDOM = new Random();

	private static int dynamicStory;
	private static int dynamicBoss;
	private static int dynamicEndless;

	private RequestUtil() {
	}

	public static void logD(String msg) {
		SLog.debug(msg);
	}

	public static void logE(String msg) {
		SLog.error(msg);
	}

	/**
	 * The depot holds equipment, materials and cores.
	 */
	public static boolean isDepotFull(UserSession session, int limit) {
		int count = DataManager.getUserDepotEquipment(session).size() + DataManager.getUserDepotMaterial(session).size()
				+ DataManager.getUserDepotCore(session).size();
		return count >= limit;
	}

	/**
	 * A random number from min to max, both included.
	 */
	public static int random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}

	/**
	 * A random number from 0 to n - 1.
	 */
	public static int random(int n) {
		return RANDOM.nextInt(n);
	}

	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * True when any value is negative.
	 */
	public static boolean checkNegative(int... values) {
		for (int value : values) {
			if (value < 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the vitality recovered since vitalityTime: one point per VIP recovery time, up to the VIP
	 * maximum; at the maximum the clock restarts from now.
	 */
	public static void refurbishVitality(UserSession session) {
		UserData userData = DataManager.getUserData(session);
		int max = Vip.getUserVitalityMax(session);
		long period = Vip.getVitalityRecoverTimeMax(session) * 1000L;
		long now = System.currentTimeMillis();
		Date vitalityTime = userData.getVitalityTime();
		if (userData.getVitality() >= max || vitalityTime == null || period <= 0) {
			userData.setVitalityTime(new Date(now));
			return;
		}
		long points = (now - vitalityTime.getTime()) / period;
		if (points <= 0) {
			return;
		}
		int vitality = (int) Math.min(max, userData.getVitality() + points);
		userData.setVitality((short) vitality);
		userData.setVitalityTime(vitality >= max ? new Date(now) : new Date(vitalityTime.getTime() + points * period));
	}

	/**
	 * The score rate of the player in percent, as the client computes it (GUserData.scorePer):
	 * 100 plus (level - 1) of each equipped equipment and core and of the current teamer. Fight
	 * scores are divided by it.
	 */
	public static int getUserLevel(UserSession session, UserData userData) {
		int level = 100;
		for (UserDepotEquipment equipment : getEquipped(session)) {
			level += equipment.getLevel() - 1;
		}
		for (UserDepotCore core : getEquippedCores(session)) {
			level += core.getLevel() - 1;
		}
		UserTeamer teamer = DataManager.getUserTeamer(session).get(userData.getTeamerId());
		if (teamer != null) {
			level += teamer.getLevel() - 1;
		}
		return Math.max(1, level);
	}

	/**
	 * Recomputes UserData.capacity (power) from the equipped equipment and cores with the client's
	 * power formulas (Equip.computePower, Core.getCorePower; the server tables carry no rarity).
	 */
	public static void userPower(UserSession session) {
		Map<Short, StaticEquipmentInfo> infos = DataManager.getStaticEquipmentInfo();
		int power = 0;
		for (UserDepotEquipment equipment : getEquipped(session)) {
			StaticEquipmentInfo info = infos.get(equipment.getEquipmentId());
			int quality = info == null ? 0 : info.getQuality();
			power += getEquipmentPower(quality, equipment.getStar(), equipment.getLevel());
		}
		for (UserDepotCore core : getEquippedCores(session)) {
			power += getCorePower(core.getQuality(), core.getLevel());
		}
		DataManager.getUserData(session).setCapacity(power);
	}

	private static int getEquipmentPower(int quality, int star, int level) {
		int attr = 20 * quality + 180 + 5 * star;
		int result = 20 * attr;
		final int[] limitLevel = { 1, 25, 30, 60, 65, 70, 75, 80, 85, 90 };
		for (int i = 0; i < limitLevel.length - 1 && level > limitLevel[i]; i++) {
			int stack = Math.min(limitLevel[i + 1] - limitLevel[i], level - limitLevel[i]);
			result += attr * stack * (2 + i) / 2;
		}
		return result / 20;
	}

	private static int getCorePower(int star, int level) {
		final int[] baseAdds = { 0, 40, 50, 60, 70 };
		int base = 120 + baseAdds[clamp(star, 0, 4)];
		int unitLevel = 1;
		int unitStarLevel = 40;
		float factor = 5;
		float power = base;
		if (level >= 20) {
			power += base * (20 - 1) * factor / 100;
			factor = 7.5f;
			unitLevel = 20;
		}
		if (level >= 40) {
			power += base * (40 - 20) * factor / 100;
			factor = 10f;
		} else {
			unitStarLevel = unitLevel;
		}
		if (level >= 60) {
			power += base * (60 - 40) * factor / 100;
			factor = 12.5f;
			unitStarLevel = 60;
		}
		if (level >= 80) {
			power += base * (80 - 60) * factor / 100;
			factor = 15f;
			unitStarLevel = 80;
		}
		power += base * (level - unitStarLevel) * factor / 100;
		return (int) (power * 0.8);
	}

	static List<UserDepotEquipment> getEquipped(UserSession session) {
		UserEquipment equipment = DataManager.getUserEquipment(session);
		return getDepotList(DataManager.getUserDepotEquipment(session), new int[] { equipment.getEquipmentIncrementId0(),
				equipment.getEquipmentIncrementId1(), equipment.getEquipmentIncrementId2() });
	}

	static List<UserDepotCore> getEquippedCores(UserSession session) {
		UserEquipmentCore core = DataManager.getUserEquipmentCore(session);
		return getDepotList(DataManager.getUserDepotCore(session),
				new int[] { core.getCoreIncrementId0(), core.getCoreIncrementId1(), core.getCoreIncrementId2() });
	}

	public static int getDynamicStory() {
		return dynamicStory;
	}

	public static void setDynamicStory(int dynamicStory) {
		RequestUtil.dynamicStory = dynamicStory;
	}

	public static int getDynamicBoss() {
		return dynamicBoss;
	}

	public static void setDynamicBoss(int dynamicBoss) {
		RequestUtil.dynamicBoss = dynamicBoss;
	}

	public static int getDynamicEndless() {
		return dynamicEndless;
	}

	public static void setDynamicEndless(int dynamicEndless) {
		RequestUtil.dynamicEndless = dynamicEndless;
	}

	/**
	 * Tells the client which dynamic activities run now.
	 */
	public static void updateDynamicActivity(RequestEvent event) {
		DynamicActivity activity = new DynamicActivity();
		activity.setStoryMode(dynamicStory);
		activity.setBossMode(dynamicBoss);
		activity.setEndlessMode(dynamicEndless);
		event.appendResponseEntity(activity);
	}

	/**
	 * Puts new goods in the black market when its 6-hour period has passed.
	 */
	public static void updateMarket(UserSession session, UserShop userShop) {
		Date refreshTime = userShop.getRefreshTime();
		if (refreshTime == null || System.currentTimeMillis() - refreshTime.getTime() >= MARKET_TIME) {
			refreshMarketGoods(userShop);
		}
	}

	static void refreshMarketGoods(UserShop userShop) {
		List<Integer> ids = new ArrayList<Integer>(DataManager.getStaticShopGoods().keySet());
		Collections.shuffle(ids, RANDOM);
		int[] goods = new int[MARKET_GOODS_COUNT];
		for (int i = 0; i < goods.length && !ids.isEmpty(); i++) {
			goods[i] = ids.get(i % ids.size());
		}
		userShop.setGoods0(goods[0]);
		userShop.setGoods1(goods[1]);
		userShop.setGoods2(goods[2]);
		userShop.setGoods3(goods[3]);
		userShop.setGoods4(goods[4]);
		userShop.setGoods5(goods[5]);
		userShop.setBuyStatus((byte) 0);
		long now = System.currentTimeMillis();
		userShop.setRefreshTime(new Date(now / MARKET_TIME * MARKET_TIME));
	}

	/**
	 * After a fight the black market may appear (when it is not showing already).
	 * 
	 * @return 0 when it appeared now (the caller sends the shop to the client), 1 otherwise
	 */
	public static int startDisplayMarket(UserShop userShop) {
		long now = System.currentTimeMillis();
		Date appearTime = userShop.getAppearTime();
		if (appearTime != null && now - appearTime.getTime() < MARKET_TIME) {
			return 1;
		}
		if (random(100) >= MARKET_APPEAR_RATE) {
			return 1;
		}
		userShop.setAppearTime(new Date(now));
		refreshMarketGoods(userShop);
		return 0;
	}

	/**
	 * A weighted draw over the equipment's probability column; -1 when nothing can be drawn.
	 */
	public static short getProbabilityEquipId(Collection<StaticEquipmentInfo> infos) {
		int total = 0;
		for (StaticEquipmentInfo info : infos) {
			total += info.getProbability();
		}
		if (total <= 0) {
			return -1;
		}
		int roll = random(1, total);
		for (StaticEquipmentInfo info : infos) {
			roll -= info.getProbability();
			if (roll <= 0) {
				return info.getEquipmentId();
			}
		}
		return -1;
	}

	/**
	 * The award of a capacity box of the endless challenge: one random resource.
	 */
	public static Award getCapacityBox() {
		return new RandomResourceAward(1);
	}

	/**
	 * A weighted draw over the bless table; -1 when nothing can be drawn.
	 */
	public static short randomBless() {
		Collection<StaticBless> blesses = DataManager.getStaticBless().values();
		int total = 0;
		for (StaticBless bless : blesses) {
			total += bless.getProbability();
		}
		if (total <= 0) {
			return -1;
		}
		int roll = random(1, total);
		for (StaticBless bless : blesses) {
			roll -= bless.getProbability();
			if (roll <= 0) {
				return bless.getBlessId();
			}
		}
		return -1;
	}

	/**
	 * The award name of an item type code (client Item.TYPE_*).
	 */
	public static String getTypeName(byte type) {
		switch (type) {
		case 0:
			return "Equipment";
		case 1:
			return "Material";
		case 2:
			return "Resource";
		case 3:
			return "EndlessGoods";
		case 5:
			return "Key";
		case 6:
			return "Fragment";
		case 8:
			return "Core";
		default:
			return null;
		}
	}

	/**
	 * Experience of one level: 3n² + 71n - 74 from level 2.
	 */
	private static int getExp(int level) {
		return level >= 2 ? 3 * level * level + 71 * level - 74 : 0;
	}

	/**
	 * Experience still needed for the next level; zero or less means a level up with -value left.
	 */
	public static int getNextExp(int level, int exp) {
		return getExp(level + 1) - exp;
	}

	/**
	 * As {@link #getNextExp(int, int)} for cores, which need 80% of it.
	 */
	public static int getCoreNextExp(int level, int exp) {
		return (int) (getExp(level + 1) * 0.8f - exp);
	}

	/**
	 * Experience from level 0 to the level.
	 */
	public static int getTotalExp(int level) {
		return level >= 2 ? level * (level * level + level * 37 - 38) : 0;
	}

	/**
	 * Gold of a level up by the number of items consumed.
	 */
	public static int getLevelUpGold(int level, int itemCount) {
		if (level < 30) {
			return (level + 20) * itemCount;
		} else if (level < 60) {
			return (2 * level - 10) * itemCount;
		}
		return (3 * level - 70) * itemCount;
	}

	public static int getLevelMax(int quality, int star) {
		switch (quality) {
		case 0:
			return 25;
		case 1:
			return 30;
		case 2:
			return Math.min(60 + star * 5, 75);
		default:
			return Math.min(75 + star * 5, 90);
		}
	}

	public static int getUpgradeGold(byte quality, int star) {
		switch (quality) {
		case 3:
			return star == 3 ? 0 : (star + 1) * 500;
		case 2:
			return star == 3 ? 10000 : (star + 1) * 50;
		case 1:
			return 1000;
		case 0:
			return 500;
		}
		return 0;
	}

	public static int getCoreLevelMax(int quality) {
		return Math.min(quality * 20 + 20, 100);
	}

	public static int getCoreUpgradeGold(int quality) {
		switch (quality) {
		case 0:
			return 500;
		case 1:
			return 1000;
		case 2:
			return 5000;
		case 3:
			return 10000;
		}
		return 0;
	}

	/**
	 * The entities of the ids; null when one of them is missing.
	 */
	public static EntityHandle[] getDepotEquipmentArray(Map<Integer, ? extends EntityHandle> depot, int[] ids) {
		EntityHandle[] handles = new EntityHandle[ids.length];
		for (int i = 0; i < ids.length; i++) {
			handles[i] = depot.get(ids[i]);
			if (handles[i] == null) {
				return null;
			}
		}
		return handles;
	}

	/**
	 * The entities of the ids that the depot holds.
	 */
	public static <T> ArrayList<T> getDepotList(Map<Integer, T> depot, int[] ids) {
		ArrayList<T> list = new ArrayList<T>();
		for (int id : ids) {
			T t = depot.get(id);
			if (t != null) {
				list.add(t);
			}
		}
		return list;
	}

	/**
	 * Week days written 1 (Monday) to 7 (Sunday).
	 */
	public static int[] strToWeek(String[] days) {
		int[] week = new int[days.length];
		for (int i = 0; i < days.length; i++) {
			week[i] = Integer.parseInt(days[i].trim());
		}
		return week;
	}

	/**
	 * True when today is one of the week days (1 Monday to 7 Sunday).
	 */
	public static boolean isToDay(int[] week) {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		for (int day : week) {
			if (day % 7 + 1 == today) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A teamer can advance a star once its level reaches star × 20.
	 */
	public static boolean isTeamerAdvanced(int level, int star) {
		return level >= star * 20;
	}

	/**
	 * A teamer can train while its level is below star × 20.
	 */
	public static boolean isTeamerTrain(int level, int star) {
		return level < star * 20;
	}
}
