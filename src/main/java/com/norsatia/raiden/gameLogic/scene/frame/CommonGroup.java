/*
 * Base scene2d Group for UI panels. It looks up atlases through GAssetsManager, keeps a static
 * instance count, and calls a whenRemove hook from remove().
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.raiden.core.util.GAssetsManager;

public abstract class CommonGroup extends Group{

	
	boolean isAdd = true;
	
	/**
	 * Incremented by each construction and decremented in finalize, so it counts instances not yet
	 * finalized.
	 */
	private static int count; //CommonGroup实例的数量
	
	public CommonGroup(){
		super();
		count++;
	}
	
	@Override
	protected void finalize(){
		count--;
	}
	
	public TextureAtlas getTextureAtlas(String packName){
		return GAssetsManager.getTextureAtlas(packName);
	}
	
	/**释放前动作*/
	public abstract void whenRemove();
	
	/**
	 * The first call only clears isAdd and detaches the group; whenRemove runs on the second call
	 * and on every later one.
	 */
	@Override
	public boolean remove() {
		if(isAdd){
			isAdd = false;
			return super.remove();
		}
		whenRemove();
		return super.remove();
	}
}
