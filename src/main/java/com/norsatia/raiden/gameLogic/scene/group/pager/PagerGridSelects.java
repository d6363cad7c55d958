/*
 * Builds a paged grid of item tiles, nine per page in rows of three, from a bag query chosen by
 * type. Several queries are filtered by defaultItem, so setCurItem must be called before create().
 * Each tile shows its experience. Taps go to single or multi selection by mode, and a pan or fling
 * sets isPan so the drag is not taken as a tap. In multi mode selectedItems is kept in step with
 * each toggle and capped at six entries, and sell() rebuilds it from tile state.
 */
package com.norsatia.raiden.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckTable;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class PagerGridSelects extends Pager {


    private List<ListPan> pans = new ArrayList<ListPan>();
    private Label txtNum;
    private int id;
    private HouseItem selectItem;
    private HouseItem[] houseitems;
    protected boolean isPan;
    /**
     * Passed to the bag queries for types 4 to 8 and 13; it is read only while createItems runs.
     */
    private Item defaultItem;

    public HouseItem getSelectItem() {
        return selectItem;
    }

    public HouseItem[] getHouseitems() {
        return houseitems;
    }

    public void setHouseitems(HouseItem[] houseitems) {
        this.houseitems = houseitems;
    }

	public PagerGridSelects(TextureAtlas ATLASUI, TextureAtlas ATLASIcon, float w, float h, int type) {
		super(ATLASUI, ATLASIcon, w, h, type);
	}

    /**
     * Selects a tile the way a tap would; index must be within houseitems.
     */
    public void selectItem(int index) {
        HouseItem item = houseitems[index];
        selectItem = item;
        switch(this.mode){
            case 1:
                checkSingle(item);
                break;
            case 2:
                checkMulti(item);
                break;
        }
    }

    public void setCurItem(Item item){
        this.defaultItem = item;
    }
	
	
	private void createItems(){
        // Types 1 and 2 load the same list. Types 5 to 8 pass quality bytes 3 down to 0, and types
        // 10 to 12 pass 0 to 2 to getBagEquip. Type 9 and unlisted types leave items unchanged.
        switch (type){
            case 0: items = GUserData.getUserData().getBagEquip();break;
            case 1: items = GUserData.getUserData().getBagExpItem();break;
            case 2: items = GUserData.getUserData().getBagExpItem();break;
            case 3: items = GUserData.getUserData().getBag();break;
            case 4: items = GUserData.getUserData().getBagExp(defaultItem);break;
            case 5: items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 3);break;
            case 6: items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 2);break;
            case 7: items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 1);break;
            case 8: items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 0);break;
            case 10: items = GUserData.getUserData().getBagEquip((byte) 0);break;
            case 11: items = GUserData.getUserData().getBagEquip((byte) 1);break;
            case 12: items = GUserData.getUserData().getBagEquip((byte) 2);break;
            case 13: items = GUserData.getUserData().getBagCore(defaultItem);break;
            default:break;
        }
		houseitems = new HouseItem[items.size];
		for(int i = 0;i<items.size;i++){
            houseitems[i] = new HouseItem(ATLASUI, ATLASIcon, (Item) items.get(i));
            houseitems[i].create();
            // Only the Equip lock state is copied here, and no upgrade marker is set.
            if(items.get(i) instanceof Equip){
                houseitems[i].setLock(((Equip)items.get(i)).isLocked());
            }
            houseitems[i].showExp(true);
        }
	}


    @Override
    public void act(float delta) {
        // Shows the page 1-based; with no pages the count still reads 1.
        txtNum.setText(page.curPageIndex + 1 + "/" + Math.max(page.pages.size, 1));
        super.act(delta);
    }

    @Override
	public Pager create() {
		// Removes the old children so the grid can be rebuilt from current data.
		this.clear();

		createItems();
		page = new PagePane();
		page.setLoop(true);
		page.setUseFlipButton(false);
		page.setSize(this.getWidth(), this.getHeight());

		// one page per nine items
		for(int i = 0;i<houseitems.length;i++){
			// For 20 items, pages start at i = 0, 9 and 18 and cover [0,9), [9,18) and [18,20).
			if(i % 9 == 0){
				ListPan pan = new ListPan(houseitems, this.getWidth(), this.getHeight(),i/9*9,Math.min((i/9+1)*9, houseitems.length),id);
				page.addPage(null, pan);
				id++;
				pans.add(pan);
			}
		}

        for(HouseItem item : houseitems){
            item.setAction();
        }

		this.addActor(page);
		this.setListener();

        // The 0-based text here is replaced each frame by act().
        txtNum = CommonUtils.getTextBitmap(page.curPageIndex + "/" + Math.max(page.pages.size, 1), Color.WHITE,1);
        txtNum.setAlignment(5);
        this.addActor(txtNum);
        txtNum.setWidth(200);
        txtNum.setPosition(this.getWidth() / 2, 9, Align.center);
        page.setBtnsVisibale(false);
        page.setPreNextVisible(false);
		
		return super.create();
	}
    private void setListener() {
		this.addListener(
		new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(isPan)
					return;
				Actor target = event.getTarget();
                // The target is a child of the tile; taps whose parent is not a HouseItem are
                // ignored.
                if(!( target.getParent() instanceof HouseItem))
                    return;
				HouseItem item = (HouseItem) event.getTarget().getParent();
				selectItem = item;
				switch(mode){
				case 1:
					checkSingle(item);
					break;
				case 2:
					checkMulti(item);
					break;
				}
				super.clicked(event, x, y);
			}
		});
		this.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				isPan = false;
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				isPan = true;
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				isPan = true;
				super.pan(event, x, y, deltaX, deltaY);
			}
			
		});
	}

	public void checkMulti(HouseItem item) {
        // Once six items are selected (size > 5), taps on new items are refused, but a selected
        // item can still be toggled off; from five, one more tap brings the count to six.
        if(selectedItems.size > 5 && !selectedItems.contains(item.getItem(), false))
            return;
        item.setChecked();
        // Keeps the list in step with the toggle: add when the tile is now checked, remove when it
        // is now unchecked.
        if(item.isChecked()){
            selectedItems.add(item.getItem());
        }else
            if(selectedItems.contains(item.getItem(), false)){
                selectedItems.removeValue(item.getItem(), false);
            }
	}

	/**
	 * Leaves only the given tile checked.
	 */
	public void checkSingle(HouseItem item) {
		item.checked();
		for(int i = 0;i<houseitems.length;i++){
			if(!item.equals(houseitems[i]))
				houseitems[i].unChecked();
		}
	}

    /**
     * Does nothing with no selection; after equipping, each tile refreshes its equip display.
     */
    public void equipSelectItem() {
        if(selectItem == null)
            return;
        selectItem.equipedMe();
        for(int i = 0;i<houseitems.length;i++){
            houseitems[i].updateEquip();
        }
    }

	/**
	 * One page, laying out items[begin, end) three per row in a CheckTable named after the page
	 * id.
	 */
	class ListPan extends WidgetGroup{
		private CheckTable table;
		public ListPan(AbsCheckTableItem[] items, float w, float h, int begin, int end,int id) {
			super();
			this.setBounds(0,0,w,h);
			table = new CheckTable();
			table.setMode(1);

			this.setName(id + "");
			for(int i=begin;i<end;i++){
				if(i%3==0){
					table.row();
				}
				table.add(items[i]);
			}
			table.layout();
			table.top();
			table.left();
			for(Cell cell : table.getCells()){
				cell.pad(5);
			}
			table.setBounds(0,0,w,h);
			this.addActor(table);
			table.setPosition(0,20);
		}


        /**
         * The constructor assigns table before calling setName, so the override can copy the name
         * to it.
         */
        @Override
        public void setName(String name) {
            super.setName(name);
            table.setName(this.getName());
        }
    }


    /**
     * Locked or equipped tiles are held in mode 1, so they cannot be counted by sell().
     */
    @Override
    public void setMode(int mode) {
        super.setMode(mode);
        for(HouseItem item : houseitems){
            if(item.isLock() || item.isEquiped()) {
                item.setMode(1);
            }else
                item.setMode(mode);
        }
    }

    /**
     * Discards the list kept by checkMulti and rebuilds it from checked mode-2 tiles; the contains
     * check, which compares by equals, stops the same item being added twice.
     */
    @Override
    public Array<Item> sell() {
        selectedItems.clear();
        for(HouseItem item : houseitems){
            if(item.getMode() == 2 && item.isChecked()){
                if(!selectedItems.contains(item.getItem(), false))
                    selectedItems.add(item.getItem());
            }
        }
        return selectedItems;
    }

}
