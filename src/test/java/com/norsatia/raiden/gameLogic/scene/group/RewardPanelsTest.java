package com.norsatia.raiden.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GTimeManager;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.frame.loginReward.LoginMainGroup;
import com.sg.brironor.pay.PayCallback;
import com.sg.brironor.unity.ChannelPayAdapter;
import com.sg.db.entity.UserSign7;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;

import java.util.Date;

import com.sg.welteTec.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main menu's reward and pay panels on the booted game (Menu): each main action through the panel's own button,
 * the request NetUtil sends and the embedded logic's handler, seen in GUserData and in the saved session.
 */
public class RewardPanelsTest {
	/**
	 * One boot for the class: tests share the user and session, so each measures from values it
	 * reads first.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void boot() throws Exception {
		Menu.boot(folder.newFolder("local"));
	}

	@AfterClass
	public static void exit() {
		GameServer.stop();
		Gdx.app.exit();
	}

	/** The main menu of a player past the menu tutorial (story rank 5), signed in today (Menu.returning). */
	private static MainMenuScreen returning() {
		return Menu.returning((byte) 5, new Date());
	}

	@Test
	public void tasksGiveTheAwardOfAFinishedDailyTask() {
		returning();
		GUserData user = GUserData.getUserData();
		// daily task 0 is one energy purchase
		user.setDiamond(100);
		// The server's energy is set below full so it accepts the purchase that finishes daily
		// task 0.
		DataManager.getUserData(SessionManager.getSession(NetUtil.userid)).setVitality((short) 10);
		new NetUtil.Request().buyEnergy();
		// Waits for the answer, so the task is finished before the tasks panel opens.
		Menu.answered();
		// Read after the purchase, so only the task's award is measured.
		int gold = user.getGold(), savedGold = Menu.savedGold();

		// the frame's tasks button, then the claim button of the finished task (the first row)
		Menu.tap(Menu.findRegion(GLayer.ui.getGroup(), "48"));
		RewardGroup tasks = Menu.find(GLayer.top.getGroup(), RewardGroup.class);
		Menu.tap(Menu.findRegion(tasks, "14"));

		assertEquals(gold + 1000, user.getGold());
		assertEquals(savedGold + 1000, Menu.savedGold());
		assertTrue(GTask.getTask(0).isFinish());
		// the award's confirm button, then the panel's close button beside its tabs
		Menu.tap(Menu.findRegion(GLayer.top.getGroup(), "sure1"));
		// Lets the award close before the next tap.
		Menu.frames(30);
		Menu.tap(Menu.findRegion(tasks, "15"));
		assertNull(Menu.find(GLayer.top.getGroup(), RewardGroup.class));
	}

	@Test
	public void vipGiftOfTheVipLevelIsGivenOnce() {
		returning();
		GUserData user = GUserData.getUserData();
		user.setVipLv(2);
		int gold = user.getGold(), savedGold = Menu.savedGold();

		// the frame's VIP button opens on the player's level; its gift button
		Menu.tap(Menu.findRegion(GLayer.ui.getGroup(), "49"));
		Menu.tap(Menu.findRegion(Menu.find(GLayer.top.getGroup(), VIPGroup.class), "23"));

		assertEquals(gold + 30000, user.getGold());
		assertEquals(savedGold + 30000, Menu.savedGold());
		// The gift array is indexed by VIP level: 1 at [2] marks level 2's gift as taken.
		assertEquals(1, user.getVipGiftIsget()[2]);
	}

	@Test
	public void firstBuyGiftsGiveTheFreeGiftAndLeaveAnUnpaidOrderWithoutEffect() {
		// the platform's pay goes to the SDK stand-in's payment, which answers unpaid
		Menu.answer("pay", args -> {
			new ChannelPayAdapter().pay((Integer) args[0], new PayCallback() {
				@Override
				public void paySuccess(int tag) {
					GMessage.sendSuccess();
				}

				@Override
				public void payFail(int tag, String desc) {
					GMessage.sendFail();
				}

				@Override
				public void payCancel(int tag) {
					GMessage.sendFail();
				}
			});
			return null;
		});
		MainMenuScreen screen = returning();
		GUserData user = GUserData.getUserData();
		// Buy state 0 whatever earlier runs left, so the first tap opens the free gift.
		user.setBuyCurstu(0);
		int gold = user.getGold(), savedGold = Menu.savedGold();

		// the first-buy button opens the free gift (2); its buy button
		Menu.tap(screen.getFisrtbuyBtn());
		Menu.tap(Menu.findRegion(Menu.find(GLayer.ui.getGroup(), RankSelectGroup.GiftGroup.class), "13_b"));

		assertEquals(gold + 2000, user.getGold());
		assertEquals(savedGold + 2000, Menu.savedGold());
		// The free gift moves the state to 1, so the next tap opens the value pack.
		assertEquals(1, user.getBuyCurstu());

		// the award shown closes with a tap beside it; now the first-buy button opens the value pack (3), paid with
		// money: unpaid, nothing changes
		Menu.tap(Menu.find(GLayer.top.getGroup(), AwardUI.class), 5, 5);
		Menu.frames(30);
		int diamond = user.getDiamond();
		Menu.tap(screen.getFisrtbuyBtn());
		Menu.tap(Menu.findRegion(Menu.find(GLayer.ui.getGroup(), RankSelectGroup.GiftGroup.class), "13"));

		// The order reached the platform's pay with index 5, though it went unpaid.
		assertEquals(5, GMessage.payIndex);
		assertNull(Menu.find(GLayer.ui.getGroup(), RankSelectGroup.GiftGroup.class));
		// No order is left pending, so the unpaid order cannot take effect later.
		assertEquals(0, RankSelectGroup.getOrderRunnables().size);
		// Gold stays at the free gift's total and diamonds as before the value pack.
		assertEquals(gold + 2000, user.getGold());
		assertEquals(diamond, user.getDiamond());
		assertEquals(savedGold + 2000, Menu.savedGold());
	}

