/*
 * Item subclass for a character's chips, keyed by character id and carrying a count; granting adds
 * that count to the character's chips. With isRam set, the icon, name and info switch to fixed
 * values instead of id-based lookups. The item serializes to a three-field array of type, id and
 * count.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;

public class CharacterChip extends Item {
    private boolean isRam;

    public boolean isRam() {
        return isRam;
    }

    @Override
    public String getIconName() {
        // isRam takes priority over id: every flagged chip shares one icon, otherwise id 3 gives
        // "clip3".
        return isRam() ? "clipsuiji" : "clip" + id;
    }

    public void setRam(boolean ram) {
        isRam = ram;
    }

    public CharacterChip(int id){
        itemType = 6;
        this.id = (short)id;
    }

    @Override
    public boolean add2Bag() {
        GUserData.getUserData().getCharacter(id).addChip(num);
        return true;
    }

    @Override
    public void parseValue(String[] item) throws NumberFormatException {
        // Index 0 holds the type that toStringArray writes and is skipped here; a malformed id or
        // count throws NumberFormatException.
        id = Short.parseShort(item[1]);
        num = Integer.parseInt(item[2]);
    }

    @Override
    public String[] toStringArray() {
        return new String[]{itemType + "", id + "", num + ""};
    }

    @Override
    public String getName() {
        return isRam() ? "随机碎片" : GStrRes.valueOf("chip" + id).get();
    }

    @Override
    public String getInfo() {
        return isRam() ? "用来进阶驾驶员" : GStrRes.valueOf("chipInfo" + id).get();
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
