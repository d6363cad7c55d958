/*
 * A friendly side plane tied to the player's plane. updateEquip loads its idle animation, shooter
 * and attack from an equip, and must run before the burst calls, which switch among the animations
 * it loaded. burst, burstOver and resetWing chain animations and add or clear particle effects
 * chosen by the player's thruster equip.
 */
package com.norsatia.raiden.gameLogic.flyer.plane;

import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class WingPlane extends Plane{
	private static final String A_STOP = "daiji";
	private static final String A_BURST1 = "baozou1";
	private static final String A_BURST2 = "baozou2";
	private static final String A_BURST3 = "baozou3";
	boolean isRight;

	/**
	 * Must be set, by a constructor or setUserPlane, before any burst call, since addBurstEffect
	 * reads its thruster slot.
	 */
	UserPlane userPlane;

	protected WeakReference<GParticleSprite> burstEffect;

	public WingPlane() {
		this(null);
	}

	public WingPlane(UserPlane userPlane) {
		this(userPlane, false);
	}

	public WingPlane(UserPlane userPlane, boolean isRight) {
		this.userPlane = userPlane;
		this.isRight = isRight;
		this.isFriend = true;
	}

	public void setUserPlane(UserPlane userPlane) {
		this.userPlane = userPlane;
	}

	public void updateEquip(Equip equip) {
		setAttack(equip.getPower());

		// Rare 1, quality 2 gives liaoji23 for the body animation but liaoji2_3 for the shooter
		// below.
		String animName = "liaoji" + (equip.getRare()+1) + (equip.getQuality()+1);
		initAnimation(animName, A_STOP, (byte)2);
		animName = "liaoji" + (equip.getRare()+1) + "_" + (equip.getQuality() + 1);
		int type = 0;
		if(isRight){
			type = 1;
		}
		// A right wing uses shooter type 1 and is mirrored horizontally.
		initShooter(animName, (byte)type);
		if(isRight){
			drawActor.setScaleX(-1);
		}
	}

	public void burst() {
		setAnimation(A_BURST1);
		setNextAnimation(A_BURST2);
		addBurstEffect('a');
	}

	public void burstOver() {
		setAnimation(A_BURST3);
		setNextAnimation(A_STOP);
		if(burstEffect != null)
			removeFollowEffect(burstEffect.get());
		addBurstEffect('c');
	}

	public void addBurstEffect(char c) {
		// equip slot 2: thruster
		Equip equip = userPlane.getEquip((byte)2);
		if(equip == null)return;

		GParticleSprite e = GData.getParticleSprite(
				getBurstEffectName(equip.getRare(),equip.getQuality(),c,isRight)
		);

		addFollowEffect(e, GScene.getPEffectFG());

		if(isRight){
			e.scaleEffect(-1, 1);
		}

		// Only a 'b' effect is kept, through a weak reference, so that burstOver can remove it;
		// once collected, get() yields null.
		if(c == 'b')
			burstEffect = new WeakReference<GParticleSprite>(e);
	}

	/**
	 * Rare 0, quality 1 and c 'a' give burstWing12a.
	 */
	private String getBurstEffectName(int rare, int quality, char c, boolean isRight) {
		return "burstWing" + (rare+1) + (quality+1) + c;
	}

	public void resetWing() {
		clearFollowEffect();
		setAnimation(A_STOP);
		setNextAnimation(null);
	}

	@Override
	public void addBoomEffect() {

	}

	@Override
	public void addBoomSound() {

	}

	@Override
	public void dropGoods() {

	}
}
