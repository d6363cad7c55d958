/*
 * Central static access to game data held in memory, split between one process-wide EntityGroup of
 * static configuration tables and the per-player entities held in each UserSession. setSystemCache
 * loads the shared group, and every static getter then asks that group for the entry stored under
 * an entity class, typed as a map from a numeric id to rows. The user getters make the same
 * class-keyed lookup on the UserSession passed in, returning either a single entity or an id-keyed
 * map. getUserIncrement is the one method that changes state: it hands out ids from a per-user
 * counter under a lock.
 */
package com.sg.jalriro.db.cache;

import com.sg.db.entity.StaticActivationAward;
import com.sg.db.entity.StaticBless;
import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.StaticBuyDiamond;
import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.StaticDayTaskItem;
import com.sg.db.entity.StaticEndlessGoodsInfo;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticGoldExchange;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.StaticMailInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticPay;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.StaticPlanShop;
import com.sg.db.entity.StaticProbabilityBoss;
import com.sg.db.entity.StaticProbabilityEquipment;
import com.sg.db.entity.StaticProbabilityFragment;
import com.sg.db.entity.StaticProbabilityResource;
import com.sg.db.entity.StaticResourceInfo;
import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.StaticStoryChapterLock;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.StaticVipLevel;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.User;
import com.sg.db.entity.UserActive;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserFriend;
import com.sg.db.entity.UserIncrement;
import com.sg.db.entity.UserMail;
import com.sg.db.entity.UserMedal;
import com.sg.db.entity.UserPhoto;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.db.entity.UserPurchaseHistory;
import com.sg.db.entity.UserRefreshTime;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserShopEndless;
import com.sg.db.entity.UserSign25;
import com.sg.db.entity.UserSign7;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.entity.UserVip;
import com.sg.db.util.EntityGroup;

import java.util.Map;

public final class DataManager {

	/**
	 * Shared by all callers and threads; it stays null until setSystemCache runs, so any static
	 * getter called earlier throws NullPointerException on systemCache.
	 */
	private static EntityGroup systemCache;

	/**
	 * Creates the group on the first call only; later calls pass their map to the same instance
	 * through setEntitys, so the object returned by getSystemCache stays the same across reloads.
	 */
	public static void setSystemCache(Map map) {
		if (systemCache == null) {
			systemCache = new EntityGroup();
		}
		systemCache.setEntitys(map);
	}

	/**
	 * Returns the live shared group, or null before the first setSystemCache call.
	 */
	public static EntityGroup getSystemCache() {
		return systemCache;
	}

	/**
	 * All static getters below follow one pattern: the class literal selects the table in
	 * systemCache, and the declared key type (Short, Integer or Byte) is what lookups must box to,
	 * because a Map key of another boxed type never matches; for example get(5) on this
	 * Short-keyed map boxes 5 to Integer and finds nothing, while get((short) 5) works.
	 */
	public static Map<Short, StaticProbabilityBoss> getStaticProbabilityBoss() {
		return systemCache.getEntity(StaticProbabilityBoss.class);
	}

	public static Map<Short, StaticProbabilityEquipment>
			getStaticProbabilityEquipment() {
		return systemCache.getEntity(StaticProbabilityEquipment.class);
	}

	public static Map<Short, StaticProbabilityFragment>
			getStaticProbabilityFragment() {
		return systemCache.getEntity(StaticProbabilityFragment.class);
	}

	public static Map<Short, StaticProbabilityResource>
			getStaticProbabilityResource() {
		return systemCache.getEntity(StaticProbabilityResource.class);
	}

	public static Map<Short, StaticBless> getStaticBless() {
		return systemCache.getEntity(StaticBless.class);
	}

	public static Map<Integer, StaticDayTaskItem> getStaticDayTaskItem() {
		return systemCache.getEntity(StaticDayTaskItem.class);
	}

	public static Map<Short, StaticEquipmentInfo> getStaticEquipmentInfo() {
		return systemCache.getEntity(StaticEquipmentInfo.class);
	}

	public static Map<Short, StaticCoreInfo> getStaticCoreInfo() {
		return systemCache.getEntity(StaticCoreInfo.class);
	}

	public static Map<Short, StaticResourceInfo> getStaticResourceInfo() {
		return systemCache.getEntity(StaticResourceInfo.class);
	}

	public static Map<Short, StaticMaterialInfo> getStaticMaterialInfo() {
		return systemCache.getEntity(StaticMaterialInfo.class);
	}

	/**
	 * Keyed by Byte, so callers holding an int id must cast to byte before get, or the lookup
	 * misses.
	 */
	public static Map<Byte, StaticGoldExchange> getStaticGoldExchange() {
		return systemCache.getEntity(StaticGoldExchange.class);
	}

