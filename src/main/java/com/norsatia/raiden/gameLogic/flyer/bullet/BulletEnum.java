/*
 * Lists the five pooled bullet kinds, each with its pool size, byte subtype and implementing
 * class. Each constant passes itself to GPool.get while it is being constructed, and the FlyerType
 * methods return these values.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.norsatia.raiden.gameLogic.flyer.base.FlyerEnum;
import com.norsatia.raiden.gameLogic.flyer.base.FlyerType;
import com.norsatia.raiden.gameLogic.game.GPool;

public enum BulletEnum implements FlyerType {
    // 索引 -- type
    common("common", 500, BulletEnum.COMMON, CommonBullet.class),
    straightLaser("straightLaser", 20, BulletEnum.STRAIGHT_LASER, StraightLaser.class),
    slantLaser("slantLaser", 20, BulletEnum.SLANT_LASER, SlantLaser.class),
    parent("parent", 20, BulletEnum.PARENT, ParentBullet.class),
    shieldBreak("shieldBreak", 20, BulletEnum.SHIELD_BREAK, ShieldBreakBullet.class),
    ;

    /**
     * Subtype codes follow the constants' order; OTHER has no constant of its own.
     */
    public static final byte COMMON = 0;        // 加了个不碰到才消失
    public static final byte STRAIGHT_LASER = 1;
    public static final byte SLANT_LASER = 2;
    public static final byte PARENT = 3;
    public static final byte SHIELD_BREAK = 4;
    public static final byte OTHER = 5;

    int max;                        // 对象池最大值
    String name;                    // Type的名称
    int subType;
    Class classType;

    <T> BulletEnum(String name, int max, int subType, Class<T> classType) {
        this.name = name;
        this.max = max;
        this.subType = subType;
        this.classType = classType;

        // Runs once for each constant during enum initialization.
        GPool.get(this);
    }

    @Override
    public FlyerEnum getMainType() {
        // Every bullet kind reports PLANE as its main type.
        return FlyerEnum.PLANE;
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
        return max;
    }

}
