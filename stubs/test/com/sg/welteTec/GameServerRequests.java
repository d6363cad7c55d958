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
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserFriend;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSign7;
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

	// Rankings

	// Activation codes

	// Diamond packs

	public static class BuyDiamondRequest extends BaseRequest {
		public HandleResult requestHandle(long userId, int itemId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.RE_LOGION);
			}
			com.sg.db.entity.StaticBuyDiamond pack = itemId == (byte) itemId ? DataManager.getStaticBuyDiamond().get((byte) itemId) : null;
			if (pack == null) {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			com.sg.db.entity.UserData userData = DataManager.getUserData(session);
			userData.setDiamond(userData.getDiamond() + pack.getDiamond());
			return success(new RequestEvent(session), userData.toString());
		}
	}
}
