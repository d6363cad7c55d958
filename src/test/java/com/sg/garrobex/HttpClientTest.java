/*
 * Drives HttpClient end to end in three ways. A request whose handler is registered in
 * ServerConfig runs in-process and answers through its responseHandle. A failing in-process
 * request reaches the failed handle with the handler's ResponseState code. A request with no
 * registered handler goes over HTTP to a throwaway HttpServer. setUp redirects Gdx local files to
 * a temporary folder, writes the player's save, registers two handlers, calls HttpClient.init and
 * then installs the static tables, in that order. The failed handle and the UserDayStatistics
 * updater write into fields the tests assert on, and JUnit builds a new instance per test, so
 * these fields start null each time.
 */
package com.sg.garrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.User;
import com.sg.db.entity.UserActive;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.entity.UserVip;
import com.sg.db.util.EntityHandle;
import com.sg.dortaZo.config.impl.ServerConfig;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.ExpandDepotRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.garrobex.request.SearchFriendRequest;
import com.sg.garrobex.request.TeamerTrainRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.ResponseState;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Requests the embedded logic handles, sent through HttpClient as NetUtil sends them. HttpClient.init
 * runs as in the program; the player's save (role7.sav, written with Util.saveObject) and the static
 * tables are this test's own, built here. Local storage is
 * redirected to a temporary folder.
 */
public class HttpClientTest {
	/**
	 * Player id used in the save's file name, in every request and in the HTTP query text.
	 */
	private static final int USER = 7;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Gdx.files is a static global, so the real instance is kept here and put back in tearDown.
	 */
	private Files oldFiles;
	/**
	 * Set only by a responseHandle, so it stays null when the request fails.
	 */
	private Object[] response;
	private Object[] failure;
	/**
	 * Last UserDayStatistics passed to the updater registered in setUp.
	 */
	private com.sg.garrobex.entity.UserDayStatistics statistics;

