/*
 * Shows a dimmed progress overlay while two FileClient downloads run one after the other. The
 * constructor starts the broadcast client, and act polls the current client (tmp) every frame,
 * rewriting the status text and clipping the bar to its progress. When the broadcast client
 * reports success, tmp switches to the config client and starts it. When that one succeeds, the
 * view removes itself. Failure states stop polling, clear OpenScreen.isFirst and leave the last
 * message on screen, and outOfDate also opens a kbzGroup on the top layer.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.garrobex.FileClient;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

/**
 * 资源更新进度界面
 */
public class DownLoadView extends ManageGroup {
    /**
     * Reused buffer for the status text, cleared and refilled each frame while isUpdating is true.
     */
    private StringBuffer txt = new StringBuffer();// 字符串的快捷修改
    /**
     * Goes false on final success or on any failure; after that txt is no longer rebuilt, so its
     * last message stays frozen.
     */
    private boolean isUpdating = true;
    private TextureAtlas publicAtlas = CommonUtils.getPublicAtlas();
    private Image progeBg;
    private GImage proge;
    private Label progres;
    private FileClient broadcastClient;
    private FileClient configClient;
    /**
     * Client being polled: it starts as broadcastClient and is switched to configClient once the
     * broadcast update succeeds.
     */
    private FileClient tmp;

    public DownLoadView(FileClient broadcastClient, FileClient configClient) {
        // The mask is added first so it is drawn beneath the progress widgets.
        initMask();
        initUI();
        this.broadcastClient = broadcastClient;
        this.configClient = configClient;
        tmp = broadcastClient;
        broadcastClient.update();
    }

    private void initMask() {
        Actor mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {
        txt.append("进度:");
        progres = CommonUtils.getTextBitmapOneLine(txt.toString(), Color.WHITE, 0.9f);
        addActor(progres);
        progeBg = new Image(publicAtlas.findRegion("download1"));
        proge = new GImage(publicAtlas.findRegion("download2"));
        addActor(progeBg);
        CoordTools.center(progeBg);
        addActor(proge);
        CoordTools.locateTo(progeBg, proge, 18, 30);
        CoordTools.locateTo(progeBg, progres, 20, 0);
    }

    private void updateProgre() {
        // Reveals the fill image from its left edge in proportion to progress; for example, width
        // 200 and progress 0.25 give a 50-pixel clip.
        proge.setClip(0, 0, (int) (tmp.getProgress() * proge.getWidth()), (int) proge.getHeight());
    }

    @Override
    public void act(float delta) {
        if (isUpdating) {
            txt.setLength(0);
            switch (tmp.getState()) {
                case init:
                    txt.append("初始化中...");
                    break;
                case loading:
                    txt.append("加载中...");
                    break;
                case checkMD5:
                    txt.append("校对资源中...");
                    break;
                case unzip:
                    txt.append("校对资源中...");
                    break;
                case success:
                    // 广播资源完成后接着更新配置资源
                    if (tmp.equals(broadcastClient)) {
                        tmp = configClient;
                        tmp.update();
                    } else {
                        isUpdating = false;
                        txt.append("更新成功");
                        remove();
                    }
                    break;
                case fail:
                    OpenScreen.isFirst = false;
                    isUpdating = false;
                    txt.append("更新失败:fail");
                    break;
                case outOfDate:
                    OpenScreen.isFirst = false;
                    isUpdating = false;
                    txt.append("更新失败:版本号太低");
                    kbzGroup kbzGroup = new kbzGroup();
                    GStage.addToLayer(GLayer.top, kbzGroup);
                    break;
                default:
                    OpenScreen.isFirst = false;
                    isUpdating = false;
                    txt.append("更新失败:default");
                    break;
            }
            // Percentage with two decimals: progress 0.12345 becomes (int)1234.5 = 1234, then 1234
            // / 100f = 12.34.
            txt.append((int) (tmp.getProgress() * 10000) / (float) 100);
        }
        updateProgre();
        // Runs every frame even after updating stops, so the bar and the suffix of progress times
        // size over size still follow tmp.
        progres.setText(txt.toString() + "%(" + tmp.getProgress() * tmp.getSize() + "/" + tmp.getSize() + ")");
        super.act(delta);
    }
}
