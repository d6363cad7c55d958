/*
 * Enumerates the four plane kinds as FlyerType values, each carrying a display name, a pool
 * capacity, a numeric sub-type and its implementing class, and all report FlyerEnum.PLANE as their
 * main type. Each constant is passed to GPool.get while it is constructed, so this happens during
 * the enum's class initialisation.
 */
package com.norsatia.raiden.gameLogic.flyer.plane;

import com.norsatia.raiden.gameLogic.flyer.base.FlyerEnum;
import com.norsatia.raiden.gameLogic.flyer.base.FlyerType;
import com.norsatia.raiden.gameLogic.game.GPool;

//机体类型
public enum PlaneEnum implements FlyerType {
    user("主机", 1, 0, UserPlane.class),//玩家
    enemy("小兵", 50, 1, EnemyPlane.class),               //敌机
    boss("BOSS", 1, 2, Boss.class),               //ＢＯＳＳ
    wing("僚机", 6, 3, WingPlane.class);                //僚机

    /**
     * Byte codes matching the subType column: user 0, enemy 1, boss 2, wing 3, while T_BOMB has no
     * constant here.
     */
    public static final byte T_USER = 0;
    public static final byte T_ENEMY = 1;
    public static final byte T_BOSS = 2;
    public static final byte T_WING = 3;
    public static final byte T_BOMB = 4;

    String name;
    int max;
    int subType;
    Class classType;

    <T> PlaneEnum(String name, int max, int subType, Class<T> classType) {
        this.name = name;
        this.max = max;
        this.subType = subType;
        this.classType = classType;

        GPool.get(this);
    }

    @Override
    public FlyerEnum getMainType() {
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
