/*
 * Drives the player's plane. Its stats, weapon and two wing planes are built from three equipment
 * slots and the current character, and run steps a per-frame status machine (play, pre-rush,
 * reborn, dead). Fire level climbs through powerUp and, on reaching four, switches into a timed
 * burst that fires at BURST_POWER until burstOver. Shield, invincibility and character skills are
 * timers and checks applied each frame in the play state. The weapon and wings are positioned,
 * ticked, drawn, fired and reset alongside the plane, so equipment changes must go through
 * updateEquip to keep them in step.
 */
package com.norsatia.raiden.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.gameLogic.game.GCharacter;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

//玩家，userPlane的shieldTime>0时，为FG
public class UserPlane extends Plane {
    /**
     * Status codes stored in curStatus; run handles only PLAY, TORUSH, REBORN and DEAD, so in RUSH
     * and OUT the plane is moved only by its queued actions.
     */
    public static final byte ST_PLAY = 0;
    public static final byte ST_TORUSH = 1;//准备进入穿云
    public static final byte ST_RUSH = 2;//正在穿云
    public static final byte ST_REBORN = 3;//重生状态（死亡或穿云结束后）
    public static final byte ST_DEAD = 4;//死亡状态
    public static final byte ST_OUT = 5;//飞出屏幕

    /**
     * Burst length in seconds used by burst(); BURST_POWER replaces curPower as the fire level
     * while bursting.
     */
    public static final int BURST_TIME = 5;
    private static final int BURST_POWER = 4;//爆气时的威力

    /**
     * Shield duration in seconds; runShield counts it down and blinks the effect during the last
     * 1.5 seconds.
     */
    private static final int SHIELD_TIME = 10;

    protected byte curStatus;

    /**
     * Handles to follow effects, kept so they can later be removed or blinked; a null field means
     * no effect was recorded.
     */
    protected WeakReference<GParticleSprite> burstEffect;
    protected WeakReference<GParticleSprite> shieldEffect;
    protected WeakReference<GParticleSprite> rushEffect;

    protected GUserData userData;
    protected GCharacter character;
    /**
     * Slot 0 is the airframe (animation, shooter, base attack), slot 1 the weapon, slot 2 the wing
     * planes; Equip.getType gives the slot index.
     */
    protected Equip[] equips = new Equip[3];
    protected Core[] cores = new Core[3];
    protected Weapon weapon;
    protected WingPlane wingL;
    protected WingPlane wingR;

    /**
     * Fire level from 0 to 4; powerUp clamps at 4 and then enters burst.
     */
    protected int curPower;//当前火力
    /**
     * Movement requested by move(x, y) during a frame, applied and zeroed by move().
     */
    protected float moveX = 0;
    protected float moveY = 0;
    protected boolean userCtrl = true;

    protected boolean isBurst;
    protected float burstTime;//爆气剩余时间
    /**
     * Seconds since the current burst began, used to add the sustained 'b' effect once at 0.5 s.
     */
    float runBurstTime = 0;

    protected float shieldTime;//护盾剩余时间

    /**
     * Percentage of hpMax below which reduceHp will not let hp end; 0 gives a floor of 0.
     */
    protected int lockHP;//锁定的血量

    protected int[] curShooter;//当前发射器

    //无敌状态
    protected float invincibleTime;

    /**
     * Counts consecutive move() frames with no sideways movement, reset to 0 when moving sideways.
     */
    int index = 0;

    public UserPlane() {
        hitArea = new int[][]{{-5, -5, 10, 10, 0, 0}};
        GMath.getR(hitArea[0]);

        isFriend = true;
    }

    public int getLockHP() {
        return lockHP;
    }

    public void setLockHP(int lockHP) {
        this.lockHP = lockHP;
    }

    /**
     * Resetting runTime makes each status timer (1.5 s pre-rush, 1 s reborn, 2 s dead) count from
     * the moment of the switch.
     */
    public void setStatus(byte status) {
        curStatus = status;
        runTime = 0;
    }

    /**
     * Input only applies in the play state and while userCtrl is set.
     */
    public boolean isUserCtrl() {
        return curStatus == ST_PLAY && userCtrl;
    }

    public void setUserCtrl(boolean userCtrl) {
        this.userCtrl = userCtrl;
    }

    /**
     * Needs a non-null data object, because updateUserEquip reads all three slots and the
     * character from it straight away.
     */
    public void setUserData(GUserData data) {
        userData = data;
        updateUserEquip();
    }

