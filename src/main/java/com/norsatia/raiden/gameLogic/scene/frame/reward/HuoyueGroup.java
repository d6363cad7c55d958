/*
 * Builds a daily-activity panel with two parts: a header showing the player's active points and
 * five reward tiers, and below it a clipped, drag-scrollable list with one row per task returned
 * by GTask.getAllTask((byte) 3). The constructor creates the header first, then the rows, then
 * queues their entry animation, because each step uses what the previous one built. Task rows read
 * their progress once, at construction, while each tier row re-reads points and claim status every
 * time it rebuilds. Tier rows can claim a reward over the network, and task rows switch the shared
 * UIFrameImpl to another screen.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.game.GDailyAwards;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.RewardGroup;

import java.util.ArrayList;

/**
 * Holds the atlas and screen passed to the constructor so the non-static inner classes can reach
 * them, along with marks and the two number sprites.
 */
public class HuoyueGroup extends ManageGroup {

    private Table tab;
    private GClipGroup itemGroup;
    private Top top;
    private ArrayList<HuoyueItem> items = new ArrayList<HuoyueItem>();

    /**
     * Atlas region names for the tier marks, indexed by tier row id 0 to 4.
     */
    String[] marks = new String[]{"68", "67","66","65","64"};
    /**
     * Assigned by Top.initTxt rather than here, so they stay null until the header is built.
     */
    private GNumSprite numHuoyue, numLeftHuoyue;
    private TextureAtlas atlas;
    private UIFrameImpl screen;
    /**
     * Order matters: initItems adds top as a child and aligns against it, so initTop must run
     * first, and initActions walks items, which initItems fills.
     */
    public HuoyueGroup(TextureAtlas atlas, UIFrameImpl screen) {
        this.atlas = atlas;
        this.screen = screen;
        initTop();
        initItems();

        initActions();
    }
    private void initTop() {
        top = new Top(atlas);
        CoordTools.horizontalCenter(top);
    }

    private void initActions() {
        int i = 0;
        for (HuoyueItem item : items) {
            CommonUtils.setAlpha(item, 0.0f);
            // Each row starts transparent, jumps 200 px right after a 0.01 s delay, then waits 0.1
            // s per position. It then fades in over 0.3 s while sliding back over 0.2 s, so the
            // third row (i = 2) starts 0.2 s after the first.
            item.addAction(Actions.sequence(Actions.delay(0.01f),
                    Actions.moveBy(200, 0),
                    Actions.delay(0.1f * i),
                    Actions.parallel(Actions.alpha(1.0f, 0.3f),
                            Actions.moveBy(-200, 0, 0.2f))));
            i++;
        }
    }