	@Test
	public void limitedTimeEventsGiveTheLoginGift() {
		MainMenuScreen screen = returning();
		GUserData user = GUserData.getUserData();
		int gold = user.getGold(), savedGold = Menu.savedGold();

		// the limited-time button (built, never put on the stage) opens the recharge tab; the login tab, its claim button
		Menu.click(screen.getXshuodongBtn());
		LoginMainGroup events = Menu.find(GLayer.top.getGroup(), LoginMainGroup.class);
		Menu.tap(Menu.findRegion(events, "2"));
		Menu.tap(Menu.findRegion(events, "14"));

		assertEquals(gold + 1000, user.getGold());
		assertEquals(savedGold + 1000, Menu.savedGold());
		// Task 5000 is marked finished, so the gift is given once.
		assertTrue(GTask.getTask(5000).isFinish());
	}

	@Test
	public void activationCodesAcceptNoCode() {
		MainMenuScreen screen = returning();
		GUserData user = GUserData.getUserData();
		int gold = user.getGold(), diamond = user.getDiamond(), savedGold = Menu.savedGold();
		// Queued before the tap that asks for the code.
		Menu.textInput("VIP888");

		Menu.tap(screen.getJihuo());
		// Frames for the answer and its message to show.
		Menu.frames(40);

		// The refusal is known only by this message's text.
		assertTrue(Menu.texts(GLayer.top.getGroup()).contains("激活码不正确"));
		assertEquals(gold, user.getGold());
		assertEquals(diamond, user.getDiamond());
		assertEquals(savedGold, Menu.savedGold());
	}

	@Test
	public void signInTakesTheDayAndGivesItsAward() {
		// the first menu of the day opens the 7-day sign-in; last signed in two days ago, the days start again
		Menu.returning((byte) 5, new Date(System.currentTimeMillis() - 2 * 86400000L));
		LoginGroup signIn = Menu.find(GLayer.top.getGroup(), LoginGroup.class);
		assertNotNull(signIn);
		GUserData user = GUserData.getUserData();
		int gold = user.getGold(), savedGold = Menu.savedGold();

		// today's (the first) row; its claim button at (232, 18): the first day's 1000 gold (tasks/7_dayAward.json)
		Menu.tap(Menu.findAll(signIn, "BuyItem").get(0), 262, 48);
		Menu.frames(30);

		assertNull(Menu.find(GLayer.top.getGroup(), LoginGroup.class));
		assertTrue(user.isLoginToday());
		assertEquals(1, user.getLoginDays());
		assertEquals(gold + 1000, user.getGold());
		assertEquals(savedGold + 1000, Menu.savedGold());
		UserSign7 saved = DataManager.getUserSign7(Menu.saved());
		assertEquals(1, saved.getSignNumber());
		// Days are compared, not times: the save keeps the moment of the sign-in.
		assertEquals(GTimeManager.getDay(System.currentTimeMillis()), GTimeManager.getDay(saved.getLastDate().getTime()));
	}

	@Test
	public void storyMapShowsTheRankInfoAndSettingsShowHelpAndAbout() {
		MainMenuScreen screen = returning();

		// the story mode button (once it has slid in), then rank 4 on the map (which shows the ranks around the max)
		Menu.frames(30);
		Menu.tap(Menu.findRegion(Menu.find(GLayer.ui.getGroup(), MainMenuGroup.class), "1"));
		RankSelectGroup map = Menu.find(GLayer.ui.getGroup(), RankSelectGroup.class);
		// Index 3 is the fourth item; the info text checked below shows it is rank 4.
		Menu.tap(Menu.findAll(map, "RankItem").get(3));
		RankInfoGroup info = Menu.find(GLayer.top.getGroup(), RankInfoGroup.class);
		assertTrue(Menu.texts(info).contains("第4关：第4关"));
		// its close button (of a rank of type 3, as rank 4 is)
		Menu.tap(Menu.findRegion(info, "003"));
		// Lets the info panel close before the bottom bar is tapped.
		Menu.frames(30);

		// the bottom bar's settings tab (its last); help, then about
		Menu.tap(screen.getBtns()[5]);
		OptionGroup options = Menu.find(GLayer.top.getGroup(), OptionGroup.class);
		Menu.tap(Menu.findRegion(options, "05"));
		HelpGroup help = Menu.find(GLayer.top.getGroup(), HelpGroup.class);
		assertNotNull(help);
		// its close button
		Menu.tap(Menu.findRegion(help, "14"));
		Menu.frames(30);
		Menu.tap(Menu.findRegion(options, "07"));
		assertNotNull(Menu.find(GLayer.top.getGroup(), AboutGroup.class));
	}
}
