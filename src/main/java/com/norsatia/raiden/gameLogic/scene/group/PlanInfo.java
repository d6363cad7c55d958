/*
 * Shows three stat rows (plane, secondary weapon and wing attack), each a text label, a
 * ProgressBar and a number. The constructor loads the per-slot caps from the user's equipment,
 * builds the rows, then calls the setters to fill each bar with the stat divided by its cap. The
 * caps are static, so every instance shares them and each new construction overwrites them.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.ProgressBar;

public class PlanInfo   extends ManageGroup {

    GUserData userData = GUserData.getUserData();
    private int power;
    private int assistPower;
    private int wingPower;
    /**
     * Fixed scale of 5500: the ProgressBar is built with each slot's cap over this value; for
     * example, a cap of 2750 gives 0.5.
     */
    private static float MAX_POWER = 5500;
    /**
     * Cap read from the equipment in slot 0; it is the divisor in setPower.
     */
    private static float CUR_MAX_POWER ;
    private static float MAX_ASSISTPOWER = 5500;
    private static float CUR_MAX_ASSISTPOWER ;
    private static float MAX_WINGPOWER = 5500;
    private static float CUR_MAX_WINGPOWER;
    private TextureAtlas.AtlasRegion ATLASB;
    private TextureAtlas.AtlasRegion ATLASF;
    private ProgressBar progressPower;
    private ProgressBar progressAssist;
    private ProgressBar progressWing;

    private Actor [] num;
    public PlanInfo(int power, int assistPower, int wingPower,
                    TextureAtlas.AtlasRegion ATLASB, TextureAtlas.AtlasRegion ATLASF) {
        this.power = power;
        this.assistPower = assistPower;
        this.wingPower = wingPower;
        this.ATLASB = ATLASB;
        this.ATLASF = ATLASF;
        this.initData();
        this.initUI();

        this.setPower(power);
        this.setAssistPower(assistPower);
        this.setWingPower(wingPower);

    }
    /**
     * Slots 1 and 2 fall back to a cap of 0 when empty, so their bars are built with ratio 0 and
     * their setters skip the division.
     */
    private void initData() {
        CUR_MAX_POWER = userData.getEquip((byte)0).getMaxPower();
        if(userData.getEquip((byte) 1)!=null) {
            CUR_MAX_ASSISTPOWER =userData.getEquip((byte) 1).getMaxPower();
        } else {
            CUR_MAX_ASSISTPOWER = 0;
        }
        if(userData.getEquip((byte) 2) != null){
            CUR_MAX_WINGPOWER= userData.getEquip((byte) 2).getMaxPower();
        } else {
            CUR_MAX_WINGPOWER = 0;
        }
    }

    private void initUI(){
        Color color = new Color(18 / 255f, 237 / 255f, 1, 1);
        int finalRowY = 0;
        float space = 5;
        Label planeLabel = CommonUtils.getTextBitmap("  战机攻击", color, 0.9f);
        Label assistLabel    = CommonUtils.getTextBitmap("  副武器攻击", color, 0.9f);
        Label wingLabel   = CommonUtils.getTextBitmap("  僚机攻击", color, 0.9f);

        addActor(planeLabel);
        addActor(assistLabel);
        addActor(wingLabel);

        CoordTools.MarginBottomTo(planeLabel, assistLabel, space);
        CoordTools.MarginBottomTo(assistLabel, wingLabel, space);

        // Must follow initData because each bar's third argument is the current cap over the 5500
        // maximum.
        progressPower = new ProgressBar(ATLASB, ATLASF, CUR_MAX_POWER / MAX_POWER, 220, 220);
        progressAssist = new ProgressBar(ATLASB, ATLASF, CUR_MAX_ASSISTPOWER / MAX_ASSISTPOWER, 220, 220);
        progressWing = new ProgressBar(ATLASB, ATLASF, CUR_MAX_WINGPOWER / MAX_WINGPOWER, 220, 220);

        addActor(progressPower);
        addActor(progressAssist);
        addActor(progressWing);

        progressPower.setPosition(130,  finalRowY+ 2);
        progressAssist.setPosition(130, finalRowY + 22);
        progressWing.setPosition(130,   finalRowY + 42);

        // Numbers sit at y 0, 19 and 38, near the bars at 2, 22 and 42; each is then placed just
        // left of its bar with a 2-unit margin.
        num = new Actor[3];
        num[0] = CommonUtils.getTextBitmap(power + "", Color.WHITE, 0.9f);
        num[1] = CommonUtils.getTextBitmap(assistPower+"", Color.WHITE, 0.9f);
        num[2] = CommonUtils.getTextBitmap(wingPower + "", Color.WHITE, 0.9f);
        for(int i = 0; i < num.length; i ++){
            addActor(num[i]);
            num[i].setY(finalRowY + i * 19);
        }

        CoordTools.MarginLeftTo(progressPower, num[0], 2);
        CoordTools.MarginLeftTo(progressAssist, num[1], 2);
        CoordTools.MarginLeftTo(progressWing, num[2], 2);
    }

    public int getPower() {
        return power;
    }

    /**
     * Stores the value and moves the bar to power over the slot-0 cap; for example, 1100 against a
     * cap of 2750 gives adjustF(0.4). The number label keeps the text built in initUI.
     */
    public void setPower(final int power) {
        this.power = power;
        progressPower.adjustF(power / CUR_MAX_POWER);
    }

    public int getAssistPower() {
        return assistPower;
    }

    public void setAssistPower(int assistPower) {
        this.assistPower = assistPower;
        // A cap of 0 means the slot is empty, so the bar is set to 0 instead of dividing.
        progressAssist.adjustF(CUR_MAX_ASSISTPOWER > 0 ? assistPower / CUR_MAX_ASSISTPOWER : 0);
    }

    public int getWingPower() {
        return wingPower;
    }

    public void setWingPower(int wingPower) {
        this.wingPower = wingPower;
        progressWing.adjustF(CUR_MAX_WINGPOWER > 0 ? wingPower / CUR_MAX_WINGPOWER : 0);
    }

}
