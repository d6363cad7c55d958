/*
 * The handlers of the game server stand-in (GameServer): one class per request that serverConfig.xml
 * does not list and that a screen of the start sends, named as the client's request class. Each reads
 * and changes the player's session through the embedded logic's entities and awards, as the local
 * handlers do. The other players are the plain rows of players.txt (FriendView's columns in order).
 */
package com.sg.welteTec;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.norsatia.raiden.gameLogic.game.GTimeManager;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.StaticBuyDiamond;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserFriend;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSign7;
import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.BaseRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StringUtil;
import com.sg.synerel.Vip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameServerRequests {
	/** The other players by id: the columns of their rows. */
	static final Map<Integer, String[]> PLAYERS = new LinkedHashMap<Integer, String[]>();

	static {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				GameServerRequests.class.getResourceAsStream("players.txt"), "UTF-8"))) {
			in.readLine();
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] columns = line.split("\t");
				PLAYERS.put(Integer.parseInt(columns[0]), columns);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private GameServerRequests() {
	}

	/** A player's FriendView protocol text. */
	static String view(int userId) {
		return StringUtil.build((Object[]) PLAYERS.get(userId));
	}

	// Friends and mail

	public static class GetFriendListRequest extends BaseRequest {
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			Collection<UserFriend> friends = DataManager.getUserFriend(session).values();
			List<String> views = new ArrayList<String>();
			for (UserFriend friend : friends) {
				views.add(view(friend.getFriendId()));
			}
			return success(new RequestEvent(session), views, friends);
		}
	}

	public static class GetMailListRequest extends BaseRequest {
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			return success(new RequestEvent(session), LoginRequestImpl.mailToView(DataManager.getUserMail(session).values()));
		}
	}

	// Sign-in

	/**
	 * The 7-day sign-in (LoginGroup): once a day, the award of the day as the client's table (tasks/7_dayAward.json)
	 * lists it. The day goes on from yesterday's sign-in and starts again after a gap or the seventh day, as
	 * GUserData.getLoginDays reads it; days are counted as the client counts them (GTimeManager, from 03:00 GMT+8).
	 */
	public static class SignIn7Request extends BaseRequest {
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			UserSign7 userSign7 = DataManager.getUserSign7(session);
			long now = System.currentTimeMillis();
			long today = GTimeManager.getDay(now), lastDay = GTimeManager.getDay(userSign7.getLastDate().getTime());
			if (lastDay >= today) {
				return error(ResponseState.ACTIVE_GOT);
			}
			int day = lastDay == today - 1 ? userSign7.getSignNumber() % 7 : 0;
			String awards = new JsonReader().parse(Gdx.files.internal("tasks/7_dayAward.json")).get("day").get(day)
					.getString("awards");
			RequestEvent event = new RequestEvent(session);
			String[] got = AwardManager.createAward(awards).getAwards(event);
			userSign7.setLastDate(new Date(now));
			userSign7.setSignNumber((byte) (day + 1));
			return success(event, got, userSign7);
		}
	}

	// Black market

	/**
	 * The black market's goods: isRefresh 0 shows them (renewed once their 6-hour period is over), 1 renews them now
	 * for the 100 diamonds the shop's refresh dialog asks, up to the VIP's daily refresh count.
	 */
	public static class RefurbishMarketRequest extends BaseRequest {
		public HandleResult requestHandle(long userId, byte isRefresh) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			UserData userData = DataManager.getUserData(session);
			UserShop userShop = DataManager.getUserShop(session);
			RequestEvent event = new RequestEvent(session);
			if (isRefresh == 1) {
				if (userShop.getRefreshCount() >= Vip.getShopRefreshLimit(session)) {
					return error(ResponseState.COUNT_USED_UP);
				}
				if (userData.getDiamond() < 100) {
					return error(ResponseState.DIAMOND_NOT_ENOUGH);
				}
				userData.setDiamond(userData.getDiamond() - 100);
				event.addEventData("diamond", 100);
				userShop.setRefreshCount((byte) (userShop.getRefreshCount() + 1));
				RequestUtil.refreshMarketGoods(userShop);
			} else {
				RequestUtil.updateMarket(session, userShop);
			}
			Map<Integer, StaticShopGoods> table = DataManager.getStaticShopGoods();
			List<StaticShopGoods> goods = new ArrayList<StaticShopGoods>();
			for (int id : new int[] { userShop.getGoods0(), userShop.getGoods1(), userShop.getGoods2(),
					userShop.getGoods3(), userShop.getGoods4(), userShop.getGoods5() }) {
				goods.add(table.get(id));
			}
			return success(event, goods, userShop, userData);
		}
	}

	// Boss challenge

	/**
	 * Why the player may not enter the boss rank of info (EquipRankGroup's checks: the story rank past its open rank,
	 * the rank's daily challenges, a free entry for its gold or else a diamond one), or null.
	 */
	private static ResponseState bossEntryError(UserSession session, StaticBossInfo info) {
		UserData userData = DataManager.getUserData(session);
		UserBoss userBoss = DataManager.getUserBoss(session);
		UserBossPattern pattern = DataManager.getUserBossPattern(session).get((byte) info.getBossRankId());
		if (info.getOpenRank() >= DataManager.getUserStory(session).getStoryRank()) {
			return ResponseState.RANK_UNTAPPED;
		}
		if (pattern != null && pattern.getDayCount() >= info.getChallengeLimit()) {
			return ResponseState.COUNT_USED_UP;
		}
		if (RequestUtil.isDepotFull(session, userData.getDepotLimit())) {
			return ResponseState.DEPOT_FULL;
		}
		if (userBoss.getFreeCount() < Vip.getBossFreeLimit(session)) {
			return userData.getGold() < info.getGold() ? ResponseState.GOLD_NOT_ENOUGH : null;
		}
		if (userBoss.getDiamondCount() < Vip.getBossDiamondLimit(session)) {
			return userData.getDiamond() < bossDiamondFee(userBoss) ? ResponseState.DIAMOND_NOT_ENOUGH : null;
		}
		return ResponseState.COUNT_USED_UP;
	}

	/** The next diamond entry's price, as EquipRankGroup.getDiamond asks it: 20, 30, then 50 doubled each time. */
	private static int bossDiamondFee(UserBoss userBoss) {
		int used = userBoss.getDiamondCount();
		return used == 0 ? 20 : used == 1 ? 30 : 50 << (used - 2);
	}

	/** The percent of a blue drop that the entry dialog shows: the boss's, doubled from the day's fifth entry on. */
	private static int bossProbability(UserSession session, StaticBossInfo info) {
		UserBoss userBoss = DataManager.getUserBoss(session);
		int probability = DataManager.getStaticProbabilityBoss().get(info.getBossId()).getProbability1();
		return userBoss.getFreeCount() + userBoss.getDiamondCount() >= 5 ? probability * 2 : probability;
	}

	public static class BossFightRequest extends BaseRequest {
		public HandleResult requestHandle(long userId, byte rankId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			StaticBossInfo info = DataManager.getStaticBossInfo().get((int) rankId);
			if (info == null) {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			RequestUtil.refurbishVitality(session);
			ResponseState state = bossEntryError(session, info);
			if (state != null) {
				return error(state);
			}
			return success(new RequestEvent(session), bossProbability(session, info),
					DataManager.getUserEndlessGoods(session).toString(), DataManager.getUserData(session).toString());
		}
	}

	public static class BossResultRequest extends BaseRequest {
		public HandleResult requestHandle(long userId, byte rankId, int consumeInsurance, int resurrectTime, int rankScore) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			StaticBossInfo info = DataManager.getStaticBossInfo().get((int) rankId);
			if (info == null || RequestUtil.checkNegative(consumeInsurance, resurrectTime, rankScore)) {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			RequestUtil.refurbishVitality(session);
			ResponseState state = bossEntryError(session, info);
			if (state != null) {
				return error(state);
			}
			UserData userData = DataManager.getUserData(session);
			UserBoss userBoss = DataManager.getUserBoss(session);
			UserEndlessGoods ueg = DataManager.getUserEndlessGoods(session);
			int probability = bossProbability(session, info);
			// the entry: a free one for the boss's gold, else the day's next diamond one (which the client takes off
			// its diamonds when the fight starts)
			boolean free = userBoss.getFreeCount() < Vip.getBossFreeLimit(session);
			int diamondFee = free ? 0 : bossDiamondFee(userBoss);
			// the insurance bombs used beyond the player's, 10 diamonds each (as SpecialResult)
			int number4Left = ueg.getNumber4() - consumeInsurance;
			diamondFee += Math.max(0, -number4Left) * 10;
			if (diamondFee > userData.getDiamond()) {
				return error(ResponseState.RESULT_ERROR);
			}
			RequestEvent event = new RequestEvent(session);
			event.addEventData("diamond", diamondFee);
			userData.setDiamond(userData.getDiamond() - diamondFee);
			ueg.setNumber4((short) Math.max(0, number4Left));
			if (free) {
				userData.setGold(userData.getGold() - info.getGold());
				userBoss.setFreeCount((byte) (userBoss.getFreeCount() + 1));
			} else {
				userBoss.setDiamondCount((byte) (userBoss.getDiamondCount() + 1));
			}
			Map<Byte, UserBossPattern> patterns = DataManager.getUserBossPattern(session);
			UserBossPattern pattern = patterns.get(rankId);
			if (pattern == null) {
				pattern = new UserBossPattern();
				pattern.setUserId(userData.getUserId());
				pattern.setBossRankId(rankId);
				patterns.put(rankId, pattern);
			}
			pattern.setDayCount((byte) (pattern.getDayCount() + 1));
			// a won fight (a score): the score's gold and one of the boss's equipment, blue at the probability
			Award.MultiAward awards = new Award.MultiAward();
			int gold = 0;
			if (rankScore > 0) {
				pattern.setSuccessCount(pattern.getSuccessCount() + 1);
				gold = rankScore / RequestUtil.getUserLevel(session, userData);
				userData.setGold(userData.getGold() + gold);
				String[] equipments = info.getEquipmets().split(",");
				int equipmentId = Integer.parseInt(equipments[RequestUtil.random(equipments.length)]);
				if (RequestUtil.random(100) < probability) {
					equipmentId = equipmentId / 4 * 4 + 2;
				}
				awards.addAward(new EquipmentAward(equipmentId, -1, 1));
			}
			event.appendResponseEntity(userBoss);
			event.appendResponseEntity(pattern);
			return success(event, awards.getAwards(event), gold, ueg.toString(), userData.toString());
		}
	}

	// Diamond packs

	public static class BuyDiamondRequest extends BaseRequest {
		public HandleResult requestHandle(long userId, int itemId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			StaticBuyDiamond pack = DataManager.getStaticBuyDiamond().get((byte) itemId);
			if (pack == null) {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			UserData userData = DataManager.getUserData(session);
			userData.setDiamond(userData.getDiamond() + pack.getDiamond());
			return success(new RequestEvent(session), userData.toString());
		}
	}
}
