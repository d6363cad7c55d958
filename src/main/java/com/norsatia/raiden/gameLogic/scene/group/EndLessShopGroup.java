/*
 * Builds the endless-mode exchange shop screen as a scene2d group. It has a top banner with a coin
 * counter, a speech bubble, a refresh button and a countdown, above a two-row table of six goods.
 * Goods data lives in the static SellItemDataUtil.datas array, which initData fills from server
 * entities; updateItemsUI builds one SellItem card per slot from that array, so all six slots must
 * be filled before the frame is built. The refresh and buy buttons send network requests, and on a
 * 200 response they rebuild the table or mark one card as bought, then reset the countdown through
 * initTime. Each frame, act counts the static preEndTime down and writes it into the endTime
 * sprite.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.StaticShopEndlessGoods;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GEndlessShop;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;

import java.util.ArrayList;
import java.util.Calendar;

public class EndLessShopGroup extends UIFrameGroupImpl {

    private static boolean needRefresh = true;
    String ATLAS_ENDLESSSHOP = "ui/endlessshop.pack";
    /**
     * Sizes both datas and buyStatus; initData writes one slot per server entity, so it expects at
     * most this many entities.
     */
    private static final int ITEM_COUNT = 6;//一次随机出售的商品数量
    private TextureAtlas publicAtlas;
    private  TextureAtlas atlasUI, atlasBG;
    private Image bg;
    private Image line;
    private Image title;
    private SimpleButton backButton;
    private Image top;
    private Image imgRole;
    private Image endBg;
    /**
     * Static so that the buy callback inside the static nested SellItem class can refresh the
     * shown coin count.
     */
    static GNumSprite endlessMoneyGNumSprite;//拥有竞技币
    private Image imgTalkBg;
    private Image bottom;
    private Label txt;
    private Label freshText;
    private Image imgKuang;
    private static boolean[] buyStatus = new boolean[ITEM_COUNT];
    private UIFrameImpl screen;
    private Table tab;
    /**
     * Milliseconds reported by the shop through initTime; static, so the value is kept between
     * rebuilds of this group and is reachable from SellItemDataUtil.
     */
    private static long preRefreshTime;
    /**
     * Countdown in milliseconds that act lowers every frame; it starts as a copy of
     * preRefreshTime.
     */
    private static long preEndTime;
    private GNumSprite endTime;
    private GParticleSprite pBtn;
    boolean isStop;

    /**
     * Start hours of the four six-hour windows, the same values that timeRange returns.
     */
    private static int[] time = {3, 9, 15, 21};
    private SimpleButton btnRefresh;
    /**
     * Vertical offset added to the y positions of the top-area widgets.
     */
    int kbzY = 67;
    public EndLessShopGroup(UIFrameImpl screen) {
        this.screen = screen;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initRes() {
        super.initRes();
        // Both atlases are registered with DisposeTools so they are released when the group ends,
        // not here.
        publicAtlas = CommonUtils.getPublicAtlas();
        atlasUI = getTextureAtlas(ATLAS_ENDLESSSHOP);
        DisposeTools.addATLASToDisposeWhileEnd(ATLAS_ENDLESSSHOP);
        atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
    }

    @Override
    public void initFrame() {
        super.initFrame();
        // Must run before initTop and the positioning below, because those place widgets relative
        // to tab, which is created here.
        updateItemsUI();
        initTop();
        initBottom();
        addActor(imgKuang = new Image(atlasUI.findRegion("6")));
        // The frame is added after the table, so it sits on top of it; making it non-touchable
        // lets taps reach the cards underneath.
        imgKuang.setTouchable(Touchable.disabled);
        CoordTools.MarginBottomTo(tab, imgKuang, 0f);
        backButton = new SimpleButton(atlasUI.findRegion("8"));
        backButton.setDownImage(atlasUI.findRegion("7"));
        // The back button returns to the BLESSGROUP screen and is placed at a fixed offset inside
        // the goods table.
        addActor(backButton = new SimpleButton(atlasUI.findRegion("8")).setMode(1).setDownImage(atlasUI.findRegion("7")).create().
                addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        screen.setUI(MainUI.BLESSGROUP);
                    }
                }));
        CoordTools.MarginInnerLeftTo(tab, backButton, 357f);
        CoordTools.MarginInnerTopTo(tab, backButton, 485);
    }

    private void initTop() {
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 135);
        line.setHeight(484);
        addActor(line);
        top = new Image(publicAtlas.findRegion("kuang1"));
        title = new Image(atlasUI.findRegion("01"));

        addActor(top);
        addActor(title);
        // Top frame and title are centred on the screen width; kbzY shifts the whole header down.
        top.setPosition(GMain.gameWidth()/2, kbzY + 135, Align.center);
        title.setPosition(GMain.gameWidth()/2, 98 + kbzY, Align.center);

        line.setTouchable(Touchable.disabled);
        top.setTouchable(Touchable.disabled);
        addActor(imgRole = new Image(atlasUI.findRegion("02")));
        CoordTools.MarginTopTo(tab, imgRole, -29-kbzY);

        addActor(endBg = new Image(atlasUI.findRegion("03")));
        CoordTools.MarginInnerLeftTo(tab, endBg, 296f);
        CoordTools.MarginInnerTopTo(tab, endBg, -135f + kbzY);
        // Starts from the current sports gold; a successful purchase updates it later.
        addActor(endlessMoneyGNumSprite = new GNumSprite(atlasUI.findRegion("10"), GUserData.getSportsGold(), 0));
        CoordTools.MarginInnerLeftTo(tab, endlessMoneyGNumSprite, 360f);
        CoordTools.MarginInnerTopTo(tab, endlessMoneyGNumSprite, kbzY -115);
        imgTalkBg = new Image(atlasUI.findRegion("4"));
        txt = CommonUtils.getTextBitmap("快去兑换吧~竞技币不够的话，\n可以去无尽模式获得噢~", Color.CYAN, 0.8f);
        addActor(imgTalkBg);
        CoordTools.MarginRightTo(imgRole, imgTalkBg, -40f);
        CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 50f);
        addActor(txt);
        CoordTools.locateTo(imgTalkBg, txt, 61f, 25f);
        // The refresh flow shows a toast when no refreshes remain for the day. Otherwise it opens
        // a confirm dialog that states the 100-diamond cost and the remaining count.
        addActor(btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                SoundManager.sure();
                final int refreshLeft = GUserData.getUserData().getEndLessShop().getRefreshLeft();
                if (refreshLeft <= 0) {
                    CommonUtils.toast("刷新次数已经用完", Color.WHITE, 1);
                } else {
                    final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
                    tmp.setTxt("是否消耗▲[YELLOW]X100[]刷新商品？\n(本日剩余次数[YELLOW]" + refreshLeft + "[]次)");

                    final GUserData data = GUserData.getUserData();
                    tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            // Diamonds are checked locally first, so a request is only sent when
                            // the user holds at least 100; otherwise the not-enough dialog opens
                            // and the confirm dialog stays open.
                            if (data.getDiamond() < 100) {
                                DialogManager.getInstance().CreateDiamondldNotEnough();
                            } else {
                                tmp.exitAction();
                                NetUtil.Request request = new NetUtil.Request();
                                request.refreshWujing((byte) 1);
                                request.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int code) {
                                        // On success, the table is rebuilt from the current static
                                        // datas and the countdown restarts from the shop's
                                        // remaining time.
                                        if (code == 200) {
                                            updateItemsUI();
                                            CommonUtils.toast("商品已经刷新！", Color.WHITE, 1);
                                            SellItemDataUtil.initTime();
                                        }
                                        // The base handler runs for every response code, not only
                                        // 200.
                                        super.response(code);
                                    }
                                });
                            }
                        }
                    });
                    tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            tmp.exitAction();
                        }
                    });
                }
            }
        }));
        CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5f);
        btnRefresh.setX(290f);
        // "10:10" is only an initial text; the first act call replaces it with the countdown.
        addActor(endTime = new GNumSprite(atlasUI.findRegion("05"), "10:10", ":", -3, 0));
        endTime.setPosition(105, 247 - CommonUtils.getScreenDelta() + kbzY);
    }

    private void initBottom() {
        addActor(bottom = new Image(publicAtlas.findRegion("kuang6")));
        bottom.setY(620 - CommonUtils.getScreenDelta());
        bottom.setTouchable(Touchable.disabled);
    }

    /**
     * 更新商品的UI
     */
    private void updateItemsUI() {
        // The previous table is detached first so that repeated refreshes replace it instead of
        // stacking new tables on top.
        if (tab != null)
            tab.remove();
        tab = new Table();
        for (int i = 0; i < 6; i++) {
            // Breaking the row at index 3 lays the six cards out as two rows of three.
            if (i == 3) tab.row();
            tab.add(new SellItem(atlasUI, SellItemDataUtil.getDatas()[i]));
        }
        tab.setPosition(0, 238);
        addActor(tab);
        tab.setWidth(GMain.gameWidth());
        tab.setHeight(500);
        // Bottom padding shrinks with the screen delta so the grid fits on shorter screens.
        CommonUtils.reSizeTabPad(tab, -7, -7, 95, -5 - CommonUtils.getScreenDelta()/5 - 20 - 20);
        tab.pack();
        tab.layout();
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        //倒计时结束后显示为0，不出现负数
        if (preEndTime > 0) {
            leftHour = (int) (preEndTime / (3600000));
            leftMin = (int) ((preEndTime - 60 * 60 * 1000 * leftHour) / 60000);
            leftSec = (int) ((preEndTime - 60 * 60 * 1000 * leftHour - 60 * 1000 * leftMin) / 1000);
        } else {
            leftHour = 0;leftMin = 0;leftSec = 0;
        }
        timeString.setLength(0);
        // Hours always get a leading "0", so a zero countdown reads "00:00:00".
        timeString.append("0" + leftHour + ":");
        if (leftMin < 10) {
            timeString.append("0" + leftMin + ":");
        } else timeString.append(leftMin + ":");
        if (leftSec <= 0) leftSec = 0;
        if (leftSec < 10)
            timeString.append("0" + leftSec);
        else timeString.append(leftSec);
        endTime.setNum(timeString.toString());
        // The compound assignment narrows the float result back to long, dropping fractions of a
        // millisecond; for example, a 0.016 s frame takes 16 ms off.
        preEndTime -= delta * 1000;
    }

    /**
     * Reused across frames and cleared with setLength(0) before each rebuild of the text.
     */
    private StringBuffer timeString = new StringBuffer();
    private int leftHour, leftMin, leftSec;


    @Override
    public void initButton() {
        super.initButton();
    }

    @Override
    public void initParticles() {
        // The glow effect is attached to the refresh button, flipped vertically and shifted 2
        // units on y to line up with it.
        addActor(pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu"));
        CommonUtils.setParticleState(btnRefresh, pBtn);
        pBtn.getEffect().setFlip(false, true);
        pBtn.moveBy(0, 2);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initBackground() {

    }

    @Override
    public void initAction() {
        super.initAction();
    }

    @Override
    public void initConfig() {
        super.initConfig();
        // Registers this group's UI id, sets the shop background, hides the shop button and its
        // particle, and shows the option and treasure buttons.
        setUIID(MainUI.ENDLESSSHOP);
        screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
        screen.getShopBtn().setVisible(false);
        screen.getOptionBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        // The VIP button is only shown when the platform reports an SDK.
        if (!GMain.crossInterface.isNosdk()) {
            screen.getVipBtn().setVisible(true);
        }
        screen.getpShop().setVisible(false);
    }

    @Override
    public void whenRemove() {
    }

    @Override
    public void initTeach() {

    }

    /**
     * Static holder for the six shop slots; the data is kept between rebuilds of the group and is
     * shared by every SellItem card.
     */
    public static class SellItemDataUtil {

        private static SellItemData[] datas = new SellItemData[ITEM_COUNT];

        public static SellItemData[] getDatas() {
            return datas;
        }

        public static void initData(ArrayList<StaticShopEndlessGoods> tmpEntitys) {
            // Each entity i becomes slot i. Its bought flag comes from the user's endless shop at
            // the same index, and the slot id is set to i, which later identifies the good in the
            // buy request. Slots beyond the list size keep their earlier contents.
            GEndlessShop endLessShop = GUserData.getUserData().getEndLessShop();
            for (int i = 0; i < tmpEntitys.size(); i++) {
                datas[i] = new SellItemData();
                datas[i].setHasBuy(endLessShop.getBuyStatus(i));
                byte type = tmpEntitys.get(i).getType();
                short id = tmpEntitys.get(i).getId();
                Item.newItem(type, id);
                datas[i].setItem(Item.newItem(type, id));
                datas[i].setPriceType(tmpEntitys.get(i).getPayType());
                datas[i].setPrice(tmpEntitys.get(i).getPrice());
                datas[i].setNum(tmpEntitys.get(i).getNumber());
                datas[i].setId(i);
            }
        }

        public static void initTime() {
            // Both statics take the shop's remaining refresh time; act then counts preEndTime down
            // from this value.
            preRefreshTime = GUserData.getUserData().getEndLessShop().getRefreshTimeLeft();
            preEndTime = preRefreshTime;
        }

        public static long getTime() {
            Calendar c = Calendar.getInstance();//创建一个实例,这里的时间是当前时间
            c.set(Calendar.HOUR_OF_DAY, 15);// 小时数
            c.set(Calendar.MINUTE, 0);// 分钟
            c.set(Calendar.SECOND, 0);// 秒
            c.getTime();
            // Returns the milliseconds left in a six-hour window that starts at 15:00 today. At
            // 16:30 the elapsed time is 5,400,000 ms, so the result is 21,600,000 − 5,400,000 =
            // 16,200,000 ms (4.5 h). Before 15:00 the elapsed time is negative, so the result is
            // larger than six hours.
            return 6 * 3600 * 1000 - (System.currentTimeMillis() - c.getTimeInMillis());
        }

        //返回小时所在时段的起点：3、9、15或21
        static int timeRange(int hour) {
            // For example, hours 2 and 22 both map to 21 because that window wraps past midnight,
            // 8 maps to 3, 12 keeps the default 9, and 18 maps to 15.
            int t = 9;
            if (hour < 3 || hour >= 21) {
                t = 21;
            } else if (hour < 9) t = 3;
            else if (hour >= 15) t = 15;
            return t;
        }
    }

    /**
     * One shop card. It shows a background, the item name, an icon scaled to 0.7, a quantity
     * strip, and the price drawn over a buy button; a bought marker replaces the button once the
     * good is purchased.
     */
    static class SellItem extends ManageGroup {
        private TextureAtlas atlas;
        private String name;
        private Image bg;
        private Label nameActor;
        private Icon icon;
        private GNumSprite price;
        private GNumSprite txt;
        private SimpleButton btnBuy;
        private Image imgHasBuy;
        private SellItemData itemData;
        int index;
        private GParticleSprite pBtn;
        private Actor numBg;
        private GParticleSprite pKuang;

        public SellItem(TextureAtlas atlas, SellItemData itemData) {
            this.atlas = atlas;
            this.itemData = itemData;
            initUI();
            index++;
        }

        private void setParticle() {
            addActor(pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang"));
            CommonUtils.setParticleState(this, pKuang);
        }

        private void initUI() {
            addActor(bg = new Image(atlas.findRegion("09")));
            CommonUtils.fill(this, bg);
            // The price sprite sits in its own non-touchable subgroup, centred on the buy button,
            // so taps on the price still reach the button.
            price = new GNumSprite(atlas.findRegion("10"), itemData.getPrice(), 0);
            ManageGroup group = new ManageGroup();
            group.addActor(price);
            CoordTools.verticalCenterTo(group, price);
            CoordTools.MarginInnerLeftTo(this, price, -10);
            GUserData.getUserData();
            name = ((Item) itemData.getItem()).getName();
            addActor(nameActor = CommonUtils.getTextBitmap(name, Color.WHITE, 0.9f));
            CoordTools.centerTo(this, nameActor);
            nameActor.moveBy(0, 44);

            (btnBuy = new SimpleButton(atlas.findRegion("08")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Sends the slot id to the server. On 200, it refreshes the coin counter from
                    // GUserData, marks the slot as bought so a rebuilt table shows it as bought,
                    // swaps the button for the bought image at the same spot, and restarts the
                    // countdown.
                    NetUtil.Request request = new NetUtil.Request();
                    request.buyWujingGood(itemData.getId());
                    request.addListener(new NetUtil.RequestListener() {
                        @Override
                        public void response(int code) {
                            if (code == 200) {
                                CommonUtils.toast("购买成功", Color.WHITE, 1);
                                endlessMoneyGNumSprite.setNum(GUserData.getSportsGold());
                                itemData.setHasBuy(true);
                                btnBuy.setVisible(false);
                                imgHasBuy = new Image(atlas.findRegion("11"));
                                addActor(imgHasBuy);
                                CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
                                SellItemDataUtil.initTime();
                            }
                            super.response(code);
                        }
                    });
                }
            })).setName("btn");
            addActor(btnBuy);

            // A copy of the item's 'L' icon is used, so the card can scale it without touching the
            // item's own icon; tapping it shows item details.
            icon = itemData.getItem().getIconCopy('L');
            icon.setCanShowDetail();
            icon.setScale(0.7f);
            addActor(icon);
            if (icon instanceof Equip.EquipIcon) {
                ((Equip.EquipIcon) icon).showLevel(false);
            }
            CoordTools.horizontalCenterTo(this, btnBuy);
            CoordTools.MarginInnerBottomTo(this, btnBuy, -25);

            CoordTools.centerTo(btnBuy, group);

            addActor(group);
            group.setTouchable(Touchable.disabled);

            CoordTools.centerTo(this, icon);
            icon.moveBy(15,0);

            // A semi-transparent strip over the bottom third of the icon, behind the quantity
            // number.
            numBg = CommonUtils.createImgMask(0f);
            numBg.setBounds(0,0,icon.getWidth(), icon.getHeight()/3);
            CoordTools.horizontalCenterTo(icon, numBg);
            CoordTools.MarginInnerBottomTo(icon, numBg, 0f);
            addActor(numBg);

            addActor(txt = new GNumSprite(atlas.findRegion("10"), itemData.getNum(), 0));
            CoordTools.MarginInnerRightTo(numBg, txt, 35f);
            CoordTools.MarginInnerBottomTo(numBg, txt, 35f);
            // A quantity of 1 is not shown; only stacks of two or more display a number.
            if (itemData.getNum() == 1) {
                txt.setVisible(false);
            }
            //如果已经购买了 就隐藏购买按钮 加上已购买的显示
            if (itemData.isHasBuy()) {
                btnBuy.setVisible(false);
                addActor(imgHasBuy = new Image(atlas.findRegion("11")));
                CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
            }
        }

        protected boolean checkPrice() {
            GUserData userData = GUserData.getUserData();
            // Price type 0 spends gold and any other value spends diamonds. When the balance is
            // enough, the price is deducted locally and true is returned; for example, price 50
            // with 80 gold leaves 30 gold. Otherwise the matching not-enough dialog opens and
            // false is returned.
            if (itemData.getPriceType() == 0) {
                if (userData.getGold() >= itemData.getPrice()) {
                    userData.addGold(-itemData.getPrice());
                    return true;
                } else {
                    DialogManager.getInstance().CreateGoldNotEnough();
                    return false;
                }
            } else {
                if (userData.getDiamond() >= itemData.getPrice()) {
                    userData.addDiamond(-itemData.getPrice());
                    return true;
                } else {
                    DialogManager.getInstance().CreateDiamondldNotEnough();
                    return false;
                }
            }
        }
    }

    /**
     * Plain holder for one slot. The id is the slot index (0 to 5) that initData assigns, and
     * hasBuy starts from the user's recorded buy status.
     */
    static class SellItemData {
        private int id;
        private Icon.IconInterface item;
        private int price;
        private int priceType;//0为金币，1为钻石
        private boolean hasBuy;
        private int num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Icon.IconInterface getItem() {
            return item;
        }

        public void setItem(Icon.IconInterface useItem) {
            this.item = useItem;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        public void setHasBuy(boolean hasBuy) {
            this.hasBuy = hasBuy;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
