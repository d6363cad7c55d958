/*
 * Single full-screen overlay for lost network connections, switching between a spinning loading
 * image, a retry button and a re-login button. getInstance puts the shared instance on the top
 * layer and resets it to fully transparent, and callers then pick a mode with show. Each mode
 * queues hide and fade-in actions into seAction, which is added to the group so the changes play
 * out over time. Retry calls NetUtil.reTry up to TRYMAX times before switching to the re-login
 * mode, which restarts at a new OpenScreen.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;

/**
 * 断网UI处理
 */
public class NetView extends ManageGroup {
    public static final int LOADING = 0;
    public static final int RETRY = 1;
    public static final int RELAND = 2;

    /**
     * Number of retry presses allowed before the re-login button is shown instead.
     */
    private static final int TRYMAX = 10;

    private static final NetView instance = new NetView();

    public static NetView getInstance() {
        // Re-adds the instance on each call, so the overlay returns to the top layer even after
        // re-login removed it.
        GStage.addToLayer(GLayer.top, instance);
        instance.reset();
        return instance;
    }

    private Actor mask;
    private SimpleButton btnRetry;
    private SimpleButton btnReland;
    private Image imgLoading;

    private NetView() {
        // Must run before initUI, which reads its regions from the public atlas set here.
        CommonUtils.setPublicAtlas(GAssetsManager.getTextureAtlas("ui/main.pack"));
        initMask();
        initUI();
    }

    private int testCount = 0;

    private SequenceAction seAction = new SequenceAction();

    /**
     * Counts retry presses. Only the retry handler changes it and reset leaves it alone, so the
     * limit holds for the whole lifetime of the instance.
     */
    private int tryCount = 0;

    private void reset() {
        mask.clearActions();
        btnRetry.clearActions();
        btnReland.clearActions();
        imgLoading.clearActions();
        // Restarts the endless spin, one full turn every 0.7 seconds, because clearActions just
        // removed it.
        imgLoading.addAction(Actions.forever(Actions.rotateBy(360, 0.7f)));
        // Everything is made visible but fully transparent, so nothing shows until a mode fades it
        // in.
        CommonUtils.setAlpha(mask, 0);
        CommonUtils.setAlpha(btnRetry, 0);
        CommonUtils.setAlpha(btnReland, 0);
        CommonUtils.setAlpha(imgLoading, 0);
        mask.setVisible(true);
        btnRetry.setVisible(true);
        btnReland.setVisible(true);
        imgLoading.setVisible(true);
    }

    /**
     * 隐藏一个Actor
     *
     * @param targetActor 目标
     */
    private Action hideActor(final Actor targetActor) {
        return new Action() {
            @Override
            public boolean act(float delta) {
                CommonUtils.setAlpha(targetActor, 0);
                // Returns true so this action completes after a single call.
                targetActor.setVisible(false);
                return true;
            }
        };
    }

    /**
     * 显示一个Actor
     *
     * @param targetActor 目标
     * @param delay       延迟时间
     * @param alpha       透明度
     * @param changeTime  渐变时间
     */
    private Action showActor(final Actor targetActor, final float delay, final float alpha, final float changeTime) {
        return new Action() {
            @Override
            public boolean act(float delta) {
                targetActor.setVisible(true);
                // The fade is attached to the target itself, so the sequence does not wait for it.
                // delay and changeTime only stagger the target's own fade-in.
                targetActor.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(alpha, changeTime)));
                return true;
            }
        };
    }

    private void initMask() {
        mask = CommonUtils.createImgMask(0.0f);
        CommonUtils.fullScreen(this);
        CommonUtils.fullScreen(mask);
        // A touchable full-screen mask takes touches, so actors beneath the overlay do not receive
        // them.
        mask.setTouchable(Touchable.enabled);
    }

    private void test() {
        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                show(testCount++ % 3);
                super.clicked(event, x, y);
            }
        });
    }

    private int type;

    public void show(int type) {
        this.type = type;
        updataUI();
    }

    private void initUI() {
        TextureAtlas publicAtlas = CommonUtils.getPublicAtlas();
        imgLoading = new Image(publicAtlas.findRegion("loading"));
        btnRetry = new SimpleButton(publicAtlas.findRegion("retry")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // Presses one to ten, with tryCount 0 to 9, go back to loading and request a
                // retry. The eleventh press finds tryCount at 10 and shows re-login instead.
                if(tryCount < TRYMAX){
                    show(LOADING);
                    NetUtil.reTry();
                    tryCount++;
                }else{
                    show(RELAND);
                }
            }
        });
        btnReland = new SimpleButton(publicAtlas.findRegion("reland")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // Starts over at a new OpenScreen and takes the overlay off the stage; getInstance
                // adds it back later.
                GMain.me.setScreen(new OpenScreen());
                instance.remove();
            }
        });
        imgLoading.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2, Align.center);
        // The retry and re-login buttons share one position, offset by +100 on y from the centre.
        btnRetry.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2 + 100, Align.center);
        btnReland.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2 + 100, Align.center);

        CommonUtils.setOrigin(imgLoading,0,0);

        addActor(mask);
        addActor(btnRetry);
        addActor(btnReland);
        addActor(imgLoading);
        reset();
    }

    @Override
    public boolean remove() {

        return super.remove();
    }

    private void updataUI() {
        switch (type) {
            case LOADING:
                seAction.addAction(hideActor(btnRetry));
                seAction.addAction(hideActor(btnReland));
                // LOADING hides both buttons, then fades the mask to half opacity after 1 s and
                // the spinner to full opacity after 0.5 s. The spinner therefore appears before
                // the background dims.
                seAction.addAction(showActor(mask, 1.0f, 0.5f, 0.3f));
                seAction.addAction(showActor(imgLoading, 0.5f, 1.0f, 0.5f));
                break;
            case RETRY:
                seAction.addAction(hideActor(imgLoading));
                seAction.addAction(hideActor(btnReland));
                seAction.addAction(hideActor(btnRetry));
                seAction.addAction(showActor(mask, 1.0f, 0.5f, 0.3f));
                // RETRY fades the button in at once over 0.2 s while the mask still waits out its
                // 1 s delay.
                seAction.addAction(showActor(btnRetry, 0.0f, 1.0f, 0.2f));
                break;
            case RELAND:
                seAction.addAction(hideActor(imgLoading));
                seAction.addAction(hideActor(btnReland));
                seAction.addAction(showActor(mask, 1.0f, 0.5f, 0.3f));
                seAction.addAction(showActor(btnReland, 0.0f, 1.0f, 0.2f));
                break;
        }
        // seAction is the same object on every call, so each call appends to the actions queued
        // before it.
        addAction(seAction);
    }
}
