/*
 * Builds a full-screen scene2d warehouse panel with a row of category tabs, a clipped paged grid
 * of items and a bottom bar of buttons for expanding capacity, selling, equipping and confirming.
 * The constructors only load the two atlases. create() must run before the panel is used, because
 * the tabs, pager host, buttons and labels are built there, and checking a tab reads all of them.
 * Checking a tab sets caseID and rebuilds the pager for that category. The buttons read caseID and
 * the pager's selection to decide which NetUtil request to send. Each request's listener changes
 * user data and the UI only when the response code is 200.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.ExpItem;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.group.pager.Pager;
import com.norsatia.raiden.gameLogic.scene.group.pager.PagerGridMetr;
import com.norsatia.raiden.gameLogic.scene.group.pager.PagerGridPlane;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckGroup;

/**
 * 仓库团
 *
 */
public class WareHouseGroupMenu extends Group implements BtnClickListener {
    /**
     * Has no initializer, so it is 0; TYPE is compared against this and ONLYEQUIP (1) to choose
     * between the five-tab warehouse and the single-tab equip picker.
     */
    public static int ALL;
    public static int ONLYEQUIP = 1;
    private CheckGroup titleGroup;
    private String[] titles2;
    private TextureAtlas ATLASHouse;
    private TextureAtlas ATLASIcon;
    private Pager pager;
    private GClipGroup pagerGroup;
    private SimpleButton cancleBtn;
    private SimpleButton sureBtn;
    private SimpleButton equipBtn;
    private Image imgBg;
    private SimpleButton extBtn;
    private Image base1;
    private Image base2;
    private Image base3;
    private Label txtItemNum;
    private Label txtNum;
    private Label priceStatic;
    /**
     * Category of the tab last checked, set in CheckItem.checked; the sell and equip paths use it
     * to pick the item cast (Equip, ExpItem or Core) and the request kind.
     */
    public int caseID;
    private GParticleSprite pExt;
    private GParticleSprite pSell;
    private GParticleSprite pCancle;
    private GParticleSprite pSure;
    private GParticleSprite pEquip;
    /**
     * Filled only by prEquip.
     */
    private Equip[] tmpEquips;
    /**
     * Origin stored by setActionScale and reused by setOutActionscale, so the panel grows from and
     * collapses toward the same point; both stay 0 if setActionScale is never called.
     */
    private float scaleX;
    private float scaleY;
    private SimpleButton sellBtn;
    /**
     * While sale mode is on, act replaces this each frame with the array returned by pager.sell(),
     * so outside references go stale.
     */
    private Array<Item> selectItems = new Array<Item>();
    /**
     * Incremented only by the two-argument constructor and decremented in finalize.
     */
    private static int count = 0;
    /**
     * Parent group; the ONLYEQUIP confirm path casts it to MyPlaneGroup to refresh the plane
     * screen.
     */
    private Group context;
    //标记正在界面
    public int TYPE;
    /**
     * In ONLYEQUIP mode this is the index of the one tab built in setCheck and the value used as
     * caseID in checked(); it must fall within the four-entry title arrays.
     */
    private byte equipType;
    private Actor mask;
    /**
     * numNow and numMax feed the "numNow/numMax" capacity label and are re-read from user data
     * after an expansion; after a sale only numNow is refreshed.
     */
    private int numNow=0;
    private int numMax=100;
    /**
     * While true, act recomputes the total price every frame and the pager runs in mode 2.
     */
    private boolean canSell = false;  //是否可以卖
    /**
     * Two-step sale state. At 0, setCanSell(true) only switches the pager into sale mode and moves
     * this to 1. At 1, each further setCanSell(true) sends the sell request. Cancel resets it to
     * 0. So the first sell tap enters the mode and the second tap sells.
     */
    private int iCount=0;

    /**
     * Loads the atlases and takes the full screen; no actors exist until create() is called.
     */
    public WareHouseGroupMenu(Group group, int TYPS) {
        count++;
        initRes();
        context = group;
        CommonUtils.fullScreen(this);
        TYPE = TYPS;
    }

    /**
     * Variant for the equip picker; type picks the single category tab and pager that setCheck and
     * checked() build.
     */
    public WareHouseGroupMenu(Group group, int TYPS, byte type) {
        initRes();
        context = group;
        CommonUtils.fullScreen(this);
        TYPE = TYPS;
        equipType = type;
    }