    /**
     * Refreshes slots 0 to 2 and the character from userData, loads their resources, then rebuilds
     * stats.
     */
    public void updateUserEquip() {
        equips[0] = userData.getEquip((byte) 0);
        equips[1] = userData.getEquip((byte) 1);
        equips[2] = userData.getEquip((byte) 2);

        character = userData.getCurCharacter();

        GData.loadEquipRes(equips);

        updateEquip();
    }

    /**
     * Unlike updateUserEquip, this does not call updateEquip, so hp and attacks keep their old
     * values until the next equipment update.
     */
    public void updateUserCore() {
        cores[0] = userData.getCore((byte) 0);
        cores[1] = userData.getCore((byte) 1);
        cores[2] = userData.getCore((byte) 2);

        character = userData.getCurCharacter();
    }

    /**
     * Each equip goes into the slot its type names, and slots not mentioned keep their equipment;
     * only the passed equips' resources are loaded.
     */
    public void updateUserEquip(Equip... equipArr) {
        for (Equip equip : equipArr) {
            byte slot = equip.getType();
            equips[slot] = equip;
        }

        GData.loadEquipRes(equipArr);

        updateEquip();
    }

    /**
     * Emptying slot 1 or 2 makes updateEquip drop the weapon or both wings.
     */
    public void unloadUserEquip(byte... slots) {
        for (byte slot : slots) {
            equips[slot] = null;
        }

        updateEquip();
    }

    public void updateCharacter(GCharacter character) {
        this.character = character;

        updateEquip();
    }

    public void loadCurEquipRes() {
        GData.loadEquipRes(equips);
    }

    /**
     * -1 when no character is set.
     */
    public int getCharacterId() {
        if (character != null) {
            return character.getId();
        }

        return -1;
    }

    /**
     * Rebuilds stats from scratch: hp and hpMax fall back to 1 without a character, and every
     * attack is scaled by GPlayData.getPropPer() as a percentage. Example: weapon power 40 plus
     * character weapon power 10 at propPer 120 gives weapon attack 50*120/100 = 60.
     */
    private void updateEquip() {
        hpMax = 1;
        hp = 1;

        int propPer = GPlayData.getPropPer();

        updatePlane();

        //武器
        Equip weaponEquip = equips[1];
        if (weaponEquip != null) {
            // The weapon object is reused across updates and only created the first time a weapon
            // is equipped.
            if (weapon == null) {
                weapon = new Weapon();
            }

            weapon.updateEquip(weaponEquip);

            int attack = weaponEquip.getPower();
            if (character != null) {
                attack += character.getWeaponPower();
            }
            weapon.setAttack(attack * propPer / 100);
        } else {
            weapon = null;
        }

        //僚机
        Equip wingEquip = equips[2];
        if (wingEquip != null) {
            // Both wings are created and cleared together, so wingR is non-null whenever wingL is;
            // the rest of the class checks wingL only.
            if (wingL == null) {
                wingL = new WingPlane(this, false);
                wingR = new WingPlane(this, true);
            }

            wingL.updateEquip(wingEquip);
            wingR.updateEquip(wingEquip);

            int attack = wingEquip.getPower();
            if (character != null) {
                attack += character.getWeaponPower();
            }

            // Each wing gets half the weapon's scaling: power 40 plus 10 at propPer 120 gives
            // 50*120/200 = 30 per wing, 60 for the pair.
            attack = attack * propPer / 200;
            wingL.setAttack(attack);
            wingR.setAttack(attack);
        } else {
            wingL = null;
            wingR = null;
        }

        if (character != null) {
            // Current hp is set to the new maximum, so an equipment change mid-game refills
            // health.
            hp = hpMax = character.getHp() * propPer / 100;
        }
    }

    private void updatePlane() {
        int propPer = GPlayData.getPropPer();
        Equip equip = equips[0];
        // With no airframe, the animation is set up with null names and the method returns before
        // initShooter and setAttack, so attack keeps its previous value.
        if (equip == null) {//未使用机体，使用默认的角色
            initAnimation(null, null, (byte) 2);
            return;
        }
        // Rarity and quality are shifted to start at 1 and joined into resource names, e.g. rare 0
        // and quality 2 give animation "zhuji13" and shooter "user1_3".
        int rare = equip.getRare() + 1;
        int color = equip.getQuality() + 1;

        //动画
        initAnimation("zhuji" + rare + color, A_STOP, (byte) 2);

        //发射器
        initShooter("user" + rare + "_" + color);

        //机体属性
        int hp = equip.getPower();
        // The local hp holds the airframe's power, not health; it shadows the field and only feeds
        // setAttack.
        if (character != null) {
            hp += character.getUserPower();
        }

        setAttack(hp * propPer / 100);
    }

