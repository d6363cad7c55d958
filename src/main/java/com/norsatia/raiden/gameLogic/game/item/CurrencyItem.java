/*
 * Represents an amount of one currency kind, chosen by id, as a bag item. The display name and
 * icon come from the static table that CurrencyItemData.load fills from a binary stream, so load
 * must run before getName or getIconName, and id must be a valid index into that table. add2Bag
 * credits num to the current user's data according to id. toStringArray and parseValue round-trip
 * the fields as itemType, id, num.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 货币
 */
public class CurrencyItem extends Item {
    /**
     * Shared by all instances and indexed by id; each call to load replaces it entirely.
     */
    private static CurrencyItemData[] datas;

    public CurrencyItem() {
        this(0);
    }

    public CurrencyItem(int type) {//0 金币 1钻石 2体力 3月卡 4 VIP经验 5竞技场金币 6红包
        itemType = 4;
        id = (short) type;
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
        // Builds a resource key from the id; for example, id 1 looks up currencyInfo1.
        return GStrRes.valueOf("currencyInfo" + id).get();
    }

    @Override
    public boolean add2Bag() {
        GUserData userCharacter = GUserData.getUserData();
        switch (id) {
            case 0://金币
                userCharacter.addGold(num);
                return true;
            case 1://钻石
                userCharacter.addDiamond(num);
                return true;
            case 2://体力
                userCharacter.addServerEnegy(num);
                return true;
            case 3://月卡
                return true;
            case 5://竞技场金币
                GUserData.addSportsGold(num);
                return true;
            case 6://红包 num次数
                GUserData.addHongbaoNum(num);
                return true;
            default:
                return false;
        }
    }

    public static class CurrencyItemData {
        private String icon;
        private String name;

        /**
         * Reads a short record count, then for each record a short byte length and UTF-8 bytes for
         * the name, followed by the same for the icon; readFully throws EOFException if the stream
         * ends early.
         */
        public static void load(DataInputStream dis) throws IOException {
            short len = dis.readShort();
            datas = new CurrencyItemData[len];
            for (int i = 0; i < len; i++) {
                CurrencyItemData data = new CurrencyItemData();
                int slen = dis.readShort();
                byte[] bbb = new byte[slen];
                dis.readFully(bbb);
                data.name = new String(bbb, "UTF-8");

                slen = dis.readShort();
                bbb = new byte[slen];
                dis.readFully(bbb);
                data.icon = new String(bbb, "UTF-8");
                datas[i] = data;
            }
        }
    }


    @Override
    public void parseValue(String[] value) throws NumberFormatException {
        // Index 0 holds itemType as written by toStringArray and is skipped.
        id = Short.parseShort(value[1]);//类型
        num = Integer.parseInt(value[2]);
    }

    @Override
    public String[] toStringArray() {
        return new String[]{itemType + "", id + "", num + ""};
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public byte getQuality() {
        return 0;
    }
}
