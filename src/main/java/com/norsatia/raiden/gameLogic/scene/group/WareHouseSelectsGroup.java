/*
 * A full-screen warehouse picker that lets the player tick bag items and hand them to the owning
 * AdvanceGroup. create() builds a dimmed background, five category tabs, a clipped paging area,
 * the buttons and an experience readout, then puts the group on the top layer. Checking a tab
 * rebuilds the PagerGridSelects for that category. Every frame, act() asks the pager for its
 * ticked items and shows their total experience. The equip button sends that selection to one of
 * the context's update groups, chosen by the context's mode, and fades the panel out.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.pager.Pager;
import com.norsatia.raiden.gameLogic.scene.group.pager.PagerGridSelects;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

/**
 * 控制仓库面板
 */
public class WareHouseSelectsGroup extends ManageGroup
        implements BtnClickListener{

    /**
     * Owning panel; its getMode() decides which of its update groups receives the selection and
     * which one supplies the current item to the pager.
     */
    private AdvanceGroup context;

    private TextureAtlas ATLASHouse;
    private TextureAtlas ATLASIcon;

    private Image base1;
    private Image base2;
    private Image base3;
    // region 按钮
    private SimpleButton closeBtn;    //关闭
    private SimpleButton cancleBtn;     //清除选择
    private SimpleButton extBtn;      //扩展仓库
    private SimpleButton sellBtn;     //出售
    private SimpleButton equipBtn;    //选择
    // endregion

    private Actor mask;
    private Image imgBg;    //背景
    private Label txtNum;   //仓库容量
    private Label txtItemNum;
    private Label exp, expStatic;
    private PagerGridSelects pager; // 分页显示

    private GParticleSprite pEquip;

    /**
     * Index of the tab last chosen through setCheckPageId or limitPageExpect.
     */
    private int currentId;

    private CheckGroup titleGroup;

    private CheckItem[] imgTitles;

    private String[] titles2;

    private GClipGroup pagerGroup;
    /**
     * Parsed from the checked tab's name and used to pick the pager's item category.
     */
    private int caseID;
    private Equip[] tmpEquips;
    /**
     * Reassigned from pager.sell() on every frame by updateExpUI, so values stored through
     * setSelectItems, addToSell or checkItem last only until the next act().
     */
    private Array<Item> selectItems = new Array<>();
    /**
     * Placeholder values; setButton replaces both with the bag's real size and capacity.
     */
    private int numNow = 10;
    private int numMax = 100;

    private boolean canSell = false;

    public Array<Item> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(Array<Item> selectItems) {
        this.selectItems = selectItems;
    }

    public boolean isCanSell() {
        return canSell;
    }

    public Pager getCurPager(){
        return pager;
    }

    /**
     * Loads the atlases but builds no actors; create() must be called before the group is shown or
     * used.
     */
    public WareHouseSelectsGroup(AdvanceGroup context){
        initRes();

        this.context = context;

        CommonUtils.fullScreen(this);

    }

    /**
     * Fades the panel in from fully transparent over 0.3 seconds.
     */
    public void setAction(){

        CommonUtils.setAlpha(this,0.0f);
        addAction(Actions.alpha(1.0f,0.3f));

    }

    /**
     * Fades out over 0.3 seconds, then removes the group from its parent, so closing needs no
     * separate cleanup call.
     */
    public void setOutAction(){

        CommonUtils.setAlpha(this,1.0f);
        addAction(Actions.sequence(Actions.alpha(0.0f,0.3f),Actions.removeActor()));

    }

    /**
     * Runs the tutorial only once: id 1 or 11, depending on NetUtil.isTeachA(), is skipped when
     * UITeach reports it has already been shown.
     */
    private void initTeach(){
        boolean flag = NetUtil.isTeachA();
        if(UITeach.hasTeach(flag ? 1 : 11)){
            return;
        }
        final UITeach teach = new UITeach(NetUtil.isTeachA() ? 1 : 11);
        teach.begin();
        teach.delay(.3f);
        teach.blackBg(.8f);
        // Needs the pager and its first cell to exist, which is why create() selects page 0 before
        // calling initTeach.
        teach.pointTo(pager.getHouseitems()[0]);
        // The tutorial step ticks the first item itself, so the following pointer at the equip
        // button has a selection to confirm.
        teach.newCommand(new UITeach.CustomAction(){

            @Override
            public void handle(float delta) {
                pager.selectItem(0);
                teach.endCommand();
            }

        });
        teach.delay(.3f);
        teach.pointTo(equipBtn);
        teach.end();

    }
    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    /**
     * Both atlases are queued for disposal when the scene ends, so actors built from them must not
     * outlive it.
     */
    private void initRes(){

        ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
        ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");

        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");

    }

    /**
     * The order matters. setBg must come first because the layout is measured from imgBg. setPager
     * must come before any tab is checked, because checking fills pagerGroup. setButton must
     * precede setTxt, which places its labels under txtItemNum. initParticles follows setButton
     * because act() tracks equipBtn.
     */
    public WareHouseSelectsGroup create(){
        selectItems = null;
        selectItems = new Array<>();
        setBg();//背景
        setPager();
        setCheck();//实例化分类条
        setInfo();//信息
        setButton();//按钮
        setListener();//监听
        setTxt();

        initParticles();

        //加入舞台
        GStage.addToLayer(GLayer.top, this);

        // Checking tab 0 is what first creates the pager that act(), updateExpUI and initTeach
        // read.
        setCheckPageId(0);
        initTeach();

        return this;
    }


    /**
     * Stacks the experience caption and value under the capacity label, 10 and 12 pixels below it,
     * at x 30 and x 80.
     */
    private void setTxt(){
        addActor(expStatic = CommonUtils.getTextBitmap("经验：", Color.WHITE, 1f));
        exp = CommonUtils.getTextBitmap(" ", Color.YELLOW, 1f);
        addActor(expStatic);
        addActor(exp);
        //把信息放置在用户信息底部
        CoordTools.MarginBottomTo(txtItemNum, expStatic, 10f);
        expStatic.setX(30f);
        CoordTools.MarginBottomTo(txtItemNum, exp, 12f);
        exp.setWidth(200f);
        exp.setX(80f);
    }

    /**
     * Keeps the looping particle on the equip button and refreshes the experience total on every
     * frame before the children act.
     */
    @Override
    public void act(float delta) {
        if(pEquip != null)
            CommonUtils.setParticleState(equipBtn, pEquip);

        updateExpUI();

        super.act(delta);
    }

    private void initParticles(){
        pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
        pEquip.setLoop(true);
        addActor(pEquip);
    }

    private void setPager(){
        pagerGroup = new GClipGroup();
        pagerGroup.setBounds(0,0,420,570);
        pagerGroup.setClipArea(0,0,420 ,570);
        addActor(pagerGroup);
        CoordTools.centerTo(imgBg,pagerGroup);
        CoordTools.MarginInnerTopTo(imgBg,pagerGroup,65f);

    }

    private void setListener(){


        // Plays the confirm sound for any click that lands inside the panel, in addition to the
        // button's own onClick sound.
        addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.getTarget();

                SoundManager.sure();

                super.clicked(event, x, y);
            }

        });

        // The fling and pan overrides only call the default handling.
        addListener(new ActorGestureListener(){

            @Override
            public void fling(InputEvent event, float velocityX,
                              float velocityY, int button) {


                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX,
                            float deltaY) {

                super.pan(event, x, y, deltaX, deltaY);
            }

        });

    }

    public void createItemInfo(HouseItem houseItem){

    }

    /**
     * Selects a tab by its name, which is the id as a string, and records it as currentId.
     */
    public WareHouseSelectsGroup setCheckPageId(int id){

        titleGroup.setCheck("" + id);
        currentId = id;

        return this;
    }

    public int getCurrentId(){
        return currentId;
    }

    /**
     * Like setCheckPageId, but it also makes every tab untouchable, locking the panel on that
     * category.
     */
    public WareHouseSelectsGroup limitPageExpect(int id){

        titleGroup.setCheck("" + id);
        currentId = id;

        for(CheckItem items:imgTitles){
            items.setTouchable(Touchable.disabled);
        }

        return this;
    }

    private void setCheck(){

        titleGroup = new CheckGroup();

        // titles holds each tab's checked image and titles2 its unchecked image; CheckItem shows
        // img when checked and img2 otherwise.
        String[] titles = new String[]{
                "53", "97", "96",
                "95", "94"};

        titles2 = new String[]{"3", "93", "92",
                "91", "90"};

        imgTitles = new CheckItem[5];
        for(int i=0;i<5;i++){

            Image normalImg = new Image(ATLASHouse.findRegion(titles[i]));
            Image pressedImg = null;

            if(titles2[i] != null){
                pressedImg = new Image(ATLASHouse.findRegion(titles2[i]));
            }

            imgTitles[i] = new CheckItem(normalImg, pressedImg);
            titleGroup.addActor(imgTitles[i]);

            // Every tab after the first sits directly right of the previous one with no gap, on
            // the same Y, forming one row.
            if(i != 0){

                CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i], 0F);
                imgTitles[i].setY(imgTitles[i - 1].getY());
            }
        }
        CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 10f);
        CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15f);

        addActor(titleGroup);

    }

    /**
     * Only the close button and the equip button are shown; the clear, expand and sell buttons and
     * their bases are built and placed but hidden.
     */
    private void setButton(){

        //关闭
        addActor(closeBtn = new SimpleButton(ATLASHouse.findRegion("5")).addListener(this).create());
        CoordTools.MarginInnerRightTo(imgBg, closeBtn, 15f);
        CoordTools.MarginInnerTopTo(imgBg, closeBtn, 19f);

        //特效
        base1 = new Image(ATLASHouse.findRegion("18"));
        base2 = new Image(ATLASHouse.findRegion("18"));
        base3 = new Image(ATLASHouse.findRegion("19"));
        addActor(base1);
        addActor(base2);
        addActor(base3);

        //操作按钮
        addActor(cancleBtn = new SimpleButton(ATLASHouse.findRegion("20")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("21")).setListener(this).create());
        addActor(extBtn = new SimpleButton(ATLASHouse.findRegion("22")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("23")).setListener(this).create());
        addActor(sellBtn = new SimpleButton(ATLASHouse.findRegion("24")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("25")).setListener(this).create());
        addActor(equipBtn = new SimpleButton(ATLASHouse.findRegion("26")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("27")).setListener(this).create());

        CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40f);
        CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40f);
        CoordTools.MarginRightTo(extBtn, sellBtn, 10f);
        CoordTools.MarginInnerBottomTo(imgBg, sellBtn, 40f);
        CoordTools.MarginRightTo(sellBtn, equipBtn, 10f);
        CoordTools.MarginInnerBottomTo(imgBg, equipBtn, 40f);

        CoordTools.MarginInnerLeftTo(imgBg, cancleBtn, 39f);
        CoordTools.MarginInnerBottomTo(imgBg, cancleBtn, 40f);

        CoordTools.centerTo(extBtn, base1);
        base1.moveBy(-3, 17);
        CoordTools.centerTo(sellBtn, base2);
        base2.moveBy(-2, 16);
        CoordTools.centerTo(equipBtn, base3);
        base3.moveBy(-3, 15);

        // The capacity text reads bag size over bag maximum, for example 37 items in a 100-slot
        // bag shows "37/100".
        numNow = GUserData.getUserData().getBag().size;
        numMax = GUserData.getUserData().getBagMax();

        //文字信息
        txtItemNum = CommonUtils.getTextBitmap("仓库容量:",Color.WHITE,1f);
        txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);
        addActor(txtItemNum);
        addActor(txtNum);

        CoordTools.MarginTopTo(extBtn, txtItemNum, 15f);
        CoordTools.MarginTopTo(extBtn, txtNum, 15f);
        txtItemNum.moveBy(30,0);
        CoordTools.MarginRightTo(txtItemNum, txtNum, 10f);

        cancleBtn.setVisible(false);
        base2.setVisible(false);
        base1.setVisible(false);

        extBtn.setVisible(false);
        sellBtn.setVisible(false);

    }

    private void setBg(){
        addActor(mask = CommonUtils.createImgMask(.8f));
        addActor(imgBg = new Image(ATLASHouse.findRegion("28")));
        CoordTools.center(imgBg);

    }
    private void setInfo(){

    }

    private int i =0;
    /**
     * The close button only fades out. The equip button also delivers the current selection.
     */
    @Override
    public void onClick(InputEvent event) {
        Actor target = event.getTarget();
        SoundManager.sure();
    if(target.equals(closeBtn)) {
            setOutAction();
        }
    if(target.equals(equipBtn)) {//一键穿戴

        // Takes the pager's ticked items at the moment of the click.
        selectItems = pager.sell();

        // Mode 0 sends them to the UI update group and mode 2 to the core UI update group. Any
        // other mode, such as 1, still closes the panel but delivers nothing.
        if (context.getMode() == 0) {
            context.getUiGroupUpdate().updateItems(selectItems);
        } else if (context.getMode() == 2) {
            context.getCoreuiGroupUpdate().updateItems(selectItems);
        }

        setOutAction();
        context.initTeach3();
        }
    }

    /**
     * Shows 0 when nothing is ticked; otherwise it shows Item.getTotalExp over the ticked items.
     */
    public void updateExpUI(){
        int i = 0;
        selectItems = pager.sell();
        if(selectItems.size != 0){
           i = Item.getTotalExp(selectItems);
        }
        exp.setText(i + "");
    }

    /**
     * Uses field i to alternate. The first call with true only switches the pager to mode 2 and
     * sets i to 1. Each later call with true sells selectItems from the bag, rebuilds the pager,
     * then returns to mode 2 with i at 1 again. A call with false sets mode 1 and leaves i
     * unchanged.
     */
    public void setCanSell(boolean canSell) {
        this.canSell = canSell;
        if(canSell){
            if(this.i == 1){
                pager.sell();
                GUserData.getUserData().sellBagItem(selectItems);
                pager.create();
                this.i = 0;
            }
            if(this.i == 0){
                pager.setMode(canSell ? 2 : 1);
                this.i++;
            }
        }else {
            pager.setMode(canSell ? 2 : 1);
        }

    }
    /**
     * Skips items already present, compared with equals() because identity comparison is off.
     */
    public void addToSell(Item item){
        if(selectItems.contains(item,false)){
            return;
        }
        selectItems.add(item);
    }

    /**
     * Ticks the pager cell for each pager item equal to an entry in items. It assumes
     * getHouseitems() follows the same order as getItems(), and a duplicate entry calls checkMulti
     * again for the same cell.
     */
    public void checkItem(Array<Item> items){
        selectItems = items;
        Array<Item> tempItems =  pager.getItems();
        for(int i=0;i<tempItems.size;i++){
            for(int j=0;j<items.size;j++){
                if(tempItems.get(i).equals((items.get(j)))){
                    pager.checkMulti(pager.getHouseitems()[i]);
                }
            }
        }
    }

    /**
     * A category tab. Its name, parsed as an integer, is the category it opens.
     */
    class CheckItem extends AbsCheckItem{

        Image img, img2;

        CheckItem(Image img, Image img2){

            addActor(img);
            if(img2 != null)addActor(img2);
            this.img = img;
            this.img2 = img2;
            setBounds(0,0,img.getWidth(),img.getHeight());
            img.setVisible(true);
            if(img2!=null){
                img2.setVisible(false);
                CoordTools.centerTo(this, img2);
            }
        }

        /**
         * Clearing pagerGroup drops the previous pager before a new one is built for this tab, so
         * only one pager is ever shown.
         */
        @Override
        public void checked() {
            pagerGroup.clear();
            img.setVisible(true);

            if(img2!=null){
                img2.setVisible(false);
            }else{
                img.setColor(Color.WHITE);
            }

            caseID = Integer.parseInt(getName());
            userdata = GUserData.getUserData();
            // The category passed to the pager is caseID plus 4, except that caseID 5 maps to 13;
            // for example, tab 2 opens category 6.
            pager = new PagerGridSelects(ATLASHouse, ATLASIcon,
                    pagerGroup.getWidth(), pagerGroup.getHeight(),caseID == 5 ? 13 :caseID + 4);

            // Modes 0 and 1 read the current item from the UI update group; every other mode reads
            // it from the core UI update group.
            if(context.getMode() == 0 || context.getMode() == 1){
                pager.setCurItem(context.getUiGroupUpdate().getCurItem());
            }else {
                pager.setCurItem(context.getCoreuiGroupUpdate().getCurItem());
            }


            pager.create();
            pager.setMode(2);
            pagerGroup.addActor(pager);


        }

        /**
         * A tab without an unchecked image is tinted grey instead, and checked() restores it to
         * white.
         */
        @Override
        public void unChecked() {

            if(img2!=null){

                img.setVisible(false);
                img2.setVisible(true);

            }else{

                img.setColor(Color.GRAY);
            }

        }

        GUserData userdata;

    }

}
