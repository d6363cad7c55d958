/*
 * Photo item whose keys are built from its id: id 3 uses icon "photo3" and looks up its name and
 * info under "photo3" and "photoinfo3" in GStrRes. add2Bag reports success without changing
 * anything, and the item writes no row.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GStrRes;

public class PhotoType extends Item {

    public PhotoType(int typeId) {
        this.itemType = TYPE_PHOTO;
        this.id = (short)typeId;
    }

    @Override
    public String getIconName() {
        return "photo" + id;
    }

    @Override
    public String getName() {
        return GStrRes.valueOf("photo" + (int)id).get();
    }

    @Override
    public String getInfo() {
        return GStrRes.valueOf("photoinfo" + (int)id).get();
    }

    @Override
    public boolean add2Bag() {
        return true;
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
