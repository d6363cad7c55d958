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
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.MainMenuGroup;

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

	private void waitFor(Class<? extends Screen> screen, int maxFrames) {
		for (int i = 0; i < maxFrames && !screen.isInstance(GMain.me.getScreen()); i++) {
			driver.frames(1);
		}
		assertTrue(screen.getSimpleName(), screen.isInstance(GMain.me.getScreen()));
	}

	@Test
	public void titleLoginCutsceneAndTutorialBattleLeadToTheMainMenu() throws Exception {
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		driver = new GLDriver(plane);
		waitFor(OpenScreen.class, 3000);
		driver.frames(150);
		driver.tap(240, 740);
		waitFor(CGScreen.class, 200);
		waitFor(GMainScene.class, 1000);
		waitFor(MainMenuScreen.class, 2000);
		driver.frames(60);
		assertTrue(UIFrameImpl.me.getUI() instanceof MainMenuGroup);
		assertEquals(6, UIFrameImpl.me.getBtns().length);
		assertTrue(GUserData.getUserData().passCG());
	}
}
