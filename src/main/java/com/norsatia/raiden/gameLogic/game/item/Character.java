/*
 * Item subclass for a character reward, built from a character id. Its icon, name and info come
 * from keys built from that id, and granting it unlocks that character in the user data rather
 * than adding a count.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;

/**
 * 角色
 */
public class Character extends Item {
    public Character(int id) {
        itemType = 10;
        this.id = (short) id;
    }

    @Override
    public String getIconName() {
        return "jiashiyuan" + id;
    }

    @Override
    public String getName() {
        // Builds a string-resource key such as "character3" for id 3, so a matching resource entry
        // must exist for every id used.
        return GStrRes.valueOf("character" + id).get();
    }

    @Override
    public String getInfo() {
        return GStrRes.valueOf("memberinfo" + id).get();
    }

    @Override
    public boolean add2Bag() {
        // Ignores num, so granting the same character twice only sets the lock to false again.
        GUserData.getUserData().getCharacter(id).setLock(false);
        return true;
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
