/*
 * Draws a clickable slot for one of three core types: a name label, a frame, the core's icon and
 * level text when a core is given, and particle effects. With a null core, only the name, frame,
 * level background and frame particle appear, but the click handler is still attached. A click
 * opens the matching warehouse view on the owning MyPlaneGroup once the player's max rank is above
 * 2; otherwise it shows a toast. Either way it plays the confirm sound.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;

/**
 * 核心项
 */
public class CoreItem extends Group{
    protected MyPlaneGroup context;
    private Label iTxt;
    private Core.CoreIcon iIcon;
    private Image iFrame;
    private Image levelbg;
    private Label level;
    private GParticleSprite pItemMax;
    private GParticleSprite pFrame;
    private int type;

    public CoreItem(MyPlaneGroup context, final String name, TextureAtlas atlas, final Core core, final byte type){
        setTouchable(Touchable.enabled);
        // type indexes this array, so only 0, 1 and 2 are valid and any other value throws.
        String[] names = {"战机核心", "副武器核心", "僚机核心"};
        Color skyBlue = new Color(18 / 255f, 237 / 255f, 1, 1);
        this.context = context;
        this.type = type;
        //核心名
        iTxt = CommonUtils.getTextBitmap(names[type], skyBlue, 0.8f);
        //边框
        iFrame = new Image(atlas.findRegion("23"));
        //核心图标
        if (core != null) {
            iIcon = core.getIconCopy('m');
        }
        addActor(iTxt);
        // 3 is Align.center | Align.top.
        iTxt.setAlignment(3);
        addActor(iFrame);
        if (core != null) {
            addActor(iIcon);
        }

        CoordTools.centerTo(iFrame, iTxt);
        if (core != null) {
            // Shifts the icon by half of the space lost to scaling: scale 0.5 with width 100 gives
            // 50 / 2 + 1 = 26 on X, and height 80 gives 40 / 2 - 2 = 18 on Y.
            CoordTools.centerOffestTo(iFrame,
                    iIcon,
                    (int)((1 - iIcon.getScaleX()) * (int)iIcon.getWidth())/2 + 1,
                    (int)((1 - iIcon.getScaleY()) * iIcon.getHeight())/2 - 2);
        }
        CoordTools.centerOffestTo(iFrame, iTxt, 0, 0);
        // This last call sets the label's final vertical position relative to the frame.
        CoordTools.MarginTopTo(iFrame, iTxt, -10);

        levelbg = new Image(atlas.findRegion("name"));
        if (core != null) {
            level =  CommonUtils.getTextBitmap("Lv:" + core.getLevel() + "/" + core.getLevelMax(), Color.YELLOW, 1f);
        }

        CoordTools.horizontalCenterTo(iFrame, levelbg);
        CoordTools.MarginBottomTo(iFrame, levelbg, -13);

        if (core != null) {
            iIcon.showLevel(false);
        }

        addActor(levelbg);
        if (core != null) {
            addActor(level);
            level.setAlignment(1);
            CoordTools.centerOffestTo(levelbg, level, -5, 0);
        }

        // The bounds cover the frame plus the label height, and getCenterX and getCenterY use them
        // to give the point where the warehouse opens.
        setBounds(0, 0, iFrame.getWidth(), iFrame.getHeight() + iTxt.getHeight());

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GUserData.getUserData().getMaxRank() > 2) {
                    // Types 0 to 2 map to warehouse ids 3 to 5.
                    context.openHouseWare((byte) (type + 3), getCenterX(), getCenterY());
                } else {
                    CommonUtils.toast("第三关后开启", Color.WHITE, 1);
                }

                SoundManager.sure();

                super.clicked(event, x, y);
            }
        });
        if (core != null) {
            // Only quality 3 cores get the extra particle.
            if (core.getQuality() == 3) {
                addActor(pItemMax = GData.getNewParticleSprite("ui_LV4M"));
                CommonUtils.setParticleState(this, pItemMax, 0, -9);
            }
        }

        addActor(pFrame = GData.getNewParticleSprite("UI_zhuji_Daojukuang"));
        CommonUtils.setParticleState(this, pFrame, 2, 2);
    }

    public float getCenterX(){
        return getX() + getWidth() / 2;
    }

    public float getCenterY(){
        return getY() + getHeight() / 2;
    }
}