    public int getWeaponAttack() {
        if (weapon == null) {
            return 0;
        }

        return weapon.getAttack();
    }

    public int getWingAttack() {
        if (wingL == null) {
            return 0;
        }

        // Sum of both wings, relying on wingR being present whenever wingL is.
        return wingL.getAttack() + wingR.getAttack();
    }

    public Equip getEquip(byte slot) {
        return equips[slot];
    }

    public GCharacter getCharacter() {
        return character;
    }

    /**
     * Raises fire one level; the step that reaches 4 enters burst instead of the power-up sound
     * and text, and otherwise startShoot restarts fire at the new level.
     */
    public void powerUp() {
        curPower = Math.min(curPower + 1, 4);
        if (curPower == 4) {
            burst();
        } else {
            GSound.playSound("powerUp");
            addEffect("word_powerUp");
            startShoot();
        }
    }

    /**
     * Sets fire straight to level 3, one below the burst threshold, with no sound or text.
     */
    public void power4() {
        curPower = 3;
        startShoot();
    }

    /**
     * While bursting, shooting is not restarted because startShoot would still use BURST_POWER;
     * the lowered level takes effect when fire next restarts.
     */
    public void powerDown() {
        curPower = Math.max(curPower - 1, 0);

        if (!isBurst) {
            startShoot();
        }
    }

    //无敌模式火力
    public void powerMax() {
        burst();
    }

    //战机，僚机动画
    @Override
    public void act(float delta) {
        // Forwards act to both wings and the weapon so their actions and animations advance with
        // the plane.
        super.act(delta);

        if (wingL != null) {
            wingL.act(delta);
            wingR.act(delta);
        }

        if (weapon != null) {
            weapon.act(delta);
        }
    }

    public boolean isBurst() {
        return isBurst;
    }

    @Override
    public void run(float delta) {
        super.run(delta);

        // Wings sit 80 units either side and the weapon at the plane's own position, updated every
        // frame before the status logic.
        float x = getX();
        float y = getY();
        if (wingL != null) {
            wingL.setPosition(x - 80, y);
            wingR.setPosition(x + 80, y);
        }

        if (weapon != null) {
            weapon.setPosition(x, y);
        }

        switch (curStatus) {
            case ST_PLAY: {
                move();
                runBurst(delta);
                runShield(delta);
                runInvincible(delta);

                //特殊技能
                runSkill(delta);

                break;
            }
            case ST_TORUSH: {
                // After 1.5 s in the pre-rush status the map starts the rush with the stored
                // end-rush value.
                if (runTime >= 1.5f) {//穿云就绪
                    GMap.rush(GPlayData.getEndRush());//自动穿云
                }
                break;
            }
            case ST_REBORN: {
                runReborn(delta);
                break;
            }
            case ST_DEAD: {
                runDead(delta);
                break;
            }
        }
    }

    @Override
    public void setCanShoot(boolean canShoot) {
        super.setCanShoot(canShoot);

        if (!canShoot) {
            stopShoot();
        }
    }

    //开始自动开火
    @Override
    public void startShoot() {
        // Firing always restarts from scratch: current shooting is stopped, then plane, weapon and
        // wings all start at the same level, BURST_POWER while bursting.
        if (isAlive() && canShoot) {
            stopShoot();

            int power = isBurst ? BURST_POWER : curPower;

            //战机本体
            super.startShoot(power);

            //武器
            if (weapon != null) {
                weapon.startShoot(power);
            }

            //僚机
            if (wingL != null) {
                wingL.startShoot(power);
                wingR.startShoot(power);
            }
        }
    }

    //停止自动开火
    @Override
    public void stopShoot() {
        super.stopShoot();

        if (weapon != null) {
            weapon.stopShoot();
        }

        if (wingL != null) {
            wingL.stopShoot();
            wingR.stopShoot();
        }
    }

    @Override
    public void addBoomSound() {
        GSound.playSound("boom_user");
    }

    @Override
    public void addBoomEffect() {
        addPEffect("boom_s");
    }

