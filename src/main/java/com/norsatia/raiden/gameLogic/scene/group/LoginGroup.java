/*
 * Builds the seven-day login reward panel: a dimming mask plus a UI group holding a sliding list
 * with one row per day, 0 to 6. Each row (BuyItem) compares its day index with the user's
 * login-day count to decide which background, marker and claim controls show. Claim clicks either
 * send a plain claim request or, when the ad checks pass, show an ad and send a doubled claim.
 * Request callbacks refresh the row and run exitAction, which fades the panel and removes it.
 * Extra rewards from one doubled path go into a static Runnable list shared by every instance, for
 * other code to run later.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.game.GDailyAwards;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.raiden.gameTest.Test;

import java.util.ArrayList;

/**
 * 登陆信息界面
 */
public class LoginGroup extends ManageGroup {
    /**
     * Content panel that holds the reward list. It is created in initUI before initActions and
     * initTeach use it, so those calls must come after it.
     */
    private UI ui;
    /**
     * Full-screen dimming layer. It is added before ui so that it draws behind the panel.
     */
    protected Actor mask;

    /**
     * Static, so every LoginGroup shares one queue. Runnables added here are only stored; the
     * class itself never runs them.
     */
    private static Array<Runnable> orderRunnables = new Array<>(1);
    /**
     * initUI must run before initActions, because initActions animates the mask and ui that initUI
     * creates.
     */
    public LoginGroup() {
        initUI();
        initActions();
    }

    /**
     * Entry animation. The mask fades to 0.85 alpha over 0.2s, while ui opens vertically from 0.2
     * to full scale in 0.1s.
     */
    protected void initActions(){
        mask.addAction(Actions.alpha(0.85f, 0.2f));

        // Pins the scale origin to the panel's corner, so the vertical scale grows from its bottom
        // edge rather than its middle.
        CommonUtils.setOrigin(ui, 0, 0);
        ui.setScaleY(0.2f);
        ui.addAction(Actions.scaleTo(1, 1, 0.1f));
    }

    protected void initUI(){
        // The group and the mask are sized to the full screen, so the mask dims everything under
        // the panel.
        addActor(mask = CommonUtils.createImgMask(0));
        CommonUtils.fullScreen(this);
        CommonUtils.fullScreen(mask);

        addActor(ui = new UI());

        // The panel is centred horizontally first, then raised 130 units above that position.
        CoordTools.horizontalCenter(ui);
        ui.moveBy(0, 130);
        // Runs last because it reads the first row's button from ui.
        initTeach();
    }

    /**
     * Immediate teardown with no animation. It detaches and clears the mask, ui and then this
     * group, and skips any part that was never created.
     */
    public void clearLogin(){
        if (mask != null) {
            mask.remove();
            mask.clear();
        }
        if (ui != null) {
            ui.remove();
            ui.clear();
        }
        remove();
        clear();
    }

    /**
     * Exit animation. The mask fades to 0 in 0.2s and ui collapses to zero height in 0.1s. The
     * group removes itself after a 0.3s delay, so both animations finish before it leaves the
     * stage.
     */
    public void exitAction(){
        mask.addAction(Actions.alpha(0, 0.2f));
        ui.addAction(Actions.scaleTo(1, 0, 0.1f));
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
    }
    /**
     * Visibility flag that setKejian flips. It starts true.
     */
    boolean kejian=true;
    /**
     * Toggles the flag on each call, so two calls return it to its starting value.
     */
    public void setKejian(){
        kejian=!kejian;
    }
    /**
     * Loads "particle/logo/<name>.png" through the asset resolver and creates a separate Texture
     * on each call. It flips the region vertically before returning it.
     */
    public static TextureRegion getAD2TextureRegion(String name){
        Texture texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/"+name+".png"));
        TextureRegion tr = new TextureRegion(texture);
        tr.flip(false, true);
        return  tr;
    }

    /**
     * Panel body: background, a header image, the seven-row sliding list and a caption image.
     */
    class UI extends Group{
        /**
         * Initialised before the constructor body runs, so the regions looked up there are
         * available.
         */
        private TextureAtlas atlas
                = GAssetsManager.getTextureAtlas("ui/ui_login.pack");

        private Image bg, bgTop, txt;
        private SlidingList list;

