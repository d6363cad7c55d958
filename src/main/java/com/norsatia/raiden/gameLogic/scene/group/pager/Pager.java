/*
 * Base for the paged item grids: it holds the two atlases, the size, a type code that subclasses
 * use to choose which of the user's items to show, the item list, the selected-items list and a
 * selection mode. Subclasses build `page` in `create()` and return this. `sell()` collects the
 * chosen items.
 */
package com.norsatia.raiden.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

public abstract class Pager extends ManageGroup {

    public PagePane page;

    protected TextureAtlas ATLASUI;
    protected TextureAtlas ATLASIcon;

    protected int type;
    protected Array<Item> selectedItems = new Array<Item>();

    /**
     * Selection mode read by subclasses: 1 checks one tile at a time, 2 toggles tiles for
     * multi-selection.
     */
    public int mode = 1;

    protected Array items;

    public Pager(TextureAtlas ATLASUI,TextureAtlas ATLASIcon,float w,float h,int type) {
        this.ATLASUI = ATLASUI;
        this.ATLASIcon = ATLASIcon;
        this.setWidth(w);
        this.setHeight(h);
        this.type = type;
    }

    public Array<Item> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(Array<Item> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public Array getItems() {
        return items;
    }

    public void setItems(Array items) {
        this.items = items;
    }

    public int getMode() {
        return mode;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Turns a position within the current page into a list index at 9 per page, e.g. page 2, slot
     * 4 gives 2*9+4 = 22; `page` must already exist, so `create()` has to run first.
     */
    public int getItemIndex(int curIndex){
        return page.curPageIndex*9+curIndex;
    }

    public Pager create(){
        return this;
    }

    /**
     * Returns the items the user marked for selling.
     */
    public abstract Array<Item> sell();
}
