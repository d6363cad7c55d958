package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.group.Menu;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;

import com.sg.welteTec.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Battles as the start runs them (GMainScene: GMap, GScene, GPlayUI), driven by frames and touches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class BattleRunTest {
	/**
	 * JUnit makes a new instance for each test, so enemiesSeen and userHit start at 0 and false in
	 * every test.
	 */
	private GLDriver driver;
	private int enemiesSeen;
	private boolean userHit;

	/** Frames (a tap every 2 s, which moves the tutorial's talk on) until a screen of the class shows; false after max frames. */
	private boolean runUntil(Class<? extends GScreen> screen, int max) {
		for (int i = 0; i < max; i++) {
			// Checked before the frame, so a screen already shown returns without a frame.
			if (screen.isInstance(GMain.me.getScreen())) {
				return true;
			}
			driver.frames(1);
			// The plane is read only while the main scene's battle runs.
			if (GMain.me.getScreen() instanceof GMainScene && GScene.runing == 1) {
				enemiesSeen = Math.max(enemiesSeen, GScene.mapEnemyCount());
				userHit |= GScene.getUserPlane().getHp() < GScene.getUserPlane().getHpMax();
			}
			// Every 120th frame (i = 119, 239, ...): 2 s at 60 frames a second.
			if (i % 120 == 119) {
				driver.tap(240, 500);
			}
		}
		return false;
	}

	/** Frames 10 ms apart until a screen of the class shows (the game server stand-in answers on its own thread); false after 5 s. */
	private boolean answered(Class<? extends GScreen> screen) throws InterruptedException {
		// At most 500 rounds of 10 ms: 5 s.
		for (int i = 0; i < 500 && !screen.isInstance(GMain.me.getScreen()); i++) {
			Thread.sleep(10);
			driver.frames(1);
		}
		// Checked again, so a screen that shows on the last frame still counts.
		return screen.isInstance(GMain.me.getScreen());
	}

	@BeforeClass
	public static void gameServer() throws Exception {
		GameServer.start();
	}

	@AfterClass
	public static void end() {
		GameServer.stop();
	}

	private void boot() throws Exception {
		// Static flags reset before each new activity, as every test boots its own.
		PLANE.isOnRestart = false;
		PLANE.finished = false;
		driver = new GLDriver(Robolectric.buildActivity(PLANE.class).setup().get());
		assertTrue(runUntil(OpenScreen.class, 3000));
		// music off, as the settings switch does: the stand-in media player's looping clips make the
		// main looper's work grow from frame to frame
		GSound.setMusicSilence(true);
		// a returning player's menu (its live plane scene makes the user's plane)
		GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
		driver.frames(30);
	}

	/** Rank 1 entered as RankSelectGroup's attack enters it (StoryFight, then enterRank), until the battle shows. */
	private void enterStoryRank1() {
		NetUtil.Request request = new NetUtil.Request();
		request.storyAttack((byte) 1);
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				GUserData.getUserData().setCurRank(1);
				CommonUtils.enterRank(1);
			}
		});
		assertTrue(runUntil(GMainScene.class, 60));
	}

	@Test
	public void storyRankRunsFromEntryToSettlement() throws Exception {
		boot();
		GUserData user = GUserData.getUserData();
		int maxRank = user.getMaxRank();
		enterStoryRank1();
		assertTrue(runUntil(MainMenuScreen.class, 6000));
		assertTrue(enemiesSeen > 0);
		// the plane, left in its place, is hit by the enemies' aimed shots
		assertTrue(userHit);
		assertTrue(user.getRankInfo(1).getStarNum() > 0);
		// Winning rank 1 opens rank 2; a player already past it keeps his max.
		assertEquals(Math.max(maxRank, 2), user.getMaxRank());
	}

	@Test
	public void storyPauseBombAndLeave() throws Exception {
		boot();
		// a player past rank 3, whose pause panel lets him leave (and past his tutorial, which allows no pause)
		GUserData user = GUserData.getUserData();
		int maxRank = user.getMaxRank();
		// Restored at the end for later tests; a failed assertion skips the restore.
		user.setMaxRank(5);
		int stars = user.getRankInfo(1).getStarNum();
		enterStoryRank1();
		// Up to 3000 frames for three enemies to show, so the bomb has something to destroy.
		for (int i = 0; i < 3000 && GScene.mapEnemyCount() < 3; i++) {
			driver.frames(1);
		}
		// the bomb button (a new player has one): the bomb used, the enemies on screen destroyed; a second tap
		// in its cooldown does nothing
		int bombs = user.getBombNum();
		Actor bomb = Menu.findRegion(GLayer.ui.getGroup(), "001");
		tap(bomb);
		driver.frames(30);
		assertEquals(bombs - 1, user.getBombNum());
		assertTrue(GScene.mapEnemyCount() < 3);
		// No frame runs between the taps, so the second falls within the cooldown.
		tap(bomb);
		assertEquals(bombs - 1, user.getBombNum());
		// the pause button stops the battle; continue resumes it after its 3 s countdown
		Actor pause = Menu.findRegion(GLayer.ui.getGroup(), "007");
		tap(pause);
		driver.frames(60);
		assertTrue(GScene.isGamePause());
		tap(Menu.findRegion(GLayer.top.getGroup(), "continue"));
		// 120 frames (2 s) after continue: still inside the 3 s countdown.
		driver.frames(120);
		assertTrue(GScene.isGamePause());
		// 210 frames in all (3.5 s), past the countdown.
		driver.frames(90);
		assertTrue(!GScene.isGamePause());
		// leaving from the pause panel settles the rank as lost: its result panel, no stars, no rank opened
		tap(pause);
		driver.frames(90);
		tap(Menu.findRegion(GLayer.top.getGroup(), "exit"));
		assertTrue(runUntil(MainMenuScreen.class, 300));
		assertEquals(MainUI.ACCOUNT, ((MainMenuScreen) GMain.me.getScreen()).getMainUI());
		assertEquals(stars, user.getRankInfo(1).getStarNum());
		assertEquals(5, user.getMaxRank());
		// its treasure button (the last of the three on its bottom art) opens the treasure hunt
		driver.frames(30);
		Group root = GStage.getStage().getRoot();
		tap(Menu.findRegion((Group) Menu.findAll(root, "AcountGroup").get(0), "102"));
		driver.frames(30);
		assertEquals(1, Menu.findAll(root, "TreasureHuntGroup").size());
		user.setMaxRank(maxRank);
	}

	@Test
	public void endlessRunEndsOnItsResultPanel() throws Exception {
		boot();
		// the bless panel as the endless button opens it
		GMain.me.setScreen(new MainMenuScreen(MainUI.BLESSGROUP));
		driver.frames(30);
		// a player past rank 4, as the endless button asks (below it the plane never falls and hits are halved)
		GUserData user = GUserData.getUserData();
		int maxRank = user.getMaxRank();
		int curRank = user.getCurRank();
		user.setMaxRank(5);
		user.setCurRank(5);
		UserSession before = saved();
		// the bless panel's start button (EndlessChallengeFight)
		driver.tap(301, 727);
		assertTrue(runUntil(GMainScene.class, 120));
		assertEquals(GPlayData.MODE_ENDLESS, GPlayData.getGameMode());
		// the new player's start-rush item flies through the first waves; then the plane is dragged up
		// into the enemies' rows until it falls, and with no revive bought the run is settled
		int score = 0;
		// 12000 frames bound the run if the plane never falls.
		for (int i = 0; i < 12000 && GMain.me.getScreen() instanceof GMainScene; i++) {
			driver.frames(1);
			if (GScene.runing == 1 && !GMap.isRush() && GScene.getUserPlane().isAlive()
					&& GScene.getUserPlane().getY() > 400) {
				driver.drag(240, 750, 240, 750 - (GScene.getUserPlane().getY() - 240), 20);
			}
			// The highest score seen during the run is the one compared with the save.
			score = Math.max(score, GPlayData.getScore());
		}
		assertTrue(GMain.me.getScreen() instanceof MainMenuScreen);
		assertEquals(MainUI.ENDLESS_ACOUNT, ((MainMenuScreen) GMain.me.getScreen()).getMainUI());
		driver.frames(30);
		UserSession after = saved();
		assertTrue(score > 0);
		assertEquals(score, DataManager.getUserEndless(after).getEndlessMaxScore());
		assertTrue(DataManager.getUserData(after).getGold() > DataManager.getUserData(before).getGold());
		assertTrue(DataManager.getUserData(after).getVitality() < DataManager.getUserData(before).getVitality());
		user.setMaxRank(maxRank);
		user.setCurRank(curRank);
	}

	@Test
	public void specialRankRunsFromEntryToItsResultPanel() throws Exception {
		boot();
		GUserData user = GUserData.getUserData();
		int maxRank = user.getMaxRank();
		int curRank = user.getCurRank();
		// a player past rank 4, where the first special ranks open (the client asks the max rank, which the login
		// takes from the story rank, as SpecialFight does), signed in today and the gift taken: logged in again, the
		// menu opens with no tutorial or sign-in on it
		Menu.returningPlayer((byte) 5, new Date());
		new NetUtil.Request().downloadFail();
		driver.frames(2);
		// with a plane up to the ranks' power (below it GPlayData.getAttackRevise takes the damage away)
		user.setCurRank(5);
		user.setEquip(new Equip((byte) 0, 1, (byte) 3, 5, 90));
		GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
		driver.frames(30);
		// its special button (SpecialGroup), tapped at its middle
		tap(Menu.findRegion(GLayer.ui.getGroup(), "2"));
		driver.frames(30);
		assertEquals(MainUI.SPECIALRANK, ((MainMenuScreen) GMain.me.getScreen()).getMainUI());
		UserSession before = saved();
		// Summed over both kinds, so the check holds whichever rank is open today.
		int played = DataManager.getUserSpecial(before).getCountResource() + DataManager.getUserSpecial(before).getCountExp();
		// the attack button of the rank open today (its region is "04"; a closed rank's is "21")
		tap(Menu.findRegion(GStage.getStage().getRoot(), "04"));
		assertTrue(runUntil(GMainScene.class, 120));
		assertEquals(GPlayData.MODE_SPECIAL, GPlayData.getGameMode());
		// waves, the boss's warning and fight, the victory, then SpecialResult
		assertTrue(runUntil(MainMenuScreen.class, 6000));
		assertEquals(MainUI.SPECIALACOUNT, ((MainMenuScreen) GMain.me.getScreen()).getMainUI());
		UserSession after = saved();
		assertEquals(played + 1, DataManager.getUserSpecial(after).getCountResource() + DataManager.getUserSpecial(after).getCountExp());
		assertTrue(DataManager.getUserData(after).getGold() > DataManager.getUserData(before).getGold());
		assertTrue(DataManager.getUserData(after).getVitality() < DataManager.getUserData(before).getVitality());
		user.setMaxRank(maxRank);
		user.setCurRank(curRank);
	}

	@Test
	public void bossChallengeRunsFromTheListToItsResultPanel() throws Exception {
		boot();
		// a player past the first boss's open rank (the client asks the max rank, BossFight the story rank), with a
		// plane up to its power (below it the page asks to strengthen first and the boss takes hardly any damage)
		GUserData user = GUserData.getUserData();
		int maxRank = user.getMaxRank();
		user.setMaxRank(9);
		user.setEquip(new Equip((byte) 0, 1, (byte) 3, 5, 90));
		DataManager.getUserStory(SessionManager.getSession(NetUtil.userid)).setStoryRank((byte) 9);
		GMain.me.setScreen(new MainMenuScreen(MainUI.BOSSRANK));
		driver.frames(30);
		UserSession before = saved();
		// the save's gold on the client, which checks the entry fee before BossFight
		user.setGold(DataManager.getUserData(before).getGold());
		// the weapon bosses' card, the challenge page's attack button, the entry dialog's confirm (BossFight)
		tap(Menu.findRegion(GLayer.ui.getGroup(), "02"));
		driver.frames(30);
		assertEquals(MainUI.WEAPONRANK, ((MainMenuScreen) GMain.me.getScreen()).getMainUI());
		tap(Menu.findRegion(GLayer.ui.getGroup(), "22"));
		driver.frames(30);
		tap(Menu.findRegion(GLayer.top.getGroup(), "10"));
		assertTrue(answered(GMainScene.class));
		assertEquals(GPlayData.MODE_BOSS, GPlayData.getGameMode());
		// the boss's fight, the victory, then BossResult: the free entry's fee (the boss's gold) taken, the score's
		// gold and one of the boss's equipment given, the boss rank's day and victory counted
		runUntil(MainMenuScreen.class, 6000);
		assertTrue(answered(MainMenuScreen.class));
		assertEquals(MainUI.BOSSACCOUNT, ((MainMenuScreen) GMain.me.getScreen()).getMainUI());
		UserSession after = saved();
		// The save's gold, less the 2000 fee, plus the pass gold: from 10000 with 500 passed,
		// 8500.
		int gold = DataManager.getUserData(before).getGold() - 2000 + GPlayData.getRankPassGold();
		assertTrue(GPlayData.getRankPassGold() > 0);
		assertEquals(gold, user.getGold());
		assertEquals(gold, DataManager.getUserData(after).getGold());
		assertEquals(DataManager.getUserDepotEquipment(before).size() + 1, DataManager.getUserDepotEquipment(after).size());
		assertEquals(DataManager.getUserBoss(before).getFreeCount() + 1, user.getBossFreeLimit());
		assertEquals(user.getBossFreeLimit(), DataManager.getUserBoss(after).getFreeCount());
		assertEquals(1, user.bossInfoMapDayCount(1));
		assertEquals(1, user.bossInfoMapSuccessCount(1));
		assertEquals(1, DataManager.getUserBossPattern(after).get((byte) 1).getSuccessCount());
		user.setMaxRank(maxRank);
	}

	/** The player's save once no request is in flight (the game server stand-in's save is posted to the frames). */
	private UserSession saved() {
		// Frames run while waiting, so the save posted to them is applied.
		Menu.answered(() -> driver.frames(1));
		return Menu.saved();
	}

	/** A tap on the middle of the actor (the stage's coordinates are the screen's). */
	private void tap(Actor actor) {
		// The middle in the actor's own coordinates, converted to the stage's.
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		driver.tap(middle.x, middle.y);
	}
}
