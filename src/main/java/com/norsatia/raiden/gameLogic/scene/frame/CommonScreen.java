/*
 * Base GScreen that passes atlas lookups to GAssetsManager and actor placement to GStage layers.
 * Its init, run and dispose do nothing, so super calls from subclasses such as StartLoadScreen
 * have no effect.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GStage;

public class CommonScreen extends GScreen{
	public TextureAtlas getTextureAtlas(String packName){
		return GAssetsManager.getTextureAtlas(packName);
	}
	
	public void addToLayer(GLayer layer, Actor actor){
		GStage.addToLayer(layer, actor);
	}
	
	@Override
	public void init() {
	}

	@Override
	public void run(float delta) {
	}

	@Override
	public void dispose() {
	}
}
