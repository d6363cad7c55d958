/*
 * Checks GStage, a static owner of one Stage: its fixed stack of GLayer groups, adding and
 * clearing actors by layer, y-down touch coordinates, and a render step that runs registered
 * update services and then the actors with a delta multiplied by the speed scale. init builds the
 * stage for 480x800 and dispose tears it down around each test. The mock graphics report the same
 * size, so touch unprojection agrees with the viewport.
 */
package com.norsatia.raiden.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.raiden.FakeGL;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GStageTest {
	@BeforeClass
	public static void gdx() {
		new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.gl = Gdx.gl20 = Gdx.gl30 = FakeGL.create();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 800;
			}
		};
	}

	@AfterClass
	public static void exit() {
		Gdx.app.exit();
	}

	@Before
	public void stage() {
		GStage.init(480, 800);
		GStage.getStage().getViewport().update(480, 800, true);
	}

	@After
	public void dispose() {
		GStage.dispose();
	}

	@Test
	public void layersStackInOrderAndTouchesAreYDown() {
		Actor top = new Actor(), ui = new Actor(), sprite = new Actor();
		GStage.addToLayer(GLayer.top, top);
		GStage.addToLayer(GLayer.ui, ui);
		// The index 2 picks the layer of that ordinal, which the assert below shows to be
		// GLayer.sprite.
		GStage.addActor(sprite, 2);
		for (GLayer layer : GLayer.values()) {
			// Each layer's group is the root child at the layer's ordinal, so GLayer's declaration
			// order is the stacking order.
			assertSame(layer.getGroup(), GStage.getStage().getRoot().getChildren().get(layer.ordinal()));
		}
		assertSame(GLayer.sprite.getGroup(), sprite.getParent());

		// a button along the top of the screen: screen y 10 is stage y 10
		final float[] clickY = { -1 };
		ui.setBounds(0, 0, 480, 100);
		ui.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				clickY[0] = event.getStageY();
			}
		});
		// A touch 10 pixels from the top of the screen reaches the ui actor spanning stage y
		// 0..100 and reports stage y 10; a y-up stage would give 800 - 10 - 1 = 789 and miss it.
		GStage.getStage().touchDown(10, 10, 0, 0);
		GStage.getStage().touchUp(10, 10, 0, 0);
		assertEquals(10, clickY[0], 1);

		// clearLayer empties only the named layer; clearLayers empties them all.
		GStage.clearLayer(GLayer.top);
		assertEquals(0, GLayer.top.getGroup().getChildren().size);
		assertEquals(1, GLayer.ui.getGroup().getChildren().size);
		GStage.clearLayers();
		assertEquals(0, GLayer.ui.getGroup().getChildren().size + GLayer.sprite.getGroup().getChildren().size);
	}

	@Test
	public void servicesRunBeforeActorsWithTheScaledDeltaUntilTheyFinish() {
		final float[] kept = new float[2];
		final int[] once = new int[1];
		// A service that returns false stays registered; the one returning true ran just once over
		// two renders, so it was dropped after its first call.
		GStage.GUpdateService keep = new GStage.GUpdateService() {
			@Override
			public boolean update(float delta) {
				kept[0]++;
				kept[1] = delta;
				return false;
			}
		};
		GStage.registerUpdateService("keep", keep);
		GStage.registerUpdateService("once", new GStage.GUpdateService() {
			@Override
			public boolean update(float delta) {
				once[0]++;
				return true;
			}
		});
		Actor actor = new Actor();
		actor.addAction(Actions.moveBy(100, 0, 1));
		GStage.addToLayer(GLayer.sprite, actor);

		// With scale 2 each render(0.1f) passes 0.2 to services, getDelta and actors: two renders
		// give the one-second 100-pixel move 0.4 s, so 40 pixels.
		GStage.setSpeedScale(2);
		GStage.render(0.1f);
		GStage.render(0.1f);
		assertEquals(2, kept[0], 0);
		assertEquals(0.2f, kept[1], 1e-6f);
		assertEquals(0.2f, GStage.getDelta(), 1e-6f);
		assertEquals(1, once[0]);
		assertEquals(40, actor.getX(), 1e-3f);

		// a paused layer keeps its actors still
		((GLayerGroup) GLayer.sprite.getGroup()).setPause(true);
		// Removal takes the service object, so kept stays at 2 after the next render.
		GStage.removeUpdateService(keep);
		GStage.render(0.1f);
		assertEquals(40, actor.getX(), 1e-3f);
		assertEquals(2, kept[0], 0);
		assertTrue(actor.hasActions());
	}
}
