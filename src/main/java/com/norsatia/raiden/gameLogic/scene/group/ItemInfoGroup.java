/*
 * Builds a full-screen popup that shows one inventory item's details over a dimmed backdrop.
 * create() first sets up the mask and close button, then picks a layout by item type. Equipment
 * and cores show level, power, score, description and lock buttons. Resources show a row per stage
 * that can jump to stage selection, and any other item shows a type label and description. Use it
 * in this order: a constructor, then create(), then optionally setAction() to fade in. Clicking
 * the mask or the close button fades the popup out and removes it.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.game.item.Resource;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemInfoGroup extends ManageGroup {

    /**
     * The view fields are filled by whichever per-type builder create() picks. lock() and unlock()
     * need imgLock, btnLock and btnUnLock, which only the Equip and Core builders set.
     */
    private Icon icon;
    private Label intro;
    private Label title;
    private Label type;
    private Label level;
    private Label power;
    private Label skill;
    private Label fenshu;
    private Actor mask;
    private Image imgBg;
    private Image imgLock;
    private Item item;
    /**
     * This is non-null only when the popup is opened from a storage cell. It decides whether the
     * lock buttons are shown and whether a lock change can be sent and mirrored back to that cell.
     */
    private HouseItem houseItem;
    private TextureAtlas ATLAS;
    private SimpleButton closeBtn;
    private SimpleButton btnUnLock;
    private SimpleButton btnLock;
    /**
     * A shared vertical offset added to the y of most text rows. For example, the type row of
     * equipment is placed at 114 + (-2) = 112 within the background.
     */
    private int addY = -2;

    /**
     * Opened without a storage cell, so the lock buttons are never added to the stage.
     */
    public ItemInfoGroup(Item item) {
        this.item = item;
        initRes();
    }

    public ItemInfoGroup(HouseItem houseItem){
        this.houseItem = houseItem;
        // The displayed item is always the cell's own item, so the popup and the cell stay in
        // sync.
        this.item = houseItem.getItem();
        initRes();
    }

    /**
     * Runs in both constructors, so ATLAS is ready before create() looks up any region. The pack
     * is also queued for disposal later, so this class never disposes it.
     */
    private void initRes(){
        ATLAS = GAssetsManager.getTextureAtlas("ui/ui_iteminfo.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_iteminfo.pack");
    }

    /**
     * Returns this so the call can be chained with setAction(). Each layout builder positions
     * closeBtn relative to its own background, so the button must exist before the type dispatch.
     * It is added last so it draws above the panel.
     */
    public ItemInfoGroup create() {
        CommonUtils.fullScreen(this);
        // The mask is added first so it sits under every other actor. Its click handler only fires
        // for clicks that land on the mask itself, outside the panel's actors.
        mask = CommonUtils.createImgMask(0.8f);
        CommonUtils.fullScreen(mask);
        this.addActor(mask);
        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setOutAction();
                super.clicked(event, x, y);
            }
        });

        closeBtn = new SimpleButton(ATLAS.findRegion("001")).setListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                setOutAction();
            }

            @Override
            public void onDown(InputEvent event) {

            }

            @Override
            public void onUp(InputEvent event) {

            }
        }).create();

        // item types: 0 equip, 8 core, 2 resource
        if (item.getItemType() == 0) {
            // The casts depend on the type code matching the subclass. A mismatch would throw a
            // ClassCastException here.
            Equip equip = (Equip) item;
            create(equip);
        } else if (item.getItemType() == 8){
            Core core = (Core) item;
            create(core);
        }else if (item.getItemType() == 2){
            Resource resource = (Resource) item;
            create(resource);
        }else {
            // Types 0, 8 and 2 never reach the generic builder from here. Its switch therefore
            // only sees the other codes.
            create(item);
        }

        addActor(closeBtn);

        return this;
    }

    /**
     * Order matters in this builder. imgBg must be centred before anything is placed relative to
     * it, and icon must be positioned before the title and imgLock are placed from its
     * coordinates.
     */
    private void create(final Equip equip) {
        imgBg = new Image(ATLAS.findRegion("16"));
        CoordTools.centerTo(this,imgBg);
        this.addActor(imgBg);

        icon = equip.getIconCopy('L');
        addActor(icon);
        CoordTools.MarginInnerLeftTo(imgBg,icon,40);
        CoordTools.MarginInnerTopTo(imgBg,icon,60);

        title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
        CoordTools.MarginRightTo(icon,title,23);
        CoordTools.MarginInnerTopTo(icon,title,5);
        addActor(title);

        type = CommonUtils.getTextBitmap(equip.getTypeName(), Color.YELLOW, 0.9f);
        CoordTools.locateTo(imgBg,type,224,addY + 114);
        addActor(type);

        // Shown as current over maximum, for example level 3 of 10 reads "3/10".
        level = CommonUtils.getTextBitmap(equip.getLevel() + "/" + equip.getLevelMax(), Color.WHITE, 0.9f);
        CoordTools.locateTo(imgBg,level,224,addY + 144);
        addActor(level);

        power = CommonUtils.getTextBitmap("" + equip.getPower(), Color.WHITE, 0.9f);
        CoordTools.locateTo(imgBg,power,98,addY + 197);
        addActor(power);

        fenshu = CommonUtils.getTextBitmap("" + equip.getScorePer() + "%", Color.WHITE, 0.9f);
        CoordTools.locateTo(imgBg,fenshu,297,addY + 197);
        addActor(fenshu);

        skill = CommonUtils.getTextBitmap("" + equip.getSkillWithLv(), Color.WHITE, 0.9f);
        CoordTools.locateTo(imgBg,skill,101,addY + 228);
        addActor(skill);

        intro = CommonUtils.getTextBitmap("" + equip.getInfo(), Color.WHITE, 0.9f);
        // Fixed bounds give the description a 300x90 box in which its alignment applies.
        intro.setBounds(0,0,300,90);
        // top-left alignment
        intro.setAlignment(10);
        CoordTools.locateTo(imgBg,intro, 45 ,308);
        addActor(intro);

        imgLock = new Image(ATLAS.findRegion("8"));
        addActor(imgLock);
        // Centres the lock mark on a point 10 units in from the icon's lower-left corner. It reads
        // the icon's position, so it must run after the icon is placed.
        imgLock.setPosition(icon.getX() + 10 , icon.getY() + 10, Align.center);

        btnLock = new SimpleButton(ATLAS.findRegion("9")).setMode(1)
                .setDownImage(ATLAS.findRegion("10")).setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // Without a storage cell there is nothing to update, so only a toast is
                        // shown and no request is sent.
                        if(houseItem == null){
                            CommonUtils.toast("设置无效！", Color.WHITE, 1f);
                            return;
                        }
                        NetUtil.Request request = new NetUtil.Request();
                        // The item is identified to the server by its flag. The second argument
                        // asks for protection to be turned on.
                        request.equipmentProtect(((Equip)item).getFlag(),true);
                        request.addListener(new NetUtil.RequestListener(){
                            @Override
                            public void response(int code) {
                                // In the response handler, the popup first switches to its locked
                                // look. The state is then copied into the storage cell, and
                                // updateLock() redraws that cell.
                                lock();
                                CommonUtils.toast("装备已锁定", Color.WHITE, 1f);
                                houseItem.setLock(true);
                                houseItem.updateLock();
                                super.response(code);
                            }
                        });
                    }
        }).create();

        btnUnLock = new SimpleButton(ATLAS.findRegion("11")).setMode(1)
                .setDownImage(ATLAS.findRegion("12")).setListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                if(houseItem == null){
                    CommonUtils.toast("设置无效！", Color.WHITE, 1f);
                    return;
                }
                NetUtil.Request request = new NetUtil.Request();
                request.equipmentProtect(((Equip)item).getFlag(),false);
                request.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int code) {
                        unlock();
                        CommonUtils.toast("装备已解锁", Color.WHITE, 1f);
                        houseItem.setLock(false);
                        houseItem.updateLock();
                        super.response(code);
                    }
                });
            }

            @Override
            public void onDown(InputEvent event) {

            }

            @Override
            public void onUp(InputEvent event) {

            }
        }).create();

        // Both buttons are always built, because lock() and unlock() change their visibility even
        // when they are not on the stage. They are only added when a storage cell exists.
        if (houseItem != null) {
            addActor(btnLock);
            addActor(btnUnLock);
        }

        CoordTools.centerTo(imgBg,btnLock);
        CoordTools.centerTo(imgBg,btnUnLock);
        CoordTools.MarginInnerBottomTo(imgBg,btnLock,30);
        CoordTools.MarginInnerBottomTo(imgBg,btnUnLock,30);

        // Sets the starting state from the item. Exactly one of the two buttons is visible because
        // both sit at the same bottom-centre spot.
        if(equip.isLocked()){
            lock();
        }else {
            unlock();
        }

        CoordTools.locateTo(imgBg, closeBtn, 315, 17);
    }

    /**
     * Mirrors the equipment layout but has no skill row. Its lock responses call updateCoreLock()
     * on the storage cell instead of updateLock().
     */
    private void create(final Core core) {
        imgBg = new Image(ATLAS.findRegion("16"));
        CoordTools.centerTo(this,imgBg);
        this.addActor(imgBg);

        icon = core.getIconCopy('L');
        addActor(icon);
        CoordTools.MarginInnerLeftTo(imgBg,icon,40);
        CoordTools.MarginInnerTopTo(imgBg,icon,60);

        title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
        CoordTools.MarginRightTo(icon,title,23);
        CoordTools.MarginInnerTopTo(icon,title,5);
        addActor(title);

        type = CommonUtils.getTextBitmap(core.getTypeName(), Color.YELLOW, 0.9f);
        CoordTools.locateTo(imgBg,type,224,addY + 114);
        addActor(type);

        level = CommonUtils.getTextBitmap(core.getLevel() + "/" + core.getLevelMax(), Color.WHITE, 0.9f);
        CoordTools.locateTo(imgBg,level,224,addY + 144);
        addActor(level);

        power = CommonUtils.getTextBitmap("" + core.getPower(), Color.WHITE, 0.9f);
        CoordTools.locateTo(imgBg,power,98,addY + 197);
        addActor(power);

        fenshu = CommonUtils.getTextBitmap("" + core.getScorePer() + "%", Color.WHITE, 0.9f);
        CoordTools.locateTo(imgBg,fenshu,297,addY + 197);
        addActor(fenshu);

        intro = CommonUtils.getTextBitmap("" + core.getInfo(), Color.WHITE, 0.9f);
        intro.setBounds(0,0,300,90);
        // top-left alignment
        intro.setAlignment(10);
        CoordTools.locateTo(imgBg,intro, 45 ,308);

        addActor(intro);

        imgLock = new Image(ATLAS.findRegion("8"));
        addActor(imgLock);
        imgLock.setPosition(icon.getX() + 10 , icon.getY() + 10, Align.center);

        btnLock = new SimpleButton(ATLAS.findRegion("9")).setMode(1)
                .setDownImage(ATLAS.findRegion("10")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                if(houseItem == null){
                    CommonUtils.toast("设置无效！", Color.WHITE, 1f);
                    return;
                }
                NetUtil.Request request = new NetUtil.Request();
                // The field item is cast here, not the core parameter. Both refer to the same
                // object because the dispatch in create() passed item itself.
                request.equipmentProtect(((Core)item).getFlag(),true);
                request.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int code) {
                        lock();
                        CommonUtils.toast("装备已锁定", Color.WHITE, 1f);
                        houseItem.setLock(true);
                        // Core cells refresh through their own method after the lock flag changes.
                        houseItem.updateCoreLock();
                        super.response(code);
                    }
                });
            }
        }).create();

        btnUnLock = new SimpleButton(ATLAS.findRegion("11")).setMode(1)
                .setDownImage(ATLAS.findRegion("12")).setListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                if(houseItem == null){
                    CommonUtils.toast("设置无效！", Color.WHITE, 1f);
                    return;
                }
                NetUtil.Request request = new NetUtil.Request();
                request.equipmentProtect(((Core)item).getFlag(),false);
                request.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int code) {
                        unlock();
                        CommonUtils.toast("装备已解锁", Color.WHITE, 1f);
                        houseItem.setLock(false);
                        houseItem.updateCoreLock();
                        super.response(code);
                    }
                });
            }

            @Override
            public void onDown(InputEvent event) {

            }

            @Override
            public void onUp(InputEvent event) {

            }
        }).create();

        // As with equipment, the buttons exist either way but only reach the stage when a storage
        // cell was supplied.
        if (houseItem !=null) {
            addActor(btnLock);
            addActor(btnUnLock);
        }

        CoordTools.centerTo(imgBg,btnLock);
        CoordTools.centerTo(imgBg,btnUnLock);
        CoordTools.MarginInnerBottomTo(imgBg,btnLock,30);
        CoordTools.MarginInnerBottomTo(imgBg,btnUnLock,30);

        if(core.isLocked()){
            lock();
        }else {
            unlock();
        }

        CoordTools.locateTo(imgBg, closeBtn, 315, 17);
    }

    /**
     * Hides the lock mark and offers the lock button. It needs imgLock and both buttons to be
     * non-null, so only the Equip and Core layouts may call it.
     */
    protected void unlock() {
        imgLock.setVisible(false);
        btnUnLock.setVisible(false);
        btnLock.setVisible(true);

    }

    /**
     * The reverse of unlock(): the mark and the unlock button show, and the lock button hides.
     */
    protected void lock() {
        imgLock.setVisible(true);
        btnUnLock.setVisible(true);
        btnLock.setVisible(false);
    }

    /**
     * The layout for every item type that has no dedicated builder. It uses a different background
     * region and places the icon at fixed coordinates.
     */
    private void create(Item item) {
        imgBg = new Image(ATLAS.findRegion("17"));
        CoordTools.centerTo(this, imgBg);
        this.addActor(imgBg);

        CoordTools.locateTo(imgBg, closeBtn, 315, 22);

        icon = item.getIconCopy('L');
        addActor(icon);
        CoordTools.locateTo(imgBg, icon, 40, 77);

        title = CommonUtils.getTextBitmap(this.item.getName(), Color.GREEN, 1f);
        CoordTools.MarginInnerTopTo(icon, title, 25);
        CoordTools.MarginRightTo(icon, title, 22);
        addActor(title);

        // Auto colouring is switched off on this copy of the icon only.
        icon.setAutoColor(false);

        // The default text is used for types 1 and 4. These cases fall through and break without
        // changing typeStr.
        String typeStr = "消耗品";
        switch (this.item.getItemType()) {
            case 1:
            case 4:
                break;
            case 3:
                typeStr = "无尽道具";
                break;
            case 5:
                typeStr = "钥匙";
                break;
            case 6:
                typeStr = "人物碎片";
                break;
            case 7:
                typeStr = "宝箱";
                break;
            case 10:
                typeStr = "人物";
                break;
            case 11:
                typeStr = "头像";
                break;
            case 12:
                typeStr = "礼包";
                break;
            // Any code not listed here, including unknown future codes, gets the fallback label.
            default:
                typeStr = "无";
                break;
        }

        type = CommonUtils.getTextBitmap(typeStr, Color.YELLOW, 0.9f);
        CoordTools.locateTo(imgBg, type, 220, addY + 138);
        addActor(type);

        intro = CommonUtils.getTextBitmap("" + item.getInfo(), Color.WHITE, 0.9f);
        // A fixed width of 193 keeps the description inside the panel's text column.
        intro.setWidth(193);
        CoordTools.locateTo(imgBg, intro, 140, addY + 224);
        addActor(intro);
    }

    /**
     * Maps printable ASCII to Unicode full-width forms. A space (32) becomes U+3000 (12288), and
     * the characters 33 to 126 are shifted by 65248 into U+FF01 to U+FF5E. For example, 'A' (65)
     * becomes 65313, which is U+FF21. Control characters and anything at 127 or above are left as
     * they are.
     */
    public String ToSBC(String istr){
        char[] c = istr.toCharArray();
        for (int i = 0;i<c.length;i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127 && c[i] > 32) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * The layout for resources: the icon, name, type and description, then one row per stage from
     * getRanks().
     */
    private void create(Resource resource) {
        //图片必须在上面设置
        imgBg = new Image(ATLAS.findRegion("2"));
        CoordTools.centerTo(this, imgBg);
        this.addActor(imgBg);

        CoordTools.locateTo(imgBg, closeBtn, 313, 14);

        icon = resource.getIconCopy('L');
        addActor(icon);
        CoordTools.MarginInnerLeftTo(imgBg, icon, 36);
        CoordTools.MarginInnerTopTo(imgBg, icon, 56);

        title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
        CoordTools.MarginInnerTopTo(icon, title, 25);
        CoordTools.MarginRightTo(icon, title, 25);
        addActor(title);

        type = CommonUtils.getTextBitmap(resource.getTypeName(), Color.YELLOW, 0.9f);
        CoordTools.locateTo(imgBg, type, 220, addY + 109);
        addActor(type);

        intro = CommonUtils.getTextBitmap("" + resource.getInfo(), Color.WHITE, 0.9f);
        intro.setWidth(193);
        CoordTools.locateTo(imgBg, intro, 136, addY + 196);
        addActor(intro);

        // This second placement of the close button is the one that takes effect, at 312,13.
        CoordTools.locateTo(imgBg, closeBtn, 312, 13);

        int[] ranks = resource.getRanks();
        List<Label> labels = new ArrayList<Label>();
        List<Actor> actors = new ArrayList<Actor>();
        // Each stage gets a row 47 units below the previous one. For example, row 2 puts its label
        // at y 279 + 94 = 373 and centres its button at 285 + 94 = 379.
        for (int i = 0; i < ranks.length; i++) {
            Label label = CommonUtils.getTextBitmap("关卡" + ranks[i], Color.CYAN, 1f);
            Actor actor;
            // Stages that are open get a clickable button. Stages that are not get a plain image
            // that does nothing.
            if (CommonUtils.rankisOpen(ranks[i])) {
                actor = new SimpleButton(ATLAS.findRegion("5")).create().setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // The stage id is read back from the clicked actor's name, which is set
                        // below. One shared kind of listener can therefore serve every row.
                        int rankId = CommonUtils.parseIdFromName(event.getTarget());
                        UIFrameImpl.me.setUI(MainUI.RANKSELECT);
                        // Switches to the stage-selection screen, records the target stage in a
                        // static field for it, and removes this popup at once without the fade.
                        RankSelectGroup.gotoRank = rankId;
                        remove();
                    }
                });

                // The name must be the bare stage number for parseIdFromName to recover it on
                // click.
                actor.setName("" + ranks[i]);
            } else {
                actor = new Image(ATLAS.findRegion("3"));
            }

            labels.add(label);
            actors.add(actor);

            CoordTools.locateTo(imgBg, label, 52, 280 - 1 + i * 47);
            addActor(label);
            CoordTools.locateToByCenter(imgBg, actor, 272, 285 + i * 47);
            addActor(actor);
        }
    }

    /**
     * Fades in from fully transparent to opaque over 0.3 seconds. It returns this so it can be
     * chained after create().
     */
    public ItemInfoGroup setAction() {
        CommonUtils.setAlpha(this, 0f);
        this.addAction(Actions.alpha(1f, 0.3f));
        return this;
    }

    /**
     * Alpha is reset to 1 first so the 0.3-second fade always starts from opaque. The popup is
     * removed from its parent only after the fade finishes.
     */
    public void setOutAction() {
        CommonUtils.setAlpha(this, 1f);
        this.addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.removeActor()));
    }

}
