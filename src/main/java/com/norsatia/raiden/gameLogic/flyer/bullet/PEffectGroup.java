/*
 * Draws its follow particle effects with additive blending, then switches the batch back to normal
 * alpha blending so later drawing is unaffected.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 处理粒子跟随
 */
public class PEffectGroup extends Group {

    public PEffectGroup() {
        // With transform off, children are drawn at their positions offset by the group's
        // position, with no matrix change on the batch.
        this.setTransform(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);    //跟随粒子的混合方式
        super.drawChildren(batch, parentAlpha);
        // 调整为一般的混合方式
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
