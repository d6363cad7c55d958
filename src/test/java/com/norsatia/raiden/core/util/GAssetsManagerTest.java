/*
 * Tests the static GAssetsManager: direct atlas loading, queued loading driven by update with
 * progress in percent, custom data made by a loader, and unloading. The manager is initialized
 * before each test and disposed after it, so no loaded asset carries over. TEXT returns a file's
 * text, or "no file " plus the name when the file is missing, so a test can tell whether a real
 * file was read.
 */
package com.norsatia.raiden.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.norsatia.raiden.FakeGL;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GAssetsManagerTest {
	private static final GAssetManagerImpl.GDataAssetLoad TEXT = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return file.exists() ? file.readString() : "no file " + fileName;
		}
	};

	@BeforeClass
	public static void gdx() {
		new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.gl = Gdx.gl20 = Gdx.gl30 = FakeGL.create();
	}

	@AfterClass
	public static void exit() {
		Gdx.app.exit();
	}

	@Before
	public void manager() {
		GAssetsManager.init();
	}

	@After
	public void dispose() {
		GAssetsManager.dispose();
	}

	@Test
	public void atlasNamedInItsFolderLoadsAtOnceFlipped() {
		// getTextureAtlas loads at once when the atlas isn't loaded yet; isLoaded needs the full
		// path with the "textureAtlas/" folder, and getAtlasRegion takes the name without ".pack".
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("enginetest/t.pack");
		assertTrue(GAssetsManager.isLoaded("textureAtlas/enginetest/t.pack"));
		TextureAtlas.AtlasRegion region = GAssetsManager.getAtlasRegion("enginetest/t", "a");
		assertSame(atlas.findRegion("a"), region);
		assertTrue(region.isFlipY());
		assertEquals(2, region.getRegionWidth());

		// Unloading takes the same short name as loading.
		GAssetsManager.unloadTextureAtlas("enginetest/t.pack");
		assertFalse(GAssetsManager.isLoaded("textureAtlas/enginetest/t.pack"));
	}

	@Test
	public void queuedDataLoadsOnUpdateWithProgressInPercent() {
		GAssetsManager.loadCustomData("data/enginetest.txt", TEXT);
		GAssetsManager.loadCustomData("pointlock", TEXT);
		// Queued with false, this atlas's regions come out unflipped (checked below), unlike the
		// direct load in the other test.
		GAssetsManager.loadTextureAtlas("enginetest/t.pack", false);
		assertFalse(GAssetsManager.isFinished());
		// Nothing loads before update is called, and progress then runs from 0 to 100 rather than
		// 0 to 1.
		assertEquals(0, GAssetsManager.getProgress(), 0);
		while (!GAssetsManager.update()) {
		}
		assertEquals(100, GAssetsManager.getProgress(), 0);
		assertTrue(GAssetsManager.isFinished());
		assertFalse(GAssetsManager.getTextureAtlas("enginetest/t.pack").findRegion("a").isFlipY());

		Object text = GAssetsManager.getCustomData("data/enginetest.txt", TEXT);
		assertEquals("hello", text);
		// A name with no file still loads, through TEXT's fallback text.
		assertEquals("no file pointlock", GAssetsManager.getCustomData("pointlock", TEXT));
		// unload takes the loaded object itself rather than its name.
		GAssetsManager.unload(text);
		assertFalse(GAssetsManager.isLoaded("data/enginetest.txt"));
		// data nobody queued is made when asked for
		assertEquals("no file action/x.json", GAssetsManager.getCustomData("action/x.json", TEXT));
	}
}
