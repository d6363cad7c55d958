/*
 * Models a consumable used in endless mode, identified by an id among the constants BLESS to BOMB.
 * Name, info, icon and price come from the static table filled by EndlessItemData.load, so load
 * must run first. Id 0 (BLESS) is treated as a value that replaces the held count, while every
 * other id accumulates. This holds both in add and when add2Bag updates the user's own item of the
 * same id.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 无尽战物品
 */
public class EndlessItem extends Item {
    private static EndlessItemData[] datas;
    public static final byte BLESS = 0;            //祝福
    public static final byte START_RUSH = 1;    //出击
    public static final byte EXPOWER = 2;        //强力
    public static final byte DEAD_RUSH = 3;        //自爆
    public static final byte BOMB = 4;            //清屏

    public EndlessItem() {
        this(0);
    }

    //默认 祝福
    public EndlessItem(int type) {
        itemType = 3;
        // Casting through byte wraps the value into -128..127, so type 200 becomes id -56.
        id = (short) (byte) type;
    }

    @Override
    public String getName() {
        return datas[id].name;
    }

    @Override
    public String getInfo() {
        return datas[id].info;
    }

    public int getPriceType() {
        return datas[id].priceType;
    }

    @Override
    public int getPrice() {
        return datas[id].price;
    }

    public void add(int num) {
        if (id == 0) {
            // For id 0 the incoming count overwrites: a held 3 after add(2) becomes 2, whereas for
            // id 1 it becomes 5.
            this.num = num;
        } else {
            this.num += num;
        }
    }

    @Override
    public boolean add2Bag() {
        GUserData userCharacter = GUserData.getUserData();
        if (id == 0) {
            // Updates the user's stored instance returned by getEndlessItem, not this object.
            userCharacter.getEndlessItem(id).setNum(num);
        } else {
            userCharacter.getEndlessItem(id).add(num);
        }
        return true;
    }


    @Override
    public String getIconName() {
        return datas[id].icon;
    }

    @Override
    public byte getQuality() {
        return 0;
    }

    public static class EndlessItemData {
        private String name;
        private String info;
        private String icon;
        //价格
        private short priceType;
        private int price;

        /**
         * Each record holds a length-prefixed UTF-8 name, info and icon, then a short price type
         * and an int price, in that order.
         */
        public static void load(DataInputStream dis) throws IOException {
            short len = dis.readShort();
            datas = new EndlessItemData[len];
            for (int i = 0; i < len; i++) {
                EndlessItemData data = new EndlessItemData();
                int slen = dis.readShort();
                byte[] bbb = new byte[slen];
                dis.readFully(bbb);
                data.name = new String(bbb, "UTF-8");

                slen = dis.readShort();
                bbb = new byte[slen];
                dis.readFully(bbb);
                data.info = new String(bbb, "UTF-8");

                slen = dis.readShort();
                bbb = new byte[slen];
                dis.readFully(bbb);
                data.icon = new String(bbb, "UTF-8");
                data.priceType = dis.readShort();
                data.price = dis.readInt();
                datas[i] = data;
            }
        }
    }

    @Override
    public void parseValue(String[] value) throws NumberFormatException {
        id = Short.parseShort(value[1]);
        num = Integer.parseInt(value[2]);
    }

    @Override
    public String[] toStringArray() {
        return new String[]{itemType + "", id + "", num + ""};
    }
}
