/*
 * Builds a character selection screen from three parts: a sliding carousel of five character
 * portraits, a top-left info board, and a bottom panel for levelling up, advancing or buying the
 * shown character. The outer class owns currentIndex and pushes the matching GCharacter to the
 * board and the panel through a small observer set. Each carousel slide ends with a notify action.
 * Panel and board buttons send NetUtil requests; on status 200 they update GUserData and refresh
 * both views, and most also show a JinjieParticle banner that counts power from its old value to
 * the new one. initFrame reads the atlases that initRes loads, so initRes must run first.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSystem;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.game.GCharacter;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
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
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameTest.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as its own BtnClickListener, so the carousel arrow buttons report to onClick. The nested
 * LeftTopInfoBoard and UpgradeGroup are inner classes: they read the outer atlases, currentIndex
 * and anims directly, and call notifyObservers on the outer instance.
 */
public class CharacterSelectGroup extends UIFrameGroupImpl implements BtnClickListener {
    /**
     * 人物主界面
     */

    private StaticVipLimitUp[] staticVipLimitUps;
    /**
     * Shared between the cost label built in upgradeUI and the upgrade button handler. lmax holds
     * getBuyLvlUpMax(). cishu_temp holds lmax minus getTeamerUpCount(), and its sign picks the
     * payment path when the button is pressed. cishu holds the same difference but is clamped to 0
     * once it goes negative, so the label never shows a negative count.
     */
    int lmax, cishu, cishu_temp;
    /**
     * Slide length of every carousel transition, in seconds. It is also the base for the panel
     * fades: DELAY / 3 gives 0.1s for the info board and DELAY / 3 * 2 gives 0.2s for the upgrade
     * panel.
     */
    private static final float DELAY = 0.3f;
    /**
     * Set when the launch button is clicked. Once true, updateBtn shows the static image for the
     * current character even while the maximum rank is still 1.
     */
    private boolean isTeachB_fisrtChoice = false; // 是否已经选择过出阵角色

    /**
     * Hosting frame. initConfig toggles its buttons and background, and a successful launch
     * updates its head image.
     */
    private UIFrameImpl screen;
    private TextureAtlas ATLASUI, ATLASBG, publicAtlas;
    private LeftTopInfoBoard leftTopinfoBoard;
    private Group charselectGroup;   //管理角色的Group
    /**
     * One ManageGroup per character, in charsId order. Transform is enabled on each so that alpha
     * and move actions on the group carry the portrait inside it.
     */
    private ArrayList<ManageGroup> groupChars; //父节点用于监听动画
    private Image bottom, line;//底部的灰色背景,顶部框的背景
    private UpgradeGroup detailGroup;//右边的升级信息,底部灰色区域
    private JinjieParticle jinjieParticle;//进阶特效确认
    /**
     * A HashSet, so registering the same view twice keeps one entry. initObserver adds the info
     * board and the upgrade panel, and notifyObservers iterates them in no fixed order.
     */
    private HashSet<Observer> observers = new HashSet<Observer>();
    private SimpleButton btnLeft, btnRight;
    /**
     * Gate against overlapping slides. An action at the start of the outgoing group's sequence
     * sets it false, and an action at the end of the incoming group's sequence sets it true again.
     */
    private boolean canMove = true;
    /**
     * Maps a carousel position to a character ID and to an index in groupChars. Here it is the
     * identity map, which is why currentIndex is also used directly to index anims, iconNames and
     * getCharacter.
     */
    private int[] charsId = {0, 1, 2, 3, 4};//5个角色的ID

    String[] skills = {"38", "39", "35", "37", "36"};
    String[]
            levels = {"41", "42", "43", "44", "45"};
    String[] namePOpen = {"ui_renwu_oudi_S", "ui_renwu_tianyuan_S", "ui_renwu_qianfeng_S", "ui_renwu_xiaowu_S",
            "ui_renwu_wanghan_S"};
    /**
     * Only its length is read: it bounds the portrait loop in initCharGroup. actorName and charsId
     * must have at least as many entries.
     */
    String[] nameChar = {"oudi", "yuhaoming", "qianfeng", "xiaowu", "wanghan"};
    /**
     * Portrait images in character ID order. The tutorial and the launch handler look them up by
     * index.
     */
    private ArrayList<Image> anims = new ArrayList<Image>();

    /**
     * Static handle to the most recently constructed screen; the constructor assigns it.
     */
    public static CharacterSelectGroup me;

    public UpgradeGroup getDetailGroup() {
        return detailGroup;
    }

    public static CharacterSelectGroup getMe() {
        return me;
    }

    public static void setMe(CharacterSelectGroup me) {
        CharacterSelectGroup.me = me;
    }

    private void addObserver(Observer observer) {
        observers.add(observer);
    }

    /**
     * Sends the GCharacter at charsId[currentIndex] as the update argument, with a null
     * Observable. Both observers cast the argument to GCharacter and rebuild themselves from it.
     * It is called at the end of every slide and after a successful upgrade, advance or purchase.
     */
    private void notifyObservers() {
        for (Observer observer : observers) {
            observer.update(null, GUserData.getUserData().getCharacter(charsId[currentIndex]));
        }
    }

    // 当前选中角色Index
    private int currentIndex;