    private void runBurst(float delta) {
        if (!isBurst) {
            return;
        }

        runBurstTime += delta;
        // True only on the frame where runBurstTime crosses 0.5 s, so the sustained 'b' effect is
        // added once per burst. Example: with delta 0.2 the time goes 0.2, 0.4, 0.6, and it fires
        // at 0.6 since 0.6 - 0.2 = 0.4 < 0.5.
        if (runBurstTime >= 0.5f && runBurstTime - delta < 0.5f) {
            addBurstEffect('b');
            if (wingL != null) {
                wingL.addBurstEffect('b');
                wingR.addBurstEffect('b');
            }
        }

        // The burst countdown is frozen while canShoot is false, though the effect timing above
        // still advances.
        if (!canShoot) {
            return;
        }

        // burstOver runs on the first frame after burstTime has reached zero or below.
        if (burstTime > 0) {
            burstTime -= delta;
        } else {
            burstOver();
        }

    }

    //护盾
    public void runShield(float delta) {
        // Like the burst, the shield timer is frozen while shooting is disabled.
        if (!canShoot) {
            return;
        }

        if (shieldTime <= 0) {
            return;
        }

        shieldTime -= delta;
        // On expiry the shield effect is removed, enemy bullets are cleared and a "shield_bom"
        // particle follows the plane.
        if (shieldTime <= 0) {//护盾过期
            clearShield();
            GScene.clearEnemyBullet(true);
            addFollowEffect(GData.getParticleSprite("shield_bom"), GScene.getPEffectFG());
        } else if (shieldTime <= 1.5f) {//护盾即将失效，闪烁
            shieldEffect.get().setVisible(shieldTime % 0.2f >= 0.1f);
        }
    }

    @Override
    public void reduceHp(int damage) {
        //角色特性-降伤
        damage = GPlayData.getDamageRevise(damage);
        // The damage > 1 check keeps a 1-point hit from being halved to 0.
        if (damage > 1 && checkCharacterSkill(2)) {
            damage /= 2;
        }

        //角色特性-防一刀
        if (damage >= hp && checkCharacterSkill(1)) {
            hp = 1;
        } else {
            super.reduceHp(damage);
        }

        //角色特性-受击升级
        if (isAlive() && checkCharacterSkill(4)) {
            powerUp();
        } else {
            powerDown();
        }

        //防秒杀
        hp = Math.max(hp, hpMax * lockHP / 100);

        GScene.shake(200);
    }

    public boolean isShield() {
        return shieldTime > 0;
    }

    public void clearShield() {
        shieldTime = 0;

        if (shieldEffect != null) {
            removeFollowEffect(shieldEffect.get());
        }

        shieldEffect = null;
    }

    //护盾
    public void shield() {
        // If a shield is already showing, only its timer, sound and text are refreshed; otherwise
        // a new visible shield effect is created and tracked.
        if (isShield() && (shieldEffect != null && shieldEffect.get().isVisible())) {

        } else {
            GParticleSprite shield = GData.getParticleSprite("shield");
            shield.setVisible(true);
            shieldEffect = new WeakReference<GParticleSprite>(shield);

            addFollowEffect(shield, GScene.getPEffectFG());
        }

        GSound.playSound("shield");
        addEffect("word_shield");
        // Any shield, new or renewed, restarts at the full SHIELD_TIME rather than adding to the
        // remaining time.
        shieldTime = SHIELD_TIME;
    }

    public void debugShield() {
        shield();
        // 1 * 1000 * 100000 gives 100,000,000 seconds.
        shieldTime = 1f * 1000 * 100000;
    }

    public void recoverHP() {
        // Heals 30% of hpMax, capped at full: hpMax 200 and hp 150 give min(210, 200) = 200.
        hp = Math.min(hp + hpMax * 3 / 10, hpMax);

        addEffect("word_life");
        GSound.playSound("life");
    }

    public void getTreasure() {
        addEffect("word_treasure");

        GPlayData.addTreasure();
    }

    public float getBurstTime() {
        return burstTime;
    }

