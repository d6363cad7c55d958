/*
 * Power-up or reward item that drifts and bounces inside the play area until the player's plane
 * pulls it in. The model number picks both the visual and the reward that hitGoods applies on
 * collection. Models 4 to 7 use static images, and the rest use an animation with a trailing
 * particle. Each run either steers toward the user plane once absorbed, or moves along degree and
 * reflects it off the screen edges.
 */
package com.norsatia.raiden.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class DropGoods extends Goods {

    /**
     * Radius in pixels, compared as a squared distance, within which the item becomes absorbed.
     */
    private static final int ABSORB_R = 100;

    private static final int MOVE_SPEED = 150;
    private static final int ABSORB_SPEED = 500;
    private static final String ANIMATION_PACK = "sucai";

    private static final String[] TYPE = {"powerUp", "powerMax", "shield", "life"};
    /**
     * Indexed by model only in the else branch of init, where the model is below 4, matching
     * hitGoods cases 0 to 3.
     */
    private static final String[] ANIMATION_NAME = {"daoju2", "daoju3", "daoju1", "daoju4"};

    private int degree;

    @Override
    public void init(int model) {
        super.init(model);
        if (model == 6) {
            initImage(ANIMATION_PACK , "buji");
            drawActor.setOrigin(22, 22);
        } else if (model == 5) {
            initImage(ANIMATION_PACK, "suipian");
            drawActor.setOrigin(22, 22);
        } else if (model == 4) {
            initImage(ANIMATION_PACK, "treasure");
            drawActor.setOrigin(22, 22);
        } else if (model == 7) {
            initImage(ANIMATION_PACK, "hongbao");
            drawActor.setOrigin(22, 22);
        } else {
            initAnimation(ANIMATION_PACK, ANIMATION_NAME[model]
                    , (byte) 2);

            addFollowEffect(
                    GData.getParticleSprite("popo_"+TYPE[model])
                    , GScene.getPEffectFG());
        }

        // Random heading 210 to 330; the sine is negative there, so moveY starts positive, e.g.
        // 270 moves straight along +y.
        degree = MathUtils.random(210, 330);
    }

    @Override
    public void run(float delta) {
        UserPlane userPlane = GScene.getUserPlane();

        int deltaX = (int)(userPlane.getX() - getX());
        int deltaY = (int)(userPlane.getY() - getY());
        int distanceSq = deltaX*deltaX + deltaY*deltaY;

        // Absorption is possible only after one second, and once set it stays set until the next
        // init.
        if(runTime >1 && distanceSq <= ABSORB_R*ABSORB_R) {
            isAborb = true;
        }
        // Keeps homing during a rush even when the plane is not alive.
        if (isAborb && (userPlane.isAlive() || GMap.isRush())) {
            float speed2 = ABSORB_SPEED * delta;
            float speed = Math.abs(speed2);
            // The catch radius grows with this frame's step: at delta 1/60 the step is about 8.3,
            // so the radius is about 28.3.
            float hitR = speed+20;

            if(hitR*hitR >= distanceSq) {
                hitGoods();
                free();
            }
            float degree = GMath.getDegree(getX(), getY(), userPlane.getX(), userPlane.getY());
            float moveX = MathUtils.cosDeg(degree) * speed2;
            // y is negated to match the cos/-sin convention also used for drifting.
            float moveY = -speed2*MathUtils.sinDeg(degree);
            moveBy(moveX, moveY);
        } else {
            float speed = MOVE_SPEED*delta;
            float moveX = MathUtils.cosDeg(this.degree)*speed;
            float moveY = -speed*MathUtils.sinDeg(this.degree);

            moveBy(moveX, moveY);

            float x = getX();
            float y = getY();

            if(x < 0 && this.degree > 90 && this.degree < 270) {
                // Reflects horizontally only while heading left, e.g. 200 becomes (540-200)%360 =
                // 340, so it does not flip back and forth while still outside.
                this.degree = (3*180-this.degree)%360;
            } else if(x > GMain.gameWidth()) {
                if(this.degree < 90 || this.degree > 270) {
                    // Right edge reflection while heading right, e.g. 300 becomes 240.
                    this.degree = (3*180-this.degree)%360;
                }
            }

            if(y < 0 && this.degree > 0 && this.degree < 180) {
                // Vertical reflection when moving toward negative y, e.g. 30 becomes 330.
                this.degree = 360-this.degree;
            } else if (y > GMain.gameHeight()) {
                if(this.degree > 180 && this.degree < 360) {
                    // Opposite edge, e.g. 250 becomes 110.
                    this.degree = 360-this.degree;
                }
            }
        }

        super.run(delta);
    }

    private void hitGoods() {
        UserPlane userPlane = GScene.getUserPlane();
        switch (model) {
            case 0:
                userPlane.powerUp();
                break;
            case 1:
                userPlane.powerMax();
                break;
            case 2:
                userPlane.shield();
                break;
            case 3:
                // Life is restored only if the plane is alive, since collection can also happen
                // during a rush.
                if(userPlane.isAlive()) {
                    userPlane.recoverHP();
                }
                break;
            case 4:
                GScene.getUserPlane().getTreasure();
                break;
            case 5:
                addEffect("word_treasure");
                GPlayData.addFboxCount();
                break;
            case 6:
                addEffect("word_treasure");
                GPlayData.addCboxCount();
                break;
            case 7:
                addEffect("cdjhuodehongbao");
                GPlayData.addhongbaoCount(GMap.addNum);
                break;
        }
    }
}
