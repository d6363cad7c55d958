/*
 * Represents a single experience card whose stats come from the static table filled by
 * ExpItemData.load. Instead of a count it carries flag, which parseValue and toStringArray place
 * in the slot other items use for num. setNum does nothing, so each instance stands for one card.
 * add2Bag puts this very instance into the user's bag, and sort orders lists of cards by the
 * chosen keys.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 通用经验卡片
 */
public class ExpItem extends Item {
    private static ExpItemData[] datas;

    public ExpItem() {
        this(0);
    }

    public ExpItem(int type) {
        itemType = 1;
        id = (short) type;
    }

    @Override
    public String getName() {
        return datas[id].name;
    }

    @Override
    public String getInfo() {
        return datas[id].info;
    }

    @Override
    public int getPrice() {
        return datas[id].price;
    }

    public int getExp() {
        return datas[id].exp;
    }

    @Override
    public boolean add2Bag() {
        GUserData.getUserData().addBagItem(this);
        return true;
    }

    public String getTypeName() {
        // Returns the same resource string whatever the id is.
        return GStrRes.resource.get();
    }

    @Override
    public void setNum(int num) {

    }

    @Override
    public byte getQuality() {
        return datas[id].quality;
    }

    @Override
    public String getIconName() {
        return datas[id].icon;
    }

    public static enum SortExpEnum {
        ID,
        QUARITY,
        EXP
    }

    /**
     * Bubble sort into descending order. Each adjacent pair is compared key by key in the given
     * order, and the first key whose values differ decides; the pair swaps only when the left
     * value is smaller, so cards tied on every key keep their order. With keys QUARITY, EXP, a
     * card of quality 2 placed before one of quality 3 is swapped, and two cards of quality 3 are
     * then ordered by exp. With no keys, nothing moves.
     */
    public static void sort(Array<ExpItem> item, SortExpEnum... cardSort) {
        for (int i = 0; i < item.size; i++) {
            for (int j = 0; j < item.size - i - 1; j++) {
                ExpItem c1 = item.get(j);
                ExpItem c2 = item.get(j + 1);

                for (int c = 0; c < cardSort.length; c++) {

                    int v1 = 0, v2 = 0;
                    switch (cardSort[c]) {
                        case ID:
                            v1 = c1.getId();
                            v2 = c2.getId();
                            break;
                        case QUARITY:
                            v1 = c1.getQuality();
                            v2 = c2.getQuality();
                            break;
                        case EXP:
                            v1 = c1.getExp();
                            v2 = c2.getExp();
                            break;
                    }

                    if (v1 < v2) {
                        item.swap(j, j + 1);
                        break;
                    } else if (v1 > v2) {
                        break;
                    }
                }
            }
        }
    }

    public static class ExpItemData {
        private int exp;
        private String name;
        private String info;
        private byte quality;
        private String icon;
        private int price;

        /**
         * Each record holds a length-prefixed UTF-8 name, then a byte quality, an int exp and an
         * int price, then a length-prefixed info and icon. The byte buffers are filled by
         * Equip.EquipData.read.
         */
        public static void load(DataInputStream dis) throws IOException {
            short len = dis.readShort();
            datas = new ExpItemData[len];
            for (int i = 0; i < len; i++) {
                ExpItemData data = new ExpItemData();
                int slen = dis.readShort();
                byte[] bbb = new byte[slen];
                Equip.EquipData.read(dis, bbb);
                data.name = new String(bbb, "UTF-8");

                data.quality = dis.readByte();
                data.exp = dis.readInt();
                data.price = dis.readInt();

                slen = dis.readShort();
                bbb = new byte[slen];
                Equip.EquipData.read(dis, bbb);
                data.info = new String(bbb, "UTF-8");

                slen = dis.readShort();
                bbb = new byte[slen];
                Equip.EquipData.read(dis, bbb);
                data.icon = new String(bbb, "UTF-8");
                datas[i] = data;
            }
        }
    }


    @Override
    public void parseValue(String[] value) throws NumberFormatException {
        id = Short.parseShort(value[1]);//类型
        // The third field is stored as flag, not num.
        flag = Integer.parseInt(value[2]);
    }

    @Override
    public String[] toStringArray() {
        return new String[]{itemType + "", id + "", flag + ""};
    }
}
