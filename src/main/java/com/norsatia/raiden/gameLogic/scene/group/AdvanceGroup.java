/*
 * Builds the screen section where the player levels up or advances either a piece of equipment or
 * a core, using two tab buttons over four stacked panels. The outer group loads its atlases and
 * lays out the frame images, the tabs and the panels. A tab click shows the equipment pair of
 * panels when GUserData's getMyplaneUpType is 0 and the core pair otherwise, and keeps the mode
 * number 0–3 in step. Each panel holds a selected item and its materials, sends a NetUtil request
 * when its button is pressed, and on a 200 response animates the result, commits it locally and
 * shows a power-change overlay. The two tabs, the overlays, the entity strings and addGoldNum are
 * static, so every instance and all four nested panels share them; initUpgradeEntity must have run
 * before a level-up finishes.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GEntityManager;
import com.norsatia.raiden.gameLogic.game.GFormula;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;

import java.util.ArrayList;

public class AdvanceGroup extends UIFrameGroupImpl implements BtnClickListener {
    /**
     * Shared by all four panels: each finished operation removes the previous overlay before it
     * builds a new one from the current power and the power captured before the request. This
     * keeps at most one of these alive at a time.
     */
    private static CharacterSelectGroup.JinjieParticle jinjieParticle;
    /**
     * Set when an equipment advance changes quality or a core advance changes star count; each
     * such overlay removes its own pieces when its transparent mask is clicked.
     */
    private static EquitJinjieParticle equitJinjieParticle;
    private static CoreJinjieParticle coreJinjieParticle;

    private Image bg;
    private Image line;
    private Image top;
    private Image title;
    /**
     * Holds the two tabs so that checking one unchecks the other. Index 0 is btnUpgrade and index
     * 1 is btnAdvance, the order that setMode's mode % 2 lookup relies on.
     */
    private ButtonGroup btng;
    /**
     * Being static, the two tabs are reachable from the static nested panels, which disable the
     * opposite tab while a request or animation runs and enable it again afterwards. Each
     * initCenter call replaces both references.
     */
    private static ImageButton btnAdvance;
    private static ImageButton btnUpgrade;
    private AdvanceUI uiGroupAdvance;
    private UpgradeUI uiGroupUpdate;

    private CoreAdvanceUI coreuiGroupAdvance;
    private CoreUpgradeUI coreuiGroupUpdate;
    /**
     * 0 is equipment upgrade, 1 equipment advance, 2 core upgrade and 3 core advance, as assigned
     * by setMode and by the tab listeners.
     */
    private int mode;
    private Image bottom;
    private TextureAtlas ATLASBG;
    /**
     * Set only through initUpgradeEntity and passed, together with userDataEntity, to
     * GEntityManager.update when a level-up animation finishes. Both the equipment and the core
     * upgrade panels pass this same string.
     */
    private static String userDepotEquipmentEntity;//用户装备实体
    private static String userDataEntity;
    /**
     * Zero except between initTeach2, which stores the gold balance in it, and the end of the next
     * equipment level-up. That step turns it into the stored balance minus the current gold,
     * requests that amount through NetUtil, and on response adds it locally and resets it to zero.
     * Example: with 5000 stored and 4200 left after the upgrade, 800 is requested and then added
     * back.
     */
    private static int addGoldNum = 0;

    public CoreUpgradeUI getCoreuiGroupUpdate() {
        return coreuiGroupUpdate;
    }

    public void setCoreuiGroupUpdate(CoreUpgradeUI coreuiGroupUpdate) {
        this.coreuiGroupUpdate = coreuiGroupUpdate;
    }

    public CoreAdvanceUI getCoreuiGroupAdvance() {
        return coreuiGroupAdvance;
    }

    public void setCoreuiGroupAdvance(CoreAdvanceUI coreuiGroupAdvance) {
        this.coreuiGroupAdvance = coreuiGroupAdvance;
    }

    public UpgradeUI getUiGroupUpdate() {
        return uiGroupUpdate;
    }

    public AdvanceUI getUiGroupAdvance() {
        return uiGroupAdvance;
    }

    /**
     * Static, so it can be called before any AdvanceGroup exists; the two strings stay in place
     * until the next call and are read only when a level-up animation ends.
     */
    public static void initUpgradeEntity(String userEntity, String userDataEntity) {
        AdvanceGroup.userDepotEquipmentEntity = userEntity;
        AdvanceGroup.userDataEntity = userDataEntity;
    }

    private TextureAtlas ATLASAdvance;
    private TextureAtlas publicAtlas;

    /**
     * Shows only the panel for the given mode, hides the screen's shop button and shop panel, and
     * checks the matching tab. Unlike a tab click, it neither reloads the shown panel nor clears
     * the others' selections. A value outside 0–3 changes no panel visibility but still checks a
     * tab.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            uiGroupUpdate.setVisible(true);
            uiGroupAdvance.setVisible(false);
            coreuiGroupAdvance.setVisible(false);
            coreuiGroupUpdate.setVisible(false);
            screen.getShopBtn().setVisible(false);
            screen.getpShop().setVisible(false);
        } else if (mode == 1) {
            uiGroupUpdate.setVisible(false);
            uiGroupAdvance.setVisible(true);
            coreuiGroupAdvance.setVisible(false);
            coreuiGroupUpdate.setVisible(false);
            screen.getShopBtn().setVisible(false);
            screen.getpShop().setVisible(false);
        } else if (mode == 2) {
            uiGroupUpdate.setVisible(false);
            uiGroupAdvance.setVisible(false);
            coreuiGroupAdvance.setVisible(false);
            coreuiGroupUpdate.setVisible(true);
            screen.getShopBtn().setVisible(false);
            screen.getpShop().setVisible(false);
        } else if (mode == 3) {
            uiGroupUpdate.setVisible(false);
            uiGroupAdvance.setVisible(false);
            coreuiGroupAdvance.setVisible(true);
            coreuiGroupUpdate.setVisible(false);
            screen.getShopBtn().setVisible(false);
            screen.getpShop().setVisible(false);
        }
        ((Button) btng.getButtons().get(mode % 2)).setChecked(true);
    }

    /**
     * Redraws one panel from its stored selection through reset(). The cases send 0 to the
     * equipment upgrade panel, 1 to the core upgrade panel, 2 to the equipment advance panel and 3
     * to the core advance panel, so this numbering differs from the one the mode field uses. Any
     * other value does nothing.
     */
    public void setModeInit(int mode) {
        switch (mode) {
            case 3:
                coreuiGroupAdvance.reset();
                break;
            case 2:
                uiGroupAdvance.reset();
                break;
            case 0:
                uiGroupUpdate.reset();
                break;
            case 1:
                coreuiGroupUpdate.reset();
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    private UIFrameImpl screen;

    /**
     * Keeps only the screen reference and may start an ad request. The tabs and panels are created
     * in initFrame, so setMode, setModeInit and the teach methods need initFrame to have run
     * first.
     */
    public AdvanceGroup(UIFrameImpl screen) {
        super();
        this.screen = screen;
        // The ad request goes out only when OpenScreen.isCaseA is 4, ADInfo reports the sub-pay ad
        // switch on, and getIntoSelectGift returns 0. setGDT(1) is set before sending, and each
        // outcome (success, cancel or fail) sets it back to 0, so the flag stays raised only while
        // the request is outstanding.
        if (OpenScreen.isCaseA == 4 && ADInfo.isADSubPayOpen())
        {
            if (GMain.crossInterface.getIntoSelectGift() == 0)
            {
                GMain.crossInterface.setGDT(1);
                ADMessage.sendAD(6, new ADNoticeInterface() {
                    @Override
                    public void sendSuccess() {
                        GMain.crossInterface.setGDT(0);
                    }

                    @Override
                    public void sendCancel() {
                        GMain.crossInterface.setGDT(0);
                    }

                    @Override
                    public void sendFail() {
                        GMain.crossInterface.setGDT(0);
                    }
                });
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initRes() {
        // publicAtlas comes from CommonUtils, while the two advance atlases are loaded by path.
        // Both paths are registered with DisposeTools, so they are released by its end-of-use
        // cleanup and not by this group.
        super.initRes();
        publicAtlas = CommonUtils.getPublicAtlas();
        ATLASAdvance = getTextureAtlas("ui/ui_advance.pack");
        ATLASBG = getTextureAtlas("ui/ui_advance_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    @Override
    public void initFrame() {
        // The call order sets the drawing order: frame images from initTop and initBottom are
        // added first and sit behind the tabs and panels from initCenter. The final moveBy shifts
        // the whole group by CommonUtils.getScreenDelta, and every child keeps its relative
        // position.
        super.initFrame();
        initTop();
        initBottom();
        initCenter();
        setEquipTip();
        moveBy(0, -CommonUtils.getScreenDelta());
    }

    private void initCenter() {
        // The listeners read the panel fields when clicked, not when registered, so creating the
        // panels below them works. The shown panel is reset from its stored item, and the other
        // three drop their selection through delCurItem, so an item chosen in one mode never
        // carries into another.
        btng = new ButtonGroup();
        // The three drawables are up, down and checked. Down and checked share the second region,
        // so the selected tab looks pressed.
        btnUpgrade = new ImageButton(new TextureRegionDrawable(ATLASAdvance.findRegion("shengji1")), new TextureRegionDrawable(ATLASAdvance.findRegion("shengji2")), new TextureRegionDrawable(ATLASAdvance.findRegion("shengji2")));
        btnAdvance = new ImageButton(new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie1")), new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie2")), new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie2")));
        btng.add(btnUpgrade);
        btng.add(btnAdvance);
        btnUpgrade.setPosition(254, 226);
        btnAdvance.setPosition(360, 226);
        btnUpgrade.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getMyplaneUpType is read on every click, so a change in the user data switches
                // the next click between the equipment pair and the core pair.
                if (GUserData.getUserData().getMyplaneUpType() == 0) {
                    uiGroupUpdate.setVisible(true);
                    uiGroupAdvance.setVisible(false);
                    coreuiGroupUpdate.setVisible(false);
                    coreuiGroupAdvance.setVisible(false);
                    uiGroupUpdate.reset();
                    uiGroupAdvance.delCurItem();
                    coreuiGroupUpdate.delCurItem();
                    coreuiGroupAdvance.delCurItem();
                    mode = 0;
                } else {
                    coreuiGroupUpdate.setVisible(true);
                    coreuiGroupAdvance.setVisible(false);
                    uiGroupUpdate.setVisible(false);
                    uiGroupAdvance.setVisible(false);

                    coreuiGroupUpdate.reset();
                    coreuiGroupAdvance.delCurItem();
                    uiGroupUpdate.delCurItem();
                    uiGroupAdvance.delCurItem();
                    mode = 2;
                }
                super.clicked(event, x, y);
            }
        });
        btnAdvance.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GUserData.getUserData().getMyplaneUpType() == 0) {
                    uiGroupUpdate.setVisible(false);
                    uiGroupAdvance.setVisible(true);
                    coreuiGroupUpdate.setVisible(false);
                    coreuiGroupAdvance.setVisible(false);
                    uiGroupAdvance.reset();
                    uiGroupUpdate.delCurItem();
                    coreuiGroupAdvance.delCurItem();
                    coreuiGroupUpdate.delCurItem();
                    mode = 1;
                } else {
                    uiGroupUpdate.setVisible(false);
                    uiGroupAdvance.setVisible(false);
                    coreuiGroupUpdate.setVisible(false);
                    coreuiGroupAdvance.setVisible(true);
                    coreuiGroupAdvance.reset();
                    coreuiGroupUpdate.delCurItem();
                    uiGroupAdvance.delCurItem();
                    uiGroupUpdate.delCurItem();
                    mode = 3;
                }

                super.clicked(event, x, y);
            }
        });
        // All four panels sit at the same y and overlap, so visibility alone decides which one is
        // seen. Every panel starts hidden until setMode or a tab click reveals one.
        addActor(uiGroupUpdate = new UpgradeUI(this, ATLASAdvance));
        uiGroupUpdate.setY(255);
        addActor(uiGroupAdvance = new AdvanceUI(this, ATLASAdvance));
        uiGroupAdvance.setY(255);
        addActor(btnUpgrade);
        addActor(btnAdvance);
        uiGroupAdvance.setVisible(false);
        uiGroupUpdate.setVisible(false);

        addActor(coreuiGroupUpdate = new CoreUpgradeUI(this, ATLASAdvance));
        coreuiGroupUpdate.setY(255);
        addActor(coreuiGroupAdvance = new CoreAdvanceUI(this, ATLASAdvance));
        coreuiGroupAdvance.setY(255);
        coreuiGroupAdvance.setVisible(false);
        coreuiGroupUpdate.setVisible(false);

    }

    private void initBottom() {
        addActor(bottom = new Image(publicAtlas.findRegion("kuang5")));
        bottom.setY(600);
    }

    private void initTop() {
        // bg is placed at y 170 and trimmed by 70 pixels of height. top and title use
        // Align.center, so their centers land at half the game width whatever their region sizes
        // are.
        addActor(bg = new Image(ATLASAdvance.findRegion("32")));
        bg.setY(170);
        bg.setHeight(bg.getHeight()-70);
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 205);
        line.setHeight(414);
        addActor(line);
        top = new Image(publicAtlas.findRegion("kuang1"));
        title = new Image(ATLASAdvance.findRegion("10"));
        addActor(top);
        addActor(title);
        top.setPosition(GMain.gameWidth()/2, 200, Align.center);
        title.setPosition(GMain.gameWidth()/2, 163, Align.center);
    }


    @Override
    public void initButton() {
        super.initButton();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void initListener() {
        super.initListener();
        // childrenOnly lets touches reach the tabs and panels while this group's own bounds never
        // capture a touch.
        setTouchable(Touchable.childrenOnly);
    }

    @Override
    public void initAction() {
        super.initAction();
    }

    @Override
    public void initConfig() {
        // Registers this section as MainUI.ADVANCE and turns on the shared screen's header buttons
        // and tips. The VIP and first-buy buttons are shown only outside no-SDK mode, while their
        // tips are set visible in both cases. The screen background becomes region 14 of ATLASBG,
        // so initRes must have run first.
        super.initConfig();
        setUIID(MainUI.ADVANCE);

        screen.getMessageBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        if(!GMain.crossInterface.isNosdk())
        {
            screen.getVipBtn().setVisible(true);
            screen.getFisrtbuyBtn().setVisible(true);
        }

        screen.getOptionBtn().setVisible(true);
        screen.getDidiImage().setVisible(true);
        screen.getXshuodongBtn().setVisible(true);
        UIFrameImpl.getFirstBuyTip().setVisible(true);
        UIFrameImpl.getVipTip().setVisible(true);
        screen.getTreasureTip().setVisible(true);
        screen.getpShouchong().setVisible(true);
        screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("14")));
        screen.getImgBottom().setVisible(false);
    }

    @Override
    public void initTeach() {
        initTeach1();
    }

    /**
     * Runs only when the user's max rank is exactly 2, and each guide id plays once because
     * UITeach.hasTeach is checked first. The NetUtil.isTeachA branch picks guide 1, which points
     * at the upgrade panel's current-item slot, or guide 11, which points at the same slot with
     * the teach46 text.
     */
    public void initTeach1() {
        NetUtil.isTeachA();
        if (GUserData.getUserData().getMaxRank() != 2) {
            return;
        }
        if(NetUtil.isTeachA())
        {
            if(!UITeach.hasTeach(1))
            {
                UITeach teach = new UITeach(1);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.pointTo(uiGroupUpdate.getCurGroup());
                teach.end();
            }
        }
        else
        {
            if(!UITeach.hasTeach(11))
            {
                UITeach teach = new UITeach(11);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.pointTo(uiGroupUpdate.getCurGroup(), true, 0, GStrRes.teach46.get(), 0);
                teach.end();
            }
        }
    }

    /**
     * The next guide step, under the same rank-2 and play-once checks. Guide 1 points at the first
     * material slot. Guide 11 walks through the auto-select toggle, the upgrade button and, after
     * a 5-second transparent pause, the screen's first button.
     */
    public void initTeach2() {
        if (GUserData.getUserData().getMaxRank() != 2) {
            return;
        }
        if(NetUtil.isTeachA())
        {
            if(!UITeach.hasTeach(1))
            {
                UITeach teach = new UITeach(1);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.pointTo(uiGroupUpdate.getGroups().get(0));
                teach.end();
            }
        }
        else
        {
            if(!UITeach.hasTeach(11))
            {
                UITeach teach = new UITeach(11);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();


                // Stores the gold balance so that the end of the equipment level-up can work out
                // how much was spent and request it back; see addGoldNum. The toggle starts at
                // alpha 0, so it is made opaque before the guide points at it.
                addGoldNum = GUserData.getUserData().getGold();
                CommonUtils.setAlpha(getUiGroupUpdate().imgAuto, 1.0f);
                teach.pointTo(getUiGroupUpdate().imgAuto,true,0, GStrRes.teach47.get(),1);
                teach.delay(0.3f);
                teach.blackBg();
                teach.pointTo(uiGroupUpdate.getBtn());
                teach.transBg();
                teach.delay(5.0f);
                teach.blackBg();
                teach.pointTo(screen.getBtns()[0],true, 0,GStrRes.teach48.get(),0);

                teach.end();
            }
        }
    }

    /**
     * The final guide step, under the same rank-2 and play-once checks. Both branches point at the
     * upgrade button, wait 5 seconds behind a transparent backdrop, show teach8 and then point at
     * the screen's first button; only guide 11 dims the backdrop again before that last pointer.
     */
    public void initTeach3() {
        if (GUserData.getUserData().getMaxRank() != 2) {
            return;
        }
        if(!NetUtil.isTeachA())
        {
            if(!UITeach.hasTeach(11))
            {
                UITeach teach = new UITeach(11);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.pointTo(uiGroupUpdate.getBtn());
                teach.transBg();
                teach.delay(5.0f);
                teach.blackBg();
                teach.showTalk(0, GStrRes.teach8.get());
                teach.blackBg();
                teach.pointTo(screen.getBtns()[0],true);
                teach.end();
            }
        }
        else
        {
            if(!UITeach.hasTeach(1))
            {
                UITeach teach = new UITeach(1);
                teach.begin();
                teach.delay(0.3f);
                teach.blackBg();
                teach.pointTo(uiGroupUpdate.getBtn());
                teach.transBg();
                teach.delay(5.0f);
                teach.blackBg();
                teach.showTalk(0, GStrRes.teach8.get());
                teach.pointTo(screen.getBtns()[0],true);
                teach.end();
            }
        }

    }

    @Override
    public void initParticles() {

    }

    @Override
    public void onClick(InputEvent event) {

    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    /**
     * initFrame calls this once and each panel calls it after an operation finishes, but the body
     * is empty, so those calls have no effect.
     */
    public void setEquipTip() {
    }

    @Override
    public void whenRemove() {

    }


    /**
     * Panel for levelling up one piece of equipment by feeding it other items as experience. It
     * shows the chosen item in curGroup, up to six materials in groups, a bar for experience
     * toward the next level, and current stats next to preview stats. Pressing the button sends
     * equipmentLevelup, and a success runs progressAction, which animates the gain and then
     * commits it locally.
     */
    public static class UpgradeUI extends ManageGroup
    {
        private TextureAtlas atlas;
        private AdvanceGroup context;
        /**
         * The materials to feed. updateItems and delCurItem replace the whole array, and it is
         * cleared in place when a level-up finishes.
         */
        private Array<Item> items = new Array<Item>();
        private Equip curItem;
        /**
         * curItem as it would be after absorbing items; only the odd-indexed preview labels use
         * it. It is recomputed only when both curItem and items are non-null, so otherwise it
         * keeps the last preview.
         */
        private Equip levelupEquip;

        private Image uBg;
        private Label[] txts;
        private SimpleButton btn;
        //clip progress
        private GImage imgProgress;
        /**自动升级*/
        private Image imgAuto;
        private boolean auto;

        //分割线特效 实现刀光的效果
        private GParticleSprite[] ps;

        private GParticleSprite updateps;
        private GParticleSprite updateps2;

        private ManageGroup curGroup = new ManageGroup();
        /**
         * The six material slots in display order. Index i here matches ps[i], so updateGroups can
         * light the line effect for each filled slot.
         */
        private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();

        /**
         * The build order matters. setTxt must create txts and initProgress must create
         * imgProgress before anything calls updateTxt or updatePorgress, and setParticles must
         * fill ps before updateGroups reads it.
         */
        public UpgradeUI(AdvanceGroup context, TextureAtlas atlas) {
            super();
            this.atlas = atlas;
            this.context = context;
            initBg();
            initProgress();
            setCurGroup();
            setGroups();
            setTxt();
            initBtn();
            setParticles();
            updateGroups();
        }
        public SimpleButton getBtn() {
            return btn;
        }
        public ArrayList<ManageGroup> getGroups() {
            return groups;
        }
        public void setGroups(ArrayList<ManageGroup> groups) {
            this.groups = groups;
        }

        public ManageGroup getCurGroup() {
            return curGroup;
        }

        public void setCurGroup(ManageGroup curGroup) {
            this.curGroup = curGroup;
        }

        /**
         * Redraws from the stored selection: curItem first, so its icon and text appear, then
         * items, so the slots, the preview and the totals follow.
         */
        public void reset() {
            updateCurItem(curItem);
            updateItems(items);
        }

        /**
         * Drops the selection but leaves the actors alone, so icons and labels stay on screen
         * until the next updateCurItem or updateItems redraws them.
         */
        public void delCurItem() {
            curItem = null;
            items = new Array<Item>();
        }

        public Item getCurItem() {
            return curItem;
        }

        /**
         * True while progressAction feeds experience frame by frame. While it is set, updateTxt
         * leaves the gold cost and preview labels as they were, and a click on the full-screen
         * mask clears it to jump to the end.
         */
        private boolean isLeveling;

        /**
         * Takes any Item but casts it to Equip, so a non-Equip argument throws ClassCastException;
         * null clears the slot and empties the bar. The fill is current experience divided by
         * GFormula.getExp(level + 1), and it stays at 1.0 for an item at max level. Example: level
         * 5 with 30 experience and getExp(6) = 120 gives 0.25.
         */
        public void updateCurItem(Item item) {
            Equip e = (Equip) item;

            this.curItem = e;
            if (e != null) {
                // The preview is recomputed against the current materials before updateTxt runs
                // below, so the preview labels match the newly chosen item.
                levelupEquip = e.getLevelUpEquip(items);
            }
            // Clearing first means a new selection replaces the old icon instead of stacking on
            // top of it.
            curGroup.clearChildren();
            float per = 1.0f;
            final Item equip = item;
            if (equip != null) {
                Icon icon = equip.getIconCopy('L');
                curGroup.addActor(icon);
                icon.setPosition(-1, 1);
            }
            updateTxt();
            if (curItem != null)
            {
                if(curItem.getLevelMax() != curItem.getLevel())
                {
                    per = curItem.getCurExp() / (float)GFormula.getExp(curItem.getLevel()+1);
                }
            }
            else
            {
                per = 0;
            }
            updatePorgress(per);
        }

        /**
         * Fills the ten labels. Indices 0, 2 and 4 hold the current level, attack and score bonus,
         * and 1, 3 and 5 the same values for levelupEquip. Index 6 is the next-level experience, 7
         * the experience still needed for max level (never below 0), 8 the total experience of the
         * materials and 9 the gold cost. Labels 1, 3, 5 and 9 are skipped while isLeveling, so
         * they keep the pre-upgrade values during the animation.
         */
        private void updateTxt() {
            if(curItem != null)
            {
                txts[0].setText(curItem.getLevel()+"/"+curItem.getLevelMax());
                txts[2].setText(curItem.getPower()+"");
                txts[4].setText(curItem.getScorePer()+"%");
                txts[6].setText(curItem.getNextExp()+"");
                int less2LevelMax = curItem.get2LevelMaxExp();
                txts[7].setText(Math.max(less2LevelMax, 0)+"");
                txts[8].setText(Equip.getTotalExp(items)+"");
                if(isLeveling == false)
                {
                    txts[9].setText(curItem.getLevelUpGold(items)+"");
                }
            }
            if(levelupEquip != null)
            {
                if(isLeveling == false)
                {
                    txts[1].setText(levelupEquip.getLevel()+"/"+levelupEquip.getLevelMax());
                    txts[3].setText(levelupEquip.getPower()+"");
                    txts[5].setText(levelupEquip.getScorePer()+"%");
                }
            }
        }

        public Array<Item> getItems() {
            return items;
        }

        /**
         * Draws at most the first six materials, but items past index 5 still count toward the
         * total experience and the preview, because those read the whole array. A null array
         * empties every slot and keeps the last preview. Each slot is cleared before it is drawn,
         * so repeated calls never stack icons.
         */
        public void updateItems(Array<Item> items) {
            this.items = items;
            if(curItem != null && items != null)
            {
                levelupEquip = curItem.getLevelUpEquip(items);
            }
            for (int i = 0; i < 6; i++) {
                ManageGroup mg = groups.get(i);
                mg.clearChildren();
                if(items != null)
                {
                    if (i < items.size && items.get(i) != null) {
                        Item item = items.get(i);
                        final Icon icon = item.getIconCopy('M');
                        mg.addActor(icon);
                        icon.setPosition(4, 4);
                    }
                }
            }
        
            updateTxt();
            updateGroups();
        }

        /**
         * Creates one line effect per material slot, all placed at the same point near the panel's
         * horizontal center and flipped vertically. Entries 0–2 and 3–5 pair by index with the
         * left and right slot columns that setGroups builds.
         */
        private void setParticles() {
            String[] lines = new String[] {"ui_itemlevelup_line" + "1",
                    "ui_itemlevelup_line" + "2", "ui_itemlevelup_line" + "3",
                    "ui_itemlevelup_line" + "1" + "R",
                    "ui_itemlevelup_line" + "2" + "R",
                    "ui_itemlevelup_line" + "3" + "R"};
            ps = new GParticleSprite[6];
            for (int i = 0; i < 6; i++) {
                final GParticleSprite p = GData.getNewParticleSprite(lines[i]);
                p.getEffect().setFlip(false, true);
                ps[i] = p;
                addActor(p);
                p.setPosition(GMain.gameWidth() /2 + 1, 136);
            }
        }
        /**
         * Shows ps[i] only while slot i holds an icon. The loop follows groups.size() and indexes
         * ps directly, so both must hold six entries.
         */
        private void updateGroups()  {
            for (int i = 0; i < groups.size(); i++) {
                ManageGroup g = groups.get(i);
                if (g.getChildren().size == 0) {
                    ps[i].setVisible(false);
                } else {
                    ps[i].setVisible(true);
                }
            }
        }

        /**
         * Called right after progressAction's Action is queued and before its first frame, so
         * updateps and updateps2 exist by the time the mask click or the finish step calls
         * stopParticles. The second effect starts hidden, and stopParticles swaps it in.
         */
        private void setUpdateParticles() {
            addActor(updateps = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p2"));
            updateps.setPosition(GMain.gameWidth() /2, 135);
            addActor(updateps2 = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p3"));
            updateps2.setPosition(GMain.gameWidth() /2, 135);
            updateps2.setVisible(false);
        }

        private void stopParticles() {
            updateps.setVisible(false);
            updateps2.setVisible(true);
        }

        private void initProgress() {
            addActor(imgProgress=new GImage(atlas.findRegion("12")));
            imgProgress.setPosition(243, 362);
        }

        /**
         * Clips the bar to per times its width, with per expected between 0 and 1. For example,
         * 0.25 on a 200-pixel bar shows 50 pixels, and the int cast drops any fraction.
         */
        private void updatePorgress(float per) {
            imgProgress.setClip(0, 0, (int)(imgProgress.getWidth()*per), (int)imgProgress.getHeight());
        }


        //强化
        private void initBtn() {
            // A press needs a selected item and at least one material; if either is missing, a
            // toast appears and nothing is sent. If any material is a quality-3 Equip, the
            // confirmation dialog comes first. Otherwise the request goes out at once and the lvup
            // sound plays; the dialog path plays no sound.
            addActor(btn = new SimpleButton(atlas.findRegion("23")).setMode(1).setDownImage(atlas.findRegion("27")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    if (curItem == null) {
                        CommonUtils.toast("请选择要升级的装备", Color.WHITE, 1);
                        return;
                    }
                    if (items == null || items.size == 0) {
                        CommonUtils.toast("请选择升级材料", Color.WHITE, 1);
                        return;
                    }

                    if (hasQUALITY_PURPLE(items)) {
                        useDialog();
                    } else {
                        upgrade();
                        GSound.playSound("lvup");
                    }
                    super.onClick(event);
                }
            }));
            btn.setPosition(158, 441);
        }
        /**进行强化*/
        protected void upgrade() {
            // lastNum records total power before the request, so the finish step can show the
            // change. The button, the advance tab and the current-item slot stay disabled until a
            // response or failure arrives, so the selection cannot change while the request is in
            // flight. On failure they are enabled again and nothing changes locally.
            lastNum = GUserData.getUserData().getPower();
            btn.setTouchable(Touchable.disabled);
            btnAdvance.setTouchable(Touchable.disabled);
            curGroup.setTouchable(Touchable.disabled);
            NetUtil.Request request = new NetUtil.Request();
            request.equipmentLevelup(curItem.getFlag(), CommonUtils.getEquipIds(items));
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if (code == 200) {
                        btn.setTouchable(Touchable.enabled);
                        btnAdvance.setTouchable(Touchable.enabled);
                        curGroup.setTouchable(Touchable.enabled);
                        // progressAction runs inside this call and disables the advance tab again
                        // behind its mask, so enabling the tab just above lasts only until then.
                        addAction(progressAction());
                        setUpdateParticles();
                    }
                    super.response(code);
                }

                @Override
                public void failed(int error) {
                    super.failed(error);
                    btn.setTouchable(Touchable.enabled);
                    btnAdvance.setTouchable(Touchable.enabled);
                    curGroup.setTouchable(Touchable.enabled);

                }
            });
        }

        /**
         * Returns true at the first Equip whose quality is 3. Items that are not Equip are
         * skipped, and an empty array gives false.
         */
        private boolean hasQUALITY_PURPLE(Array<Item> items1) {
            for (int i = 0; i < items1.size; i++) {
                Item item = items1.get(i);
                if (item instanceof Equip){
                    if (((Equip) item).getQuality() == 3)
                        return true;
                }
            }
            return false;
        }

        /**
         * Confirm runs upgrade and closes the dialog. Cancel only closes it, leaving the selection
         * and materials as they were.
         */
        private void useDialog() {
            final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
            dialog.setTxt("是否消耗紫色装备？");
            dialog.getBtnBuy().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    upgrade();
                    dialog.exitAction();
                }
            });
            dialog.getBtnCancle().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    dialog.exitAction();
                }

            });

        }
        /**进度*/
        private Action progressAction() {

            // Sets up the animation and returns the Action that performs it. isLeveling is raised,
            // the advance tab and every screen button are disabled, and a mask created with 0.0 is
            // made touchable and sized to the whole game area to catch input. Clicking it clears
            // isLeveling, so the remaining experience goes in at once. totleExp is taken from the
            // materials now, before they leave the bag.
            isLeveling = true;

            final Actor mask = CommonUtils.createImgMask(0.0f);
            mask.setTouchable(Touchable.enabled);
            CommonUtils.fullScreen(mask);
            btnAdvance.setTouchable(Touchable.disabled);
            for (int i = 0; i < context.screen.getBtns().length; i++) {
                context.screen.getBtns()[i].setTouchable(Touchable.disabled);
            }

            mask.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
            mask.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    isLeveling = false;
                    stopParticles();
                    super.clicked(event, x, y);
                }
            });

            addActor(mask);
            totleExp = Equip.getTotalExp(items);
            // The Action returns false to keep running on the next frame and true once it is done.
            // Each frame feeds at most level × 6 experience, recomputed from the current level.
            // Example: at level 5 with 70 experience it feeds 30, then 30 if still at level 5,
            // then the last 10 because 10 − 30 is negative; the following frame reaches the finish
            // step.
            return new Action() {
                int iExp;
                int gold = curItem.getLevelUpGold(items);
                @Override
                public boolean act(float delta) {
                    iExp = curItem.getLevel() * 6;
                    // feed the remaining exp step by step until it runs out or leveling is skipped
                    if (totleExp > 0)
                    {
                        if(isLeveling == true)
                        {
                            iExp = totleExp - iExp < 0 ? totleExp : iExp;
                            totleExp = totleExp - iExp;
                            curItem.levelUp(iExp);
                            updateCurItem(curItem);
                            // Reaching max level sets the remaining experience to zero, so the
                            // next frame goes straight to the finish step and the rest is not fed.
                            if(curItem.getLevel() == curItem.getLevelMax())
                            {
                                totleExp = 0;
                            }
                            return false;
                        }
                        else
                        {
                            // After a mask click, all remaining experience goes in at once, and
                            // the same frame falls through to the finish step.
                            curItem.levelUp(totleExp);

                        }

                    }

                    // The finish step saves the equipment depot and the user data through the
                    // static entity strings, then removes the materials from the bag.
                    // removeBagItems must see items before items.clear() empties that same array;
                    // in the other order nothing would be removed.
                    GEntityManager.update(UserDepotEquipment.class, userDepotEquipmentEntity);
                    GEntityManager.update(UserData.class, userDataEntity);
                    GUserData.getUserData().removeBagItems(items);
                    isLeveling = false;
                    mask.remove();
                    items.clear();
                    // Redrawing with the emptied array clears the slots and hides the line
                    // effects, and because isLeveling is now false the labels show the final
                    // values.
                    updateCurItem(curItem);
                    updateItems(items);

                    context.setEquipTip();
                    // Auto-select is switched off after every level-up and its toggle fades out
                    // over 0.2 seconds, so the next upgrade starts without an automatic selection.
                    auto = false;
                    imgAuto.addAction(Actions.alpha(auto ? 1 : 0, 0.2f));
                    GUserData.getUserData().updateValue();
                    btnAdvance.setTouchable(Touchable.enabled);
                    for (int i = 0; i < context.screen.getBtns().length; i++) {
                        context.screen.getBtns()[i].setTouchable(Touchable.enabled);
                    }

                    if(isLeveling == false)
                    {
                        stopParticles();
                    }

                    // Compares the power now with lastNum from before the request; the previous
                    // overlay is removed first, so only one stays alive.
                    int cur = GUserData.getUserData().getPower();
                    if(jinjieParticle != null)
                    {
                        jinjieParticle.remove();
                        jinjieParticle = null;
                    }
                    jinjieParticle = new CharacterSelectGroup.JinjieParticle(cur, lastNum);

                    // Non-zero only after initTeach2 has stored the gold balance; see addGoldNum
                    // for the arithmetic. The local addGold and the reset to zero happen in the
                    // response callback, not here.
                    if(addGoldNum != 0)
                    {
                        addGoldNum = addGoldNum - GUserData.getUserData().getGold();


                        final NetUtil.Request request = new NetUtil.Request();
                        request.addGold(new String[]{"Gold@"+addGoldNum});
                        request.addListener(new NetUtil.RequestListener(){
                            @Override
                            public void response(int code)
                            {
                                GUserData.getUserData().addGold(addGoldNum);
                                addGoldNum = 0;
                                super.response(code);
                            }
                        });

                    }


                    return true;
                }
            };

        }

        private int totleExp;
        int lastNum;

        private void hideTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(false);
            }
        }

        private void showTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(true);
            }
        }

        /**
         * The captions sit at y 225, 250 and 275, matching the label rows. Labels 0–5 form two
         * centered 56-pixel columns, at x 221 for even indices (current) and x 300 for odd ones
         * (preview), with row y = i / 2 × 25 + 225. So i = 3 lands at (300, 250), the attack
         * preview. Labels 6–9 get their own scale and position after the loop.
         */
        private void setTxt() {
            Label txtLv = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1.0f);
            Label txtAtk = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1.0f);
            Label txtScorePer = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1.0f);
            Label txtLvAddExp = CommonUtils.getTextBitmap("获得经验：", Color.WHITE, 0.8f);
            addActor(txtLvAddExp);
            addActor(txtLv);
            addActor(txtAtk);
            addActor(txtScorePer);

            txtLv.setPosition(173, 225);
            txtAtk.setPosition(173, 250);
            txtScorePer.setPosition(137, 275);
            txtLvAddExp.setPosition(280, 364);


            Image levelup = new Image(atlas.findRegion("20"));
            Image atup = new Image(atlas.findRegion("20"));
            Image scorePerup = new Image(atlas.findRegion("20"));
            addActor(levelup);
            addActor(atup);
            addActor(scorePerup);
            levelup.setPosition(280, 224);
            atup.setPosition(280, 249);
            scorePerup.setPosition(280, 274);

            txts = new Label[10];
            for (int i = 0; i < txts.length; i++) {
                txts[i] = CommonUtils.getTextBitmap(" ", Color.WHITE, 1.0f);
                addActor(txts[i]);
                if (i < 6) {
                    txts[i].setWidth(56);
                    txts[i].setAlignment(Align.center);
                    txts[i].setColor(i%2 == 0 ? Color.WHITE : CommonUtils.getColor(1));
                    int x = i % 2 == 0 ? 221 : 300;
                    int y = i / 2 * 25 + 225;
                    txts[i].setPosition(x, y);
                }
            }

            txts[6].setFontScale(0.9f);
            txts[6].setWidth(90);
            txts[6].setPosition(145, 353);

            txts[7].setFontScale(0.9f);
            txts[7].setWidth(90);
            txts[7].setColor(CommonUtils.getColor(1));
            txts[7].setPosition(145, 353+21);

            txts[8].setFontScale(0.8f);
            txts[8].setWidth(90);
            txts[8].setPosition(280+70, 353+11);

            txts[9].setFontScale(0.9f);
            txts[9].setWidth(90);
            txts[9].setPosition(290, 413);

        }

        /**
         * The panel's bounds come from the background region's size. imgAuto is an invisible
         * toggle: each click flips auto and fades it to alpha 1 or 0 over 0.2 seconds. Turning it
         * on replaces the materials with an automatic selection; turning it off keeps the current
         * materials.
         */
        private void initBg() {
            addActor(uBg = new Image(atlas.findRegion("30")));
            setBounds(0, 0, uBg.getWidth(), uBg.getHeight());
            addActor(imgAuto = new Image(atlas.findRegion("6")));
            imgAuto.setPosition(139, 304);
            CommonUtils.setAlpha(imgAuto, 0.0f);
            imgAuto.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    auto = !auto;
                    imgAuto.addAction(Actions.alpha(auto?1.0f : 0.0f, 0.2f));
                    if (auto) {
                        autoSelect();
                        updateTxt();
                    }
                    super.clicked(event, x, y);
                }

            });
        }

        /**
         * Asks the user data for exp items sized to the experience still needed to reach max
         * level, then shows them through updateItems, which replaces the material array. With no
         * item chosen it only shows a toast.
         */
        private void autoSelect() {
            if (curItem == null) {
                CommonUtils.toast("请选择要升级的装备", Color.WHITE,2);
                return;
            }

            Array<Item> itemsTemp = GUserData.getUserData().autoSelectExpItem(curItem.get2LevelMaxExp());
            updateItems(itemsTemp);

        }

        /**
         * Six 84×84 slots: indices 0–2 at x 27 and 3–5 at x 370, each column at y 37, 140 and 243
         * (i % 3 × 103 + 37). Clicking any slot opens the multi-select warehouse with the whole
         * current material list, not only the clicked slot's item.
         */
        private void setGroups() {
            for (int i = 0; i < 6; i++) {
                final ManageGroup g = new ManageGroup();
                addActor(g);
                groups.add(g);
                int x = i < 3 ? 27 : 370;
                int y = i % 3 * 103 + 37;
                g.setBounds(x, y, 84, 84);
                g.setTouchable(Touchable.enabled);
                g.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        WareHouseSelectsGroup group = new WareHouseSelectsGroup(context);
                        group.create();
                        group.setAction();
                        group.setCanSell(true);
                        group.checkItem(items);
                        super.clicked(event, x, y);
                    }
                });
            }
        }

        /**
         * touchDown opens the item picker as soon as the slot is pressed, without waiting for a
         * release. This panel passes 0 to WareHouseSelectGroup, where the other three panels pass
         * 1, 2 and 3.
         */
        private void setCurGroup() {
            curGroup.setBounds(186, 80, 110, 110);
            curGroup.setTouchable(Touchable.enabled);
            addActor(curGroup);
            curGroup.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    WareHouseSelectGroup group = new WareHouseSelectGroup(context, 0);
                    group.create();
                    group.setAction();
                    super.touchDown(event, x, y, pointer, button);
                }
            });
        }
    }

    /**
     * Panel for advancing one piece of equipment into its next form. It shows the current item and
     * the target from getUpgradeEquip side by side, with their stars and stats and up to four
     * required material icons. The button checks checkUpgrade, sends equipmentAdvance, and on
     * success refreshes after a 3-second effect.
     */
    public static class  AdvanceUI extends ManageGroup
    {

        private TextureAtlas atlas;

        private AdvanceGroup context;

        private ManageGroup curGroup;
        private ManageGroup tarGroup;
        private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();



        private Label[] txts;

        private Star curStar;
        private Star tarStar;

        public AdvanceUI(AdvanceGroup context, TextureAtlas atlas) {
            super();
            this.atlas = atlas;
            this.context = context;
            initUI();
        }

        /**
         * Redraws everything from curItem; with nothing selected, updateUI returns early and the
         * panel keeps what it shows.
         */
        public void reset() {
            updateUI(curItem);
        }

        /**
         * Unlike the upgrade panel, this also removes both big icons and clears all four material
         * slots; the stars and labels stay until the next updateUI.
         */
        public void delCurItem() {
            curItem = null;
            tarItem = null;
            tarGroup.removeActor(tarIcon);
            curGroup.removeActor(curIcon);
            for (int i = 0; i < 4; i++) {
                groups.get(i).clearChildren();
            }
        }


        private Equip curItem;
        private Equip tarItem;

        private Image ABg;
        private SimpleButton btn;
        private Equip.EquipIcon curIcon;
        private Equip.EquipIcon tarIcon;
        private void initUI() {
            addActor(ABg = new Image(atlas.findRegion("18")));
            setBounds(0, 0, ABg.getWidth(), ABg.getHeight());
            initItemUI();
            initMetraUI();
            initStar();
            initTxt();
            initBtn();

        }

        /**
         * Rebuilds the current icon, then asks the item for its advance target. With a target, its
         * icon goes into tarGroup and the resource icons fill the material slots in order; without
         * one, the target and material slots are emptied. The stars are then rebuilt and the
         * labels refreshed. The slot loop indexes groups directly, so getUpgradeResourceIcon must
         * return at most four icons.
         */
        public void updateUI(Equip item) {

            this.curItem = item;
            if(item == null)
            {
                return;
            }
            curGroup.clearChildren();
            curIcon = curItem.getIconCopy('L');
            curIcon.showLevel(false);
            curIcon.showStar(false);
            curGroup.addActor(curIcon);
            tarItem = curItem.getUpgradeEquip();
            if (tarItem != null) {
                tarGroup.clearChildren();
                tarIcon = tarItem.getIconCopy('L');
                tarIcon.showLevel(false);
                tarIcon.showStar(false);
                tarIcon.setCanShowDetail();
                tarGroup.addActor(tarIcon);

                Array<Icon> icons = curItem.getUpgradeResourceIcon();
                for (int i = 0; i < 4; i++) {
                    groups.get(i).clearChildren();
                }
                for (int i = 0; i < icons.size; i++) {
                    ManageGroup g = groups.get(i);
                    g.clearChildren();
                    Icon cp = icons.get(i);
                    cp.setCanShowDetail();
                    // A material icon whose red color channel is not 1 is flagged with
                    // setShowNoenghCailiao(true) before it is placed.
                    if (cp.getColor().r != 1) {
                        cp.setShowNoenghCailiao(true);
                    }
                    g.addActor(cp);
                    cp.moveBy(2, 3);
                }
            }
            else
            {
                tarGroup.clearChildren();
                for (int i = 0; i < 4; i++) {
                    groups.get(i).clearChildren();
                }
            }
            initStar();

            updateTxt();
        }

        /**
         * Labels 0–2 show the current level, attack and score bonus, 3–5 the target's, and 6 the
         * advance gold cost. With no target, labels 3–6 keep whatever they showed before. curItem
         * must be non-null here.
         */
        private void updateTxt() {
            txts[0].setText(curItem.getLevel()+"/"+curItem.getLevelMax());
            txts[1].setText(curItem.getPower()+"");
            txts[2].setText(curItem.getScorePer()+"%");
            if(tarItem != null)
            {
                txts[3].setText(tarItem.getLevel()+"/"+tarItem.getLevelMax());
                txts[4].setText(tarItem.getPower()+"");
                txts[5].setText(tarItem.getScorePer()+"%");
                txts[6].setText(curItem.getUpgradeGold()+"");
            }
        }

        private void initItemUI() {
            curGroup = new ManageGroup();
            curGroup.setBounds(69, 51, 110, 110);
            curGroup.setTouchable(Touchable.enabled);
            addActor(curGroup);
            curGroup.addListener(new ActorGestureListener()
            {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    WareHouseSelectGroup group = new WareHouseSelectGroup(context, 2);
                    group.setAction();
                    group.create();
                    group.setCheckPageId(0);
                }
            });
            tarGroup = new ManageGroup();
            tarGroup.setBounds(303, 52, 110, 110);
            addActor(tarGroup);
        }

        /**
         * Four 84×84 slots in a row at x = i × 100 + 48 plus a small per-slot shift, giving 49,
         * 150, 251 and 349. All sit at y 313 except the last, at 314.
         */
        private void initMetraUI() {
            for (int i = 0; i < 4; i++) {
                final ManageGroup g = new ManageGroup();
                addActor(g);
                groups.add(g);
                int x = i * 100 + 46 + 2;
                int y = 313;
                if (i == 0) {
                    x += 1;
                }
                if (i == 1) {
                    x += 2;
                }
                if (i == 2) {
                    x += 3;
                }
                if (i == 3) {
                    x += 1;
                    y += 1;
                }
                g.setBounds(x, y, 84, 84);
            }
        }
        /**
         * Removes the previous star actors before adding new ones, so repeated refreshes do not
         * pile them up. The target star is rebuilt only when a target exists, so once the item has
         * no further form only the current star remains.
         */
        private void initStar() {
            if(curItem == null)
            {
                return;
            }
            if(curStar != null)
            {
                curStar.remove();
            }
            if(tarStar != null)
            {
                tarStar.remove();
            }
            curStar = CommonUtils.getStar(curItem);
            addActor(curStar);
            if(tarItem != null)
            {
                tarStar = CommonUtils.getStar(tarItem);
                addActor(tarStar);
                tarStar.setCenterPosition(360, 185);
            }
            curStar.setCenterPosition(125, 185);
        }

        private void hideTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(false);
            }
        }

        private void showTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(true);
            }
        }

        /**
         * Captions sit at x 89 and 325 for the two sides. Labels 0–5 start at x 132 for the
         * current item and 368 for the target, with rows at y = i % 3 × 24 + 214, so i = 4 is the
         * target's attack at (368, 238). Labels 3–5 use the highlight color, and label 6 holds the
         * gold cost at (290, 413).
         */
        private void initTxt() {
            Label txtLv = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1.0f);
            Label txtAtk = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1.0f);
            Label txtScorePer = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1.0f);

            Label txtLv2 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1.0f);
            Label txtAtk2 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1.0f);
            Label txtScorePer2 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1.0f);

            txtLv.setPosition(89, 220, Align.center);
            txtAtk.setPosition(89, 244, Align.center);
            txtScorePer.setPosition(89, 268, Align.center);
            txtLv2.setPosition(89+236, 220, Align.center);
            txtAtk2.setPosition(89+236, 244, Align.center);
            txtScorePer2.setPosition(89+236, 268, Align.center);

            addActor(txtLv);
            addActor(txtAtk);
            addActor(txtScorePer);
            addActor(txtLv2);
            addActor(txtAtk2);
            addActor(txtScorePer2);

            txts = new Label[7];
            for (int i = 0; i < txts.length-1; i++) {
                txts[i] = CommonUtils.getTextBitmap(" ", i > 2 ? CommonUtils.getColor(1) : Color.WHITE, 1.0f);
                txts[i].setAlignment(Align.top | Align.left);
                txts[i].setWidth(90);
                txts[i].setPosition(i < 3 ? 89+43 : 325+43, i % 3 * 24 + 220-6);
                addActor(txts[i]);
            }

            txts[6] = CommonUtils.getTextBitmap(" ",Color.WHITE,0.9f);
            txts[6].setAlignment(Align.top | Align.left);
            txts[6].setPosition(290, 413);
            txts[6].setWidth(90);
            addActor(txts[6]);

        }
        /**
         * lastNum is the total power when the button was pressed. lastQuality is the item's
         * quality before the request and thisQuality its quality after the refresh; the two are
         * compared to decide whether the quality-change overlay appears.
         */
        int lastNum;
        int thisQuality;
        int lastQuality;
        /**
         * Plays the advance effect at once. After 3 seconds it redraws the panel from curItem,
         * plays the sound, and enables the button, the upgrade tab, the slot and every screen
         * button that the click handler disabled. If the quality changed, an EquitJinjieParticle
         * shows the new icon and name, and the shared power overlay is replaced in every case.
         */
        private void AdvanceAction() {

            GParticleSprite p = GData.getNewParticleSprite("UI_qianghua_jinjie");
            addActor(p);
            p.setPosition(260, 208);

            float delay = 3.0f;
            addAction(Actions.sequence(Actions.delay(delay), new Action() {
                @Override
                public boolean act(float time) {

                    updateUI(curItem);

                    GSound.playSound("jinjie");
                    btn.setTouchable(Touchable.enabled);
                    btnUpgrade.setTouchable(Touchable.enabled);
                    for (int i = 0; i < context.screen.getBtns().length; i++) {
                        context.screen.getBtns()[i].setTouchable(Touchable.enabled);
                    }
                    GUserData.getUserData().updateValue();
                    curGroup.setTouchable(Touchable.enabled);
                    thisQuality = curItem.getQuality();
                    if(thisQuality != lastQuality)
                    {
                        equitJinjieParticle = new EquitJinjieParticle(context, curItem.getIcon(), curItem.getName());
                    }

                    int cur = GUserData.getUserData().getPower();
                    if(jinjieParticle != null)
                    {
                        jinjieParticle.remove();
                        jinjieParticle = null;
                    }
                    jinjieParticle = new CharacterSelectGroup.JinjieParticle(cur, lastNum);
                    context.setEquipTip();
                    return true;
                }
            }));
        }

        /**进阶*/
        private void initBtn() {
            // lastNum is captured before the null check, so it holds the power at the moment of
            // the press. checkUpgrade's code 0 proceeds; every other code shows its message and
            // changes nothing. On code 0, each control that could change the selection stays
            // disabled until the request fails or AdvanceAction's delayed step enables it again.
            addActor(btn = new SimpleButton(atlas.findRegion("24"))
                    .setMode(1)
                    .setDownImage(atlas.findRegion("28"))
                    .create()
                    .addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            lastNum = GUserData.getUserData().getPower();
                            if (curItem == null) {
                                CommonUtils.toast("请选择要进阶的装备", Color.WHITE,1);
                                return;
                            }
                            switch (curItem.checkUpgrade()) {
                                case 0:
                                    // 根据返回值判断进阶是否可以
                                    lastQuality = curItem.getQuality();
                                    btn.setTouchable(Touchable.disabled);
                                    btnUpgrade.setTouchable(Touchable.disabled);
                                    curGroup.setTouchable(Touchable.disabled);

                                    for (int i = 0; i < context.screen.getBtns().length; i++) {
                                        context.screen.getBtns()[i].setTouchable(Touchable.disabled);
                                    }

                                    NetUtil.Request request = new NetUtil.Request();
                                    // The item's flag is sent with the ids of the equipment from
                                    // getUpgradeCostEquip. Nothing changes locally until a 200
                                    // response starts AdvanceAction.
                                    request.equipmentAdvance(curItem.getFlag(), CommonUtils.getEquipIds(curItem.getUpgradeCostEquip()));
                                    request.addListener(new NetUtil.RequestListener() {

                                        @Override
                                        public void failed(int error) {
                                            super.failed(error);
                                            btn.setTouchable(Touchable.enabled);
                                            btnUpgrade.setTouchable(Touchable.enabled);
                                            curGroup.setTouchable(Touchable.enabled);
                                            for (int i = 0; i < context.screen.getBtns().length; i++) {
                                                context.screen.getBtns()[i].setTouchable(Touchable.enabled);
                                            }
                                        }

                                        @Override
                                        public void response(int code) {
                                            if (code == 200) {
                                                AdvanceAction();
                                                addAction(Actions.delay(3.2f, Actions.run(new Runnable(){
                                                    @Override
                                                    public void run()
                                                    {
                                                    }}
                                                )));
                                            }
                                            super.response(code);
                                        }

                                    });
                                    break;
                                case 1:
                                    // 等级不够
                                    CommonUtils.toast("等级不足", Color.WHITE,1);
                                    break;
                                case 2:
                                    // 金币不足
                                    DialogManager.getInstance().CreateGoldNotEnough();
                                    break;
                                case 3:
                                    // 材料不足
                                    CommonUtils.toast("材料不足",Color.WHITE,1);

                                    break;
                                case 4:
                                    // 等级已满
                                    CommonUtils.toast("等级已满", Color.WHITE,1);
                                    break;
                            }
                            super.onClick(event);
                        }
                    }));
            btn.setPosition(158, 441);
        }
    }

    /**
     * Core version of UpgradeUI, with the same layout and flow. It casts to Core, previews with
     * getLevelUpCore, sends corementLevelup with core ids, and when the animation ends it updates
     * the UserDepotCore entity. No gold request follows its animation.
     */
    public static class CoreUpgradeUI extends ManageGroup
    {

        private TextureAtlas atlas;
        private AdvanceGroup context;
        private Array<Item> items = new Array<Item>();
        private Core curItem;
        private Core levelupCore;

        private Image uBg;
        private Label[] txts;
        private SimpleButton btn;
        //clip progress
        private GImage imgProgress;
        /**自动升级*/
        private Image imgAuto;
        private boolean auto;

        private GParticleSprite[] ps;

        private GParticleSprite updateps;
        private GParticleSprite updateps2;

        private ManageGroup curGroup = new ManageGroup();
        private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();

        public CoreUpgradeUI(AdvanceGroup context, TextureAtlas atlas) {
            super();
            this.atlas = atlas;
            this.context = context;
            initBg();
            initProgress();
            setCurGroup();
            setGroups();
            setTxt();
            initBtn();
            setParticles();
            updateGroups();
        }
        public SimpleButton getBtn() {
            return btn;
        }
        public ArrayList<ManageGroup> getGroups() {
            return groups;
        }
        public void setGroups(ArrayList<ManageGroup> groups) {
            this.groups = groups;
        }

        public ManageGroup getCurGroup() {
            return curGroup;
        }

        public void setCurGroup(ManageGroup curGroup) {
            this.curGroup = curGroup;
        }

        public void reset() {
            updateCurItem(curItem);
            updateItems(items);
        }

        public void delCurItem() {
            curItem = null;
            items = new Array<Item>();
        }

        public Item getCurItem() {
            return curItem;
        }

        private boolean isLeveling;

        /**
         * Casts to Core, so passing an Equip throws. Otherwise it matches the equipment version: a
         * full bar at max level and an empty bar for null.
         */
        public void updateCurItem(Item item) {
            Core e = (Core) item;

            this.curItem = e;
            if (e != null) {
                levelupCore = e.getLevelUpCore(items);
            }
            curGroup.clearChildren();
            float per = 1.0f;
            final Item equip = item;
            if (equip != null) {
                Icon icon = equip.getIconCopy('L');
                curGroup.addActor(icon);
                icon.setPosition(-1, 1);
            }
            updateTxt();
            if (curItem != null)
            {
                if(curItem.getLevelMax() != curItem.getLevel())
                {
                    per = curItem.getCurExp() / (float)GFormula.getExp(curItem.getLevel()+1);
                }
            }
            else
            {
                per = 0;
            }
            updatePorgress(per);
        }

        /**
         * Same ten-label layout as the equipment panel, with the preview taken from levelupCore
         * and the total experience from Core.getTotalExp.
         */
        private void updateTxt() {
            if(curItem != null)
            {
                txts[0].setText(curItem.getLevel()+"/"+curItem.getLevelMax());
                txts[2].setText(curItem.getPower()+"");
                txts[4].setText(curItem.getScorePer()+"%");
                txts[6].setText(curItem.getNextExp()+"");
                int less2LevelMax = curItem.get2LevelMaxExp();
                txts[7].setText(Math.max(less2LevelMax, 0)+"");
                txts[8].setText(Core.getTotalExp(items)+"");
                if(isLeveling == false)
                {
                    txts[9].setText(curItem.getLevelUpGold(items)+"");
                }
            }
            if(levelupCore != null)
            {
                if(isLeveling == false)
                {
                    txts[1].setText(levelupCore.getLevel()+"/"+levelupCore.getLevelMax());
                    txts[3].setText(levelupCore.getPower()+"");
                    txts[5].setText(levelupCore.getScorePer()+"%");
                }
            }
        }

        public Array<Item> getItems() {
            return items;
        }

        /**
         * Same six-slot display as the equipment panel, with the preview recomputed through
         * getLevelUpCore.
         */
        public void updateItems(Array<Item> items) {
            this.items = items;
            if(curItem != null && items != null)
            {
                levelupCore = curItem.getLevelUpCore(items);
            }
            for (int i = 0; i < 6; i++) {
                ManageGroup mg = groups.get(i);
                mg.clearChildren();
                if(items != null)
                {
                    if (i < items.size && items.get(i) != null) {
                        Item item = items.get(i);
                        final Icon icon = item.getIconCopy('M');
                        mg.addActor(icon);
                        icon.setPosition(4, 4);
                    }
                }
            }

            updateTxt();
            updateGroups();
        }

        private void setParticles() {
            String[] lines = new String[] {"ui_itemlevelup_line" + "1",
                    "ui_itemlevelup_line" + "2", "ui_itemlevelup_line" + "3",
                    "ui_itemlevelup_line" + "1" + "R",
                    "ui_itemlevelup_line" + "2" + "R",
                    "ui_itemlevelup_line" + "3" + "R"};
            ps = new GParticleSprite[6];
            for (int i = 0; i < 6; i++) {
                final GParticleSprite p = GData.getNewParticleSprite(lines[i]);
                p.getEffect().setFlip(false, true);
                ps[i] = p;
                addActor(p);
                p.setPosition(GMain.gameWidth() /2 + 1, 136);
            }
        }
        private void updateGroups()  {
            for (int i = 0; i < groups.size(); i++) {
                ManageGroup g = groups.get(i);
                if (g.getChildren().size == 0) {
                    ps[i].setVisible(false);
                } else {
                    ps[i].setVisible(true);
                }
            }
        }

        private void setUpdateParticles() {
            addActor(updateps = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p2"));
            updateps.setPosition(GMain.gameWidth() /2, 135);
            addActor(updateps2 = GData.getNewParticleSprite("UI_qianghua_jiaqiang_p3"));
            updateps2.setPosition(GMain.gameWidth() /2, 135);
            updateps2.setVisible(false);
        }

        private void stopParticles() {
            updateps.setVisible(false);
            updateps2.setVisible(true);
        }

        private void initProgress() {
            addActor(imgProgress=new GImage(atlas.findRegion("12")));
            imgProgress.setPosition(243, 362);
        }

        private void updatePorgress(float per) {
            imgProgress.setClip(0, 0, (int)(imgProgress.getWidth()*per), (int)imgProgress.getHeight());
        }


        //强化
        private void initBtn() {
            // Same checks and confirmation flow as the equipment panel's button, including the
            // sound played only when no dialog is shown.
            addActor(btn = new SimpleButton(atlas.findRegion("23")).setMode(1).setDownImage(atlas.findRegion("27")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    if (curItem == null) {
                        CommonUtils.toast("请选择要升级的装备", Color.WHITE, 1);
                        return;
                    }
                    if (items == null || items.size == 0) {
                        CommonUtils.toast("请选择升级材料", Color.WHITE, 1);
                        return;
                    }

                    if (hasQUALITY_PURPLE(items)) {
                        useDialog();
                    } else {
                        upgrade();
                        GSound.playSound("lvup");
                    }
                    super.onClick(event);
                }
            }));
            btn.setPosition(158, 441);
        }
        /**进行强化*/
        protected void upgrade() {

            // Same locking as the equipment version. The request uses corementLevelup with ids
            // from CommonUtils.getCoreIds.
            lastNum = GUserData.getUserData().getPower();
            btn.setTouchable(Touchable.disabled);
            btnAdvance.setTouchable(Touchable.disabled);
            curGroup.setTouchable(Touchable.disabled);
            NetUtil.Request request = new NetUtil.Request();
            request.corementLevelup(curItem.getFlag(), CommonUtils.getCoreIds(items));
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if (code == 200) {
                        btn.setTouchable(Touchable.enabled);
                        btnAdvance.setTouchable(Touchable.enabled);
                        curGroup.setTouchable(Touchable.enabled);
                        addAction(progressAction());
                        setUpdateParticles();
                    }
                    super.response(code);
                }

                @Override
                public void failed(int error) {
                    super.failed(error);
                    btn.setTouchable(Touchable.enabled);
                    btnAdvance.setTouchable(Touchable.enabled);
                    curGroup.setTouchable(Touchable.enabled);

                }
            });
        }

        private boolean hasQUALITY_PURPLE(Array<Item> items1) {
            for (int i = 0; i < items1.size; i++) {
                Item item = items1.get(i);
                if (item instanceof Equip){
                    if (((Equip) item).getQuality() == 3)
                        return true;
                }
            }
            return false;
        }

        private void useDialog() {
            final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
            dialog.setTxt("是否消耗紫色装备？");
            dialog.getBtnBuy().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    upgrade();
                    dialog.exitAction();
                }
            });
            dialog.getBtnCancle().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    dialog.exitAction();
                }

            });

        }
        /**进度*/
        private Action progressAction() {

            // Same frame-by-frame feed and skip-on-click behaviour as the equipment version, with
            // the remaining experience taken from Core.getTotalExp.
            isLeveling = true;

            final Actor mask = CommonUtils.createImgMask(0.0f);
            mask.setTouchable(Touchable.enabled);
            CommonUtils.fullScreen(mask);
            btnAdvance.setTouchable(Touchable.disabled);
            for (int i = 0; i < context.screen.getBtns().length; i++) {
                context.screen.getBtns()[i].setTouchable(Touchable.disabled);
            }

            mask.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
            mask.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    isLeveling = false;
                    stopParticles();
                    super.clicked(event, x, y);
                }
            });

            addActor(mask);
            totleExp = Core.getTotalExp(items);
            return new Action() {
                int iExp;
                int gold = curItem.getLevelUpGold(items);
                @Override
                public boolean act(float delta) {
                    iExp = curItem.getLevel() * 6;
                    // feed the remaining exp step by step until it runs out or leveling is skipped
                    if (totleExp > 0)
                    {
                        if(isLeveling == true)
                        {
                            iExp = totleExp - iExp < 0 ? totleExp : iExp;
                            totleExp = totleExp - iExp;
                            curItem.levelUp(iExp);
                            updateCurItem(curItem);
                            if(curItem.getLevel() == curItem.getLevelMax())
                            {
                                totleExp = 0;
                            }
                            return false;
                        }
                        else
                        {
                            curItem.levelUp(totleExp);

                        }

                    }

                    // Saves the core depot entity with the same static entity string the equipment
                    // panel uses, then the user data. The materials are removed from the bag
                    // before the array is cleared.
                    GEntityManager.update(UserDepotCore.class, userDepotEquipmentEntity);
                    GEntityManager.update(UserData.class, userDataEntity);
                    GUserData.getUserData().removeBagItems(items);
                    isLeveling = false;
                    mask.remove();
                    items.clear();
                    updateCurItem(curItem);
                    updateItems(items);

                    context.setEquipTip();
                    auto = false;
                    imgAuto.addAction(Actions.alpha(auto ? 1 : 0, 0.2f));
                    GUserData.getUserData().updateValue();
                    btnAdvance.setTouchable(Touchable.enabled);
                    for (int i = 0; i < context.screen.getBtns().length; i++) {
                        context.screen.getBtns()[i].setTouchable(Touchable.enabled);
                    }

                    if(isLeveling == false)
                    {
                        stopParticles();
                    }


                    // Only the power overlay is replaced here; unlike the equipment version, there
                    // is no gold request.
                    int cur = GUserData.getUserData().getPower();
                    if(jinjieParticle != null)
                    {
                        jinjieParticle.remove();
                        jinjieParticle = null;
                    }
                    jinjieParticle = new CharacterSelectGroup.JinjieParticle(cur, lastNum);
                    return true;
                }
            };

        }

        private int totleExp;
        int lastNum;

        private void hideTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(false);
            }
        }

        private void showTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(true);
            }
        }

        /**
         * Same layout as the equipment panel, except the setWidth(65) at the end of the loop
         * leaves labels 0–5 at 65 pixels instead of 56. Labels 6–9 are set to 90 afterwards.
         */
        private void setTxt() {
            Label txtLv = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1.0f);
            Label txtAtk = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1.0f);
            Label txtScorePer = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1.0f);
            Label txtLvAddExp = CommonUtils.getTextBitmap("获得经验：", Color.WHITE, 0.8f);
            addActor(txtLvAddExp);
            addActor(txtLv);
            addActor(txtAtk);
            addActor(txtScorePer);

            txtLv.setPosition(173, 225);
            txtAtk.setPosition(173, 250);
            txtScorePer.setPosition(137, 275);
            txtLvAddExp.setPosition(280, 364);


            Image levelup = new Image(atlas.findRegion("20"));
            Image atup = new Image(atlas.findRegion("20"));
            Image scorePerup = new Image(atlas.findRegion("20"));
            addActor(levelup);
            addActor(atup);
            addActor(scorePerup);
            levelup.setPosition(280, 224);
            atup.setPosition(280, 249);
            scorePerup.setPosition(280, 274);

            txts = new Label[10];
            for (int i = 0; i < txts.length; i++) {
                txts[i] = CommonUtils.getTextBitmap(" ", Color.WHITE, 1.0f);
                addActor(txts[i]);
                if (i < 6) {
                    txts[i].setWidth(56);
                    txts[i].setAlignment(Align.center);
                    txts[i].setColor(i%2 == 0 ? Color.WHITE : CommonUtils.getColor(1));
                    int x = i % 2 == 0 ? 221 : 300;
                    int y = i / 2 * 25 + 225;
                    txts[i].setPosition(x, y);
                }
                txts[i].setWidth(65);
            }

            txts[6].setFontScale(0.9f);
            txts[6].setWidth(90);
            txts[6].setPosition(145, 353);

            txts[7].setFontScale(0.9f);
            txts[7].setWidth(90);
            txts[7].setColor(CommonUtils.getColor(1));
            txts[7].setPosition(145, 353+21);

            txts[8].setFontScale(0.8f);
            txts[8].setWidth(90);
            txts[8].setPosition(280+70, 353+11);

            txts[9].setFontScale(0.9f);
            txts[9].setWidth(90);
            txts[9].setPosition(290, 413);

        }

        private void initBg() {
            addActor(uBg = new Image(atlas.findRegion("30")));
            setBounds(0, 0, uBg.getWidth(), uBg.getHeight());
            addActor(imgAuto = new Image(atlas.findRegion("6")));
            imgAuto.setPosition(139, 304);
            CommonUtils.setAlpha(imgAuto, 0.0f);
            imgAuto.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    auto = !auto;
                    imgAuto.addAction(Actions.alpha(auto?1.0f : 0.0f, 0.2f));
                    if (auto) {
                        autoSelect();
                        updateTxt();
                    }
                    super.clicked(event, x, y);
                }

            });
        }

        /**
         * Same automatic selection as the equipment panel, sized by the core's experience still
         * needed to reach max level.
         */
        private void autoSelect() {
            if (curItem == null) {
                CommonUtils.toast("请选择要升级的装备", Color.WHITE,2);
                return;
            }

            Array<Item> itemsTemp = GUserData.getUserData().autoSelectExpItem(curItem.get2LevelMaxExp());
            updateItems(itemsTemp);

        }

        private void setGroups() {
            for (int i = 0; i < 6; i++) {
                final ManageGroup g = new ManageGroup();
                addActor(g);
                groups.add(g);
                int x = i < 3 ? 27 : 370;
                int y = i % 3 * 103 + 37;
                g.setBounds(x, y, 84, 84);
                g.setTouchable(Touchable.enabled);
                g.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        WareHouseSelectsGroup group = new WareHouseSelectsGroup(context);
                        group.create();
                        group.setAction();
                        group.setCanSell(true);
                        group.checkItem(items);
                        super.clicked(event, x, y);
                    }
                });
            }
        }

        /**
         * Passes 1 to WareHouseSelectGroup, where the equipment upgrade panel passes 0.
         */
        private void setCurGroup() {
            curGroup.setBounds(186, 80, 110, 110);
            curGroup.setTouchable(Touchable.enabled);
            addActor(curGroup);
            curGroup.addListener(new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    WareHouseSelectGroup group = new WareHouseSelectGroup(context, 1);
                    group.create();
                    group.setAction();
                    super.touchDown(event, x, y, pointer, button);
                }
            });
        }
    }

    /**
     * Core version of AdvanceUI. It also keeps the selected core's flag, so after a successful
     * advance it can find the core again in the bag. It compares star counts instead of quality to
     * decide whether to show the overlay.
     */
    public static class  CoreAdvanceUI extends ManageGroup
    {

        private TextureAtlas atlas;

        private AdvanceGroup context;

        private ManageGroup curGroup;
        private ManageGroup tarGroup;
        private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();



        private Label[] txts;

        private Star curStar;
        private Star tarStar;

        public CoreAdvanceUI(AdvanceGroup context, TextureAtlas atlas) {
            super();
            this.atlas = atlas;
            this.context = context;
            initUI();
        }

        public void reset() {
            updateUI(curItem);
        }

        /**
         * Scans the whole bag and takes the entry whose getFlag equals the stored flag. If several
         * match, the last one wins; if none match, curItem stays as it was. Every bag entry is
         * cast to Item, and the match is cast to Core.
         */
        public void updateCurItem(){
            for (int i = 0; i < GUserData.getUserData().getBag().size; i++) {

                if(flag == ((Item) GUserData.getUserData().getBag().get(i)).getFlag())
                {
                    curItem = (Core) GUserData.getUserData().getBag().get(i);
                }
            }
        }


        public void delCurItem() {
            curItem = null;
            tarItem = null;
            tarGroup.removeActor(tarIcon);
            curGroup.removeActor(curIcon);
            for (int i = 0; i < 4; i++) {
                groups.get(i).clearChildren();
            }
        }


        private Core curItem;
        private Core tarItem;

        private Image ABg;
        private SimpleButton btn;
        private Core.CoreIcon curIcon;
        private Core.CoreIcon tarIcon;
        private void initUI() {
            addActor(ABg = new Image(atlas.findRegion("18")));
            setBounds(0, 0, ABg.getWidth(), ABg.getHeight());
            initItemUI();
            initMetraUI();
            initStar();
            initTxt();
            initBtn();

        }

        /**
         * Same as the equipment version, plus it records the item's flag for updateCurItem. A null
         * item returns before that, so flag keeps its previous value.
         */
        public void updateUI(Core item) {

            this.curItem = item;
            if(item == null)
            {
                return;
            }
            flag = item.getFlag();
            curGroup.clearChildren();
            curIcon = curItem.getIconCopy('L');
            curIcon.showLevel(false);
            curIcon.showStar(false);
            curGroup.addActor(curIcon);
            tarItem = curItem.getUpgradeCore();
            if (tarItem != null) {
                tarGroup.clearChildren();
                tarIcon = tarItem.getIconCopy('L');
                tarIcon.showLevel(false);
                tarIcon.showStar(false);
                tarIcon.setCanShowDetail();
                tarGroup.addActor(tarIcon);

                Array<Icon> icons = curItem.getUpgradeResourceIcon();
                for (int i = 0; i < 4; i++) {
                    groups.get(i).clearChildren();
                }
                for (int i = 0; i < icons.size; i++) {
                    ManageGroup g = groups.get(i);
                    g.clearChildren();
                    Icon cp = icons.get(i);
                    cp.setCanShowDetail();
                    if (cp.getColor().r != 1) {
                        cp.setShowNoenghCailiao(true);
                    }
                    g.addActor(cp);
                    cp.moveBy(2, 3);
                }
            }
            else
            {
                tarGroup.clearChildren();
                for (int i = 0; i < 4; i++) {
                    groups.get(i).clearChildren();
                }
            }


            initStar();

            updateTxt();
        }

        private void updateTxt() {
            txts[0].setText(curItem.getLevel()+"/"+curItem.getLevelMax());
            txts[1].setText(curItem.getPower()+"");
            txts[2].setText(curItem.getScorePer()+"%");
            if(tarItem != null)
            {
                txts[3].setText(tarItem.getLevel()+"/"+tarItem.getLevelMax());
                txts[4].setText(tarItem.getPower()+"");
                txts[5].setText(tarItem.getScorePer()+"%");
                txts[6].setText(curItem.getUpgradeGold()+"");
            }
        }

        private void initItemUI() {
            curGroup = new ManageGroup();
            curGroup.setBounds(69, 51, 110, 110);
            curGroup.setTouchable(Touchable.enabled);
            addActor(curGroup);
            curGroup.addListener(new ActorGestureListener()
            {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    // Passes 3 where the equipment advance panel passes 2, and calls setAction
                    // before create, the reverse of the upgrade panels' order.
                    WareHouseSelectGroup group = new WareHouseSelectGroup(context, 3);
                    group.setAction();
                    group.create();
                    group.setCheckPageId(0);
                }
            });
            tarGroup = new ManageGroup();
            tarGroup.setBounds(303, 52, 110, 110);
            addActor(tarGroup);
        }

        private void initMetraUI() {
            for (int i = 0; i < 4; i++) {
                final ManageGroup g = new ManageGroup();
                addActor(g);
                groups.add(g);
                int x = i * 100 + 46 + 2;
                int y = 313;
                if (i == 0) {
                    x += 1;
                }
                if (i == 1) {
                    x += 2;
                }
                if (i == 2) {
                    x += 3;
                }
                if (i == 3) {
                    x += 1;
                    y += 1;
                }
                g.setBounds(x, y, 84, 84);
            }
        }
        private void initStar() {
            if(curItem == null)
            {
                return;
            }
            if(curStar != null)
            {
                curStar.remove();
            }
            if(tarStar != null)
            {
                tarStar.remove();
            }
            curStar = CommonUtils.getStar(curItem);
            addActor(curStar);
            if(tarItem != null)
            {
                tarStar = CommonUtils.getStar(tarItem);
                addActor(tarStar);
                tarStar.setCenterPosition(360, 185);
            }
            curStar.setCenterPosition(125, 185);
        }

        private void hideTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(false);
            }
        }

        private void showTxt() {
            for (int i = 0; i < txts.length; i++) {
                txts[i].setVisible(true);
            }
        }

        private void initTxt() {
            Label txtLv = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1.0f);
            Label txtAtk = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1.0f);
            Label txtScorePer = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1.0f);

            Label txtLv2 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1.0f);
            Label txtAtk2 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1.0f);
            Label txtScorePer2 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1.0f);

            txtLv.setPosition(89, 220, Align.center);
            txtAtk.setPosition(89, 244, Align.center);
            txtScorePer.setPosition(89, 268, Align.center);
            txtLv2.setPosition(89+236, 220, Align.center);
            txtAtk2.setPosition(89+236, 244, Align.center);
            txtScorePer2.setPosition(89+236, 268, Align.center);

            addActor(txtLv);
            addActor(txtAtk);
            addActor(txtScorePer);
            addActor(txtLv2);
            addActor(txtAtk2);
            addActor(txtScorePer2);

            txts = new Label[7];
            for (int i = 0; i < txts.length-1; i++) {
                txts[i] = CommonUtils.getTextBitmap(" ", i > 2 ? CommonUtils.getColor(1) : Color.WHITE, 1.0f);
                txts[i].setAlignment(Align.top | Align.left);
                txts[i].setWidth(90);
                txts[i].setPosition(i < 3 ? 89+43 : 325+43, i % 3 * 24 + 220-6);
                addActor(txts[i]);
            }

            txts[6] = CommonUtils.getTextBitmap(" ",Color.WHITE,0.9f);
            txts[6].setAlignment(Align.top | Align.left);
            txts[6].setPosition(290, 413);
            txts[6].setWidth(90);
            addActor(txts[6]);

        }
        int lastNum;
        int thisQuality;
        int lastQuality;
        /**
         * After the same 3-second delay, the core is first looked up in the bag by flag and only
         * then redrawn, so the panel shows the bag's current entry. changeCores runs with the
         * user's core id before updateValue recomputes the totals, and the star count decides
         * whether a CoreJinjieParticle appears.
         */
        private void AdvanceAction() {

            GParticleSprite p = GData.getNewParticleSprite("UI_qianghua_jinjie");
            addActor(p);
            p.setPosition(260, 208);

            float delay = 3.0f;
            addAction(Actions.sequence(Actions.delay(delay), new Action() {
                @Override
                public boolean act(float time) {

                    updateCurItem();
                    updateUI(curItem);

                    GSound.playSound("jinjie");
                    btn.setTouchable(Touchable.enabled);
                    btnUpgrade.setTouchable(Touchable.enabled);
                    for (int i = 0; i < context.screen.getBtns().length; i++) {
                        context.screen.getBtns()[i].setTouchable(Touchable.enabled);
                    }
                    GUserData.getUserData().changeCores(GUserData.getUserData().getCoreID());
                    GUserData.getUserData().updateValue();
                    curGroup.setTouchable(Touchable.enabled);
                    thisQuality = curItem.getStar();
                    if(thisQuality != lastQuality)
                    {
                        coreJinjieParticle = new CoreJinjieParticle(context, curItem.getIcon(), curItem.getName());
                    }
                    int cur = GUserData.getUserData().getPower();

                    if(jinjieParticle != null)
                    {
                        jinjieParticle.remove();
                        jinjieParticle = null;
                    }
                    jinjieParticle = new CharacterSelectGroup.JinjieParticle(cur, lastNum);
                    context.setEquipTip();
                    return true;
                }
            }));
        }

        /**
         * The selected core's identity, written by updateUI and read by updateCurItem; it stays 0
         * until a core has been shown.
         */
        private int flag;
        /**进阶*/
        private void initBtn() {
            addActor(btn = new SimpleButton(atlas.findRegion("24"))
                    .setMode(1)
                    .setDownImage(atlas.findRegion("28"))
                    .create()
                    .addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            // Same flow as the equipment advance button. Here lastQuality stores
                            // the star count, and the request is coreequipmentAdvance with ids
                            // from getUpgradeCostEquip.
                            lastNum = GUserData.getUserData().getPower();
                            if (curItem == null) {
                                CommonUtils.toast("请选择要进阶的装备", Color.WHITE,1);
                                return;
                            }
                            switch (curItem.checkUpgrade()) {
                                case 0:
                                    // 根据返回值判断进阶是否可以
                                    lastQuality = curItem.getStar();
                                    btn.setTouchable(Touchable.disabled);
                                    btnUpgrade.setTouchable(Touchable.disabled);
                                    curGroup.setTouchable(Touchable.disabled);
                                    for (int i = 0; i < context.screen.getBtns().length; i++) {
                                        context.screen.getBtns()[i].setTouchable(Touchable.disabled);
                                    }

                                    NetUtil.Request request = new NetUtil.Request();
                                    request.coreequipmentAdvance(curItem.getFlag(), CommonUtils.getEquipIds(curItem.getUpgradeCostEquip()));
                                    request.addListener(new NetUtil.RequestListener() {


                                        @Override
                                        public void failed(int error) {
                                            super.failed(error);
                                            btn.setTouchable(Touchable.enabled);
                                            btnUpgrade.setTouchable(Touchable.enabled);
                                            curGroup.setTouchable(Touchable.enabled);
                                            for (int i = 0; i < context.screen.getBtns().length; i++) {
                                                context.screen.getBtns()[i].setTouchable(Touchable.enabled);
                                            }
                                        }

                                        @Override
                                        public void response(int code) {
                                            if (code == 200) {
                                                AdvanceAction();
                                                addAction(Actions.delay(3.2f, Actions.run(new Runnable(){
                                                @Override
                                                public void run()
                                                {

                                                }}
                                                )));
                                            }
                                            super.response(code);
                                        }

                                    });
                                    break;
                                case 1:
                                    // 等级不够
                                    CommonUtils.toast("等级不足", Color.WHITE,1);
                                    break;
                                case 2:
                                    // 金币不足
                                    DialogManager.getInstance().CreateGoldNotEnough();
                                    break;
                                case 3:
                                    // 材料不足
                                    CommonUtils.toast("材料不足",Color.WHITE,1);

                                    break;
                                case 4:
                                    // 等级已满
                                    CommonUtils.toast("等级已满", Color.WHITE,1);
                                    break;
                            }
                            super.onClick(event);
                        }
                    }));
            btn.setPosition(158, 441);
        }
    }

    /**
     * Full-screen overlay for a finished core advance. Its pieces go straight onto the stage's ui
     * layer, not into this group, in this order: the mask built with 0.6, the particle, the
     * background, the icon, the mask built with 0.0 that catches the dismiss click, and last the
     * name label. The label therefore draws above the click mask.
     */
    static class CoreJinjieParticle extends ManageGroup
    {
        int num;

        Actor maskActor1;
        Actor maskActor;
        Image bg;
        Core.CoreIcon upgradeimg3;
        GParticleSprite particle;
        Label nameLabel;

        CoreJinjieParticle(final AdvanceGroup context, final Core.CoreIcon icon, String name)
        {
            maskActor1 = CommonUtils.createImgMask(0.6f);
            GStage.addToLayer(GLayer.ui, maskActor1);

            maskActor = CommonUtils.createImgMask(0.0f);
            bg = new Image(context.ATLASAdvance.findRegion("1"));
            upgradeimg3 = icon;
            particle = GData.getNewParticleSprite("ui_jinjiechenggong");
            GStage.addToLayer(GLayer.ui, particle);
            GStage.addToLayer(GLayer.ui, bg);
            GStage.addToLayer(GLayer.ui, upgradeimg3);

            // The particle sits at half the game width and 380 minus the screen delta, the same
            // shift AdvanceGroup applies in initFrame. The icon is centered on bg before bg moves
            // a further 35 on y, while the label is centered after that move and then shifted 55.
            particle.setPosition(GMain.gameWidth() / 2, 380 - CommonUtils.getScreenDelta());
            CoordTools.center(bg);
            bg.moveBy(0, 5);
            CoordTools.centerTo(bg, upgradeimg3);
            upgradeimg3.moveBy(0, 0);
            GStage.addToLayer(GLayer.ui, maskActor);

            nameLabel = CommonUtils.getTextBitmap(name, Color.WHITE, 1);

            CommonUtils.setParticleState(bg, particle, 0, 55);
            bg.moveBy(0, 35);
            GStage.addToLayer(GLayer.ui, nameLabel);

            CoordTools.centerTo(bg, nameLabel);
            nameLabel.moveBy(0, 55);
            // Clicking the transparent mask calls remove(), which takes down every piece.
            maskActor.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);
                    remove();
                }
            });

        }

        /**
         * The pieces were added to the stage layer, not to this group, so each one is removed on
         * its own before the group's own removal runs.
         */
        @Override
        public boolean remove()
        {
            bg.remove();
            particle.remove();
            maskActor1.remove();
            maskActor.remove();
            nameLabel.remove();
            upgradeimg3.remove();
            return super.remove();
        }
    }

    /**
     * Same overlay as CoreJinjieParticle, for an equipment icon; the layering, positions and
     * click-to-dismiss are identical.
     */
    static class EquitJinjieParticle extends ManageGroup
    {
        int num;

        Actor maskActor1;
        Actor maskActor;
        Image bg;
        Equip.EquipIcon upgradeimg3;
        GParticleSprite particle;
        Label nameLabel;

        /**
         * Adds the mask built with 0.6 first, then the particle, background, icon, click mask and
         * name label, so the name stays on top and a click anywhere on the mask dismisses the
         * overlay.
         */
        EquitJinjieParticle(final AdvanceGroup context, final Equip.EquipIcon icon, String name)
        {
            maskActor1 = CommonUtils.createImgMask(0.6f);
            GStage.addToLayer(GLayer.ui, maskActor1);

            maskActor = CommonUtils.createImgMask(0.0f);
            bg = new Image(context.ATLASAdvance.findRegion("1"));
            upgradeimg3 = icon;
            particle = GData.getNewParticleSprite("ui_jinjiechenggong");
            GStage.addToLayer(GLayer.ui, particle);
            GStage.addToLayer(GLayer.ui, bg);
            GStage.addToLayer(GLayer.ui, upgradeimg3);

            particle.setPosition(GMain.gameWidth() / 2, 380 - CommonUtils.getScreenDelta());
            CoordTools.center(bg);
            bg.moveBy(0, 5);
            CoordTools.centerTo(bg, upgradeimg3);
            upgradeimg3.moveBy(0, 0);
            GStage.addToLayer(GLayer.ui, maskActor);

            nameLabel = CommonUtils.getTextBitmap(name, Color.WHITE, 1);

            CommonUtils.setParticleState(bg, particle, 0, 55);

            bg.moveBy(0, 35);
            GStage.addToLayer(GLayer.ui, nameLabel);

            CoordTools.centerTo(bg, nameLabel);
            nameLabel.moveBy(0, 55);
            maskActor.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);
                    remove();
                }
            });

        }

        /**
         * Takes each stage piece off the layer by itself, since none of them are children of this
         * group, then runs the group's own removal.
         */
        @Override
        public boolean remove()
        {
            bg.remove();
            particle.remove();
            maskActor1.remove();
            maskActor.remove();
            nameLabel.remove();
            upgradeimg3.remove();
            return super.remove();
        }
    }

}
