/*
 * Modal overlay on the top stage layer that lists bag items in a clipped pager under one or two
 * tabs and passes the chosen item to an AdvanceGroup. The constructor loads atlases and sizes the
 * group to full screen. create() then builds the background, pager container, tabs and buttons,
 * adds the group to the top layer, selects tab 0 and runs the tutorial. Selecting a tab sets the
 * context's mode and rebuilds the pager. Pressing the equip button hands the selected Equip or
 * Core to the context's matching sub-UI for that mode, then the group fades out and removes
 * itself.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.pager.Pager;
import com.norsatia.raiden.gameLogic.scene.group.pager.PagerGridSelect;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckGroup;

/**
 * 仓库通用UI
 * 选择道具后交给回调界面处理
 */
public class WareHouseSelectGroup extends ManageGroup implements BtnClickListener {
    /**
     * Source of every background, tab and button image here. ATLASIcon is passed to the pager.
     */
    private TextureAtlas ATLASHouse;
    private TextureAtlas ATLASIcon;
    private Image base1;
    private Image base2;
    private Image base3;
    private Image imgBg;
    /**
     * Dimming layer at 0.8, added beneath imgBg.
     */
    private Actor mask;
    /**
     * Replaced on every tab check and null until the first tab is selected.
     */
    private PagerGridSelect pager;
    /**
     * A 420x570 container that clips whatever pager it holds.
     */
    private GClipGroup pagerGroup;
    private CheckGroup titleGroup;
    private SimpleButton extBtn;
    private SimpleButton equipBtn;
    private SimpleButton closeBtn;
    //装备标签
    private CheckItem[] imgTitles;
    private String[] titles2;
    private Label txtItemNum;
    private Label txtNum;
    /**
     * The defaults are overwritten in setButton with the bag size and bag maximum.
     */
    private int numNow = 10;
    private int numMax = 100;
    private boolean canSell = false;
    private int i = 0;

    /**
     * Chooses which tabs appear and how a tab index maps to a context mode, for types 0 to 3.
     */
    private int type;
    /**
     * Index of the checked tab, parsed from its name in CheckItem.checked.
     */
    private int caseID;
    /**
     * Last chosen Equip or Core, passed to the context in onClick.
     */
    private Equip selectItem1;
    private Core selectCoreItem;
    /**
     * Receives the chosen item. Its mode is also set by the tabs here.
     */
    private AdvanceGroup context;

    private Array<Equip> items1;

    public boolean isCanSell() {
        return canSell;
    }

    /**
     * Atlases are loaded first so that create() can build images from them.
     */
    public WareHouseSelectGroup(AdvanceGroup context, int type) {
        initRes();
        this.type = type;
        this.context = context;


        CommonUtils.fullScreen(this);

    }

    /**
     * Looping particle effect kept on the equip button each frame in act.
     */
    private GParticleSprite pEquip;

    /**
     * Called from create() after setButton, so equipBtn exists when act aligns the effect to it.
     */
    private void initParticles() {
        pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
        pEquip.setLoop(true);

        addActor(pEquip);
    }

    @Override
    public void act(float delta) {
        // pEquip is null until create() has run initParticles.
        if (pEquip != null) {
            CommonUtils.setParticleState(equipBtn, pEquip);
        }
        super.act(delta);
    }

    /**
     * 打开UI界面
     */
    public void setAction() {
        // Starts fully transparent and fades in over 0.3 s.
        CommonUtils.setAlpha(this, 0);
        addAction(Actions.alpha(1, 0.3f));
    }

