/*
 * Builds a modal feedback panel: a translucent full-screen mask, a centered background image from
 * the response atlas, a close button and several white text lines. The constructor runs asset
 * loading, then the mask, then the UI. Because of that order the mask is the first child and is
 * drawn behind everything else. Clicking the button removes the whole group from its parent.
 */
package com.norsatia.raiden.gameLogic.scene.group;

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

public class ResponseGroup extends ManageGroup {

    private TextureAtlas atlas;

    private Actor mask;
    private Group content;

    private SimpleButton btn;

    public ResponseGroup() {
        initAssets();
        initMask();
        initUI();
    }

    private void initAssets() {
        // The same pack path is registered with DisposeTools rather than disposed by this group.
        atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
    }

    private void initMask() {
        // The mask is stretched to the full screen only after it has been added to this group.
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {
        Image img = new Image(atlas.findRegion("lingqu"));
        addActor(img);
        CoordTools.center(img);
        content = new Group();
        addActor(content);
        content.setBounds(0, 0, 380, 480);
        CoordTools.centerTo(img, content);

        // The listener removes the whole ResponseGroup, not just the button, and then lets the
        // adapter's own click handling run.
        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                ResponseGroup.this.remove();
                super.onClick(event);
            }
        });
        content.moveBy(0, -22);
        addActor(btn);
        CoordTools.centerTo(img, btn);
        // The button is centered on the image and then raised 80 units, because scene2d y grows
        // upward.
        btn.moveBy(0, 80);

        // alignment 10: top-left
        Label label = CommonUtils.getTextBitmap("感谢您对游戏的支持和理解，同时感谢您通过以",Color.WHITE,0.8f);
        addActor(label);
        label.setAlignment(10);
        // Each line keeps the same x offset of 50 from the image. The y offsets are 60, 80, 100
        // and 120, stepping by 20 so the lines stack evenly.
        CoordTools.locateTo(img, label, 50, 60);

        Label label1 = CommonUtils.getTextBitmap("下方式，联系我们进行对游戏的反馈。", Color.WHITE, 0.8f);
        addActor(label1);
        label1.setAlignment(10);
        CoordTools.locateTo(img, label1, 50, 80);

        // When crossInterface.isJinli() is true the method stops here. Only the two thank-you
        // lines appear, and the two contact labels are never created.
        if(GMain.crossInterface.isJinli())return;

        Label label2 = CommonUtils.getTextBitmap("客服QQ：10000000", Color.WHITE, 0.8f);
        addActor(label2);
        label2.setAlignment(10);
        CoordTools.locateTo(img, label2, 50, 100);

        Label label3 = CommonUtils.getTextBitmap("客服微信：examplehelpdesk", Color.WHITE, 0.8f);
        addActor(label3);
        label3.setAlignment(10);
        CoordTools.locateTo(img, label3, 50, 120);
    }
}
