package com.norsatia.raiden.gameLogic.flyer.base;

/**
 * Flyer类的类型接口
 */
public interface FlyerType<T extends Flyer> {

    /**
     * 获取子类型
     * @return
     */
    int getSubType();

    /**
     * 获取主类型
     * @return
     */
    FlyerEnum getMainType();

    /**
     * 获取对象池最大容量
     * @return
     */
    int getPoolMaxSize();

    /**
     * 获取类类型
     * @return
     */
    Class<T> getClassType();
}
