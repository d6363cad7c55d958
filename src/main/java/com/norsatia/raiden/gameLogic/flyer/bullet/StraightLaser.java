/*
 * Models a beam that is registered as a follow bullet of its shooter and damages targets along its
 * length instead of travelling. Each frame, run draws the beam at the length found by the previous
 * collision pass and then resets the search length to the full hit-area height. checkHitEnemy then
 * calls hit on every eligible enemy and enemy bullet. A penetrating laser damages each target it
 * overlaps directly inside hit. A non-penetrating one only records the closest target along the
 * beam through setNearest, damages that one, and so shortens the next drawn beam.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.flyer.base.ChildShooter;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.plane.Boss;
import com.norsatia.raiden.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class StraightLaser extends Bullet {

    /**激光的距离*/
    private float distance;
    /**上一次更新时的时间*/
    private float lastTime;

    /**
     * Cycles 0 to 9, advancing on each pass where a non-penetrating laser has a nearest target.
     */
    int addEffectTime;

    /**
     * Full beam length, taken in init from the child shooter's hit-area height.
     */
    private int laserH;

    /**
     * Particle placed at the beam's far end; null when no hit effect name is configured.
     */
    private GParticleSprite hitEffect;

    private Flyer nearestFlyer;

    @Override
    public void init(ChildShooter childShooter) {
        super.init(childShooter);
        // Registers with the shooter as a bullet that follows it.
        srcShooter.addFollowBullet(this);
        if (hitEffectName != null) {
            hitEffect = GData.getParticleSprite(hitEffectName);
            addFollowEffect(hitEffect, GScene.getPEffectFG());
        }

        laserH = childShooter.getHitAreaH();

        // Starts with a zero-length beam; the parameter shadows the field, so laserH keeps the
        // full length.
        setLaserH(0);
    }

    @Override
    public void run(float delta) {
        // Recorded before super.run; getFrameHurt treats the gap between this and runTime as the
        // time this frame's damage covers.
        lastTime = runTime;
        //设置激光的高度
        setLaserH((int)distance);
        // Back to full length, so if the next pass hits nothing the beam is drawn at full length.
        distance = laserH;
        super.run(delta);
    }

    @Override
    public void initImage(String atlasName, String regionName) {
        LaserDrawActor laserDrawActor = new LaserDrawActor();
        laserDrawActor.setRegion(GAssetsManager.getAtlasRegion(atlasName, regionName));
        setDrawActor(laserDrawActor);
        laserDrawActor.setHeight(hitArea[0][3]);
    }

    public void addAction() {
        ;
    }

    @Override
    public void move(float delta, float per) {
        // The cast binds to getCurValue only, so the curve value is truncated before the percent
        // scaling, e.g. 300 at speedRate 50 gives 300*50/100 = 150.
        int speed = (int)getCurValue(childShooter.getSpeedValue(), speed0, speedLow, speedHigh, per)
                * srcShooter.getShooterData().getSpeedRate()/100;
        // Speed is handed to the draw actor only; the bullet's position is not changed here.
        setMoveSpeed(speed);
    }

    public void setMoveSpeed(int speed) {
        if (drawActor instanceof LaserDrawActor) {
            ((LaserDrawActor) drawActor).setSpeed(speed);
        }
    }

    @Override
    public void outScreenFree() {
    };

    public void setLaserH(int laserH) {
        drawActor.setHeight(laserH);

        if(hitEffect != null) {
            // Puts the hit effect at the beam's end, laserH below the origin in y.
            hitEffect.setPosition(getX(), getY()-laserH);
        }
    }

    /**根据碰撞结果获取激光和碰撞物品的距离*/
    private float getDistance(Flyer flyer, int[] hitArea) {
        // A target covering the beam's origin point counts as distance 1, the nearest possible.
        if(flyer.hit(getX(), getY(), hitArea)) {
            return 1;
        }

        float[] realXY = flyer.getRealPosition(hitArea[0]+hitArea[2]/2, hitArea[1]+hitArea[3]/2);
        float dx = realXY[0] - getX();
        float dy = realXY[1] - getY();
        float distance = (float) Math.sqrt(dx*dx + dy*dy);
        // acos gives 0 to 180 degrees; mirroring when dy > 0 extends it to the full circle.
        float degree = (float) Math.acos(dx/distance) * (180 / MathUtils.PI);
        degree = dy > 0 ? 360-degree: degree;

        degree += getRotation();

        // Adding the rotation and taking the sine projects the distance onto the beam axis: with
        // rotation 0, a centre at dx 0, dy -100 gives 90 degrees, sin 1, distance 100.
        distance *= MathUtils.sinDeg(degree);

        // Clamped to 1..99999, so a negative projection counts as 1.
        distance = Math.max(distance, 1);
        distance = Math.min(distance, 99999);

        return distance;
    }

    /**设置距离最小的飞行器*/
    public void setNearest(Flyer flyer, float distance) {
        // The first candidate after resetNearest is always taken; later ones replace it only when
        // strictly closer.
        if(nearestFlyer == null || distance < this.distance) {
            nearestFlyer = flyer;
            this.distance = distance;
        }
    }

    public void resetNearest() {
        nearestFlyer = null;
    }

    public Flyer getNearest() {
        return nearestFlyer;
    }

    /**获取一帧中对距离最近的敌机的伤害*/
    private int getFrameHurt(Flyer flyer) {
        int hurt = GPlayData.getAttackRevise(getAttack()-flyer.getDefence());
        // Converts per-second damage to this frame's share by differencing truncated totals, e.g.
        // hurt 30, lastTime 1.00, runTime 1.05 gives 31 - 30 = 1; at least 1 is always dealt.
        hurt = (int)(runTime*hurt) - (int)(lastTime*hurt);
        return Math.max(hurt, 1);
    }

    @Override
    public boolean hit(Flyer flyer) {
        //避免隐藏九宫格作成的误伤
        if(getAlpha() < 0.1f) return false;

        boolean hitFlyer = false;
        for (int[] hitArea: this.hitArea) {
            // Areas with zero width or height take no part in collision.
            if (hitArea[2] > 0 && hitArea[3] > 0) {
                GMath.getHitRect(this, hitArea, tempArea);
                for (int i = 0; i < flyer.getHitArea().length; i++) {
                    int[] otherHitRect = flyer.getHitArea()[i];
                    if (otherHitRect[2] > 0 && otherHitRect[3] > 0) {

                        boolean[] enableArea = flyer.getEnableArea();
                        //如果enableArea为null说明整片区域都是能碰撞的区域
                        if (enableArea == null || enableArea[i]) {
                            GMath.getHitRect(flyer, otherHitRect, tempArea2);
                            if (hit(hitArea, flyer, otherHitRect)) {
                                //如果是穿透激光，则每一次碰撞造成一次伤害
                                if(childShooter.isThrough()) {
                                    flyer.reduceHp(getFrameHurt(flyer));
                                    flyer.hited();
                                    // Returning on the first overlap means a penetrating laser
                                    // hurts each target once per pass.
                                    return true;
                                }
                                // Non-penetrating lasers only record the candidate here; damage
                                // waits until checkHitEnemy has compared all targets.
                                setNearest(flyer, getDistance(flyer, otherHitRect));
                                hitFlyer = true;
                            }
                        }
                    }
                }
            }
        }
        return hitFlyer;
    }

    public void checkHitEnemy() {
        Array enemyBullets = GScene.getEnemyBullets();
        Array enemies = GScene.getEnemy();

        resetNearest();
        for (int i = enemies.size - 1; i >= 0; i--) {
            EnemyPlane enemy = (EnemyPlane) enemies.get(i);
            if (enemy instanceof Boss) {
                // Shielded bosses only play their hit effect and are skipped, so they neither take
                // damage nor shorten the beam.
                if (((Boss) enemy).isShield()) {
                    ((Boss) enemy).hitEff();
                    continue;
                }
            }

            if (enemy.isAlive()) {
                hit(enemy);
            }
        }
        for (int i = enemyBullets.size - 1; i >= 0; i--) {
            Bullet enemyBullet = (Bullet) enemyBullets.get(i);
            //只检测可被击中的敌方子弹
            if (enemyBullet.canHited) {
                hit(enemyBullet);
            }
        }
        Flyer nearest = getNearest();

        // Penetrating lasers already dealt their damage in hit, and their hit effect visibility is
        // left unchanged.
        if(!childShooter.isThrough()) {
            if(nearest != null) {
                addEffectTime = (++addEffectTime)%10;
                if (nearest instanceof Boss) {
                    if (((Boss) nearest).isShield()) {
                        ((Boss) nearest).hitEff();
                        // Returns before the hit effect visibility is updated.
                        return;
                    } else {
                        nearest.hited();
                        nearest.reduceHp(getFrameHurt(nearest));
                    }
                } else {
                    nearest.hited();
                    nearest.reduceHp(getFrameHurt(nearest));
                }

                if(hitEffect != null) {
                    hitEffect.setVisible(true);
                }
            } else {
                if(hitEffect != null) {
                    hitEffect.setVisible(false);
                }
            }
        }

    }

    @Override
    public void resetValue() {
        super.resetValue();
        // Cleared so a pooled instance only gets an effect again if init finds a hit effect name.
        hitEffect = null;
    }
}
