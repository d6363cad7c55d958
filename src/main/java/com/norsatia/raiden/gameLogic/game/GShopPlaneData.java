/*
 * Holds shop plane records read from a binary stream into a static array; load must run before
 * dataCount or getData, since both index that array directly.
 */
package com.norsatia.raiden.gameLogic.game;

import java.io.DataInputStream;

/**
 * 商店飞机信息加载类
 */
public class GShopPlaneData {
    private short id;
    private short priceType;
    private int price;

    public short getId() {
        return id;
    }

    public short getPriceType() {
        return priceType;
    }

    public int getPrice() {
        return price;
    }

    private static GShopPlaneData[] datas;

    public static int dataCount(){
        return datas.length;
    }

    public static GShopPlaneData getData(int index){
        return datas[index];
    }

    /**
     * Reads a short count, then per record a short id, a short priceType and an int price; an
     * exception is only printed, leaving any slots not yet read null.
     */
    public static void load(DataInputStream dis) {
        try {
            short count = dis.readShort();
            datas = new GShopPlaneData[count];

            for(int i=0; i<count; i++){
                GShopPlaneData data = new GShopPlaneData();
                data.id = dis.readShort();
                data.priceType = dis.readShort();
                data.price = dis.readInt();
                datas[i] = data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
