/*
 * Shows a plane's attack power as a caption, a progress bar and a number. The constructor reads
 * the power and stores the bar textures. It takes the current maximum from the plane's equipment
 * slot 0, builds the widgets, and then calls setPower so the number and the bar show the starting
 * value. setPower can be called again later to update both.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.ProgressBar;

public class BuyPlaneInfo extends ManageGroup{
    private static float MAX_POWER = 5500;
    private static float MAX_SCORE = 100;
    /**
     * Static, so the most recently constructed instance sets this maximum for all instances.
     */
    private static float CUR_MAX_POWER;
    private static float CUR_MAX_SCORE;

    private Label[] num;

    private ProgressBar progressPower;
    
    GUserData userData = GUserData.getUserData();

    private UserPlane userPlane;

    private TextureAtlas.AtlasRegion ATLASF;

    private TextureAtlas.AtlasRegion ATLASB;
    private int power;

    public BuyPlaneInfo(UserPlane userPlane, TextureAtlas.AtlasRegion ATLASB, TextureAtlas.AtlasRegion ATLASF){
        power = userPlane.getPower();
        this.ATLASB = ATLASB;
        this.ATLASF = ATLASF;
        this.userPlane = userPlane;

        // initData must run first because initUI reads CUR_MAX_POWER to build the bar; initUI must
        // run before setPower because setPower uses num and progressPower.
        initData();
        initUI();
        setPower(power);
    }

    private void initData() {
        CUR_MAX_POWER = userPlane.getEquip((byte) 0).getMaxPower();
        CUR_MAX_SCORE = 0;
    }

    private void initUI() {
        Label label = CommonUtils.getTextBitmap("  战机攻击",
                new Color(18 / 255f, 237 / 255f, 1, 1), 0.9f);
        addActor(label);
        label.setY(2);

        // The initial fill compares the current max with the global 5500, for example 2750 / 5500
        // = 0.5.
        addActor(progressPower = new ProgressBar(ATLASB, ATLASF, CUR_MAX_POWER / MAX_POWER, 500, 500));
        progressPower.setPosition(130, 4);

        num = new Label[1];
        num[0] = CommonUtils.getTextBitmap(power + "", Color.WHITE, 0.90f);

        num[0].setWidth(30);
        for (int i = 0; i < num.length; i++) {
            addActor(num[i]);
            num[i].setY(2 + i * 19);
        }

        CoordTools.MarginLeftTo(progressPower, num[0], 10);
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
        num[0].setText(power + "");
        // The fill compares power with the current max, for example 1100 / 2750 = 0.4.
        progressPower.adjustF(power / CUR_MAX_POWER);
    }
}
