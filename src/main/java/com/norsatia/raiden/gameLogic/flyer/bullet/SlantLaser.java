/*
 * Moves a slanted laser in two stages. While it follows its shooter, it does not move itself;
 * instead it reveals more of its image each frame by clipping the drawn height and hit box to the
 * distance travelled. Once that distance exceeds its height, it leaves the shooter's follow list
 * and flies along its heading. init registers it as a follower and starts fully clipped. Its move
 * ignores tracking, gravity, wind and frameSpeedRate.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.raiden.gameLogic.flyer.base.ChildShooter;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.game.GMath;

/**
 * 斜向的激光
 * 整体旋转是由角度变化决定的
 * 只分成两段
 *
 * --> 可以完美制作an的斜向激光
 */
public class SlantLaser extends Bullet {
    protected float moveDistance;
    protected boolean isFollow;

    @Override
    public void init(ChildShooter bullet) {
        super.init(bullet);
        this.moveDistance = 0;  // 移动距离
        isFollow =true;

        srcShooter.addFollowBullet(this);

        clipImage(0);
    }

    /**
     * 跟随发射者移动, 直到跟满一个长度
     * 脱离发射者后, 只会移动
     */
    @Override
    public void move(float delta, float per) {
        float speed = getCurValue(childShooter.getSpeedValue(), speed0, speedLow, speedHigh, per);
        float degree = getCurValue(childShooter.getDegreeValue(), degree0, degreeLow, degreeHigh, per);

        float curSpeed = speed * srcShooter.getShooterData().getSpeedRate() / 100;
        degree = srcShooter.getTransDegree(degree);

        // 设置animation的角度
        setRotation(GMath.limitDegree(90 - degree));

        if(isFollow){ // 跟随发射者
            moveDistance += curSpeed * delta;

            // 需要做截图工作
            int drawH = (int)(getScaleY() != 0 ? moveDistance / getScaleY() : moveDistance);

            clipImage(drawH);

            // 超过绘图, 就飞出去
            if (drawH > getHeight()) {
                isFollow = false;
                srcShooter.removeFollowBullet(this);
            }
        } else {    // 飞出去
            moveBy(MathUtils.cosDeg(degree) * curSpeed * delta,
                   -curSpeed * MathUtils.sinDeg(degree) * delta);
        }
    }

    public void clipImage(int h){
        int hitY = childShooter.getHitAreaY();
        int hitH = childShooter.getHitAreaH();

        // The hit box grows with the shown part. hitY 10, hitH 50 and h 30 give height 20 at y
        // -20.
        hitArea[0][3] = Math.min(h - hitY, hitH);
        hitArea[0][1] = hitY - h;

        // 修改drawActor
        if(drawActor instanceof GImage){
            GImage img = (GImage) drawActor;
            // The origin follows the clip edge, and the clip is removed once h reaches the full
            // region height.
            img.setOriginY(h);

            int w = img.getRegionWidth();
            if(h >= img.getRegionHeight()){
                img.clearClip();
            }else{
                img.setClip(0, 0, w, h);
            }
        }
    }

}
