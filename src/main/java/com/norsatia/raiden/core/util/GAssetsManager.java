package com.norsatia.raiden.core.util;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Static front of the game's {@link GAssetManagerImpl}. Callers name atlases, fonts, sounds and
 * particles relative to their GRes folder ("ui/main.pack" is the asset "textureAtlas/ui/main.pack");
 * isLoaded/unload take the full asset name. Atlases and fonts are loaded flipped (y-down).
 * The get methods load synchronously what is not loaded yet.
 */
public class GAssetsManager {
	/**
	 * This is null until init, and every call except dispose needs it.
	 */
	private static GAssetManagerImpl manager;

	/** Creates the asset manager (GMain.create); the previous one, if any, is disposed. */
	public static void init() {
		if (manager != null) {
			manager.dispose();
		}
		manager = new GAssetManagerImpl();
	}

	public static void dispose() {
		if (manager != null) {
			manager.dispose();
			manager = null;
		}
	}

	private static <T> T finish(String path) {
		// This blocks until the asset and its dependencies are loaded, so the get methods can
		// stall the render thread.
		manager.finishLoadingAsset(path);
		return manager.get(path);
	}

	// ---- texture atlases
	public static void loadTextureAtlas(String name) {
		loadTextureAtlas(name, true);
	}

	public static void loadTextureAtlas(String name, boolean flip) {
		manager.load(GRes.getTextureAtlasPath(name), TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(flip));
	}

	public static TextureAtlas getTextureAtlas(String name) {
		String path = GRes.getTextureAtlasPath(name);
		// contains is also true for an asset that is only queued; finish then waits for that
		// queued load.
		if (!manager.contains(path)) {
			loadTextureAtlas(name);
		}
		return finish(path);
	}

	/** Region of the atlas "pack.pack", e.g. ("sucai", "buji"). */
	public static TextureAtlas.AtlasRegion getAtlasRegion(String pack, String region) {
		// findRegion gives null when the atlas has no such region.
		return getTextureAtlas(pack + ".pack").findRegion(region);
	}

	/**
	 * An atlas neither loaded nor queued is passed over: the game unloads some twice, e.g. the cutscene's
	 * spine/newCG2.atlas in GMainScene and again through DisposeTools when the menu that follows ends.
	 */
	public static void unloadTextureAtlas(String name) {
		String path = GRes.getTextureAtlasPath(name);
		if (manager.contains(path)) {
			manager.unload(path);
		}
	}

	// ---- fonts
	public static void loadBitmapFont(String name) {
		BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
		// Flipped for the y-down stage, with the filters from GRes.
		parameter.flip = true;
		parameter.minFilter = GRes.minFilter;
		parameter.magFilter = GRes.magFilter;
		manager.load(GRes.getFontPath(name), BitmapFont.class, parameter);
	}

	public static BitmapFont getBitmapFont(String name) {
		String path = GRes.getFontPath(name);
		if (!manager.contains(path)) {
			loadBitmapFont(name);
		}
		return finish(path);
	}

	// ---- sounds
	/** Queues "sound/fileName" (fileName with extension). */
	public static void loadSound(String fileName) {
		manager.load(GRes.getSoundPath(fileName), Sound.class);
	}

	/**
	 * Takes the full asset name, unlike loadSound.
	 */
	static Sound getSound(String path) {
		if (!manager.contains(path)) {
			manager.load(path, Sound.class);
		}
		return finish(path);
	}

	// ---- particles
	/** Queues "particle/pxPath" with the images taken from the atlas "textureAtlas/atlasName". */
	public static void loadParticleEffectAsTextureAtlas(String pxPath, String atlasName) {
		ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
		parameter.atlasFile = GRes.getTextureAtlasPath(atlasName);
		manager.load(GRes.getParticlePath(pxPath), ParticleEffect.class, parameter);
	}

	/** The effect "particle/pxPath"; if nothing queued it, it is loaded with the images beside the .px file. */
	public static ParticleEffect getParticleEffect(String pxPath) {
		String path = GRes.getParticlePath(pxPath);
		if (!manager.contains(path)) {
			manager.load(path, ParticleEffect.class);
		}
		return finish(path);
	}

	public static void unloadParticleEffect(String pxPath) {
		// No contains check is made here, so the effect must be loaded or queued.
		manager.unload(GRes.getParticlePath(pxPath));
	}

	// ---- custom data
	public static void loadCustomData(String name, GAssetManagerImpl.GDataAssetLoad load) {
		manager.load(name, Object.class, new GAssetManagerImpl.GDataParameter(load));
	}

	public static Object getCustomData(String name, GAssetManagerImpl.GDataAssetLoad load) {
		// The name is the asset name as given; no GRes folder is added.
		if (!manager.contains(name)) {
			loadCustomData(name, load);
		}
		return finish(name);
	}

	// ---- any asset
	public static boolean isLoaded(String name) {
		return manager.isLoaded(name);
	}

	public static void unload(String name) {
		manager.unload(name);
	}

	public static void unload(Object asset) {
		// An object the manager does not hold gives no name and is ignored.
		String name = manager.getAssetFileName(asset);
		if (name != null) {
			manager.unload(name);
		}
	}

	/** Loads a step of the queue; true when the queue is done. */
	public static boolean update() {
		return manager.update();
	}

	public static void finishLoading() {
		manager.finishLoading();
	}

	public static boolean isFinished() {
		return manager.isFinished();
	}

	/** Progress of the queue in percent, 0 to 100. */
	public static float getProgress() {
		// The manager reports 0 to 1, so 0.5 becomes 50.
		return manager.getProgress() * 100;
	}
}
