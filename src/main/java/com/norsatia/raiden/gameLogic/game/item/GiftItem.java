/*
 * Bundles other items under itemType 12 so they can be shown as one gift and credited together.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.gameLogic.game.GStrRes;

public class GiftItem extends Item{
    /**
     * Holds the added items themselves; getItems exposes this same list.
     */
    Array<Item> items = new Array<>();
    public GiftItem(Item... item){
        super();
        itemType = 12;
        // Passing no items creates an empty gift.
        addItem(item);
    }

    public void addItem(Item... item){
        for(Item a:item){
            items.add(a);
        }
    }

    public Array<Item> getItems() {
        return items;
    }

    @Override
    public String getInfo() {
        return GStrRes.treasureInfo.get();
    }

    @Override
    public boolean add2Bag() {
        // Each child is credited through its own add2Bag, whose results are ignored, and the gift
        // returns false regardless.
        for(Item a:items){
            a.add2Bag();
        }
        return false;
    }

    @Override
    public String getIconName() {
        return "gift";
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
    public void parseValue(String[] value) throws NumberFormatException {

    }

    @Override
    public String[] toStringArray() {
        return null;
    }
}
