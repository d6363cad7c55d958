/*
 * Slows to a fifth of its speed for the move after a hit. hit records any successful hit, move
 * clears the flag after moving, and frameSpeedRate reads it.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.norsatia.raiden.gameLogic.flyer.base.Flyer;

/**
 * 用于击碎盾, 被盾击中后, 子弹速度变慢
 */
public class ShieldBreakBullet extends Bullet {
    boolean isHit;

    @Override
    public boolean hit(Flyer other) {
        boolean temp = super.hit(other);
        // Keeps the flag set if several hits land before the next move.
        isHit = isHit || temp;
        return temp;
    }

    @Override
    public void move(float delta, float per){
        super.move(delta, per);
        isHit = false;
    }

    @Override
    protected float frameSpeedRate(){
        if(isHit){
            return 0.2f;
        }else {
            return 1;
        }
    }
}