    public void move() {
        // Nothing moves unless the plane is alive, in the play state with input enabled, and drawn
        // by a GSimpleAnimation.
        if (!isAlive() || !isUserCtrl()) {
            return;
        }

        if (!(drawActor instanceof GSimpleAnimation)) {
            return;
        }

        String actionName = ((GSimpleAnimation) drawActor).getName();

        float curX = getX();
        float curY = getY();

        // Clamps the pending step so the position stays within 0 to gameWidth and 0 to gameHeight.
        // Example: at x 10, a step of -30 becomes -10.
        moveX = Math.max(-curX, Math.min(moveX, GMain.gameWidth() - curX));
        moveY = Math.max(-curY, Math.min(moveY, GMain.gameHeight() - curY));

        // The local index is the number of consecutive still frames, and the return to level
        // starts only after three of them.
        int index = 0;
        if (moveX == 0) {
            this.index += 1;
            index = this.index;
        } else {
            this.index = 0;
        }

        if (!isBurst) {
            // From level, a sideways step over 2 units plays the first tilt pose and queues the
            // second; after three still frames the first tilt pose plays with mode 3 and STOP is
            // queued. Bursting skips all of these poses.
            if (A_STOP.equals(actionName)) {
                if (moveX < -2f) {
                    setAnimation(A_LEFT1);
                    setNextAnimation(A_LEFT2);
                } else if (moveX > 2f) {
                    setAnimation(A_RIGHT1);
                    setNextAnimation(A_RIGHT2);
                }
            } else {
                // Skipped once STOP is already queued, so the return is not restarted every frame.
                if (index >= 3 && !A_STOP.equals(nextAnimation)) {
                    if (moveX >= 0 && A_LEFT2.equals(actionName)) {

                        setAnimation(A_LEFT1, (byte) 3);
                        setNextAnimation(A_STOP);
                    } else if (moveX <= 0 && A_RIGHT2.equals(actionName)) {
                        setAnimation(A_RIGHT1, (byte) 3);
                        setNextAnimation(A_STOP);
                    }
                }
            }
        }

        // Pending movement is consumed here, so move(x, y) calls add up only within one frame.
        moveBy(moveX, moveY);
        moveX = 0;
        moveY = 0;
    }

    /**
     * Only accumulates input; nothing moves until run() in the play state calls move().
     */
    public void move(float x, float y) {
        moveX += x;
        moveY += y;
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);

