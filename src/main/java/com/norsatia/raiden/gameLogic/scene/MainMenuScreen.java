/*
 * Main menu screen built on UIFrameImpl that keeps every init hook as its base behaviour and only
 * chooses which MainUI the frame shows.
 */
package com.norsatia.raiden.gameLogic.scene;

import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;

public class MainMenuScreen extends UIFrameImpl {
    private MainUI uiid;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initRes() {
        super.initRes();
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    @Override
    public void initFrame() {
        super.initFrame();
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
    }

    @Override
    public void init() {
        super.init();
    }

    public MainMenuScreen(MainUI uiid) {
        this.uiid = uiid;
    }

    /**
     * The MainUI passed to the constructor is applied here, after the base configuration in
     * super.initConfig has run.
     */
    @Override
    public void initConfig() {
        super.initConfig();
        setUI(uiid);
    }
}
