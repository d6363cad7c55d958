/*
 * Score gem whose vertical speed starts negative and ramps up to a large positive value, and which
 * is pulled into the player's plane once close. An optional delay keeps it idle and undrawn before
 * its motion starts. Collection adds a fixed score per model and plays a sound.
 */
package com.norsatia.raiden.gameLogic.flyer.goods;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class Gem extends Goods {

    /**
     * Absorption radius in pixels, compared as a squared distance.
     */
    private static final int ABSORB_R = 240;
    private static final String ANIMATION_PACK = "sucai";
    private static final float DROP_TIME = 1.5f;

    private static final String[] ANIMATION_NAME = {"baoshi1", "baoshi3", "baoshi2"};

    private static final int[] SCORE = {5, 20, 50};

    /**
     * The low range, -300 to -100, gives the start speed; highMax, 1000, is the end speed, and
     * scaling rises linearly from 0 to 1.
     */
    private static final ParticleEmitter.ScaledNumericValue speedValueY = new ParticleEmitter.ScaledNumericValue();
    static {
        speedValueY.setHigh(800, 1000);
        speedValueY.setLow(-300, -100);
        speedValueY.setTimeline(new float[]{0, 1});
        speedValueY.setScaling(new float[]{0, 1});
    }

    private float delay;
    private float startSpeed;

    @Override
    public void init(int model) {
        super.init(model);
        initAnimation(ANIMATION_PACK, ANIMATION_NAME[model]
                , (byte) 2);

        startSpeed = MathUtils.random(speedValueY.getLowMin(), speedValueY.getLowMax());
        delay = 0;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    @Override
    public void run(float delta) {
        if (delay >0) {
            delay -= delta;
            // Returning before super.run holds runTime, so the speed ramp only starts after the
            // delay.
            return;
        }
        float percent = runTime /DROP_TIME;
        // Half a turn per second, e.g. runTime 0.5 gives 90 degrees.
        setRotation(runTime %2*180);

        // For example, a start of -200 at runTime 0.75 gives percent 0.5 and speed -200 + 0.5*1200
        // = 400; from DROP_TIME on it reaches 1000.
        float speed = startSpeed + speedValueY.getScale(percent)*(speedValueY.getHighMax()-startSpeed);

        UserPlane userPlane = GScene.getUserPlane();

        int deltaX = (int)(userPlane.getX() - getX());
        int deltaY = (int)(userPlane.getY() - getY());
        int distanceSq = deltaX*deltaX + deltaY*deltaY;

        // Absorption starts only once the ramp has turned positive.
        if(speed >0 && distanceSq <= ABSORB_R*ABSORB_R) {
            isAborb = true;
        }

        if (isAborb && (userPlane.isAlive() || GMap.isRush())) {
            // Turns speed into this frame's step, at least 500 per second.
            speed = Math.max(speed, 500) * delta;
            //此物品的碰撞半径需要放大
            float hitR = Math.abs(speed)+20;
            if(hitR*hitR >= distanceSq) {
                GPlayData.addScore(SCORE[model]);
                free();
                GSound.playSound("gem");
            }
            float degree = GMath.getDegree(getX(), getY(), userPlane.getX(), userPlane.getY());
            float moveX = MathUtils.cosDeg(degree) * speed;
            float moveY = -speed*MathUtils.sinDeg(degree);
            moveBy(moveX, moveY);
        } else {
            // Speed here is still per second, so it is scaled by delta.
            moveBy(0, speed*delta);
        }
        super.run(delta);
        outScreenFree();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Hidden while the delay runs.
        if(delay <= 0) {
            super.draw(batch, parentAlpha);;
        }
    }

    public static int getGemScore(int model) {
        return SCORE[model];
    }
}