        if (wingL != null) {
            wingL.setColor(color);
            wingR.setColor(color);
        }
    }

    /**
     * burstTime keeps the longer of the remaining and the new time, so a call never shortens a
     * burst. The entry animation, effects and wing burst only run when not already bursting.
     */
    public void burst(float time) {
        curPower = BURST_POWER;//提升火力到最大
        burstTime = Math.max(burstTime, time);
        if (!isBurst) {
            runBurstTime = 0;

            isBurst = true;
            startShoot();//火力延时增强

            setAnimation(A_BURST1);
            setNextAnimation(A_BURST2);

            //粒子特效
            if (equips[0] != null) {
                addBurstEffect('a');
            }

            //僚机
            if (wingL != null) {
                userData.getEquip((byte) 2);
                wingL.burst();
                wingR.burst();
            }
        }
    }

    //爆气特效根据战机的iType，Color不同
    public void addBurstEffect(char type) {
        // Effect names join rarity and quality (both starting at 1) with a phase letter: 'a' on
        // start, 'b' sustained and kept for removal, 'c' on end. For example, rare 1, quality 0
        // and 'b' give "burst21b". Without an airframe nothing is added.
        Equip equip = equips[0];
        if (equip != null) {
            GParticleSprite _burstEffect = GData.getParticleSprite("burst" + (equip.getRare() + 1) + (equip.getQuality() + 1) + type);

            addFollowEffect(_burstEffect, GScene.getPEffectFG());
            if (type == 'b') {
                burstEffect = new WeakReference<GParticleSprite>(_burstEffect);
            }
        }
    }

    //点击切换到爆气状态
    public void burst() {
        // Sound and text only accompany a fresh burst; repeat calls just extend the time.
        if (!isBurst) {
            GSound.playSound("powerMax" + MathUtils.random(1, 2));
            addEffect("word_burst");
        }

        //神迹
        if (checkCharacterSkill(32)) {
            shield();
        }


        burst(BURST_TIME);
    }

    //时间到后切换到不爆气的状态
    private void burstOver() {
        // The flag is cleared before powerDown so fire restarts at the lowered non-burst level,
        // e.g. curPower 4 drops to 3.
        isBurst = false;

        powerDown();

        setAnimation(A_BURST3);
        setNextAnimation(A_STOP);

        //粒子特效
        if (burstEffect != null) {
            // Removes the sustained 'b' effect, then adds the ending 'c' effect.
            removeFollowEffect(burstEffect.get());
        }

        addBurstEffect('c');

        if (wingL != null) {
            wingL.burstOver();
            wingR.burstOver();
        }
    }

    @Override
    public void hited() {
        // Every hit notification grants 3 seconds of invincibility.
        setInvincibleTime(3f);
    }

    /**
     * Full reset, then the reborn phase: the plane is placed at centerX, bottomY(-100), waits 0.5
     * s and moves by -250 in y, invincible for 2.5 s; runReborn hands control back after 1 s.
     */
    public void reborn() {
        GSound.playSound("entry");

        //重置数据
        resetPlane();

        //重生状态
        setStatus(ST_REBORN);

        //运动到初始位置
        setPosition(GMain.centerX(), GMain.bottomY(-100));
        addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.moveBy(0, -250, 0.5f, Interpolation.pow3Out)
        ));

        //无敌
        setInvincibleTime(2.5f);

        //添加触摸指示到屏幕
        initHitPoint();
    }

    public void initHitPoint() {
        GParticleSprite sprite = GData.getParticleSprite("hitPoint");
        addFollowEffect(sprite, GScene.getEffectFG());
    }

    private void runReborn(float delta) {
        if (curStatus != ST_REBORN) {
            return;
        }

        runInvincible(delta);

        // Play resumes and firing restarts 1 s after the status switch.
        if (runTime >= 1) {//重生就绪
            setStatus(ST_PLAY);
            startShoot();
        }
    }

    /**
     * Kills the plane outright: zero hp, hidden, explosion and drops, with burst, wings and follow
     * effects cleared; runDead takes over from the dead status.
     */
    private void dead() {
        //清空血量
        hp = 0;

        //死亡状态
        setStatus(ST_DEAD);

        //隐藏
        setVisible(false);

        addBoomSound();
        addBoomEffect();

        //停止射击
        stopShoot();

        //掉落物
        dropGoods();

        isBurst = false;
        if (wingL != null) {
            wingL.resetWing();
            wingR.resetWing();
        }

        //清空特效
        clearFollowEffect();
    }

    private void runDead(float delta) {
        if (curStatus != ST_DEAD) {
            return;
        }

        // Two seconds after death the revive screen is shown and the status is set to play.
        if (runTime >= 2) {
            GPlayUI.getUI().showReviveUINOsdk();//显示复活界面
            setStatus(UserPlane.ST_PLAY);
        }
    }

    //穿云
    public void rush() {
        setStatus(ST_RUSH);

        // Moves to y 300 over 1 s, with x clamped into the middle 30% to 70% of the width.
        MoveToAction moveTo = Actions.moveTo(MathUtils.clamp(getX(), GMain.percentX(0.3f), GMain.percentX(0.7f)), 300, 1f, Interpolation.pow2Out);
        addAction(moveTo);

        GParticleSprite sprite = GData.getParticleSprite("rush");
        rushEffect = new WeakReference<GParticleSprite>(sprite);
        addFollowEffect(sprite, GScene.getPEffectFG());
    }

    //结束穿云
    public void endRush() {
        if (rushEffect != null) {
            removeFollowEffect(rushEffect.get());
        }

        // A surviving plane glides back to bottom centre and regains play status only when that
        // move finishes; a dead one goes through dead().
        if (isAlive()) {
            SequenceAction action = Actions.sequence();
            action.addAction(Actions.moveTo(GMain.centerX(), GMain.bottomY(200), 1f, Interpolation.pow3Out));
            // A one-shot action: returning true ends it after setting the status.
            action.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    setStatus(ST_PLAY);
                    return true;
                }
            });
            addAction(action);
        } else {
            dead();
        }
    }

    //飞出屏幕
    public void out() {
        // Stops firing and, after 0.5 s, accelerates to y -200.
        setStatus(ST_OUT);
        canShoot = false;

        MoveToAction move = Actions.moveTo(getX(), -200, 1f, Interpolation.pow3In);
        addAction(Actions.sequence(Actions.delay(0.5f), move));
    }

    public void setInvincibleTime(float time) {
        invincibleTime = time;
    }

    public boolean isInvincible() {
        return invincibleTime > 0;
    }

    public void runInvincible(float delta) {
        if (invincibleTime > 0) {
            // Alpha pulses while invincible: with t the remaining time, alpha = |5 - (int)(t*20) %
            // 10| / 10 + 0.5. For example, t 1.0 gives 1.0, and t 0.8 gives |5 - 6| = 1, so 0.6.
            // Full opacity is restored on expiry.
            invincibleTime = Math.max(0, invincibleTime -= delta);
            int alpha = 5 - (int) (invincibleTime * 20) % 10;
            alpha = Math.abs(alpha);
            if (invincibleTime > 0) {
                setAlpha(alpha / 10f + 0.5f);
            } else {
                setAlpha(1);
            }
        }
    }

    public void runSkill(float delta) {
        if (!isAlive()) {
            return;
        }

        //安心服务
        if (checkCharacterSkill(16)) {
            // Skill 16 heals by the whole-number step in runTime * recoverHp between the previous
            // and current frame, so fractional rates add up: at recoverHp 3, 1 hp is gained each
            // time runTime crosses a multiple of 1/3 s.
            int pre = (int) ((runTime - delta) * character.getRecoverHp());
            int cur = (int) ((runTime) * character.getRecoverHp());
            hp = Math.min(hp + cur - pre, hpMax);
        }
    }

    public boolean checkCharacterSkill(int type) {
        // The character must own the skill. Types 1, 2, 4 and 32 then add a condition, and any
        // other type passes. Random checks compare random(0..99) with a percentage, so 25 means a
        // 25% chance.
        boolean result = false;
        if (character != null && character.checkSkill(type)) {
            switch (type) {
                case 2: {//卫视剧场
                    result = MathUtils.random(99) < character.getDamageReducePer();
                    break;
                }
                case 1: {//无限之力
                    // Type 1 needs hp at or above a percentage of hpMax, e.g. 60 of 100 with
                    // threshold 50 passes.
                    result = hp * 100 / hpMax >= character.getResistKillHitHpPer();
                    break;
                }
                case 32: {//神迹
                    result = MathUtils.random(99) < character.getBurstShieldPer();
                    break;
                }
                case 4: {//异次元
                    result = MathUtils.random(99) < character.getHitedPowerUpPer();
                    break;
                }
                default: {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void dropGoods() {
        // Drops goods id 0 four times and id 2 once.
        int[] drop = {0, 0, 0, 0, 2};

        for (int id : drop) {
            dropGoods(id);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (wingL != null) {
            wingL.draw(batch, parentAlpha);
            wingR.draw(batch, parentAlpha);
        }
    }

    @Override
    public void destroy() {
        // Below max rank 4, destruction just sets hp to 10. Otherwise, with an end-rush value
        // above 0 and no revives used, the plane enters pre-rush instead of dying.
        if (GUserData.getUserData().getMaxRank() < 4) {//新手模式
            setHp(10);
        } else {
            int rush = GPlayData.getEndRush();
            int revive = GPlayData.getReviveCount();
            if (rush > 0 && revive == 0) {//穿云复活
                stopShoot();
                setStatus(UserPlane.ST_TORUSH);
            } else {
                dead();
            }
        }
    }

    /**
     * Restores a fresh play state: full hp, no power, burst, shield, invincibility or lock floor,
     * and no actions or follow effects. reborn calls it before adding its entry motion, so that
     * motion survives clearActions.
     */
    public void resetPlane() {
        userCtrl = true;
        setStatus(UserPlane.ST_PLAY);

        stopShoot();
        clearShield();
        setColor(Color.WHITE);
        setVisible(true);

        moveX = moveY = 0;
        index = 0;

        curPower = 0;
        isBurst = false;
        burstTime = 0;

        invincibleTime = 0;
        lockHP = 0;

        //血量置为最大
        hp = hpMax;

        clearFollowEffect();
        clearActions();
        resetValue();
        setAnimation(A_STOP);
        setNextAnimation(null);

        //僚机
        if (wingL != null) {
            wingL.resetWing();
            wingR.resetWing();
        }
    }

    /**
     * Animation names passed to setAnimation; A_STOP also initialises the airframe animation in
     * updatePlane.
     */
    private static final String A_STOP = "daiji";
    private static final String A_LEFT1 = "zuo1";
    private static final String A_RIGHT1 = "you1";
    private static final String A_LEFT2 = "zuo2";
    private static final String A_RIGHT2 = "you2";
    private static final String A_BURST1 = "baozou1";
    private static final String A_BURST2 = "baozou2";
    private static final String A_BURST3 = "baozou3";

}
