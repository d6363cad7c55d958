/*
 * Key-type item whose name, info and icon come from a static table indexed by id, which
 * KeyItemData.load must fill before those getters are used. Putting the item in the bag adds its
 * count to one of three user-data counters chosen by id. Items are written and read as a [type,
 * id, count] row.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class KeyItem extends Item {

    /**
     * Indexed by item id. It is filled only by KeyItemData.load, and each load replaces the whole
     * table.
     */
    private static KeyItemData[] datas;

    public KeyItem() {
        this(0);
    }

    public KeyItem(int id) {
        this.itemType = TYPE_KEY;
        this.id = (short) id;
    }

    /**
     * Adds straight to the field without the clamping setNum applies.
     */
    public void addNum(int num) {
        this.num += num;
    }

    @Override
    public String getIconName() {
        return datas[id].icon;
    }

    @Override
    public String getName() {
        return datas[id].name;
    }

    @Override
    public String getInfo() {
        return datas[id].info;
    }

    /**
     * Ids 0, 1 and 2 each credit a different user counter with the current count, including zero.
     * Any other id adds nothing and returns false.
     */
    @Override
    public boolean add2Bag() {
        GUserData userData = GUserData.getUserData();
        switch (id) {
            case 0:
                userData.addKey(num);
                return true;
            case 1:
                userData.addChallengeCard(num);
                return true;
            case 2:
                userData.addKillCard(num);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void parseValue(String[] item) throws NumberFormatException {
        this.id = Short.parseShort(item[1]);
        this.num = Integer.parseInt(item[2]);
    }

    @Override
    public String[] toStringArray() {
        return new String[]{(itemType + ""), (id + ""), (num + "")};
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public byte getQuality() {
        return 0;
    }

    public static class KeyItemData {
        private String name, info, icon;

        /**
         * Stream layout: a short entry count, then for each entry three strings (name, info and
         * icon), each stored as a short byte length followed by that many UTF-8 bytes.
         */
        public static void load(DataInputStream dis) throws IOException {
            int len = dis.readShort();
            datas = new KeyItemData[len];

            KeyItemData data;
            for (int i = 0; i < len; i++) {
                data = new KeyItemData();
                byte[] name = new byte[dis.readShort()];
                dis.readFully(name);
                data.name = new String(name, "UTF-8");
                byte[] info = new byte[dis.readShort()];
                dis.readFully(info);
                data.info = new String(info, "UTF-8");
                byte[] icon = new byte[dis.readShort()];
                dis.readFully(icon);
                data.icon = new String(icon, "UTF-8");

                datas[i] = data;
            }
        }
    }
}