        ArrayList<SlidingList.SlidingItem> items;
        public UI() {
            // Registers the atlas with DisposeTools, which handles its disposal.
            DisposeTools.addATLASToDisposeWhileEnd("ui/ui_login.pack");
            bg = new Image(atlas.findRegion("01"));
            CommonUtils.fill(this, bg);
            addActor(bg);
            bgTop = new Image(atlas.findRegion("71"));
            addActor(bgTop);
            CoordTools.horizontalCenter(bgTop);
            // Places the header image at -140 and then moves it up 13, giving a final y of -127.
            bgTop.setY(-140);
            bgTop.moveBy(0, 13);

            items = new ArrayList<>();
            // Builds one row per day index 0 to 6. The loop index becomes each row's id through
            // LandData.getDay().
            for (int i=0; i<7; i++){
                items.add(new BuyItem(LandRewardUtil.getLandData(i)));
            }
            // The list is 480 by 848 and sits 45 units above the panel's bottom.
            list  = new SlidingList(480, 848, -8, items);
            addActor(list);
            list.setPosition(0, 45);

            txt = new Image(atlas.findRegion("72"));
            addActor(txt);
            txt.setPosition(85, 565);
            CommonUtils.getTextBitmap("选择双倍礼包，送VIP礼包", Color.WHITE, 0.8f);

            TextureRegion textureRegion = getAD2TextureRegion("kefu003");
            Image ADgou = new Image(textureRegion);
            ADgou.setPosition(185,645);

            TextureRegion textureRegion1 = getAD2TextureRegion("kefu001");
            Image ADkefu = new Image(textureRegion1);
            ADkefu.setPosition(180,640);



            // Each click flips the shared flag and applies it to ADkefu's visibility, so
            // successive clicks alternate hiding and showing it.
            ADgou.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    setKejian();
                    ADkefu.setVisible(kejian);

                }
            });
        }

        /**
         * One day's row. Its id is compared with LandRewardUtil.getCurDay() in updateState to pick
         * between the claimed, claimable and future looks.
         */
        class BuyItem extends SlidingList.SlidingItem{
            /**
             * Zero-based day index, equal to the list position the row was built for.
             */
            private int id;
            private Image bgCommon, mark;
            private Actor bgExpc;
            private Image imgGeted, imgNotGet,btnGet22,btnGethui;
            private SimpleButton btnGet,btnGet2;

            public BuyItem(LandData data){
                this.id = (data.getDay());
                bgCommon = new Image(atlas.findRegion("43"));
                CommonUtils.fill(this, bgCommon);
                addActor(bgCommon);
                // 特效背景
                bgExpc = new Image(atlas.findRegion("44"));
                CommonUtils.fill(this, bgExpc);
                addActor(bgExpc);
                // 第几天
                GNumSprite dayNum = new GNumSprite(
                        atlas.findRegion("47"),
                        (id+1), -2);
                // GNumSprite receives id+1, so the row for day 0 shows 1 and the row for day 6
                // shows 7.
                addActor(dayNum);
                dayNum.setPosition(41, 17);
                // 物品
                ArrayList<Icon> icons = data.getIcon();
                // Lays icons out left to right, 59 units apart (55 plus a 4 gap). For example, the
                // third icon (i=2) sits at x = 108 + 2*59 = 226.
                for (int i=0; i<icons.size(); i++){
                    Icon icon = icons.get(i);
                    icon.setPosition(108+i*(55+4), 18);
                    addActor(icon);
                }
                // 角标
                mark = new Image(atlas.findRegion("49"));
                addActor(mark);
                mark.setPosition(22, 46);
                // 按钮
                btnGet = new SimpleButton(atlas.findRegion("14"))
                        .create().addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // Sends the land7 claim. The row is only refreshed and the panel only
                        // exits once the request calls back.
                        NetUtil.Request request = new NetUtil.Request();
                        request.land7();
                        request.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int code) {
                                // Only code 200 records the statistic and toasts the awards. A
                                // non-200 response still reaches super.response but does not
                                // refresh the row or exit.
                                if (code == 200) {
                                    Test.gameBlessGroupStatistical("登陆奖励");
                                    CommonUtils.toastAward(GameAward.getAwardItems());
                                    updateState();
                                    exitAction();
                                }
                                super.response(code);

                            }

                            @Override
                            public void failed(int code) {
                                // On failure the row is refreshed and the panel exits, without a
                                // toast.
                                updateState();
                                exitAction();
                            }
                        });

                        super.onClick(event);
                    }
                });
                //按钮，点击领取双倍奖励
                GUserData.getUserData().getDoubleReward();
                // Chooses between a doubled and a plain claim through up to three checks. Only
                // when the sub-pay ad switch is on, OpenScreen.isCaseA is nonzero and the cross
                // interface allows an ad does it show ad 10. Any failed check falls back to
                // getAward.
                btnGet2 = new SimpleButton(atlas.findRegion("15"))
                        .create().addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        if (ADInfo.isADSubPayOpen()) {
                            if(OpenScreen.isCaseA!=0) {
                                if (GMain.crossInterface.isBestirAd()) {
                                    // Ad success leads to getAwardDouble, while cancel and fail
                                    // both fall back to the plain getAward. Every branch also
                                    // refreshes and exits right away, before its network request
                                    // answers.
                                    ADMessage.sendAD(10, new ADNoticeInterface() {
                                        @Override
                                        public void sendSuccess() {
                                            getAwardDouble();
                                            updateState();
                                            exitAction();
                                        }

                                        @Override
                                        public void sendCancel() {
                                            getAward();
                                            updateState();
                                            exitAction();
                                        }

                                        @Override
                                        public void sendFail() {
                                            getAward();
                                            updateState();
                                            exitAction();
                                        }
                                    });
                                } else {
                                    // The ad cannot be shown, so the plain claim is used.
                                    getAward();
                                    updateState();
                                    exitAction();
                                }
                            }else{
                                //领取普通奖励
                                getAward();
                                updateState();
                                exitAction();
                            }
                        } else {
                            // 领取普通奖励
                            getAward();
                            updateState();
                            exitAction();
                        }
                        super.onClick(event);
                    }
                });

                //按钮,点击领取双倍按钮

                TextureRegion textureRegion15 = getAD2TextureRegion("15");
                // Image-based double-claim button placed at x 324. Unlike btnGet2 it does not
                // check OpenScreen.isCaseA, and it leaves refreshing and exiting to the request
                // callbacks.
                btnGet22 = new Image(textureRegion15);
                btnGet22.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        if (ADInfo.isADSubPayOpen()) {
                            if (GMain.crossInterface.isBestirAd()) {
                                // Ad success sends the doubleLand7 request through
                                // getAwardDouble22, while cancel or fail sends the plain land7
                                // claim.
                                ADMessage.sendAD(10, new ADNoticeInterface() {
                                    @Override
                                    public void sendSuccess() {
                                        System.err.println("=============1");
                                        getAwardDouble22();
                                    }

                                    @Override
                                    public void sendCancel() {
                                        getAward();
                                    }

                                    @Override
                                    public void sendFail() {
                                        getAward();
                                    }
                                });
                            } else {
                                getAward();
                            }
                        } else {
                            // 领取普通奖励
                            getAward();
                        }

                    }
                });
                TextureRegion hui = getAD2TextureRegion("lingquhui");
                btnGethui = new Image(hui);
                // Greyed claim image at x 232. Any click sends the plain claim.
                btnGethui.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        getAward();
                    }
                });
                // The status labels added below also sit at x 324, alongside btnGet22. updateState
                // makes at most one of those three visible in each state, so they never show
                // together.
                addActor(btnGethui);
                btnGethui.setPosition(232, 18);
                addActor(btnGet22);
                btnGet22.setPosition(324, 18);

                // 领取标签
                imgGeted = new Image(atlas.findRegion("42"));
                addActor(imgGeted);
                imgGeted.setPosition(324, 28);
                imgNotGet = new Image(atlas.findRegion("29"));
                addActor(imgNotGet);
                imgNotGet.setPosition(324, 28);


                // Sets the initial look from the current login-day count, before the row is shown.
                updateState();
            }

            //普通领取
            public void getAward(){
                // Plain claim. Of all the claim paths, only this one also tears the panel down
                // with clearLogin on success.
                NetUtil.Request request = new NetUtil.Request();
                request.land7();
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        if (code == 200) {
                            Test.gameBlessGroupStatistical("登陆奖励");
                            CommonUtils.toastAward(GameAward.getAwardItems());
                            updateState();
                            exitAction();
                            // Runs after exitAction has queued its animation. It removes the group
                            // at once rather than waiting for the 0.3s delayed removal.
                            clearLogin();
                        }
                        super.response(code);
                    }

                    @Override
                    public void failed(int code) {
                        // On failure it refreshes and starts the exit animation, but does not call
                        // clearLogin.
                        updateState();
                        exitAction();
                    }
                });
            }
            //双倍领取
            public void getAwardDouble22(){
                NetUtil.Request request = new NetUtil.Request();
                // Doubled claim through the doubleLand7 request. Its callbacks otherwise match the
                // btnGet handler.
                request.doubleLand7();
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        if (code == 200) {
                            Test.gameBlessGroupStatistical("登陆奖励");
                            CommonUtils.toastAward(GameAward.getAwardItems());
                            updateState();
                            exitAction();
                        }
                        super.response(code);

                    }

                    @Override
                    public void failed(int code) {
                        System.err.println("failed:"+code);
                        updateState();
                        exitAction();
                    }
                });
            }
            /**
             * Sends a plain land7 claim and, on success, queues a second grant chosen by login-day
             * count in orderRunnables instead of sending it now.
             */
            public void getAwardDouble(){
                NetUtil.Request request = new NetUtil.Request();
                request.land7();
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        if (code == 200) {
                            // Records the statistic under the double-login-reward label rather
                            // than the plain one.
                            Test.gameBlessGroupStatistical("双倍登陆奖励");

                            CommonUtils.toastAward(GameAward.getAwardItems());

                            updateState();
                            exitAction();

                            // 登录天数对应的额外奖励，排队稍后发放
                            addOrderScuess(new Runnable() {
                                @Override
                                public void run() {

                                    String[] fillArr = null;
                                    // The login-day count is read when the Runnable runs, not when
                                    // it is queued. So if the count changes before then, a
                                    // different reward set is picked.
                                    int daysLogin = GUserData.getUserData().getLoginDays();
                                    // Counts 0 to 6 each map to a fixed array of reward strings
                                    // that is passed unchanged to the getAward request. Any other
                                    // count leaves fillArr null.
                                    switch (daysLogin) {
                                        case 0:
                                            fillArr = new String[] {"Equipment@3@-1@1", "Diamond@288"};
                                            break;
                                        case 1:
                                            fillArr = new String[] {"Gold@2000"};
                                            break;
                                        case 2:
                                            fillArr = new String[] {"Fragment@2@10"};
                                            break;
                                        case 3:
                                            fillArr = new String[] {"Equipment@2@-1@1", "Fragment@2@10"};
                                            break;
                                        case 4:
                                            fillArr = new String[] {"Diamond@200"};
                                            break;
                                        case 5:
                                            fillArr = new String[] {"Gold@2000", "Equipment@51@-1@1"};
                                            break;
                                        case 6:
                                            fillArr = new String[] {"Fragment@2@20"};
                                            break;
                                        default:
                                            break;
                                    }
                                    // The grant request's listener only overrides response, so the
                                    // refresh and exit run there only for code 200.
                                    NetUtil.Request request = new NetUtil.Request();
                                    request.getAward(fillArr);
                                    request.addListener(new NetUtil.RequestListener() {
                                        @Override
                                        public void response(int code) {
                                            if (code == 200) {
                                                updateState();
                                                exitAction();
                                            }
                                        }

                                    });
                                    // These run as soon as the grant request is sent, without
                                    // waiting for its reply.
                                    updateState();
                                    exitAction();
                                    GRecord.writeRecorddata(0);
                                }
                            });

                            updateState();
                            exitAction();

                        }
                        // Reached for every response code, including 200, so a successful claim
                        // refreshes and exits again here.
                        System.err.println("============555");
                        updateState();
                        exitAction();

                        super.response(code);

                    }

                    @Override
                    public void failed(int code) {
                        updateState();
                        exitAction();
                    }
                });
            }
            /**
             * Accessor used by getTeachButton to find the first row's claim button for the
             * tutorial.
             */
            public SimpleButton getBtnGet() {
                return btnGet;
            }

            public void setBtnGet(SimpleButton btnGet) {
                this.btnGet = btnGet;
            }

            /**
             * Adds a new particle sprite to the row on each call, and CommonUtils.setParticleState
             * sets it up.
             */
            private void initParticle(){
                GParticleSprite particle = GData.getNewParticleSprite("ui_JiangLi_DengLu");
                addActor(particle);
                CommonUtils.setParticleState(this, particle);
            }

            /**
             * Rebuilds the row's look from the current day. Example with getCurDay() = 3: rows 0
             * to 2 show the claimed label, row 3 shows the effect background, marker and particle,
             * and rows 4 to 6 show the not-yet label.
             */
            private void updateState(){
                // The background choice depends only on whether this row is today's. Each matching
                // call goes through initParticle.
                if(id == LandRewardUtil.getCurDay()){
                    bgCommon.setVisible(false);
                    bgExpc.setVisible(true);
                    initParticle();
                }else {
                    bgCommon.setVisible(true);
                    bgExpc.setVisible(false);
                }

                // Past days: the claimed label shows, and every claim control and the marker are
                // hidden.
                if(id < LandRewardUtil.getCurDay()){
                    System.err.println("111111111111111");
                    imgGeted.setVisible(true);
                    imgNotGet.setVisible(false);
                    btnGet.setVisible(false);
                    btnGet22.setVisible(false);
                    btnGethui.setVisible(false);
                    mark.setVisible(false);
                } else if(id == LandRewardUtil.getCurDay()) {
                    mark.setVisible(true);
                    // 当天是否领取
                    if (LandRewardUtil.isLoginToday()) {
                        // Today's reward is already taken, so the claimed label shows and the
                        // claim controls hide.
                        System.err.println("22222222222222222222222");
                        imgGeted.setVisible(true);
                        imgNotGet.setVisible(false);
                        btnGet.setVisible(false);
                        btnGet22.setVisible(false);
                        btnGethui.setVisible(false);
                    } else {
                        System.err.println("4444444444444444444444");
                        imgGeted.setVisible(false);
                        imgNotGet.setVisible(false);
                        btnGet.setVisible(true);
                        btnGet22.setVisible(true);
                        btnGethui.setVisible(true);
                    }
                }else{
                    // Future days: the not-yet label shows, and every claim control and the marker
                    // are hidden.
                    System.err.println("5555555555555555555555555");
                    imgGeted.setVisible(false);
                    imgNotGet.setVisible(true);
                    btnGet.setVisible(false);
                    btnGet22.setVisible(false);
                    btnGethui.setVisible(false);
                    mark.setVisible(false);
                }
            }
        }

        public SimpleButton getTeachButton(){
            // The cast holds because items only ever receives BuyItem rows. Index 0 is always the
            // day-0 row.
            return ((BuyItem)items.get(0)).getBtnGet();
        }
    }

    /** 登陆礼包数据 */
    static class LandData{
        /**
         * Zero-based day index, the same value BuyItem keeps as its id.
         */
        private int day;
        private String name;
        private Array<Item> rewards;

        public LandData(int day){
            this.day = day;
            // Rewards and name are fetched once at construction, so later calls to the getters
            // return these same values.
            rewards = GDailyAwards.getWeekAwardsItem(day);
            name = GDailyAwards.getWeekName(day);
        }

        public int getDay() {
            return day;
        }

        public Array<Item> getRewards() {
            return rewards;
        }

        public String getName() {
            return name;
        }

        /**
         * 得到礼包图标
         * @return 图标封装在 ArrayList
         */
        public ArrayList<Icon> getIcon(){
            // Builds a new list of icons on each call, so the caller owns the icons and can add
            // them to a row.
            ArrayList<Icon> icons = new ArrayList<>();
            for (int i=0; i<rewards.size; i++){
                // Requests the 's' icon variant for each reward and turns on its count display.
                Icon icon = rewards.get(i).getIcon('s');
                icon.showNum(true);
                icons.add(icon);
            }
            return icons;
        }
    }

    /**
     * Static helpers over GUserData. The login-day count doubles as the zero-based index of
     * today's row.
     */
    static class LandRewardUtil{

        /** 当前第几次登陆 */
        public static int getCurDay(){
            // For example, a value of 0 makes row 0 today's row.
            return GUserData.getUserData().getLoginDays();
        }

        /** 是否领取今日奖励 */
        public static boolean isLoginToday(){
            return GUserData.getUserData().isLoginToday();
        }

        /**
         * @param day 第几天
         * @return 该天的登陆礼包数据
         */
        public static LandData getLandData(int day){
            // Returns a new LandData on each call, so the rewards are looked up again every time.
            return new LandData(day);
        }
    }

    public void initTeach(){
        // The tutorial is only shown when the first row's claim button has a parent and the user's
        // max rank is 1.
        if(ui.getTeachButton().getParent() != null) {
            if(GUserData.getUserData().getMaxRank() == 1) {
                // The UITeach calls run in order between begin and end: wait 0.3s, darken the
                // background, then point at the first row's claim button.
                UITeach uiTeach = new UITeach(-1);
                uiTeach.begin();
                uiTeach.delay(0.3f);
                uiTeach.blackBg();
                uiTeach.pointTo(ui.getTeachButton());
                uiTeach.end();
            }
        }
    }

    public static Array<Runnable> getOrderRunnables() {
        return orderRunnables;
    }

    /**
     * Appends to the shared static queue and always returns true. It does not check for
     * duplicates, so the same Runnable can be queued twice.
     */
    public static boolean addOrderScuess(Runnable orderScuess) {
        LoginGroup.orderRunnables.add(orderScuess);
        return true;
    }

    /**
     * Empties the shared queue for every instance.
     */
    public static void clearOrderRunnable(){
        orderRunnables.clear();
    }
}
