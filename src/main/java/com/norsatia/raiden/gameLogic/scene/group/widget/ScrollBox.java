/*
 * Builds a scrollable list of actors: an inner Table holds the items, a GScrollPane wraps that
 * table, and a container Table holds the pane. The container stops and accepts touch-down events,
 * so presses inside the box do not reach actors behind it. Some constructors attach the container
 * to a given group, while others create a group on the top layer; one of these builds a popup with
 * a dimmed mask, a background, a close button and left/right buttons. The portrait flag picks the
 * layout: true puts all items in one row and scrolls horizontally, false puts one item per row and
 * scrolls vertically. onClick moves the horizontal scroll by one cell of gap + 54 pixels per
 * button press.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;

import java.util.ArrayList;

public class ScrollBox implements BtnClickListener {
    private Group _group;
    /**
     * The minimum cell count; setContent pads with spacers up to this number. It stays 0 in the
     * constructors that take no minItems argument.
     */
    private int _minItems = 0;
    Table table;
    GScrollPane scroll;
    SimpleButton btnLeft,btnRight;
    /**
     * Cell index of the last button step, recomputed from the scroll position on every click.
     */
    int index;
    /**
     * gap + 54 (59 px) is the scroll step per button press; grid is subtracted from the child
     * count to bound the left button's step.
     */
    int gap=5;
    int grid=4;

    /**
     * Builds a vertical list: horizontal scrolling is off, and setContent places each item on its
     * own row with 2 px padding and 4 px spacing.
     */
    public ScrollBox(final Group group, Array<Actor> list, float x, float y, float width, float height, int minItems){
        _group = group;
        _minItems = minItems;

        Table container = new Table();
        _group.addActor(container);

        table = new Table();
        table.setWidth(width);
        table.setHeight(height);

        scroll = new GScrollPane(table);
        scroll.setScrollingDisabled(true, false);

        table.pad(2).defaults().expandX().space(4);

        setContent(table, list, false);

        container.setX(x);
        container.setY(y);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        container.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }

    public Table getTable() {
        return table;
    }
    public boolean isPanning() {
        return scroll.isPanning();
    }

    public void setTable(Table table) {
        this.table = table;
    }

    /**
     * Same wrapper with zero padding and spacing. portrait true enables only horizontal scrolling
     * and false enables only vertical scrolling, matching the layout setContent builds.
     */
    public ScrollBox(Group group, Array<Actor> list, float x, float y, float width, float height, int minItems, boolean portrait) {
        _group = group;
        _minItems = minItems;

        Table container = new Table();
        _group.addActor(container);

        table = new Table();
        table.setWidth(width);
        table.setHeight(height);

        scroll = new GScrollPane(table);
        scroll.setScrollingDisabled(!portrait, portrait);

        table.pad(0).defaults().expandX().space(0);

        setContent(table, list, portrait);

        container.setX(x);
        container.setY(y);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        container.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }

    /**
     * Builds a popup on the top layer, and every list element must be a
     * RankSelectGroup.FriendItem. The container is centred and then shifted left by (gap + 54) * 2
     * = 118 px and down 15 px. _group is not set here.
     */
    public ScrollBox(final ArrayList<Actor> list, float width, float height, int minItems, boolean portrait){
        _minItems = minItems;

        final Group group = new Group();
        Actor black = CommonUtils.createImgMask(0.7f);
        group.addActor(black);
        CommonUtils.fullScreen(black);
        Image bg = new Image(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("100"));
        group.addActor(bg);
        CoordTools.center(bg);

        Table container = new Table();
        GStage.addToLayer(GLayer.top,group);
        group.addActor(container);
        table = null;
        table = new Table();
        table.setWidth(width);
        table.setHeight(height);
        table.pad(0).defaults().expandX().space(gap);
        setContent(table, list, portrait);
        scroll = new GScrollPane(table);
        scroll.setScrollingDisabled(!portrait, portrait);
        CoordTools.center(container);
        container.moveBy(-(gap+54)*2, -15);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        // The arrow buttons start 15 px closer to the middle at alpha 0. After 0.5 s they fade in
        // over 0.125 s while sliding 15 px outward, ending 140 px either side of centre.
        btnLeft = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("12")).create().addListener(this);
        btnRight = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("11")).create().addListener(this);
        group.addActor(btnLeft);
        group.addActor(btnRight);
        CoordTools.center(btnLeft);
        CoordTools.center(btnRight);
        btnLeft.moveBy(-140,20);
        btnRight.moveBy(140,20);
        CommonUtils.setAlpha(btnLeft,0);
        CommonUtils.setAlpha(btnRight,0);
        btnLeft.moveBy(15,0);
        btnRight.moveBy(-15,0);
        final ParallelAction a1 =  Actions.parallel(Actions.alpha(1,0.125f), Actions.moveBy(-15, 0, 0.125f));
        final  ParallelAction a2 =  Actions.parallel(Actions.alpha(1,0.125f), Actions.moveBy(15, 0, 0.125f));
        btnLeft.addAction(Actions.sequence(Actions.delay(0.5f),a1));
        btnRight.addAction(Actions.sequence(Actions.delay(0.5f), a2));

        SimpleButton btnClose = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("close-2")).create();
        // Closing removes the whole popup group, including the mask.
        btnClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                group.remove();
            }
        });
        CoordTools.center(btnClose);
        btnClose.moveBy(140,-76);
        group.addActor(btnClose);
        container.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }


    /**
     * Builds an overlay with no mask or buttons, placed at x, y. setContent2 adds the items
     * without casting them, and since _minItems stays 0, no spacers are added. The later setX and
     * setY replace the position set by CoordTools.center.
     */
    public ScrollBox(final ArrayList<Actor> list, int x, int y,  float width, float height, boolean portrait){
        final Group group = new Group();

        Table container = new Table();
        GStage.addToLayer(GLayer.top,group);
        group.addActor(container);
        table = null;
        table = new Table();
        table.setWidth(width);
        table.setHeight(height);
        table.pad(0).defaults().expandX().space(gap);
        setContent2(table, list, portrait);
        scroll = new GScrollPane(table);
        scroll.setScrollingDisabled(!portrait, portrait);
        CoordTools.center(container);
        container.setX(x);
        container.setY(y);
        container.setWidth(width);
        container.setHeight(height);
        container.add(scroll).fill().expand().colspan(4);

        container.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return true;
            }
        });
    }

    /**
     * Returns the scroll percentage, whereas setScrollX passes x through as a position.
     */
    public float getScrollX() {
        return scroll.getScrollPercentX();
    }

    /**
     * Layout runs first so the pane has measured the current table before the position is applied.
     */
    public void setScrollX(float x) {
        scroll.layout();
        scroll.setScrollX(x);
    }

    /**
     * Defaults to no minimum item count and the portrait layout (one row, horizontal scrolling).
     */
    public ScrollBox(Group group, Array<Actor> list, float x, float y, float width, float height){
        this(group, list, x, y, width, height, 0, true);
    }

    /**
     * In portrait mode one row is opened and every item goes into it; otherwise row() comes before
     * each item, so each item stands alone. Padding example: 2 items with _minItems 5 add 3
     * spacers, each as large as the first item. An empty list adds none, since there is no item to
     * size them by.
     */
    public void setContent(Table table, Array<Actor> list, boolean portrait) {
        if(list == null)
            return;

        if(portrait)
            table.row();


        for(Actor ob : list) {
            if(!portrait)
                table.row();

            table.add(ob);
        }

        if(list.size > 0 && list.size < _minItems) {
            Actor tmp = list.get(0);
            if(portrait)
                table.row();

            for(int n = 0; n < _minItems - list.size; n++) {
                Actor spacer = new Actor();
                spacer.setWidth(tmp.getWidth());
                spacer.setHeight(tmp.getHeight());
                if(!portrait)
                    table.row();

                table.add(spacer);
            }
        }
    }

    /**
     * Same layout and padding as setContent, for an ArrayList whose items are added unchanged.
     */
    public void setContent2(Table table, final ArrayList<Actor> list, boolean portrait) {
        if(list == null)
            return;

        if(portrait)
            table.row();
        for(int i=0;i<list.size();i++) {
            if(!portrait)
                table.row();
            table.add(list.get(i));
        }

        if(list.size() > 0 && list.size() < _minItems) {
            Actor tmp = list.get(0);
            if(portrait)
                table.row();

            for(int n = 0; n < _minItems - list.size(); n++) {
                Actor spacer = new Actor();
                spacer.setWidth(tmp.getWidth());
                spacer.setHeight(tmp.getHeight());
                if(!portrait)
                    table.row();

                table.add(spacer);
            }
        }
    }

    /**
     * Java picks this overload over the Array one whenever an ArrayList is passed. Besides laying
     * out the items, it casts each one to RankSelectGroup.FriendItem and calls setType(0), so any
     * other actor type throws ClassCastException.
     */
    public void setContent(Table table, final ArrayList<Actor> list, boolean portrait) {
        if(list == null)
            return;

        if(portrait)
            table.row();
        for(int i=0;i<list.size();i++) {
            if(!portrait)
                table.row();
            table.add(list.get(i));
            ((RankSelectGroup.FriendItem)list.get(i)).setType(0);
        }

        if(list.size() > 0 && list.size() < _minItems) {
            Actor tmp = list.get(0);
            if(portrait)
                table.row();

            for(int n = 0; n < _minItems - list.size(); n++) {
                Actor spacer = new Actor();
                spacer.setWidth(tmp.getWidth());
                spacer.setHeight(tmp.getHeight());
                if(!portrait)
                    table.row();

                table.add(spacer);
            }
        }
    }

    /**
     * Clicks are ignored while the pane is panning. The left button moves the scroll forward one
     * 59 px cell: scrollX 130 gives index 130 / 59 = 2, then 3, so the new position is 177. The
     * index is capped at child count - 1 - grid, so 10 children allow at most 5 (295 px); spacers
     * count as children.
     */
    @Override
    public void onClick(InputEvent event) {
        Actor ac = event.getTarget();
        if(ac.equals(btnLeft)&&!scroll.isPanning()){
            index=(int)(scroll.getScrollX()/(gap+54));
            index++;
            if(index>=table.getChildren().size-1-grid)
                index=table.getChildren().size-1-grid;
            float x_tmp=index*(gap+54);
            scroll.setScrollX(x_tmp);
        }
        else if(ac.equals(btnRight)&&!scroll.isPanning()){
            if(scroll.getScrollX()%(gap+54)!=0)
                index=(int)(scroll.getScrollX()/(gap+54)+1);
            else
                index=(int)(scroll.getScrollX()/(gap+54));
            index--;
            if(index<=0)
                index=0;
            float x_tmp=index*(gap+54);
            scroll.setScrollX(x_tmp);
        }
    }

    /**
     * Press and release need no handling; the buttons act only on click.
     */
    @Override
    public void onUp(InputEvent event) {

    }

    @Override
    public void onDown(InputEvent event) {

    }
}
