/*
 * Stand-in for the game's server (NetUtil.urlGame), for tests and the start: the requests that no
 * local handler resolves (serverConfig.xml) reach it over HTTP as HttpClient sends them. It runs in
 * the JVM of the embedded logic, so its handlers (GameServerRequests) change the player's session in
 * SessionManager through the embedded logic's entities and awards; it answers as the local logic does
 * (200 with "values~entities", or the error state as the HTTP status) and saves the session after each
 * answered request, as HttpClient does for a local one: the save is posted to the render thread (before the
 * answer goes out), so that only that thread writes the client's save. The address comes from -Dsg.urlGame.
 */
package com.sg.welteTec;

import com.badlogic.gdx.Gdx;
import com.sg.garrobex.Util;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.ServerLogic;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.ResponseState;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public final class GameServer {
	private static HttpServer server;

	private GameServer() {
	}

	/** Starts the server on the address of -Dsg.urlGame, unless it runs already. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		List<String> requests = new ArrayList<String>();
		for (Class<?> request : GameServerRequests.class.getDeclaredClasses()) {
			requests.add(request.getName());
		}
		final ServerLogic logic = new ServerLogic(requests);
		String[] address = System.getProperty("sg.urlGame").split(":");
		server = HttpServer.create(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 0);
		server.createContext("/", exchange -> {
			HandleResult result;
			try {
				result = logic.parseRequest(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
				result = new HandleResult(ResponseState.UNKNOWN_ERROR, null, null);
			}
			byte[] body = new byte[0];
			if (ResponseState.OK.equals(result.getResponseState())) {
				body = result.getResponse().getBytes("UTF-8");
				final UserSession session = (UserSession) result.getEvent().getSession();
				Gdx.app.postRunnable(() -> Util.saveObject("role" + session.getUserId() + ".sav", session));
			}
			exchange.sendResponseHeaders(result.getResponseState().getCode(), body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