	public static Map<Integer, StaticSpecialInfo> getStaticSpecialInfo() {
		return systemCache.getEntity(StaticSpecialInfo.class);
	}

	public static Map<Integer, StaticShopGoods> getStaticShopGoods() {
		return systemCache.getEntity(StaticShopGoods.class);
	}

	public static Map<Integer, StaticShopEndlessGoods>
			getStaticShopEndlessGoods() {
		return systemCache.getEntity(StaticShopEndlessGoods.class);
	}

	public static Map<Byte, StaticPlanShop> getStaticPlanShop() {
		return systemCache.getEntity(StaticPlanShop.class);
	}

	public static Map<Integer, StaticMailInfo> getStaticMailInfo() {
		return systemCache.getEntity(StaticMailInfo.class);
	}

	public static Map<Byte, StaticStoryChapterLock> getStaticStoryChapterLock() {
		return systemCache.getEntity(StaticStoryChapterLock.class);
	}

	public static Map<Integer, StaticStoryInfo> getStaticStoryInfo() {
		return systemCache.getEntity(StaticStoryInfo.class);
	}

	public static Map<Integer, StaticBossInfo> getStaticBossInfo() {
		return systemCache.getEntity(StaticBossInfo.class);
	}

	/**
	 * StaticTeamer and the per-user UserTeamer map are both keyed by Byte, so a byte teamer id
	 * boxes correctly for either lookup.
	 */
	public static Map<Byte, StaticTeamer> getStaticTeamer() {
		return systemCache.getEntity(StaticTeamer.class);
	}

	public static Map<Integer, StaticGameProperty> getStaticGameProperty() {
		return systemCache.getEntity(StaticGameProperty.class);
	}

	public static Map<Integer, StaticEndlessGoodsInfo>
			getStaticEndlessGoodsInfo() {
		return systemCache.getEntity(StaticEndlessGoodsInfo.class);
	}

	public static Map<Integer, StaticPhotoInfo> getStaticPhotoInfo() {
		return systemCache.getEntity(StaticPhotoInfo.class);
	}

	public static Map<Integer, StaticLottery> getStaticLottery() {
		return systemCache.getEntity(StaticLottery.class);
	}
	
	public static Map<Integer, StaticVipLevel> getStaticVipLevel() {
		return systemCache.getEntity(StaticVipLevel.class);
	}
	
	public static Map<Integer, StaticVipLimitUp> getStaticVipLimitUp() {
		return systemCache.getEntity(StaticVipLimitUp.class);
	}
	
	public static Map<Byte, StaticBuyDiamond> getStaticBuyDiamond() {
		return systemCache.getEntity(StaticBuyDiamond.class);
	}
	
	/**
	 * Payment rows use Short keys while StaticBuyDiamond above uses Byte, so each lookup needs its
	 * own cast.
	 */
	public static Map<Short, StaticPay> getStaticPay() {
		return systemCache.getEntity(StaticPay.class);
	}
	
	public static Map<Integer, StaticActivationAward> getStaticActivationAward(UserSession userSession) {
		return systemCache.getEntity(StaticActivationAward.class);
	}

	/**
	 * The user getters from here on read from the UserSession passed in rather than systemCache; a
	 * null session throws NullPointerException before any lookup, which is why the request
	 * handlers check the result of SessionManager.getSession first.
	 */
	public static User getUser(UserSession userSession) {
		return userSession.getEntity(User.class);
	}

	public static UserStory getUserStory(UserSession userSession) {
		return userSession.getEntity(UserStory.class);
	}

	public static UserVip getUserVip(UserSession userSession) {
		return userSession.getEntity(UserVip.class);
	}

	public static UserEndless getUserEndless(UserSession userSession) {
		return userSession.getEntity(UserEndless.class);
	}

	/**
	 * Tables with many rows per player, like photos, come back as an id-keyed map; tables with one
	 * row, like UserStory above, come back as the entity itself.
	 */
	public static Map<Integer, UserPhoto> getUserPhoto(UserSession userSession) {
		return userSession.getEntity(UserPhoto.class);
	}

	public static Map<Integer, UserPurchaseHistory> 
		getUserPurchaseHistory(UserSession userSession) {
		return userSession.getEntity(UserPurchaseHistory.class);
	}
	
	public static UserData getUserData(UserSession userSession) {
		return userSession.getEntity(UserData.class);
	}

	public static UserDataExtend getUserDataExtend(UserSession userSession) {
		return userSession.getEntity(UserDataExtend.class);
	}

