/*
 * Base for collectible items; init clears runTime and the absorb flag, so a pooled item restarts
 * its motion.
 */
package com.norsatia.raiden.gameLogic.flyer.goods;

import com.norsatia.raiden.gameLogic.flyer.base.Flyer;

public class Goods extends Flyer {

    protected static final int HIT_R = 20;

    protected boolean isAborb;
    @Override
    public void init(int model) {
        super.init(model);
        runTime = 0;
        isAborb = false;
    }
}
