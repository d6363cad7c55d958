/*
 * Lists the three main flyer categories, pairing each with a Chinese display name and the class
 * that implements it, as reported through FlyerType.getMainType.
 */
package com.norsatia.raiden.gameLogic.flyer.base;

import com.norsatia.raiden.gameLogic.flyer.bullet.Bullet;
import com.norsatia.raiden.gameLogic.flyer.goods.Goods;
import com.norsatia.raiden.gameLogic.flyer.plane.Plane;

/**
 * 飞行物品的枚举
 */
public enum FlyerEnum {

    PLANE("飞机", Plane.class),
    BULLET("子弹", Bullet.class),
    GOODS("道具", Goods.class);

    //////////////////////////////////////枚举属性

    /**飞行物中文名 */
    String name;
    /**飞行物Class */
    Class classType;

    <T> FlyerEnum(String s, Class<T> tClass){
        this.name = s;
        this.classType = tClass;
    }
}