    /**
     * Runs only when the garbage collector finalizes the instance, so count lags behind panels
     * that were dropped but not yet collected.
     */
    @Override
    protected void finalize() {
        count--;
    }

    /**
     * Fades the panel in from transparent to opaque over 0.2 seconds.
     */
    public void setAction() {
        CommonUtils.setAlpha(this,0f);
        addAction(Actions.alpha(1f,0.2f));
    }

    /**
     * Squashes the panel vertically to 0.001 while tinting it yellow over 0.2 seconds, then
     * removes it from its parent. The origin comes from the values saved by setActionScale.
     */
    public void setOutActionscale() {
        CommonUtils.setAlpha(this,1f);
        setOrigin(scaleX, scaleY);
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1f, 0.001f, 0.2f),
                        Actions.color(Color.YELLOW, 0.2f)
                ),
                Actions.removeActor()
        ));

    }

    /**
     * Fades the panel out over 0.2 seconds and then removes it from its parent.
     */
    public void setOutAction(){
        CommonUtils.setAlpha(this,1f);
        addAction(Actions.sequence(
                Actions.alpha(0f,0.2f),
                Actions.removeActor()
        ));
    }

    /**
     * Returns the live array rather than a copy.
     */
    public Array<Item> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(Array<Item> selectItems) {
        this.selectItems = selectItems;
    }

    public boolean isCanSell() {
        return canSell;
    }

    public Pager getCurPager() {
        return pager;
    }

    /**
     * Adds one looping effect per bottom button: the yellow one for equip and the green one for
     * the rest. act hands each button and its effect to CommonUtils.setParticleState every frame.
     * They are added after the buttons, so they draw above them.
     */
    private void initParticles() {
        pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");//闪光
        pExt = GData.getNewParticleSprite("ui_cangku_AnNiuLv");//扩充
        pSell = GData.getNewParticleSprite("ui_cangku_AnNiuLv");  //出售
        pCancle = GData.getNewParticleSprite("ui_cangku_AnNiuLv");  //取消
        pSure = GData.getNewParticleSprite("ui_cangku_AnNiuLv");   //确定
        pEquip.setLoop(true);
        pExt.setLoop(true);
        pSell.setLoop(true);
        pSure.setLoop(true);
        pCancle.setLoop(true);
        addActor(pEquip);
        addActor(pExt);
        addActor(pSell);
        addActor(pCancle);
        addActor(pSure);
    }

    @Override
    public void act(float delta) {
        CommonUtils.setParticleState(equipBtn, pEquip);
        CommonUtils.setParticleState(extBtn, pExt);
        CommonUtils.setParticleState(sellBtn, pSell);
        CommonUtils.setParticleState(sureBtn, pSure);
        CommonUtils.setParticleState(cancleBtn, pCancle);
        if (canSell) {
            updatePriceUI();
        }
        super.act(delta);
    }

    /**
     * Registers both atlases for disposal when the game ends instead of tying them to this panel.
     */
    private void initRes() {
        ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
        ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
    }

    /**
     * The order matters. The background is added first so it draws beneath everything. setCheck
     * creates titleGroup, which setPager then adds and positions. setTxt aligns the price label to
     * txtItemNum, which only exists after setButton.
     */
    public WareHouseGroupMenu create() {
        //初始化的时候清空
        selectItems = null;
        selectItems = new Array<Item>();
        initBg();
        setCheck();
        setPager();
        setButton();
        setListener();
        initParticles();
        setTxt();

        return this;
    }

    @Override
    public void onClick(InputEvent event) {
        final Actor curCheck = event.getTarget();
        // Sell: hides the other actions, shows cancel and locks the tabs with their secondary
        // images grayed. It then calls setCanSell(true), which either enters sale mode or, on a
        // later tap, submits the sale. It clears the single selection and swaps the background
        // region.
        if (curCheck.equals(sellBtn)) {
            SoundManager.sure();
            extBtn.setVisible(false);
            sureBtn.setVisible(false);
            cancleBtn.setVisible(true);
            base3.setVisible(false);
            setCanSell(true);
            equipBtn.setVisible(false);
            for(CheckItem checkItem : imgTitles){
                checkItem.setTouchable(Touchable.disabled);
                checkItem.img2.setColor(Color.GRAY);
            }
            ((PagerGridPlane) pager).setSelectItem(null);
            imgBg.setDrawable(new TextureRegionDrawable(ATLASHouse.findRegion("81")));
        }
        // Cancel: restores the capacity button and, only in ALL mode outside category 4, the equip
        // button and its base. It unlocks the tabs, leaves sale mode and resets iCount so the next
        // sell tap enters the mode again instead of selling.
        if (curCheck.equals(cancleBtn)) {
            SoundManager.sure();
            extBtn.setVisible(true);
            sureBtn.setVisible(false);
            if (TYPE == ALL) {
                if (caseID != 4) {
                    equipBtn.setVisible(true);
                    base3.setVisible(true);
                }
                sureBtn.setVisible(false);
            }
            imgBg.setDrawable(new TextureRegionDrawable(ATLASHouse.findRegion("80")));
            cancleBtn.setVisible(false);
            setCanSell(false);
            for(CheckItem checkItem : imgTitles){
                checkItem.setTouchable(Touchable.enabled);
                checkItem.img2.setColor(Color.WHITE);
            }
            iCount=0;
        }
        // Expand: a confirmation dialog whose buy button first checks the local diamond balance
        // against 50.
        if (curCheck.equals(extBtn)) {
            SoundManager.sure();

            final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
            dialog.setTxt("是否花费▲[YELLOW]X50[]扩充10点仓库上限？");
            dialog.getBtnBuy().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    if(GUserData.getUserData().getDiamond()<50){
                        DialogManager.getInstance().CreateDiamondldNotEnough();
                        return;
                    }
                    // On code 200 the 50 diamonds are deducted locally, records are written and
                    // the capacity label is re-read from user data. The dialog closes only on
                    // success.
                    NetUtil.Request r=new NetUtil.Request();
                    r.addListener(new NetUtil.RequestListener(){
                        @Override
                        public void response(int code) {
                            if(code==200){
                                GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-50);
                                //保存记录
                                GRecord.writeRecorddata(0);
                                numNow=GUserData.getUserData().getBag().size;
                                numMax=GUserData.getUserData().getBagMax();
                                txtNum.setText(numNow+"/"+numMax);
                                CommonUtils.toast("扩充上限成功！",Color.WHITE,1f);
                                //记录记录
                                GRecord.writeRecord(0);
                                dialog.exitAction();
                            }
                            super.response(code);
                        }
                    });
                    r.expandDepot();
                }
            });
            dialog.getBtnCancle().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    dialog.exitAction();
                }
            });

        }

        // Confirm in the equip picker requires a selected item. The local caseID holds the
        // selected Equip's flag, not the tab category.
        if (curCheck.equals(sureBtn)) {
            SoundManager.sure();
            if (TYPE == ONLYEQUIP) {
                if (((PagerGridPlane) pager).getSelectItem() == null) {
                    CommonUtils.toast("请选择装备",Color.WHITE,1f);
                    return;
                }
                int caseID = ((Equip) ((PagerGridPlane) pager).getSelectItem().getItem()).getFlag();
                NetUtil.Request r=new NetUtil.Request();
                r.equip(caseID);
                r.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int code) {
                        // On success it equips locally, rebuilds the parent plane screen's
                        // equipment, plane and info in that order, then fades this panel out.
                        if(code==200){
                            clickEquip();
                            ((MyPlaneGroup) context).initEquip();
                            ((MyPlaneGroup) context).setPlan();
                            ((MyPlaneGroup) context).initPlanInfo();
                            setOutAction();
                        }
                        super.response(code);
                    }
                });
            }
        }
        // Equip: category 5 stays locked while the highest rank reached is 56 or lower. For
        // example, maxRank 56 shows the toast and 57 passes.
        if (curCheck.equals(equipBtn)) {
            //判断是否开第56关开启戒指
            if(caseID==5 && GUserData.getUserData().getMaxRank()<=56){
                CommonUtils.toast("五十六关开启!",Color.WHITE,1f);
                return;
            }
            SoundManager.sure();
            if (((PagerGridPlane) pager).getSelectItem() == null) {
                CommonUtils.toast("请选择装备",Color.WHITE,1f);
                return;
            }
            // Category 5 items are cast to Core and sent with equipCore. Any other category is
            // cast to Equip and sent with equip. Each listener applies the local change only on
            // code 200.
            Item item = ((PagerGridPlane) pager).getSelectItem().getItem();
            if(caseID!=5){
                int caseID = ((Equip)item).getFlag();
                NetUtil.Request r=new NetUtil.Request();
                r.equip(caseID);
                r.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int code) {
                        if(code==200){
                            clickEquip();
                        }
                        super.response(code);
                    }
                });
            }else{
                int caseID = ((Core)item).getFlag();
                NetUtil.Request r=new NetUtil.Request();
                r.equipCore(caseID);
                r.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int code) {
                        if(code==200){
                            clickCore();
                        }
                        super.response(code);
                    }
                });

            }
        }

    }



    @Override
    public void onDown(InputEvent event) {
    }

    @Override
    public void onUp(InputEvent event) {
    }


    /**
     * Casts every argument to Equip, so passing any other Item subtype throws ClassCastException.
     */
    public void prEquip(Item ... items) {
        tmpEquips = new Equip[items.length];
        for (int i = 0; i < tmpEquips.length; i++) {
            tmpEquips[i] = (Equip) items[i];
        }
    }

    /**
     * Both click helpers cast the pager to PagerGridPlane, so they assume the current tab did not
     * build a PagerGridMetr.
     */
    public void clickEquip() {
        ((PagerGridPlane) pager).equipSelectItem();
    }

    public void clickCore() {
        ((PagerGridPlane) pager).coreSelectItem();
    }

    /**
     * Region "80" is the normal background; the sell branch swaps in "81" and cancel swaps "80"
     * back.
     */
    private void initBg() {
        imgBg = new Image(ATLASHouse.findRegion("80"));
        addActor(imgBg);
        imgBg.setPosition(3,112);
    }

    /**
     * The total-price label stays hidden until sale mode starts. It is aligned with the top of the
     * capacity label and then pinned at x 190.
     */
    private void setTxt(){
        priceStatic = CommonUtils.getTextBitmap("总价格：", Color.WHITE, 1f);
        addActor(priceStatic);
        priceStatic.setVisible(false);
        CoordTools.MarginInnerTopTo(txtItemNum, priceStatic, 0);
        priceStatic.setX(190);
        priceStatic.setWidth(300);
    }

    /**
     * Takes the pager's sold-item array as the new selection and sums the item prices. For
     * example, items priced 30 and 20 show a total of 50, and an empty selection shows 0.
     */
    public void updatePriceUI() {
        selectItems = pager.sell();
        int price = 0;
        if (selectItems.size != 0) {
            for (Item item : selectItems) {
                price += item.getPrice();
            }
        }
        priceStatic.setText("总价格：●[YELLOW] " + price + "[]");
    }

    /**
     * With true, the iCount==1 block runs first, so on the first call (iCount 0) only the second
     * block runs and enters the mode. With false, the pager returns to mode 1 and the price label
     * hides.
     */
    public void setCanSell(final boolean canSell) {
        this.canSell = canSell;
        if (canSell) {
            if (iCount == 1) {
                // This local array shadows the field and holds the pager's current selection; an
                // empty selection aborts with a toast and no request.
                Array<Item> selectItems = pager.getSelectedItems();
                if (selectItems.size == 0) {
                    CommonUtils.toast("请选择要出售的物品",Color.WHITE,1f);
                    return;
                }
                // One flag per selected item, read through the class for the category: 0 to 2 as
                // Equip, 4 as ExpItem, 5 as Core.
                int[] flags = new int[selectItems.size];
                if (caseID < 3) {
                    for (int i = 0; i < selectItems.size; i++) {
                        flags[i] = ((Equip) selectItems.get(i)).getFlag();
                    }
                } else if (caseID == 4) {
                    for (int i = 0; i < selectItems.size; i++) {
                        flags[i] = ((ExpItem) selectItems.get(i)).getFlag();
                    }
                } else if (caseID == 5) {
                    for (int i = 0; i < selectItems.size; i++) {
                        flags[i] = ((Core) selectItems.get(i)).getFlag();
                    }
                }

                NetUtil.Request r = new NetUtil.Request();
                r.sell(caseID,flags);
                r.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        // On success the sold items are removed from the user's bag, the pager is
                        // recreated and put back into mode 2 (canSell is true here), and the count
                        // label is refreshed.
                        if(code==200){
                        pager.sell();
                        GUserData.getUserData().sellBagItem(pager.getSelectedItems());
                        pager.create();
                        pager.setMode(canSell ? 2 : 1);
                        priceStatic.setVisible(true);

                        numNow=GUserData.getUserData().getBag().size;
                        txtNum.setText(numNow+"/"+numMax);

                        if (pager.getSelectedItems().size != 0) {
                            CommonUtils.toast("出售成功",Color.WHITE,1f);
                        }
                        }
                        super.response(code);
                    }
                });

            }
            // First entry into sale mode: the pager switches to multi-select mode 2 and the total
            // becomes visible.
            if (iCount == 0) {
                pager.setMode(canSell ? 2 : 1);
                iCount++;
                priceStatic.setVisible(true);
            }
        } else {
            pager.setMode(canSell ? 2 : 1);
            priceStatic.setVisible(false);
        }

    }

    /**
     * Array.contains with identity false compares with equals, so an item equal to one already
     * present is not added twice.
     */
    public void addToSell(Item item) {
        if (selectItems.contains(item, false)) return;
        selectItems.add(item);
    }

    /**
     * Forwards to the grid as its current item; assumes a PagerGridPlane is showing.
     */
    public void setCurItem(Equip equip) {
        ((PagerGridPlane) pager).setCurItem(equip);
    }

    public void setCurItems(Equip equip) {

    }

    /**
     * Replaces the selection reference; in sale mode act overwrites it on the next frame.
     */
    public void setCurItems(Array<Item> items) {
        selectItems = items;
    }

    /**
     * Starts the panel at scale 0.001 around (x, y) and grows it to full size over 0.3 seconds. It
     * saves the point for setOutActionscale.
     */
    public void setActionScale(float x, float y) {
        this.scaleX = x;
        this.scaleY = y;
        setScale(0.001f);
        setOrigin(x, y);
        addAction(Actions.scaleTo(1f, 1f, 0.3f));
    }

    /**
     * Item grid host: a 420 by 570 clip area centered on the panel, with the tab row placed 40
     * from it.
     */
    private void setPager() {
        pagerGroup = new GClipGroup();
        pagerGroup.setBounds(0, 0, 420, 570);
        pagerGroup.setClipArea(0, 0, 420, 570);

        this.addActor(pagerGroup);
        this.addActor(titleGroup);
        //矢量缩放
        pagerGroup.setTransform(false);
        CoordTools.centerTo(this, pagerGroup);
        CoordTools.MarginBottomTo(titleGroup, pagerGroup, 40);
        if(GMain.gameHeight()<820){
            pagerGroup.setTransform(true);
            pagerGroup.setOriginX(pagerGroup.getWidth()/2);
            pagerGroup.setScale(0.97f);
        }
    }

    /**
     * Any click on the panel plays the confirm sound; the gesture overrides only pass through to
     * the defaults.
     */
    private void setListener(){
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.getTarget();
                SoundManager.sure();
                super.clicked(event, x, y);
            }
        });
        this.addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
            }
        });
    }

    /**
     * Checks the tab whose name matches the id as a decimal string; checked() later parses that
     * name back into caseID.
     */
    public WareHouseGroupMenu setCheckPageId(int caseId) {
        titleGroup.setCheck(caseId+"");
        currentId=caseId;
        return this;
    }

    public int getCurrentId(){
        return currentId;
    }
    /**
     * Same selection as setCheckPageId, but every tab is then made untouchable, so the category
     * cannot be changed.
     */
    public WareHouseGroupMenu limitPageExpect(int caseId) {
        titleGroup.setCheck(caseId+"");
        currentId=caseId;
        for(CheckItem checkItem : imgTitles){
            checkItem.setTouchable(Touchable.disabled);
        }
        return this;
    }

    /**
     * In ALL mode there are five tabs. In ONLYEQUIP mode only the entry at equipType is filled and
     * the rest stay null.
     */
    private CheckItem[] imgTitles;
    /**
     * Last id passed to setCheckPageId or limitPageExpect; tab taps do not update it.
     */
    private int currentId;

    /**
     * Category tab: img is shown while checked, and img2, when present, replaces it while
     * unchecked. Tabs without img2 are tinted gray instead. Checking a tab rebuilds the pager.
     */
    class CheckItem extends AbsCheckItem {


        Image img, img2;
        private GParticleSprite pXuanka;
        private GUserData userdata;

        CheckItem(Image img, Image img2) {
            this.addActor(img);
            if (img2 != null) {
                this.addActor(img2);
            }
            this.img = img;
            this.img2 = img2;
            this.setBounds(0, 0,
                    img.getWidth() / 2 * 2,
                    img.getHeight() / 2 * 2);
            img.setVisible(true);
            if (img2 != null) {
                img2.setVisible(false);
                CoordTools.centerTo(this, img2);
            }
            initParticles();
        }

        /**
         * The selection effect pivots at a seventh of the tab height and is centered two units
         * above the tab middle.
         */
        private void initParticles() {
            pXuanka = GData.getNewParticleSprite("ui_all_XuanKa");
            pXuanka.setTransform(true);
            pXuanka.setOriginY(this.getHeight()/7);
            pXuanka.setPosition(getWidth() / 2, getHeight() / 2+2);
        }

        @Override
        public void checked() {
            pagerGroup.clear();
            img.setVisible(true);
            pXuanka.setVisible(true);
            if (img2 != null) {
                img2.setVisible(false);
            } else {
                img.setColor(Color.WHITE);
            }


            userdata = GUserData.getUserData();
            // Resets to 0, then takes the tab name in ALL mode or equipType in ONLYEQUIP mode. For
            // example, a tab named "4" gives caseID 4.
            caseID = 0;

            if(TYPE==ALL){
                caseID = Integer.parseInt(getName());
            }else{
                caseID = equipType;
            }

            // Each category gets its own pager type code. Case 3 uses PagerGridMetr and hides
            // sell. Case 4 hides equip and sure. In ONLYEQUIP mode the switch only toggles base3.
            switch (caseID) {
                case 0:
                    if (TYPE == ALL) {
                        pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 10).create();
                        equipBtn.setVisible(true);
                        sellBtn.setVisible(true);
                        base2.setVisible(true);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                    }
                    base3.setVisible(true);
                    break;
                case 1:
                    if (TYPE == ALL) {
                        pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 11).create();
                        equipBtn.setVisible(true);
                        sellBtn.setVisible(true);
                        base2.setVisible(true);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                    }
                    base3.setVisible(true);
                    break;
                case 2:
                    if (TYPE == ALL) {
                        pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 12).create();
                        equipBtn.setVisible(true);
                        sellBtn.setVisible(true);
                        base2.setVisible(true);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                    }
                    base3.setVisible(true);
                    break;
                case 4:
                    if (TYPE == ALL) {
                        pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 1).create();
                        equipBtn.setVisible(false);
                        sureBtn.setVisible(false);
                        base3.setVisible(false);
                        sellBtn.setVisible(true);
                        base2.setVisible(true);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                    }else{
                        base3.setVisible(true);
                    }
                    break;
                case 3:
                    if (TYPE == ALL) {
                        pager = new PagerGridMetr(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 2).create();
                        equipBtn.setVisible(false);
                        sureBtn.setVisible(false);
                        base3.setVisible(false);
                        sellBtn.setVisible(false);
                        base2.setVisible(false);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                    }else{
                        base3.setVisible(true);
                    }
                    break;
                case 5:
                    if (TYPE == ALL) {
                        pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 13).create();
                        equipBtn.setVisible(true);
                        sellBtn.setVisible(true);
                        base2.setVisible(true);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                    }else{
                        base3.setVisible(true);
                    }
                    break;
            }

            //只显示装备
            if (TYPE == ONLYEQUIP) {
                pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), Integer.parseInt(""+(caseID+10))).create();
            }

            pagerGroup.addActor(pager);

        }

        @Override
        public void unChecked() {
            pXuanka.setScaleY(1);
            pXuanka.setVisible(false);
            if (img2 != null) {
                img.setVisible(false);
                img2.setVisible(true);
            } else {
                img.setColor(Color.GRAY);

            }
        }

    }


    /**
     * ALL mode lays out five tabs left to right, each to the right of the previous one at the same
     * height. ONLYEQUIP mode builds only the tab at index equipType. Its title arrays repeat their
     * middle entry, so indices 1 and 2 look the same. titles2 has no null entries, so img2 is
     * always created.
     */
    private void setCheck() {
        String[] var = null;

        titleGroup = new CheckGroup() ;
        if (TYPE == ALL) {
            var = new String[]{"61", "62", "63","52", "53"};
            titles2 = new String[]{"1-1", "1-2", "1-3","2", "3"};
        }
        if(TYPE==ONLYEQUIP){
            var = new String[]{"61", "62", "62", "63"};
            titles2 = new String[]{"1-1", "1-2", "1-2", "1-3"};
        }

        imgTitles = new CheckItem[var.length];
        if(TYPE==ALL){
            for (int i = 0; i < var.length; i++) {

                Image img = new Image(ATLASHouse.findRegion(var[i]));
                Image img2 = titles2[i] == null ? null : new Image(ATLASHouse.findRegion(titles2[i]));
                imgTitles[i] = new CheckItem(img, img2);

                titleGroup.addActor(imgTitles[i]);
                if (i != 0) {
                    CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i], 0);
                    imgTitles[i].setY(imgTitles[i - 1].getY());
                }
            }
        }else if(TYPE==ONLYEQUIP){

            Image img = new Image(ATLASHouse.findRegion(var[equipType]));
            Image img2 = titles2[equipType] == null ? null : new Image(ATLASHouse.findRegion(titles2[equipType]));
            imgTitles[equipType] = new CheckItem(img, img2);
            titleGroup.addActor(imgTitles[equipType]);

        }
        titleGroup.setPosition(10,92);
    }

    /**
     * The three base images are added before the buttons so they sit underneath. Cancel shares the
     * capacity button's screen slot, and equip is centered on sure so the two share one slot. The
     * capacity button is 50 from the screen's left edge and all buttons sit 95 from the bottom,
     * each 10 right of the previous.
     */
    private void setButton() {
        base1 = new Image(ATLASHouse.findRegion("18"));
        base2 = new Image(ATLASHouse.findRegion("18"));
        base3 = new Image(ATLASHouse.findRegion("19"));
        addActor(base1);
        addActor(base2);
        addActor(base3);

        addActor(cancleBtn = new SimpleButton(ATLASHouse.findRegion("20"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("21"))
                .setListener(this).create());
        addActor(extBtn = new SimpleButton(ATLASHouse.findRegion("22"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("23"))
                .setListener(this).create());
        addActor(sellBtn = new SimpleButton(ATLASHouse.findRegion("24"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("25"))
                .setListener(this).create());


        sureBtn = new SimpleButton(ATLASHouse.findRegion("26"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("27"))
                .setListener(this).create();

        equipBtn = new SimpleButton(ATLASHouse.findRegion("70"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("71"))
                .setListener(this).create();

        addActor(sureBtn);
        addActor(equipBtn);

        CoordTools.MarginScreenLeft(extBtn, 50);
        CoordTools.MarginScreenBottom(extBtn, 95);
        CoordTools.MarginRightTo(extBtn,sellBtn,10);
        CoordTools.MarginScreenBottom(sellBtn, 95);
        CoordTools.MarginRightTo(sellBtn,sureBtn,10);
        CoordTools.MarginScreenBottom(sureBtn, 95);
        CoordTools.MarginScreenLeft(cancleBtn, 50);
        CoordTools.MarginScreenBottom(cancleBtn, 95);
        CoordTools.centerTo(extBtn, base1);
        base1.moveBy(-3,17);
        CoordTools.centerTo(sellBtn, base2);
        base2.moveBy(-2, 16);
        CoordTools.centerTo(sureBtn, base3);
        base3.moveBy(-3, 15);
        CoordTools.centerTo(sureBtn, equipBtn);

        // The capacity label starts as current bag size over bag maximum and sits just above the
        // capacity button.
        numNow = GUserData.getUserData().getBag().size;
        numMax = GUserData.getUserData().getBagMax();
        txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1f);
        txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);
        txtNum.setWidth(80);
        addActor(txtItemNum);
        addActor(txtNum);
        CoordTools.MarginTopTo(extBtn, txtItemNum, -5);
        CoordTools.MarginTopTo(extBtn, txtNum, -5);
        txtItemNum.moveBy(30, 0);
        CoordTools.MarginRightTo(txtItemNum, txtNum, 10);

        // Cancel appears only once sale mode starts.
        cancleBtn.setVisible(false);

        // The picker shows only the confirm button. The full warehouse starts with the equip
        // button visible, and tab checks adjust it per category.
        if (TYPE == ONLYEQUIP) {
            sureBtn.setVisible(true);
            base2.setVisible(false);
            base3.setVisible(false);
            base1.setVisible(false);
            extBtn.setVisible(false);
            sellBtn.setVisible(false);
            equipBtn.setVisible(false);
        }
        if(TYPE==ALL){
            equipBtn.setVisible(true);
        }

    }


}
