package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.MainMenuGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A player past the opening cutscene taps start on the title: the local login leads to the main menu in its frame. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class LoginToMainMenuTest {

	@Test
	public void startButtonLogsInAndOpensTheMainMenu() throws Exception {
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		GLDriver driver = new GLDriver(plane);
		for (int i = 0; i < 3000 && !(GMain.me.getScreen() instanceof OpenScreen); i++) {
			driver.frames(1);
		}
		driver.frames(150);
		GUserData.getUserData().setPassCG(1);
		driver.tap(240, 740);
		for (int i = 0; i < 600 && !(GMain.me.getScreen() instanceof MainMenuScreen); i++) {
			driver.frames(1);
		}
		assertTrue(GMain.me.getScreen() instanceof MainMenuScreen);
		driver.frames(120);
		System.out.print(GLDriver.dump(GStage.getStage()));
		assertTrue(UIFrameImpl.me.getUI() instanceof MainMenuGroup);
		assertEquals(6, UIFrameImpl.me.getBtns().length);
	}
}
