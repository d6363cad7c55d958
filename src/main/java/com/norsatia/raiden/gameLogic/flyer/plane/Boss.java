/*
 * Boss enemy that adds AI phase switching, a timed shield, blinking invincibility and a
 * two-segment health readout to the enemy plane behaviour. changeAI swaps the running
 * bullet-pattern action; on later swaps it drops goods, or raises the shield on the second one,
 * and keeps hp at least at the threshold set by checkHpPer. runShield counts the shield down each
 * frame and, on expiry, clears it together with enemy bullets. The static rank set through setRank
 * is shared by every boss and feeds getAttackRevise. destroy stops everything and calls dead(), so
 * the plane stays for a 2.6 second death animation before its drops.
 */
package com.norsatia.raiden.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMapPlaneData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.RankInfo;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class Boss extends EnemyPlane {
	/**
	 * Static, so setRank on any instance changes the rank that getAttackRevise uses for all
	 * bosses.
	 */
	protected static int rank;
	/**
	 * Seconds of invincibility left; runInvincible counts it down to zero and makes the plane
	 * blink while it is positive.
	 */
	protected float invincibleTime;

	/**
	 * Seconds of shield left; shield() sets it to SHIELD_TIME and runShield lowers it, with
	 * isShield true while it is above zero.
	 */
	protected float shieldTime;
	private static final int SHIELD_TIME = 10;
	/**
	 * Start and idle shield particles, assigned by shield() and removed again by clearShield().
	 */
	protected WeakReference<GParticleSprite> shieldEffect;
	protected WeakReference<GParticleSprite> shieldEffect_daiji;
	protected WeakReference<GParticleSprite> shieldEffect_beiji;
	
	protected String actionFile;
	boolean dropTreasure;
	boolean dropHongbao;
	
	protected Action ai;
	/**
	 * HP floor computed by checkHpPer; changeAI raises hp back to at least this value when
	 * switching phases.
	 */
	int transformHp;
	/**
	 * Counts switches after the first AI was installed; the second such switch raises the shield
	 * instead of dropping goods.
	 */
	private int changeAicount;
	
	
	@Override
	public void init(GMapPlaneData gMapPlaneData, int offId) {
		super.init(gMapPlaneData, offId);
		changeAicount = 0;
		shieldTime = 0;
		// Kept so that later changeAI calls load their named actions from the same action file.
		actionFile = gMapPlaneData.getMainActionFile();
		// The display name comes from the BossInfo entry whose animation matches this pack, or
		// null if none matches.
		setName(findName(gMapPlaneData.getAnimationPack()));
	}

	/**
	 * 无敌时间内闪烁
	 */
	public void runInvincible(float dt){
		if(invincibleTime > 0){
			invincibleTime = Math.max(0, invincibleTime - dt);
			// Alpha cycles every 0.5 s: at invincibleTime 0.37, (int)(7.4) % 10 = 7, |5 - 7| = 2,
			// so alpha is 0.7; a stays in 0..5, so alpha stays in 0.5..1.0.
			int a = Math.abs(5 - (int)(invincibleTime * 20) % 10);
			if(invincibleTime> 0){
				setAlpha(0.5f + a/10f);
			}else{
				setAlpha(1);
			}
		}
	}
	
	public boolean isShield() {
		return shieldTime > 0;
	}
	
	public void clearShield() {
		shieldTime = 0;
		// shieldEffect_daiji is set one second after shield() starts, so it may still be null
		// when clearing within that second.
		if (shieldEffect != null) {
			removeFollowEffect(shieldEffect.get());
			if (shieldEffect_daiji != null) {
				removeFollowEffect(shieldEffect_daiji.get());
			}
		}
		shieldEffect = null;
	}
	
	public void runShield(float dt){
		// While the boss cannot shoot the countdown is frozen, so the shield outlasts its 10
		// seconds.
		if(!canShoot){
			return;
		}
		if (shieldTime <= 0) {
			return;
		}
		shieldTime -= dt;
		// On expiry the shield effects go away, all enemy bullets are cleared and the end effect
		// is played.
		if (shieldTime <= 0) {
			clearShield();
			GScene.clearEnemyBullet(true);
			addFollowEffect(GData.getParticleSprite("BOSShudun_jieshu"), GScene.getPEffectFG());

		} else if (shieldTime <= 1.5f) {
			// In the last 1.5 s the shield blinks every 0.1 s: 1.25 % 0.2 = 0.05 hides it, 1.15 %
			// 0.2 = 0.15 shows it.
			if (shieldTime%0.2f < 0.1f) {
				shieldEffect.get().setVisible(false);
			} else {
				shieldEffect.get().setVisible(true);
			}
		}
	}
	
	/**
	 * 切换AI时使用，延时1秒
	 */
	public void shield(){
		GParticleSprite pSprite_kaishi = GData.getParticleSprite("BOSShudun_kaishi");
		pSprite_kaishi.setVisible(true);
		shieldEffect = new WeakReference<GParticleSprite>(pSprite_kaishi);
		addFollowEffect(pSprite_kaishi, GScene.getPEffectFG());
		shieldTime = SHIELD_TIME;
		// The idle effect is added through a delayed action on the boss itself, so clearActions in
		// destroy cancels it if it is still pending.
		this.addAction(Actions.delay(1, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				GParticleSprite pSprite_daiji = GData.getParticleSprite("BOSShudun_daiji");
				pSprite_daiji.setVisible(true);
				shieldEffect_daiji = new WeakReference<GParticleSprite>(pSprite_daiji);
				addFollowEffect(pSprite_daiji, GScene.getPEffectFG());
			}
		})));
		
	}
	
	public void hitEff(){
		final GParticleSprite pSprite_beiji = GData.getParticleSprite("BOSShudun_beiji");
		pSprite_beiji.setVisible(true);
		addFollowEffect(pSprite_beiji, GScene.getPEffectFG());
		// The hit flash lasts 0.05 s; the sprite is final so the delayed Runnable can remove the
		// same instance.
		this.addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				removeFollowEffect(pSprite_beiji);
			}
		})));
	}
	
	private String findName(String strAni) {
		// Linear search that returns the first match.
		for (EquipRankGroup.BossInfo info : EquipRankGroup.BossInfo.bossInfo) {
			if (info.getAnim().equals(strAni)) {
				return info.getName();
			}
		}
		return null;
	}
	
	public int getTransformHp() {
		return transformHp;
	}

	public float getHpPercent() {
		// 类型4的血量按两段计算
		if (type == 4) {
			if (hp > hpMax / 2) {
				return ((float) (hp - hpMax / 2) / (hpMax / 2)) + 1;
			} else {
				return (float) hp / (hpMax / 2);
			}
		} else {
			return (float) hp / hpMax;
		}
	}
	
	public float getMaxHpPercent() {
		if (type == 4) {
			return 2;
		} else {
			return 1;
		}
	}
	
	/**
	 * 检查血量，判断是否需要变身
	 */
	@Override
	public boolean checkHpPer(int per) {
		// per is a percentage of hpMax: per 30 with hpMax 2000 gives a transformHp of 600; a per
		// of zero or less keeps the previous value.
		if (per > 0) {
			transformHp = per * hpMax / 100;
		}
		return super.checkHpPer(per);
	}
	
	/**
	 * 切换子弹模式
	 * @param action
	 */
	public void changeAI(String action) {
		// The first call, with no AI yet, only installs the action; later calls also count the
		// switch and restore hp to the floor.
		if (ai != null) {
			removeAction(ai);
			changeAicount ++;
			if (changeAicount != 2) {
				dropTransformGoods();
			} else {
				shield();
			}
			hp = Math.max(hp, transformHp);
		}
		// Bullets are cleared and shooting stopped on every switch, before the new pattern starts.
		GScene.clearEnemyBullet(true);
		stopShoot();
		ai = GData.getAction(actionFile, action);
		addAction(ai);
	}
	
	/**
	 * 掉落变身需要的物品
	 */
	public void dropTransformGoods() {
		// Test mode drops nothing.
		if (GMain.isTest) {
			return;
		}
		dropGoods(0);
		dropGoods(2);
	}
	/**
	 * 按规则修改boss的攻击力。
	 * 
	 * @param att
	 * @return
	 */
	public static int getAttackRevise(int att) {
		float teamMemberModulus = RankInfo.getTeamMemberModulus(rank);
		int teamMemberNode = RankInfo.getTeamMemberNode(rank);
		float per;
		byte gameMode = GPlayData.getGameMode();
		// Only game modes 0 and 2 are revised. Example: att 100, node 2, modulus 5, character hp 4
		// gives curHp 2, per 0.4, att = 100 - 50 * 0.4 = 80; curHp of 5 or more caps per at 0.9,
		// giving 55.
		if (gameMode == 0 || gameMode == 2) {
			int curHp = GUserData.getUserData().getCurCharacter().getHp() - teamMemberNode;
			curHp = (curHp < 0 ? 0 : curHp);
			per = curHp >= teamMemberModulus
					? 0.9f
					: (curHp / teamMemberModulus);
			att = (int) (att - att / 2 * per);
		}
		return att;
	}

	@Override
	public void destroy() {
		GScene.clearEnemyBullet(true);
		// ai is nulled and all actions cleared first, so no AI phase or delayed shield action runs
		// during the death animation.
		ai = null;
		clearActions();
		clearFollowEffect();
		clearShield();
		stopShoot();
		addBoomEffect();
		addBoomSound();
		setColor(0.5f, 0.5f, 0.5f, 1f);
		
		GScene.shake(new long[]{
				200,
				300,
				500,
				400,
				800,
				1000
		}, -1);
		
		dropGem();
		// dead() is used instead of super.destroy, so the plane stays until runDead finishes
		// getDeadTime and only then drops goods and frees itself.
		dead();
		
		if (GPlayData.getGameMode() == 1) {
			//boss死亡后，恢复用户射击
			GScene.getUserPlane().setCanShoot(true);
			GSound.initMusic(GSound.MUSIC_ENDLESS);
			GSound.playMusic();
		}
		if(GPlayData.getGameMode()==0){
			// Added after clearActions, so this delayed flag update survives the death sequence.
			addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					GMap.setBossIsShow(1);
				}
			})));

		}

	}

	@Override
	public void dead() {
		super.dead();
		// Also clears the current-boss reference held by GPlayData.
		GPlayData.setCurBoss(null);
	}

	@Override
	public void addBoomEffect() {
		Group pEffectFG = GScene.getPEffectFG();
		final GParticleSprite pSprite = GData.getParticleSprite("boss_death");
		pEffectFG.addActor(pSprite);
		// The explosion is placed once at the boss position and does not follow the shrinking
		// plane.
		pSprite.setPosition(getX(), getY());
	}

	@Override
	public void addBoomSound() {
		GSound.playSound("boom_l");
	}

	public boolean isDropTreasure() {
		return dropTreasure;
	}

	public void setDropTreasure(boolean dropTreasure) {
		this.dropTreasure = dropTreasure;
	}

	@Override
	public void dropGoods() {
		if(dropTreasure){
			dropGoods(4);
		}
		if(dropHongbao){
			dropGoods(7);
		}
	}
	
	@Override
	protected float getDeadTime(){
		// 2.6 s against the default 1 s, so the same rotation and shrink play out more slowly.
		return 2.6f;
	}
	
	public boolean isDropHongbao() {
		return dropHongbao;
	}

	public void setDropHongbao(boolean dropHongbao) {
		this.dropHongbao = dropHongbao;
	}
	public void setRank(int rank){
		Boss.rank = rank;
	}
	@Override
	public void resetValue() {
		super.resetValue();
		// changeAicount and shieldTime are reset in init rather than here.
		ai = null;
		dropTreasure = false;
		dropHongbao = false;
	}

	@Override
	protected int getGemR() {
		// Boss gems scatter within ±70 px, wider than any other enemy type.
		return 70;
	}

}
