/*
 * Item whose overrides return only null, false or zero and whose parseValue ignores its input, so
 * it never enters the bag and writes no row. newItem has no case that creates it.
 */
package com.norsatia.raiden.gameLogic.game.item;

public class MonthlyCardItem extends Item {
    @Override
    public boolean add2Bag() {
        return false;
    }

    @Override
    public String getIconName() {
        return null;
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
    public String[] toStringArray() {
        return null;
    }

    @Override
    public void parseValue(String[] str) throws NumberFormatException {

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
