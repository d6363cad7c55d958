/*
 * Tip dialog that shows caller-supplied text over a dimmed screen, with one button that removes
 * the dialog. It uses the same help atlas, background and button regions as kbzGroup. Everything
 * is built in the constructor, so showString must be given there.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;

/**
 * 显示一段文字的提示框
 */
public class kbzTip extends ManageGroup {
    private TextureAtlas atlas;
    private Actor mask;
    private Group content;
    private SimpleButton btn;
    /**
     * Read only during construction; changing it later does not update the label.
     */
    String showString;
    public kbzTip(String string) {
        showString = string;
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
        content.setBounds(0, 0, image.getWidth(), image.getHeight());
        CoordTools.centerTo(image, content);

        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // Removing the dialog is the button's only effect here; nothing else is notified
                // of the click.
                kbzTip.this.remove();
                super.onClick(event);
            }
        });


        content.moveBy(0, -22);

        addActor(btn);
        CoordTools.centerTo(image, btn);
        btn.moveBy(0, 80);
        Label quxiao = CommonUtils.getTextBitmap(showString, Color.WHITE, 0.8f);
        // The width is fixed at 300 before centring, so centreTo positions the label using that
        // width.
        quxiao.setWidth(300);
        addActor(quxiao);
        quxiao.setAlignment(3);
        CoordTools.centerTo(image, quxiao);
        // Moved 40 down on y after centring, the opposite direction to the button's +80 shift,
        // which keeps the text and the button apart.
        quxiao.setY(quxiao.getY()-40);
    }
}
