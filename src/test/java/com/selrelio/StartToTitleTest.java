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
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.StartLoadScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: splash, loading of every boot asset, then the title screen with the cover skeleton and the start button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class StartToTitleTest {

	@Test
	public void bootLoadsTheAssetsAndOpensTheTitleScreen() throws Exception {
		PLANE plane = Robolectric.buildActivity(PLANE.class).setup().get();
		GLDriver driver = new GLDriver(plane);
		driver.frames(60);
		assertTrue(GMain.me.getScreen() instanceof StartLoadScreen);
		for (int i = 0; i < 3000 && !(GMain.me.getScreen() instanceof OpenScreen); i++) {
			driver.frames(1);
		}
		assertTrue(GMain.me.getScreen() instanceof OpenScreen);
		driver.frames(10);
		Group top = GStage.getStage().getRoot().findActor("top");
		int skeletons = 0, startButtons = 0;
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
}
