/*
 * Static helpers for Spine skeletons. createSkeletonData loads a spine atlas synchronously,
 * registers it for disposal at the end and parses the matching JSON at a given scale. Loaded names
 * are tracked in a set, and all drawing goes through one shared premultiplied-alpha renderer.
 */
package com.selrelio;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;

import java.util.HashSet;
import java.util.Set;

public final class SkeletonTools {
	/**
	 * Names added by createSkeletonData, removed by free and emptied by freeAll.
	 */
	private static Set<String> spineNames = new HashSet<String>();
	public static SkeletonRenderer skeletonRenderer;

	static {
		skeletonRenderer = new SkeletonRenderer();
		skeletonRenderer.setPremultipliedAlpha(true); // PMA results in
														// correct blending
														// without outlines.
	}

	public static void drawSkeleton(Batch batch, Skeleton skeleton) {
		skeletonRenderer.draw(batch, skeleton);
		// 恢复Batch混合模式
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public static void setMix(AnimationStateData data, String from, String to,
			float duration) {
		Animation fromAnim = data.getSkeletonData().findAnimation(from);
		Animation toAnim = data.getSkeletonData().findAnimation(to);
		// If either animation name is not found, no mix is set and nothing is reported.
		if (fromAnim != null && toAnim != null) {
			data.setMix(fromAnim, toAnim, duration);
		}
	}

	public static SkeletonData createSkeletonData(String spineName,
			float originalScale) {
		GAssetsManager.loadTextureAtlas("spine/" + spineName + ".atlas", false);
		// Blocks until queued assets finish loading, so the atlas can be fetched on the next line.
		GAssetsManager.finishLoading();
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("spine/"+spineName+".atlas");
		DisposeTools.addATLASToDisposeWhileEnd("spine/" + spineName + ".atlas");
		spineNames.add(spineName);
		SkeletonJson json = new SkeletonJson(atlas);
		// Must be set before reading; a scale of 0.5 builds the skeleton at half its authored
		// size.
		json.setScale(originalScale);
		return json.readSkeletonData(GAssetManagerImpl.reolver
				.resolve("spine/" + spineName + ".json"));
	}
	
	public static void free(String spineName){
		DisposeTools.addATLASToDisposeWhileEnd("spine/" + spineName );
		spineNames.remove(spineName);
	}
	
	public static void freeAll(){
		for(String spineName:spineNames){
			DisposeTools.addATLASToDisposeWhileEnd("spine/" + spineName);
		}
		spineNames.clear();
	}

	public static AnimationStateData createAnimationStateData(
			SkeletonData skeletonData) {
		return new AnimationStateData(skeletonData);
	}
}
