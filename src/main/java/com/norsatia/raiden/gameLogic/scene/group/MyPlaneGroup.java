/*
 * Builds the "my plane" screen as a libGDX scene2d group: a plane selector at the top, a power
 * summary, and a bottom panel. While the player's own plane is shown, that panel lists equipment
 * or core slots with upgrade and advance buttons; while another plane is browsed, a buy-or-hunt
 * panel and a power readout for that plane take its place. initRes must run before the other init
 * hooks because they read its atlases, and initFrame must run before initAction and initTeach,
 * which use the actors it creates. The selector's listener cross-fades the two views, and each
 * rebuild of a panel fades the old actor out before the replacement fades in. Purchases are
 * network requests whose success callbacks update GUserData, save the record and rebuild the
 * panel.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GShopPlaneData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;

public class MyPlaneGroup extends UIFrameGroupImpl {
    /**
     * Power summary for the player's own equipment slots 0 to 2; initPlanInfo removes and rebuilds
     * it.
     */
    private PlanInfo planeInfo;
    /**
     * getCurId() is 1-based, so every index into the purchase array or the shop data subtracts
     * one.
     */
    private Plans plans;
    /**
     * Either the buy button or the treasure-hunt button, whichever initSellGroup built last.
     */
    private SimpleButton btnBuy;
    /**
     * Set only in the unbought branch of initSellGroup and null otherwise; the buy button's press
     * handlers shift it and numPrice by 3 units.
     */
    private Image imgIcon;
    private GNumSprite numPrice;
    /**
     * Bottom panel for the plane being browsed; each plane change replaces it with a new instance.
     */
    private ManageGroup sellgroup;
    /**
     * Power readout for the plane currently in the selector, as opposed to planeInfo, which reads
     * the user's own equipment.
     */
    private BuyPlaneInfo buyplaneInfo;

    /**
     * 0 shows equipment slots and 1 shows core slots; changeType mirrors it into GUserData.
     */
    private int showType;
    private WareHouseGroup warehouse;
    private ManageGroup equipGroup;
    private Image top;
    private Image title;
    private Image imgBg;
    private TextureAtlas ATLASMyPlane;
    private TextureAtlas ATLASMain;
    private TextureAtlas ATLASBG;

    /**
     * Particles drawn over the upgrade (pZuo) and advance (pYou) buttons; each is hidden while its
     * button is held down.
     */
    private GParticleSprite pZuo;
    private GParticleSprite pYou;

    private Actor btnUpgrade;
    private Actor btnAdvance;
    private Image imgCutover;
    private Image equipBg;
    private Image equipKuang;
    private Actor line;


    /**
     * The third slot item of each list, kept as the pointer target for the tutorial steps.
     */
    private EquipItem equipTeach;
    private CoreItem coreTeach;

    /**
     * Static, so the list is shared by every instance and keeps its entries until
     * clearOrderRunnable is called.
     */
    private static Array<Runnable> orderRunnables = new Array<>(1);

    private TextureAtlas publicAtlas;

    private Equip[] tmpEquips;
    /**
     * Slot labels (all empty) and slot indexes 0 to 2; changeType rebuilds both each time it runs.
     */
    private String[] imgTxts;
    private byte[] nameEquips;
    /**
     * Constant final fields, so they can serve as the case labels that changeType compares
     * showType against.
     */
    private final byte TYPE_EQUIP = 0;        //装备
    private final byte TYPE_CORE = 1;        //核心

    /**
     * Host frame used to switch to other UIs and to toggle its shared buttons and background.
     */
    private UIFrameImpl screen;

    public MyPlaneGroup(UIFrameImpl screen) {
        super();
        this.screen = screen;
        // The GDT flag is set to 1 just before ad 6 is requested, and every callback sets it back
        // to 0, so it stays 1 only while that request is pending.
        if (OpenScreen.isCaseA == 4) {
            if (ADInfo.isADSubPayOpen()&&GMain.crossInterface.getIntoSelectGift()==0){
                GMain.crossInterface.setGDT(1);
                ADMessage.sendAD(6, new ADNoticeInterface() {

                    @Override
                    public void sendSuccess() {
                        GMain.crossInterface.setGDT(0);
                    }

                    @Override
                    public void sendFail() {
                        GMain.crossInterface.setGDT(0);
                    }

                    @Override
                    public void sendCancel() {
                        GMain.crossInterface.setGDT(0);
                    }

                });
            }
		}
    }

    @Override
    public UIFrameGroupImpl create() {
        // The listener adds nothing beyond ClickListener's default press tracking on the whole
        // group.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }

        });
        return super.create();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initRes() {
        super.initRes();
        // The two screen-specific packs are queued with DisposeTools, to be released when the
        // screen ends.
        ATLASMyPlane = getTextureAtlas("ui/ui_myplane.pack");
        ATLASMain = getTextureAtlas("ui/main.pack");
        ATLASBG = getTextureAtlas("ui/ui_myplane_bg.pack");

        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_myplane.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_myplane_bg.pack");

        publicAtlas = CommonUtils.getPublicAtlas();
    }

    @Override
    public void initBackground() {
        super.initBackground();
        addActor(imgBg = new Image(ATLASBG.findRegion("2")));
        CommonUtils.setAlpha(imgBg, 0);
    }

    /**
     * 显示Actor
     *
     * @param actor
     */
    private void showActor(Actor actor) {
        // A null actor is ignored. Visibility is switched on first so the 0.2 s fade can be seen.
        if (actor == null) {
            return;
        }
        actor.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1, .2f)));
    }

    /**
     * 隐藏Actor
     *
     * @param actor
     */
    private void hideActor(Actor actor) {
        if (actor == null) {
            return;
        }
        // The order is the reverse of showActor: fade to 0 first, then hide, so the fade is not
        // cut short.
        actor.addAction(Actions.sequence(Actions.alpha(0, .2f), Actions.visible(false)));
    }

    /**
     * 飞机选择
     */
    public void setPlan() {
        // The first call creates the selector; later calls reuse it, and Group.clear() drops its
        // children, actions and listeners before the new listener and Create() rebuild it.
        if (plans == null) {
            plans = new Plans(ATLASMyPlane);
            addActor(plans);
        } else {
            plans.clear();
        }
        plans.setListener(new Listener() {
            @Override
            public void toDo1() {
                // Switches to the browsing view: equipGroup slides up 75 units while fading out,
                // planeInfo fades out, and the background fades in.
                plans.showBG();
                CommonUtils.setAlpha(equipGroup, 1);
                equipGroup.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, .3f), Actions.moveBy(0, 75, .3f))));
                CommonUtils.setAlpha(planeInfo, 1);
                planeInfo.addAction(Actions.sequence(Actions.alpha(0, .3f)));
                imgBg.addAction(Actions.alpha(1, .3f));
            }

            @Override
            public void toDo2() {
                plans.hideBG();
                CommonUtils.setAlpha(equipGroup, 0);
                equipGroup.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1, .3f), Actions.moveBy(0, -75, .3f))));
                CommonUtils.setAlpha(planeInfo, 0);
                planeInfo.addAction(Actions.sequence(Actions.delay(.1f), Actions.alpha(1, .3f)));
                sellgroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 75, .3f), Actions.alpha(0, .3f)), Actions.removeActor()));
                CommonUtils.setAlpha(buyplaneInfo, 1);
                buyplaneInfo.addAction(Actions.sequence(Actions.alpha(0, .3f), Actions.removeActor()));
                imgBg.addAction(Actions.alpha(0, .3f));
            }

            @Override
            public void onChanged(int id) {
                // Id 0 skips any rebuild. For other ids both panels read plans.getCurId(), not id,
                // to decide which plane to show.
                if (id != 0) {
                    initBuyPlanInfo();
                    initSellGroup();
                }


            }
        });
        // Centred horizontally at y 360, lowered by the screen delta like the other panels on this
        // screen.
        plans.Create(GMain.gameWidth() / 2, 360 - CommonUtils.getScreenDelta(), 1.3f, true);
        plans.clicp(0, 180, plans.getWidth(), plans.getHeight() - 78);

        // Each setPlan call appends one more plane-removal runnable to the shared static list.
        addOrderScuess(new Runnable() {
            @Override
            public void run() {
                plans.removePlane();
            }
        });
    }

    /**
     * 初始化购买或挑战
     */
    private void initSellGroup() {
        // When an old panel is replaced, the new one waits 0.2 s, so it begins fading in while the
        // old one is still in its 0.3 s fade-out before removal.
        float delay = 0;
        if (sellgroup != null) {
            sellgroup.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, .3f), Actions.moveBy(0, 75, .3f)), Actions.removeActor()));
            sellgroup = null;
            delay = .2f;
        }
        addActor(sellgroup = new ManageGroup());
        sellgroup.setBounds(0, 0, 480, 240);

        Image bg = new Image(ATLASMyPlane.findRegion("kuang4"));
        sellgroup.addActor(bg);
        bg.setPosition(GMain.gameWidth() / 2, bg.getHeight() / 2, Align.center);
        CoordTools.centerTo(this, sellgroup);
        // Fixed at y 545 minus the screen delta, the same place initEquip puts equipGroup, so the
        // two panels overlap when cross-faded.
        sellgroup.setY(545 - CommonUtils.getScreenDelta());

        final UserPlane tmp = plans.getUserPlane();

        numPrice = null;
        imgIcon = null;
        Image tmpIcon = null;

        // The buy button is shown only for an unbought plane whose index is not 4. For example,
        // curId 3 gives index 2: if isPlaneBuy[2] is false, the price comes from
        // GShopPlaneData.getData(2). Index 4 always gets the hunt button.
        if (!GUserData.getIsPlaneBuy()[plans.getCurId() - 1]&&plans.getCurId() - 1!=4) {
            Image kuang = new Image(publicAtlas.findRegion("kuang5"));
            sellgroup.addActor(kuang);
            CoordTools.horizontalCenterTo(bg, kuang);
            kuang.setY(53);


            GShopPlaneData data = GShopPlaneData.getData(plans.getCurId() - 1);

            numPrice = new GNumSprite(ATLASMyPlane.findRegion("17"), data.getPrice(), -2);
            numPrice.setAnchor(6);
            // Price type 1 uses region "19" as the currency icon; every other type uses "16".
            if (data.getPriceType() == 1) {
                tmpIcon = new Image(ATLASMyPlane.findRegion("19"));
            } else {
                tmpIcon = new Image(ATLASMyPlane.findRegion("16"));
            }
            imgIcon = tmpIcon;
            // The click handler uses the plane captured in tmp when the panel was built, and
            // passes its slot 0 equipment to buyPlane.
            CoordTools.locateTo(bg, btnBuy = new SimpleButton(ATLASMyPlane.findRegion("14")).setDownImage(ATLASMyPlane.findRegion("15")).setMode(1).setListener(new BtnClickListener() {
                @Override
                public void onUp(InputEvent event) {
                    MyPlaneGroup.this.imgIcon.moveBy(0, -3);
                    MyPlaneGroup.this.numPrice.moveBy(0, -3);
                }

                @Override
                public void onDown(InputEvent event) {
                    MyPlaneGroup.this.imgIcon.moveBy(0, 3);
                    MyPlaneGroup.this.numPrice.moveBy(0, 3);
                }

                @Override
                public void onClick(InputEvent event) {
                    SoundManager.sure();
                    buyPlane(tmp.getEquip((byte) 0));
                }
            }).create(), 151, 148);


            // When ads are active and the price type is not 1, the button is drawn with the ad
            // texture and the price and icon are hidden. The click still goes to buyPlane.
            if (isOpenAD() && data.getPriceType() != 1) {
                btnBuy.setRegion(ADMessage.getAD2TextureRegion("ggbuttonPlane"));
                btnBuy.setDownImage(ADMessage.getAD2TextureRegion("ggbuttonPlane"));
                numPrice.setVisible(false);
                imgIcon.setVisible(false);
            }

            sellgroup.addActor(btnBuy);
            sellgroup.addActor(tmpIcon);
            sellgroup.addActor(numPrice);

            numPrice.setPosition(258, 161);


            tmpIcon.setY(154);
            // Places the icon using the price's own x and width. For example, price x 258, price
            // width 60 and icon width 30 give 258 - 30 - 60 + 4 = 172.
            tmpIcon.setX(numPrice.getX() - tmpIcon.getWidth() - numPrice.getWidth() + 4);


        } else {
            // Reached for a plane that is already bought, and always for index 4.
            Image kuang = new Image(publicAtlas.findRegion("kuang3"));
            sellgroup.addActor(kuang);
            CoordTools.horizontalCenterTo(bg, kuang);
            kuang.setY(53);

            numPrice = null;
            imgIcon = null;
            btnBuy = new SimpleButton(ATLASMyPlane.findRegion("12")).setDownImage(ATLASMyPlane.findRegion("13")).setMode(1).setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // A max rank of 2 or below only shows a toast; at rank 3 or higher, the hunt
                    // group opens on the top layer.
                    if (GUserData.getUserData().getMaxRank() <= 2) {
                        CommonUtils.toast("第二关后开启", Color.WHITE, 1.0f);
                    } else {
                        GStage.addToLayer(GLayer.top, new TreasureHuntGroup(screen));
                    }
                }
            }).create();


            sellgroup.addActor(btnBuy);

            CoordTools.locateTo(bg, btnBuy, 151, 148);
        }


        // The icon, name, level, skill and info below are shown in both branches and all come from
        // slot 0 of the browsed plane.
        Equip.EquipIcon icon = tmp.getEquip((byte) 0).getIconCopy('L');
        sellgroup.addActor(icon);
        CoordTools.locateTo(bg, icon, 25, 25);

        Label tmpNmae = CommonUtils.getTextBitmap(tmp.getEquip((byte) 0).getName(), Color.WHITE, 1f);
        sellgroup.addActor(tmpNmae);
        CoordTools.locateTo(bg, tmpNmae, 140, 30);

        Label tmpLevel = CommonUtils.getTextBitmap("等级：" + tmp.getEquip((byte) 0).getLevel() + "/" + tmp.getEquip((byte) 0).getLevelMax(), Color.YELLOW, 0.8f);
        sellgroup.addActor(tmpLevel);
        CoordTools.locateTo(bg, tmpLevel, 230, 30);

        // Uses libGDX colour markup: [CYAN] colours only the skill text, and [] restores the
        // previous colour.
        Label tmpSkill = CommonUtils.getTextBitmap("技能：[CYAN]" + tmp.getEquip((byte) 0).getSkill() + "[]", Color.WHITE, 0.8f);
        sellgroup.addActor(tmpSkill);
        CoordTools.locateTo(bg, tmpSkill, 140, 52);

        Label tmpInfo = CommonUtils.getTextBitmap(tmp.getEquip((byte) 0).getInfo(), Color.CYAN, 0.8f);
        sellgroup.addActor(tmpInfo);
        tmpInfo.setWidth(300);
        CoordTools.locateTo(bg, tmpInfo, 140, 80);


        // Entry animation: the panel starts transparent and 75 units up, then slides down into
        // place while fading in.
        CommonUtils.setAlpha(sellgroup, 0);
        sellgroup.moveBy(0, 75);
        sellgroup.addAction(Actions.sequence(Actions.delay(delay), Actions.parallel(Actions.alpha(1, .3f), Actions.moveBy(0, -75, .3f))));

    }

    private boolean isOpenAD() {
        // All three conditions must hold: the ad switch is open, isCaseA is non-zero, and the
        // platform reports the ad as active.
        return ADInfo.isADSubPayOpen()&&OpenScreen.isCaseA != 0 && GMain.crossInterface.isBestirAd();
    }

    /**
     * Shared with the asynchronous response handlers in buyPlane, which read it when the server
     * replies, not when the request is sent.
     */
    int planPrice = 0;

    /**
     * 购买飞机
     *
     * @param equip
     */
    protected void buyPlane(Equip equip) {
        // id is the selector's 1-based id and curId the 0-based purchase index derived from it.
        final int id = plans.getCurId();
        byte curId = (byte) (id - 1);
        // Only indexes 1 to 3 set a diamond price; index 0 is paid in gold, so it takes no
        // diamonds and skips the diamond check below.
        planPrice = 0;
        switch (curId) {
            case 1:
                planPrice = 480;
                break;
            case 2:
                planPrice = 680;
                break;
            case 3:
                planPrice = 880;
                break;
        }
        // For example, index 2 with 500 diamonds: 500 < 680, so the not-enough dialog opens and
        // nothing is sent.
        if (curId != 0 && GUserData.getUserData().getDiamond() < planPrice) {
            DialogManager.getInstance().CreateDiamondldNotEnough();
            return;
        }
        // Final copy of the index so the anonymous callbacks can capture it.
        final byte planId = curId;
        // An already bought plane leads to no request and no change.
        if (!GUserData.getIsPlaneBuy()[curId]) {
            if (isOpenAD()) {
                // Ad path: once the ad succeeds, a gold award is requested first, and the plane
                // purchase is sent only after that award returns 200.
                ADMessage.sendAD(5, new ADNoticeInterface() {

                    @Override
                    public void sendSuccess() {
                        CommonUtils.toast("成功获取!", Color.WHITE, 1.0f);
                        NetUtil.Request request = new NetUtil.Request();
                        request.getAward2(new String[]{"Gold@20000"});
                        request.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int code) {
                                if (code == 200) {
                                    NetUtil.Request r2 = new NetUtil.Request();
                                    r2.buyPlane(planId);
                                    r2.addListener(new NetUtil.RequestListener() {
                                        @Override
                                        public void response(int code) {
                                            if (code == 200) {
                                                // Diamonds are deducted, the record is saved and the
                                                // plane is marked owned only after the server
                                                // confirms the purchase.
                                                GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - planPrice);
                                                GRecord.writeRecorddata(0);
                                                GUserData.getIsPlaneBuy()[id - 1] = true;
                                                updateBtn();
                                                super.response(code);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void sendFail() {

                    }

                    @Override
                    public void sendCancel() {
                        // On cancel, a toast is shown, isOnceGet is set and the double-gold tip is
                        // shown at the centre of the screen.
                        CommonUtils.toast("获取失败!", Color.WHITE, 1.0f);
                        ADMessage.isOnceGet = true;
                        ADMessage.tipsDoubleGold(GMain.gameWidth() / 2, GMain.gameHeight() / 2, null);
                    }

                });
            } else {
                // Direct path: one purchase request. super.response runs for every code, but the
                // state changes only on 200.
                NetUtil.Request request = new NetUtil.Request();
                request.buyPlane(planId);
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        if (code == 200) {
                            // For index 0, planPrice is 0, so this leaves the diamond count
                            // unchanged.
                            GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - planPrice);
                            GRecord.writeRecorddata(0);
                            CommonUtils.toast("购买成功", Color.WHITE, 1.0f);
                            // id - 1 equals planId, the same index the request was sent with.
                            GUserData.getIsPlaneBuy()[id - 1] = true;
                            updateBtn();
                        }
                        super.response(code);
                    }
                });
            }

        }
    }

    private void updateBtn() {
        // Rebuilding the whole panel turns a just-bought plane's buy button into the hunt button,
        // because the owned flag is now true.
        initSellGroup();
    }

    @Override
    public void initFrame() {
        // setPlan runs first because initSellGroup and initBuyPlanInfo read plans.getUserPlane().
        // equipGroup is created before initEquip fills it, and it is added last so it draws above
        // the earlier actors.
        super.initFrame();
        setPlan();
        initTop();
        CommonUtils.fullScreen(equipGroup = new ManageGroup());
        initEquip();
        initPlanInfo();

        initBuyPlanInfo();
        // The screen opens on the player's own equipment, so the browsed plane's readout starts
        // hidden.
        buyplaneInfo.setVisible(false);

        addActor(equipGroup);
    }

    private void initTop() {
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 185);
        line.setHeight(430);
        addActor(line);

        top = new Image(publicAtlas.findRegion("kuang1"));
        title = new Image(ATLASMyPlane.findRegion("1"));
        addActor(top);
        addActor(title);
        top.setPosition(GMain.gameWidth() / 2, 200, Align.center);
        title.setPosition(GMain.gameWidth() / 2, 165, Align.center);

        // Disabled actors are skipped by scene2d hit detection, so these frame pieces do not
        // swallow touches meant for actors behind them.
        top.setTouchable(Touchable.disabled);
        title.setTouchable(Touchable.disabled);
        line.setTouchable(Touchable.disabled);
    }

    /**
     * 点击装备强化
     */
    protected void clickEquipStrength() {
        // The type saved by changeType picks the target: 0 opens equipment advance, and anything
        // else opens core advance.
        screen.setUI(GUserData.getUserData().getMyplaneUpType() == 0 ? MainUI.ADVANCE : MainUI.COREADVANCE);
        SoundManager.sure();
    }

    /**
     * 飞机信息
     */
    private void initBuyPlanInfo() {
        // Uses the same fade-out, 0.2 s delay and fade-in replacement as initSellGroup.
        float delay = 0;
        if (buyplaneInfo != null) {
            buyplaneInfo.addAction(Actions.sequence(Actions.alpha(0, .3f), Actions.removeActor()));
            buyplaneInfo = null;
            delay = .2f;
        }
        addActor(buyplaneInfo = new BuyPlaneInfo(plans.getUserPlane(), ATLASMyPlane.findRegion("8"), ATLASMyPlane.findRegion("9")));
        buyplaneInfo.setPosition(80, 520 - CommonUtils.getScreenDelta());
        // Shows the power of the browsed plane's slot 0 equipment.
        buyplaneInfo.setPower(plans.getUserPlane().getEquip((byte) 0).getPower());

        CommonUtils.setAlpha(buyplaneInfo, 0);
        buyplaneInfo.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1, .3f)));
    }

    /**
     * 飞机信息
     */
    public void initPlanInfo() {
        // Unlike the browsed-plane readout, the old summary is removed at once, with no fade.
        if (planeInfo != null) {
            planeInfo.remove();
            planeInfo = null;
        }
        // An empty slot counts as 0 power.
        planeInfo = new PlanInfo(
                GUserData.getUserData().getEquip((byte) 0) == null ? 0 : GUserData.getUserData().getEquip((byte) 0).getPower(),
                GUserData.getUserData().getEquip((byte) 1) == null ? 0 : GUserData.getUserData().getEquip((byte) 1).getPower(),
                GUserData.getUserData().getEquip((byte) 2) == null ? 0 : GUserData.getUserData().getEquip((byte) 2).getPower(),
                ATLASMyPlane.findRegion("8"),
                ATLASMyPlane.findRegion("9"));
        addActor(planeInfo);
        planeInfo.setPosition(80, 480 - CommonUtils.getScreenDelta());
    }

    /**
     * @Description: 存储上一次的页面
     */

    public void changeType(int type) {
        // Saving the type lets clickEquipStrength and the upgrade button route to the matching
        // equipment or core screens.
        showType = type;
        GUserData.getUserData().setMyplaneUpType(showType);

        // Group.clear() also drops equipGroup's own actions and listeners, so a slide animation
        // still running on the group stops here. The shared frame and buttons are re-added first
        // so the slot items draw above them.
        equipGroup.clear();
        equipGroup.addActor(equipBg);
        equipGroup.addActor(equipKuang);
        equipGroup.addActor(imgCutover);
        equipGroup.addActor(btnUpgrade);
        equipGroup.addActor(btnAdvance);

        switch (showType) {
            case TYPE_EQUIP:
                final EquipItem equipItems[] = new EquipItem[3];
                imgTxts = new String[]{"", "", ""};
                nameEquips = new byte[]{0, 1, 2};
                for (int i = 0; i < imgTxts.length; i++) {
                    Equip equip = GUserData.getUserData().getEquip(nameEquips[i]);
                    equipItems[i] = new EquipItem(this, imgTxts[i], ATLASMyPlane, equip, nameEquips[i]);
                    // Items are spaced by their width plus 20, starting at x 45. With a width of
                    // 120, the three items land at x 45, 185 and 325.
                    equipItems[i].setPosition((equipItems[i].getWidth() + 20f) * i + 45f, 12);
                    equipGroup.addActor(equipItems[i]);
                    if (i == 2) {
                        equipTeach = equipItems[i];
                    }
                }

                break;

            case TYPE_CORE:
                final CoreItem cores[] = new CoreItem[3];
                imgTxts = new String[]{"", "", ""};
                nameEquips = new byte[]{0, 1, 2};
                // The loop bound is the user's core count, but the local arrays hold three
                // entries, so getCores() must have at most three elements.
                for (int i = 0; i < GUserData.getUserData().getCores().length; i++) {
                    Core equip = GUserData.getUserData().getCore(nameEquips[i]);
                    cores[i] = new CoreItem(this, imgTxts[i], ATLASMyPlane, equip, nameEquips[i]);
                    cores[i].setPosition((cores[i].getWidth() + 20f) * i + 45f, 12);
                    equipGroup.addActor(cores[i]);
                    if (i == 2) {
                        coreTeach = cores[i];
                    }
                }

                // The tutorial marker is reset and isTeaching cleared the first time the core list
                // is shown with the marker set.
                if (UITeach.POINT52 == 1) {
                    UITeach.POINT52 = 0;
                    isTeaching = false;
                }
                break;
        }
    }

    public void initEquip() {

        // 初始化数据
        equipGroup.clear();
        // Replaces the bounds that fullScreen set in initFrame with a fixed 480 by 240 panel.
        equipGroup.setBounds(0, 0, 480, 240);

        equipGroup.addActor(equipBg = new Image(ATLASMyPlane.findRegion("kuang5")));
        equipBg.setPosition(GMain.gameWidth() / 2, equipBg.getHeight() / 2, Align.center);
        equipGroup.addActor(equipKuang = new Image(publicAtlas.findRegion("kuang4")));
        CoordTools.horizontalCenterTo(equipBg, equipKuang);
        equipKuang.setY(53);

        // Moved down 20 after equipKuang was centred on it, so the frame keeps the position it was
        // given before the move.
        equipBg.moveBy(0, -20);

        imgCutover = new SimpleButton(ATLASMyPlane.findRegion("22")).setDownImage(ATLASMyPlane.findRegion("23"));
        equipGroup.addActor(imgCutover);
        CoordTools.horizontalCenterTo(equipBg, imgCutover);
        // Shifted 193 right and 30 down from its centred position.
        imgCutover.moveBy(193, -30);

        btnUpgrade = new SimpleButton(ATLASMyPlane.findRegion("shengji1"))
                .setMode(1).setDownImage(ATLASMyPlane.findRegion("shengji2")).setListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        screen.setUI(GUserData.getUserData().getMyplaneUpType() == 0 ? MainUI.UPGRADE : MainUI.COREUPGRADE);
                        SoundManager.sure();
                    }

                    @Override
                    public void onDown(InputEvent event) {
                        // The particle is hidden while the button is held and shown again on
                        // release; act keeps it positioned on the button.
                        CommonUtils.showParticle(pZuo, false);
                    }

                    @Override
                    public void onUp(InputEvent event) {
                        CommonUtils.showParticle(pZuo, true);
                    }
                }).create();
        equipGroup.addActor(btnUpgrade);

        btnAdvance = new SimpleButton(ATLASMyPlane.findRegion("jinjie1"))
                .setMode(1).setDownImage(ATLASMyPlane.findRegion("jinjie2")).setListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        clickEquipStrength();
                    }

                    @Override
                    public void onDown(InputEvent event) {
                        CommonUtils.showParticle(pYou, false);
                    }


                    @Override
                    public void onUp(InputEvent event) {
                        CommonUtils.showParticle(pYou, true);
                    }

                }).create();
        equipGroup.addActor(btnAdvance);


        // Always starts on the equipment list and stores type 0, whatever type was saved before.
        changeType(0);

        CoordTools.centerTo(this, equipGroup);
        // The group is positioned after the items are added, so they move with it. The buttons
        // below are placed relative to equipKuang inside the group.
        equipGroup.setY(545 - CommonUtils.getScreenDelta());
        CoordTools.locateTo(equipKuang, btnUpgrade, 120, 94);
        CoordTools.locateTo(equipKuang, btnAdvance, 242, 94);

        // Tutorial A at max rank 3 runs only while hasTeach(4) is true. The other flow at max rank
        // 4 runs once for each time initTeach sets qiangzhiover, because the flag is cleared here.
        if (NetUtil.isTeachA()) {
            if (GUserData.getUserData().getMaxRank() == 3) {
                if (!UITeach.hasTeach(4)) return;
                UITeach teach = new UITeach(2);
                teach.begin();
                teach.delay(.5f);
                teach.blackBg();
                teach.showTalk(0, GStrRes.teach21.get());
                teach.pointTo(screen.getBtns()[0], true);
                teach.end();
            }
        } else {
            if (GUserData.getUserData().getMaxRank() == 4) {
                if (!qiangzhiover) return;
                qiangzhiover = false;
                UITeach teach = new UITeach(17);
                teach.begin();
                teach.delay(.5f);
                teach.blackBg();
                teach.pointTo(screen.getBtns()[0], true, 0, GStrRes.teach51.get(), 0);
                teach.end();
            }
        }


    }

    /**
     * Called when the selector's entry animation ends; it has no body.
     */
    public void setEquipTip() {
    }

    @Override
    public void initButton() {
        super.initButton();
    }

    @Override
    public void initParticles() {
        // Created before super.initParticles, and used by act and the button press handlers.
        pZuo = GData.getNewParticleSprite("AnNiu_wodezhanji_qianghua");
        pYou = GData.getNewParticleSprite("AnNiu_wodezhanji_jinjie");

        super.initParticles();
    }

    @Override
    public void act(float delta) //updatePraticles
    {
        // Runs every frame, before super.act advances the children.
        CommonUtils.setParticleState(btnUpgrade, pZuo);
        CommonUtils.setParticleState(btnAdvance, pYou);
        super.act(delta);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initAction() {
        super.initAction();


        // equipGroup starts 75 units up and transparent, then slides into place over 0.2 s.
        // planeInfo fades in after it.
        CommonUtils.setAlpha(equipGroup, 0);
        equipGroup.moveBy(0, 75);
        equipGroup.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1, .2f), Actions.moveBy(0, -75, .2f))));

        CommonUtils.setAlpha(planeInfo, 0);
        planeInfo.addAction(Actions.sequence(Actions.delay(.2f), Actions.alpha(1, .2f)));

        CommonUtils.setAlpha(plans, 0);
        plans.moveBy(0, 300);
        // The custom actions return true, so each completes in one frame. Shooting stops before
        // the 300-unit slide and restarts once it ends, then setEquipTip runs.
        plans.addAction(Actions.sequence(
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        ((Plans) actor).getUserPlane().stopShoot();
                        return true;
                    }
                },
                Actions.delay(.2f), Actions.parallel(Actions.alpha(1, .2f), Actions.moveBy(0, -300, .2f)),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        ((Plans) actor).getUserPlane().startShoot();
                        setEquipTip();
                        return true;
                    }
                })
        );

        // The arrows wait 0.4 s, until the selector's delay and slide have ended, then slide 30
        // units inward from opposite sides while fading in.
        CommonUtils.setAlpha(plans.getLeftArr(), 0);
        plans.getLeftArr().moveBy(30, 0);
        plans.getLeftArr().addAction(
                Actions.sequence(Actions.delay(.4f), Actions.parallel(Actions.alpha(1, .2f), Actions.moveBy(-30, 0, .2f))));

        CommonUtils.setAlpha(plans.getRightArr(), 0);
        plans.getRightArr().moveBy(-30, 0);
        plans.getRightArr().addAction(
                Actions.sequence(Actions.delay(.4f), Actions.parallel(Actions.alpha(1, .2f), Actions.moveBy(30, 0, .2f))));
    }

    @Override
    public void initConfig() {
        super.initConfig();
        setUIID(MainUI.MYPLANE);

        // Sets up the host frame for this screen: the bottom image and shop are hidden, and the
        // message, treasure and option buttons are shown.
        screen.getImgBottom().setVisible(false);
        screen.getMessageBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        // The VIP button is shown only when the platform reports an SDK.
        if (!GMain.crossInterface.isNosdk())
            screen.getVipBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);
        screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
        // The background is lowered by the screen delta, like the panels.
        screen.getImgBg().setY(0 - CommonUtils.getScreenDelta());

        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);

    }

    /**
     * 打开背包
     *
     * @param position
     */
    public void openHouseWare(int position) {
        // Opens an equipment-only inventory on the top layer with selling disabled. Each call
        // replaces the warehouse reference.
        warehouse = new WareHouseGroup(this, WareHouseGroup.ONLYEQUIP);
        warehouse.create();
        GStage.addToLayer(GLayer.top, warehouse);
        warehouse.limitPageExpect(position);
        warehouse.setCanSell(false);
        warehouse.setAction();
    }

    public void openHouseWare(byte position, float x, float y) {
        // Passes the slot position to the constructor instead of calling limitPageExpect.
        warehouse = new WareHouseGroup(this, WareHouseGroup.ONLYEQUIP, position);
        warehouse.create();
        GStage.addToLayer(GLayer.top, warehouse);
        warehouse.setCanSell(false);
        warehouse.setAction();
    }

    @Override
    public void whenRemove() {
        // Removes the selector's plane when this group is removed.
        plans.removePlane();
    }

    @Override
    public void initTeach() {

        // Each step is keyed by the user's max rank and skipped once hasTeach reports it done.
        // Rank 1 of flow A plays a talk sequence, then enters rank 1 through a custom command.
        if (NetUtil.isTeachA()) {
            if (GUserData.getUserData().getMaxRank() == 1) {
                UITeach teach = new UITeach(-1);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.showTalk(1, GStrRes.teach3.get());
                teach.showTalk(0, GStrRes.teach4.get());
                teach.showTalk(1, GStrRes.teach5.get());
                teach.showTalk(0, GStrRes.teach6.get());
                teach.transBg();
                teach.delay(.5f);
                teach.newCommand(new UITeach.CustomAction() {
                    @Override
                    public void handle(float delta) {
                        CommonUtils.enterRank(1);
                        // Ends the custom command so the teach sequence can finish after the rank
                        // has been entered.
                        teach.endCommand();
                    }
                });
                teach.end();
            } else if (GUserData.getUserData().getMaxRank() == 2) {
                if (UITeach.hasTeach(1)) return;
                UITeach teach = new UITeach(1);
                teach.begin();
                teach.delay(.5f);
                teach.blackBg();
                teach.pointTo(btnUpgrade, true);
                teach.end();
            } else if (GUserData.getUserData().getMaxRank() == 3) {
                if (UITeach.hasTeach(2)) return;
                UITeach teach = new UITeach(2);
                teach.begin();
                teach.delay(.5f);
                teach.blackBg();
                // Points at the third equipment slot, which changeType stored in equipTeach.
                teach.pointTo(equipTeach, true, 0, GStrRes.teach50.get(), 1);
                teach.end();
            }
        } else {
            if (GUserData.getUserData().getMaxRank() == 2) {
                if (UITeach.hasTeach(11)) return;
                UITeach teach = new UITeach(11);
                teach.begin();
                teach.delay(.5f);
                teach.blackBg();
                teach.pointTo(btnUpgrade, true, 0, GStrRes.teach45.get(), 1);
                teach.end();
            } else if (GUserData.getUserData().getMaxRank() == 4) {
                if (UITeach.hasTeach(17)) return;
                UITeach teach = new UITeach(17);
                teach.begin();
                teach.delay(.5f);
                teach.blackBg();
                teach.pointTo(equipTeach, true, 0, GStrRes.teach50.get(), 1);
                teach.end();
                // Arms the follow-up step that initEquip shows at max rank 4.
                qiangzhiover = true;
            }
        }
    }


    /**
     * Has no body; the two screen packs are left to the DisposeTools queue set up in initRes.
     */
    public void dispose() {

    }

    /**
     * Cleared by changeType when the core tutorial marker is reset.
     */
    boolean isTeaching = false;
    /**
     * Set by initTeach at max rank 4 and consumed, then reset, by initEquip.
     */
    boolean qiangzhiover = false;


    public static Array<Runnable> getOrderRunnables() {
        // Returns the live shared list, so callers see and change the same entries.
        return orderRunnables;
    }

    public static boolean addOrderScuess(Runnable r) {
        // Appends without checking for duplicates, and always reports true.
        orderRunnables.add(r);

        return true;
    }

    public static void clearOrderRunnable() {
        // Empties the list shared by every instance.
        orderRunnables.clear();
    }

}
