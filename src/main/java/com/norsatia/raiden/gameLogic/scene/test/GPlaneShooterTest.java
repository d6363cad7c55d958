/*
 * Builds an editor scene for placing bullet launchers on an enemy plane. It shows a map
 * background, the enemy at screen centre under a red crosshair, a player plane to aim at, and one
 * marker image for each ShooterData entry. Outside tools drive it through static methods, which
 * all act on the instance held in me, so init() must have run before any of them is called.
 * shooterDatas and the children of flagGroup are kept index-aligned by every add, swap, remove and
 * clear. updateShooter hands the enemy a copy of the list, and left-button touches move the enemy
 * along with its crosshair and markers.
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
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GShapeTools;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.flyer.base.Shooter.ShooterData;
import com.norsatia.raiden.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.raiden.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class GPlaneShooterTest extends GScreen {

	// 这个场景只能同时运行一个
	private static GPlaneShooterTest me;

	/**
	 * Entry i describes the launcher whose marker is child i of flagGroup; any edit to one must be
	 * mirrored in the other.
	 */
	private Array<ShooterData> shooterDatas;// 子弹发射装置数据
	/**
	 * Kept at the enemy's position, so markers of non-absolute entries are drawn in plane-relative
	 * coordinates.
	 */
	private Group flagGroup;// 发射装置标记

	private EnemyPlane enemy;
	private CrossLine crossLine;
	private GMap.MapBg map;// 背景

	// 标记图
	private TextureAtlas.AtlasRegion region;

	/**
	 * Makes this the instance behind every static method; a later instance replaces it.
	 */
	public GPlaneShooterTest() {
		shooterDatas = new Array<ShooterData>();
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

		// 背景
		map = new GMap.MapBg();
		GStage.addToLayer(GLayer.bottom, map);

		// The enemy's centred position becomes the origin for the crosshair and the marker group
		// set up below.
		enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
		enemy.setPosition(GMain.centerX(), GMain.centerY());
		// Spans the full game size with the default origin w/2, h/2, so both lines start out
		// centred on the enemy and cross the whole screen.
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

		// The player plane is drawn with the marker image tinted magenta instead of its own look,
		// and gets 1000 hp.
		GImage image = new GImage(region);
		image.setOrigin(4, 4);
		user.setHp(1000);
		user.setPosition(GMain.centerX(), 100);
		user.setDrawActor(image);
		user.setColor(Color.MAGENTA);
	}

	/**
	 * Swaps the entries and their markers together to keep the index alignment.
	 */
	public static void swapShooterData(int index, int index1) {
		me.shooterDatas.swap(index, index1);
		me.flagGroup.swapActor(index, index1);
	}

	/**
	 * The marker goes at the raw x,y inside flagGroup, which is relative to the enemy even for
	 * absolute entries, until updateFlagPosition or movePlane moves it.
	 */
	public static void addShooterData(ShooterData shooterData) {
		me.shooterDatas.add(shooterData);
		GImage image = new GImage(me.region);
		image.setColor(Color.YELLOW);
		image.setOrigin(4, 4);
		image.setPosition(shooterData.getX(), shooterData.getY());
		me.flagGroup.addActor(image);
	}

	public static float getPlaneX() {
		return me.enemy.getX();
	}

	public static float getPlaneY() {
		return me.enemy.getY();
	}

	public static ShooterData getShooterData(int index) {
		return me.shooterDatas.get(index);
	}

	public static Array<ShooterData> getShooterDatas() {
		return me.shooterDatas;
	}

	/**
	 * The index must be valid in both the list and the group; the marker is detached from
	 * flagGroup.
	 */
	public static void removeShooterData(int index) {
		me.shooterDatas.removeIndex(index);
		me.flagGroup.getChildren().get(index).remove();
	}

	public static void clearShooterData() {
		me.shooterDatas.clear();
		me.flagGroup.clear();
	}

	/**
	 * Marks one entry green and the rest yellow; an index outside 0..size-1, such as -1, leaves
	 * every marker yellow.
	 */
	public static void select(int index) {
		SnapshotArray<Actor> children = me.flagGroup.getChildren();
		for (int i = 0; i < children.size; i++) {
			children.get(i).setColor(i == index ? Color.GREEN : Color.YELLOW);
		}
	}

	/**
	 * toArray builds a new typed array, so later list edits reach the enemy only when this is
	 * called again.
	 */
	public static void updateShooter() {
		ShooterData[] data = me.shooterDatas.toArray(ShooterData.class);
		me.enemy.initShooter(data);
	}

	/**
	 * An absolute entry holds layer coordinates, so the group's offset is subtracted. For example,
	 * a group at (240,400) and an entry at (100,50) give a local position of (-140,-350), which is
	 * drawn at (100,50).
	 */
	public static void updateFlagPosition(int index) {
		Actor actor = me.flagGroup.getChildren().get(index);
		ShooterData sd = me.shooterDatas.get(index);
		if (sd.isAbsolute()) {
			actor.setPosition(-me.flagGroup.getX() + sd.getX(), -me.flagGroup.getY() + sd.getY());
		} else {
			actor.setPosition(sd.getX(), sd.getY());
		}
	}

	public static void setPlaneAnimation(String name, String key, byte mode) {
		me.enemy.initAnimation(name, key, mode);
	}
	
	/**
	 * If either name or key is null, a null region is passed to the map.
	 */
	public static void setMapBg(String name, String key) {
		TextureAtlas.AtlasRegion region = null;
		if (name != null && key != null) {
			region = GAssetsManager.getAtlasRegion(name, key);
		}
		me.map.setRegion(region);
	}
	
	public static void setMapSpeed(int speed) {
		me.map.setSpeed(speed);
	}

	public static void startShoot() {
		me.enemy.startShoot();
	}
	
	public static void startShoot(int... indices) {
		me.enemy.startShoot(indices);
	}

	/**
	 * Besides stopping the guns, this also clears the enemy's follow effects.
	 */
	public static void stopShoot() {
		me.enemy.stopShoot();
		me.enemy.clearFollowEffect();
	}
	
	public static void resumeShoot() {
		me.enemy.resumeShoot();
	}

	/**
	 * Moves the enemy and everything anchored to it. Because setOXY gets the same x,y as the
	 * position, the crosshair lines start at 0; at x=100 the horizontal line runs from 100-100=0
	 * to the full width. Absolute markers are recomputed as in updateFlagPosition, so they stay
	 * fixed on screen while relative ones follow the plane.
	 */
	private static void movePlane(int x, int y) {
		me.enemy.setPosition(x, y);
		me.crossLine.setOXY(x, y);
		me.crossLine.setPosition(x, y);
		me.flagGroup.setPosition(x, y);
		for (int i = 0; i < me.shooterDatas.size; i++) {
			ShooterData data = me.shooterDatas.get(i);
			if (data.isAbsolute()) {
				me.flagGroup.getChildren().get(i).setPosition(-x + data.getX(),
						-y + data.getY());
			}
		}
	}

	private UserPlane user;
	private Group shooterFlags;

	/**
	 * Holds the button from the last gTouchDown, because drag events carry no button.
	 */
	private int downButton;
	{
		downButton = -1;// 无按键按下
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		// A registered listener takes the touch instead of any plane movement, and downButton is
		// not updated.
		if (touchListener != null) {
			touchListener.touched(x, y, button);
			return true;
		}

		downButton = button;
		// LEFT moves the enemy; any other button, including middle, moves the player plane.
		if (button == Input.Buttons.LEFT) {
			movePlane(x, y);
		} else {
			user.setPosition(x, y);
		}
		return true;
	}

	@Override
	public boolean gTouchDragged(int x, int y, int pointer) {
		// Only LEFT and RIGHT drags move anything; a middle-button drag, or a drag with -1
		// recorded, does nothing.
		if (downButton == Input.Buttons.LEFT) {
			movePlane(x, y);
		} else if (downButton == Input.Buttons.RIGHT) {
			user.setPosition(x, y);
		}
		return false;
	}

	@Override
	public boolean gTouchUp(int x, int y, int pointer, int button) {
		// Releasing a button other than the recorded one leaves the recorded one active.
		if (button == downButton) {
			downButton = -1;
		}
		return true;
	}

	public static void clearBullets() {
		// 清除敌方子弹
		GScene.clearEnemyBullet();
		// 清除跟随效果
		me.enemy.clearFollowEffect();
	}

	public interface TouchListener {
		void touched(int x, int y, int button);
	}

	/**
	 * While this is null, touches move the planes; passing null to setTouchListener restores that.
	 */
	private TouchListener touchListener;

	public static void setTouchListener(TouchListener touchListener1) {
		me.touchListener = touchListener1;
	}

	/**
	 * Draws a horizontal and a vertical line through its position. ox and oy set how far each line
	 * reaches left of and below that point, and width and height set each line's total length.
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

			// The horizontal line runs from x-ox to x-ox+width at height y; with ox=w/2 it is
			// centred on x.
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
}
