package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.CGScreen;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.MainMenuGroup;

import com.sg.welteTec.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A new player's first run: start on the title logs in locally, the opening cutscene plays, the tutorial
 * battle (story rank 0) ends, and the main menu opens in its frame with the cutscene marked as seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class FirstRunTest {

	private GLDriver driver;

	/** Frames until the screen shows or the seconds are over: the game's clock is the wall clock, not the frame count. */
	private void waitFor(Class<? extends Screen> screen, int seconds) {
		// The long literal keeps seconds * 1000 from overflowing int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!screen.isInstance(GMain.me.getScreen()) && System.currentTimeMillis() < end) {
			driver.frames(1);
		}
		assertTrue(screen.getSimpleName(), screen.isInstance(GMain.me.getScreen()));
	}

	/**
	 * Runs frames for a span of wall-clock time, because the game's timers follow the wall clock
	 * and not the frame count.
	 */
	private void runFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			driver.frames(1);
		}
	}

	/**
	 * Started once for every test of the class and stopped after the last one.
	 */
	@BeforeClass
	public static void gameServer() throws Exception {
		GameServer.start();
	}

	@AfterClass
	public static void end() {
		GameServer.stop();
	}

	@Test
	public void titleLoginCutsceneAndTutorialBattleLeadToTheMainMenu() throws Exception {
		// a new player: another test in this JVM may have played the first run already
		GUserData.getUserData().setPassCG(0);
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		driver = new GLDriver(plane);
		waitFor(OpenScreen.class, 60);
		runFor(2500); // the cover's intro, after which start answers
		driver.tap(240, 740);
		// Each wait starts only after the previous screen showed, so a skipped or stuck step fails
		// at its own assertion.
		waitFor(CGScreen.class, 10);
		waitFor(GMainScene.class, 30);
		waitFor(MainMenuScreen.class, 60);
		runFor(500);
		assertTrue(UIFrameImpl.me.getUI() instanceof MainMenuGroup);
		assertEquals(6, UIFrameImpl.me.getBtns().length);
		assertTrue(GUserData.getUserData().passCG());
		// leaving that menu (for a battle's entry panel) unloads the atlases it keeps a list of, among them
		// the cutscene's spine/newCG2.atlas that GMainScene has unloaded already
		GMain.me.setScreen(new MainMenuScreen(MainUI.BLESSGROUP));
		// One frame runs the screen change and the unload of the already unloaded atlas. There is
		// no assertion: the test passes if nothing throws.
		driver.frames(1);
	}
}
