/*
 * Abstract base for full-screen UI groups whose create() runs a fixed sequence of init hooks, from
 * data and resources through actors and listeners to config and the tutorial, and then returns
 * itself. Subclasses override only the hooks they need, since the ones defined here are empty.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.scene.frame.CommonGroup;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrame;

/**
 * UI框架的通用实现
 */
public abstract class UIFrameGroupImpl extends CommonGroup implements UIFrame {

    /**
     * Set only by subclasses through setUIID and null until then.
     */
    private MainUI UIID;

    public MainUI getUIID() {
        return UIID;
    }

    protected void setUIID(MainUI UIID) {
        this.UIID = UIID;
    }

    public UIFrameGroupImpl(){
        super();
        // With transform off, scene2d draws children without pushing a matrix, so any rotation or
        // scale set on this group is ignored.
        setTransform(false);
        // Covers the whole game area, so children can be laid out in screen coordinates.
        setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
    }

    /**
     * 执行创建动作
     * 对每个初始化方法都执行
     */
    public UIFrameGroupImpl create() {

        // Data and resources load before any actor is built, listeners attach after buttons exist,
        // and initConfig and initTeach run last when every actor is in place. Returning this lets
        // callers chain new X().create().
        initData();
        initRes();
        initBackground();
        initFrame();
        initButton();
        initParticles();
        initListener();
        initAction();
        initConfig();
        initTeach();
        return this;
    }
    /**
     * Empty defaults, so a subclass overrides only what it uses.
     */
    @Override
    public void initAction() {
    }

    @Override
    public void initBackground() {
    }

    @Override
    public void initButton() {
    }

    @Override
    public void initConfig() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initFrame() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initParticles() {
    }

    @Override
    public void initRes() {
    }


}
