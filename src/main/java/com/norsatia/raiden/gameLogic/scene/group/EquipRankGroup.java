/*
 * Builds the boss-challenge screen for one equipment category: a three-page scroller of boss
 * animations with arrow buttons, a name and difficulty strip, a ticket counter, and a bottom panel
 * showing enemy power, gold cost, remaining tries, drop rate and drop icons. The category is the
 * static type and the page is the static pageId, and every boss-table lookup uses index
 * type*3+pageId, so each category owns three consecutive entries. Paging goes through the static
 * setPageId, which reaches the live screen through the static me and refreshes the shared
 * ChallengeRankData and the widgets. Pressing challenge runs getBtn's checks, then a confirm
 * dialog that sends a network attack request and, on HTTP 200, starts the battle scene.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzTip;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.BossRankInfo;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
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
import com.norsatia.raiden.gameLogic.scene.group.widget.ScrollWedget;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The screen and its nested panels keep part of their state in static fields (type, pageId, me,
 * bossGroup, orderRunnables), so only one instance is expected to be live at a time.
 */
public class EquipRankGroup extends UIFrameGroupImpl implements BtnClickListener {

    /**
     * Category codes stored in type; each one selects a block of three boss entries, e.g. PLANE
     * (1) uses entries 3, 4 and 5.
     */
    public static final int PLANE = 1;
    public static final int SWING = 2;
    public static final int WEAPON = 0;

    /**
     * Resets the page to 0 and publishes this instance through me before any init step runs, so
     * setPageId and SimpleDialog can find it. maxTime is the number of free challenges left today,
     * e.g. a free maximum of 3 with 1 used gives 2.
     */
    public EquipRankGroup(com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl screen, int type) {
        this.screen = screen;
        this.type=type;
        pageId=0;
        me=this;
        maxTime=GUserData.getUserData().getBossFreeLimitMax()-GUserData.getUserData().getBossFreeLimit();
    }

    public UIFrameImpl getScreen() {
        return screen;
    }

    public void setScreen(UIFrameImpl screen) {
        this.screen = screen;
    }

    private UIFrameImpl screen;
    /**
     * Static, so the static setPageId and the index math in nested classes all read the same
     * category.
     */
    public static int type;
    public static int getType() {
        return type;
    }

    public static void setType(int type) {
        EquipRankGroup.type = type;
    }

    /**
     * Current page, 0 to 2, added to type*3 to pick the boss entry.
     */
    public static int pageId;
    /**
     * Copy of pageId taken by initRank when a battle starts.
     */
    public static int pageId_bak;
    /**
     * Live instance used by static code; the return button clears it, which makes setPageId do
     * nothing afterwards.
     */
    public static EquipRankGroup me;
    /**
     * Static so that setPageId and the arrow handler can reach the scroller.
     */
    public static ScrollWedget bossGroup;

    public static ScrollWedget getBossGroup() {
        return bossGroup;
    }

    public static void setBossGroup(ScrollWedget bossGroup) {
        EquipRankGroup.bossGroup = bossGroup;
    }

    private TextureAtlas atlasUI;
    private TextureAtlas atlasBG;
    private Image imgBg1;
    private Image imgBg2;
    private Image imgBg3;

    private Image imgTicketBg;
    public GNumSprite leftTime;

    private GNumSprite numTic;
    private Image imgRefreshTxt;
    private SimpleButton btnReturn;
    private Image btnLeft; // 左按钮
    private Image btnRight; // 右按钮

    /**
     * Owned by the outer class but filled and re-parented by ChallengeInfo.setDropTable on every
     * page change.
     */
    private Table dropTable=new Table();

    private BossBrief bossBreif;
    private ChallengeInfo info;
    private ArrayList<ChallengeRankData> datas;

    //剩余次数
    private int maxTime=0;

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    @Override
    public void initData() {
        super.initData();
        // A single ChallengeRankData is built and handed to both ChallengeInfo and BossBrief, so
        // setDifficult in setPageId changes what both panels see.
        datas = new ArrayList<ChallengeRankData>();
        // Open state is 0 if entry type*3+1 has been passed and 2 otherwise; both values map to an
        // image in stateRes. The drop argument of 10 is stored as is, while the maxTime argument
        // gets 20 when free plus diamond uses today reach 5 (e.g. 3+2) and 10 otherwise.
        ChallengeRankData data = new ChallengeRankData(getType(), BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getId(), getPageId(), GUserData.getUserData().isPassBossRank(type*3+1)?0:2, 10, BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getFighting(),
                BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getGold(), ChallengeRankData.costTickt,
                BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getChallengeLimit()-GUserData.getUserData().bossInfoMapDayCount(type*3+1),
                (GUserData.getUserData().getBossFreeLimit()+GUserData.getUserData().getBossDiamondLimit())>=5?20:10,
                BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getItems());
        datas.add(data);
    }

    @Override
    public void initRes() {
        super.initRes();
        atlasUI = getTextureAtlas("ui/bossrank.pack");
        // Registers the atlas so it is released when the screen ends; the same is done for the
        // background atlas below.
        DisposeTools.addATLASToDisposeWhileEnd("ui/bossrank.pack");
        atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
    }

    @Override
    public void initBackground() {
        super.initBackground();
        imgBg1 = new Image(atlasUI.findRegion("27"));
        imgBg2 = new Image(atlasUI.findRegion("28"));
        imgBg3 = new Image(atlasUI.findRegion("29"));

        // Three decorative layers offset by different amounts; the two further back are also
        // scaled down to 0.8 and 0.6.
        imgBg1.moveBy(0, 350);
        imgBg2.moveBy(50, 200);
        imgBg3.moveBy(300, 180);

        imgBg2.setScale(0.8f);
        imgBg3.setScale(0.6f);

        addActor(imgBg1);
        addActor(imgBg2);
        addActor(imgBg3);
    }

