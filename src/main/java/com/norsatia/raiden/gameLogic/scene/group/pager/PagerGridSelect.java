/*
 * Builds a paged grid of item tiles, nine per page in rows of three, from the user's upgrade
 * equipment or bag cores as chosen by type, and tracks which tiles are selected. create() fills
 * houseitems, page and txtNum, so it must run before act(), setMode(), selectItem(),
 * equipSelectItem() or sell(). A tap on a tile goes through the click listener to checkSingle or
 * checkMulti, depending on mode. A gesture listener sets isPan during a pan or fling so a drag is
 * not also taken as a tap. sell() then reads the checked tiles back out.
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
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckTable;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class PagerGridSelect extends Pager {


    private List<ListPan> pans = new ArrayList<ListPan>();
    private Label txtNum;
    private int id;
    private HouseItem selectItem;
    private HouseItem[] houseitems;
    /**
     * Second tile built from the third item (index 2), separate from houseitems[2]; its single
     * slot stays null when there are fewer than three items.
     */
    private HouseItem[] tempitem1;
    /**
     * Set by a pan or fling and cleared on the next touch up; while it is set, the click listener
     * ignores taps.
     */
    protected boolean isPan;

    public HouseItem[] getTempitem1() {
		return tempitem1;
	}

	public HouseItem getSelectItem() {
        return selectItem;
    }

    public HouseItem[] getHouseitems() {
        return houseitems;
    }

    public void setHouseitems(HouseItem[] houseitems) {
        this.houseitems = houseitems;
    }

	public PagerGridSelect(TextureAtlas ATLASUI, TextureAtlas ATLASIcon, float w, float h, int type) {
		super(ATLASUI, ATLASIcon, w, h, type);
	}
	
	
	private void createItems(){
        // Source by type: type 0 before teach step 11 uses getUpgradeEquip2, types 0 and 1
        // otherwise use getUpgradeEquip, and 13 and 14 use getBagCore; any other type leaves items
        // as it was.
        if( type==0 && !UITeach.hasTeach(11))
        	items = GUserData.getUserData().getUpgradeEquip2();
        else if(type==0 || type==1)
        	items = GUserData.getUserData().getUpgradeEquip();
        else if(type==13 || type==14)
        	items = GUserData.getUserData().getBagCore();
        tempitem1=new HouseItem[1];
		houseitems = new HouseItem[items.size];
		for(int i = 0;i<items.size;i++){
            houseitems[i] = new HouseItem(ATLASUI, ATLASIcon, (Item) items.get(i));
            houseitems[i].create();
            // Reached only when the list holds at least three items.
            if(i==2)
            {
            	tempitem1[0] = new HouseItem(ATLASUI, ATLASIcon, (Item) items.get(i));
            	tempitem1[0].create();
            }
            
            // The upgrade marker appears only for types 1 and 14, while the lock state is copied
            // for every Equip and Core.
            if(items.get(i) instanceof Equip)
            {
            	if (type==1||type==14)
            		((Equip.EquipIcon) houseitems[i].getIcon()).showUpgrade(true);
                houseitems[i].setLock(((Equip)items.get(i)).isLocked());
            }
            if(items.get(i) instanceof Core)
            {
            	if (type==1||type==14)
            		((Core.CoreIcon) houseitems[i].getIcon()).showUpgrade(true);
                houseitems[i].setLock(((Core)items.get(i)).isLocked());
            }
        }
	}


    @Override
    public void act(float delta) {
        // Shows the page 1-based against the page count; with no pages the count still reads 1.
        txtNum.setText(page.curPageIndex + 1 + "/" + Math.max(page.pages.size, 1));
        super.act(delta);
    }

    @Override
	public Pager create() {
		// Removes the old children so create() can rebuild the grid from current user data.
		this.clear();

		createItems();
		page = new PagePane();
		page.setLoop(true);
		page.setUseFlipButton(false);
		page.setSize(this.getWidth(), this.getHeight());

		// one page per nine items
		for(int i = 0;i<houseitems.length;i++){
			// One page starts at each multiple of nine. For 20 items, pages start at i = 0, 9 and
			// 18 and cover [0,9), [9,18) and [18,20).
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

        // This first text uses the 0-based index, but act() replaces it every frame.
        txtNum = CommonUtils.getTextBitmap(page.curPageIndex + "/" + Math.max(page.pages.size, 1), Color.WHITE,1);
        txtNum.setAlignment(5);
        this.addActor(txtNum);
        txtNum.setWidth(200);
        txtNum.setPosition(this.getWidth() / 2, 9, Align.center);
        page.setBtnsVisibale(false);
        page.setPreNextVisible(false);
		
		return super.create();
	}
    /**
     * Selects a tile the way a tap would; index must be within houseitems, and a mode other than 1
     * or 2 only records selectItem.
     */
    public void selectItem(int index)
    {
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
    

	private void setListener() {
		this.addListener(
		new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(isPan)
					return;
				Actor target = event.getTarget();
                // The event target is a child of the tile, so its parent is the tile; taps that
                // land anywhere else are ignored.
                if(!( target.getParent() instanceof HouseItem))
                    return;
				HouseItem item = (HouseItem) event.getTarget().getParent();
				selectItem = item;
				switch(PagerGridSelect.this.mode){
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

	/**
	 * Toggles the tile on its own, with no limit on how many are checked.
	 */
	protected void checkMulti(HouseItem item) {
        item.setChecked();
	}

	/**
	 * Checks the given tile and unchecks every other tile, so at most one stays checked.
	 */
	protected void checkSingle(HouseItem item) {
		item.checked();
		for(int i = 0;i<houseitems.length;i++){
			if(!item.equals(houseitems[i]))
				houseitems[i].unChecked();
		}
	}

    /**
     * Does nothing until a tile has been selected; after equipping, each tile refreshes its equip
     * display.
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
	 * One page, holding a CheckTable of items[begin, end) that starts a new row at each index
	 * divisible by three; its name is the page id.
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
         * Copies the name onto the table. The constructor sets table before it calls setName, so
         * the table exists here.
         */
        @Override
        public void setName(String name) {
            super.setName(name);
            table.setName(this.getName());
        }
    }


    /**
     * Locked or equipped tiles are forced to mode 1, so sell(), which takes only mode-2 tiles,
     * never includes them.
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
     * Rebuilds the list from tile state, keeping tiles that are checked and in mode 2.
     */
    @Override
    public Array<Item> sell() {
        selectedItems.clear();
        for(HouseItem item : houseitems){
            if(item.getMode() == 2 && item.isChecked()){
                    selectedItems.add(item.getItem());
            }
        }
        return selectedItems;
    }

}
