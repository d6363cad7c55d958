/*
 * Builds a modal "about" panel showing the player's name, best score and furthest stage plus fixed
 * contact text. The constructor runs three steps in a set order: it loads the atlas, adds a dimmed
 * full-screen mask, then lays out the background, close button and labels, all placed relative to
 * the background image. initUI needs the atlas that initAssets loads, and the mask is added first
 * so it is drawn beneath everything else. The user data is read once at construction, so the
 * labels do not change while the panel is open.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;

/**
 * 关于我们界面
 */
public class AboutGroup extends ManageGroup{
    private Actor mask;                //蒙版
    private TextureAtlas atlas;        //图集
    private Group content;
    private SimpleButton btn;

    /**
     * The call order matters: initUI reads atlas, so initAssets must run before it.
     */
    public AboutGroup() {
        super();
        initAssets();
        initMask();
        initUI();
    }

    /**
     * 初始化图集
     */
    private void initAssets(){
        atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
        // The atlas is registered for disposal later, so this panel does not dispose it itself.
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
    }

    /**
     * 初始化蒙版
     */
    private void initMask(){
        // 添加蒙版
        addActor(mask = CommonUtils.createImgMask(0.7f));
        // As the first child, the stretched mask is drawn underneath the background, button and
        // labels.
        CommonUtils.fullScreen(mask);
    }

    /**
     * 初始化UI界面
     */
    private void initUI(){
        // UI背景图
        Image bg = new Image(atlas.findRegion("02"));
        addActor(bg);
        CoordTools.center(bg);

        // 内容
        addActor(content = new Group());
        content.setBounds(0,0,380, 480);
        CoordTools.centerTo(bg, content);

        // 返回按钮
        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // Removing this group takes the mask and labels off the stage with it; the base
                // adapter's onClick still runs afterwards.
                AboutGroup.this.remove();
                super.onClick(event);
            }
        });
        content.moveBy(0, -22);
        addActor(btn);
        CoordTools.centerTo(bg, btn);
        // The button is centred on the background first, then lifted 180 units; scene2d's y axis
        // points up.
        btn.moveBy(0, 180);

        // 用户名称
        Label userName = CommonUtils.getTextBitmap(GUserData.getUserData().getName(), Color.WHITE, 1);
        addActor(userName);
        userName.setAlignment(Align.topLeft);
        CoordTools.locateTo(bg, userName, 310, 70);

        // 最高分记录
        Label score = CommonUtils.getTextBitmap(GUserData.getUserData().getHighScore() + "分", Color.WHITE, 1);
        addActor(score);
        score.setAlignment(Align.topLeft);
        CoordTools.locateTo(bg, score, 330, 140);

        // 最远关卡
        Label stage = CommonUtils.getTextBitmap(GUserData.getUserData().getMaxRank() + "关", Color.WHITE, 1);
        addActor(stage);
        stage.setAlignment(Align.topLeft);
        CoordTools.locateTo(bg, stage, 330, 200);

        // 客服电话
        Label tel = CommonUtils.getTextBitmap("客服电话：4001234567（周一至周五）", Color.WHITE, 0.8f);
        addActor(tel);
        tel.setAlignment(Align.topLeft);
        CoordTools.locateTo(bg, tel, 200, 220);

        // 开放时间
        Label time = CommonUtils.getTextBitmap("9：00-18：00", Color.WHITE, 0.8f);
        addActor(time);
        time.setAlignment(Align.topLeft);
        CoordTools.locateTo(bg, time, 300, 250);

        // 客服邮箱
        Label email = CommonUtils.getTextBitmap("客服邮箱：help@contact.example", Color.WHITE, 0.8f);
        addActor(email);
        email.setAlignment(Align.topLeft);
        CoordTools.locateTo(bg, email, 200, 270);
    }
}
