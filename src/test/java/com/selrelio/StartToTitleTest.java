/*
 * Boots the activity under Robolectric and follows it from the loading screen to the title, then
 * checks that the login brought the server's time and that the title's top layer holds exactly one
 * skeleton actor and one start button. A second test checks that an activity created while the
 * restart flag is set finishes at once, and it resets PLANE's static flags in finally so later
 * tests start normally.
 */
package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GTimeManager;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.StartLoadScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start: splash, loading of every boot asset, then the title screen with the cover skeleton and the start button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class StartToTitleTest {

	@Test
	public void bootLoadsTheAssetsAndOpensTheTitleScreen() throws Exception {
		// The game clock starts at 0, so a value above 0 after login shows that the server's time
		// arrived.
		GTimeManager.setCurTime(0);
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		GLDriver driver = new GLDriver(plane);
		// After 60 frames the loading screen is still the current one.
		driver.frames(60);
		assertTrue(GMain.me.getScreen() instanceof StartLoadScreen);
		// the game's clock is the wall clock: frames until the title shows, for at most a minute
		for (long end = System.currentTimeMillis() + 60000; !(GMain.me.getScreen() instanceof OpenScreen)
				&& System.currentTimeMillis() < end;) {
			// Bounded by the wall clock rather than a frame count, because the game's clock
			// follows real time.
			driver.frames(1);
		}
		assertTrue(GMain.me.getScreen() instanceof OpenScreen);
		assertTrue("the login's entity updates (the server's clock) arrived", GTimeManager.getCheckCurTime() > 0);
		driver.frames(10);
		Group top = GStage.getStage().getRoot().findActor("top");
		int skeletons = 0, startButtons = 0;
		// Counts only the direct children of the layer named "top"; a start button is an Image
		// whose drawable is an atlas region named "01".
		for (Actor actor : top.getChildren()) {
			if (actor instanceof SimpleSkeletonActor) {
				skeletons++;
			} else if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& "01".equals(((AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name)) {
				startButtons++;
			}
		}
		assertEquals(1, skeletons);
		assertEquals(1, startButtons);
	}

	@Test
	public void anActivityMadeAgainAfterAStopFinishesWithoutCrashing() {
		PLANE.isOnRestart = true;
		try {
			// Only create runs, not the full setup, since the activity is expected to finish
			// during creation.
			ActivityController<PLANE> controller = Robolectric.buildActivity(PLANE.class).create();
			assertTrue(controller.get().isFinishing());
			controller.destroy();
		} finally {
			// Reset in finally so that a failed assertion still leaves the flags clear for other
			// tests.
			PLANE.isOnRestart = false;
			PLANE.finished = false;
		}
	}
}
