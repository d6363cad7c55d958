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
import com.sg.garrobex.request.TeamerTrainRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.ResponseState;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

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
	private static final int USER = 7;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Files oldFiles;
	private Object[] response;
	private Object[] failure;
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
						return m.getName().equals("local") ? files.absolute(local + args[0]) : m.invoke(files, args);
					}
				});

		Util.saveObject("role" + USER + ".sav", newPlayer());
		ServerConfig.getRequests().add("com.sg.welteTec.TeamerTrainRequestImpl");
		ServerConfig.getRequests().add("com.sg.welteTec.ExpandDepotRequestImpl");
		HttpClient.init(USER);
		DataManager.setSystemCache(staticTables());

		HttpClient.setFailedHandle(new HttpFailedHandle() {
			@Override
			public void handle(Class<? extends ClientBaseRequest> requestClass, int code) {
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
		Gdx.files = oldFiles;
	}

	@Test
	public void localRequestReachesItsHandlerAndAnswersTheClient() {
		HttpClient.sendRequest(new TeamerTrainRequest(USER, (byte) 1) {
			@Override
			public void responseHandle(String userTeamer, String userData) {
				response = new Object[] { userTeamer, userData };
			}
		}, "127.0.0.1:9", 1000);

		assertNull(failure);
		// level 10 -> 11 for 1000 gold
		assertEquals(11, new com.sg.garrobex.entity.UserTeamer((String) response[0]).getLevel());
		assertEquals(4000, new com.sg.garrobex.entity.UserData((String) response[1]).getGold());
		assertEquals(1, statistics.getTeamerUpCount());
		// the session is saved after the request
		UserSession saved = (UserSession) Util.loadObject("role" + USER + ".sav");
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
		assertTrue(ExpandDepotRequest.class.isAssignableFrom((Class<?>) failure[0]));
		assertEquals(ResponseState.DIAMOND_NOT_ENOUGH.getCode(), failure[1]);
	}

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

	private static <K, V> Map<K, V> map(K key, V value) {
		Map<K, V> map = new HashMap<K, V>();
		map.put(key, value);
		return map;
	}
}