    @Override
    public void initFrame() {
        // initBoss must run first because initBottom positions the arrow buttons relative to
        // bossGroup.
        super.initFrame();
        initBoss();
        initBottom();
        initTop();
    }

    private void initBottom() {
        // Bottom panel showing the current page's data; it also creates leftTime, which setPageId
        // later updates.
        addActor(info = new ChallengeInfo(atlasUI, datas.get(0)));
        info.setX(3);
        System.err.println("raiden CommonUtils.getScreenDelta():"+ CommonUtils.getScreenDelta());
        float f= Gdx.graphics.getHeight();
        // Tall screens get a bottom margin proportional to height, e.g. 1920 pixels gives 320 plus
        // the screen delta; shorter screens use a fixed 110 plus the delta.
        if(f>1500)
            CoordTools.MarginScreenBottom(info, f/6f+ CommonUtils.getScreenDelta());
        else
            CoordTools.MarginScreenBottom(info,110+ CommonUtils.getScreenDelta());
        addActor(btnReturn = new SimpleButton(atlasUI.findRegion("35")).setListener(new BtnClickListener() {

            @Override
            public void onUp(InputEvent event) {

            }
            @Override
            public void onDown(InputEvent event) {

            }
            @Override
            public void onClick(InputEvent event) {
                // Clearing me first makes any later static setPageId call return at once instead
                // of touching widgets from the screen being left.
                me=null;
                screen.setUI(MainUI.BOSSRANK);
            }
        }).create());

        CoordTools.MarginScreenRight(btnReturn, 2);

        // Puts the info panel just above the return button (17 pixels of overlap).
        CoordTools.MarginBottomTo(info, btnReturn, -17);

        // The arrows use this class's onClick, which tells them apart by event target.
        btnLeft = new SimpleButton(atlasUI.findRegion("98")).create().addListener(this);
        btnRight = new SimpleButton(atlasUI.findRegion("97")).create().addListener(this);

        addActor(btnLeft);
        addActor(btnRight);

        // Both arrows start at the scroller's center, raised by 20, and are then pushed 205 pixels
        // to either side.
        CoordTools.centerOffestTo(bossGroup, btnLeft, 0, 20);
        CoordTools.centerOffestTo(bossGroup, btnRight, 0, 20);

        btnLeft.moveBy(-205,0);
        btnRight.moveBy(205,0);
    }

