/*
 * Runs the client's HttpClient locally against the shipped data. It checks a new player's login, a
 * task that counts after the request it listens to, and the daily refresh. setUp sends Gdx.files'
 * local storage to a temporary folder through a proxy, keeps every other call on headless files,
 * calls HttpClient.init for user 10000 and records any failed request in failure; tearDown
 * restores Gdx.files. Each request's responseHandle override copies its arguments into response,
 * which the tests read right after sendRequest returns. The login helper keeps all 22 reply
 * values, in parameter order.
 */
package com.sg.garrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserRefreshTime;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.garrobex.request.LoginRequest;
import com.sg.garrobex.request.TeamerTrainRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped data: server/*.xml, static.dat and role.dat, read by HttpClient.init as the program does (no save yet,
 * so the new player of role.dat plays). Local storage is a temporary folder.
 */
public class GameDataTest {
	/**
	 * One user id serves for init, every request and every session lookup.
	 */
	private static final int USER = 10000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Files oldFiles;
	private Object[] response;
	private Object[] failure;

	@Before
	public void setUp() {
		oldFiles = Gdx.files;
		final Files files = new HeadlessFiles();
		final String local = folder.getRoot().getPath() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						// Only local() is redirected, so that local("a") becomes an absolute file
						// "a" in the temporary folder, while internal assets still come from
						// headless files.
						return m.getName().equals("local") ? files.absolute(local + args[0]) : m.invoke(files, args);
					}
				});
		// Init runs after the proxy is in place, so it finds the local folder empty and plays the
		// new player from role.dat.
		HttpClient.init(USER);
		HttpClient.setFailedHandle(new HttpFailedHandle() {
			@Override
			public void handle(Class<? extends ClientBaseRequest> requestClass, int code) {
				// Any failure is kept, and each test asserts that it stays null.
				failure = new Object[] { requestClass, code };
			}
		});
	}

	@After
	public void tearDown() {
		Gdx.files = oldFiles;
	}

	@Test
	public void newPlayerLogsInLocally() {
		login();

		assertNull(failure);
		assertEquals(USER, response[0]);
		// Indexes follow responseHandle's parameter order: 2 is equipment, 6 teamers, 15 story and
		// 16 user data.
		String[] teamers = (String[]) response[6];
		assertEquals(1, teamers.length);
		assertEquals(0, new com.sg.garrobex.entity.UserTeamer(teamers[0]).getTeamerId());
		String[] equipment = (String[]) response[2];
		assertEquals(20, new com.sg.garrobex.entity.UserDepotEquipment(equipment[0]).getEquipmentId());
		com.sg.garrobex.entity.UserData data = new com.sg.garrobex.entity.UserData((String) response[16]);
		assertEquals(10000, data.getGold());
		assertEquals(1, new com.sg.garrobex.entity.UserStory((String) response[15]).getStoryRank());
	}

	@Test
	public void taskCompletesAfterTheRequestItListensTo() {
		// Trains teamer 0, which the login test shows is the new player's only teamer.
		HttpClient.sendRequest(new TeamerTrainRequest(USER, (byte) 0) {
			@Override
			public void responseHandle(String userTeamer, String userData) {
				response = new Object[] { userTeamer, userData };
			}
		}, "127.0.0.1:9", 1000);

		assertNull(failure);
		UserSession session = SessionManager.getSession(USER);
		// liveness.xml 3002: one training, paid at once with 40 active points
		assertEquals(1, DataManager.getUserTaskProgress(session).get((short) 3002).getCount());
		assertEquals(40, DataManager.getUserActive(session).getActiveValue());
	}

	@Test
	public void dailyRefreshResetsCountersAfterItsTime() {
		UserSession session = SessionManager.getSession(USER);
		UserDayStatistics statistics = DataManager.getUserDayStatistics(session);
		statistics.setBuyVitality((byte) 2);
		statistics.setTeamerUpCount(3);
		UserRefreshTime time = new UserRefreshTime();
		time.setRefreshId(1);
		// 2 × 24 × 3600 × 1000 = 172,800,000 ms is two days, which stays within int range before
		// it is widened to long, so the refresh is due at login.
		time.setTime(new Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
		DataManager.getUserRefreshTime(session).put(1, time);

		// Taken before login, so the new refresh time can be checked to be no earlier than this.
		long start = System.currentTimeMillis();
		login();

		assertNull(failure);
		// Both counters, set to non-zero values above, are back to 0 after the refresh.
		assertEquals(0, statistics.getBuyVitality());
		assertEquals(0, statistics.getTeamerUpCount());
		assertTrue(time.getTime().getTime() >= start);
	}

	private void login() {
		HttpClient.sendRequest(new LoginRequest(USER) {
			@Override
			public void responseHandle(int uid, String[] userTaskProgresses, String[] userDepotEquipments,
					String[] userDepotResources, String[] userDepotMaterials, String[] userStoryPatterns,
					String[] userTeamers, String[] userMails, String userPlaneShopStatus, String userDayStatistics,
					String userEndlessGoods, String userEquipment, String userEndless, String userSign25,
					String userSign7, String userStory, String userData, String userVip, String userActive,
					String userShop, String userMedal, int friendsRanking) {
				response = new Object[] { uid, userTaskProgresses, userDepotEquipments, userDepotResources,
						userDepotMaterials, userStoryPatterns, userTeamers, userMails, userPlaneShopStatus,
						userDayStatistics, userEndlessGoods, userEquipment, userEndless, userSign25, userSign7,
						userStory, userData, userVip, userActive, userShop, userMedal, friendsRanking };
			}
		}, "127.0.0.1:9", 1000);
	}
}
