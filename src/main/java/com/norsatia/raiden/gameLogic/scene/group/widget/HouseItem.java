/*
 * Builds one cell of an item grid from an atlas and an Item: background, icon, lock/equipped/check
 * markers, text labels and a quality glow, all placed at fixed pixel positions when create() runs.
 * The constructor only stores the atlas and derives type from the item's class, so setMSize() must
 * be called before create(), because setBg, setIcon, setTxt, setNum and initParticles all read
 * isMSize. Mode 1 shows stats and a selection highlight; mode 2 shows checkbox images and prices
 * instead. The lock and equipped markers follow the item only after updateEquip/updateCore and
 * updateLock/updateCoreLock run.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.ExpItem;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.game.item.Resource;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.group.ItemInfoGroup;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class HouseItem extends AbsCheckTableItem{
    //icon
    private Icon icon;
    private Image imgBg;
    private Image imgCheck;
    private Image imgEquip; //已装备
    private Image imgLock; //已锁定
    private Image imgUnCheck;
    private Image imgselect;

    private boolean isEquiped;
    private boolean isLock;
    private Item item;
    /**
     * Compact layout flag, set only by setMSize; it hides the name and stat labels, shows a count
     * and opens details on the first tap.
     */
    private boolean isMSize;
    /**
     * Set by any fling or pan and cleared on touchDown, so a drag that ends over the cell is not
     * taken as a tap.
     */
    protected boolean isPan;
    /**
     * When true, setTxt rewrites the price label to show the item's experience value.
     */
    private boolean isShow;

    //粒子
    private GParticleSprite pItemMax;

    private float DELAY = 0.3f;
    //textBitMap
    private Label txtName = null;
    private Label txtSkill = null;
    private Label txtAttr = null;
    private Label txtAttrNum = null;
    private Label txtPrice = null;


    private float delaytime = DELAY;
    /**
     * Taps counted since the last unChecked(); the second tap on a checked cell opens the detail
     * popup.
     */
    private int clickCount = 0;
    private int type;//equip 0 resource1 exp2 core3
    /**
     * size picks the icon copy and bgName the background region; setMSize switches them from 'L'
     * and "17" to 'M' and "33".
     */
    private char size = 'L';
    private String bgName = "17";
    /**
     * Untouchable overlay added last in setIcon, so it draws over the icon and markers without
     * taking touches.
     */
    private ManageGroup stateGroup;
    private TextureAtlas ATLASUI;


    public HouseItem(TextureAtlas ATLASUI,TextureAtlas ATLASIcon,Item item){
        this.ATLASUI = ATLASUI;

        stateGroup = new ManageGroup();
        stateGroup.setPosition(0,0);
        stateGroup.setTouchable(Touchable.disabled);


        this.item = item;
        // The four checks are independent, so an item matching several classes keeps the value of
        // the last match.
        if(item instanceof  Equip){

            type = 0;

        }
        if(item instanceof  ExpItem){
            type = 2;
        }
        if(item instanceof Resource){
            type = 1;

        }
        if(item instanceof Core){
            type = 3;

        }
    }



    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Only takes effect if called before create(), since the layout is built from these values
     * there.
     */
    public void setMSize(){
        this.isMSize = true;
        size = 'M';
        bgName = "33";

    }

    public Label getTxtName() {
        return txtName;
    }

    public boolean isEquiped(){
        return isEquiped;
    }

    /**
     * Changes the user's equip and refreshes the plane; this cell's marker changes only when
     * updateEquip() is called afterwards.
     */
    public void equipedMe(){
        //更换装备
        GUserData.getUserData().setEquip((com.norsatia.raiden.gameLogic.game.item.Equip)item);
        GScene.getUserPlane().updateUserEquip();


    }

    public void coreMe(){
        GUserData.getUserData().setCore((Core)item);
        GScene.getUserPlane().updateUserCore();
    }

    /**
     * Needs create() first, since imgEquip is made in setIcon; for non-Equip items the previous
     * isEquiped is kept.
     */
    public void updateEquip(){
        if(item instanceof Equip){
            isEquiped=((Equip)item).isEquiped();
        }
        imgEquip.setVisible(isEquiped);

    }
    public void updateCore(){
        if(item instanceof  Core){
            isEquiped = ((Core)item).isCoreed();

        }
        imgEquip.setVisible(isEquiped);
    }

    public boolean isLock(){
        return isLock;
    }

    /**
     * Changes only the item's lock state; the marker follows after updateLock() or
     * updateCoreLock(). Items of other types are left alone.
     */
    public void setLock(boolean lock){
        if(item instanceof Equip){
            if(lock){
                ((Equip)item).lock();
            }else{
                ((Equip)item).unlock();
            }
        }else if(item instanceof Core){
            if(lock){
                ((Core)item).lock();
            }else{
                ((Core)item).unlock();
            }
        }
    }

    public void updateLock(){
        if(item instanceof Equip) {
            this.isLock = ((Equip) item).isLocked();
        }
        imgLock.setVisible(isLock);

    }

    public void updateCoreLock(){
        if(item instanceof Core){
            this.isLock=((Core)item).isLocked();
        }
        imgLock.setVisible(isLock);
    }
    public Item getItem() {
        return item;
    }

    /**
     * Order matters: setBg sets bounds and imgselect, setIcon makes the marker images, and setTxt
     * makes the labels, all of which setMode and the update calls read. Particles are added last
     * so they draw on top. Returns this for chaining.
     */
    public HouseItem create(){

        setBg();
        setIcon();
        setTxt();
        setNum();
        setMode(1);
        setLitener();
        if(item instanceof Core){
            updateCore();
            updateCoreLock();
        }else{
            updateEquip();
            updateLock();
        }

        initParticles();

        return this;
    }

    /**
     * Casts the item to Resource, so compact cells are expected to hold resources; the count is
     * drawn with atlas digits at (87,87).
     */
    private void setNum(){
        if(!isMSize){
            return;
        }
        //数量
        GNumSprite gn = new GNumSprite(ATLASUI.findRegion("65"), ((Resource)(Resource)item).getNum(),-2);
        this.addActor(gn);
        gn.setAnchor(8);
        gn.setPosition(87,87);
        return;
    }

    private void setLitener(){
        this.addListener(new ActorGestureListener(){
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                isPan = true;
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                isPan = true;
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isPan = false;
                super.touchDown(event, x, y, pointer, button);
            }
        });
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // In mode 2 this handler ignores the tap.
                if(mode==2){

                }else  if(isPan){
                    return;
                }else{

                    // Compact cells open the detail popup on every tap without counting.
                    if(isMSize){
                        GStage.addToLayer(GLayer.top, new ItemInfoGroup(HouseItem.this)
                                .create().setAction());
                        return;
                    }
                    // clickCount is reset only by unChecked(). For example, tap one makes it 1,
                    // and if the cell is checked, tap two makes it 2 and opens the popup.
                    clickCount++;
                    //再次点击已选中的条目时显示详情
                    if(clickCount>=2&&isChecked){
                        GStage.addToLayer(GLayer.top, new ItemInfoGroup(HouseItem.this)
                                .create().setAction());

                    }
                    super.clicked(event, x, y);
                }

            }
        });


    }

    /**
     * The effect group is always added, but only full-size cells of quality 3 or 2 get a glow;
     * other qualities get none.
     */
    private void initParticles(){
        PEffectGroup peg = new PEffectGroup();
        this.addActor(peg);
        if(isMSize){
            return;
        }
        if(item.getQuality()==3){

            peg.addActor(pItemMax = GData.getNewParticleSprite("itemlightpurple"));
            CommonUtils.setParticleState(this,pItemMax,-2,-20);

        }else if(item.getQuality()==2){

            peg.addActor(pItemMax = GData.getNewParticleSprite("itemlightblue"));
            CommonUtils.setParticleState(this,pItemMax,-2, -20);

        }



    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Earlier labels are removed first so showExp() can rebuild them without duplicates. Resource
     * items (type 1) get no labels beyond the name.
     */
    private void setTxt(){
        if(txtAttr!=null)
            txtAttr.remove();
        if(txtAttrNum!=null)
            txtAttrNum.remove();

        if(txtName!=null)
            txtName.remove();
        if(txtPrice!=null)
            txtPrice.remove();
        if(txtSkill!=null)
            txtSkill.remove();
        if(isMSize){
            return;
        }
        // The name sits at (7,124) with width 126, and the other labels are placed relative to it
        // with CoordTools.
        txtName = CommonUtils.getTextBitmap(item.getName(), Color.WHITE,0.75f);
        txtName.setPosition(7, 124);
        txtName.setWidth(126);
        this.addActor(txtName);
        if(type==3){//核心

            Core core = (Core)item;
            txtAttr = CommonUtils.getTextBitmap("攻击", Color.WHITE,0.75f);
            txtAttrNum = CommonUtils.getTextBitmap(""+core.getPower(), Color.YELLOW,0.75f);
            CoordTools.MarginBottomTo(txtName,txtAttr,3);
            txtAttr.setX(7);
            CoordTools.centerOffestTo(txtAttr, txtAttrNum,0,0);
            CoordTools.MarginRightTo(txtAttr, txtAttrNum, 2);

            this.addActor(txtAttr);
            this.addActor(txtAttrNum);



            // The price string uses libGDX colour markup: the text between [YELLOW] and [] is
            // tinted. It starts hidden and setMode(2) shows it.
            txtPrice = CommonUtils.getTextBitmap("价格 ●[YELLOW]"+item.getPrice()+"[]", Color.WHITE,0.75f);
            this.addActor(txtPrice);
            txtPrice.setX(7);
            CoordTools.MarginBottomTo(txtName, txtPrice, 2);
            txtPrice.setVisible(false);
            txtPrice.setWidth(80);
            // In exp mode the price label shows experience instead and widens to 126, the same
            // width as the name.
            if(isShow){
                txtPrice.setText("经验值 "+"[YELLOW]"+core.getExp()+"[]");
                txtPrice.setWidth(126);
            }
            return;
        }

        if(type==0){//武器
            Equip equip = (Equip)item;
            // Equip cells also get a skill label, aligned to the right edge inside the background.
            txtSkill = CommonUtils.getTextBitmap(equip.getSkill(), Color.GREEN,0.75f);


            txtAttr = CommonUtils.getTextBitmap("攻击", Color.WHITE,0.75f);
            txtAttrNum = CommonUtils.getTextBitmap(""+equip.getPower(), Color.YELLOW,0.75f);
            CoordTools.centerTo(txtName, txtSkill);
            CoordTools.MarginInnerRightTo(imgBg, txtSkill, 2);
            CoordTools.MarginBottomTo(txtName,txtAttr,3);
            txtAttr.setX(7);
            CoordTools.centerOffestTo(txtAttr,txtAttrNum,0,0);

            CoordTools.MarginRightTo(txtAttr,txtAttrNum,2);

            this.addActor(txtSkill);
            this.addActor(txtAttr);
            this.addActor(txtAttrNum);

            txtPrice = CommonUtils.getTextBitmap("价格 ●[YELLOW]"+item.getPrice()+"[]", Color.WHITE,0.75f);
            this.addActor(txtPrice);
            txtPrice.setX(7);
            CoordTools.MarginBottomTo(txtName,txtPrice,2);
            txtPrice.setVisible(false);
            txtPrice.setWidth(80);
            if(isShow){
                txtPrice.setText("经验值 "+"[YELLOW]"+equip.getExp()+"[]");
                txtPrice.setWidth(126);

            }
            return;
        }

        if(type==2){//经验道具

            txtAttr = CommonUtils.getTextBitmap("经验值 ", Color.WHITE,0.75f);
            txtAttrNum = CommonUtils.getTextBitmap(""+((ExpItem)item).getExp(), Color.YELLOW,0.75f);
            CoordTools.MarginBottomTo(txtName,txtAttr,2);
            txtAttr.setX(7);
            CoordTools.centerOffestTo(txtAttr, txtAttrNum,0,0);
            // The exp label is narrower than the stat label, so the number uses its own offset.
            CoordTools.MarginRightTo(txtAttr, txtAttrNum,-18);

            this.addActor(txtAttr);
            this.addActor(txtAttrNum);

            txtPrice = CommonUtils.getTextBitmap("价格 ●[YELLOW]"+item.getPrice()+"[]", Color.WHITE,0.75f);
            this.addActor(txtPrice);
            txtPrice.setX(7);
            CoordTools.MarginBottomTo(txtName, txtPrice, 2);
            txtPrice.setVisible(false);
            txtPrice.setWidth(80);
            if(isShow){
                txtPrice.setText("经验值 "+"[YELLOW]"+((ExpItem)item).getExp()+"[]");
                txtPrice.setWidth(126);
            }


        }
    }

    public int getPrice(){
        return item.getPrice();
    }

    private void setIcon(){
        // The icon inset differs by size: (13,12) for compact and (9,10) for full cells.
        icon = item.getIconCopy(size);
        if(isMSize){
            icon.setPosition(13,12);
        }else{
            icon.setPosition(9,10);
        }


        imgLock = new Image(ATLASUI.findRegion("66"));
        this.addActor(icon);
        this.addActor(imgLock);
        CoordTools.centerTo(icon, imgLock);
        // Offsets the lock marker 30 px right and 12 px down from the icon's centre; it stays
        // hidden until updateLock or updateCoreLock.
        imgLock.moveBy(30, -12);
        imgLock.setVisible(false);

        this.addActor(imgEquip = new Image(ATLASUI.findRegion("8")));


        // The check and uncheck images share one spot; setMode, checked() and unChecked() keep
        // only one of them visible.
        imgCheck = new Image(ATLASUI.findRegion("7"));
        imgCheck.setPosition(8, 86);
        imgUnCheck = new Image(ATLASUI.findRegion("6"));
        imgUnCheck.setPosition(8, 86);
        this.addActor(imgCheck);
        this.addActor(imgUnCheck);
        this.addActor(stateGroup);
    }

    /**
     * Cell bounds come from the background region's size. Compact cells make the background and
     * the highlight fully transparent.
     */
    private void setBg(){


        this.addActor(imgBg = new Image(ATLASUI.findRegion(bgName)));

        this.setBounds(0,0,imgBg.getWidth(),imgBg.getHeight());


        if(isMSize){
            imgselect = new Image(ATLASUI.findRegion("34-2"));
            CommonUtils.setAlpha(imgBg, 0);
            CommonUtils.setAlpha(imgselect, 0);
        }else{
            imgselect = new Image(ATLASUI.findRegion("34"));
        }

        CoordTools.centerTo(imgBg, imgselect);
        if(!isMSize)
            imgselect.moveBy(-1, -6);
        this.addActor(imgselect);
        imgselect.setVisible(false);
    }

    /**
     * Rebuilds every label, so setTxt's visibility defaults apply again to the new ones.
     */
    public void showExp(boolean isShow){
        this.isShow = isShow;
        setTxt();
    }

    @Override
    public void setMode(int mode) {
        if(mode==2){
            imgselect.setVisible(false);
            imgCheck.setVisible(false);
            imgUnCheck.setVisible(true);
            if(type==0||type==2||type==3){
                txtAttr.setVisible(false);
                txtAttrNum.setVisible(false);
                txtPrice.setVisible(true);
            }
        }else if(mode==1){
            imgselect.setVisible(false);
            imgCheck.setVisible(false);
            imgUnCheck.setVisible(false);
            if(type==0||type==2||type==3){
                txtAttr.setVisible(true);
                txtAttrNum.setVisible(true);
                txtPrice.setVisible(false);
            }

        }
        super.setMode(mode);
    }

    @Override
    public void checked() {
        isChecked =true;

        if(mode==2){
            imgCheck.setVisible(true);
            imgUnCheck.setVisible(false);

        }else if(mode==1){
            imgselect.setVisible(true);
        }

    }

    @Override
    public void unChecked() {
        clickCount = 0;
        isChecked = false;


        if(mode==2){
            imgCheck.setVisible(false);
            imgUnCheck.setVisible(true);
        }else if(mode==1){
            imgselect.setVisible(false);
        }


    }

    public void setAction(){
    }

}
