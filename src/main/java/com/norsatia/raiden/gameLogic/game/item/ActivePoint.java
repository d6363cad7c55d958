/*
 * Item subclass for an activity-point reward. Granting it adds its num straight to the user's
 * activity points instead of storing an item, and its icon key depends on that amount.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GUserData;

/**
 * 活力点道具
 */
public class ActivePoint extends Item {
    public ActivePoint() {
        itemType = 9;
    }

    @Override
    public boolean add2Bag() {
        // Uses the num inherited from Item, so the amount must be set before granting; this always
        // reports success.
        GUserData.getUserData().addActivePoint(num);
        return true;
    }

    @Override
    public String getIconName() {
        // The count is appended to the key, so num 5 gives "activePoint5" and each amount needs
        // its own icon resource.
        return "activePoint" + num;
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
    public byte getQuality() {
        return 0;
    }

    @Override
    public void parseValue(String[] item) throws NumberFormatException {

    }

    @Override
    public String[] toStringArray() {
        return null;
    }
}