	@Before
	public void setUp() {
		oldFiles = Gdx.files;
		final Files files = new HeadlessFiles();
		final String local = folder.getRoot().getPath() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						// Only local(path) is rerouted, to an absolute file under the temporary
						// folder; every other Files method goes to the headless instance with its
						// arguments unchanged.
						return m.getName().equals("local") ? files.absolute(local + args[0]) : m.invoke(files, args);
					}
				});

		// Written after the proxy is installed, so the save lands in the temporary folder and not
		// in real local storage.
		Util.saveObject("role" + USER + ".sav", newPlayer());
		// Only these two handler classes are added, and nothing is added for SearchFriendRequest,
		// which is why the third test's request goes over HTTP.
		ServerConfig.getRequests().add("com.sg.welteTec.TeamerTrainRequestImpl");
		ServerConfig.getRequests().add("com.sg.welteTec.ExpandDepotRequestImpl");
		HttpClient.init(USER);
		// Set after init, so these are the tables DataManager holds while the tests send requests.
		DataManager.setSystemCache(staticTables());

		HttpClient.setFailedHandle(new HttpFailedHandle() {
			@Override
			public void handle(Class<? extends ClientBaseRequest> requestClass, int code) {
				// Records the request class and the ResponseState code; the field remains null
				// while every request succeeds.
				failure = new Object[] { requestClass, code };
			}
		});
		HttpClient.registUpdateEntity(com.sg.garrobex.entity.UserDayStatistics.class,
				new HttpClient.UpdateEntity<com.sg.garrobex.entity.UserDayStatistics>() {
					@Override
					public void update(com.sg.garrobex.entity.UserDayStatistics entity) {
						statistics = entity;
					}
				});
	}

	@After
	public void tearDown() {
		// Restored so later tests see the real Files again rather than this test's proxy.
		Gdx.files = oldFiles;
	}

	@Test
	public void localRequestReachesItsHandlerAndAnswersTheClient() {
		// Teamer 1 at level 10 is the one newPlayer saved, together with 5000 gold.
		HttpClient.sendRequest(new TeamerTrainRequest(USER, (byte) 1) {
			@Override
			public void responseHandle(String userTeamer, String userData) {
				response = new Object[] { userTeamer, userData };
			}
		}, "127.0.0.1:9", 1000);

		assertNull(failure);
		// level 10 -> 11 for 1000 gold
		assertEquals(11, new com.sg.garrobex.entity.UserTeamer((String) response[0]).getLevel());
		// 5000 starting gold less the 1000 spent on the level.
		assertEquals(4000, new com.sg.garrobex.entity.UserData((String) response[1]).getGold());
		// The handler's day statistics reach the client through the registered updater, counting
		// this one level up.
		assertEquals(1, statistics.getTeamerUpCount());
		// the session is saved after the request
		UserSession saved = (UserSession) Util.loadObject("role" + USER + ".sav");
		assertEquals(4000, DataManager.getUserData(saved).getGold());
		// a save that fails part way leaves the last one whole
		Util.saveObject("role" + USER + ".sav", new Object());
		saved = (UserSession) Util.loadObject("role" + USER + ".sav");
		assertEquals(4000, DataManager.getUserData(saved).getGold());
	}

	@Test
	public void failedLocalRequestReachesTheFailedHandleWithTheHandlersState() {
		HttpClient.sendRequest(new ExpandDepotRequest(USER) {
			@Override
			public void responseHandle(String userData) {
				response = new Object[] { userData };
			}
		}, "127.0.0.1:9", 1000);

		assertNull(response);
		// isAssignableFrom rather than equals, because the request sent is an anonymous subclass
		// of ExpandDepotRequest.
		assertTrue(ExpandDepotRequest.class.isAssignableFrom((Class<?>) failure[0]));
		// newPlayer sets no diamonds, so expanding the depot is refused with this code.
		assertEquals(ResponseState.DIAMOND_NOT_ENOUGH.getCode(), failure[1]);
	}

	@Test
	public void requestWithoutLocalHandlerIsSentToTheServerAndAnswered() throws Exception {
		final String[] query = new String[1];
		// Port 0 lets the system pick a free port, which is read back with getAddress when the
		// request is sent.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The raw query is decoded so the assertion compares plain text: the request name,
				// the user id and the searched id, joined by commas.
				query[0] = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
				// The '~' splits the answer from the entity updates, and '%2C' is an escaped comma
				// that must reach responseHandle as ','; the UserDayStatistics entry is what the
				// updater receives, and its 3 is read back below.
				byte[] body = "FriendView text%2C escaped~UserDayStatistics=7,0,0,0,0,3,0,0".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		// The HTTP answer is awaited on this latch rather than asserted straight after
		// sendRequest, which returns before the answer has been handled.
		final CountDownLatch answered = new CountDownLatch(1);
		// runs after the response and its entity updates are handled
		HttpClient.setSuccessHandle(new HttpClient.HttpSuccessHandle() {
			@Override
			public void run(ClientBaseRequest request) {
				answered.countDown();
			}
		});
		try {
			HttpClient.sendRequest(new SearchFriendRequest(USER, 12) {
				@Override
				public void responseHandle(String friend) {
					response = new Object[] { friend };
				}
			}, "127.0.0.1:" + server.getAddress().getPort(), 5000);
			assertTrue(answered.await(5, TimeUnit.SECONDS));
		} finally {
			// Cleared and stopped in finally, so a timeout or a failed assertion leaves no handler
			// or open port behind for the other tests.
			HttpClient.setSuccessHandle(null);
			server.stop(0);
		}

		assertEquals("SearchFriendRequest,7,12", query[0]);
		assertEquals("FriendView text, escaped", response[0]);
		// Comes from the UserDayStatistics entry in the server's body, not from any in-process
		// handler.
		assertEquals(3, statistics.getTeamerUpCount());
	}

	/**
	 * Builds the save that setUp writes: user 7 with 5000 gold, a depot limit of 100 and teamer 1
	 * at level 10 and star 1, plus empty entities and maps for the other tables in the session.
	 */
	private static UserSession newPlayer() {
		UserSession session = new UserSession();
		UserData data = new UserData();
		data.setUserId(USER);
		data.setGold(5000);
		data.setDepotLimit((short) 100);
		data.setTeamerId((byte) 1);
		session.putEntity(UserData.class, data);
		UserTeamer teamer = new UserTeamer();
		teamer.setUserId(USER);
		teamer.setTeamerId((byte) 1);
		teamer.setLevel((byte) 10);
		teamer.setStar((byte) 1);
		// Teamers are kept as a map keyed by teamer id, here holding the single entry 1.
		session.putEntity(UserTeamer.class, map((byte) 1, teamer));
		session.putEntity(UserDayStatistics.class, new UserDayStatistics());
		session.putEntity(UserVip.class, new UserVip());
		session.putEntity(UserEquipment.class, new UserEquipment());
		session.putEntity(UserEquipmentCore.class, new UserEquipmentCore());
		session.putEntity(UserDepotEquipment.class, new HashMap<Integer, UserDepotEquipment>());
		session.putEntity(UserDepotCore.class, new HashMap<Integer, UserDepotCore>());
		// the tasks that listen to the requests (server/taskConfig) keep their progress here
		session.putEntity(UserTaskProgress.class, new HashMap<Short, UserTaskProgress>());
		session.putEntity(UserActive.class, new UserActive());
		User user = new User();
		user.setUserId(USER);
		session.putEntity(User.class, user);
		return session;
	}

	/**
	 * Static tables for the in-process handlers: one game property (id 23, value 12) and empty VIP
	 * and equipment tables.
	 */
	private static Map<Class<? extends EntityHandle>, Object> staticTables() {
		Map<Class<? extends EntityHandle>, Object> tables = new HashMap<Class<? extends EntityHandle>, Object>();
		StaticGameProperty vipLimit = new StaticGameProperty();
		vipLimit.setPropertyId(23);
		vipLimit.setValue(12);
		tables.put(StaticGameProperty.class, map(23, vipLimit));
		tables.put(StaticVipLimitUp.class, new HashMap<Integer, StaticVipLimitUp>());
		tables.put(StaticEquipmentInfo.class, new HashMap<Short, StaticEquipmentInfo>());
		return tables;
	}

	/**
	 * Returns a mutable single-entry HashMap, so code holding it can still add or remove entries.
	 */
	private static <K, V> Map<K, V> map(K key, V value) {
		Map<K, V> map = new HashMap<K, V>();
		map.put(key, value);
		return map;
	}
}
