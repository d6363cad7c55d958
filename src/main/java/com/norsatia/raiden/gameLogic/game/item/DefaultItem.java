/*
 * Placeholder item with itemType -1 that carries no data: add2Bag never adds it, its name, info
 * and serialized form are all null, and it always shows the fixed icon dayDayUp.
 */
package com.norsatia.raiden.gameLogic.game.item;

public class DefaultItem extends Item{
    public DefaultItem() {
        itemType = -1;
    }

    @Override
    public boolean add2Bag() {
        return false;
    }

    @Override
    public String getInfo() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public String getIconName() {
        return "dayDayUp";
    }

    @Override
    public byte getQuality() {
        return 0;
    }

    @Override
    public void parseValue(String[] value) throws NumberFormatException {

    }

    @Override
    public String[] toStringArray() {
        return null;
    }
}
