/*
 * The handlers of the game server stand-in (GameServer): one class per request that serverConfig.xml
 * does not list and that a screen of the start sends, named as the client's request class. Each reads
 * and changes the player's session through the embedded logic's entities and awards, as the local
 * handlers do. The other players are the plain rows of players.txt (FriendView's columns in order).
 */
package com.sg.welteTec;

import com.sg.db.entity.UserFriend;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.BaseRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.netEngine.request.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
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

	// Black market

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
