package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.MainMenuGroup;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's Android dialogs as the start shows and answers them (GLDriver.dialog, press, type): the exit
 * question of the Back key on the menu, and the text input of the menu's activation code button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class DialogsTest {

	private GLDriver driver;

	/** Frames until the screen shows or the seconds are over: the game's clock is the wall clock, not the frame count. */
	private void waitFor(Class<? extends Screen> screen, int seconds) {
		// The long literal makes the product a long, so a large seconds count cannot overflow int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!screen.isInstance(GMain.me.getScreen()) && System.currentTimeMillis() < end) {
			driver.frames(1);
		}
		assertTrue(screen.getSimpleName(), screen.isInstance(GMain.me.getScreen()));
	}

	@Test
	public void backAsksBeforeTheExitAndTheActivationCodeIsTypedInItsDialog() throws Exception {
		// PLANE's flags are static and outlive earlier tests in this JVM; with isOnRestart set, a
		// new activity finishes at once.
		PLANE.isOnRestart = false;
		PLANE.finished = false;
		driver = new GLDriver(Robolectric.buildActivity(PLANE.class).setup().get());
		waitFor(OpenScreen.class, 60);
		// a returning player past the cutscene and the menu tutorial (story rank 5) who signed in today and took the
		// festival gift (as Menu.returning), then the title's start button
		UserSession session = SessionManager.getSession(NetUtil.userid);
		DataManager.getUserStory(session).setStoryRank((byte) 5);
		DataManager.getUserSign7(session).setLastDate(new Date());
		GUserData.setActiveGift(true);
		GUserData.getUserData().setPassCG(1);
		driver.frames(150); // the cover's intro, after which start answers
		driver.tap(240, 740);
		waitFor(MainMenuScreen.class, 30);
		driver.frames(60);
		// An empty dump means no dialog is showing. Each later empty check proves that the dialog
		// before it closed.
		assertEquals("", GLDriver.dialog());

		// Back: the exit question; its cancel button closes it and the menu goes on
		driver.back();
		assertEquals("AlertDialog title=\"提示\" message=\"是否退出游戏?\"\n  Button positive text=\"确认\"\n"
				+ "  Button negative text=\"取消\"\n", GLDriver.dialog());
		// press is asserted true, so a missing button fails here and not at a later check.
		assertTrue(driver.press("取消"));
		assertEquals("", GLDriver.dialog());
		driver.frames(30);
		assertTrue(GMain.me.getScreen() instanceof MainMenuScreen);
		assertTrue(UIFrameImpl.me.getUI() instanceof MainMenuGroup);

		// the menu's activation code button: the platform's text input; a code typed and sent with its OK
		Actor button = ((UIFrameImpl) GMain.me.getScreen()).getJihuo();
		// The middle of the button in stage coordinates, which tap takes.
		Vector2 middle = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		driver.tap(middle.x, middle.y);
		assertEquals("AlertDialog title=\"请输入激活码\"\n  EditText text=\"\"\n"
				+ "  Button positive text=\"OK\"\n  Button negative text=\"Cancel\"\n", GLDriver.dialog());
		assertTrue(driver.type("12345"));
		assertTrue(GLDriver.dialog().contains("EditText text=\"12345\""));
		assertTrue(driver.press("positive"));
		assertEquals("", GLDriver.dialog());
		// Two frames for the typed code's answer to reach the game and for its toast to be added
		// to the stage.
		driver.frames(2);
		// the game's toast for a code it does not know
		assertTrue(GLDriver.dump(GStage.getStage()).contains("text=\"激活码不正确\""));
	}
}