    /**
     * Only records the frame, registers this instance in me and possibly requests an ad. The
     * visible UI is built later by the init* overrides.
     */
    public CharacterSelectGroup(UIFrameImpl screen) {
        this.screen = screen;
        setMe(this);

        // 打开页面时按条件弹出广告
        if (OpenScreen.isCaseA == 4) {
            if (ADInfo.isADSubPayOpen() && GMain.crossInterface.getIntoSelectGift() == 0) {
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
        super.initRes();
        // publicAtlas holds the shared frame regions. The two brother packs hold this screen's art
        // and background, and both are queued for disposal when the screen ends.
        publicAtlas = CommonUtils.getPublicAtlas();

        ATLASUI = getTextureAtlas("ui/ui_brothers.pack");
        ATLASBG = getTextureAtlas("ui/ui_brother_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_brothers.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_brother_bg.pack");

    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    @Override
    public void initFrame() {
        // The order matters. initCharGroup creates detailGroup and initLeftTopInfoBoard creates
        // the board, and initObserver registers both; calling initObserver earlier would put null
        // into the set, and notifyObservers would then throw a NullPointerException.
        super.initFrame();
        initBottom();
        initCharGroup();
        initTop();
        initLeftTopInfoBoard();
        initObserver();
        setGoldLvlUpTip();
        goldLvlUpPos2();
    }


    private void initBottom() {
        // 底部的灰色背景
        addActor(bottom = new Image(publicAtlas.findRegion("kuang5")));
        bottom.setY(600 - CommonUtils.getScreenDelta());
        bottom.setTouchable(Touchable.disabled);
    }

    private void initTop() {
        // 顶部框的背景
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 185);
        line.setHeight(430);
        addActor(line);
        Image frame = new Image(publicAtlas.findRegion("kuang1"));
        Image title = new Image(ATLASUI.findRegion("01"));
        addActor(frame);
        addActor(title);
        // Both are centred on the horizontal middle of the game width; the title sits 3 px right
        // and 37 px above the frame centre.
        frame.setPosition(GMain.gameWidth() / 2, 200, Align.center);
        title.setPosition(GMain.gameWidth() / 2 + 3, 163, Align.center);
        frame.setTouchable(Touchable.disabled);
        title.setTouchable(Touchable.disabled);
        line.setTouchable(Touchable.disabled);
    }

    private void initLeftTopInfoBoard() {
        // 初始化左上部 角色信息栏
        addActor(leftTopinfoBoard = new LeftTopInfoBoard());
        // Board placed at offset (10, 180) inside this group.
        CoordTools.locateTo(this, leftTopinfoBoard, 10, 180);
    }


    private void initObserver() {
        // 将更新的View加入监听者列表
        // 顶部Name,Star,Desc
        addObserver(leftTopinfoBoard);
        // 右下角细节描述
        addObserver(detailGroup);
    }

    /**
     * Used by previous for the incoming group. It first snaps the group one full width to the
     * left, makes it transparent and shows it, then slides it to x 0 while fading in over DELAY.
     */
    public Action getLeftInAction() {
        return Actions.sequence(Actions.moveTo(-getWidth(), 0), Actions.alpha(0), Actions.visible(true),
                Actions.parallel(Actions.moveTo(0, 0, DELAY),
                        Actions.alpha(1, DELAY)));
    }

    /**
     * Used by next for the outgoing group. It slides from x 0 to one width left while fading out
     * over DELAY, then hides the group so it stops drawing and receiving touches.
     */
    public Action getLeftOutAction() {
        return Actions.sequence(Actions.moveTo(0, 0), Actions.alpha(1),
                Actions.parallel(Actions.moveTo(-getWidth(), 0, DELAY),
                        Actions.alpha(0, DELAY)), Actions.visible(false));
    }

    /**
     * Mirror of getLeftInAction, entering from the right; used by next and setCharacter.
     */
    public Action getRightInAction() {
        return Actions.sequence(Actions.moveTo(getWidth(), 0), Actions.alpha(0), Actions.visible(true),
                Actions.parallel(Actions.moveTo(0, 0, DELAY),
                        Actions.alpha(1, DELAY)));
    }

    /**
     * Mirror of getLeftOutAction, leaving to the right; used by previous.
     */
    public Action getRightOutAction() {
        return Actions.sequence(Actions.moveTo(0, 0), Actions.alpha(1),
                Actions.parallel(Actions.moveTo(getWidth(), 0, DELAY),
                        Actions.alpha(0, DELAY)), Actions.visible(false));
    }

    /**
     * 防止角色图片被释放报错
     */
    public static void removeAtlas() {
        GAssetsManager.unloadTextureAtlas("spine/newCG2.atlas");
    }

    /**
     * Static, so every instance shares the last loaded portrait atlas.
     */
    private static TextureAtlas atlas;
    /**
     * Portrait region names, indexed by character ID.
     */
    String[] actorName = {"girl1", "boy2", "girl3", "boy1", "girl2"};

    /**
     * Builds one portrait group per character, the two arrow buttons and the upgrade panel. It
     * then jumps to the launched character when the two tutorial steps are done.
     */
    private void initCharGroup() {
        // 初始化"人物详细"Group(包括中部Actor + 左右切换按钮) ----- 注册 左右切换事件
        atlas = GAssetsManager.getTextureAtlas("spine/newCG2.atlas");
        DisposeTools.addATLASToDisposeWhileEnd("spine/newCG2.atlas");
        addActor(charselectGroup = new ManageGroup());
        groupChars = new ArrayList<ManageGroup>();
        for (int i = 0; i < nameChar.length; i++) {
            Image image = new Image(atlas.findRegion(actorName[i]));
            // Both of these regions are turned 90 degrees about their own centre. girl3 is also
            // given a vertical scale of -1, which mirrors it after the turn.
            if (actorName[i].equals("boy1")) {
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
                image.setRotation(90);
            }
            if (actorName[i].equals("girl3")) {
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
                image.setRotation(90);
                image.setScale(1, -1);
            }
            // A repeat count of -1 loops forever: the portrait moves 10 px down over 1 s and back
            // up over 1 s.
            image.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, -10, 1), Actions.moveBy
                    (0, 10, 1))));
            anims.add(image);
            GUserData.getUserData().getCharacter(i).isLock();
            GUserData.getUserData().getCharacter(i).equals(GUserData.getUserData().getCurCharacter());
            ManageGroup group = new ManageGroup();
            group.setTransform(true);
            groupChars.add(group);
            group.addActor(image);
            // Each group is 480 by 400. The portrait is centred in it and then shifted by (-60,
            // -195).
            group.setBounds(0, 0, 480, 400);
            CoordTools.center(image);
            image.moveBy(-60, -195);
            // Every group starts hidden; only group 0 is made visible further down, which matches
            // currentIndex 0.
            group.setVisible(false);
            charselectGroup.addActor(group);

        }
        btnLeft = new SimpleButton(ATLASUI.findRegion("12")).create().addListener(this);
        btnRight = new SimpleButton(ATLASUI.findRegion("11")).create().addListener(this);
        CommonUtils.fill(charselectGroup, groupChars.get(0));
        charselectGroup.addActor(btnLeft);
        charselectGroup.addActor(btnRight);
        CoordTools.centerOffestTo(charselectGroup, btnLeft, 0, 70);
        CoordTools.centerOffestTo(charselectGroup, btnRight, 0, 70);
        // Starting from the shared centre point, the two arrows are spread by different amounts:
        // 265 px left and 165 px right.
        btnLeft.moveBy(-265, 0);
        btnRight.moveBy(165, 0);
        CoordTools.centerTo(this, charselectGroup);
        CoordTools.MarginScreenTop(charselectGroup, 145);
        charselectGroup.moveBy(55, 0);
        groupChars.get(0).setVisible(true);
        addActor(detailGroup = new UpgradeGroup());
        CoordTools.centerTo(this, detailGroup);
        CoordTools.MarginInnerBottomTo(this, detailGroup, 180);
        // Only after tutorial steps 22 and 14 are done, and only if the launched character is not
        // at index 0, does the carousel slide to it. The notify at the end of setCharacter runs
        // after the 0.3s slide. By then initFrame has finished and initObserver has registered
        // both panels, even though the info board is created after this method returns.
        if (UITeach.hasTeach(22) && UITeach.hasTeach(14)) {
            if (currentIndex != GUserData.getUserData().getCurCharacter().getId())
                setCharacter();
        }
    }

    /**
     * One-shot action that writes canMove and completes on its first act. Placed inside a
     * sequence, it flips the flag exactly when the sequence reaches it.
     */
    private Action setCanMove(final boolean bool) {
        return new Action() {
            @Override
            public boolean act(float delta) {
                canMove = bool;
                return true;
            }
        };
    }

    /**
     * One-shot action that calls notifyObservers when its sequence reaches it, so the views update
     * only after the incoming group has finished sliding.
     */
    private Action getNotifyObserversAction() {
        return new Action() {
            @Override
            public boolean act(float delta) {
                notifyObservers();
                return true;
            }
        };
    }

    /**
     * Slides the current group out to the left and the next one in from the right. For example, at
     * index 4 the increment reaches 5, which is at least charsId.length, so the index wraps to 0.
     * The tip refresh is delayed by 0.3s, the length of the slide.
     */
    private void next() {
        if (!canMove) {
            return;
        }
        addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {

            }
        })));
        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(setCanMove(false), getLeftOutAction()));
        if (++currentIndex >= charsId.length) {
            currentIndex = 0;
        }
        // The incoming sequence ends with notify and then setCanMove(true), so input stays blocked
        // until both views have been rebuilt.
        groupChars.get(charsId[currentIndex]).addAction(
                Actions.sequence(getRightInAction(), getNotifyObserversAction(), setCanMove(true))
        );
        addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                setEquipTip();
                setGoldLvlUpTip();
            }
        })));
    }

    // 跳到当前出阵角色的页面
    private void setCharacter() {
        // Same slide as next, except that the target index comes from the launched character's ID
        // instead of a step of one.
        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(setCanMove(false), getLeftOutAction()));
        setIndex();
        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(getRightInAction(), getNotifyObserversAction(), setCanMove(true)));
    }

    /**
     * Same steps as getLeftOutAction but with zero duration, so the group jumps offscreen and
     * hides at once.
     */
    public Action getLeftOutAction1() {
        return Actions.sequence(Actions.moveTo(0, 0), Actions.alpha(1),
                Actions.parallel(Actions.moveTo(-getWidth(), 0, 0),
                        Actions.alpha(0, 0)), Actions.visible(false));
    }

    /**
     * Same steps as getRightInAction but with zero duration, so the group appears at x 0 at once.
     */
    public Action getRightInAction1() {
        return Actions.sequence(Actions.moveTo(getWidth(), 0), Actions.alpha(0), Actions.visible(true),
                Actions.parallel(Actions.moveTo(0, 0, 0),
                        Actions.alpha(1, 0)));
    }

    /**
     * Mirror of next. For example, at index 0 the decrement gives -1, which wraps to
     * charsId.length - 1, that is 4.
     */
    private void previous() {
        if (!canMove) {
            return;
        }
        addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {

            }
        })));
        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(setCanMove(false), getRightOutAction()));
        if (--currentIndex < 0) {
            currentIndex = charsId.length - 1;
        }
        groupChars.get(charsId[currentIndex]).addAction(
                Actions.sequence(getLeftInAction(), getNotifyObserversAction(), setCanMove(true))
        );
        addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                setEquipTip();
                setGoldLvlUpTip();
            }
        })));
    }

    private void setIndex() {
        // Assumes the launched character's ID lies in 0..4, because it is then used as an index
        // into charsId and groupChars.
        currentIndex = GUserData.getUserData().getCurCharacter().getId();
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
        charselectGroup.setTouchable(Touchable.enabled);
        // A positive horizontal fling velocity, a swipe to the right, shows the previous
        // character; a negative one shows the next. A purely vertical fling with velocityX 0 does
        // nothing.
        charselectGroup.addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY,
                              int button) {
                if (velocityX > 0) {
                    previous();
                } else if (velocityX < 0) {
                    next();
                }
                super.fling(event, velocityX, velocityY, button);
            }
        });
    }

    @Override
    public void initAction() {
        super.initAction();
        // The info board slides in after DELAY.
        leftTopinfoBoard.updateAction(DELAY);
        // The arrows start transparent and shifted 15 px toward the centre. After DELAY + 0.7 =
        // 1.0 s each one fades in over 0.125 s while moving 15 px back out. The action named right
        // runs on btnLeft, giving -15 to undo its +15, and left runs on btnRight, so each arrow
        // ends where initCharGroup placed it.
        CommonUtils.setAlpha(btnLeft, 0);
        CommonUtils.setAlpha(btnRight, 0);
        btnLeft.moveBy(15, 0);
        btnRight.moveBy(-15, 0);
        ParallelAction right = Actions.parallel(Actions.alpha(1, 0.125f), Actions.moveBy(-15, 0, 0.125f));
        ParallelAction left = Actions.parallel(Actions.alpha(1, 0.125f), Actions.moveBy(15, 0, 0.125f));
        btnLeft.addAction(Actions.sequence(Actions.delay(DELAY + 0.7f), right));
        btnRight.addAction(Actions.sequence(Actions.delay(DELAY + 0.7f), left));

    }

    @Override
    public void initConfig() {
        super.initConfig();
        // Hides the frame's bottom image and shop buttons and shows message, treasure and option.
        // The VIP button is shown only when isNosdk() is false. The background comes from ATLASBG,
        // so initRes must have loaded it.
        setUIID(MainUI.CHARACTORS);
        screen.getImgBottom().setVisible(false);
        screen.getMessageBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        if (!GMain.crossInterface.isNosdk())
            screen.getVipBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);
        screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);
    }

    @Override
    public void onClick(InputEvent event) {
        Actor target = event.getTarget();
        if (target.equals(btnLeft)) {
            if (canMove) {
                previous();
            }
        }
        if (target.equals(btnRight)) {
            if (canMove) {
                next();
            }
        }
    }

    // 新手引导
    @Override
    public void initTeach() {
        // The tutorial runs only when isTeachA() is true and the maximum rank is 1. Commands are
        // queued between begin and end and play in order: a 0.9 dark backdrop, two talks, a
        // transparent backdrop, a custom step, a 2 s wait, a dark backdrop, a third talk, and
        // finally a switch to the MYPLANE screen.
        if (NetUtil.isTeachA() && GUserData.getUserData().getMaxRank() == 1) {
            final UITeach teach = new UITeach(-1);
            teach.begin();
            teach.blackBg(0.9f);
            teach.showTalk(0, GStrRes.teach0.get());
            teach.showTalk(1, GStrRes.teach1.get());
            teach.transBg();
            teach.newCommand(new UITeach.CustomAction() {
                @Override
                public void handle(float delta) {
                    // Adds an action to the current portrait that does nothing but report done
                    // once more than 0.7 s has accumulated. endCommand is called straight away, so
                    // the tutorial does not wait for that action.
                    anims.get(currentIndex).addAction(new Action() {
                        float time = 0;

                        @Override
                        public boolean act(float delta) {
                            return (time += delta) > 0.7f;
                        }
                    });
                    teach.endCommand();
                }
            });
            teach.delay(2);
            teach.blackBg();
            teach.showTalk(0, GStrRes.teach2.get());
            teach.newCommand(new UITeach.CustomAction() {
                @Override
                public void handle(float delta) {
                    screen.setUI(MainUI.MYPLANE);
                    teach.endCommand();
                }
            });
            teach.end();
        }
    }

    @Override
    public void initParticles() {

    }

    @Override
    public void whenRemove() {

    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    /**
     * Top-left panel showing the current character's name image, stars, level, skill and skill
     * description, plus a launch button. update rebuilds every field from the GCharacter it
     * receives and then replays the slide-in.
     */
    class LeftTopInfoBoard extends ManageGroup implements Observer {
        private GCharacter character;
        private ManageGroup groupTop;
        private Actor btnAttack;
        private Image imgBg, name;
        private Star star;
        private Label level, skill, skillIntro;
        private String[] regionNames;
        String[] actorName = {"46", "47", "48", "49", "50"};

        public LeftTopInfoBoard() {
            // Starts with character 0, which matches the initial currentIndex.
            character = GUserData.getUserData().getCharacter(0);
            initUI();
        }

        private void initUI() {
            addActor(groupTop = new ManageGroup());
            // Name image region per character ID.
            regionNames = new String[]{"05", "59", "06", "03", "07"};
            CommonUtils.fill(this, imgBg = new Image(ATLASUI.findRegion("02")));
            CommonUtils.fill(groupTop, imgBg);
            groupTop.addActor(imgBg);
            // This first call creates the launch button. The last call in this method removes it
            // and builds a new one for the same character.
            updateBtn();
            groupTop.addActor(star = new Star(ATLASUI.findRegion("2"), -3, character.getStar(), false));
            star.setPosition(5, 37);
            groupTop.addActor(name = new Image(ATLASUI.findRegion(regionNames[character.getId()])));
            CoordTools.locateTo(this, name, 7, 13);
            // libGDX colour markup: "[YELLOW]" starts a colour and "[]" ends it. At level 12 this
            // reads "Lv:12/" in yellow, followed by the maximum level in green.
            level = CommonUtils.getTextBitmap("[YELLOW]Lv:" + character.getLevel() + "/[][GREEN]" + GCharacter.getLevelMax() +
                    "[]", Color.WHITE, 1F);
            level.setWidth(110);
            CoordTools.locateTo(this, level, 88, 23);
            groupTop.addActor(level);
            groupTop.addActor(skill = CommonUtils.getTextBitmap(character.getSkillWithLv(), Color.YELLOW, 1F));
            CoordTools.locateTo(this, skill, 60, 75);
            // The two leading spaces indent the text; updateSkillIntro adds the same prefix.
            skillIntro = CommonUtils.getTextBitmap("  " + character.getSkillInfo(), Color.WHITE, 0.8F);
            skillIntro.setWidth(150);
            skillIntro.setAlignment(Align.center | Align.left);
            CoordTools.locateTo(this, skillIntro, 15, 112);
            groupTop.addActor(skillIntro);
            updateName();
            updateStars();
            updateLevel();
            updateSkillIntro();
            updateBtn();
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        /**
         * Rebuilds the launch control. The static region "46" is used when this character is
         * already the launched one and either a launch was chosen or the maximum rank is not 1. In
         * every other case a clickable button requests a launch.
         */
        private void updateBtn() {
            if (btnAttack != null) {
                btnAttack.remove();
            }
            // During the first-rank tutorial, before any choice has been made, even the already
            // launched character gets a clickable button.
            if ((isTeachB_fisrtChoice || GUserData.getUserData().getMaxRank() != 1) && character.equals(GUserData
                    .getUserData().getCurCharacter())) {
                btnAttack = new Image(ATLASUI.findRegion("46"));
            } else {
                btnAttack = new SimpleButton(ATLASUI.findRegion("10")).addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        SoundManager.sure();
                        GUserData.getUserData().getPower();
                        // 请求！！！ 选择角色
                        isTeachB_fisrtChoice = true;
                        Image image = anims.get(GUserData.getUserData().getCurCharacter().getId());
                        NetUtil.Request request = new NetUtil.Request();
                        // Character IDs are 0..4, so the byte cast keeps them unchanged.
                        request.characterLaunch((byte) character.getId());
                        request.addListener(new NetUtil.RequestListener() {

                            @Override
                            public void response(int status) {
                                // On success the launched character changes and updateBtn runs
                                // again. Because the character now equals the current one and the
                                // flag is set, the button becomes the static image. Values are
                                // then recomputed, power and score are pushed to the frame, and a
                                // one-off particle is centred on the top layer.
                                if (status == 200) {
                                    Image img = anims.get(currentIndex);
                                    GUserData.getUserData().setCurCharacter(character.getId());
                                    updateBtn();
                                    screen.setHeadImg(character);
                                    GUserData.getUserData().updateValue();
                                    UIFrameImpl.me.setPower(GUserData.getUserData().getPower());
                                    UIFrameImpl.me.setScorePer(GUserData.getUserData().getScorePer());
                                    GParticleSprite p = new GParticleSystem("chuji/UI_newchuji.px", 1, 1).create(0,
                                            0);
                                    GStage.addToLayer(GLayer.top, p);
                                    CoordTools.center(p);
                                    super.response(status);
                                }
                            }

                        });

                    }
                }).create();
            }
            // Centred horizontally on groupTop, then placed 16 px from the screen's left edge and
            // 5 px from groupTop's bottom.
            CoordTools.horizontalCenterTo(groupTop, btnAttack);
            CoordTools.MarginScreenLeft(btnAttack, 16);
            CoordTools.MarginBottomTo(groupTop, btnAttack, 5);
            addActor(btnAttack);
            /**
             * 英雄未解锁时隐藏出阵按钮
             */
            if (character.isLock()
                 ) {
                btnAttack.setVisible(false);
            } else {
                btnAttack.setVisible(true);
            }
        }


        private void updateSkillIntro() {
            // 显示技能介绍
            skill.setText(character.getSkillWithLv());
            skillIntro.setText("  " + character.getSkillInfo());
        }

        private void updateLevel() {
            level.setText("[YELLOW]Lv:" + character.getLevel() + "/[][GREEN]" + GCharacter.getLevelMax() + "[]");
        }

        private void updateStars() {
            star.setNum(character.getStar());
        }

        /**
         * Names differ in width, so the image width is reset to the new region's width; the height
         * is left as it was.
         */
        private void updateName() {
            TextureRegionDrawable drawable = new TextureRegionDrawable(ATLASUI.findRegion(regionNames[character
                    .getId()]));
            name.setDrawable(drawable);
            name.setWidth(drawable.getRegion().getRegionWidth());
        }

        @Override
        public void update(Observable o, Object arg) {
            // Locked characters slide in with no delay and unlocked ones after 0.25 s. In both
            // cases the stars, level and skill are refreshed before the animation starts.
            character = (GCharacter) arg;
            updateName();
            updateLevel();
            updateStars();
            updateSkillIntro();
            updateBtn();
            if (character.isLock()) {
                updateAction(0);
            } else {
                updateAction(0.25f);
            }
        }

        /**
         * The button starts after delay and the top group 0.16 s later; for example, with a delay
         * of 0.25 they start at 0.25 s and 0.41 s. Each takes DELAY / 3 = 0.1 s.
         */
        public void updateAction(float delay) {
            btnAttack.addAction(getActionBtn(delay));
            groupTop.addAction(getActionTop(delay + 0.16f));
        }

        /**
         * Building the action already moves groupTop 70 px left and makes it transparent. The
         * returned action restores both, so it has to be added right away, as updateAction does.
         */
        private Action getActionTop(float delay) {
            groupTop.moveBy(-70, 0);
            CommonUtils.setAlpha(groupTop, 0);
            return Actions.sequence(Actions.delay(delay), Actions.parallel(Actions.alpha(1, DELAY / 3), Actions.moveBy
                    (70, 0, DELAY / 3)));
        }

        /**
         * Same pattern as getActionTop, applied to the launch button.
         */
        private Action getActionBtn(float delay) {
            btnAttack.moveBy(-70, 0);
            CommonUtils.setAlpha(btnAttack, 0);
            return Actions.sequence(Actions.delay(delay), Actions.parallel(Actions.alpha(1, DELAY / 3), Actions.moveBy
                    (70, 0, DELAY / 3)));
        }
    }

    /**
     * Bottom panel. Locked characters get stats, a description and a buy button. Unlocked
     * characters get upgrade and advance tabs, with type choosing which page is built. initUI
     * clears and rebuilds every child on each update or tab click.
     */
    class UpgradeGroup extends ManageGroup implements Observer {
        private String[] iconNames = {"50", "53", "52", "51", "54"};
        private GCharacter character;
        private Image imgbg, icon;
        private Label price;
        private ButtonGroup btnGroup;
        private ImageButton btnU, btnA;
        private GNumSprite chipNum;
        private Star star;

        /**
         * Only 0 and 1 are handled. The value also indexes btnGroup's buttons, where btnU is 0 and
         * btnA is 1, to mark the checked tab.
         */
        private int type;// 0为升级 1为进阶

        public void setType(int type) {
            this.type = type;
        }

        public UpgradeGroup() {
            // Starts with the launched character, while the icon and chip count in publicUI follow
            // currentIndex.
            character = GUserData.getUserData().getCharacter(GUserData.getUserData().getCurCharacter().getId());
            initUI();
            staticVipLimitUps= CommonUtils.getStaticVipLimitUp();
        }

        public void update() {
            // Refreshes only the chip count text; everything else needs initUI.
            chipNum.setNum("x" + this.character.getChip());
        }

        private void initUI() {
            // clear() drops all children so the page can be rebuilt from nothing. Buttons and
            // labels from the previous page are discarded.
            clear();
            publicUI();
            if (character.isLock()) {
                lockUI();
            } else {
                if (type == 0) {
                    upgradeUI();
                    goldLvlUpPos2();
                    equipTipPos1();
                } else if (type == 1) {
                    advanceUI();
                    goldLvlUpPos1();
                    equipTipPos2();
                }
            }
        }

        private SimpleButton btn;

        private void publicUI() {
            CommonUtils.fill(this, imgbg = new Image(ATLASUI.findRegion("58")));
            addActor(imgbg);
            // Icon at half scale, taken from iconNames by currentIndex.
            addActor(icon = new Image(ATLASUI.findRegion(iconNames[currentIndex])));
            icon.setPosition(55, -55);
            icon.setScale(0.5f);
            addActor(chipNum = new GNumSprite(ATLASUI.findRegion("09"), "x" + GUserData.getUserData().getCharacter
                    (currentIndex).getChip(), "x", -1, 0));
            chipNum.setPosition(110, -28);
            if (!character.isLock()) {
                // A libGDX ButtonGroup allows one checked button by default, so checking one tab
                // unchecks the other. The down and checked images are the same region.
                btnGroup = new ButtonGroup();
                btnU = new ImageButton(new TextureRegionDrawable(ATLASUI.findRegion("shengji1")),
                        new TextureRegionDrawable(ATLASUI.findRegion("shengji2")),
                        new TextureRegionDrawable(ATLASUI.findRegion("shengji2")));
                btnA = new ImageButton(new TextureRegionDrawable(ATLASUI.findRegion("jinjie1")),
                        new TextureRegionDrawable(ATLASUI.findRegion("jinjie2")),
                        new TextureRegionDrawable(ATLASUI.findRegion("jinjie2")));
                btnGroup.add(btnU);
                btnGroup.add(btnA);
                btnU.setPosition(238, -45);
                btnA.setPosition(346, -45);
                addActor(btnU);
                addActor(btnA);
                ((Button) btnGroup.getButtons().get(type)).setChecked(true);
                // Each tab sets type and rebuilds the panel, which also recreates these buttons
                // and checks the tab that matches the new type.
                btnU.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        type = 0;
                        initUI();
                        super.clicked(event, x, y);
                    }
                });
                btnA.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        type = 1;
                        initUI();
                        super.clicked(event, x, y);
                    }
                });
            }
        }

        // 进阶的UI
        private void advanceUI() {
            // A null next character means there is no higher star. The right-hand column of next
            // values and the next star row are then left out, and only the current values are
            // shown.
            GCharacter nextCharacter = character.getUpgradeCharacter();
            // 名称
            Label starTip = CommonUtils.getTextBitmapUnwrap("星级：", Color.YELLOW, 1F);
            Star currentStar = new Star(ATLASUI.findRegion("2"), -1, character.getStar(), false);
            Image arrow1 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                // The next star count is the current count plus one.
                Star nextStar = new Star(ATLASUI.findRegion("2"), -1, character.getStar() + 1, false);
                addActor(nextStar);
                nextStar.setCenterPosition(385, 18);
            }
            addActor(starTip);
            addActor(arrow1);
            addActor(currentStar);
            starTip.setPosition(97, 11);
            // Rows run down the panel at y 11, 33 to 39, 55, 75, 95 and 117. Current values sit
            // around x 205 to 220, the arrows at 285, and the next values at 370 to 385.
            currentStar.setCenterPosition(220, 18);
            arrow1.setPosition(285, 11);

            // 技能加成
            Label skillTip = CommonUtils.getTextBitmap("技能：", Color.YELLOW, 1F);
            Label currentSkill = CommonUtils.getTextBitmap(character.getSkillWithLv
                    (), Color.WHITE, 1F);
            Image arrow2 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextSkill = CommonUtils.getTextBitmap(nextCharacter.getSkillWithLv
                        (), Color.GREEN, 1F);
                this.addActor(nextSkill);
                nextSkill.setPosition(385, 39, Align.center);
            }

            addActor(skillTip);
            addActor(arrow2);
            addActor(currentSkill);
            int offsetY2 = 33;
            skillTip.setPosition(97, offsetY2);
            currentSkill.setPosition(220, 39, Align.center);
            arrow2.setPosition(285, offsetY2);

            // 生命提升
            Label HPTip = CommonUtils.getTextBitmap("生命加成：", Color.YELLOW, 1F);
            Label currentHP = CommonUtils.getTextBitmap("+" + character.getHp(), Color.WHITE, 1F);
            Image arrow3 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextHP = CommonUtils.getTextBitmap("+" + nextCharacter.getHp(), Color.GREEN, 1F);
                this.addActor(nextHP);
                nextHP.setPosition(370, 55);
            }
            addActor(HPTip);
            addActor(arrow3);
            addActor(currentHP);
            int offsetY3 = 55;
            HPTip.setPosition(75, offsetY3);
            currentHP.setPosition(205, offsetY3);
            arrow3.setPosition(285, offsetY3);

            // 初始攻击力提升
            Label attackTip = CommonUtils.getTextBitmap("战机攻击：", Color.YELLOW, 1F);
            Label currentAttack = CommonUtils.getTextBitmap("+" + character.getUserPower(), Color.WHITE, 1F);
            Image arrow4 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextAttack = CommonUtils.getTextBitmap("+" + nextCharacter.getUserPower(), Color.GREEN, 1F);
                this.addActor(nextAttack);
                nextAttack.setPosition(370, 75);
            }
            addActor(attackTip);
            addActor(arrow4);
            addActor(currentAttack);
            int offsetY4 = 75;
            attackTip.setPosition(75, offsetY4);
            currentAttack.setPosition(205, offsetY4);
            arrow4.setPosition(285, offsetY4);

            // 副武器伤害提升
            Label sDamageTip = CommonUtils.getTextBitmap("副武器加成：", Color.YELLOW, 1F);
            Label currentSDamage = CommonUtils.getTextBitmap("+" + character.getWeaponPower(), Color.WHITE, 1F);
            Image arrow6 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextSDamage = CommonUtils.getTextBitmap("+" + nextCharacter.getWeaponPower(), Color.GREEN, 1F);
                this.addActor(nextSDamage);
                nextSDamage.setPosition(370, 95);
            }
            addActor(sDamageTip);
            addActor(arrow6);
            addActor(currentSDamage);
            int offsetY6 = 95;
            sDamageTip.setPosition(70, offsetY6);
            currentSDamage.setPosition(205, offsetY6);
            arrow6.setPosition(285, offsetY6);

            // 僚机伤害提升
            Label mDamageTip = CommonUtils.getTextBitmap("僚机加成：", Color.YELLOW, 1F);
            Label currentMDamage = CommonUtils.getTextBitmap("+" + character.getWingPower(), Color.WHITE, 1F);
            Image arrow7 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextMDamage = CommonUtils.getTextBitmap("+" + nextCharacter.getWingPower(), Color.GREEN, 1F);
                this.addActor(nextMDamage);
                nextMDamage.setPosition(370, 117);
            }
            addActor(mDamageTip);
            addActor(arrow7);
            addActor(currentMDamage);
            int offsetY7 = 117;
            mDamageTip.setPosition(75, offsetY7);
            currentMDamage.setPosition(205, offsetY7);
            arrow7.setPosition(285, offsetY7);

            // 角色头像
            Image head = new Image(ATLASUI.findRegion(iconNames[character.getId()]));
            addActor(head);
            head.setScale(0.27f);
            head.setPosition(132, 142);
            // 碎片数量框
            Image chipBox = new Image(ATLASUI.findRegion("57"));
            addActor(chipBox);
            chipBox.setPosition(165, 148);

            // 碎片进度条
            GImage chip = new GImage(ATLASUI.findRegion("56"));
            addActor(chip);
            // Fills the chip bar. For example, 15 chips out of 30 gives 0.5, so half the width is
            // shown, and 45 out of 30 is capped at 1. With 0 required, the float division gives
            // Infinity, which is capped at 1, or NaN when the chips are also 0, which casts to a
            // width of 0.
            float percent = ((float) character.getChip()) / character.getUpgradeChip();
            if (percent >= 1) {
                percent = 1;
            }
            // The clip width is truncated to whole pixels: a 101 px bar at 0.5 keeps 50.
            chip.setClip(0, 0, (int) (percent * chip.getWidth()), (int) chip.getHeight());
            chip.setPosition(167, 150);

            // 碎片进度
            Label chipProgress = CommonUtils.getTextBitmap(character.getChip() + "/" + character.getUpgradeChip(),
                    Color.WHITE, 0.8F);
            addActor(chipProgress);
            CoordTools.centerTo(chipBox, chipProgress);
            // The progress text is centred on the chip box and raised 1 px.
            chipProgress.moveBy(0, 1);

            // 进阶按钮
            btn = new SimpleButton(ATLASUI.findRegion("24")).setMode(1).setDownImage(ATLASUI.findRegion("28"))
                    .create().setListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            // canAdvanced shows its own toast when the level is too low.
                            if (!canAdvanced(character)) {// 等级达到限制可进阶
                                return;
                            }
                            // Power before the request; the banner counts from this value to the
                            // new power.
                            int lastNum = GUserData.getUserData().getPower();
                            // 请求服务器
                            NetUtil.Request request = new NetUtil.Request();
                            request.characterAdvance((byte) character.getId());
                            request.addListener(new NetUtil.RequestListener() {

                                @Override
                                public void response(int status) {
                                    // On success any banner still showing is removed before the
                                    // new one is made, so only one exists at a time. type stays 1,
                                    // so notifyObservers rebuilds the panel on the advance page
                                    // with the updated stars.
                                    if (status == 200) {
                                        GSound.playSound("jinjie");
                                        if (jinjieParticle != null) {
                                            jinjieParticle.remove();
                                            jinjieParticle = null;
                                        }
                                        jinjieParticle = new JinjieParticle(GUserData.getUserData().getPower(), lastNum);
                                        type = 1;
                                        notifyObservers();
                                        screen.setCharaterUpgradeTip();
                                        setEquipTip();
                                    }
                                    // Called whatever the status, after any success handling.
                                    super.response(status);
                                }
                            });
                            super.onClick(event);
                        }
                    });
            // The advance, upgrade and buy buttons all share the centre point (235, 197).
            btn.setPosition(235, 197, Align.center);
            addActor(btn);
            initTeach1();
        }

        public void initTeach1() {
            NetUtil.isTeachA();
        }

        // 升级的UI
        private void upgradeUI() {
            // Same row layout as advanceUI, but compares the current level with
            // getLevelUpCharacter(); a null next character means there is no higher level.
            GCharacter nextCharacter = character.getLevelUpCharacter();
            // 等级提升
            Label levelTip = CommonUtils.getTextBitmapUnwrap("等级：", Color.YELLOW, 1F);
            Label currentLevel = CommonUtils.getTextBitmap(character.getLevel() + "", Color.WHITE, 1F);
            Image arrow1 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextLevel = CommonUtils.getTextBitmap(nextCharacter.getLevel() + "", Color.GREEN, 1F);
                this.addActor(nextLevel);
                nextLevel.setPosition(380, 11);
            }
            addActor(levelTip);
            addActor(arrow1);
            addActor(currentLevel);
            levelTip.setPosition(97, 11);
            currentLevel.setPosition(215, 11);
            arrow1.setPosition(285, 11);

            // 生命提升
            Label HPTip = CommonUtils.getTextBitmap("生命加成：", Color.YELLOW, 1F);
            Label currentHP = CommonUtils.getTextBitmap("+" + character.getHp(), Color.WHITE, 1F);
            Image arrow2 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextHP = CommonUtils.getTextBitmap("+" + nextCharacter.getHp(), Color.GREEN, 1F);
                this.addActor(nextHP);
                nextHP.setPosition(370, 33);
            }
            addActor(HPTip);
            addActor(arrow2);
            addActor(currentHP);
            int offsetY2 = 33;
            HPTip.setPosition(75, offsetY2);
            currentHP.setPosition(205, offsetY2);
            arrow2.setPosition(285, offsetY2);

            // 分数加成
            Label scoreTip = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1F);
            Label currentScore = CommonUtils.getTextBitmap("+" + character.getScorePer()
                    + "%", Color.WHITE, 1F);
            Image arrow3 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextScore = CommonUtils.getTextBitmap("+" + nextCharacter.getScorePer()
                        + "%", Color.GREEN, 1F);
                this.addActor(nextScore);
                nextScore.setPosition(370, 55);
            }
            addActor(scoreTip);
            addActor(arrow3);
            addActor(currentScore);
            int offsetY3 = 55;
            scoreTip.setPosition(75, offsetY3);
            currentScore.setPosition(205, offsetY3);
            arrow3.setPosition(285, offsetY3);

            // 初始攻击力
            Label attackTip = CommonUtils.getTextBitmap("战机攻击：", Color.YELLOW, 1F);
            Label currentAttack = CommonUtils.getTextBitmap("+" + character.getUserPower(), Color.WHITE, 1F);
            Image arrow4 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextAttack = CommonUtils.getTextBitmap("+" + nextCharacter.getUserPower(), Color.GREEN, 1F);
                this.addActor(nextAttack);
                nextAttack.setPosition(370, 75);
            }
            addActor(attackTip);
            addActor(arrow4);
            addActor(currentAttack);
            int offsetY4 = 75;
            attackTip.setPosition(75, offsetY4);
            currentAttack.setPosition(205, offsetY4);
            arrow4.setPosition(285, offsetY4);

            // 副武器伤害提升
            Label sDamageTip = CommonUtils.getTextBitmap("副武器加成：", Color.YELLOW, 1F);
            Label currentSDamage = CommonUtils.getTextBitmap("+" + character.getWeaponPower(), Color.WHITE, 1F);
            Image arrow5 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextSDamage = CommonUtils.getTextBitmap("+" + nextCharacter.getWeaponPower(), Color.GREEN, 1F);
                this.addActor(nextSDamage);
                nextSDamage.setPosition(370, 95);
            }
            addActor(sDamageTip);
            addActor(arrow5);
            addActor(currentSDamage);
            int offsetY5 = 95;
            sDamageTip.setPosition(70, offsetY5);
            currentSDamage.setPosition(205, offsetY5);
            arrow5.setPosition(285, offsetY5);

            // 僚机伤害提升
            Label mDamageTip = CommonUtils.getTextBitmap("僚机加成：", Color.YELLOW, 1F);
            Label currentMDamage = CommonUtils.getTextBitmap("+" + character.getWingPower(), Color.WHITE, 1F);
            Image arrow6 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label nextMDamage = CommonUtils.getTextBitmap("+" + nextCharacter.getWingPower(), Color.GREEN, 1F);
                this.addActor(nextMDamage);
                nextMDamage.setPosition(370, 117);
            }
            addActor(mDamageTip);
            addActor(arrow6);
            addActor(currentMDamage);
            int offsetY6 = 117;
            mDamageTip.setPosition(75, offsetY6);
            currentMDamage.setPosition(205, offsetY6);
            arrow6.setPosition(285, offsetY6);

            /**
             * 下一级数据
             */
            if (nextCharacter != null) {
                // 金币升级
                Label levelUpPay;
                // Cost trace. With lmax 10 and a count of 17, the difference is -7 and -7 / 5
                // truncates to -1, so unit is 1 and n = 20 * 2^1 = 40. A count of 22 gives -12,
                // unit 2 and n 80. Counts from 10 to 14 give unit 0 and n 20.
                lmax =GUserData.getUserData().getBuyLvlUpMax();
                cishu = lmax - GUserData.getUserData().getTeamerUpCount();// 剩余可使用金币提升等级次数
                cishu_temp = cishu;// 用于判断金币升级剩余次数是不是已经用光，防止再次使用钻石
                int unit = 0;
                if (cishu < 0) {
                    unit = (int) Math.abs(cishu / 5);
                    cishu = 0;
                }
                int n = (int) (20 * Math.pow(2, unit));
                // While the count is below lmax the label shows the gold price, getLevelUpGold(),
                // behind "●". After that it shows the diamond price n behind "▲", and the
                // remaining count reads 0 because cishu has been clamped.
                levelUpPay = CommonUtils.getTextBitmap
                        ("[CYAN]升到下一级消耗[]" + (
                                GUserData.getUserData().getTeamerUpCount() < lmax ? "●"
                                        + character.getLevelUpGold()
                                        : "▲" + n)
                                + "[CYAN]  (今日金币升级剩余" + cishu + "次)[]", Color.WHITE, 1f);
                addActor(levelUpPay);
                // Shares the centre point (234, 156) with the price label in lockUI.
                levelUpPay.setPosition(234, 156, Align.center);
            }

            // 升级按钮
            upgradebtn = new SimpleButton(ATLASUI.findRegion("23")).setMode(1)
                    .setDownImage(ATLASUI.findRegion("27")).create().setListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            // canUpdate shows its own toast when the level has reached the star
                            // cap.
                            if (!canUpdate(character)) {// 等级超过人物星级就不可升级
                                return;
                            }
                            int num;
                            // 请求服务器
                            if (cishu_temp == 0) {
                                lmax = GUserData.getUserData().getBuyLvlUpMax();
                                cishu = lmax - GUserData.getUserData().getTeamerUpCount();// 剩余可使用金币提升等级次数
                                cishu_temp = cishu;// 用于判断金币升级剩余次数是不是已经用光，防止再次使用钻石
                                int unit = 0;
                                if (cishu < 0) {
                                    unit = (int) Math.abs(cishu / 5);
                                    cishu = 0;
                                }
                                num = (int) (20 * Math.pow(2, unit));
                                int n = num;
                                //钻石提示升级
                                final int tempDiamond = n;
                                DialogManager.SimpleDialog d = new DialogManager.SimpleDialog();
                                GStage.addToLayer(GLayer.top, d);
                                d.setTxt("今日金币升级次数已用完，是否使用钻石升级？");
                                final DialogManager.SimpleDialog finalD = d;
                                d.getBtnBuy().addListener(new BtnClickAdapter() {
                                    @Override
                                    public void onClick(InputEvent event) {
                                        // The diamond balance is checked only when the dialog's
                                        // buy button is pressed, not when the dialog opens.
                                        if (GUserData.getUserData().getDiamond() < tempDiamond) {
                                            DialogManager.getInstance().CreateDiamondldNotEnough();
                                            return;
                                        }
                                        final int lastNum = GUserData.getUserData().getPower();
                                        // 请求服务器
                                        NetUtil.Request request = new NetUtil.Request();
                                        request.characterTrain((byte) character.getId());
                                        request.addListener(new NetUtil.RequestListener() {

                                            @Override
                                            public void response(int status) {
                                                if (status == 200) {
                                                    // Diamonds are deducted locally only after the
                                                    // server accepts, and the record is saved with slot
                                                    // 0.
                                                    GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - tempDiamond);
                                                    GRecord.writeRecorddata(0);
                                                    GSound.playSound("lvup");
                                                    Test.gameUpgradeByNameStatistical("队员升级", character.getName());
                                                    if (jinjieParticle != null) {
                                                        jinjieParticle.remove();
                                                        jinjieParticle = null;
                                                    }
                                                    jinjieParticle = new JinjieParticle(GUserData.getUserData().getPower(), lastNum);
                                                    final GParticleSprite p = GData.getNewParticleSprite("ui_jiashiyuanshengji");
                                                    GStage.addToLayer(GLayer.top, p);
                                                    p.setPosition(GMain.gameWidth() / 2, 596 - CommonUtils.getScreenDelta());
                                                    GUserData.getUserData().updateValue();
                                                    UIFrameImpl.me.setPower(GUserData.getUserData().getPower());
                                                    UIFrameImpl.me.setScorePer(GUserData.getUserData().getScorePer());
                                                    // type 0 keeps the panel on the upgrade page when
                                                    // notifyObservers rebuilds it.
                                                    type = 0;
                                                    notifyObservers();
                                                    setGoldLvlUpTip();
                                                    // The dialog closes only on success; after any other
                                                    // status it stays open so the player can retry or
                                                    // cancel.
                                                    finalD.exitAction();
                                                }
                                                super.response(status);
                                            }
                                        });
                                    }
                                });
                                d.getBtnCancle().addListener(new BtnClickAdapter() {
                                    @Override
                                    public void onClick(InputEvent event) {
                                        // Cancel closes the dialog without sending any request.
                                        finalD.exitAction();
                                    }
                                });
                                return;
                            } else {
                                lmax = GUserData.getUserData().getBuyLvlUpMax();
                                cishu = lmax - GUserData.getUserData().getTeamerUpCount();// 剩余可使用金币提升等级次数
                                cishu_temp = cishu;// 用于判断金币升级剩余次数是不是已经用光，防止再次使用钻石
                                int unit = 0;
                                if (cishu < 0) {
                                    unit = (int) Math.abs(cishu / 5);
                                    cishu = 0;
                                }
                                num = (int) (20 * Math.pow(2, unit));
                                int n = num;
                                final int tempDiamond = n;
                                final int lastNum = GUserData.getUserData().getPower();
                                // Only the diamond path is checked here, with a negative
                                // cishu_temp and a balance below the price. When gold upgrades
                                // remain, no local gold check happens before the request.
                                if (cishu_temp < 0 && GUserData.getUserData().getDiamond() < tempDiamond) {
                                    DialogManager.getInstance().CreateDiamondldNotEnough();
                                    return;
                                }
                                NetUtil.Request request = new NetUtil.Request();
                                request.characterTrain((byte) character.getId());
                                request.addListener(new NetUtil.RequestListener() {

                                    @Override
                                    public void response(int status) {
                                        if (status == 200) {
                                            // Diamonds are deducted only when the difference was
                                            // negative; a gold upgrade leaves the balance
                                            // untouched here.
                                            if (cishu_temp < 0) {
                                                GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - tempDiamond);
                                                GRecord.writeRecorddata(0);
                                            }
                                            GSound.playSound("lvup");
                                            Test.gameUpgradeByNameStatistical("队员升级", character.getName());
                                            if (jinjieParticle != null) {
                                                jinjieParticle.remove();
                                                jinjieParticle = null;
                                            }
                                            jinjieParticle = new JinjieParticle(GUserData.getUserData().getPower(), lastNum);
                                            final GParticleSprite p = GData.getNewParticleSprite("ui_jiashiyuanshengji");
                                            p.getEffect().setFlip(false, true);
                                            GStage.addToLayer(GLayer.top, p);
                                            p.setPosition(GMain.gameWidth() / 2, 596 - CommonUtils.getScreenDelta());
                                            GUserData.getUserData().updateValue();
                                            UIFrameImpl.me.setPower(GUserData.getUserData().getPower());
                                            UIFrameImpl.me.setScorePer(GUserData.getUserData().getScorePer());
                                            type = 0;
                                            notifyObservers();
                                            setGoldLvlUpTip();
                                        }
                                        super.response(status);
                                    }
                                });

                            }
                            super.onClick(event);
                        }
                    });
            upgradebtn.setPosition(235, 197, Align.center);
            addActor(upgradebtn);
        }

        private SimpleButton upgradebtn;

        private void lockUI() {
            // Four stats in two columns: x 45 and 265 on rows 11 and 33. The colour markup makes
            // each label yellow and its value white.
            Label HPTip = CommonUtils.getTextBitmap("[YELLOW]生命加成：[]" + "+" + character.getHp(), Color.WHITE, 1F);
            Label sDamageTip = CommonUtils.getTextBitmap("[YELLOW]副武器加成：[]" + "+" + character.getWeaponPower(), Color.WHITE, 1F);
            Label attackTip = CommonUtils.getTextBitmap("[YELLOW]战机攻击：[]" + "+" + character.getUserPower(), Color.WHITE, 1F);
            Label mDamageTip = CommonUtils.getTextBitmap("[YELLOW]僚机加成：[]" + "+" + character.getWingPower(), Color.WHITE, 1F);
            addActor(HPTip);
            addActor(sDamageTip);
            addActor(attackTip);
            addActor(mDamageTip);

            HPTip.setPosition(45, 11);
            sDamageTip.setPosition(265, 11);
            attackTip.setPosition(45, 33);
            mDamageTip.setPosition(265, 33);

            // 锁住的人物角色描述
            Label introTip = CommonUtils.getTextBitmap("人物介绍：", Color.YELLOW, 1F);
            addActor(introTip);
            introTip.setPosition(45, 55);
            Label introLabel = CommonUtils.getTextBitmap(character.getInfo(), Color.CYAN, 0.9F);
            // The description is given a width of 430 and top-left alignment, placed below the
            // "人物介绍：" label.
            introLabel.setWidth(430);
            introLabel.setAlignment(Align.topLeft);
            addActor(introLabel);
            introLabel.setPosition(24, 75);

            // 价格
            Label priceLabel = CommonUtils.getTextBitmap("[CYAN]特聘驾驶员消耗[]▲" + character.getPrice(), Color
                    .WHITE, 1f);
            addActor(priceLabel);
            priceLabel.setPosition(234, 156, Align.center);


            // 购买按钮
            SimpleButton button = new SimpleButton(ATLASUI.findRegion("22"))
                    .setMode(1)
                    .setDownImage(ATLASUI.findRegion("26"))
                    .create()
                    .setListener(new BtnClickAdapter() {
                        // Buy handler: checks the diamond balance locally, sends buyCharacter, and
                        // on status 200 deducts the price, saves, unlocks the character and
                        // rebuilds both views.
                        @Override
                        public void onClick(InputEvent event) {
                            super.onClick(event);
                            // Diamond cost per character ID, read with getId(): ID 0 costs 0 and
                            // ID 3 costs 3000. The same table is used for the balance check and
                            // for the deduction after success.
                            final double[] priceInVirtualCurrency = {0, 1000, 2000, 3000, 4000};
                            // For example, a balance of 2500 diamonds for ID 3 opens the
                            // not-enough dialog and no request is sent.
                            if (GUserData.getUserData().getDiamond() < priceInVirtualCurrency[character.getId()]) {
                                DialogManager.getInstance().CreateDiamondldNotEnough();
                                return;
                            }
                            NetUtil.Request request = new NetUtil.Request();
                            request.buyCharacter((byte) character.getId());
                            request.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int status) {
                                    if (status == 200) {
                                        GUserData.getUserData().setDiamond((int) (GUserData.getUserData().getDiamond() - priceInVirtualCurrency[character.getId()]));
                                        GRecord.writeRecorddata(0);
                                        // The character is unlocked locally before
                                        // notifyObservers. Both views then rebuild with the
                                        // unlocked layout: the panel gets its tabs and the board a
                                        // visible launch button.
                                        character.unlock();
                                        notifyObservers();
                                    }
                                    super.response(status);
                                }
                            });
                        }
                    });
            button.setPosition(235, 197, Align.center);
            addActor(button);
        }


        @Override
        public void update(Observable o, Object arg) {
            // type is kept from before, so the page shown for the new character is the one last
            // picked.
            character = (GCharacter) arg;
            initUI();
        }

        public void updateAction(float delay) {
            this.addAction(getAction(delay));
        }

        /**
         * Building the action already raises the panel by 50 and makes it transparent. The action
         * then slides it down 50 while fading in over DELAY / 3 * 2 = 0.2 s.
         */
        private Action getAction(float delay) {
            moveBy(0, 50);
            CommonUtils.setAlpha(this, 0);
            return Actions.sequence(Actions.delay(delay), Actions.parallel(Actions.alpha(1, DELAY / 3 * 2), Actions
                    .moveBy
                            (0, -50, DELAY / 3 * 2)));
        }


    }

    /**
     * 判断能否升级
     */
    public boolean canUpdate(GCharacter character) {
        // Upgrades are allowed only below star * 20. For example, with 2 stars the cap is 40:
        // level 39 passes and level 40 is blocked.
        int maxWarning = character.getStar() * 20;
        boolean canUp = false;
        if (character.getLevel() < maxWarning) {
            canUp = true;
        }
        // The max-level toast appears when checkLevelUp() returns 3, but it does not change the
        // returned value.
        if(character.checkLevelUp()==3){
            CommonUtils.toast("人物等级已经满级!", Color.WHITE, 1f);
        }
        if (canUp == false) {
            // When blocked, a toast naming the next star count is shown, unless checkUpgrade()
            // returns 2, in which case false is returned without a toast.
            if (character.checkUpgrade() == 2) {
                return  canUp;
            } else {
                CommonUtils.toast("人物星级需要到"+(character.getStar()+1)+"星才可以继续升级", Color.WHITE, 1f);
                return canUp;
            }
        }
        return canUp;
    }

    /**
     * 判断能否进阶,当前等级是否达到当前星级
     */
    public boolean canAdvanced(GCharacter character) {
        // The opposite test to canUpdate: advancing needs a level of at least star * 20. With 2
        // stars, level 40 passes. Level 35 fails and shows a toast asking for level 40 to reach 3
        // stars, unless checkUpgrade() returns 2.
        int maxWarning = character.getStar() * 20;
        boolean canUp = false;
        if (character.getLevel() >= maxWarning) {
            canUp = true;
        }
        if (canUp == false) {
            if (character.checkUpgrade() == 2) {
                return canUp;
            } else {
                CommonUtils.toast("人物等级需要到"+(character.getStar()*20)+"级才可以进阶"+(character.getStar()+1)+"星", Color.WHITE, 1f);
                return canUp;
            }

        }
        return canUp;
    }


    public void goldLvlUpPos1() {
    }

    public void goldLvlUpPos2() {
    }

    public void equipTipPos1() {
    }

    public void equipTipPos2() {
    }

    public void setGoldLvlUpTip() {
    }

    public void setEquipTip() {
    }

    /**
     * Power-change banner built from a background, a caption image, a counting number and a
     * particle, all on the ui layer. It fades in at 1 s, starts counting at 1.5 s and removes
     * itself at 2.5 s. Callers keep one reference and call remove() to end it early before
     * creating the next.
     */
    public static class JinjieParticle {
        Image bg;
        GParticleSprite p;
        GNumSprite numSprite;
        Image upgradeimg3;
        int num;

        /**
         * Removing an actor that has no parent does nothing in scene2d, so calling this after the
         * 2.5 s cleanup does no harm.
         */
        public void remove() {
            this.numSprite.remove();
            this.bg.remove();
            this.upgradeimg3.remove();
            this.p.remove();
        }

        JinjieParticle(final int num, final int lastNum) {
            TextureAtlas ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_brothers.pack");
            // The number sprite starts at lastNum; num is the value it moves to once counting
            // starts.
            this.numSprite = new GNumSprite(ATLASUI.findRegion("zhanliup02"), lastNum, num, 0, 50);
            numSprite.setAnchor(2);
            bg = new Image(ATLASUI.findRegion("zhanliup03"));
            upgradeimg3 = new Image(ATLASUI.findRegion("zhanliup01"));

            GStage.addToLayer(GLayer.ui, bg);
            GStage.addToLayer(GLayer.ui, upgradeimg3);
            GStage.addToLayer(GLayer.ui, numSprite);
            // Alpha is set to 0 and RGB is kept, so the later fadeIn brings each actor back to its
            // own colour.
            bg.setColor(bg.getColor().r, bg.getColor().g, bg.getColor().b, 0f);
            upgradeimg3.setColor(upgradeimg3.getColor().r, upgradeimg3.getColor().g, upgradeimg3.getColor().b, 0f);
            numSprite.setColor(numSprite.getColor().r, numSprite.getColor().g, numSprite.getColor().b, 0f);

            // The timers are scheduled on the stage rather than on the banner actors, so they
            // still fire after remove() has taken those actors away early.
            GStage.getStage().addAction(Actions.delay(1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    bg.addAction(Actions.fadeIn(0.5f));
                    upgradeimg3.addAction(Actions.fadeIn(0.5f));
                    numSprite.addAction(Actions.fadeIn(0.5f));
                }
            })));
            GStage.getStage().addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Counting starts half a second after the fade-in begins and aims at the new
                    // power value.
                    numSprite.setStart(true);
                    numSprite.setNum(num);
                }
            })));

            p = GData.getNewParticleSprite("ui_jiashiyuanjinjie");
            GStage.addToLayer(GLayer.ui, p);
            p.getEffect().setFlip(false, true);
            // The particle is centred horizontally, at 380 minus the screen delta so it keeps the
            // same position relative to the screen's bottom edge.
            p.setPosition(GMain.gameWidth() / 2, 380 - CommonUtils.getScreenDelta());
            CoordTools.center(bg);
            // The background is centred, lowered by 235 and later raised by 35, a net shift of
            // -200. The caption and number are placed relative to the background at its
            // intermediate position.
            bg.moveBy(0, -235);
            CoordTools.centerTo(bg, upgradeimg3);
            upgradeimg3.moveBy(-75, 50);
            CoordTools.centerTo(bg, numSprite);
            numSprite.moveBy(30, 90);
            CommonUtils.setParticleState(bg, p, 0, 55);
            p.setVisible(true);
            bg.moveBy(0, 35);


            GStage.getStage().addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    // At 2.5 s the final value is set once more and all four actors are removed
                    // from the stage.
                    numSprite.setNum(num);
                    numSprite.remove();
                    bg.remove();
                    upgradeimg3.remove();
                    p.remove();
                }
            })));
        }
    }

}
