/*
 * Builds the game's modal overlays on the top stage layer: a two-button confirmation box
 * (SimpleDialog) and a full-screen shop (ListDialog) whose type 0 lists gold packs paid in
 * diamonds and whose type 1 lists diamond packs paid in money, both inside a SlidingList. The
 * not-enough helpers open a SimpleDialog whose buy button leads into the shop or a gift group,
 * depending on OpenScreen.isCaseA and the user's daily top-up and max rank. A diamond pack either
 * asks for confirmation or calls GMessage.send at once with a code chosen by pack size and bonus.
 * Gold packs go through a NetUtil request and deduct diamonds only on a 200 response. The VIP
 * level-up effect depends on call order: setLastVipLv snapshots the level when a diamond pack is
 * clicked, and updateLvlUp later compares it with the current level.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSystem;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameLogic.scene.group.VIPGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.raiden.gameTest.Test;

import java.util.ArrayList;

public class DialogManager {
    /**
     * Eager singleton created when the class loads; the Create* methods are instance methods
     * reached through getInstance().
     */
    private static DialogManager dm = new DialogManager();

    /**
     * Both start at -1, so if updateLvlUp runs before any setLastVipLv, any real level (for
     * example 2) differs from -1 and the effect plays.
     */
    public static int lastVipLv = -1;
    public static int newVipLv = -1;

    /**
     * Overwrites the "after" snapshot with the live VIP level; updateLvlUp calls it right before
     * comparing.
     */
    public static void setNewVipLv(){
        newVipLv = GUserData.getUserData().getVipLv();
    }

    public static DialogManager getInstance(){
        return dm;
    }

    /**
     * Returns a dialog that is already on the top layer with empty text; callers set the text and
     * attach behaviour to both buttons themselves.
     */
    public SimpleDialog CreateSimpleDialog(){
        SimpleDialog tmp = new SimpleDialog();
        GStage.addToLayer(GLayer.top,tmp);
        return tmp;
    }
    /**
     * Returns null while UIFrameImpl.exitIsShow is true, so callers must check for null; this
     * method only reads the flag, and both button handlers below reset it to false.
     */
    public SimpleDialog CreateExitDialog(){
        if(UIFrameImpl.exitIsShow==true){
            return null;
        }

        final  SimpleDialog tmp =  CreateSimpleDialog();
        // Cancel clears the flag before dismissing, so a later back press can open a new exit
        // dialog.
        tmp.getBtnCancle().addListener(new BtnClickAdapter(){
                    public void onClick(InputEvent e){
                        UIFrameImpl.exitIsShow=false;
                        tmp.exitAction();
                        super.onClick(e);
                    }
                }
        );
        tmp.setTxt("是否退出游戏？");
        // Confirm runs the adapter's default click first, then clears the flag, asks the platform
        // layer to exit, and finally dismisses the dialog.
        tmp.getBtnBuy().addListener(new BtnClickAdapter(){
                    public void onClick(InputEvent e){
                        super.onClick(e);
                        UIFrameImpl.exitIsShow=false;
                        CommonUtils.getCrossInterface().exit();
                        tmp.exitAction();
                    }
                }
        );
    return tmp;
    }
    public void CreateGoldNotEnough()
    {
        // On a platform that reports isNosdk() no dialog is built and only a white toast appears
        // for one second.
        if(!GMain.crossInterface.isNosdk()) {
            final SimpleDialog tmp = getInstance().CreateSimpleDialog();
            tmp.setTxt("金币[RED]不足[]，是否购买金币？");
            tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                public void onClick(InputEvent e) {
                    // The gift offer needs all of these: isCaseA in {1,2,3,5}, under 50 added
                    // today, max rank at least 4, and BcdfRankGift equal to 0. For example,
                    // isCaseA 2, 30 added, rank 5 and flag 0 opens GiftGroup(4); isCaseA 4 skips
                    // straight to closing the dialog.
                    if (OpenScreen.isCaseA == 1 || OpenScreen.isCaseA == 2 ||OpenScreen.isCaseA == 3||OpenScreen.isCaseA == 5) {
                        if (GUserData.getUserData().getAddRmbOneDay() < 50 && GUserData.getUserData().getMaxRank() >= 4) {

                            if (GUserData.getUserData().getBcdfRankGift() == 0) {
                                // The source flags (opencase5, comfrom, GMessage comefrom,
                                // buy30yuanshoumai) are set before the gift group is put on the
                                // stage.
                                OpenScreen.opencase5 =1;
                                GUserData.getUserData().setComfrom(1);
                                GMessage.setComefrom((byte) 1);
                                RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
                                GUserData.getUserData().setBuy30yuanshoumai(2);
                                GStage.addToLayer(GLayer.top, group);
                            }
                        }
                    }
                    // Reached on every path through this handler, so the prompt closes whether or
                    // not a gift group was shown.
                    tmp.exitAction();
                }
            });

            tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                public void onClick(InputEvent e) {
                    tmp.exitAction();
                }
            });
        }
        else {
            CommonUtils.toast("金币不足", Color.WHITE, 1);
        }
    }

    public void CreateDiamondldNotEnough()
    {
        // The same isNosdk() check as the gold case; with an SDK, accepting opens the diamond shop
        // (type 1) and then closes this prompt.
        if(!GMain.crossInterface.isNosdk()) {
            final SimpleDialog tmp = getInstance().CreateSimpleDialog();
            tmp.setTxt("钻石[RED]不足[]，是否购买钻石？");
            tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                public void onClick(InputEvent e) {
                    getInstance().CreateListDialog(1);
                    tmp.exitAction();
                }
            });

            tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                public void onClick(InputEvent e) {
                    tmp.exitAction();
                }
            });
        }
        else {
            CommonUtils.toast("钻石不足", Color.WHITE, 1);
        }
    }

    /**
     * Unlike the gold and diamond prompts, this one has no isNosdk() branch and always builds the
     * dialog; accepting opens the diamond shop.
     */
    public void CreateVipLvNotEnough()
    {
        final SimpleDialog tmp = getInstance().CreateSimpleDialog();
        tmp.setTxt("当前vip等级[RED]不足[]，无法领取礼包。确认提升vip。");
        tmp.getBtnBuy().addListener(new BtnClickAdapter(){
            public void onClick(InputEvent e){
                getInstance().CreateListDialog(1);
                tmp.exitAction();
            }});

        tmp.getBtnCancle().addListener(new BtnClickAdapter(){
            public void onClick(InputEvent e){
                tmp.exitAction();
            }});

    }
    /**
     * type selects the shop page: 0 builds the gold list, 1 builds the diamond page. The dialog is
     * added before the offer check, so it is on the stage whatever the check decides.
     */
    public ListDialog CreateListDialog(int type){
        Image tmp1 = new Image();
        ListDialog dialog = new ListDialog(type);
        GStage.addToLayer(GLayer.top,dialog);
        // The case set here is {1,2,3,4}, not the {1,2,3,5} used by CreateGoldNotEnough; the spend
        // and rank limits are the same.
        if (OpenScreen.isCaseA == 1 || OpenScreen.isCaseA == 2 || OpenScreen.isCaseA == 3||OpenScreen.isCaseA == 4)
        {
            if (GUserData.getUserData().getAddRmbOneDay() < 50 && GUserData.getUserData().getMaxRank() >= 4)
            {
                OpenScreen.opencase5 =1;
                GUserData.getUserData().setComfrom(1);
                GMessage.setComefrom((byte) 1);
                RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
                GUserData.getUserData().setBuy30yuanshoumai(2);
                // With random-pay ads on, ad 6 is requested instead of showing the gift group.
                // ListDialog's own initUI also requests ad 6 under the same switch, so when this
                // branch runs the request is made twice.
                if (ADInfo.isADSubRandomPayOpen()){
                    ADMessage.sendAD(6, new ADNoticeInterface() {
                        // All three callbacks are empty, so success, failure and cancel of the ad
                        // request change nothing here.
                        @Override
                        public void sendSuccess() {

                        }

                        @Override
                        public void sendFail() {

                        }

                        @Override
                        public void sendCancel() {

                        }
                    });
                }
                else {
                    GStage.addToLayer(GLayer.top, group);
                }
            }
        }
        return dialog;
    }



    /**
     * vip等级提升效果
     */
    public static void updateLvlUp(){
        // At or above VIPGroup.openVipLevel the method returns at once, so neither the effect nor
        // the VIP panel refresh runs.
        if(GUserData.getUserData().getVipLv()>= VIPGroup.openVipLevel){
            return;
        }
        setNewVipLv();
        // lastVipLv is not updated here, so every later call shows the effect again until
        // setLastVipLv takes a new snapshot.
        if(lastVipLv!=newVipLv){
            final Image bg = new Image(GAssetsManager.getTextureAtlas("ui/dialog.pack").findRegion("lvupback"));

            final GParticleSprite pIcon = new GParticleSystem("vip/UI42_VIP_levelup.px",1,1).create(0,0);
            pIcon.setLoop(false);

            // The background is centred and the particle is placed from that centred position;
            // only afterwards is the background shifted up 35 units.
            CoordTools.center(bg);
            CommonUtils.setParticleState(bg,pIcon,0,35);
            bg.moveBy(0,35);

            // One delayed action on the background removes both actors after 2.5 seconds, so the
            // particle's lifetime is tied to the background's actions.
            bg.addAction(Actions.delay(2.5f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    bg.remove();
                    pIcon.remove();
                }
            })));
            GStage.addToLayer(GLayer.top,bg);
            GStage.addToLayer(GLayer.top,pIcon);
        }
        // Any exception thrown while refreshing the VIP panel is swallowed, so the effect that was
        // already queued still plays.
        try{
            UIFrameImpl.get_vipGroup().ui.updata();//刷新VIP显示
        }catch(Exception e){

        }
    }
    /**
     * Called from DiamondItem's buy click, before any purchase message is sent, so the level from
     * before payment is kept for updateLvlUp.
     */
    public static void setLastVipLv(){
        lastVipLv = GUserData.getUserData().getVipLv();
    }
    /**
     * Full-screen group: a mask covers the screen behind a centred 374x178 panel. The panel's bg,
     * buttons and label are fields of this outer class but are assigned by the inner UI
     * constructor, so they are non-null once the SimpleDialog constructor returns.
     */
    public static class SimpleDialog extends ManageGroup{

        public Image getBg() {
            return bg;
        }

        public void setBg(Image bg) {
            this.bg = bg;
        }

        public UI getUi() {
            return ui;
        }

        public void setUi(UI ui) {
            this.ui = ui;
        }

        protected Actor mask;
        private UI ui;
        private SimpleButton btnCancle;
        private SimpleButton btnBuy;
        private Image bg;
        private Label txt;

        public SimpleButton getBtnCancle() {
            return btnCancle;
        }

        public SimpleButton getBtnBuy() {
            return btnBuy;
        }

        public void setTxt(String str){
            txt.setText(str);
        }
        public Label getTxt() {
            return txt;
        }

        /**
         * initUI must run first because initActions animates the mask and ui that it creates.
         */
        public SimpleDialog(){
            initUI();
            initActions();
        }
        protected void initActions(){
            // The mask fades to 0.3 alpha over 0.2 s. The panel starts at scaleY 0.2 around origin
            // (0,0) and grows from its bottom edge to full height in 0.1 s.
            mask.addAction(Actions.alpha(0.3f,0.2f));
            CommonUtils.setOrigin(ui, 0, 0);
            ui.setScaleY(0.2f);
            ui.addAction(Actions.scaleTo(1, 1, 0.1f));

        }
        protected void initUI(){
            // The mask is added before ui, so it sits behind the panel and receives taps that land
            // outside it.
            addActor(mask = CommonUtils.createImgMask(0));
            CommonUtils.fullScreen(this);
            CommonUtils.fullScreen(mask);
            // A tap outside the panel is forwarded to whatever btnCancle.getListener() returns, so
            // an outside tap acts through the cancel button's listener.
            mask.addListener(new ClickListener(){
                public void clicked(InputEvent e,float x,float y){
                    btnCancle.getListener().onClick(e);
                    super.clicked(e,x,y);
                }
            });
            // Creating UI fills btnCancle, btnBuy, bg and txt; the mask listener above only
            // dereferences btnCancle when a tap happens, after this line has run.
            addActor(ui = new UI());
            CoordTools.center(ui);
        }
        /**
         * Releases the back key, fades the mask and collapses the panel in 0.1 s, then removes the
         * whole group after 0.3 s so both animations can finish first.
         */
        public void exitAction(){
            Gdx.input.setCatchBackKey(false);
            mask.addAction(Actions.alpha(0,0.2f));
            ui.addAction(Actions.scaleTo(1, 0, 0.1f));
            addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
        }

        /**
         * Non-static inner class, so it can write the enclosing dialog's bg, button and label
         * fields directly.
         */
        public class UI extends Group {
            private TextureAtlas ATLAS;

            public UI(){
                initRes();
                // initRes has to come first because initUI reads regions from ATLAS.
                initUI();
            }
            private void initUI(){
                bg = new Image(ATLAS.findRegion("07"));
                CommonUtils.fill(this, bg);
                this.setBounds(0, 0, 374 , 178 );

                addActor(bg);
                btnCancle = new SimpleButton(ATLAS.findRegion("08")).create();
                btnBuy = new SimpleButton(ATLAS.findRegion("10")).create();
                addActor(btnBuy);
                addActor(btnCancle);
                // On the 374-wide panel cancel sits on the left (x 38) and buy on the right (x
                // 200), both at y 90.
                btnCancle.setPosition(38, 90);
                btnBuy.setPosition(200, 90);

                txt = CommonUtils.getTextBitmap("", Color.WHITE, 1);
                addActor(txt);
                txt.setBounds(10,30, 350 ,70);
                // 3 is Align.center | Align.top in libGDX's Align bit flags, so text is centred
                // horizontally and pinned to the top of its 350x70 box.
                txt.setAlignment(3);

            }
            private void initRes(){
                ATLAS = GAssetsManager.getTextureAtlas("ui/dialog.pack");
                // Registers the atlas path so it is disposed when the game ends.
                DisposeTools.addATLASToDisposeWhileEnd("ui/dialog.pack");
            }

        }
    }
    /**
     * Called from ListDialog.UI's constructor. It reads the VIP tasks for id 10 and clears isFrist
     * once the first task is finished; tasks.get(0) throws if that array is empty.
     */
    public  void updateUi(){
        Array<GTask> tasks = GTask.getVipTask((byte) 10);
        GTask tmp = new GTask();
        if(tasks.get(0).isFinish()){
            isFrist = false;
        }
    }
    /**
     * Starts true; within this class the only write is the false assignment in updateUi.
     */
    private boolean isFrist = true;
    /**
     * Shop overlay; type 0 is the gold page and type 1 the diamond page. The tab buttons switch
     * pages by closing this dialog and opening a new one of the other type.
     */
    public static class ListDialog extends ManageGroup{

        protected Actor mask;
        private UI ui;
        private int type ;
        public ListDialog(int type){
            this.type = type;
            initUI();
            initActions();
        }
        protected void initActions() {
            // Darker 0.85 mask than SimpleDialog, and no scale-in for the panel.
            mask.addAction(Actions.alpha(0.85f, 0.2f));
            CommonUtils.setOrigin(ui, 0, 0);
        }

        protected void initUI() {
            addActor(mask = CommonUtils.createImgMask(0));
            CommonUtils.fullScreen(this);
            CommonUtils.fullScreen(mask);
            // Tapping anywhere outside the panel closes the shop.
            mask.addListener(new ClickListener(){
                public void clicked(InputEvent e,float x,float y){
                    exitAction();
                    super.clicked(e, x, y);
                }
            });
            addActor(ui = new UI());
            // The panel is centred horizontally only, then raised 130 units.
            CoordTools.horizontalCenter(ui);
            ui.moveBy(0, 130);

            RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
            GUserData.getUserData().setBuy30yuanshoumai(2);
            // When random-pay ads are on, every shop opening requests ad 6 with empty callbacks.
            if (ADInfo.isADSubRandomPayOpen()){
                System.err.println("这里是商城!");
                ADMessage.sendAD(6, new ADNoticeInterface() {
                    @Override
                    public void sendSuccess() {

                    }

                    @Override
                    public void sendFail() {

                    }

                    @Override
                    public void sendCancel() {

                    }
                });
            }
        }

        /**
         * Only schedules removal after 0.3 s; unlike SimpleDialog it has no fade and does not
         * release the back key.
         */
        public void exitAction() {
            addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
        }

        class UI extends Group {
            private TextureAtlas atlas;
            private Image bg;
            private Image imgTop;
            private SlidingList list;
            /**
             * Stays 0 in this class, so DiamoundGroup always takes its first branch and updateUI
             * shifts the list by 60 only when this becomes 1.
             */
            int buydiamondtype = 0;


            public UI(){
                // Refreshes the manager's isFrist flag before the page is built.
                DialogManager.getInstance().updateUi();
                atlas = GAssetsManager.getTextureAtlas("ui/dialog.pack");
                bg = new Image(atlas.findRegion("16"));
                bg.setHeight(706);
                setBounds(0, 0, 472 , 706);
                addActor(bg);


                // Tab images swap by type so the current page's tab looks pressed. Clicking the
                // gold tab does something only on the diamond page: it closes this shop and
                // reopens it as type 0.
                buygold = new SimpleButton( atlas.findRegion(type==0?"105":"104")).create().setDownImage(atlas.findRegion(type==0?"104":"105"));
                buygold.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        if(type == 1){
                            exitAction();
                            DialogManager.getInstance().CreateListDialog(0);
                        }
                    }
                });
                addActor(buygold);
                CoordTools.locateTo(bg, buygold, 10, -buygold.getHeight()+20);

                buyDiamondImage = new SimpleButton( atlas.findRegion(type==0?"107":"106")).create().setDownImage(atlas.findRegion(type==0?"106":"107"));
                // Mirror of the gold tab: it acts only on the gold page, reopening the shop as
                // type 1.
                buyDiamondImage.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        if(type == 0){
                            exitAction();
                            DialogManager.getInstance().CreateListDialog(1);
                        }
                    }
                });
                addActor(buyDiamondImage);
                // The diamond tab is placed to the right of the gold tab by the gold tab's width
                // plus the same 10-unit margin.
                CoordTools.locateTo(bg, buyDiamondImage, buygold.getWidth()+10, -buyDiamondImage.getHeight()+20);



                // The close button is pinned 13 units in from the right and 18 from the top of the
                // panel.
                btnClose = new SimpleButton(atlas.findRegion("02")).create().setListener(new BtnClickAdapter(){
                    public void onClick(InputEvent event) {
                        exitAction();
                    }
                });
                addActor(btnClose);
                CoordTools.MarginInnerRightTo(this ,btnClose, 13);
                CoordTools.MarginInnerTopTo(this, btnClose, 18);
                if(type==0){
                    ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();

                    // Rows are indexed by type. Only row 0 is read here because this branch runs
                    // for type 0: gold amounts paired with diamond prices, so i = 2 gives 10000
                    // gold for 100 diamonds.
                    int[][] numIcons = new int[][]{
                            {800, 4800, 10000, 60000, 128000, 300000},
                            {100, 100, 100, 200, 500, 1000, 2000,0}
                    };
                    int[][] numPrices = new int[][]{
                            {10, 50, 100,500,1000, 2000},
                            {12880, 6480, 250, 3280, 1980, 980, 300, 60}
                    };
                    String[] ss = new String[]{"2","17"};
                    imgTop = new Image(atlas.findRegion(ss[type]));
                    CoordTools.horizontalCenterTo(this, imgTop);
                    imgTop.setY(50);

                    // The loop length comes from numPrices[0], which has 6 entries, so six
                    // BuyItems are made and share the items list.
                    for(int i = 0 ; i < numPrices[type].length ; i++){
                        items.add(new BuyItem(i, type, numIcons[type][i], numPrices[type][i], items));
                    }
                    list = new SlidingList(480, 430, 5, items);
                    addActor(list);
                    CoordTools.horizontalCenterTo(this, list);
                    list.setY(210);

                    addActor(imgTop);


                }else{
                    // The diamond page is built by updateUI; the following setY(55) replaces the
                    // vertical position updateUI set with moveBy, so the list ends at y 55.
                    updateUI();
                    list.setY(55);
                }
            }

            private  SimpleButton btnClose;

            private  Image buygold;

            private  Image buyDiamondImage;

            /**
             * Removes any previous list from the panel, then builds a new one holding a single
             * scrolling DiamoundGroup.
             */
            public  void updateUI()
            {
                if(list!=null) {
                    removeActor(list);
                }
                ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();

                items.add(new DiamoundGroup());


                list = new SlidingList(480, 525, 5, items);
                addActor(list);
                CoordTools.horizontalCenterTo(this, list);
                // Horizontally centres the list, then shifts it up 105 when buydiamondtype is 0 or
                // 160 when it is 1.
                list.moveBy(0,(buydiamondtype==1?60:5)+100);
            }
            /**
             * The ad variant needs both the ad-subscription pay switch and the platform's
             * isBestirAd().
             */
            private boolean isOpenAD() {
                return ADInfo.isADSubPayOpen()
                        && GMain.crossInterface.isBestirAd();
            }

            /**
             * One tall 480x720 scroll item, clipped to its bounds, holding the two offer buttons
             * at the top and the diamond pack rows below.
             */
            public class DiamoundGroup extends SlidingList.SlidingItem {
                // mirrors the list's drag state so button clicks during a scroll are ignored
                boolean isMove = false;
                public DiamoundGroup(){
                    setBounds(0, 0, 480, 720);
                    setClipArea(0, 0, 480, 720);
                    Image rmb15;
                    if(buydiamondtype==0){
                        // In ad mode the first offer uses an ad texture and gets no click listener
                        // here; in its place a timer button is added further down.
                        if(isOpenAD()){
                            rmb15 = new SimpleButton(ADMessage.getAD2TextureRegion("ggshangchen1")).create() ;
                        }else{
                            rmb15 = new SimpleButton(atlas.findRegion("108")).create().addListener(new BtnClickAdapter() {
                                public void onClick(InputEvent event) {
                                    if(isMove)return;
                                    // isCaseA 0 or 4 opens GiftGroup(3) locally; every other case
                                    // sends message 5. Both paths mark the purchase as coming from
                                    // the shop first.
                                    if(OpenScreen.isCaseA == 0||OpenScreen.isCaseA==4){
                                        GUserData.getUserData().setComfromShop(1);
                                        RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(3);
                                        GStage.addToLayer(GLayer.top,group);

                                    }else{
                                        GUserData.getUserData().setComfromShop(1);
                                        GMessage.send(5);
                                    }
                                    super.onClick(event);
                                }
                            });
                        }
                        rmb15.moveBy(26, 0);
                        // Pop-in: the scale starts at 0.1, scaleBy(1) brings it to 1.1 over 0.2 s,
                        // then scaleBy(-0.1) settles it at 1.0 in 0.1 s. The origin is centred so
                        // the button grows around its middle.
                        rmb15.setScale(0.1f);
                        rmb15.setOrigin(rmb15.getWidth()/2,rmb15.getHeight()/2);
                        addActor(rmb15);
                        rmb15.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb15.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb15.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                            }
                        })));
                        if(isOpenAD()) {
                            ADMessage.initADButton4Time(360, 110,0,this);
                        }
                        String msgRegionStr = "109";
                        // The offer image depends on the SIM id: 0 uses the "109yd" region, any
                        // other id uses "109".
                        if(GMain.crossInterface.getSimID()==0) {
                            msgRegionStr = "109yd";
                        }else{
                            msgRegionStr = "109";
                        }
                        Image  rmb30 = new SimpleButton(atlas.findRegion(msgRegionStr))
                                .create().addListener(new BtnClickAdapter(){
                                    public void onClick(InputEvent event) {
                                        if(isMove)return;
                                        // Both paths set comefrom, comfromShop, comfrom and
                                        // buy30yuanshoumai. isCaseA 0 or 4 then shows
                                        // GiftGroup(4); the others send message 6.
                                        if (OpenScreen.isCaseA == 0||OpenScreen.isCaseA==4)
                                        {
                                            GMessage.setComefrom((byte) 1);
                                            GUserData.getUserData().setComfromShop(1);

                                            GUserData.getUserData().setComfrom(1);
                                            RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
                                            GUserData.getUserData().setBuy30yuanshoumai(2);
                                            GStage.addToLayer(GLayer.top,group);
                                        }
                                        else {

                                            GMessage.setComefrom((byte) 1);
                                            GUserData.getUserData().setComfromShop(1);
                                            GUserData.getUserData().setComfrom(1);
                                            GUserData.getUserData().setBuy30yuanshoumai(2);
                                            GMessage.send(6);
                                        }
                                        super.onClick(event);
                                    }
                                });

                        rmb30.moveBy(26, 150);
                        rmb30.setScale(0.1f);
                        rmb30.setOrigin(rmb30.getWidth()/2,rmb30.getHeight()/2);
                        addActor(rmb30);
                        rmb30.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb30.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb30.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                            }
                        })));


                        // Each row is {diamonds, bonus diamonds, price}. Rows are stacked 70 apart
                        // from y 300, so the sixth (i = 5) sits at 650, inside the 720-high clip.
                        int[][] itemInfo = new int[][]{{600, 0, 6}, {1200, 50, 12}, {2800, 200, 28}, {6000, 1500, 60}, {12000, 6400, 120}, {32800, 32800, 328}};

                        for(int i =0; i<6; i++){
                            DiamondItem item = new DiamondItem(itemInfo[i][0], itemInfo[i][1], itemInfo[i][2]);
                            addActor(item);
                            item.moveBy(36, i*70+300);
                        }

                    }else{
                        // Same gift or message-5 behaviour as the non-ad first offer above; this
                        // branch never uses the ad texture.
                        rmb15 = new SimpleButton(atlas.findRegion("108")).create().addListener(new BtnClickAdapter(){
                                    public void onClick(InputEvent event) {
                                        if(isMove)return;
                                        if(OpenScreen.isCaseA == 0||OpenScreen.isCaseA==4){
                                            GUserData.getUserData().setComfromShop(1);
                                            RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(3);
                                            GStage.addToLayer(GLayer.top,group);

                                        }else{
                                            GUserData.getUserData().setComfromShop(1);
                                            GMessage.send(5);
                                        }
                                        super.onClick(event);
                                    }
                                });


                        rmb15.moveBy(26, 0);
                        rmb15.setScale(0.1f);
                        rmb15.setOrigin(rmb15.getWidth()/2,rmb15.getHeight()/2);
                        addActor(rmb15);
                        rmb15.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb15.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb15.addAction(Actions.scaleBy(-0.1f,-0.1f,0.1f));
                            }
                        })));
                        String msgRegionStr = "109";
                        if(GMain.crossInterface.getSimID()==0) {
                            msgRegionStr = "109yd";
                        }else{
                            msgRegionStr = "109";
                        }
                        Image  rmb30 = new SimpleButton(atlas.findRegion(msgRegionStr))
                                .create().addListener(new BtnClickAdapter(){
                                    public void onClick(InputEvent event) {
                                        if(isMove)return;
                                        if (OpenScreen.isCaseA == 0||OpenScreen.isCaseA==4)
                                        {GMessage.setComefrom((byte)1);
                                            GUserData.getUserData().setComfromShop(1);
                                            GUserData.getUserData().setComfrom(1);
                                            RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
                                            GUserData.getUserData().setBuy30yuanshoumai(2);
                                            GStage.addToLayer(GLayer.top,group);
                                        }
                                        else {
                                            GMessage.setComefrom((byte)1);
                                            GUserData.getUserData().setComfromShop(1);
                                            GUserData.getUserData().setComfrom(1);
                                            GUserData.getUserData().setBuy30yuanshoumai(2);
                                            GMessage.send(6);
                                        }
                                        super.onClick(event);
                                    }
                                });
                        rmb30.moveBy(26, 150);
                        rmb30.setScale(0.1f);
                        rmb30.setOrigin(rmb30.getWidth()/2,rmb30.getHeight()/2);
                        addActor(rmb30);
                        rmb30.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb30.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb30.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                            }
                        })));

                        // Four packs with larger bonuses than the first branch; the 1200/200 and
                        // 2800/600 pairs are what make DiamondItem send messages 12 and 13.
                        int[][] itemInfo = new int[][]{{1200, 200, 12}, {2800, 600, 28}, {6000, 1500, 60}, {12000, 3600, 120}};

                        for(int i =0; i<4; i++){
                            DiamondItem item = new DiamondItem(itemInfo[i][0], itemInfo[i][1], itemInfo[i][2]);
                            addActor(item);
                            item.moveBy(36, i*70+300);
                        }
                    }


                }

                /**
                 * Copies the list's drag state every frame, so the offer buttons' isMove checks
                 * ignore taps made while scrolling.
                 */
                @Override
                public void act(float delta){
                    super.act(delta);
                    isMove = UI.this.list.isMove();
                }
            }

            /**
             * One diamond pack row: a coin icon, the amount label, an optional bonus badge, a buy
             * button and a price sprite.
             */
            public class DiamondItem extends ManageGroup{
                Image bgImage;
                Label jiageLabel;
                Icon icon;
                Image buyImage;
                Label numSprite;
                Label songnumSprite;
                Image image110;
                GNumSprite priceGNumSprite;
                /**
                 * _diamondnum is the pack size and _songnum the bonus; _prince is only drawn as
                 * the price number.
                 */
                public DiamondItem(final int _diamondnum,final int _songnum,int _prince){
                    addActor(bgImage = new Image(atlas.findRegion("03")));
                    addActor(numSprite = CommonUtils.getTextBitmap(_diamondnum+"钻石", Color.WHITE, 1));
                    numSprite.moveBy(70, 25);
                    addActor(icon = Item.newItem(4,1).getIconCopy('s'));
                    icon.setPosition(10,5);
                    // The bonus badge and its number appear only when the bonus is positive; the
                    // 600 pack has bonus 0 and shows none.
                    if(_songnum>0) {
                        addActor(image110 = new Image(atlas.findRegion("110")));
                        CoordTools.locateTo(numSprite, image110, 85, -5);
                        addActor(songnumSprite = CommonUtils.getTextBitmap(_songnum + "", Color.WHITE, 1));
                        CoordTools.locateTo(image110, songnumSprite, 40,5);
                    }
                    addActor(buyImage = new SimpleButton(atlas.findRegion("111")).create().setMode(1));
                    CoordTools.locateTo(bgImage, buyImage, 285, 10);
                    buyImage.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            // Taps that arrive while the list is being dragged are dropped before
                            // any state changes.
                            if(UI.this.list.isMove()){
                                return;
                            }
                            // The VIP snapshot is taken before the confirm-or-send branch, so both
                            // paths can be compared later by updateLvlUp.
                            DialogManager.setLastVipLv();
                            // isCaseA 0 or 4 asks for confirmation first; every other case sends
                            // the purchase message immediately below.
                            if (OpenScreen.isCaseA == 0||OpenScreen.isCaseA==4)
                            {
                                SimpleDialog tmp = new SimpleDialog();
                                GStage.addToLayer(GLayer.top, tmp);
                                int money = 0;
                                int billing = 6;
                                // The price and bonus shown in the prompt come from this table
                                // keyed by diamond count, not from the constructor arguments; a
                                // count missing from the table leaves price 6 and no bonus. For
                                // example, 6000 gives price 60 and bonus 1500.
                                switch (_diamondnum){

                                    case 600:
                                        billing = 6;
                                        money = 0;
                                        break;
                                    case 1200:
                                        billing = 12;
                                        money = 50;
                                        break;
                                    case 2800:
                                        billing = 28;
                                        money = 200;
                                        break;
                                    case 6000:
                                        billing = 60;
                                        money = 1500;
                                        break;
                                    case 12000:
                                        billing = 120;
                                        money = 3600;
                                        break;
                                    case 32800:
                                        billing = 328;
                                        money = 12800;
                                        break;
                                }
                                String songnumStr = "";
                                // A bonus of 0 leaves the suffix empty, so the 600 pack's prompt
                                // mentions no extra diamonds.
                                if(money!=0)
                                {
                                    songnumStr = "(送"+money+"钻石)";
                                }
                                tmp.setTxt("是否花费"+billing+"元购买"+_diamondnum+"钻石"+songnumStr);
                                tmp.getTxt().setScale(0.8f);
                                tmp.getBtnBuy().addListener(new BtnClickAdapter(){
                                    public void onClick(InputEvent e){
                                        // The message code depends on pack size and, for 1200 and
                                        // 2800, also on the bonus: 1200/50 sends 1 and 1200/200
                                        // sends 12. A bonus matching neither case sends nothing.
                                        switch (_diamondnum) {
                                            case 600:

                                                GUserData.getUserData().setComfromShop(1);

                                                GMessage.send(0);
                                                break;
                                            case 1200:

                                                GUserData.getUserData().setComfromShop(1);

                                                if (_songnum == 50) {
                                                    GMessage.send(1);
                                                }else if (_songnum == 200) {
                                                    GMessage.send(12);
                                                }
                                                break;
                                            case 2800:

                                                GUserData.getUserData().setComfromShop(1);

                                                if (_songnum == 200) {
                                                    GMessage.send(2);
                                                }
                                                else if (_songnum == 600) {
                                                    GMessage.send(13);
                                                }
                                                break;
                                            case 6000:

                                                GUserData.getUserData().setComfromShop(1);

                                                GMessage.send(3);
                                                break;
                                            case 12000:

                                                GUserData.getUserData().setComfromShop(1);

                                                GMessage.send(4);
                                                break;
                                            case 32800:
                                                GUserData.getUserData().setComfromShop(1);

                                                GMessage.send(14);
                                                break;
                                            default:
                                        }
                                    }
                                });
                                // The buttons trade sides: buy moves from x 200 to 30 and cancel
                                // from 38 to 208.
                                tmp.getBtnBuy().moveBy(-170,0);



                                TextureAtlas textureAtlas = GAssetsManager.getTextureAtlas("ui/dialog.pack");
                                tmp.getBtnBuy().setDrawable(new TextureRegionDrawable(textureAtlas.findRegion("09")));
                                tmp.getBtnCancle().addListener(new BtnClickAdapter(){
                                    public void onClick(InputEvent e){
                                        tmp.exitAction();
                                    }
                                });
                                tmp.getBtnCancle().moveBy(170,0);

                                // Case 4 changes the layout again: buy ends at (120, 100), and
                                // cancel becomes the "02" image scaled to 0.4 at (311, 0), that is
                                // 38+170+103 and 90-90.
                                if (OpenScreen.isCaseA ==4){
                                    tmp.getBtnBuy().moveBy(90,10);
                                    tmp.getBtnCancle().setDrawable(new TextureRegionDrawable(textureAtlas.findRegion("02")));
                                    tmp.getBtnCancle().setScale(0.4f);
                                    tmp.getBtnCancle().moveBy(103,-90);

                                }
                            }
                            else {

                                // The same code mapping as the confirm button, but sent with no
                                // prompt.
                                switch (_diamondnum) {
                                    case 600:
                                        GUserData.getUserData().setComfromShop(1);

                                        GMessage.send(0);
                                        break;
                                    case 1200:

                                        GUserData.getUserData().setComfromShop(1);

                                        if (_songnum == 50) {
                                            GMessage.send(1);
                                        }
                                        else if (_songnum == 200) {
                                            GMessage.send(12);
                                        }
                                        break;
                                    case 2800:

                                        GUserData.getUserData().setComfromShop(1);

                                        if (_songnum == 200) {
                                            GMessage.send(2);
                                        }
                                        else if (_songnum == 600) {
                                            GMessage.send(13);
                                        }
                                        break;
                                    case 6000:

                                        GUserData.getUserData().setComfromShop(1);

                                        GMessage.send(3);
                                        break;
                                    case 12000:

                                        GUserData.getUserData().setComfromShop(1);

                                        GMessage.send(4);
                                        break;
                                    case 32800:
                                        GUserData.getUserData().setComfromShop(1);

                                        GMessage.send(14);
                                        break;
                                    default:
                                }

                            }
                        }
                    });

                    // The price sprite sits over the buy button with touch disabled, so taps on it
                    // fall through to the button.
                    addActor(priceGNumSprite = new GNumSprite(atlas.findRegion("06"),_prince,0));
                    CoordTools.locateTo(buyImage, priceGNumSprite, 50, 10);
                    priceGNumSprite.setTouchable(Touchable.disabled);

                }
            }

            /**
             * One gold pack row on the type 0 page. id indexes per (bonus percent shown), priceNum
             * (diamond cost checked) and the "shopInfo" string key.
             */
            class BuyItem extends SlidingList.SlidingItem {
                private Icon icon;
                private Label type1txt;
                private Label txt;
                private GNumSprite num;
                private SimpleButton btn;
                private GNumSprite price;
                private int typeItem;
                private int numIcon = 0;
                private int numDiamond = 0;
                private int id=0;
                /**
                 * Bonus percentages by id; id 0 has none, which is why its label shows no "extra"
                 * suffix.
                 */
                private int[] per = new int[] {
                        0, 20, 25, 50, 60, 88
                };
                /**
                 * Diamond costs by id; they must stay in line with numPrices row 0, because the
                 * check and the deduction use this array while the on-screen price comes from
                 * numPrice.
                 */
                private int priceNum[] = new int[] {
                        10, 50, 100, 500, 1000, 2000
                };
                BuyItem me ;
                private ArrayList<SlidingList.SlidingItem> items;

                public BuyItem(final int id,int type, final int numIcon, int numPrice, ArrayList<SlidingList.SlidingItem> _items){
                    me = this;
                    items = _items;
                    this.id = id;
                    this.typeItem = type;
                    this.numIcon = numIcon;
                    this.numDiamond = numPrice;
                    bg = new Image(atlas.findRegion("03"));
                    // Gold rows are 61 high inside a 67 bound; other types use 76 for both.
                    bg.setHeight(type==0?61:76);
                    setBounds(0, 0, 392, type==0?67:76);
                    addActor(bg);
                    icon = Item.newItem(4,type).getIconCopy(type==0?'s':'x');
                    addActor(icon);
                    icon.setPosition(10,5);

                    // For type 0 and id 3 the label reads "60000" gold with "+50%" appended. This
                    // label is hidden for other types, while txt below is hidden for type 0, so
                    // exactly one of the two shows.
                    type1txt = CommonUtils.getTextBitmap(numIcon+(type==0?(id==0?"金币":"金币(已多送"+per[id]+"%)"):"钻石"), Color.YELLOW, 1);
                    if(type!=0){
                        type1txt.setVisible(false);
                    }
                    txt = CommonUtils.getTextBitmap(GStrRes.valueOf("shopInfo"+id).get(), Color.YELLOW, .8f);
                    if(type==0)
                    {
                        txt.setVisible(false);
                    }
                    // Pressing greys the price digits and releasing restores white, so the price
                    // follows the button state.
                    btn = new SimpleButton(atlas.findRegion(type==0?"04":"05")).create().addListener(new BtnClickListener(){
                        public void onUp(InputEvent event) {
                            price.setColor(Color.WHITE);
                        }
                        public void onDown(InputEvent event) {
                            price.setColor(Color.GRAY);
                        }
                        public void onClick(InputEvent event) {
                            // Only the gold page does anything on click; for other types the click
                            // has no effect.
                            if(type == 0){
                                // Local check first: id 2 needs 100 diamonds. With fewer, the
                                // not-enough prompt opens and no request is made.
                                if(GUserData.getUserData().getDiamond()<priceNum[id]) {
                                    DialogManager.getInstance().CreateDiamondldNotEnough();
                                    return;
                                }

                                // The server request carries the pack id. Diamonds are deducted,
                                // saved with GRecord and toasted only when the response code is
                                // 200.
                                NetUtil.Request request = new NetUtil.Request();
                                request.buyGold((byte) BuyItem.this.id);
                                request.addListener(new NetUtil.RequestListener(){
                                    @Override
                                    public void response(int code) {
                                        if(code == 200){
                                            GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-priceNum[id]);
                                            GRecord.writeRecorddata(0);
                                            CommonUtils.toast("获得●[YELLOW]X"+numIcon+"[]", Color.WHITE , 1);
                                            // The extra toast is numIcon × exchange_gold_extra /
                                            // 100, truncated: 10000 gold at 20 shows 2000.
                                            CommonUtils.toast("贵族额外获得●[YELLOW]X"+(int)(numIcon*(GUserData.getUserData().getExchange_gold_extra()*1.0F/100))+"[]", Color.WHITE , 1);

                                            Test.gameSuccessStatistical(numIcon, "商店金币");
                                        }
                                        // The base response handler runs for every code, including
                                        // failures.
                                        super.response(code);
                                    }
                                });
                            }
                        }
                    });
                    addActor(btn);
                    btn.setPosition(285, 0);

                    // The gold page shows the diamond price unchanged; other types show numPrice /
                    // 10.
                    price = new GNumSprite(atlas.findRegion("06"),type!=0?numPrice/10:numPrice,-4);
                    addActor(price);
                    price.setPosition(314,20);
                    // The description moves 40 units right only for id 7.
                    txt.setPosition(70+(id==7?40:0), 50);
                    addActor(txt);
                    type1txt.setPosition(70,25);
                    addActor(type1txt);

                }
                public BuyItem getMe(){
                    return me;
                }
            }
        }
    }

    /**
     * Static and shared by the whole game; the initial capacity of 1 only sizes the backing array.
     */
    private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

    public static Array<Runnable> getOrderRunnables() {
        return orderRunnables;
    }

    /**
     * 添加订单成功的回调方法
     */
    public static boolean addOrderScuess(Runnable runnable) {
        orderRunnables.add(runnable);
        return true;
    }

    public static void clearOrderRunnable() {
        orderRunnables.clear();
    }
}
