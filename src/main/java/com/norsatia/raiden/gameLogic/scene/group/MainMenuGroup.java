/*
 * Builds the main menu screen shown through a shared UIFrameImpl. Behind the UI it runs a clipped,
 * scaled demo scene in which the user's plane fires in timed bursts; on top sit a pilot portrait
 * with name and weekly ranking, two bottom base plates holding four mode buttons, and two particle
 * effects that follow the plates. The init* overrides fill in the hooks of UIFrameGroupImpl:
 * initData and initRes supply the character id and atlases that initFrame needs, and initButton
 * and initParticles position against the plates that initFrame creates. Each frame, act advances
 * the burst timer and moves the particles, and whenRemove tears down the scene state that
 * initPlane set up.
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrelio.AbsSkeletonActor;
import com.selrelio.SimpleSkeletonActor;
import com.esotericsoftware.spine.Event;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.OtherData;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;
import com.norsatia.raiden.gameTest.Test;

public class MainMenuGroup
        extends UIFrameGroupImpl implements BtnClickListener {

    /**
     * Length in seconds passed to each burst; runPlaneBurst waits twice this long between the
     * starts of bursts.
     */
    private final static float BURST_TIME = 3.0f;

    /**
     * Set to the most recently constructed menu, so other code can reach the live menu through
     * getMe without holding a reference.
     */
    private static MainMenuGroup me;
    /**
     * Static, and assigned through this.screen in the constructor, so every instance shares one
     * screen and each new menu replaces it.
     */
    private static UIFrameImpl screen;
    /**
     * Set to true by initLogin once tutorial step 21 has been recorded; other screens read it
     * through isFirstAwordClose.
     */
    private static boolean firstAwordClose ;

    public static boolean isFirstAwordClose() {
        return firstAwordClose;
    }

    public static void setFirstAwordClose(boolean firstAwordClose) {
        MainMenuGroup.firstAwordClose = firstAwordClose;
    }

    public static UIFrameImpl getScreen(){
        return screen;
    }

    /**
     * Registers the instance statically, clears the banner when the banner type is 1, and
     * activates the gift once the highest cleared rank is above 3 and the gift is not yet active.
     */
    public MainMenuGroup(UIFrameImpl screen){
        this.screen = screen;
        me = this;
        if(GMain.crossInterface.getBannerType() == 1 )
            GMain.crossInterface.clearBanner();

        if(GUserData.getUserData().getMaxRank()>3
                &&!GUserData.isActiveGift())
            ADMessage.activeGift();
    }

    public static MainMenuGroup getMe(){
        return me;
    }

    private GClipGroup planes;
    private UserPlane userPlane;

    private Image imgLBase;
    private Image imgRBase;
    private Image imgPilot;
    private Image imgPilotBg;
    private Image imgNameBg;

    private Label name;

    /**
     * Index of the current character, read in initData; initPilot uses it to index pilots, so it
     * must be 0 to 4.
     */
    private int id;

    /**
     * Countdown in seconds to the next burst; armed by resetBurstTime and decremented in
     * runPlaneBurst.
     */
    private float time;

    private SimpleButton btnStory;    //故事
    private SimpleButton btnEndless;  //无尽
    private SimpleButton btnSpecial;  //特殊
    private SimpleButton btnBoss;  //boss恶魔

    private TextureAtlas ATLASBg0;
    private TextureAtlas ATLASMain;

    private String[] pilots;

    private GParticleSprite pBtnL;
    private GParticleSprite pBtnR;

    private Label txtPaiming;

    /**
     * Typed as Actor because it holds either a Label or a medal Image, depending on the ranking.
     */
    private Actor numPaiming;

    /**
     * Reads the character id here, before initFrame calls initPilot, which needs it.
     */
    public void initData(){
        super.initData();
        id = GUserData.getUserData().getCurCharacter().getId();
    }

    /**
     * Loads the two atlases that initBottom, initPilot, initButton and initConfig look up, and
     * registers them to be disposed when the screen ends.
     */
    public void initRes(){
        super.initRes();
        ATLASMain = getTextureAtlas("ui/menu.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/menu.pack");
        ATLASBg0 = getTextureAtlas("ui/ui_mainbg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_mainbg.pack");
    }

    public void initBackground(){
        super.initBackground();
    }
    /**
     * Each addActor appends to the group, and later actors draw above earlier ones. initPlane
     * therefore runs first, so the demo scene stays behind the pilot and the plates. initBottom
     * must run before initButton and initParticles use imgLBase and imgRBase.
     */
    public void initFrame() {
        super.initFrame();
        initPlane();
        initPilot();
        initBottom();
        initLogin();
        checkEmail();
    }

    /**
     * Sets the static GUserData.teachend from the highest cleared rank: rank 4 or above gives
     * true, and rank 3 gives false.
     */
    private void checkEmail() {
        if(GUserData.getUserData().getMaxRank()>=4)
            GUserData.teachend=true;
        else
        	GUserData.teachend=false;
    }

    private void initCase5() {
        if(GUserData.getUserData().isLoginToday_main())
            GUserData.getUserData().setAddRmbOneDay(0);

        if(OpenScreen.isCaseA == 5 && OpenScreen.opencase5 == 0
                && GUserData.getUserData().getAddRmbOneDay()<50
                && GUserData.getUserData().getMaxRank()>=4
                && GUserData.getUserData().getBcdfRankGift() == 0
                ){
            OpenScreen.opencase5 = 1;
            GUserData.getUserData().setComfrom(1);
            GMessage.setComefrom((byte) 2);
            GStage.addToLayer(GLayer.top, new RankSelectGroup.GiftGroup(4));
        }
    }

    /**
     * The step 21 check runs before the rank guard, so firstAwordClose is set even for players
     * below rank 4. Below rank 4 the method returns without showing the login popup.
     */
    private void initLogin() {
        if(UITeach.hasTeach(21)){
            setFirstAwordClose(true);
        }

        if(GUserData.getUserData().getMaxRank()<4)
            return;


		 // When isLoginToday_main reports true, the daily top-up counter is zeroed, the purchase
		 // state is set, and LoginGroup is pushed onto the top layer.
		 if(GUserData.getUserData().isLoginToday_main()){

         GUserData.getUserData().setAddRmbOneDay(0);
            // A getNewBuy of 1 gives a purchase state of 3; any other value gives 0.
            GUserData.getUserData().setBuyCurstu(
                    GUserData.getUserData().getNewBuy()==1?3:0);

            GStage.addToLayer(GLayer.top , new LoginGroup());
        }
    }

    private void testSkeleton(){
        final SimpleSkeletonActor actor1 = new SimpleSkeletonActor("newCG1",1);
        actor1.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
            @Override
            public void complete(int trackIndex, int loopCount) {
                super.complete(trackIndex, loopCount);
            }

            @Override
            public void end(int trackIndex) {
                super.end(trackIndex);
            }

            @Override
            public void event(int trackIndex, Event event) {
                if(event.getData().equals(actor1.findEvent("sound"))){

                }
                super.event(trackIndex, event);
            }

            @Override
            public void start(int trackIndex) {
                super.start(trackIndex);
            }
        });

        actor1.setAnimation(actor1.getAnimNames()[0],true);
        actor1.setPosition(200,400);
        actor1.debug();
        addActor(actor1);
    }

    /**
     * Reuses the shared GScene groups and user plane instead of building new ones. The clip area
     * starts at y=80, so the part hidden under the bottom bar is cut off. Scaling by 1.3 about
     * origin (0,0) grows the scene up and to the right; a point at (100, 200) draws at (130, 260).
     */
    private void initPlane() {
        GScene.initGroup();
        GScene.initUserPlane();

        GClipGroup g = new GClipGroup();
        CommonUtils.fullScreen(g);
        g.setClipArea(0,80,GMain.gameWidth(),GMain.gameHeight()-80);
        addActor(g);

        planes = GScene.getGroups();
        CommonUtils.fullScreen(planes);
        CommonUtils.setOrigin(planes, 0, 0);
        planes.setScale(1.3f);
        g.addActor(planes);


        userPlane = GScene.getUserPlane();
        // The plane is centred horizontally at y=400 and starts firing. resetBurstTime then arms
        // the first burst.
        userPlane.setPosition(GMain.gameWidth()/2, 400);
        userPlane.startShoot();
        resetBurstTime();
    }

    /**
     * Region "r" becomes imgLBase and region "l" becomes imgRBase. Both sit 83 px above the screen
     * bottom, and the right plate is pushed flush to the right edge.
     */
    private void initBottom() {
        imgLBase = new Image(ATLASMain.findRegion("r"));
        imgRBase = new Image(ATLASMain.findRegion("l"));

        addActor(imgLBase);
        addActor(imgRBase);

        CoordTools.MarginScreenBottom(imgLBase, 83);
        CoordTools.MarginScreenBottom(imgRBase, 83);
        CoordTools.MarginScreenRight(imgRBase, 0);

    }

    /**
     * The name label comes from the equipment in slot 0 and is centred on its plate at y=510. The
     * portrait is untouchable so that taps pass through it.
     */
    private void initPilot() {
        imgNameBg = new Image(CommonUtils.getPublicAtlas().findRegion("46"));
        name = CommonUtils.getTextBitmap(GUserData.getUserData().getEquip((byte) 0).getName(), Color.WHITE, 1.0f);

        addActor(imgNameBg);
        imgNameBg.setPosition(GMain.gameWidth() / 2, 510, Align.center);
        CoordTools.centerTo(imgNameBg, name);
        addActor(name);

        imgPilotBg = new Image(CommonUtils.getPublicAtlas().findRegion("45"));
        // Indexed by id; an id outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
        pilots = new String[]{"46","48","49","50","47"};
        imgPilot = new Image(ATLASMain.findRegion(pilots[id]));

        addActor(imgPilotBg);
        addActor(imgPilot);
        imgPilot.setTouchable(Touchable.disabled);

        // The background moves by a quarter of the screen delta and the portrait by the full
        // delta. Taller screens therefore raise the pilot more than its frame.
        CoordTools.MarginScreenBottom(imgPilotBg, 100 - CommonUtils.getScreenDelta() / 4);
        CoordTools.MarginInnerBottomTo(imgPilotBg, imgPilot, 50 + CommonUtils.getScreenDelta());


        int paiming = OtherData.instance().getWeekRanking();
        txtPaiming = CommonUtils.getTextBitmap("本周排名：", CommonUtils.getColor(0), 1);
        addActor(txtPaiming);
        CoordTools.locateTo(imgPilotBg, txtPaiming, 295, 50);
        // Ranks above 3 (and no rank, 0) are drawn as plain text; the top three get a medal image
        // instead, which is why numPaiming is typed as Actor and cast per branch.
        if(paiming > 3 || paiming < 1) {
            numPaiming = CommonUtils.getTextBitmap(""+paiming, Color.WHITE, 1);
            CoordTools.locateTo(imgPilotBg, (Label)numPaiming, 382, 51);
        } else {
            // For example, a ranking of 2 selects pics[1], "second", and the medal sits at offset
            // (383, 31) instead of the text offset (382, 51).
            String [] pics = {"first", "second", "third"};
            // Ranks 1 to 3 pick a medal image from pics.
            numPaiming = new Image(CommonUtils.getPublicAtlas().findRegion(pics[paiming-1]));
            CoordTools.locateTo(imgPilotBg, (Image)numPaiming, 383, 31);
        }

        addActor(numPaiming);
    }

    /**
     * All four buttons use mode 1 with a pressed image and report to this group's onClick. Story
     * and special go on the left plate, and endless and boss go on the right. Because they are
     * positioned relative to the plates, initBottom must already have run.
     */
    public void initButton(){
        super.initButton();

        btnStory = new SimpleButton(ATLASMain.findRegion("1"))
                .setMode(1)
                .setDownImage(ATLASMain.findRegion("1-1"))
                .create().addListener(this);

        btnEndless = new SimpleButton(ATLASMain.findRegion("3"))
                .setMode(1)
                .setDownImage(ATLASMain.findRegion("3-1"))
                .create().addListener(this);

        btnSpecial = new SimpleButton(ATLASMain.findRegion("2"))
                .setMode(1)
                .setDownImage(ATLASMain.findRegion("2-1"))
                .create().addListener(this);

        btnBoss = new SimpleButton(ATLASMain.findRegion("4"))
                .setMode(1)
                .setDownImage(ATLASMain.findRegion("4-1"))
                .create().addListener(this);

        addActor(btnStory);
        addActor(btnEndless);
        addActor(btnSpecial);
        addActor(btnBoss);

        CoordTools.locateTo(imgLBase, btnStory, 40, 0);
        CoordTools.locateTo(imgLBase, btnSpecial, 111, 58);

        CoordTools.locateTo(imgRBase, btnEndless, 40, 0);
        CoordTools.locateTo(imgRBase, btnBoss, 0, 58);
    }

    /**
     * Both sprites use the same effect, flipped vertically. The right one is also mirrored
     * horizontally with scaleEffect(-1, 1), so the pair face each other.
     */
    public void initParticles() {
        super.initParticles();
        pBtnL = GData.getNewParticleSprite("ui_ZhuJieMianAnNiu");
        pBtnL.getEffect().setFlip(false, true);

        addActor(pBtnL);

        pBtnR = GData.getNewParticleSprite("ui_ZhuJieMianAnNiu");
        pBtnR.getEffect().setFlip(false, true);
        pBtnR.scaleEffect(-1, 1);

        addActor(pBtnR);
    }

    /**
     * The particles are re-anchored to the plates every frame, so they follow the slide-in
     * animation from initAction.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        runPlaneBurst(delta);

        CommonUtils.setParticleState(imgLBase, pBtnL, 0, 0);
        CommonUtils.setParticleState(imgRBase, pBtnR, 0, 0);

    }

    // 飞机射击状态切换
    public void runPlaneBurst(float delta) {
        time -= delta;
        if(time <= 0) {
            userPlane.burst(BURST_TIME);
            time = BURST_TIME * 2;
        }
    }

    /**
     * Arms the first burst at BURST_TIME seconds and calls power4 on the plane; initPlane calls
     * this after startShoot.
     */
    public void resetBurstTime(){
        time = BURST_TIME;
        userPlane.power4();
    }

    /**
     * Each element is first pushed off its resting place and made transparent, then given an
     * action that moves it back by the same amount. Every offset must match its moveBy action, or
     * the element ends up displaced.
     */
    public void initAction(){
        super.initAction();

        Image imgBottom = screen.getImgBottom();
        imgBottom.moveBy(0, 80);

        CommonUtils.setAlpha(imgBottom, 0);
        imgLBase.moveBy(-200, 0);
        imgRBase.moveBy(200, 0);

        btnBoss.moveBy(200, 0);
        btnEndless.moveBy(200, 0);
        btnSpecial.moveBy(-200, 0);
        btnStory.moveBy(-200, 0);

        CommonUtils.setAlpha(imgLBase, 0);
        CommonUtils.setAlpha(imgRBase, 0);

        CommonUtils.setAlpha(btnBoss, 0);
        CommonUtils.setAlpha(btnEndless, 0);
        CommonUtils.setAlpha(btnSpecial, 0);
        CommonUtils.setAlpha(btnStory, 0);

        CommonUtils.setAlpha(imgPilot, 0);

        // The bottom bar slides up 80 px over 0.2 s. The plates and buttons wait 0.1 s, then slide
        // 200 px inward from their own side. The pilot fades in after 0.2 s, and the plane scene
        // fades in over 0.4 s.
        imgBottom.addAction(Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(0, -80, 0.2f)));
        imgLBase.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, 0.2f))));
        btnStory.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, 0.2f))));
        btnSpecial.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, 0.2f))));

        btnBoss.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, 0.2f))));
        btnEndless.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, 0.2f))));

        imgRBase.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, 0.2f))));

        imgPilot.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(1, 0.2f)));

        CommonUtils.setAlpha(planes, 0);
        planes.addAction(Actions.alpha(1, 0.4f));

    }


    /**
     * Sets the menu's UI id and background and shows the header buttons. The VIP button is shown
     * only when crossInterface reports that an SDK is present.
     */
    public void initConfig(){
        super.initConfig();

        setUIID(MainUI.MAINMENU);

        screen.setImgBg(new TextureRegionDrawable(ATLASBg0.findRegion("bg")));

        screen.getTreasureBtn().setVisible(true);
        if(!GMain.crossInterface.isNosdk())
            screen.getVipBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);

    }

    private void clickLeaderBoard() {
        SoundManager.sure();
    }

    private void clickHandbook() {
        SoundManager.sure();
    }

    private void clickMyPlane() {
        screen.setUI(MainUI.MYPLANE);
        SoundManager.sure();
    }

    /**
     * The null check and the null assignment make a second call a no-op. The GScene clears undo
     * the shared state that initPlane set up.
     */
    public void whenRemove(){
        if(userPlane != null){
            GScene.clearShopPlanes();
            GScene.clearUserPlane();
            GScene.clearUserBullet();
            userPlane.stopShoot();
        }
        userPlane = null;
    }


    /**
     * Only when isTeachA is false and the highest rank is 1. If teach1 is 0, the pointer to the
     * story button is shown with its text; otherwise teach1 is reset to 0, so the next call shows
     * it.
     */
    public void initTeach2() {

        if(!NetUtil.isTeachA()&&GUserData.getUserData().getMaxRank()==1){
            if(GUserData.getUserData().getTeach1()== 0){
                UITeach team = new UITeach(-1);
                team.begin();
                team.delay(1);
                team.blackBg();
                team.pointTo(btnStory,true,0,(GStrRes.teach42.get()),1);
                team.end();
            }else
                GUserData.getUserData().setTeach1(0);
        }



    }

    /**
     * The tutorial branches on NetUtil.isTeachA and then on the highest cleared rank. The hasTeach
     * guards keep each numbered step from being shown twice, and a return in them ends the whole
     * method.
     */
    public void initTeach(){
        if(GMain.crossInterface.getBannerType() == 1 )
            GMain.crossInterface.clearBanner();


        if(!NetUtil.isTeachA()){
            if(GUserData.getUserData().getMaxRank()==1){
                UITeach team = new UITeach(-1);
                team.begin();
                team.delay(1);
                team.blackBg();
                team.pointTo(btnStory);
                // The rank 1 step also sets passCG to 1 and writes record 0 before the sequence
                // ends.
                GUserData.getUserData().setPassCG(1);
                GRecord.writeRecorddata(0);
                team.end();
            }

            if(GUserData.getUserData().getMaxRank()==2){
                if(UITeach.hasTeach(12))return;
                UITeach team = new UITeach(12);
                team.begin();
                team.delay(1);
                team.blackBg();
                team.pointTo(btnStory);
                team.end();
            }

            if(GUserData.getUserData().getMaxRank()==3){
                if(UITeach.hasTeach(15))return;
                UITeach team = new UITeach(15);
                team.begin();
                team.delay(1);
                team.blackBg();
                team.pointTo(btnStory);
                team.end();
            }
            if(GUserData.getUserData().getMaxRank()==25){
                // The rank 25 step runs only while UITeach.POINT51 equals 1, and points at the
                // special button.
                if(UITeach.POINT51==1){

                    UITeach team = new UITeach(UITeach.POINT51);
                    team.begin();
                    team.delay(.5f);
                    team.blackBg();
                    team.pointTo(btnSpecial);
                    team.end();

                }
            }
        }else {
            if(GUserData.getUserData().getMaxRank()==2){
                if(UITeach.hasTeach(0))return;
                UITeach team = new UITeach(0);
                team.begin();
                team.delay(1);
                team.blackBg();
                team.pointTo(btnStory);
                team.end();
            }

            if(GUserData.getUserData().getMaxRank()==3){
                // If step 3 was already seen, step 2 points at the story button, unless step 2
                // itself was already seen. Otherwise a talk is shown, 280 diamonds are granted,
                // and the treasure button is pointed at.
                if(UITeach.hasTeach(3)){

                    if(UITeach.hasTeach(2))return;
                    UITeach team = new UITeach(2);
                    team.begin();
                    team.delay(1);
                    team.blackBg();
                    team.pointTo(btnStory);
                    team.end();
                }else{
                    final UITeach teach = new UITeach(2);
                    teach.begin();
                    teach.delay(2);
                    teach.blackBg();
                    teach.showTalk(0,GStrRes.teach9.get());
                    teach.newCommand(new UITeach.CustomAction() {
                        @Override
                        public void handle(float delta) {
                            // endCommand is called right after the grant, so the sequence moves on
                            // to the pointer step.
                            GUserData.getUserData().addDiamond(280);
                            teach.endCommand();
                        }
                    });
                    teach.pointTo(screen.getTreasureBtn());
                    teach.end();
                }

            }

            if(GUserData.getUserData().getMaxRank()==5){

                // Shown only if neither step 5 nor step 6 has been seen.
                if(!UITeach.hasTeach(5)
                        &&!UITeach.hasTeach(6)
                ){
                    UITeach team = new UITeach(5);
                    team.begin();
                    team.delay(1);
                    team.blackBg();
                    team.showTalk(0,GStrRes.teach12.get());
                    team.pointTo(btnEndless);
                    team.end();
                }
            }
        }
    }

    /**
     * Compares the event target with each button and switches the shared screen to the matching
     * UI. The sound plays before the endless lock check, so a locked tap still sounds. For
     * example, at rank 4 a toast is shown and the method returns, while at rank 5 BLESSGROUP
     * opens.
     */
    public void onClick(InputEvent event) {
        Actor listener = event.getTarget();

        if(listener.equals(btnStory)) {
            SoundManager.sure();
            screen.setUI(MainUI.RANKSELECT);
        }

        if(listener.equals(btnSpecial)) {
            Test.gameMenuClick("特殊关卡");
            SoundManager.sure();
            screen.setUI(MainUI.SPECIALRANK);
        }

        if(listener.equals(btnEndless)) {
            SoundManager.sure();
            if(GUserData.getUserData().getMaxRank()<=4){
                CommonUtils.toast("第四关后开启",Color.WHITE,1);
                return;}

            screen.setUI(MainUI.BLESSGROUP);
        }

        if (listener.equals(btnBoss)) {
            SoundManager.sure();
            Test.gameMenuClick("Boss挑战");
            screen.setUI(MainUI.BOSSRANK);
        }
    }

    /**
     * Press and release need no handling; only onClick acts.
     */
    public void onDown(InputEvent event) {}
    public void onUp(InputEvent event) {}

}
