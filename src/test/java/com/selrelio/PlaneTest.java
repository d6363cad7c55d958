/*
 * Drives the game's activity under Robolectric through GLDriver, which runs frames and sends taps
 * and the back key, and checks the pay, ad, back-key and menu purchase flows end to end. One
 * GameServer is started for the whole class. Each test gets a fresh activity in start after the
 * PLANE flags are reset, and stop undoes the static state that tests change. Tests that need the
 * main menu call menu first. tap and at find actors in the scene2d layers and press them, and
 * results collects what callbacks report so that one assertion checks their order.
 */
package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.StartLoadScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.group.Menu;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;
import com.norsatia.raiden.core.util.GMessage;
import com.sg.brironor.unity.ChannelPayAdapter;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.welteTec.GameServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The activity as the start runs it: PLANE built by Robolectric, frames and input through GLDriver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class PlaneTest {
	private GLDriver driver;
	/**
	 * Callback outcomes in the order they arrive; tests compare its toString, so "[settle,
	 * revive]" means settle ran before revive.
	 */
	private final List<String> results = new ArrayList<String>();
	/**
	 * Stays -1 until menu() records the player's real max rank; stop() restores it only when it is
	 * 0 or more, so tests that never open the menu leave the rank alone.
	 */
	private int maxRank = -1;

	@BeforeClass
	public static void gameServer() throws Exception {
		// Started once for the class and stopped in end, so every test in the class shares one
		// server.
		GameServer.start();
	}

	@AfterClass
	public static void end() {
		GameServer.stop();
	}

	@Before
	public void start() throws Exception {
		// These static flags outlive a test's activity; clearing them lets the next activity start
		// normally instead of finishing at once, as the restart case in StartToTitleTest shows.
		PLANE.isOnRestart = false;
		PLANE.finished = false;
		driver = new GLDriver(Robolectric.buildActivity(PLANE.class).setup().get());
		// Two frames bring up the first screen; startsOnTheLoadingScreen checks that at this point
		// it is StartLoadScreen with actors on the stage.
		driver.frames(2);
	}

	@After
	public void stop() {
		// Each reset undoes static state that some test sets, so a later test in the same JVM
		// starts unpaid, with empty order queues and no channel override.
		ChannelPayAdapter.setPaidForTest(false);
		GPlayUI.clearOrderRunnable();
		RankSelectGroup.clearOrderRunnable();
		System.clearProperty("sg.channel");
		if (maxRank >= 0) {
			GUserData.getUserData().setMaxRank(maxRank);
		}
	}

	/**
	 * Frames until the title shows, then the main menu (music off, as in BattleRunTest) on a channel with an SDK
	 * (its buy buttons and gifts) of a player past the menu tutorial (rank 5) who signed in today and took the
	 * festival gift (as Menu.returning has it), so that no daily panel covers it.
	 */
	private void menu() {
		System.setProperty("sg.channel", "xiaomi");
		// Runs one frame at a time until OpenScreen appears; the cap of 3000 frames ends the loop
		// even if it never does, and the later steps then run anyway.
		for (int i = 0; i < 3000 && !(GMain.me.getScreen() instanceof OpenScreen); i++) {
			driver.frames(1);
		}
		GSound.setMusicSilence(true);
		// Today's sign-in date keeps the daily sign panel from opening over the menu.
		DataManager.getUserSign7(SessionManager.getSession(NetUtil.userid)).setLastDate(new Date());
		new NetUtil.Request().downloadFail();
		driver.frames(30);
		// The real max rank is saved before it is forced to 5, so that stop() can put it back.
		maxRank = GUserData.getUserData().getMaxRank();
		GUserData.getUserData().setMaxRank(5);
		GUserData.setActiveGift(true);
		GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
		driver.frames(30);
		Menu.answered(() -> driver.frames(1));
	}

	/** A tap on the middle of the actor (the stage's coordinates are the screen's). */
	private void tap(Actor actor) {
		// Takes the middle in the actor's own coordinates and maps it up through its parents; for
		// example, a 100x40 actor gives local (50, 20).
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		driver.tap(middle.x, middle.y);
		// Thirty frames after the tap let the screen or dialog it opens appear before the caller
		// looks for its regions.
		driver.frames(30);
	}

	/** The first actor of class c under group (depth first) placed at (x, y) in its parent, or null. */
	private static <T extends Actor> T at(Group group, Class<T> c, float x, float y) {
		// Each child is checked before its own subtree and before the next sibling, and x and y
		// must match exactly, since the floats are compared with ==.
		for (Actor a : group.getChildren()) {
			if (c.isInstance(a) && a.getX() == x && a.getY() == y) {
				return c.cast(a);
			}
			T t = a instanceof Group ? at((Group) a, c, x, y) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void startsOnTheLoadingScreen() {
		assertTrue(GMain.me.getScreen() instanceof StartLoadScreen);
		assertTrue(GStage.getStage().getActors().size > 0);
	}

	/**
	 * Queues two runnables on GPlayUI's order list, one for each outcome; which of them run, and
	 * in what order, is what the pay test reads from results.
	 */
	private void order(final String revive, final String settle) {
		GPlayUI.getOrderRunnables().add(new Runnable() {
			public void run() {
				results.add(revive);
			}
		});
		GPlayUI.getOrderRunnables().add(new Runnable() {
			public void run() {
				results.add(settle);
			}
		});
	}

	@Test
	public void payPointFailsUnpaidAndSucceedsWhenPaid() {
		order("revive", "settle");
		// With pay point 12 unpaid, only the settle runnable runs, so results becomes [settle].
		GMessage.send(12);
		driver.frames(2);
		assertEquals("[settle]", results.toString());

		// Once paid, the same message adds only revive, so the list grows from [settle] to
		// [settle, revive].
		ChannelPayAdapter.setPaidForTest(true);
		order("revive", "settle");
		GMessage.send(12);
		driver.frames(2);
		assertEquals("[settle, revive]", results.toString());
	}

	@Test
	public void backOnTheMenuAsksAndCancelResumes() {
		// Exit is allowed, no battle is running and no pause is pending, so the back key opens the
		// exit dialog.
		OpenScreen.canExit = 1;
		GScene.runing = 0;
		GScene.intoPause = 0;
		driver.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The game is paused before the cancel click, so the final check shows that the cancel
		// itself resumes it.
		GScene.pauseGame(true);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		driver.frames(1);
		assertFalse(dialog.isShowing());
		assertFalse(GScene.isGamePause());
	}

	@Test
	public void adRequestWithoutAnAdEndsWithoutReward() {
		// Ad request 4 with no ad to show; after 60 frames only sendFail may have fired, with
		// neither success nor cancel.
		ADMessage.sendAD(4, new ADNoticeInterface() {
			public void sendSuccess() {
				results.add("success");
			}

			public void sendCancel() {
				results.add("cancel");
			}

			public void sendFail() {
				results.add("fail");
			}
		});
		driver.frames(60);
		assertEquals("[fail]", results.toString());
	}

	@Test
	public void diamondPackPaidRaisesTheDiamondsAndUnpaidChangesNothing() throws Exception {
		menu();
		GUserData user = GUserData.getUserData();
		// Captured before any purchase: the top bar's diamond number sprite at (210, 125), plus
		// the diamonds in memory, the diamonds in saved data and the VIP experience, each compared
		// later.
		GNumSprite topBar = at(GLayer.ui.getGroup(), GNumSprite.class, 210, 125);
		int diamonds = user.getDiamond();
		int saved = DataManager.getUserData(Menu.saved()).getDiamond();
		int vipExp = user.getVipExp();
		// the top bar's diamond "+" (UIFrameImpl.buyDimand1), the 2800 pack's buy in its list, the dialog's buy
		// (pay point 2: "是否花费28元购买2800钻石(送200钻石)", pack 2 of static_buy_diamond)
		tap(at(GLayer.ui.getGroup(), Image.class, 300, 120));
		Actor pack = null;
		for (Actor item : Menu.findAll(GLayer.top.getGroup(), "DiamondItem")) {
			// Scans every DiamondItem and keeps the last one whose texts contain the 2800 pack.
			pack = Menu.texts((Group) item).contains("2800钻石") ? item : pack;
		}
		tap(Menu.findRegion((Group) pack, "111"));
		tap(Menu.findRegion(GLayer.top.getGroup(), "09"));
		// Unpaid, the buy leaves the diamonds and the VIP experience unchanged, and the menu stays
		// the current screen.
		assertEquals(diamonds, user.getDiamond());
		assertEquals(vipExp, user.getVipExp());
		assertTrue(GMain.me.getScreen() instanceof MainMenuScreen);

		// the dialog's buy again, paid
		ChannelPayAdapter.setPaidForTest(true);
		// The dialog is still open after the unpaid try, so its buy region "09" is tapped again.
		tap(Menu.findRegion(GLayer.top.getGroup(), "09"));
		Menu.answered(() -> driver.frames(1));
		driver.frames(2);
		// 3000 is the 2800 pack plus its 200 bonus, and it must show in memory, on the top bar and
		// in saved data, while VIP experience grows by 280.
		assertEquals(diamonds + 3000, user.getDiamond());
		assertEquals(diamonds + 3000, topBar.getNum());
		assertEquals(saved + 3000, DataManager.getUserData(Menu.saved()).getDiamond());
		assertEquals(vipExp + 280, user.getVipExp());
	}

	@Test
	public void outOfBombsOnAGiftChannelAnUnpaidGiftResumesTheBattle() throws Exception {
		menu();
		// story rank 1 as RankSelectGroup enters it, with no bomb left
		GUserData user = GUserData.getUserData();
		NetUtil.Request request = new NetUtil.Request();
		// Requests story rank 1; when the response comes, the listener sets the current rank and
		// enters it.
		request.storyAttack((byte) 1);
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				user.setCurRank(1);
				CommonUtils.enterRank(1);
			}
		});
		// Runs frames until the battle map holds at least 3 enemies, which shows the battle is
		// running, for at most 3000 frames.
		for (int i = 0; i < 3000 && GScene.mapEnemyCount() < 3; i++) {
			driver.frames(1);
		}
		assertTrue(GMain.me.getScreen() instanceof GMainScene);
		int bombs = user.getBombNum();
		// Bombs are zeroed by adding minus the current count, and the same count is given back at
		// the end.
		user.addBomb(-bombs);
		// the bomb button pauses the battle and asks; its buy opens the bomb gift (GiftGroup 3), whose buy orders it
		tap(Menu.findRegion(GLayer.ui.getGroup(), "001"));
		assertTrue(GScene.isGamePause());
		tap(Menu.findRegion(GLayer.top.getGroup(), "10"));
		tap(Menu.findRegion(GLayer.top.getGroup(), "13"));
		// Unpaid, the gift's buy resumes the battle and adds no bomb, so the count stays 0.
		assertFalse(GScene.isGamePause());
		assertEquals(0, user.getBombNum());
		user.addBomb(bombs);
	}
}
