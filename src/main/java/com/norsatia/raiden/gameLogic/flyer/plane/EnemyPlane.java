/*
 * Enemy aircraft driven by map spawn data: init places the plane by its index in a formation,
 * delays its start, then loads stats, shooters, the main AI action and a type-dependent HP bar.
 * Each frame run either drives live behaviour (hit tint, auto-rotation, HP bar position) or, once
 * dead, a rotate-and-shrink death that ends in dropGoods and free. destroy adds score, doubled
 * while the user plane is in burst, and drops gems; type 2 planes then take the timed death path,
 * while the others drop goods at once and leave. A private bar follows this plane's hp, and the
 * static HpBar draws a given percentage.
 */
package com.norsatia.raiden.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.flyer.goods.Gem;
import com.norsatia.raiden.gameLogic.flyer.goods.GoodsEnum;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GDropGoodsData;
import com.norsatia.raiden.gameLogic.game.GFormula;
import com.norsatia.raiden.gameLogic.game.GMapPlaneData;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class EnemyPlane extends Plane {
	/** 类型 */
	byte type;
	/** 上次坐标 */
	float lastX;
	float lastY;
	/** 是否是地图敌人飞机 */
	boolean onMap;
	/** 死亡时间 */
	private float deadTime;
	/** 是否根据移动轨迹自动转动图片 */
	boolean autoRotation;
	/** 死亡动画 */
	String destoryAnimation;
	/** 主AI动作 */
	Action mainAI;
	/** 分数 */
	int score;
	/** 血条 */
	EnemyHPBar hpBar;
	/** 受击变色时间 */
	private float colorTime;
	/** 掉落的物品 */
	GDropGoodsData dropItem;
	/** 掉落宝石数量 */
	int gemS,gemM,gemL;
	/**
	 * The HP bar is created once per instance and reused by each init.
	 */
	public EnemyPlane() {
		hpBar = new EnemyHPBar();
		type = 0;
		deadTime = 0;
	}
	
	public void init(GMapPlaneData mpData, int offIdx) {
		// Formation members are offset by their index: x 100, offX 40 and offIdx 2 put the plane
		// at x 180, and its start is delayed by waitTime * 2.
		int x = mpData.getX() + mpData.getOffX() * offIdx;
		int y = mpData.getY() + mpData.getOffY() * offIdx;
		float delay = mpData.getWaitTime() * offIdx;
		type = mpData.getType();
		initAnimation(mpData.getAnimationPack(), mpData.getAnimationName(), mpData.getColorMark(), (byte) 2);
		setPosition(x, y);
		lastX = x;
		lastY = y;
		autoRotation = mpData.isAutoRotation();
		// A negative run time keeps isWait true while runTime stays below zero.
		setRunTime(-delay);
		displayLevel = mpData.getLevel();
		level = GMap.getEnemyLevel(mpData);
		hitArea = mpData.getHitArea();
		dropItem = mpData.getDropItem(); 
		int enemyFormula = GMap.getEnemyFormula(mpData);
		// Must follow the level assignment, because the formula's hp and attack depend on level.
		initValue(enemyFormula);
		String shooter = mpData.getShooter();
		initShooter(shooter);
		initMainAI(mpData.getMainActionFile(), mpData.getMainActionName());
		initHPBar();
	}

	public void initHPBar(){
		if (GMain.isTest) {
			return;
		}
		// Only types 1 (medium bar) and 2 (large bar) get an HP bar, and none in test mode.
		switch (type) {
		case 1:
			hpBar.init('M');
			GScene.addHPBar(hpBar);
			break;
		case 2:
			hpBar.init('L');
			GScene.addHPBar(hpBar);
			break;
		default:
			break;
		}
	}
	
	

	public void initValue(int formulaId) {
		GFormula.EnemyFormula formula = GFormula.getEnemyFormula(formulaId);
		// Without a formula only hp is set; attack, score and gem counts keep their previous
		// values.
		if (formula == null) {
			hpMax = 100;
			hp = 100;
		} else {
			hpMax = formula.getHp(level);
			hp = hpMax;
			attack = formula.getAttack(level);
			score = formula.getScore();
			gemS = formula.getGemS();
			gemM = formula.getGemM();
			gemL = formula.getGemL();
		}
	}

	public void initMainAI(String actFile, String actName) {
		mainAI = GData.getAction(actFile, actName);
		// The action lookup may yield null, in which case no main AI runs.
		if (mainAI != null)
			addAction(mainAI);
	}
	
	@Override
	public void run(float dt) {
		// Dead planes skip super.run and only play the death animation.
		if (isDead) {
			runDead(dt);
		} else {
			super.run(dt);
			hpBar.setPosition(getX(), getY() + 50);
			runHitedColor(dt);
			autoRotation();
		}
	}
	
	public void dead(){
		deadTime = 0;
		isDead = true;
	}
	
	public void runDead(float dt){
		if (!isDead) {
			return;
		}
		float maxTime = getDeadTime();
		deadTime += dt;
		// At the end of maxTime the rotation reaches 15 degrees and the scale 0.8, whatever
		// maxTime is.
		setRotation(deadTime * 15 / maxTime);
		setScale(1 - deadTime * 0.2f / maxTime);
		setColor(0.5f, 0.5f, 0.5f,1);
		if (deadTime >= maxTime) {
			dropGoods();
			free();
			// Cleared so a pooled instance does not replay the death sequence.
			isDead = false;
		}
	}
	
	public void autoRotation() {
		if (!autoRotation) {
			return;
		}
		// Both coordinates must change; purely horizontal or vertical movement leaves the rotation
		// and the last position unchanged.
		if (lastX != getX() && lastY != getY()) {
			setRotation(GMath.limitDegree(270 - GMath.getDegree(lastX, lastY, getX(),
					getY())));
			lastX = getX();
			lastY = getY();
		}
	}
	
	public boolean isWait() {
		return runTime < 0 || pause;
	}

	public void setOnMap(boolean onMap) {
		this.onMap = onMap;
	}

	public boolean isOnMap() {
		return onMap;
	}
	
	public void setAutoRotation(boolean autoRotation) {
		this.autoRotation = autoRotation;
	}

	public void setDestoryAnimation(String destoryAnimation) {
		this.destoryAnimation = destoryAnimation;
	}

	public String getDestoryAnimation() {
		return destoryAnimation;
	}
	
	@Override
	public void hited(String str) {
		super.hited(str);
		// The 0.3 s tint restarts only once it has almost faded, so rapid hits make it pulse.
		if (colorTime <= 0.1f) {
			colorTime = 0.3f;
		}
	}
	
	public void runHitedColor(float dt) {
		if (colorTime <= 0){
			return;
		}
		colorTime = Math.max(colorTime - dt, 0);
		// Example: colorTime 0.3 gives a 0.5 (strongest red), 0.15 gives 0.75, 0 gives 1 (no
		// tint).
		float  a = 0.5f * ( 0.3f - colorTime) / 0.3f + 0.5f;
		setColor(1, a, a, 1);
	}

	@Override
	public void reset() {
		super.reset();
		mainAI = null;
		isDead = false;
		onMap = false;
		destoryAnimation = null;
	}

	@Override
	public void destroy() {
		stopShoot();
		addBoomSound();
		clearActions();
		addBoomEffect();
		hpBar.remove();
		boolean isBurst = GScene.getUserPlane().isBurst();
		int score = this.score;
		// In burst the score doubles, an x2 effect shows and clearEnemyBullet is called with this
		// plane.
		if (isBurst) {
			score *= 2;
			addEffect("x2");
			GScene.clearEnemyBullet(this);
		}
		GPlayData.addScore(score);
		dropGem();
		// Type 2 planes take the timed dead() path and drop goods when runDead ends; others drop
		// now and either play the destroy animation or leave through super.destroy.
		if (type != 2) {
			dropGoods();
			if (destoryAnimation != null) {
				initAnimation(null, destoryAnimation, (byte) 0);
			} else {
				super.destroy();
			}
		}else{
			dead();
		}
	}

	public void dropGem() {
		for (int i = 0; i < gemS; i ++) {
			createGem(0);
		}
		for (int i = 0; i < gemM; i ++) {
			createGem(1);
		}
		for (int i = 0; i < gemL; i ++) {
			createGem(2);
		}
	}
	
	protected float getDeadTime(){
		return 1f;
	}
	
	
	protected float getGemDelay() {
		// Upper bound of the random gem delay, larger for bigger enemy types.
		switch (this.type) {
		case 2:
			return 0.5f;
		case 1:
			return 0.3f;
		case 3:
		case 4:
			return 1f;
		default:
			return 0.2f;
		}
	}
	
	protected int getGemR() {
		// Half-width of the square in which gems scatter around the plane.
		switch (this.type) {
		case 2:
			return 50;
		case 1:
			return 60;
		default:
			return 30;
		}
	}
	
	public void createGem(int type) {
		// The parameter is the gem size from dropGem and shadows the type field; getGemR and
		// getGemDelay still use this.type.
		final Gem gem = (Gem) Flyer.createFlyer(GoodsEnum.gem);
		gem.init(type);
		GScene.addGoods(gem);
		int delta = getGemR();
		gem.setPosition(getX() + MathUtils.random(-delta, delta), getY() + MathUtils.random(-delta, delta));
		gem.setDelay(MathUtils.random(0, getGemDelay()));
	}

	@Override
	public void dropGoods() {
		if (dropItem != null) {
			// Each drop entry is spawned getNum times.
			for (GDropGoodsData.DropItem item : dropItem.getDrops()) {
				for (int i = 0;i<item.getNum();i++){
					dropGoods(item.getId());
				}
			}
		}
	}
	
	public void reduceHp(int reduce) {
		// Damage is ignored unless the map is in rush or the user plane can shoot.
		if(!(GMap.isRush() || GScene.getUserPlane().isCanShoot())){
			return;
		}
		super.reduceHp(reduce);
	}
	
	@Override
	public void addBoomSound() {
		switch (type) {
		case 2:
			GSound.playSound("boom_l");
			break;
		case 1:
			GSound.playSound("boom_m");
			break;
		default:
			GSound.playSound("boom_s");
			break;
		}
	}

	@Override
	public void addBoomEffect() {
		String file = null;
		switch (type) {
		case 2:
			file = "boom_l";
			break;
		case 1:
			file = "boom_m";
			break;
		default:
			file = "boom_s";
			break;
		}
		GParticleSprite pSprite = GData.getParticleSprite(file);
		pSprite.setPosition(getX(), getY());
		GScene.getPEffectFG().addActor(pSprite);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Debug build only: draws "hp / hpMax" above the plane, then restores the shared font's
		// scale and colour.
		if (GMain.isDebug) {
			if (drawActor == null) {
				return;
			}
			if (hpMax <= 0) {
				return;
			}
			BitmapFont font = GRes.loadDefaultFont();
			font.getData().setScale(1.3f);
			Color color = font.getColor();
			font.setColor(Color.GREEN);
			float x = drawActor.getX();
			float y = drawActor.getY() + drawActor.getHeight() + 4;
			font.draw(batch, ""+hp + " / "+hpMax, x, y, 0, Align.center, false);
			font.getData().setScale(1f);
			font.setColor(color);
		}
	}
	
	public void free(){
		// Removed from the scene list and the bar detached before the base class frees the plane.
		GScene.removeEnemyPlane(this);
		hpBar.remove();
		super.free();
	}
	
	/**
	 * 敌机血条
	 */
	private class EnemyHPBar extends Actor {
		TextureAtlas.AtlasRegion bg;
		GImage bar;
		int sy=0;
		
		public EnemyHPBar() {
			sy=0;
			bar = new GImage();
		}
		
		public void init(char size) {
			String name = "hp_";
			// Offset that lifts the bar 80 px above the plane centre; 'l' or 'L' picks the large
			// bar, any other size the medium one.
			sy = 80;
			switch (size) {
			case 'l':
			case 'L':
				name += "l";
				break;
			default:
				name += "m";
				break;
			}
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
			bg = atlas.findRegion(name + "_bg");
			bar.setRegion(atlas.findRegion(name));
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			int w = bg.getRegionWidth();
			int h = bg.getRegionHeight();
			float x = EnemyPlane.this.getX() - w / 2;
			float y = EnemyPlane.this.getY() - h / 2 + sy;
			batch.setColor(Color.WHITE);
			batch.draw(bg, x, y);
			// Fill width is w * hp / hpMax in integer math: w 100, hp 30 and hpMax 120 give 25 px.
			w = w * hp / hpMax;
			bar.setClip(0, 0, w, bar.getRegionHeight());
			bar.setPosition(x, y);
			bar.draw(batch, parentAlpha);
		}
	}
	
	public static class HpBar extends Actor {
		private TextureAtlas.AtlasRegion back;
		private TextureAtlas.AtlasRegion front;
		private int maxW, percent;
		
		public void init() {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
			back = atlas.findRegion("15");
			// front is a copy of the atlas region, so changing its width later leaves the shared
			// region untouched; later inits reuse it.
			if (front == null) {
				front = new TextureAtlas.AtlasRegion(atlas.findRegion("15-2"));
			} else {
				front.setRegion(atlas.findRegion("15-2"));
			}
			maxW = front.getRegionWidth();
			front.setRegionWidth(maxW);
			percent = 100;
		}
		
		public void setPercent(int percent) {
			this.percent = percent;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(back, x - back.getRegionWidth() / 2, y - back.getRegionHeight() / 2);
			// percent 40 with maxW 200 draws 80 px; the left edge stays at x - maxW / 2, so the
			// bar shrinks from the right.
			int width = percent * maxW / 100;
			front.setRegionWidth(width);
			batch.draw(front, x - maxW / 2, y - front.getRegionHeight() / 2);
		}
	}
}
