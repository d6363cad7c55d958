/*
 * Delays its own end so that it can fire the child shooters its ChildShooter names. init builds
 * that shooter. The first end call starts shooting instead of freeing, and later calls free it
 * only once shooting has stopped.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.norsatia.raiden.gameLogic.flyer.base.ChildShooter;

/**
 * 主子弹, 当主子弹失效, 生成ChildShooter
 *
 * 当主子弹生成后, 就会发射子弹, 等待子弹全部消失后, 结束
 */
public class ParentBullet extends Bullet {
    private boolean shooted;

    @Override
    public void init(ChildShooter bullet) {
        super.init(bullet);
        super.initShooter(bullet.getChildName());
        shooted = false;
    }

    @Override
    public void end() {
        if(!shooted){
            shooted = true;
            startShoot();
        }else {
            // runBullet keeps calling end every frame after the lifetime runs out, so this waits
            // until isShooting turns false.
            if(!isShooting){
                super.end();
            }
        }
    }
}