	public static UserActive getUserActive(UserSession userSession) {
		return userSession.getEntity(UserActive.class);
	}

	public static UserDayStatistics getUserDayStatistics(UserSession userSession) {
		return userSession.getEntity(UserDayStatistics.class);
	}

	public static UserEquipment getUserEquipment(UserSession userSession) {
		return userSession.getEntity(UserEquipment.class);
	}

	public static UserEquipmentCore getUserEquipmentCore(UserSession userSession) {
		return userSession.getEntity(UserEquipmentCore.class);
	}

	/**
	 * Returns the counter's current value and stores that value plus one, so with incrementId 7
	 * the caller gets 7 and the entity then holds 8; the read and the write sit in one
	 * synchronized block on that UserIncrement object, so two concurrent calls for the same
	 * session cannot both read 7.
	 */
	public static int getUserIncrement(UserSession userSession) {
		// The session must already hold a UserIncrement entity; a null result would throw
		// NullPointerException at the synchronized statement.
		UserIncrement  userIncrement= userSession.getEntity(UserIncrement.class);
		synchronized (userIncrement) {
			int incrementId = userIncrement.getIncrementId();
			// Plain int arithmetic: at Integer.MAX_VALUE the stored value wraps to
			// Integer.MIN_VALUE.
			userIncrement.setIncrementId(incrementId+1);
			return incrementId;
		}
	}

	public static UserEndlessGoods getUserEndlessGoods(UserSession userSession) {
		return userSession.getEntity(UserEndlessGoods.class);
	}

	public static UserPlaneShopStatus
			getUserPlaneShopStatus(UserSession userSession) {
		return userSession.getEntity(UserPlaneShopStatus.class);
	}

	public static UserShop getUserShop(UserSession userSession) {
		return userSession.getEntity(UserShop.class);
	}

	public static UserShopEndless getUserShopEndless(UserSession userSession) {
		return userSession.getEntity(UserShopEndless.class);
	}

	public static UserSign7 getUserSign7(UserSession userSession) {
		return userSession.getEntity(UserSign7.class);
	}

	public static UserSign25 getUserSign25(UserSession userSession) {
		return userSession.getEntity(UserSign25.class);
	}

	public static Map<Byte, UserStoryPattern>
			getUserStoryPattern(UserSession userSession) {
		return userSession.getEntity(UserStoryPattern.class);
	}

	/**
	 * Task progress uses Short keys, as does UserDepotResource; most other user maps use Integer.
	 */
	public static Map<Short, UserTaskProgress>
			getUserTaskProgress(UserSession userSession) {
		return userSession.getEntity(UserTaskProgress.class);
	}

	public static Map<Integer, UserRefreshTime>
			getUserRefreshTime(UserSession userSession) {
		return userSession.getEntity(UserRefreshTime.class);
	}

	/**
	 * Keyed by Byte teamer id; the request handlers look up a byte reqId here, which autoboxes to
	 * Byte and matches.
	 */
	public static Map<Byte, UserTeamer> getUserTeamer(UserSession userSession) {
		return userSession.getEntity(UserTeamer.class);
	}

	public static Map<Integer, UserDepotEquipment>
			getUserDepotEquipment(UserSession userSession) {
		return userSession.getEntity(UserDepotEquipment.class);
	}

	public static Map<Integer, UserDepotCore>
			getUserDepotCore(UserSession userSession) {
		return userSession.getEntity(UserDepotCore.class);
	}

	public static Map<Short, UserDepotResource>
			getUserDepotResource(UserSession userSession) {
		return userSession.getEntity(UserDepotResource.class);
	}

	public static Map<Integer, UserDepotMaterial>
			getUserDepotMaterial(UserSession userSession) {
		return userSession.getEntity(UserDepotMaterial.class);
	}

	/**
	 * Mail ids are Long keys, so a lookup with an int id boxes to Integer and misses; cast to long
	 * first.
	 */
	public static Map<Long, UserMail> getUserMail(UserSession userSession) {
		return userSession.getEntity(UserMail.class);
	}

	public static Map<Integer, UserFriend> getUserFriend(UserSession userSession) {
		return userSession.getEntity(UserFriend.class);
	}

	public static UserMedal getUserMedal(UserSession userSession) {
		return userSession.getEntity(UserMedal.class);
	}

	public static UserBoss getUserBoss(UserSession userSession) {
		return userSession.getEntity(UserBoss.class);
	}

	public static Map<Byte, UserBossPattern>
			getUserBossPattern(UserSession userSession) {
		return userSession.getEntity(UserBossPattern.class);
	}

	public static UserSpecial getUserSpecial(UserSession userSession) {
		return userSession.getEntity(UserSpecial.class);
	}
}
