/*
 * Builds the options pop-up: a full-screen dimming mask plus a panel (the inner UI class) with
 * music and sound toggles, a version label and buttons that open help, about and response pop-ups,
 * more games, account change and code redemption. The constructor builds the actors, then starts
 * the open animation, and may request an ad with the cross-platform flag set to 1 until any ad
 * callback resets it to 0. Closing through the mask, the close button or exitAction plays the
 * reverse animation, removes the group and restores the checked state of the owning screen's
 * buttons.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;

/**
 * Panel shown over the owning screen; closing it depends on the screen passed to the constructor.
 */
public class OptionGroup extends ManageGroup{

    private UI ui;
    private Actor mask;
    private UIFrameImpl screen;

    public OptionGroup(UIFrameImpl _screen) {
        // initUI must run first because initActions animates the mask and ui it creates; screen is
        // read only later, when exitAction runs after a click.
        this.initUI();
        this.initActions();
        screen = _screen;

        // The ad path runs only when all three conditions hold; setGDT(1) is set before the
        // request and each of the three callbacks puts it back to 0, so no outcome leaves it at 1.
        if(OpenScreen.isCaseA==4 && ADInfo.isADSubPayOpen() &&  GMain.crossInterface.getIntoSelectGift()==0){
            GMain.crossInterface.setGDT(1);
            ADMessage.sendAD(6,new ADNoticeInterface() {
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

    /**
     * Open animation: the mask fades to 0.8 alpha over 0.2 s while the panel, scaled from its
     * bottom-left origin, grows vertically from 0.2 to full height in 0.1 s.
     */
    private void initActions() {
        mask.addAction(Actions.alpha(0.8f, 0.2f));
        CommonUtils.setOrigin(ui, 0, 0);
        ui.setScaleY(0.2f);
        ui.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
    }

    private void initUI() {

        // The mask is added before the panel so it sits underneath and only takes clicks outside
        // the panel, which then close the pop-up.
        addActor(mask = CommonUtils.createImgMask(0));

        CommonUtils.fullScreen(this);
        CommonUtils.fullScreen(mask);

        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                exitAction();

                super.clicked(event, x, y);
            }
        });
        addActor(ui = new UI());
        // UI sets its own bounds to the background size, so centring here places the whole panel
        // in the middle of the full-screen group.
        CoordTools.center(ui);

    }

    /**
     * Close animation, then button state repair: if the screen has a click recorded and a current
     * button id other than -1, that button is checked again and the button at index 5 is
     * unchecked; if no click is recorded, every button in the screen's group is unchecked;
     * otherwise nothing changes.
     */
    protected void exitAction(){
        mask.addAction(Actions.alpha(0.0f, 0.2f));//透明度
        ui.addAction(Actions.scaleTo(1.0f, 0.0f, 0.1f));//点击ui变小的动作
        // The 0.3 s delay outlasts both the 0.2 s fade and the 0.1 s shrink, so the group is
        // removed only after the animations finish.
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
        if(screen.isClicked() && screen.getCurButtonId() != -1) {
            screen.getBtns()[screen.getCurButtonId()].setChecked(true);
            screen.getBtns()[5].setChecked(false);
        } else {
            if(!screen.isClicked()) {
                screen.getGroup().uncheckAll();
            }
        }
    }

    /**
     * Panel content; it is its own button listener and tells buttons apart by event target in
     * onClick.
     */
    class UI extends Group implements BtnClickListener {
        private TextureAtlas atlas;

        private Image bg;
        private SimpleButton btnClose;

        private Image imgMusic;
        private Image imgSound;

        private Label version;
        private SimpleButton btnHelp;
        private SimpleButton btnCast;
        private SimpleButton btnAbout;
        private SimpleButton btnRet;
        private SimpleButton btnActive;

        private SimpleButton btnChangeID;

        public UI(){
            this.atlas = GAssetsManager.getTextureAtlas("ui/ui_options.pack");
            DisposeTools.addATLASToDisposeWhileEnd("ui/ui_options.pack");

            bg = new Image(atlas.findRegion("02"));
            addActor(bg);
            float width = bg.getWidth();
            float height = bg.getHeight();
            float off = 0;
            // Bounds match the background image so the margin helpers below place the close button
            // relative to the panel edges.
            setBounds(0, 0, width, height);

            btnClose = new SimpleButton(atlas.findRegion("14")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    exitAction();
                }
            });
            addActor(btnClose);
            CoordTools.MarginInnerRightTo(this, btnClose, 0);
            CoordTools.MarginInnerTopTo(this, btnClose, 28);

            imgMusic = new Image(atlas.findRegion("03"));
            imgSound = new Image(atlas.findRegion("03"));

            imgMusic.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Both calls negate the state read before the click, so the image fades to the
                    // new on/off state and SoundManager is switched to that same state.
                    imgMusic.addAction(show(!SoundManager.isMusic()/* = 音乐是否开启*/));
                    SoundManager.playMusic(!SoundManager.isMusic());
                    super.clicked(event, x, y);
                }
            });

            imgSound.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    imgSound.addAction(show(!SoundManager.isSound() /*= 音效是否开启*/));
                    SoundManager.playSound(!SoundManager.isSound());
                    super.clicked(event, x, y);
                }
            });

            addActor(imgMusic);
            addActor(imgSound);

            imgMusic.setPosition(249, 78);
            imgSound.setPosition(249, 167);

            // Initial toggle look: alpha 1 while the setting is on and 0 while it is off, the same
            // values show() animates to.
            CommonUtils.setAlpha(imgMusic, SoundManager.isMusic()? 1 : 0 );
            CommonUtils.setAlpha(imgSound, SoundManager.isSound()? 1 : off);

            version = CommonUtils.getTextBitmap(GMain.crossInterface.visionNameString(), Color.WHITE, 1f);
            version.setPosition(270, 280);

            btnHelp = new SimpleButton(atlas.findRegion("05")).create().addListener(this);
            btnCast = new SimpleButton(atlas.findRegion("04")).create().addListener(this);
            btnAbout = new SimpleButton(atlas.findRegion("07")).create().addListener(this);
            btnRet = new SimpleButton(atlas.findRegion("06")).create().addListener(this);

            addActor(version);
            addActor(btnHelp);
            // The more-games button is positioned below either way, but it is only added, and so
            // only clickable, when the platform reports that more games should be shown.
            if(GMain.crossInterface.moreGameShow()) {
                addActor(btnCast);
            }
            addActor(btnAbout);
            addActor(btnRet);

            float rowY = 404+ 80;
            btnHelp.setPosition(25, rowY);
            btnCast.setPosition(120, rowY);
            btnAbout.setPosition(215, rowY);
            btnRet.setPosition(310, rowY);

            btnActive = new SimpleButton(atlas.findRegion("09")).addListener(this).create(50, 400);
            btnChangeID = new SimpleButton(atlas.findRegion("08")).addListener(this).create(240, 400);

        }

        /**
         * Fades to fully visible for true and fully transparent for false over 0.3 s.
         */
        private Action show(boolean show) {
            return Actions.alpha(show ? 1 : 0, 0.3f);
        }

        @Override
        public void onClick(InputEvent event) {
            // The checks are independent ifs against the event target, so a click runs only the
            // branch for the button that was hit.
            if (event.getTarget().equals(btnChangeID)) {
                // Changing account resets the first-award flag, swaps to a new OpenScreen and then
                // logs out through the cross-platform interface.
                MainMenuGroup.setFirstAwordClose(false);
                GMain.me.setScreen(new OpenScreen());
                GMain.crossInterface.logOut();
            }
            if(event.getTarget().equals(btnCast)) {
                GMain.crossInterface.moreGame();
            }
            if(event.getTarget().equals(btnHelp)){
                HelpGroup group = new HelpGroup();
                GStage.addToLayer(GLayer.top, group);

                BroadcastGroup.setFirst(false);			//不再显示第一次跑马灯
            }
            if(event.getTarget().equals(btnAbout)){
                AboutGroup group = new AboutGroup();
                GStage.addToLayer(GLayer.top, group);

                BroadcastGroup.setFirst(false);			//不再显示第一次跑马灯
            }
            if(event.getTarget().equals(btnRet)){
                ResponseGroup group = new ResponseGroup ();
                GStage.addToLayer(GLayer.top, group);

                BroadcastGroup.setFirst(false);			//不再显示第一次跑马灯
            }
            if(event.getTarget().equals(btnActive)) {
                // Opens the platform text-input dialog; an empty entry only shows a toast, a
                // non-empty one is sent as a redemption request, and cancelling does nothing.
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        if(!text.equals("")) {
                            NetUtil.Request request = new NetUtil.Request();
                            request.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int code) {
                                    // Only HTTP 200 shows the award toast, with items read from
                                    // GameAward; other codes just fall through to the base
                                    // response handling.
                                    if(code == 200) {
                                        CommonUtils.toastAward(GameAward.getAwardItems());
                                    }
                                    super.response(code);
                                }
                            });
                            request.getAwardsByCode(text);
                        } else {
                            CommonUtils.toast("请输入激活码", Color.WHITE, 1f);
                        }
                    }

                    @Override
                    public void canceled() {

                    }
                }, "请输入激活码", "", "hint");
            }
        }

        /**
         * Press and release need no handling; these are empty to satisfy BtnClickListener.
         */
        @Override
        public void onDown(InputEvent event) {
        }

        @Override
        public void onUp(InputEvent event) {
        }

    }

}