    private void initItems() {
        addActor(itemGroup = new GClipGroup());
        addActor(top);

        // The visible window is 484 wide and 200 minus the screen delta tall, and the same height
        // is used below as the scroll limits.
        itemGroup.setBounds(0, 0, 484, 200 - CommonUtils.getScreenDelta());
        itemGroup.setClipArea(0, 0, 484, 200 - CommonUtils.getScreenDelta());
        tab = new Table();
        HuoyueItem item;
        int groupHeight = 0;
        for (GTask task : GTask.getAllTask((byte) 3)){
            item = new HuoyueItem(task);
            items.add(item);
            tab.add(item);
            tab.row();
            // Rows overlap by 4 px, so each adds its height minus 4 and 4 is added back once:
            // three rows 80 high give 3 × 76 + 4 = 232. The compound assignment narrows the float
            // sum to int, dropping any fraction.
            groupHeight += item.getHeight() - 4;
        }
        groupHeight += 4;
        tab.setBounds(0, 0, GMain.gameWidth(), groupHeight);
        tab.top();
        CommonUtils.reSizeTabPad(tab, 0, 0, 0, -4);
        tab.layout();
        itemGroup.addActor(tab);

        //拖动事件处理
        tab.addListener(new ActorGestureListener() {
            // Scroll state shared between pan and the per-frame action queued on touch up. state
            // starts at 0, which equals PANTOP, so a release with no pan before it snaps the table
            // to y 0.
            int PANTOP = 0, PANDOWN = 1, FLIP = 2;
            int state;
            float deltaY = 0;
            // On release, queues an action that either coasts on the last pan delta or snaps back
            // to a limit. The action reads state and deltaY each time it runs, not when it is
            // queued.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                tab.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Coasting: each frame moves by deltaY and shrinks it by 1 toward zero,
                        // stopping once its magnitude is 2 or less or when a limit is reached,
                        // where the position is clamped. A last delta of 6 moves 6, 5, 4 and 3,
                        // then stops, 18 px in all.
                        if (state == FLIP) {
                            if (deltaY > 0 && tab.getY() >= 0) {
                                deltaY = 0;
                                tab.setPosition(0, 0);
                                return true;
                            }
                            if (deltaY < 0 && tab.getY() <= (200 - CommonUtils.getScreenDelta()) - tab.getHeight()) {
                                deltaY = 0;
                                tab.setPosition(0, (200 - CommonUtils.getScreenDelta()) - tab.getHeight());
                                return true;
                            }
                            if (Math.abs(deltaY) <= 2) {
                                deltaY = 0;
                                return true;
                            }
                            tab.moveBy(0, deltaY);
                            if (deltaY > 0) deltaY -= 1;
                            else deltaY += 1;
                            return false;
                        }
                        // Past a limit, starts a 0.2 s move back to it and ends at once.
                        if (state == PANDOWN) {
                            tab.addAction(Actions.moveTo(0, (200 - CommonUtils.getScreenDelta()) - tab.getHeight(), 0.2f));
                        } else if (state == PANTOP) {
                            tab.addAction(Actions.moveTo(0, 0, 0.2f));
                        }
                        return true;
                    }
                });
                super.touchUp(event, x, y, pointer, button);
            }

            // Drags the table vertically and classifies where it lands: y at or above 0 gives
            // PANTOP, y at or below the window height minus the table height gives PANDOWN,
            // anything else gives FLIP. The first test wins, so a table shorter than the window
            // always counts as PANTOP.
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                tab.moveBy(0, deltaY);
                if (tab.getY() >= 0) state = PANTOP;
                else if (tab.getY() <= (200 - CommonUtils.getScreenDelta()) - tab.getHeight()) state = PANDOWN;
                else state = FLIP;
                // Keeps the last frame's drag delta as the starting coasting speed; the field is
                // named with this because the parameter shadows it.
                this.deltaY = deltaY;
                super.pan(event, x, y, deltaX, deltaY);
            }
        });
        CoordTools.MarginBottomTo(top, itemGroup, 0);
    }

    /**
     * Header holding a background filled to the group, five tier rows and the two point counters.
     */
    class Top extends ManageGroup {
        private TextureAtlas atlas;

        private Image bg;
        public Top(TextureAtlas atlas) {
            this.atlas = atlas;
            initUI();
        }

        private void initUI() {
            addActor(bg = new Image(atlas.findRegion("31")));
            CommonUtils.fill(this, bg);

            for(int i = 0; i < 5; i++){
                HuoyueRewardUI ui = new HuoyueRewardUI(atlas, i);
                // Tier rows are 55 high and stacked upward from y 58, so id 0 sits lowest at 58
                // and id 4 highest at 278.
                ui.setPosition(0, 58 + i * 55);
                addActor(ui);
            }
            initTxt();
        }
        private void initTxt() {
            int num = GUserData.getUserData().getActivePoint();
            numHuoyue = new GNumSprite(atlas.findRegion("27"), num, -5);

            // points still needed to reach the next multiple of 20, none once 100 is reached
            int leftnum = 20-num%20;
            // Examples: 47 points gives 13; 60 gives 20, since an exact multiple leaves a full
            // step; 100 or more gives 0.
            leftnum = num>=100? 0 : leftnum;
            numLeftHuoyue = new GNumSprite(atlas.findRegion("27"), leftnum, -5);

            numLeftHuoyue.setAnchor(4);
            addActor(numHuoyue);
            addActor(numLeftHuoyue);

            CoordTools.locateTo(this, numHuoyue, 137, 13);
            CoordTools.locateTo(this, numLeftHuoyue, 84, 40);
        }
    }

    /**
     * One reward tier. id 0 to 4 indexes marks and needs directly, while the award list and claim
     * status use 4 - id, so id 0 maps to tier 4 with a need of 100 and id 4 maps to tier 0 with a
     * need of 20.
     */
    class HuoyueRewardUI extends ManageGroup {
        private Image mark;
        private TextureAtlas atlas;
        private Actor end;
        private int id;
        public HuoyueRewardUI(TextureAtlas atlas, int id) {
            this.atlas = atlas;
            this.id = id;
            setBounds(0, 0, 400, 55);
            initUI();
        }

        /**
         * Group.clear removes children, actions and listeners, so initUI rebuilds the row from
         * scratch and re-reads points and claim status.
         */
        private void updateUI(){
            clear();
            initUI();
        }
        private void initUI() {
            addActor(mark = new Image(atlas.findRegion(marks[id])));
            mark.setPosition(62, id+23, Align.center);
            final int PENDING = 0, FINISH = 1, REWARED = 2;
            int state = PENDING;

            // Adds one small icon per award, 56 px apart starting at x 120; items of type 4, 5 or
            // 6 also show their count.
            for (int i = 0; i < GDailyAwards.getActiveAwardsItem(4-id).size; i++){
                Item awardItem = GDailyAwards.getActiveAwardsItem(4-id).get(i);
                Icon icon = awardItem.getIconCopy('s');
                icon.setCanShowDetail();
                addActor(icon);
                icon.setPosition(120 + i * 56, id+2);
                if(awardItem.getItemType() == 4 || awardItem.getItemType() == 6
                        || awardItem.getItemType() == 5)  icon.showNum(true);
            }

            final int[] needs = {100, 80, 60, 40, 20};
            int activenum = GUserData.getUserData().getActivePoint();
            mark.setVisible(false);
            // A claimed tier takes priority over reaching the threshold, so a claimed row keeps
            // the claimed look even when points are high enough.
            if(GUserData.getUserData().getActiveStatus(4-id)) {//领取状态
                state = REWARED;
            }else if(activenum >= needs[id]){
                state = FINISH;
            }

            // The mark shows only for claimed and claimable tiers; the end actor is created fresh
            // on every rebuild.
            switch (state) {
                case REWARED:
                    end = new Image(atlas.findRegion("74"));
                    end.setPosition(320, 17);
                    mark.setVisible(true);
                    break;
                case FINISH:
                    // Claiming sends CompleteActive for tier 4 - id. Only a 200 response rebuilds
                    // the row, shows the awards and refreshes the reward tip; other codes just
                    // reach the base handler.
                    end = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter(){
                        @Override
                        public void onClick(InputEvent event) {
                            NetUtil.Request request = new NetUtil.Request();
                            request.CompleteActive(4-id);
                            request.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int code) {
                                    if (code == 200) {
                                        updateUI();
                                        CommonUtils.toastAward(GameAward.getAwardItems());
                                        RewardGroup.getMe().updateTip();
                                    }
                                    super.response(code);
                                }
                            });

                        }
                    });
                    end.setPosition(320, 10);
                    mark.setVisible(true);
                    break;
                case PENDING:
                    end = new Image(atlas.findRegion("29"));
                    end.setPosition(320, 17);
                    break;
            }
            addActor(end);
            
        }
    }

    /**
     * One task row showing the title, a progress bar, the count text, the award icon and a button
     * leading to where the task can be done.
     */
    class HuoyueItem extends ManageGroup {
        private GTask data;

        private Image bg;
        private Actor icon;
        private Label title;
        private GImage imgProgress;
        private Label numProgress;
        private SimpleButton imgGo;

        public HuoyueItem(GTask data) {
            this.data = data;
            initUI();
        }

        private void initUI() {
            CommonUtils.fill(this, bg = new Image(atlas.findRegion("38")));
            addActor(bg);

            addActor(title = CommonUtils.getTextBitmap(data.getTitle(), Color.WHITE, 1));
            CoordTools.locateTo(bg, title, 39, 18);

            addActor(imgProgress = new GImage(atlas.findRegion("37")));
            CoordTools.locateTo(bg, imgProgress,  37, 47);
            numProgress = CommonUtils.getTextBitmap(data.getCount() + "/" + data.getCountMax(), Color.WHITE, 0.8f);
            // Clips the bar image to the share done: a 200 px image at 3 of 10 shows 60 px. No
            // clamping is applied, so a count above the maximum gives a clip wider than the image.
            imgProgress.setClip(0, 0, (int) (imgProgress.getWidth() * data.getCount() / data.getCountMax()), (int) imgProgress.getHeight());
            addActor(numProgress);
            CoordTools.locateTo(bg, numProgress, 232, 43);

            icon = data.getAwardsItem().getIconCopy('l');
            CoordTools.locateTo(bg, icon, 285, 10);
            addActor(icon);

            addActor(imgGo = new SimpleButton(atlas.findRegion("36")).addListener(new BtnClickAdapter(){
                @Override
                public void onClick(InputEvent event) {
                    // The task description is parsed as a destination code. Text that is not an
                    // integer makes Integer.parseInt throw, and codes outside 0 to 8 do nothing.
                    // Codes 0 and 1 switch the screen before closing the reward group, while the
                    // rest close it first. Codes 1 and 3 both lead to BLESSGROUP, and 4, 5 and 7
                    // all lead to CHARACTORS.
                    switch (Integer.parseInt(data.getDiscription())){
                        case 0:
                            screen.setUI(MainUI.RANKSELECT);
                            RewardGroup.getMe().del();
                            break;
                        case 1:
                            screen.setUI(MainUI.BLESSGROUP);
                            RewardGroup.getMe().del();
                            break;
                        case 2://进入道具升级界面
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.UPGRADE);
                            break;
                        case 3://进入赐福界面
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.BLESSGROUP);
                            break;
                        case 4://进入角色界面
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.CHARACTORS);
                            break;
                        case 5:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.CHARACTORS);
                            break;
                        case 6://boss挑战
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.BOSSRANK);
                            break;
                        case 7:
                            RewardGroup.getMe().del();
                            screen.setUI(MainUI.CHARACTORS);
                            break;
                        case 8:
                            // Unlike every other code, this one leaves the reward group open.
                            UIFrameImpl.me.openTreasure();
                            break;
                    }
                }
            }).create());
            CoordTools.locateTo(bg, imgGo, 355, 28);
        }

    }
}
