package com.norsatia.raiden.core.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * The game's asset manager. Every file is found through {@link #reolver} (internal files, i.e. the
 * Android assets). Besides libGDX's own loaders it loads "custom data" (any object a
 * {@link GDataAssetLoad} makes from a name, type Object) and particle effects in the y-down
 * orientation of the rest of the engine.
 */
public class GAssetManagerImpl extends AssetManager {
	/**
	 * The same resolver is used by the manager and by both added loaders.
	 */
	public static FileHandleResolver reolver = new InternalFileHandleResolver();

	/** Makes the asset of a custom data name; the file need not exist (animation names are bare pack names). */
	public interface GDataAssetLoad {
		Object load(String fileName, FileHandle file);
	}

	static class GDataParameter extends AssetLoaderParameters<Object> {
		final GDataAssetLoad load;

		GDataParameter(GDataAssetLoad load) {
			this.load = load;
		}
	}

	public GAssetManagerImpl() {
		super(reolver);
		setLoader(Object.class, new DataLoader(reolver));
		setLoader(ParticleEffect.class, new FlippedParticleEffectLoader(reolver));
	}

	static class DataLoader extends SynchronousAssetLoader<Object, GDataParameter> {
		DataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Object load(AssetManager assetManager, String fileName, FileHandle file, GDataParameter parameter) {
			// A parameter is required, since the object comes from its GDataAssetLoad;
			// loadCustomData always passes one.
			return parameter.load.load(fileName, file);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, GDataParameter parameter) {
			// Having no dependencies is what lets a custom data name have no file behind it.
			return null;
		}
	}

	/**
	 * Takes the effect's atlas flipped like every atlas of the game, and flips the images of an
	 * effect loaded without atlas (images beside the .px file).
	 */
	static class FlippedParticleEffectLoader extends ParticleEffectLoader {
		FlippedParticleEffectLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameter param) {
			// Without an atlas, the base loader takes the images from the .px file's folder, and
			// load flips them below.
			if (param == null || param.atlasFile == null) {
				return null;
			}
			Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
			// The atlas is requested flipped, matching how the game loads its atlases.
			deps.add(new AssetDescriptor<TextureAtlas>(param.atlasFile, TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(true)));
			return deps;
		}

		@Override
		public ParticleEffect load(AssetManager am, String fileName, FileHandle file, ParticleEffectParameter param) {
			ParticleEffect effect = super.load(am, fileName, file, param);
			if (param == null || param.atlasFile == null) {
				// emitters naming the same image share one sprite: flip each sprite once
				ObjectSet<Sprite> flipped = new ObjectSet<Sprite>();
				for (ParticleEmitter emitter : effect.getEmitters()) {
					for (Sprite sprite : emitter.getSprites()) {
						// A second flip would undo the first, so a sprite shared by several
						// emitters is flipped only once.
						if (flipped.add(sprite)) {
							sprite.flip(false, true);
						}
					}
				}
			}
			return effect;
		}
	}
}
