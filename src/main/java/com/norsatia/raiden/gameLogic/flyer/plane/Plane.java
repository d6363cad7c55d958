/*
 * Abstract plane base on top of Flyer, holding score, display level and the dead flag. It switches
 * the drawn animation, builds the shooter list from shooter data and spawns drop goods around the
 * plane. Subclasses supply the explosion effect, the sound and the drop rules through the abstract
 * methods.
 */
package com.norsatia.raiden.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.Shooter;
import com.norsatia.raiden.gameLogic.flyer.goods.DropGoods;
import com.norsatia.raiden.gameLogic.flyer.goods.GoodsEnum;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public abstract class Plane extends Flyer {
	/** 分数 */
	protected int score;
	/**
	 * Counted down one step per clearColor call and never below zero.
	 */
	private int colorDelay;
	/** 显示等级 */
	protected int displayLevel;
	
	protected boolean isDead;
	
	/**
	 * Assumes drawActor is a GSimpleAnimation; the cast throws otherwise.
	 */
	public void setAnimation(String action, byte mode){
		((GSimpleAnimation)drawActor).changeAnimation(action, mode);
	}
	
	public void setAnimation(String action){
		setAnimation(action, (byte) 2);
	}
	
	public int getScore() {
		return score;
	}


	public void setScore(int score) {
		this.score = score;
	}


	public void setDisplayLevel(int displayLevel) {
		this.displayLevel = displayLevel;
	}

	public int getDisplayLevel() {
		return displayLevel;
	}


	public void initShooter(String shooter){
		initShooter(shooter, (byte) 0);
	}
	
	public void initShooter(String shooter, byte trans) {
		// Looks up the shooter data by name; trans defaults to 0 in the one-argument form.
		Shooter.ShooterData[] sdArr = GData.getShooter(shooter);
		initShooter(sdArr, trans);
	}
	
	public void initShooter(Shooter.ShooterData[] shooters){
		initShooter(shooters, (byte) 0);
	}
	
	public void initShooter(Shooter.ShooterData[] shooters, byte trans) {
		// Null data leaves the current shooters in place; otherwise they are replaced with one
		// Shooter per entry, each bound to this plane.
		if (shooters == null) {
			return;
		}
		clearShooter();
		for (int i = 0; i < shooters.length; i ++) {
			Shooter shooter = Shooter.getNewShooter();
			shooter.setShooterData(shooters[i]);
			shooter.setDataChildren();
			shooter.setFlyer(this);
			shooter.setTrans(trans);
			this.shooters.add(shooter);
		}
	}


	protected void dropGoods(int id){
		Flyer flyer = Flyer.createFlyer(GoodsEnum.dropGoods);
		DropGoods goods = (DropGoods) flyer;
		goods.init(id);
		// Goods scatter within ±20 px of the plane.
		goods.setPosition(getX() + MathUtils.random(-20, 20), getY() + MathUtils.random(-20, 20));
		GScene.addGoods(goods);
	}

	public void clearColor(){
		if(colorDelay>0){
			colorDelay--;
		}
	}


	
	public abstract void addBoomEffect();
	public abstract void addBoomSound();
	public abstract void dropGoods();
}
