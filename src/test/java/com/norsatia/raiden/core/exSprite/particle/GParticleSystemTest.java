/*
 * Checks the pooling of GParticleSprite effects by GParticleSystem: creating, freeing, reuse,
 * freeing all, lookup by effect path, and the return of a finished effect to its pool. The class
 * setup starts a headless app with fake GL and initializes GAssetsManager, which teardown
 * disposes.
 */
package com.norsatia.raiden.core.exSprite.particle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.raiden.FakeGL;
import com.norsatia.raiden.core.util.GAssetsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GParticleSystemTest {

    @BeforeClass
    public static void gdx() {
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = Gdx.gl30 = FakeGL.create();
        GAssetsManager.init();
    }

    @AfterClass
    public static void exit() {
        GAssetsManager.dispose();
        Gdx.app.exit();
    }

    @Test
    public void freedSpriteLeavesTheStageAndIsReused() {
        GParticleSystem system = new GParticleSystem("test/spark.px", 1, 2);
        // Constructing a system registers it under its effect path, so the static lookup finds it
        // until dispose removes the entry.
        assertSame(system, GParticleSystem.getGParticleSystem("test/spark.px"));
        Group layer = new Group();
        GParticleSprite sprite = system.create(10, 20);
        layer.addActor(sprite);
        assertTrue(sprite.isActive());

        // free both deactivates the sprite and takes it off its parent, and the next create hands
        // the same object back.
        sprite.free();
        assertFalse(sprite.isActive());
        assertNull(sprite.getParent());
        assertSame(sprite, system.create());

        GParticleSprite other = system.create();
        // freeAll is a static call, yet it deactivates both live sprites of this system.
        GParticleSystem.freeAll();
        assertFalse(sprite.isActive());
        assertFalse(other.isActive());
        system.dispose();
        assertNull(GParticleSystem.getGParticleSystem("test/spark.px"));
    }

    @Test
    public void finishedEffectGoesBackToThePoolByItself() {
        GParticleSystem system = new GParticleSystem("test/spark.px", "unused.pack", 1, 1);
        GParticleSprite sprite = system.create();
        Group layer = new Group();
        layer.addActor(sprite);
        SpriteBatch batch = new SpriteBatch();
        // Up to 30 frames of 0.05 s (1.5 s), ending early once the sprite goes inactive; act and
        // draw both run each frame, as in the game loop.
        for (int frame = 0; frame < 30 && sprite.isActive(); frame++) {
            layer.act(0.05f);
            batch.begin();
            layer.draw(batch, 1);
            batch.end();
        }
        // The finished effect freed itself: it is inactive and off the layer.
        assertFalse(sprite.isActive());
        assertNull(sprite.getParent());
        batch.dispose();
        system.dispose();
    }
}