    private void initBoss() {
        // A 484x380 scroller with one page per boss of the current category.
        addActor(bossGroup = new ScrollWedget(484,380));
        bossGroup.setPosition(0, 200);

        ScrollWedget.ScrollPage page1 = new ScrollWedget.ScrollPage();
        ScrollWedget.ScrollPage page2 = new ScrollWedget.ScrollPage();
        ScrollWedget.ScrollPage page3 = new ScrollWedget.ScrollPage();

        bossGroup.addPage(page1);
        bossGroup.addPage(page2);
        bossGroup.addPage(page3);

        // The three animation names come from the category's three consecutive entries; since the
        // constructor set pageId to 0, these are entries type*3, +1 and +2.
        String animation =BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getAnim();
        String animation2=BossrankInfo.getBossrankInfo().get(type*3+getPageId()+1).getAnim();
        String animation3=BossrankInfo.getBossrankInfo().get(type*3+getPageId()+2).getAnim();



        // Each animation has its binary data and particles loaded and then its particles
        // initialised, in that order.
        GData.loadAnimationBin(animation);
        GData.loadAnimationParticles(animation);
        GData.initAnimationParticles(animation);

        GData.loadAnimationBin(animation2);
        GData.loadAnimationParticles(animation2);
        GData.initAnimationParticles(animation2);

        GData.loadAnimationBin(animation3);
        GData.loadAnimationParticles(animation3);
        GData.initAnimationParticles(animation3);

        // Called after all three animations are queued and before any GSimpleAnimation is built,
        // so their assets are loaded when the actors are created.
        GAssetsManager.finishLoading();

        Actor bossAnim1 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getAnim(), "stand1");
        Actor bossAnim2 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type*3+getPageId()+1).getAnim(), "stand1");
        Actor bossAnim3 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type*3+getPageId()+2).getAnim(), "stand1");

        // Every boss is placed at the center of its page, 30 pixels lower; page1's size is used
        // for all three, as all pages share the scroller's size.
        bossAnim1.setPosition(page1.getWidth() / 2, page1.getHeight() / 2-30);
        bossAnim2.setPosition(page1.getWidth() / 2, page1.getHeight() / 2-30);
        bossAnim3.setPosition(page1.getWidth() / 2, page1.getHeight() / 2-30);

        page1.addActor(bossAnim1);
        page2.addActor(bossAnim2);
        page3.addActor(bossAnim3);

        // Page 0 matches the pageId the constructor set.
        bossGroup.setDefaultPage(0);
    }

    private void initTop() {
        addActor(imgTicketBg = new Image(atlasUI.findRegion("16")));
        // Shows the free-ticket count as text such as "x2", using "x" as a glyph in the number
        // atlas.
        addActor(numTic = new GNumSprite(atlasUI.findRegion("18"), "x" + getMaxTime(), "x", -2, 0));
        addActor(imgRefreshTxt = new Image(atlasUI.findRegion("36")));
        CoordTools.MarginScreenRight(imgTicketBg, 2);
        imgTicketBg.setY(196);
        // Places the count 51 pixels right and 15 pixels up inside the ticket background.
        CoordTools.locateTo(imgTicketBg, numTic, 51, 15);

        CoordTools.MarginScreenRight(imgRefreshTxt, 2);
        CoordTools.MarginBottomTo(imgTicketBg, imgRefreshTxt, -1);
        // Name and difficulty strip; it reads the same shared data object as the bottom panel.
        addActor(bossBreif = new BossBrief(atlasUI, datas.get(0)));
        bossBreif.setPosition(20, 140);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void initButton() {
        super.initButton();
    }

    @Override
    public void initParticles() {
        super.initParticles();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initAction() {
        super.initAction();

        // Arrows start transparent and 15 pixels inward, then after 0.5 seconds fade in over 0.125
        // seconds while sliding back to the spots initBottom gave them.
        CommonUtils.setAlpha(btnLeft, 0);
        CommonUtils.setAlpha(btnRight, 0);

        btnLeft.moveBy(15, 0);
        btnRight.moveBy(-15, 0);

        ParallelAction pa1 = Actions.parallel(Actions.alpha(1, .125f), Actions.moveBy(-15, 0, .125f));
        ParallelAction pa2 = Actions.parallel(Actions.alpha(1, .125f), Actions.moveBy(15, 0, .125f));
        btnLeft.addAction(Actions.sequence(Actions.delay(.5f), pa1));
        btnRight.addAction(Actions.sequence(Actions.delay(.5f), pa2));
    }

    @Override
    public void initConfig() {
        super.initConfig();
        // 重置UI
        screen.reset();
        screen.getMessageBtn().setVisible(false);
        screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
        screen.getImgBottom().setVisible(false);
        screen.getpShop().setVisible(false);
        screen.getShopBtn().setVisible(false);
        screen.getOptionBtn().setVisible(true);
        screen.getMessageBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        if (!GMain.crossInterface.isNosdk()) {
            screen.getVipBtn().setVisible(true);
            UIFrameImpl.getVipTip().setVisible(true);
        }
        screen.getEquipTip().setVisible(true);
        screen.getRankingBtn().setVisible(false);
    }

    @Override
    public void initTeach() {

    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    /**
     * Press and release hooks for the challenge button: ChallengeInfo registers the press handler
     * at index 0 and the release handler at index 1.
     */
    private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

    public static Array<Runnable> getOrderRunnables() {
        return orderRunnables;
    }

    /**
     * Always returns true; callers rely on add order to decide which index a runnable gets.
     */
    public static boolean addOrderScuess(Runnable runnable) {
        orderRunnables.add(runnable);
        return true;
    }

    public static void clearOrderRunnable() {
        orderRunnables.clear();
    }

    @Override
    public void onClick(InputEvent event) {

        Actor target = event.getTarget();

        // Left arrow moves to the previous page, wrapping from 0 to 2; right arrow moves to the
        // next, wrapping from 2 to 0. Both are ignored while the scroller reports it cannot move,
        // so a page turn is not stacked on one in progress.
        if (target.equals(btnLeft)) {
            if(bossGroup.isCanMove()) {
                pageId--;
                if (pageId < 0) pageId = 2;
                // setPageId refreshes all panels for the new page before the scroller is told to
                // show it.
                setPageId(pageId);
                bossGroup.setCurPage(getPageId());
            }
        }
        if (target.equals(btnRight)) {
            if(bossGroup.isCanMove()) {
            pageId++;
            if (pageId > 2) pageId = 0;
            setPageId(pageId);
            bossGroup.setCurPage(getPageId());
            }
        }
    }

    @Override
    public void whenRemove() {

    }


    /**
     * Boss record read from a binary stream into the static list bossInfo.
     */
    public static class BossInfo {

        public static ArrayList<BossInfo> bossInfo = new ArrayList<BossInfo>();

        int id;
        String anim;
        String name;

        public int getId() {
            return id;
        }
        public void setId(int id) {this.id = id;}
        public String getAnim() {
            return anim;
        }
        public void setAnim(String anim) {
            this.anim = anim;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stream layout: a short count, then per boss a byte id, a short length followed by that
         * many UTF-8 bytes for the animation name, and the same for the display name. On
         * IOException the trace is printed and bosses read before the error stay in the list.
         */
        public static void loadDb(DataInputStream dis) {
            try {
                byte[] cache;

                short bossCount = dis.readShort();
                for (int i = 0; i < bossCount; i++) {

                    BossInfo g = new BossInfo();
                    g.setId(dis.readByte());
                    cache=new byte[dis.readShort()];
                    dis.readFully(cache);
                    g.setAnim(new String(cache,"UTF-8"));
                    cache=new byte[dis.readShort()];
                    dis.readFully(cache);
                    g.setName(new String(cache,"UTF-8"));

                    bossInfo.add(g);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-entry boss-challenge data; getBossrankInfo is indexed by type*3+page throughout this
     * screen.
     */
    public static class BossrankInfo {

        public static ArrayList<BossrankInfo> bossrankInfo = new ArrayList<BossrankInfo>();

        int id;
        String anim;
        String name;
        int fighting;
        int gold;

        int challengeLimit;
        /**
         * Campaign stage the player must get past before this boss can be challenged; getBtn
         * requires getMaxRank to be greater than it.
         */
        int openrank;

        public int getOpenrank() {
            return openrank;
        }

        public void setOpenrank(int openrank) {
            this.openrank = openrank;
        }

        public int getChallengeLimit() {
            return challengeLimit;
        }

        public void setChallengeLimit(int challengeLimit) {
            this.challengeLimit = challengeLimit;
        }

        Array<Integer> items;

        public Array<Integer> getItems() {
            return items;
        }
        public void setItems(Array<Integer> items) {
            this.items = items;
        }

        public int getGold() {
            return gold;
        }
        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getFighting() {
            return fighting;
        }

        public void setFighting(int fighting) {
            this.fighting = fighting;
        }

        public static ArrayList<BossrankInfo> getBossrankInfo() {
            return bossrankInfo;
        }
        public int getId() {
            return id;
        }
        public void setId(int id) {this.id = id;}
        public String getAnim() {
            return anim;
        }
        public void setAnim(String anim) {
            this.anim = anim;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }

        /**
         * Builds one entry per element of BossRankInfo.getDatas(), keeping the same index order.
         * It appends without clearing, so calling it twice duplicates every entry.
         */
        public static void bossRankLoadDb() {
            for (int i = 0; i < BossRankInfo.getDatas().length; i++) {
                BossRankInfo bri= new BossRankInfo(i);
                BossrankInfo g = new BossrankInfo();
                g.setId(bri.getBossId());
                g.setAnim(BossRankInfo.getBossAnimation(i));
                g.setName(bri.getName());
                g.setFighting(BossRankInfo.getEnemyPower(i));
                g.setGold(bri.getGold(i));
                g.setItems(bri.getDrops());
                g.setChallengeLimit(bri.getChallengeLimit());
                g.setOpenrank(bri.getOpenRank());
                bossrankInfo.add(g);
            }
        }
    }

    /**
     * Strip showing the boss name, a difficulty badge and, unless openState is 1, a state badge.
     */
    class BossBrief extends ManageGroup {
        private TextureAtlas atlas;
        private ChallengeRankData data;

        private Image imgBossNameBg;

        private Label bossName;
        private Image difficulty;
        private Image endTxt;

        public BossBrief(TextureAtlas atlas, ChallengeRankData data) {
            this.atlas = atlas;
            this.data = data;

            updateUI();
        }

        private void updateUI() {
            // Removes old children so a rebuild does not stack actors.
            clear();

            addActor(imgBossNameBg = new Image(atlasUI.findRegion("15")));
            setBounds(0,0,imgBossNameBg.getWidth(),imgBossNameBg.getHeight());
            // Name width is fixed to 100 and the label is then centered vertically on the
            // background.
            addActor(bossName = CommonUtils.getTextBitmap(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getName(), Color.WHITE, 1));
            bossName.setWidth(100);
            CoordTools.locateTo(imgBossNameBg, bossName, 35, -5);
            CoordTools.verticalCenterTo(imgBossNameBg, bossName);

            // The difficulty badge comes from difRes indexed by the data's difficulty, which
            // setPageId sets to the page number.
            addActor(difficulty = new Image(atlas.findRegion(difRes[data.getDifficult()])));
            CoordTools.locateTo(imgBossNameBg, difficulty, 140, 0);
            CoordTools.verticalCenterTo(imgBossNameBg, difficulty);

            // stateRes[1] has no image, so open state 1 gets no state badge.
            if (data.getOpenState() != 1) {
                addActor(endTxt = new Image(atlas.findRegion(stateRes[data.getOpenState()])));
                CoordTools.MarginInnerRightTo(imgBossNameBg, endTxt, 10);
                CoordTools.verticalCenterTo(imgBossNameBg, endTxt);
            }
        }
    }

    /**
     * Bottom panel holding the challenge button, the power, gold and remaining-tries numbers, the
     * drop-rate text and the drop icons.
     */
    class ChallengeInfo extends ManageGroup {
        private TextureAtlas atlas;
        private ChallengeRankData data;

        private Image imgBg;
        private GNumSprite enemyFighting;//战斗力
        private GNumSprite costGold;
        private Label dropsPercentage;
        private SimpleButton btn;
        /**
         * Blue-quality drop chance in percent: 20 once free plus diamond uses today reach 5,
         * otherwise 10.
         */
        private int dropPercentNum=10;


        public ChallengeRankData getData() {
            return data;
        }

        public ChallengeInfo(TextureAtlas atlas, ChallengeRankData data) {
            this.atlas = atlas;
            this.data = data;
            updateUI();
        }

        public int getDropPercentNum() {
            return dropPercentNum;
        }

        public void setDropPercentNum(int dropPercentNum) {
            this.dropPercentNum = dropPercentNum;
        }

        private void updateUI() {
            addActor(imgBg = new Image(atlas.findRegion("21")));
            CommonUtils.fill(this, imgBg);

            enemyFighting = new GNumSprite(atlas.findRegion("19"), data.getEnemyFighting(), -2);
            // Yellow when the player's power is strictly greater than the boss's, red when it is
            // equal or lower.
            enemyFighting.setColor((GUserData.getUserData().getPower() > enemyFighting.getNum())? Color.YELLOW : Color.RED);

            costGold = new GNumSprite(atlas.findRegion("19"), data.getCostGold(), -2);
            // Assigns the outer class's leftTime, so setPageId updates this number through
            // getLeftTime.
            leftTime = new GNumSprite(atlas.findRegion("19"), data.getLeftTime(), -2);

            setDropPercentNum((GUserData.getUserData().getBossFreeLimit()+GUserData.getUserData().getBossDiamondLimit())>=5?20:10);

            addActor(enemyFighting);
            addActor(costGold);
            addActor(leftTime);

            enemyFighting.setPosition(126, 29);
            costGold.setPosition(305, 29);
            leftTime.setPosition(428, 29);

            // Mode 1 button with a separate pressed image; press and release run orderRunnables 0
            // and 1 to nudge the cost icons, and a click runs getBtn.
            addActor(btn = new SimpleButton(atlas.findRegion("22"))
                            .setMode(1)
                            .setDownImage(atlas.findRegion("23"))
                            .setListener(new BtnClickListener() {

                                @Override
                                public void onUp(InputEvent event) {
                                    getOrderRunnables().get(1).run();
                                }
                                @Override
                                public void onDown(InputEvent event) {
                                    getOrderRunnables().get(0).run();
                                }
                                @Override
                                public void onClick(InputEvent event) {
                                    getBtn();
                                }
                            }).create(155, 143));
            // Free-ticket icon, visible only while free tries remain.
            final Image image = new Image(atlasUI.findRegion("37"));
            image.setScale(.8f);
            image.setPosition(240, 163);
            image.setTouchable(Touchable.disabled);
            addActor(image);
            if(maxTime<= 0) image.setVisible(false);
            // The ▲ marker replaces the ticket icon once no free tries remain.
            final Label zuan = CommonUtils.getTextBitmap("▲", Color.WHITE, .8f);
            zuan.setPosition(236, 163);
            addActor(zuan);
            zuan.setTouchable(Touchable.disabled);
            if(maxTime>0) zuan.setVisible(false);
            final Image cash = new Image(atlasUI.findRegion("38"));
            cash.setPosition(262, 165);
            addActor(cash);
            cash.setTouchable(Touchable.disabled);
            // Cost shown on the button: 1 while a free try remains, otherwise the diamond price
            // from diamondNum.
            final GNumSprite cardNum = new GNumSprite(atlasUI.findRegion("39"), maxTime>0?1:diamondNum(), -2);
            cardNum.setPosition(277, 162);
            addActor(cardNum);
            cardNum.setTouchable(Touchable.disabled);

            // Clearing first guarantees that indices 0 and 1 point at this panel's icons even if
            // the list was filled before.
            clearOrderRunnable();
            // Index 0, run on press: lifts the four overlay pieces by 5 pixels.
            addOrderScuess(new Runnable() {
                @Override
                public void run() {
                    image.moveBy(0, 5);
                    cash.moveBy(0, 5);
                    cardNum.moveBy(0, 5);
                    zuan.moveBy(0,5);
                }
            });

            // Index 1, run on release: moves the same pieces back down by 5 pixels.
            addOrderScuess(new Runnable() {
                @Override
                public void run() {
                    image.moveBy(0, -5);
                    cash.moveBy(0, -5);
                    cardNum.moveBy(0, -5);
                    zuan.moveBy(0,-5);
                }
            });

            dropsPercentage = CommonUtils.getTextBitmap("当前蓝色品质装备掉落概率为"+dropPercentNum+"%。", Color.WHITE, .85f);
            dropsPercentage.setPosition(120, 55);
            addActor(dropsPercentage);
            setDropTable();
        }

        private void setDropTable(){
            // The table is rebuilt from the current page's item ids, so a page change does not
            // leave old icons behind.
            EquipRankGroup.this.dropTable.clear();
            EquipRankGroup.this.dropTable.row();
            for(int i=0;i<BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getItems().size;i++)
            {
                // Each item id becomes an equipment icon in its 's' form, which can show details
                // on tap and hides its level.
                Equip.EquipIcon ic=new Equip(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getItems().get(i)).getIconCopy('s');
                ic.setCanShowDetail();
                ic.showLevel(false);
                EquipRankGroup.this.dropTable.add(ic);
            }

            // A padding of -28 on each cell pulls the icons closer together than their natural
            // size.
            for(Cell<?> c : EquipRankGroup.this.dropTable.getCells()){  //处理间隔
                c.pad(-28f);
            }
            // Packing and laying out first gives the table its final size before it is placed 50
            // right and 48 up from the drop-rate label.
            EquipRankGroup.this.dropTable.pack();
            EquipRankGroup.this.dropTable.layout();
            CoordTools.locateTo(dropsPercentage, EquipRankGroup.this.dropTable, 50, 48);
            // scene2d removes an actor from its previous parent when it is added, so repeated
            // calls keep a single copy of the table.
            addActor(EquipRankGroup.this.dropTable);
        }

        /**
         * Recolors with the same rule as the constructor so the color tracks the new value.
         */
        public void setEnemyFighting(int ef){
            enemyFighting.setNum(ef);
            enemyFighting.setColor((GUserData.getUserData().getPower() > enemyFighting.getNum())? Color.YELLOW : Color.RED);
        }

        public void setCostGold(int cg){
            costGold.setNum(cg);
        }
    }

    /**
     * Values for one challenge: setPageId updates difficulty in place while the other panels are
     * set directly.
     */
    class ChallengeRankData {
        //挑战票
        public static final int costTickt = 1;

        private int type;
        private int bossId;
        private int difficult;
        private int openState;
        private int dropProbability;
        private int enemyFighting;
        private int costGold;
        private int leftTime;
        private Array<Integer> item;

        public int getOpenState() {
            return openState;
        }

        /**
         * Only some of the arguments are stored; costTicket and maxTime have no matching field.
         */
        public ChallengeRankData(int type, int bossId, int difficult, int openState,
                                 int dropProbability, int enemyFighting, int costGold, int costTicket, int leftTime,int maxTime, Array<Integer> item) {
            this.type = type;
            this.bossId = bossId;
            this.difficult = difficult;
            this.openState = openState;
            this.dropProbability = dropProbability;
            this.enemyFighting = enemyFighting;
            this.costGold = costGold;
            this.leftTime = leftTime;
            this.item = item;
        }

        public void setOpenState(int openState) {
            this.openState = openState;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBossId() {
            return bossId;
        }

        public void setBossId(int bossId) {
            this.bossId = bossId;
        }

        public int getDifficult() {
            return difficult;
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public int getDropProbability() {
            return dropProbability;
        }

        public void setDropProbability(int dropProbability) {
            this.dropProbability = dropProbability;
        }

        public int getEnemyFighting() {
            return enemyFighting;
        }

        public void setEnemyFighting(int enemyFighting) {
            this.enemyFighting = enemyFighting;
        }

        public int getCostGold() {
            return costGold;
        }

        public void setCostGold(int costGold) {
            this.costGold = costGold;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public Array<Integer> getItem() {
            return item;
        }

        public void setItem(Array<Integer> item) {
            this.item = item;
        }
    }

    /**
     * difRes is indexed by difficulty 0 to 2; stateRes by open state 0 to 3, where index 1 means
     * no badge.
     */
    private static final String[] difRes = {"11", "12", "13"},//困难模式资源
            stateRes = {"10", null, "09", "34"};//状态资源

    int fightSound=0;
    boolean ispass=false;

    /**
     * Checks run in this order and stop at the first failure: stage requirement not yet cleared,
     * then no free or diamond tries left, then player power below the boss's. If all pass, a
     * free-ticket dialog opens when free tries remain, otherwise a diamond dialog.
     */
    public void getBtn() {
        // Equal counts as not unlocked, e.g. an openrank of 10 needs getMaxRank of at least 11.
        if(GUserData.getUserData().getMaxRank()<=(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getOpenrank())){
            kbzTip tip=new kbzTip("完成闯关模式"+BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getOpenrank()+"关后开启");
            GStage.addToLayer(GLayer.top, tip);
            return;
        }
        // Total tries left is free tries plus unused diamond tries, e.g. 0 free with a diamond
        // maximum of 3 and 3 used gives 0 and shows the toast.
        if(getMaxTime()+(GUserData.getUserData().getBossDiamondLimitMax()-GUserData.getUserData().getBossDiamondLimit())<=0){
            CommonUtils.toast("今日挑战次数已经使用完，明天再来吧~", Color.WHITE, 1);
            return;
        }
        if(GUserData.getUserData().getPower()<BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getFighting()){
            // Too weak: shows a dialog that still lets the player continue or go to upgrades.
            GStage.addToLayer(GLayer.top, new Qianghua());
            return;
        }
        if(maxTime>0){
            CreateIsFight(0);
        }
        else
            CreateIsFight(1);

    }

    public void initRank() {
        // fightSound goes 0, 1, 0, 1 across calls because it is reset to 0 after reaching 2.
        fightSound++;
        if (fightSound > 1)
            fightSound=0;
        GSound.initMusic(GSound.MUSIC_FIGHT1);
        GSound.playMusic();
        EquipRankGroup.getMe();

        // Boss ids sent to the game are the table index plus one, e.g. type 1 page 2 gives 6.
        GPlayData.setCurBossRankId(type*3+getPageId()+1);
        GPlayData.initBossRankMode();
        // Switches to the battle scene after the boss mode is set up, then keeps the page in
        // pageId_bak.
        screen.setScreen(new GMainScene());
        pageId_bak=pageId;
    }


    /**
     * Warning dialog shown when player power is below the boss's power: cancel, continue anyway,
     * or go to the upgrade screen.
     */
    class Qianghua extends ManageGroup{
        private Actor mask;
        private UI ui;

        /**
         * Fades the mask and collapses the panel vertically, then removes the dialog after 0.3
         * seconds so both animations can finish.
         */
        protected void exitAction() {
            mask.addAction(Actions.alpha(0, .2f));
            CommonUtils.setOrigin(ui, 0, 0);
            ui.addAction(Actions.scaleTo(1, 0, .1f));
            addAction(Actions.sequence(Actions.delay(.3f), Actions.removeActor()));
        }

        public Qianghua() {
            mask = CommonUtils.createImgMask(0);
            addActor(mask);

            CommonUtils.fullScreen(this);
            CommonUtils.fullScreen(mask);

            // Tapping the dimmed area closes the dialog the same way as cancel.
            mask.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    exitAction();
                    super.clicked(event, x, y);
                }
            });

            addActor(ui = new UI());
            CoordTools.center(ui);

            initActions();
        }

        /**
         * Opens by fading the mask to 0.8 and growing the panel from 20 percent height to full
         * over 0.1 seconds.
         */
        private void initActions() {
            mask.addAction(Actions.alpha(0.8f, .2f));
            CommonUtils.setOrigin(ui, 0, 0);
            ui.setScaleY(0.2f);
            ui.addAction(Actions.scaleTo(1, 1, .1f));
        }

        class UI extends Group implements BtnClickListener {
            private Image bg;

            private SimpleButton btnCancle;
            private SimpleButton btnSure;
            private SimpleButton btnStrength;

            TextureAtlas ATLASRankSelect;
            public UI() {
                ATLASRankSelect = GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack");

                bg = new Image(ATLASRankSelect.findRegion("102"));
                addActor(bg);
                setBounds(0, 0, bg.getWidth(), bg.getHeight());

                btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47")).create().setListener(this);
                btnSure = new SimpleButton(ATLASRankSelect.findRegion("48")).create().setListener(this);
                btnStrength = new SimpleButton(ATLASRankSelect.findRegion("101")).create().setListener(this);
                addActor(btnCancle);
                addActor(btnSure);
                addActor(btnStrength);
                btnCancle.setPosition(55, 45);
                btnSure.setPosition(200, 45);
                btnStrength.setPosition(260, 97);
            }

            @Override
            public void onUp(InputEvent event) {

            }

            @Override
            public void onDown(InputEvent event) {

            }

            @Override
            public void onClick(InputEvent event) {
                if(event.getTarget().equals(btnCancle)){
                    exitAction();
                }
                // Continue proceeds exactly as getBtn would after its power check: free dialog if
                // free tries remain, diamond dialog otherwise.
                if(event.getTarget().equals(btnSure)){
                    if(maxTime>0){
                       CreateIsFight(0);
                    }
                    else
                       CreateIsFight(1);
                    exitAction();
                }
                // Upgrade switches the host UI and removes the dialog at once, without the exit
                // animation.
                if(event.getTarget().equals(btnStrength)){
                    screen.setUI(MainUI.UPGRADE);
                    Qianghua.this.remove();
                }
            }
        }
    }

    /**
     * Confirm dialog; type 0 asks to spend a free ticket, type 1 asks to spend diamonds after the
     * free tries are gone. Its UI reads me, so an EquipRankGroup instance must be live when it is
     * built.
     */
    public static class SimpleDialog extends ManageGroup {
        protected Actor mask;
        private UI ui;
        private SimpleButton btnCancle;

        public SimpleButton getBtnCancle() {
            return btnCancle;
        }

        public SimpleButton getBtnBuy() {
            return btnBuy;
        }

        private SimpleButton btnBuy;


        private Label txt;

        public void setTxt(String txt) {
            this.txt.setText(txt);
        }

        public Label getTxt() {
            return txt;
        }

        private int type;

        public SimpleDialog(int t) {
            type=t;
            initUI();
            initActions();
        }

        protected void initActions() {
            mask.addAction(Actions.alpha(.3f, .2f));
            CommonUtils.setOrigin(ui, 0, 0);
            ui.setScaleY(0.2f);
            ui.addAction(Actions.scaleTo(1, 1, .1f));
        }

        protected void initUI() {
            addActor(mask = CommonUtils.createImgMask(0));
            CommonUtils.fullScreen(this);
            CommonUtils.fullScreen(mask);

            // A tap on the dimmed backdrop is routed to the cancel button's listener, so tapping
            // outside acts like cancel.
            mask.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    btnCancle.getListener().onClick(event);
                    super.clicked(event, x, y);
                }
            });

            addActor(ui = new UI());
            CoordTools.center(ui);
        }

        /**
         * Releases the back key, fades the mask, collapses the panel, and removes the dialog after
         * 0.3 seconds.
         */
        public void exitAction() {
            Gdx.input.setCatchBackKey(false);
            mask.addAction(Actions.alpha(0, .2f));
            ui.addAction(Actions.scaleTo(1, 0, .1f));
            addAction(Actions.sequence(Actions.delay(.3f), Actions.removeActor()));
        }

        class UI extends Group {
            private Image bg;

            private TextureAtlas ATLAS;

            public UI() {
                // Resources must load first because initUI takes its regions from ATLAS.
                initRes();
                initUI();
            }

            private void initUI() {
                bg = new Image(ATLAS.findRegion("07"));
                CommonUtils.fill(this, bg);
                // Bounds are fixed at 374x178 after fill, and the child positions below assume
                // this size.
                setBounds(0,0,374,178);
                addActor(bg);

                btnCancle = new SimpleButton(ATLAS.findRegion("08")).create();
                btnBuy = new SimpleButton(ATLAS.findRegion("10")).create();
                addActor(btnBuy);
                addActor(btnCancle);
                btnCancle.setPosition(38, 90);
                btnBuy.setPosition(200, 90);

                txt = CommonUtils.getTextBitmap("", Color.WHITE,1);
                addActor(txt);
                txt.setBounds(10, 30, 350, 70);
                txt.setAlignment(Align.center | Align.top);

                Image image=new Image(EquipRankGroup.getMe().atlasUI.findRegion("37"));
                image.setScale(0.8f);

                // The ticket icon and the texts after it are placed relative to txt with different
                // offsets per type, since the two messages differ in length.
                CoordTools.locateTo(txt, image, type==0?140:40, -3);
                addActor(image);

                Label txt2 = CommonUtils.getTextBitmap(type==0?"X 1":"", Color.YELLOW,1);
                CoordTools.locateTo(txt, txt2, type==0?180:130, 0);
                addActor(txt2);

                Label txt3 =  CommonUtils.getTextBitmap("", Color.WHITE,1);
                // Type 0 asks whether to enter battle using one ticket; type 1 says the free tries
                // are used up and names the current diamond price.
                txt3.setText(type==0?"进入战斗？":"已用完，是否消费"+EquipRankGroup.getMe().diamondNum()+"钻石进入战斗？");
                CoordTools.locateTo(txt, txt3, type==0?210:70, 0);
                addActor(txt3);

                // Reads the rate from the live info panel, so it matches what the bottom panel
                // shows.
                Label dropsPercentage = CommonUtils.getTextBitmap("当前蓝色品质装备掉落概率为"+EquipRankGroup.getMe().info.getDropPercentNum()+"%。", Color.CYAN, .9f);
                addActor(dropsPercentage);
                CoordTools.locateTo(txt, dropsPercentage, 50, 50);

                // Remaining diamond tries, e.g. a maximum of 3 with 1 used shows 2; shown only for
                // type 1.
                Label txt4 = CommonUtils.getTextBitmap("(另外您还有额外"+ (GUserData.getUserData().getBossDiamondLimitMax()-GUserData.getUserData().getBossDiamondLimit())+"次消耗钻石进入战斗的机会)", Color.WHITE, .9f);
                addActor(txt4);
                CoordTools.locateTo(txt, txt4, 20, 30);
                if(type==0)
                    txt4.setVisible(false);
            }

            private void initRes() {
                ATLAS = GAssetsManager.getTextureAtlas("ui/dialog.pack");
                DisposeTools.addATLASToDisposeWhileEnd("ui/dialog.pack");
            }
        }
    }

    /**
     * Diamond price for the next paid try, where idx is the count already bought today. idx 0
     * costs 20 and 1 costs 30; from 2 on the loop adds the previous sum to itself, giving 50, 100,
     * 200 for idx 2, 3, 4. For a negative idx the loop never runs and 0 is returned.
     */
    public static int getDiamond(int idx) {
        if(idx==0) return 20;
        if(idx==1) return 30;

        int max = 0;
        int next = 20;
        int sum = 30;
        for (int i = 2; i <= idx;i++) {
            sum = sum+next;
            next = sum;
            max = next;
        }
        return max;
    }

    /**
     * The parameter type is the dialog kind and shadows the static category field, so the category
     * is written EquipRankGroup.type inside.
     */
    public void CreateIsFight(final int type){
        final SimpleDialog tmp = new SimpleDialog(type);
        GStage.addToLayer(GLayer.top, tmp);
        // Opening word of the message; offset and scale differ by type so the text lines up with
        // the icon and the price.
        tmp.setTxt(type==0?"是否使用":"今日");

        tmp.getTxt().moveBy(type==0?-70:-150, 0);
        tmp.getTxt().setScale(.8f);
        tmp.getBtnBuy().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
            // A free-ticket challenge still requires the boss's gold cost; a diamond challenge
            // requires the current diamondNum. Either shortfall opens the matching not-enough
            // dialog and sends no request.
            if (type==0&&(GUserData.getUserData().getGold() < BossrankInfo.getBossrankInfo().get(EquipRankGroup.type*3+getPageId()).getGold())) {
                DialogManager.getInstance().CreateGoldNotEnough();
                return;
            }
            if (type==1&&(GUserData.getUserData().getDiamond() < diamondNum())) {
                DialogManager.getInstance().CreateDiamondldNotEnough();
                return;
            }
            NetUtil.Request request = new NetUtil.Request();
            EquipRankGroup.getMe();
            // Sends the 1-based boss id as a byte, the same id initRank later passes to GPlayData.
            request.bossRankAttack((byte) (EquipRankGroup.type*3+getPageId()+1));
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int httpCode) {
                    if (httpCode == 200) {
                        // Only on HTTP 200: diamonds are deducted locally and the record saved,
                        // then the dialog closes and the battle starts. Any other code leaves the
                        // dialog open.
                        if(type==1) {
                            GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-diamondNum());
                            GRecord.writeRecorddata(0);
                        }
                        tmp.exitAction();
                        initRank();
                    }
                    super.response(httpCode);
                }
            });
            }
        });
        tmp.getBtnCancle().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                tmp.exitAction();
            }
        });
    }

    /**
     * Price of the next paid try, based on how many diamond tries were already used today.
     */
    public int diamondNum(){
       return  getDiamond(GUserData.getUserData().getBossDiamondLimit());
    }

    private void initItems() {

    }

    private void testData() {

    }

    public GNumSprite getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(GNumSprite leftTime) {
        this.leftTime = leftTime;
    }

    public static EquipRankGroup getMe() {
        return me;
    }
    public static void setMe(EquipRankGroup me) {
        EquipRankGroup.me = me;
    }
    public static int getPageId() {
            return pageId;
     }
    /**
     * Does nothing when no screen is live or a VIP group is open; otherwise it stores the page and
     * refreshes both panels from entry type*3+id. Both panels share one ChallengeRankData, so
     * setting difficulty here also changes the badge BossBrief reads.
     */
    public static void setPageId(int id) {
        if(EquipRankGroup.getMe()==null) return;
        EquipRankGroup.getMe().getScreen();
        if(UIFrameImpl.get_vipGroup()!=null) return;
        GUserData.getUserData().getBossInfoMap();
        pageId =id; //记录ID值


        EquipRankGroup.getMe().info.getData().setDifficult(EquipRankGroup.pageId);
        EquipRankGroup.getMe().bossBreif.bossName.setText(BossrankInfo.getBossrankInfo().get(type*3+EquipRankGroup.getPageId()).getName());
        EquipRankGroup.getMe().bossBreif.difficulty.setDrawable(new TextureRegionDrawable(EquipRankGroup.getMe().bossBreif.atlas.findRegion(difRes[EquipRankGroup.getMe().bossBreif.data.getDifficult()])));
        EquipRankGroup.getMe().info.setDropTable();
        EquipRankGroup.getMe().info.setCostGold(BossrankInfo.getBossrankInfo().get(type*3+EquipRankGroup.getPageId()).getGold());
        EquipRankGroup.getMe().info.setEnemyFighting(BossrankInfo.getBossrankInfo().get(type*3+EquipRankGroup.getPageId()).getFighting());//战斗力
        // State badge becomes "10" when boss id type*3+page+1 has been passed and "09" otherwise,
        // the same images stateRes uses for states 0 and 2.
        EquipRankGroup.getMe().bossBreif.endTxt.setDrawable(new TextureRegionDrawable(EquipRankGroup.getMe().bossBreif.atlas.findRegion(GUserData.getUserData().isPassBossRank(type*3+EquipRankGroup.getPageId()+1)?"10":"09")));
        // Remaining tries are the entry's challenge limit minus today's count for the 1-based boss
        // id, e.g. a limit of 5 with 2 used shows 3.
        EquipRankGroup.getMe().getLeftTime().setNum(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getChallengeLimit()-GUserData.getUserData().bossInfoMapDayCount(type*3+EquipRankGroup.getPageId()+1));
        EquipRankGroup.getMe().info.setDropPercentNum((GUserData.getUserData().getBossFreeLimit()+GUserData.getUserData().getBossDiamondLimit())>=5?20:10);
        EquipRankGroup.getMe().info.dropsPercentage.setText("当前蓝色品质装备掉落概率为"+EquipRankGroup.getMe().info.getDropPercentNum()+"%。");
    }

    public static int getPageId_bak() {
        return pageId_bak;
    }

    public static void setPageId_bak(int id) {
        pageId_bak = id;
    }
}
