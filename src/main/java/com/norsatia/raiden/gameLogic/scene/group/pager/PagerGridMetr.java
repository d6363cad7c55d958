/*
 * Builds a paged grid of HouseItem tiles from the user's stored items, chosen by `type`.
 * `create()` clears the group, fills `items` and `houseitems`, splits the tiles into pages of 12,
 * each a ListPan inside a PagePane, then adds a page counter that `act` refreshes every frame. A
 * click listener on the whole group selects the tile under the pointer unless the touch was a
 * drag. Mode 1 keeps a single tile checked and mode 2 toggles tiles. `setMode`, `sell`, `act` and
 * `equipSelectItem` use `houseitems`, `page` and `txtNum`, so they rely on `create()` having run.
 */
package com.norsatia.raiden.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.game.item.Resource;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckTable;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class PagerGridMetr extends Pager {


    private HouseItem[] houseitems;
    private int id;
    /**
     * Set by pan or fling gestures and cleared on touch-up; while it is set, clicks do not select
     * tiles.
     */
    protected boolean isPan;
    private Label txtNum;
    private List<ListPan> pans =new ArrayList<ListPan>();
    private Item defaultItem;

    public HouseItem getSelectItem() {
        return selectItem;
    }

    private HouseItem selectItem;

    public HouseItem[] getHouseitems() {
        return houseitems;
    }

    public void setHouseitems(HouseItem[] houseitems) {
        this.houseitems = houseitems;
    }

    public PagerGridMetr(TextureAtlas ATLASUI, TextureAtlas ATLASIcon,  float w, float h,int type) {
        super(ATLASUI, ATLASIcon,w, h,type);
    }
    /**
     * Only type 4 reads this item, so it must be set before `create()` for that type.
     */
    public void setCurItem(Item item){
        defaultItem = item;
    }

    /**
     * Maps the type code to a source in the user data: 3 is the whole bag, 0 all equipment, 10–12
     * equipment filtered by a byte argument 0–2, 1 experience items, 2 a copy of the resources,
     * and 4 the entries returned for the current equip. Any other type leaves `items` as it was.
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
        }
        // Builds one tile per item in list order, so tile i always shows item i.
        houseitems = new HouseItem[items.size];
        for(int i=0;i<houseitems.length;i++){
            houseitems[i] = new HouseItem(ATLASUI,ATLASIcon,(Item) items.get(i));
            houseitems[i].setMSize();
            houseitems[i].create();
            // Only Equip items carry a lock flag here; other tiles keep their default lock state.
            if(items.get(i) instanceof  Equip){
                houseitems[i].setLock(((Equip)items.get(i)).isLocked());
            }
        }
    }

    /**
     * Shows the page as 1-based current page over page count. The count is at least 1, so an empty
     * grid reads "1/1".
     */
    public void act(float delta){
        txtNum.setText((page.curPageIndex + 1) + "/" + Math.max(page.pages.size, 1));
        super.act(delta);
    }

    public Pager create(){

        // Removes the previous page and label, so calling `create()` again rebuilds the grid from
        // current user data.
        clear();

        createItems();

        page = new PagePane();
        page.setUseFlipButton(false);
        page.setSize(this.getWidth(), this.getHeight());
        // 12 items per page
        for(int i=0;i<houseitems.length;i++){
            // A new page starts at every multiple of 12 and covers [i, min(i+12, length)). For 30
            // tiles that gives 0–12, 12–24 and 24–30. Since i is a multiple of 12 here, i/12*12
            // equals i.
            if(i%12==0){
                ListPan pan = new ListPan(houseitems,this.getWidth(),this.getHeight(),i/12*12,Math.min((i/12+1)*12,houseitems.length),id);
                page.addPage(null, pan);
                id++;
                pans.add(pan);
            }
        }
        // Runs only after every tile has been placed in a page table.
        for(HouseItem hi:houseitems){
            hi.setAction();
        }
        addActor(page);
        page.setCheckBtnsPosition(0,525);
        setListener();

        // This first text lacks the +1, but `act` overwrites it each frame with the 1-based form.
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

    private void setListener(){
        // Clicks land on a tile's child actor, so the tile is found as the target's parent. This
        // listener is added before the gesture listener, and scene2d notifies listeners in the
        // order they were added. At touch-up the click therefore still sees `isPan` from the drag
        // before it is reset, so a drag ending on a tile does not select it.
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
     * Checks the chosen tile and unchecks every other tile, including those on other pages.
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
     * Does nothing when no tile has been clicked. After equipping, every tile refreshes its equip
     * state, since equipping one item may change how the others display.
     */
    public void equipSelectItem(){
        if(selectItem == null) return;
        selectItem.equipedMe();
        for(int i=0;i<houseitems.length;i++){
            houseitems[i].updateEquip();
        }
    }

    /**
     * One page of the pager: a CheckTable with 4 tiles per row, placed over three background
     * images from ATLASUI stacked 160 units apart.
     */
    class ListPan extends WidgetGroup{

        private CheckTable table;

        public ListPan(AbsCheckTableItem[] items,float w,float h,int begin,int end,int id) {
            this.setBounds(0, 0, w, h);

            final String[] sneededImgs = new String[]{"69","67","68"};

            table = new CheckTable();
            table.setMode(1);
            Image[] icons = new Image[sneededImgs.length];

            for(int i=0;i<icons.length;i++){
                icons[i] = new Image(ATLASUI.findRegion(sneededImgs[i]));
                table.addActor(icons[i]);
                icons[i].setY(i*160);
            }

            // Must come after `table` is assigned, because the `setName` override below copies the
            // name onto the table.
            this.setName(""+id);

            for(int i = begin;i<end;i++){

                // Uses the absolute index. Each page begins at a multiple of 12, which is also a
                // multiple of 4, so rows still start at slots 0, 4 and 8 of the page.
                if(i%4 == 0){
                    table.row();
                }
                table.add(items[i]);
            }
            table.layout();
            table.top();
            table.left();
            CommonUtils.reSizeTabPad(table,-2,-2,42,4);
            table.setBounds(0, 0, w, h);
            this.addActor(table);
            table.setPosition(2,20);
        }

        @Override
        public void setName(String name) {
            super.setName(name);
            this.table.setName(getName());
        }
    }

    /**
     * Locked or equipped tiles are held in mode 1, so they can never be marked for selling; `sell`
     * only takes mode-2 checked tiles. Every tile is unchecked, so a mode switch starts from an
     * empty selection.
     */
    @Override
    public void setMode(int mode){
        super.setMode(mode);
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

     /**
      * Clears and refills the inherited `selectedItems` array and returns that same instance, so a
      * caller's earlier reference sees the new contents.
      */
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
