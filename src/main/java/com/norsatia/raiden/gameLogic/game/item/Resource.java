/*
 * Resource item whose name, info, icon and quality come from a static table indexed by id, which
 * ResourceData.load fills. When the random flag is set, a fixed label and the "clipziyuan" icon
 * replace the table's text and icon. Putting the item in the bag adds its count to the user's
 * resource with the same id, and getRanks returns a fixed row of four values for that id.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class Resource extends Item {

    private static ResourceData[] datas;

    /**
     * Rows are indexed by resource id, so getRanks works only for ids 0 to 11, and each row holds
     * four values.
     */
    private final static int[][] ResourceRank = {
            {2, 18, 34, 50},
            {6, 22, 38, 54},
            {10, 26, 42, 58},
            {14, 30, 46, 62},

            {4, 20, 66, 82},
            {8, 24, 70, 86},
            {12, 28, 74, 90},
            {16, 32, 78, 94},

            {36, 52, 68, 84},
            {40, 56, 72, 88},
            {44, 60, 76, 92},
            {48, 64, 80, 96}};

    /**
     * Only name, info and icon change when this is set, and quality is still read from the table
     * by id.
     */
    private boolean isRam;

    public boolean isRam() {
        return isRam;
    }

    public void setRam(boolean isRam) {
        this.isRam = isRam;
    }

    public Resource() {
        this(0);
    }

    public Resource(int id) {
        this.itemType = TYPE_RESOURCE;
        this.id = (short) id;
        num = 1;
    }

    /**
     * Derives the id as quality × 4 + type, so quality 2 with type 1 gives id 9.
     */
    @Deprecated
    public Resource(int quality, int type) {
        this(quality * 4 + type);
    }

    public String getTypeName() {
        return GStrRes.resource.get();
    }

    public void addNum(int num) {
        this.num += num;
    }

    @Override
    public String getName() {
        return isRam() ? "随机资源" : datas[id].name;
    }

    @Override
    public String getInfo() {
        return isRam() ? "随机资源" : datas[id].info;
    }

    @Override
    public String getIconName() {
        return isRam() ? "clipziyuan" : datas[id].icon;
    }

    @Override
    public byte getQuality() {
        return datas[id].quality;
    }

    /**
     * Rejects a count of zero or less, so empty resources are never added.
     */
    @Override
    public boolean add2Bag() {
        if (this.num <= 0)
            return false;
        GUserData.getUserData().getResource(id).addNum(this.num);
        return true;
    }

    /**
     * Uses size code 'L', which is full scale.
     */
    public Icon getIcon() {
        return this.getIcon('L');
    }

    public int[] getRanks() {
        return ResourceRank[id];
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

    public static class ResourceData {
        private String name, info, icon;
        private byte quality;

        /**
         * Same layout as KeyItemData, except that one quality byte sits between the name and the
         * info.
         */
        public static void load(DataInputStream dis) throws IOException {
            int len = dis.readShort();
            datas = new ResourceData[len];

            ResourceData data;
            for (int i = 0; i < len; i++) {
                data = new ResourceData();
                byte[] name = new byte[dis.readShort()];
                dis.readFully(name);
                data.name = new String(name, "UTF-8");
                data.quality = dis.readByte();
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
