/*
 * Treasure-chest item that always uses the "baoxiang" icon and GStrRes info text, has no name and
 * is never added to the bag. Its rows hold only the type and the id, so a parsed item keeps the
 * default count of 1.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GStrRes;

public class TreasureItem extends Item {

    public TreasureItem() {
        this(0);
    }

    public TreasureItem(int id) {
        this.itemType = TYPE_TREASURE;
        this.id = (short) id;
    }

    /**
     * Reads only the id, because toStringArray writes no count.
     */
    @Override
    public void parseValue(String[] item) throws NumberFormatException {
        id = Short.parseShort(item[1]);
    }

    @Override
    public String[] toStringArray() {
        return new String[]{(itemType + ""), (id + "")};
    }

    @Override
    public String getIconName() {
        return "baoxiang";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getInfo() {
        return GStrRes.treasureInfo.get();
    }

    @Override
    public boolean add2Bag() {
        return false;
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