    /**
     * 关闭UI界面，选中最终删除自己
     */
    public void setOutAction() {
        // Alpha is reset to 1 so the 0.3 s fade starts from opaque. removeActor then detaches the
        // group once it is invisible.
        CommonUtils.setAlpha(this, 1);
        addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.removeActor()));
    }

    /**
     * Returns whichever pager the currently checked tab built.
     */
    public Pager getCurPager() {
        return pager;
    }

    private void initRes() {
        ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
        ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
    }

    /**
     * 执行创建动作
     * 对每个初始化方法都执行
     */
    public void create() {

        // setBg comes first because the pager box, tabs and buttons are all positioned against
        // imgBg. Selecting tab 0 builds the pager, and initTeach reads pager items, so it comes
        // last.
        setBg();
        setPager();
        setCheck();
        setInfo();
        setButton();
        setListener();

        // The group is added to the top layer so it covers the screen it opens from.
        GStage.addToLayer(GLayer.top, this);
        this.initParticles();

        this.setCheckPageId(0);

        initTeach();

    }

    private void setPager() {
        pagerGroup = new GClipGroup();
        pagerGroup.setBounds(0, 0, 420, 570);
        // The clip area equals the bounds, so pager content outside 420x570 is cut off.
        pagerGroup.setClipArea(0, 0, 420, 570);
        addActor(pagerGroup);

        // The box is centred on imgBg, then placed 65 units below imgBg's inner top edge.
        CoordTools.centerTo(imgBg, pagerGroup);
        CoordTools.MarginInnerTopTo(imgBg, pagerGroup, 65);

    }

    private void setListener() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor target = event.getTarget();
                SoundManager.sure();

                super.clicked(event, x, y);
            }
        });

        addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
            }
        });

    }

    //标签当前item
    private int currentId;

    //外界设置选中标签的方法
    public WareHouseSelectGroup setCheckPageId(int id) {
        // The tab is looked up by its index as a string. currentId records that index.
        titleGroup.setCheck(id + "");
        currentId = id;
        return this;
    }


    //标签当前item
    public int getCurrentId() {
        return currentId;
    }

    /**
     * Selects one tab and then disables touch on every tab, so the user cannot switch away from
     * it.
     */
    public WareHouseSelectGroup limitPageExpect(int id) {

        titleGroup.setCheck(id + "");
        currentId = id;
        for (CheckItem checkItem : imgTitles) {
            checkItem.setTouchable(Touchable.disabled);
        }
        return this;
    }

    private void setCheck() {
        titleGroup = new CheckGroup();

        String[] titles1;
        // Types 0 and 2 get one tab ("99"). Other types get two ("82", "99"). titles2 holds the
        // matching unchecked image for each tab.
        if (type == 0 || type == 2)
            titles1 = new String[]{"99"};
        else
            titles1 = new String[]{"82", "99"};
        titles2 = new String[]{"83", "98"};
        if (type == 0 || type == 2)
            titles2 = new String[]{"98"};

        // One CheckItem per titles1 entry, with titles2[i] as its alternate image.
        imgTitles = new CheckItem[titles1.length];
        for (int i = 0; i < titles1.length; i++) {
            Image img1 = new Image(ATLASHouse.findRegion(titles1[i]));
            Image img2 = null;
            if (titles2[i] != null)
                img2 = new Image(ATLASHouse.findRegion(titles2[i]));
            imgTitles[i] = new CheckItem(img1, img2);
            titleGroup.addActor(imgTitles[i]);

            //位置控制
            if (i != 0) {
                CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i], 0);
                imgTitles[i].setY(imgTitles[i - 1].getY());
            }
        }
        // The tab row sits 10 units in from imgBg's left and 15 from its top.
        CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 10);
        CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15);

        addActor(titleGroup);
    }

    private void setButton() {
        closeBtn = new SimpleButton(ATLASHouse.findRegion("5"));
        closeBtn.addListener(this);
        addActor(closeBtn.create());
        // The close button sits 15 units from imgBg's right and 19 from its top.
        CoordTools.MarginInnerRightTo(imgBg, closeBtn, 15);
        CoordTools.MarginInnerTopTo(imgBg, closeBtn, 19);

        base1 = new Image(ATLASHouse.findRegion("18"));
        base2 = new Image(ATLASHouse.findRegion("18"));
        base3 = new Image(ATLASHouse.findRegion("19"));
        addActor(base1);
        addActor(base2);
        addActor(base3);

        extBtn = new SimpleButton(ATLASHouse.findRegion("22"));
        extBtn.setMode(1);
        extBtn.setDownImage(ATLASHouse.findRegion("23"));
        extBtn.setListener(this);
        addActor(extBtn.create());

        equipBtn = new SimpleButton(ATLASHouse.findRegion("26"));
        equipBtn.setMode(1);
        equipBtn.setDownImage(ATLASHouse.findRegion("27"));
        equipBtn.setListener(this);
        addActor(equipBtn.create());


        // extBtn sits 40 units in from imgBg's bottom-left. equipBtn is 10 to its right at the
        // same bottom margin.
        CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40);
        CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40);
        CoordTools.MarginRightTo(extBtn, equipBtn, 10);
        CoordTools.MarginInnerBottomTo(imgBg, equipBtn, 40);

        // The base plates are centred on their buttons and then nudged, by (-3, 17) and (-3, 15).
        CoordTools.centerTo(extBtn, base1);
        base1.moveBy(-3, 17);
        CoordTools.centerTo(equipBtn, base3);
        base3.moveBy(-3, 15);

        // Builds the capacity text "numNow/numMax"; for example, 37 items with a maximum of 100
        // shows "37/100". It is read once here and not updated later in this group.
        numNow = GUserData.getUserData().getBag().size;
        numMax = GUserData.getUserData().getBagMax();
        txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1);
        txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);


        addActor(txtItemNum);
        addActor(txtNum);

        // Both labels sit 15 units above extBtn. The caption is shifted 30 right, and the count is
        // placed 10 to its right.
        CoordTools.MarginTopTo(extBtn, txtItemNum, 15);
        CoordTools.MarginTopTo(extBtn, txtNum, 15);
        txtItemNum.moveBy(30, 0);

        CoordTools.MarginRightTo(txtItemNum, txtNum, 10);


        // Only the equip button stays visible. extBtn is hidden but still serves as the anchor for
        // the layout above.
        equipBtn.setVisible(true);
        base2.setVisible(false);
        base1.setVisible(false);
        extBtn.setVisible(false);


    }

    private void setBg() {

        addActor(mask = CommonUtils.createImgMask(0.8f));
        addActor(imgBg = new Image(ATLASHouse.findRegion("28")));
        // Centres the background on screen, so every imgBg-relative layout ends up centred too.
        CoordTools.center(imgBg);


    }

    /**
     * 所有需要处理Actor的响应事件都在此实现
     *
     * @param event 点击事件
     */
    @Override
    public void onClick(InputEvent event) {
        // For the equip button, no selection just closes the group. Otherwise the item is stored
        // as Equip or Core and sent to the context by mode: 0 upgrade equip (and start teach stage
        // 2), 1 advance equip, 2 update core, 3 advance core. The group then closes. The close
        // button closes the group with no changes.
        Actor target = event.getTarget();

        SoundManager.sure();


        if (target.equals(equipBtn)) {
            if (pager.getSelectItem() == null) {
                setOutAction();
            } else {


                // Only the field matching the item's class is assigned. The other keeps its
                // previous value.
                if (pager.getSelectItem().getItem() instanceof Equip)
                    selectItem1 = (Equip) pager.getSelectItem().getItem();

                else if (pager.getSelectItem().getItem() instanceof Core)
                    selectCoreItem = (Core) pager.getSelectItem().getItem();

                // The mode was set on the context by CheckItem.checked when the tab was selected.
                switch (context.getMode()) {
                    case 0:
                        //升级
                        context.getUiGroupUpdate().updateCurItem(selectItem1);
                        context.initTeach2();
                        break;
                    case 1:
                        //升阶
                        context.getUiGroupAdvance().updateUI(selectItem1);
                        break;
                    case 2:
                        context.getCoreuiGroupUpdate().updateCurItem(selectCoreItem);
                        break;
                    case 3:
                        context.getCoreuiGroupAdvance().updateUI(selectCoreItem);
                        break;
                }
                setOutAction();
            }

        }
        if (target.equals(closeBtn)) {

            setOutAction();
        }


    }

    /**
     * 裝備強化教學
     */
    private void initTeach() {

        // The tutorial id is 1 or 11 depending on NetUtil.isTeachA(), and it is skipped if that
        // tutorial is already recorded.
        if (UITeach.hasTeach(NetUtil.isTeachA() ? 1 : 11))
            return;

        final UITeach teach = new UITeach(NetUtil.isTeachA() ? 1 : 11);
        teach.begin();
        teach.delay(0.3f);
        teach.blackBg(0.8f);
        // Points at the third house item, so the pager built for tab 0 must hold at least three.
        teach.pointTo(pager.getHouseitems()[2], pager.getTempitem1()[0]);
        teach.setTeshu(2);
        teach.newCommand(new UITeach.CustomAction() {

            @Override
            public void handle(float delta) {
                // Selecting item 2 in code means the equip button pressed next in the tutorial has
                // a selection to hand over.
                pager.selectItem(2);
                teach.endCommand();

            }
        });
        teach.delay(0.3f);
        teach.pointTo(equipBtn, true);
        teach.end();


    }


    private void setInfo() {


    }


    /**
     * 内部类实现标签方法
     */

    class CheckItem extends AbsCheckItem {
        /**
         * Tab with one or two images. With img2, checked shows img and unChecked swaps to img2.
         * Without img2, img is tinted white when checked and gray when not.
         */
        private GUserData userdata;
        Image img;
        Image img2;

        CheckItem(Image img, Image img2) {
            addActor(img);
            if (img2 != null) addActor(img2);
            this.img = img;
            this.img2 = img2;

            // The tab takes img's size, and img2 is centred within it.
            setBounds(0, 0, img.getWidth(), img.getHeight());
            img.setVisible(true);
            if (img2 != null) {
                img2.setVisible(false);
                CoordTools.centerTo(this, img2);
            }


        }

        @Override
        public void checked() {
            // Each check discards the old pager and builds a new one for this tab.
            pagerGroup.clear();
            img.setVisible(true);
            if (img2 != null) {
                img2.setVisible(false);
            } else {
                img.setColor(Color.WHITE);
            }
            int pagerType = 0;

            //标签case
            caseID = Integer.parseInt(getName());

            // Maps tab to mode: for type 0, tab 0 gives 0 and other tabs give 2; type 1 gives 2 or
            // 0; type 2 gives 1 or 3; type 3 gives 3 or 1. Any other type stays 0. For example,
            // type 2 on tab 0 gives mode 1.
            int mode = 0;
            if (type == 0) {
                mode = caseID == 0 ? 0 : 2;
            }

            if (type == 1) {
                mode = caseID == 0 ? 2 : 0;
            }

            if (type == 2) {
                mode = caseID == 0 ? 1 : 3;
            }

            if (type == 3) {
                mode = caseID == 0 ? 3 : 1;
            }
            // Both the initial mode and the current mode on the context are set, so onClick's
            // switch reads this tab's mode.
            context.setModeInit(mode);
            context.setMode(mode);


            // Pager type by mode: 0→0, 1→1, 2→13, 3→14.
            if (mode == 1) pagerType = 1;
            else if (mode == 2) pagerType = 13;
            else if (mode == 3) pagerType = 14;

            userdata = GUserData.getUserData();
            // The pager fills the clip container exactly.
            pager = new PagerGridSelect(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), pagerType);
            pager.create();
            pagerGroup.addActor(pager);

        }

        @Override
        public void unChecked() {
            if (img2 != null) {
                img.setVisible(false);
                img2.setVisible(true);
            } else {
                img.setColor(Color.GRAY);
            }
        }

    }

    /**
     * Press and release do nothing here; only onClick acts.
     */
    @Override
    public void onDown(InputEvent event) {
    }

    @Override
    public void onUp(InputEvent event) {
    }


}
