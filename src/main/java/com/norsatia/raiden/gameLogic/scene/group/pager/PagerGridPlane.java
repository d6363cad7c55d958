/*
 * Builds a looping paged grid of HouseItem tiles from the user's items, chosen by `type`, with 9
 * tiles per page in rows of 3. `create()` fills `items` and `houseitems`, wraps each page's slice
 * in a ListPan inside a PagePane and adds a page counter that `act` refreshes. Clicks, or
 * `selectItem(index)` from code, check tiles by mode, unless a pan or fling is in progress. When
 * the chosen source is null, no tiles are built: `create()` still makes an empty page and
 * `setMode` skips its loop. `equipSelectItem` and `coreSelectItem` apply an action to the selected
 * tile and then refresh all tiles.
 */
package com.norsatia.raiden.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.game.item.Resource;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckTable;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class PagerGridPlane extends Pager {


    private HouseItem[] houseitems;

    /**
     * A one-slot array holding a separate tile for the item at index 1. The slot stays null when
     * there are fewer than two items.
     */
    private HouseItem[] tempitem1;
    private int id;
    protected boolean isPan;
    private Label txtNum;
    private List<ListPan> pans =new ArrayList<ListPan>();
    private Item defaultItem;

    public HouseItem[] getTempitem1() {
        return tempitem1;
    }

    public HouseItem getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(HouseItem selectItem) {
        this.selectItem = selectItem;
    }

    private HouseItem selectItem;

    public HouseItem[] getHouseitems() {
        return houseitems;
    }

    public void setHouseitems(HouseItem[] houseitems) {
        this.houseitems = houseitems;
    }

    public PagerGridPlane(TextureAtlas ATLASUI, TextureAtlas ATLASIcon, float w, float h, int type) {
        super(ATLASUI, ATLASIcon,w, h,type);
    }

    public void setCurItem(Item item){
        defaultItem = item;
    }

    /**
     * Selects a tile from code exactly as a click would, but without the drag check. The index
     * must lie within `houseitems`.
     */
    public void selectItem(int index){
        HouseItem item = houseitems[index];
        selectItem = item;
        switch (mode){
            case 1:
                checkSingle(item);
                break;
            case 2:
                checkMulti(item);
                break;
        }
    }

    /**
     * Adds core sources to the mapping: 13 all cores, and 15–17 cores filtered by a byte argument
     * 0–2.
     */
    private void createItems(){
        switch (type){
            case 3:
                items = GUserData.getUserData().getBag();
                break;
            case 0:
                items = GUserData.getUserData().getBagEquip();
                break;
            case 10:
                items = GUserData.getUserData().getBagEquip((byte) 0);
                break;
            case 11:
                items = GUserData.getUserData().getBagEquip((byte) 1);
                break;
            case 12:
                items = GUserData.getUserData().getBagEquip((byte) 2);
                break;
            case 1:
                items = GUserData.getUserData().getBagExpItem();
                break;
            case 2:
                items = new Array<Item>();
                for(Resource r: GUserData.getUserData().getResources()){
                    items.add(r);
                }
                break;
            case 4:
                items = GUserData.getUserData().getBagExp((Equip) defaultItem);
                break;
            case 13:
                items = GUserData.getUserData().getBagCore();
                break;
            case 15:
                items = GUserData.getUserData().getBagCore((byte) 0);
                break;
            case 16:
                items = GUserData.getUserData().getBagCore((byte) 1);
                break;
            case 17:
                items = GUserData.getUserData().getBagCore((byte) 2);
                break;
        }
        // With no item list, `houseitems` and `tempitem1` keep their earlier values, which are
        // null on a first `create()`.
        if(items == null){return;}
        houseitems = new HouseItem[items.size];
        tempitem1 = new HouseItem[1];
        for(int i=0;i<houseitems.length;i++){
            houseitems[i] = new HouseItem(ATLASUI,ATLASIcon,(Item) items.get(i));
            houseitems[i].create();
            // Built as its own HouseItem rather than reusing `houseitems[1]`, so it can be placed
            // elsewhere without leaving this grid.
            if(i==1){
                tempitem1[0] = new HouseItem(ATLASUI,ATLASIcon,(Item) items.get(i));
                tempitem1[0].create();
            }
            if(items.get(i) instanceof  Equip){
                houseitems[i].setLock(((Equip)items.get(i)).isLocked());
            }
            // Core items carry a lock flag as well as Equip items, so locked cores are also held
            // out of multi-selection by `setMode`.
            if(items.get(i) instanceof  Core){
                houseitems[i].setLock(((Core)items.get(i)).isLocked());
            }
        }
    }

    /**
     * Prints the 1-based page over the page count, with at least 1 as the count, so an empty grid
     * shows "1/1".
     */
    public void act(float delta){
        txtNum.setText((page.curPageIndex + 1) + "/" + Math.max(page.pages.size, 1));
        super.act(delta);
    }

    public Pager create(){

        clear();

        createItems();

        page = new PagePane();
        // Looping lets paging wrap from the last page to the first.
        page.setLoop(true);
        page.setUseFlipButton(false);
        page.setSize(this.getWidth(), this.getHeight());
        page.setAutoAlignPageButton(false);
        // Skipped when `createItems` found no source, leaving the pager with no pages.
        if(houseitems!=null){
            // 9 items per page
            for(int i=0;i<houseitems.length;i++){
                // Pages start at multiples of 9 and span [i, min(i+9, length)). For 20 tiles that
                // gives 0–9, 9–18 and 18–20.
                if(i%9==0){
                    ListPan pan = new ListPan(houseitems,this.getWidth(),this.getHeight(),i/9*9,Math.min((i/9+1)*9,houseitems.length),id);
                    page.addPage(null, pan);
                    id++;
                    pans.add(pan);
                }
            }
            for(HouseItem hi:houseitems){
                hi.setAction();
            }
        }
        addActor(page);
        setListener();

        txtNum = CommonUtils.getTextBitmap(page.curPageIndex + "/" + Math.max(page.pages.size, 1), Color.WHITE, 1);
        txtNum.setAlignment(5);
        addActor(txtNum);
        txtNum.setWidth(200);
        txtNum.setPosition(this.getWidth() / 2, this.getHeight() - 32, Align.center);
        txtNum.moveBy(200,0);
        page.setBtnsVisibale(false);
        page.setPreNextVisible(false);
        return super.create();
    }



    /**
     * Clicks resolve to the tile that is the target's parent. The click listener is registered
     * before the gesture listener, so at touch-up it still sees the drag flag before the gesture
     * listener clears it.
     */
    private void setListener(){
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isPan)return;
                if(!(event.getTarget().getParent() instanceof HouseItem)){
                    return;
                }
                HouseItem item = (HouseItem) event.getTarget().getParent();
                selectItem = item;
                switch (mode){
                    case 1:
                        checkSingle(item);
                        break;
                    case 2:
                        checkMulti(item);
                        break;
                }
                super.clicked(event,x,y);
            }
        });
        addListener(new ActorGestureListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isPan = false;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                isPan = true;
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                isPan =true;
                super.pan(event, x, y, deltaX, deltaY);
            }
        });

    }

    protected void checkMulti(HouseItem item){
        item.setChecked();
    }

    /**
     * Leaves exactly one checked tile among all pages.
     */
    protected void checkSingle(HouseItem item){
        item.checked();
        for(int i=0;i<houseitems.length;i++){
            if(!item.equals(houseitems[i])){
                houseitems[i].unChecked();
            }
        }
    }

    /**
     * Returns at once with no selection; otherwise it equips the selected tile and refreshes the
     * equip display of every tile.
     */
    public void equipSelectItem(){
        if(selectItem == null) return;
        selectItem.equipedMe();
        for(int i=0;i<houseitems.length;i++){
            houseitems[i].updateEquip();
        }
    }

    /**
     * Does the same for cores: it applies `coreMe` to the selected tile and then refreshes the
     * core state on every tile.
     */
    public void coreSelectItem(){
        if(selectItem == null) return;
        selectItem.coreMe();
        for(int i=0;i<houseitems.length;i++){
            houseitems[i].updateCore();
        }
    }

    /**
     * One page: a CheckTable with 3 tiles per row and no background images.
     */
    class ListPan extends WidgetGroup{

        private CheckTable table;

        public ListPan(AbsCheckTableItem[] items,float w,float h,int begin,int end,int id) {
            this.setBounds(0, 0, w, h);


            table = new CheckTable();
            table.setMode(1);

            this.setName(""+id);

            // Each page begins at a multiple of 9, so the absolute i%3 test starts rows at slots
            // 0, 3 and 6 of the page.
            for(int i = begin;i<end;i++){
                if(i%3 == 0){
                    table.row();
                }
                table.add(items[i]);
            }
            table.layout();
            table.top();
            table.left();
            // Padding is set only after the cells exist, giving 5 units on each side horizontally
            // and none vertically.
            for(Cell cell: table.getCells()){
                cell.padLeft(5);
                cell.padRight(5);
                cell.padTop(0);
                cell.padBottom(0);
            }
            table.setBounds(0, 0, w, h);
            this.addActor(table);
            table.setPosition(0,20);
        }

        @Override
        public void setName(String name) {
            super.setName(name);
            this.table.setName(getName());
        }
    }

    /**
     * Locked or equipped tiles are kept in mode 1 and every tile is unchecked. The null guard
     * covers grids built without a source.
     */
    public void setMode(int mode){
        super.setMode(mode);
        if(this.houseitems!=null){
            for(HouseItem hi:houseitems){
                if(hi.isLock()||hi.isEquiped()){
                    hi.setMode(1);
                    hi.unChecked();
                }else{
                    hi.setMode(mode);
                    hi.unChecked();
                }
            }
        }
    }

    @Override
    public Array<Item> sell(){
        selectedItems.clear();
        for(int i=0;i<houseitems.length;i++){
            if(houseitems[i].getMode()==2
                    &&houseitems[i].isChecked()){
                selectedItems.add(houseitems[i].getItem());
            }
        }
        return selectedItems;
    }

}
