/*
 * Full-screen notice shown when the installed version is too old, built from the help atlas. The
 * static isMiui flag decides its behaviour. When the flag is false, the confirm button closes the
 * notice, calls GMain.crossInterface.toNet() and exits the process. When it is true, the button is
 * hidden and the text points the player to an app store instead.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;

/**
 * 版本过低时的更新提示
 */
public class kbzGroup extends ManageGroup {
    private TextureAtlas atlas;
    private Actor mask;
    private Group content;
    private SimpleButton btn;
    /**
     * Static, so it must be set before a kbzGroup is built; the constructor reads it for both the
     * button visibility and the message.
     */
    public static boolean isMiui;

    public kbzGroup() {
        initAssets();
        initMask();
        initUI();
    }

    private void initAssets() {
        atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
    }

    private void initMask() {
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {
        Image image = new Image(atlas.findRegion("lingqu"));
        addActor(image);
        CoordTools.center(image);
        addActor(content = new Group());

        content.setBounds(0, 0, 380, 480);
        CoordTools.centerTo(image, content);

        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                if (!isMiui) {
                    kbzGroup.this.remove();
                    // toNet runs before System.exit(0) ends the process, so the order of these two
                    // calls matters.
                    GMain.crossInterface.toNet();
                    System.exit(0);
                }
                super.onClick(event);
            }
        });


        if(isMiui){
            btn.setVisible(false);
        }

        content.moveBy(0, -22);

        addActor(btn);
        CoordTools.centerTo(image, btn);
        // Centred on the image first, then moved by +80 on y.
        btn.moveBy(0, 80);

        String aa = isMiui ? "小米应用商城中获取更新版本！" : "点击确认下载更新版本！";
        Label quxiao = CommonUtils.getTextBitmap("确定游戏已有新内容。" , Color.WHITE, 0.8f);
        addActor(quxiao);
        quxiao.setAlignment(3);
        // Both labels are placed at fixed offsets from the image, with the second one 20 further
        // along each axis.
        CoordTools.locateTo(image, quxiao, 50, 60);
        Label name = CommonUtils.getTextBitmap(aa, Color.WHITE, 0.8f);
        addActor(name);
        name.setAlignment(3);
        CoordTools.locateTo(image, name, 70, 80);
    }
}
