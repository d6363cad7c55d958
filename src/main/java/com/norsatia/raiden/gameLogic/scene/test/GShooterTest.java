/*
 * Builds an editor scene for placing ChildShooter launchers on an enemy plane under a red
 * crosshair, with a player plane to shoot at. Its static methods act on the instance stored in me,
 * so init() must have run first. childrenShooter and the children of flagGroup stay index-aligned,
 * and markers always sit at plane-relative coordinates. updateShooter registers each child in
 * GData under a generated name and gives the enemy one ShooterData per child that refers to that
 * name.
 */
package com.norsatia.raiden.gameLogic.scene.test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GShapeTools;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.base.ChildShooter;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.flyer.base.Shooter.ShooterData;
import com.norsatia.raiden.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.raiden.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class GShooterTest extends GScreen {

	// 这个场景只能同时运行一个
	private static GShooterTest me;

	/**
	 * Child i is shown by marker i in flagGroup; add, swap, remove and clear update both.
	 */
	private Array<ChildShooter> childrenShooter;
	private Group flagGroup;// 子弹发射装置标记

	private EnemyPlane enemy;
	private CrossLine crossLine;

	// 标记图
	private TextureAtlas.AtlasRegion region;

	/**
	 * Makes this the instance behind every static method; a later instance replaces it.
	 */
	public GShooterTest() {
		childrenShooter = new Array<ChildShooter>();
		flagGroup = new Group();
		me = this;
		GMap.setGameMode((byte) -1);
	}

	@Override
	public void init() {
		// 标注
		region = GRes.loadTextureAtlas("crossline.pack").findRegion("0");

		// 添加分组
		shooterFlags = new Group();

		// The enemy's centred position becomes the origin for the crosshair and the marker group.
		enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
		enemy.setPosition(GMain.centerX(), GMain.centerY());
		// Uses the full game size with origin w/2, h/2, so the lines start centred on the enemy.
		crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(),
				Color.RED);
		crossLine.setPosition(enemy.getX(), enemy.getY());
		GStage.addToLayer(GLayer.sprite, crossLine);
		GScene.addEnemyPlane(enemy);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
		GScene.initGroup();
		// 标记位置
		flagGroup.setPosition(enemy.getX(), enemy.getY());
		GStage.addToLayer(GLayer.sprite, flagGroup);

		user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		GScene.addRolePlane(user);
		user.setHp(1000);

		// The player plane gets the marker image tinted magenta in place of its own look.
		GImage image = new GImage(region);
		image.setOrigin(4, 4);
		user.setPosition(GMain.centerX(), 100);
		user.setDrawActor(image);
		user.setColor(Color.MAGENTA);
	}

	/**
	 * Swaps a child and its marker together so the indices stay aligned.
	 */
	public static void swapChild(int index, int index1) {
		me.childrenShooter.swap(index, index1);
		me.flagGroup.swapActor(index, index1);
	}

	/**
	 * The marker goes at the child's x,y inside flagGroup, so it is relative to the enemy.
	 */
	public static void addChild(ChildShooter child) {
		me.childrenShooter.add(child);
		GImage image = new GImage(me.region);
		image.setColor(Color.YELLOW);
		image.setOrigin(4, 4);
		image.setPosition(child.getX(), child.getY());
		me.flagGroup.addActor(image);
	}

	public static ChildShooter getChild(int index) {
		return me.childrenShooter.get(index);
	}

	public static Array<ChildShooter> getChildren() {
		return me.childrenShooter;
	}

	/**
	 * The index must be valid in both the list and the group.
	 */
	public static void remove(int index) {
		me.childrenShooter.removeIndex(index);
		me.flagGroup.getChildren().get(index).remove();
	}

	public static void clear() {
		me.childrenShooter.clear();
		me.flagGroup.clear();
	}

	/**
	 * Only the given index turns green; an out-of-range index such as -1 leaves all markers
	 * yellow.
	 */
	public static void select(int index) {
		SnapshotArray<Actor> children = me.flagGroup.getChildren();
		for (int i = 0; i < children.size; i++) {
			children.get(i).setColor(i == index ? Color.GREEN : Color.YELLOW);
		}
	}

	/**
	 * Each call rebuilds the enemy's shooters from the current children list.
	 */
	public static void updateShooter() {
		ShooterData[] data = new ShooterData[me.childrenShooter.size];
		
		String name = "/test/";
		
		// 清除缓存
		for (int i = 0;;i++) {
			// Removes "/test/0", "/test/1" and so on, stopping at the first name GData reports it
			// could not remove. After an earlier run with five children, it removes /test/0 to
			// /test/4 and stops at /test/5.
			if (!GData.removeChildShooter(name + i)) {
				break;
			}
		}
		
		// With three children this registers /test/0 to /test/2 and fills a data array of length
		// 3, with entry i naming child i.
		for (int i = 0;i< me.childrenShooter.size;++i) {
			data[i] = new ShooterData();
			name =  "/test/" + i;
			ChildShooter child = me.childrenShooter.get(i);
			// Each name maps to a one-element array, so every ShooterData drives exactly one
			// child.
			GData.putChildShooter(name, new ChildShooter[] { child });
			data[i].setChildrenName(name);
		}
		me.enemy.initShooter(data);
	}

	/**
	 * Markers use the child's coordinates directly, relative to the plane.
	 */
	public static void updateFlagPosition(int index) {
		Actor actor = me.flagGroup.getChildren().get(index);
		ChildShooter child = me.childrenShooter.get(index);
		actor.setPosition(child.getX(), child.getY());
	}

	public static void startShoot() {
		me.enemy.startShoot();
	}

	public static void startShoot(int... indices) {
		me.enemy.startShoot(indices);
	}

	public static void stopShoot() {
		me.enemy.stopShoot();
	}

	public static void resumeShoot() {
		me.enemy.resumeShoot();
	}

	/**
	 * Moves the enemy, the crosshair and the marker group together. Because setOXY gets the same
	 * x,y, the crosshair lines start at 0 and span the full game size.
	 */
	private static void movePlane(int x, int y) {
		me.enemy.setPosition(x, y);
		me.crossLine.setOXY(x, y);
		me.crossLine.setPosition(x, y);
		me.flagGroup.setPosition(x, y);
	}

	private UserPlane user;
	private Group shooterFlags;

	/**
	 * Holds the button from the last gTouchDown, because drags carry no button; -1 means none.
	 */
	private int downButton;
	{
		downButton = -1;// 无按键按下
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		downButton = button;
		// LEFT moves the enemy; any other button moves the player plane.
		if (button == Input.Buttons.LEFT) {
			movePlane(x, y);
		} else {
			user.setPosition(x, y);
		}
		return true;
	}

	@Override
	public boolean gTouchDragged(int x, int y, int pointer) {
		// Only LEFT and RIGHT drags move anything; a middle-button drag does nothing.
		if (downButton == Input.Buttons.LEFT) {
			movePlane(x, y);
		} else if (downButton == Input.Buttons.RIGHT) {
			user.setPosition(x, y);
		}
		return false;
	}

	@Override
	public boolean gTouchUp(int x, int y, int pointer, int button) {
		// Releasing a different button keeps the recorded one active.
		if (button == downButton) {
			downButton = -1;
		}
		return true;
	}

	public static void clearBullets() {
		// 清除敌方子弹
		GScene.clearEnemyBullet();
	}

	/**
	 * Draws a horizontal and a vertical line through its position, reaching ox to the left and oy
	 * below it, with total lengths width and height.
	 */
	public static class CrossLine extends Actor {

		int ox, oy;

		public CrossLine(int w, int h, Color color) {
			this(w, h, w / 2, h / 2, color);
		}

		public CrossLine(int w, int h, int ox, int oy, Color color) {
			this.setWidth(w);
			this.setHeight(h);
			setColor(color);
			this.ox = ox;
			this.oy = oy;
		}

		public void setOXY(int x, int y) {
			ox = x;
			oy = y;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {

			Color color = getColor();
			float x = getX();
			float y = getY();

			float width = getWidth();
			float height = getHeight();

			// The horizontal line runs from x-ox to x-ox+width at height y.
			GShapeTools.drawLine(batch, color, x - ox, y, x - ox + width, y);
			GShapeTools.drawLine(batch, color, x, y - oy, x, y - oy + height);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	@Deprecated
	public void run(float delta) {
	}

	float time = 0;
}
