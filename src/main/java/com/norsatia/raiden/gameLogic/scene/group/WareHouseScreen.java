/*
 * Warehouse screen placed inside a host UIFrameImpl. The constructor only stores the host and may
 * trigger an ad. The inherited create() then loads two atlases, adds a WareHouseGroupMenu opened
 * on tab 0, and in initConfig swaps the host background and hides the host's buttons, particle
 * effects and tips. whenRemove makes the host background and bottom image visible again.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;

/**
 * 仓库UI
 */
public class WareHouseScreen extends UIFrameGroupImpl {

    //UI1＿1＿主界面接口图
    private TextureAtlas ATLASMain;
    /**
     * Supplies region "14", which initConfig sets as the host background.
     */
    private TextureAtlas ATLASBg;

    /**
     * Host frame whose widgets are toggled in initConfig and whenRemove.
     */
    private UIFrameImpl screen;
    //自己的仓库对象
    private WareHouseGroupMenu warehouse;


    /**
     * The UI itself is not built here; callers must still call create().
     */
    public WareHouseScreen(UIFrameImpl screen) {
        this.screen = screen;

        // The ad is sent only when isCaseA is 4, the sub-pay ad switch is on and getIntoSelectGift
        // returns 0.
        if (OpenScreen.isCaseA == 4) {

            if (ADInfo.isADSubPayOpen() && GMain.crossInterface.getIntoSelectGift() == 0) {

                // The GDT flag is raised before sending, and each of the three callbacks resets it
                // to 0, so it is cleared on success, cancel or failure alike.
                GMain.crossInterface.setGDT(1);
                ADMessage.sendAD(6, new ADNoticeInterface() {
                    @Override
                    public void sendSuccess() {
                        GMain.crossInterface.setGDT(0);
                    }

                    @Override
                    public void sendCancel() {
                        GMain.crossInterface.setGDT(0);
                    }

                    @Override
                    public void sendFail() {
                        GMain.crossInterface.setGDT(0);
                    }
                });
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initRes() {
        super.initRes();
        // initRes runs before initConfig in create(), so ATLASBg is loaded by the time initConfig
        // reads region "14".
        ATLASMain = getTextureAtlas("ui/menu.pack");
        ATLASBg = getTextureAtlas("ui/ui_advance_bg.pack");
        // Both atlases are registered to be disposed when the scene ends.
        DisposeTools.addATLASToDisposeWhileEnd("ui/menu.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");

    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    @Override
    public void initFrame() {
        super.initFrame();

        // The cast is needed because create() returns the base type. The menu turns transform back
        // on for itself, even though this parent group has it off.
        warehouse = (WareHouseGroupMenu) new WareHouseGroupMenu(this, WareHouseGroupMenu.ALL).create();
        warehouse.setCheckPageId(0);
        warehouse.setTransform(true);
        addActor(warehouse);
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
    public void act(float delta) {
        super.act(delta);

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
    public void initConfig() {
        super.initConfig();
        // Runs after initFrame, so the menu already exists when the host is reconfigured.
        screen.getMessageBtn().setVisible(true);
        screen.setImgBg(new TextureRegionDrawable(ATLASBg.findRegion("14")));
        screen.getImgBottom().setVisible(false);
        screen.getMessageBtn().setVisible(false);
        screen.getShopBtn().setVisible(false);
        screen.getXshuodongBtn().setVisible(false);
        screen.getFisrtbuyBtn().setVisible(false);
        // These two tips come from static accessors, not from the host instance.
        UIFrameImpl.getFirstBuyTip().setVisible(false);
        UIFrameImpl.getVipTip().setVisible(false);
        screen.getTreasureTip().setVisible(false);
        screen.getpShop().setVisible(false);
        screen.getpShouchong().setVisible(false);
        screen.getpVip().setVisible(false);
        screen.getpFindTreasure().setVisible(false);
        // Hides the tip at index 5 of the host's tip array.
        screen.getTips()[5].setVisible(false);
    }

    @Override
    public void whenRemove() {
        // Only the background and bottom images are made visible again here.
        screen.getImgBg().setVisible(true);
        screen.getImgBottom().setVisible(true);
    }

    /**
     * Empty, so this screen shows no tutorial.
     */
    @Override
    public void initTeach() {
    }


}
