/*
 * Animated scene2d actor that cycles through an array of texture regions. A constructor or init
 * copies the regions, sizes the actor from frame 0, positions it and adds it to a Group or a
 * GStage layer. Each updata call advances the frame counter. draw renders the selected region with
 * the actor's color, transform and flip flags.
 */
package com.norsatia.raiden.gameLogic.ad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.raiden.core.util.GStage;

public class ActorSprite extends Actor {

	/**
	 * The actor's own copy of the frame array; the region objects in it still belong to the
	 * caller.
	 */
	private TextureRegion spriteTexture[];

	//某个精灵的帧   
	int[] curTextures;
	//记录当前播放到第几个图片
	int index;
	//记录播放当前图片的次数
	int index2;
	//当前绘制帧索引号
	int curSpriteIndex = 0;

	/**
	 * Number of updata calls each frame stays on screen; it must be nonzero because updata divides
	 * by it.
	 */
	int delayTime = 1;

	public ActorSprite() {

	}

	public ActorSprite(int x, int y, int anthor, int layer, TextureRegion curTextures[]) {

		init(x, y, anthor, layer, curTextures);
	}

	public ActorSprite(int x, int y, int anthor, Group group, TextureRegion curTextures[]) {

		create(curTextures);

		setPosition(x, y, anthor);

		group.addActor(this);
	}

	public ActorSprite(int x, int y, Group group, TextureRegion curTextures[]) {

		create(curTextures);

		setPosition(x, y);

		group.addActor(this);
	}

	public ActorSprite(TextureRegion curTextures[])
	{
		create(curTextures);
	}

	/**
	 * anthor is passed as the alignment argument of Actor.setPosition, so x and y place that point
	 * of the actor rather than its lower-left corner.
	 */
	public void init(int x, int y, int anthor, int layer, TextureRegion curTextures[]) {

		create(curTextures);


		setPosition(x, y, anthor);


		GStage.addActor(this, layer);
	}

	public void init(int x, int y, int layer, TextureRegion curTextures[]) {

		create(curTextures);


		setPosition(x, y);


		GStage.addActor(this, layer);
	}


	/**
	 * Copies the region references into a new array, resets to frame 0 and sizes the actor to that
	 * frame's region.
	 */
	void create(TextureRegion curTextures[])
	{
		spriteTexture = new TextureRegion[curTextures.length];

		for (int i = 0; i < Math.max(1, curTextures.length); i++) {
			TextureRegion region = curTextures[i];
			spriteTexture[i] = region;
		}


		this.curSpriteIndex = 0;



		setWidth(spriteTexture[0].getRegionWidth());
		setHeight(spriteTexture[curSpriteIndex].getRegionHeight());
	}

	/**
	 * An out-of-range index, or a call before create, leaves the frame unchanged; a valid index
	 * also resizes the actor to that region.
	 */
	public void setTexture(int curindex) {
		if (curindex < 0)
			return;
		if(spriteTexture ==null) return;
		if(curindex>= spriteTexture.length) return;
		this.curSpriteIndex = curindex;
		setWidth(spriteTexture[curindex].getRegionWidth());
		setHeight(spriteTexture[curSpriteIndex].getRegionHeight());
	}
	public int getCurTextureID() {
		return curSpriteIndex;
	}

	// 每帧显示 delayTime 次后切换到下一帧，播完后从头开始
	public void updata() {


		// With three frames and delayTime 2, index2 runs from 0 to 5 and gives frames 0,0,1,1,2,2,
		// then reaches 6 and wraps to 0.
		curSpriteIndex = index2 / delayTime;

		index2 += 1;

		if (index2 >= spriteTexture.length * delayTime) {

			index = 0;
			index2 = 0;
		}

	}


	public void setDelay(int delay) {
		this.delayTime = delay;
	}

	boolean isFlipX;
	boolean isFlipY;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);



		// flip toggles the region's flip state, so flipping again after drawing leaves the region
		// as it was for later draws.
		spriteTexture[curSpriteIndex].flip(isFlipX, isFlipY);

		batch.draw(spriteTexture[curSpriteIndex], getX(), getY(),
				getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		spriteTexture[curSpriteIndex].flip(isFlipX, isFlipY);
		setColor(color);

	}

	public void setFlipX(boolean flipx)
	{
		this.isFlipX = flipx;
	}

	public void setFlipY(boolean flipy)
	{
		this.isFlipY = flipy;
	}

	/**
	 * Detaches the actor from GStage; the region array is kept.
	 */
	public void clean()
	{
		GStage.removeActor(this);
	}


}
