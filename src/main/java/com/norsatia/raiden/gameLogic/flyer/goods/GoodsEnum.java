/*
 * Lists the two collectible kinds with their class, subtype byte and pool size, and reports each
 * as FlyerEnum.GOODS.
 */
package com.norsatia.raiden.gameLogic.flyer.goods;

import com.norsatia.raiden.gameLogic.flyer.base.FlyerEnum;
import com.norsatia.raiden.gameLogic.flyer.base.FlyerType;
import com.norsatia.raiden.gameLogic.game.GPool;

public enum GoodsEnum implements FlyerType {
    dropGoods("dropGoods"
            , GoodsEnum.T_DROPGOODS
            , DropGoods.class
            , 5
    ),
    gem("gem"
            , GoodsEnum.T_GEM
            , Gem.class
            , 100
    );

    /**
     * Compile-time constants, so the constant arguments above can read them before this line.
     */
    public static final byte T_DROPGOODS = 0;
    public static final byte T_GEM = 1;

    String name;
    Class classType;
    int subType;
    int size;

    <T> GoodsEnum(String name, int subType, Class<T> classType, int size) {
        this.name = name;
        this.subType = subType;
        this.classType = classType;
        this.size = size;
        // Each constant passes itself to GPool.get during construction, once per constant when the
        // enum is initialized.
        GPool.get(this);
    }

    @Override
    public FlyerEnum getMainType() {
        return FlyerEnum.GOODS;
    }

    @Override
    public Class getClassType() {
        return classType;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public int getPoolMaxSize() {
        return size;
    }
}
