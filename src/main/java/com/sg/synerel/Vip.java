/*
 * Derives a player's VIP privileges and raises VIP level from experience and top-ups. The
 * effective level is the stored level capped by a limit read once from the static game properties.
 * Each privilege getter looks that capped level up in the static limit table and falls back to a
 * built-in default when no row is found. Top-ups add to the money total and convert to experience,
 * which then raises the level through the static level table.
 */
package com.sg.synerel;

import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticVipLevel;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.UserVip;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class Vip {

	/**
	 * Key of the static game property whose value is the VIP level cap.
	 */
	private static final int VIP_LIMIT = 23;
	
	/**
	 * vip充值额经验换算率
	 */
	private static final int VIP_RMB_TO_EXP = 10; 

	/**
	 * vipLimit starts one below this, at -2, which marks the cap as not yet loaded.
	 */
	private static final int INIT_VIP_LEVEL = -1;

	/**
	 * 初始Vip等级限制
	 */
	private static int vipLimit = INIT_VIP_LEVEL - 1;
	
	/**
	 * Defaults returned when the static limit table yields no row for the capped level.
	 */
	private static final int INIT_VITALITY = 100;
	private static final int INIT_VITALITY_COUNT = 3;
	private static final int INIT_VITALITY_TIME = 300;
	private static final int INIT_TEAMER_UP = 5;
	private static final int INIT_BOSS_COUNT = 4; 
	private static final int INIT_RESURRECTION_COUNT = 3;
	private static final int INIT_SHOP_REFRESH_LIMIT = 1;
	private static final int INIT_SPECIAL_LIMIT = 3;
	private static final int INIT_ENDLESS_BOX_LIMIT = 20;
	private static final int INIT_SHOP_EXITS = 5;
	private static final int INIT_RECEIVE_VITALITY_LIMIT = 15;

	/**
	 * 获取Vip等级限制,无需频繁访问数据库
	 * 
	 * @return 限制等级
	 */
	public static int getVipLinit() {

		// Any value below -1 triggers a load, so the property is read on the first call and kept
		// for later calls; a loaded value under -1 would be read again on every call.
		if (vipLimit < INIT_VIP_LEVEL) {

			vipLimit = DataManager.getStaticGameProperty().get((int) VIP_LIMIT).getValue();

		}

		return vipLimit;
	}

	/**
	 * Vip等级
	 * 
	 * @param userSession
	 * @return
	 */
	public static int getVipLevel(UserSession userSession) {

		UserVip userVip = DataManager.getUserVip(userSession);
		int vipLevel = userVip.getVipLevel();
		int vipLinit = getVipLinit();

		// The cap wins over the stored level: stored 10 with a cap of 8 gives 8, and every
		// privilege lookup uses this capped level.
		return Math.min(vipLevel, vipLinit);
	}

	/**
	 * vip等级特权属性
	 * 
	 * @param userSession
	 *            用户Session
	 * @return
	 */
	public static StaticVipLimitUp getStaticVipLimitUp(UserSession userSession) {
		int vipLevel = getVipLevel(userSession);
		// Each getter that reads this result treats null as a missing row and returns its own
		// default instead.
		StaticVipLimitUp staticVipLimitUp = DataManager.getStaticVipLimitUp().get(vipLevel);
		return staticVipLimitUp;
	}

	/**
	 * 获取vip増加的活力上限
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 体力上限
	 */
	public static short getUserVitalityMax(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// The table value is narrowed to short here; without a row the cap is 100.
		short vitMax = staticVipLimitUp != null ? (short) staticVipLimitUp.getVitality() : INIT_VITALITY;
		return vitMax;
	}

	/**
	 * 购买体力次数限制
	 * 
	 * @param userSession
	 *            用户Session
	 * @return
	 */
	public static int getBuyVitalityCountLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int bvcLimit = staticVipLimitUp != null ? staticVipLimitUp.getBuyVitalityCount() : INIT_VITALITY_COUNT;
		return bvcLimit;
	}


	/**
	 * 恢复体力用时
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 秒数
	 */
	public static int getVitalityRecoverTimeMax(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Without a row the recovery time is 300.
		int vitTime = staticVipLimitUp != null ? staticVipLimitUp.getVitalityTime() : INIT_VITALITY_TIME;
		return vitTime;
	}

	/**
	 * 获取队伍上阵人数上限
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 人数上限
	 */
	public static int getTeamerUpLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Without a row the team limit is 5.
		int teamerUpLimit = staticVipLimitUp != null ? staticVipLimitUp.getTeamerUpLimit() : INIT_TEAMER_UP;
		return teamerUpLimit;
	}

	/**
	 * 金币兑换额外提升
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 额外获得百分比，如返回50代表50%
	 */
	public static int getExchangeGoldExtra(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Without a row gold exchange gets no extra percentage.
		int egExtra = staticVipLimitUp != null ? staticVipLimitUp.getExchangeGoldExtra() : 0;
		return egExtra;
	}

	/**
	 * 主线boss挑战限制
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 没有权限参加挑战的boss数量
	 */
	public static int getStoryBossCount(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Without a row the count is 0.
		int bossCount = staticVipLimitUp != null ? staticVipLimitUp.getStoryBossCount() : 0;
		return bossCount;
	}

	/**
	 * 获取复活次数限制
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 次数
	 */
	public static int getResurrectionCount(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Without a row the resurrection limit is 3.
		int rcVal = staticVipLimitUp != null ? staticVipLimitUp.getResurrectionCount() : INIT_RESURRECTION_COUNT;
		return rcVal;
	}

	/**
	 * 获取可刷新商店次数
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 商店手动刷新次数
	 */
	public static int getShopRefreshLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int shopRefreshLimit = staticVipLimitUp != null ? staticVipLimitUp.getShopRefreshLimit()
				: INIT_SHOP_REFRESH_LIMIT;
		return shopRefreshLimit;
	}

	public static int getShopEndlessRefreshLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int shopEndlessRefreshLimit = staticVipLimitUp != null ? staticVipLimitUp.getShopEndlessRefreshLimit()
				: INIT_SHOP_REFRESH_LIMIT;
		return shopEndlessRefreshLimit;
	}

	/**
	 * BOSS免费挑战
	 * 
	 * @param userSession
	 *            用户Session
	 * @return
	 */
	public static int getBossFreeLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int bossFreeLimit = staticVipLimitUp != null ? staticVipLimitUp.getBossFreeLimit() : INIT_BOSS_COUNT;
		return bossFreeLimit;
	}

	/**
	 * 购买BOSS挑战次数
	 * 
	 * @param userSession
	 *            用户Session
	 * @return
	 */
	public static int getBossDiamondLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Free and paid boss challenges share the default of 4.
		int bossFreeLimit = staticVipLimitUp != null ? staticVipLimitUp.getBossDiamondLimit() : INIT_BOSS_COUNT;
		return bossFreeLimit;
	}

	public static int getSpecialRankLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int specialRankLimit = staticVipLimitUp != null ? staticVipLimitUp.getSpecialRankLimit() : INIT_SPECIAL_LIMIT;
		return specialRankLimit;
	}

	public static int getEndlessExtraGold(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int endlessExtraGold = staticVipLimitUp != null ? staticVipLimitUp.getEndlessExtraGold() : 0;
		return endlessExtraGold;
	}

	public static int getEndlessBoxLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int endlessBoxLimit = staticVipLimitUp != null ? staticVipLimitUp.getEndlessBoxLimit() : INIT_ENDLESS_BOX_LIMIT;
		return endlessBoxLimit;
	}

	public static int getFragmentBoxLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Fragment boxes reuse the special-rank default of 3.
		int fragmentBoxLimit = staticVipLimitUp != null ? staticVipLimitUp.getFragmentBoxLimit() : INIT_SPECIAL_LIMIT;
		return fragmentBoxLimit;
	}

	public static int getCapabilityBoxLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Capability boxes also reuse the special-rank default of 3.
		int capabilityBoxLimit = staticVipLimitUp != null ? staticVipLimitUp.getCapabilityBoxLimit() : INIT_SPECIAL_LIMIT;
		return capabilityBoxLimit;
	}

	/**
	 * 接收体力上限
	 * 
	 * @param userSession
	 *            用户Session
	 * @return 数量上限
	 */
	public static int getReceiveVitalityLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int receiveVitalityLimit = staticVipLimitUp != null ? staticVipLimitUp.getReceiveVitalityLimit()
				: INIT_RECEIVE_VITALITY_LIMIT;
		return receiveVitalityLimit;
	}

	public static int getSendVitalityLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Unlike the other getters, this default of 5 is a literal, not a named constant.
		int sendVitalityLimit = staticVipLimitUp != null ? staticVipLimitUp.getSendVitalityLimit() : 5;
		return sendVitalityLimit;
	}

	public static boolean isShopExist(UserSession userSession) {
		int vipLevel = getVipLevel(userSession);
		// Uses the capped level, so the shop shows from level 5 upward, and a cap below 5 hides it
		// even for a higher stored level.
		return vipLevel >= INIT_SHOP_EXITS;
	}

	/**
	 * 经验兑换并检测升级
	 * 
	 * @param userSession
	 *            用户Session
	 * @param exp
	 *            经验值
	 * @return
	 */
	public static boolean addExpUpVipLevel(UserSession userSession, int exp) {

		UserVip userVip = DataManager.getUserVip(userSession);

		return addExpUpVipLevel(userVip, exp);
	}

	/**
	 * 经验兑换并检测升级
	 * 
	 * @param userVip
	 *            用户Vip
	 * @param exp
	 *            经验值
	 * @return
	 */
	public static boolean addExpUpVipLevel(UserVip userVip, int exp) {

		int vipLevel = userVip.getVipLevel();
		int vipExp = userVip.getVipExp();

		// Experience is a running total, stored before the level check.
		vipExp += exp;

		// 更新用户总经验
		userVip.setVipExp(vipExp);

		Map<Integer, StaticVipLevel> data = DataManager.getStaticVipLevel();

		int count = data.size();

		// Scans table keys from the current level up to one below the table size, so the level
		// never drops. Each level whose needed experience is within the total becomes the new
		// level, missing keys are skipped, and the first level needing more ends the scan.
		// Example: at level 2 with a total of 150 and needs of 100, 120 and 200 for levels 2 to 4,
		// the level becomes 3.
		for (int i = vipLevel; i < count; i++) {
			StaticVipLevel staticVipLevel = data.get(i);

			if (staticVipLevel != null) {
				if (staticVipLevel.getNeedExp() > vipExp) {
					break;
				}
				vipLevel = i;
			}
		}

		userVip.setVipLevel((byte) vipLevel);

		return false;
	}

	/**
	 * 充值升级
	 * 
	 * @param userSession
	 *            用户session
	 * @param rmb
	 *            充值金额
	 * @return
	 */
	public static boolean addRmbUpVipLevel(UserSession userSession, int rmb) {

		UserVip userVip = DataManager.getUserVip(userSession);

		// 更新充值总额
		userVip.setRmb(userVip.getRmb() + rmb);

		// Each unit of money gives 10 experience, so a top-up of 6 adds 60.
		return addExpUpVipLevel(userVip, rmb * VIP_RMB_TO_EXP );
	}

}
