/*
 * Builds a full-screen stage-information panel from a RankInfo: a dimming mask, a background and
 * close button chosen by the stage type (1 to 3), labels for enemy power, energy cost, remaining
 * attempts and intro text, a row of drop icons, star marks, particles and an attack button that
 * callers fetch with getBtnAttack. Callers construct it and then call create, which has to run
 * before initTeach or the getters, since those read btnAttack and low. setAction fades the panel
 * in; the close button fades it out and detaches it. The sweep button checks the player's state in
 * a fixed order, asks the server to sweep and, on a 200 reply, shows a WipeoutUI and refreshes the
 * card count and attempt labels. Types 2 and 3 load the boss animation assets synchronously, and
 * type 3 also shows the boss inside a clipped area.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.RankInfo;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;

/**
 * 关卡信息页
 */
public class RankInfoGroup extends Group {
    /**
     * Atlas region names for the background, indexed by type-1, so type must be 1, 2 or 3 or the
     * lookup throws.
     */
    private String[] bgs={"4","3","5"};
    /**
     * Close-button region names, indexed by type-1 like bgs.
     */
    private String[] closes={"002","001","003"};
    private Image imgBg;

    private int rank;
    private int type;
    private RankInfo rankInfo;

    private SimpleButton btnAttack;
    private SimpleButton btnClose;
    private Label title;

    private Label enemyPowerL;
    private Label usePowerL;
    private Label leftTimeL;
    private Label rankIntroL;

    private boolean low; // 战力低于敌方

    private Table dropTable;
    private SimpleButton btnKillPass;
    private Label numKillCord;
    private Image starBg;
    private Image newRank;

    /**
     * Starts a one-off tutorial pointing at btnAttack, so it must run after create. Which tutorial
     * runs depends on NetUtil.isTeachA() and the player's max rank. Each tutorial except the id -1
     * one first checks UITeach.hasTeach with its id and returns if that id is already recorded. On
     * the non-A path, max rank 1 always starts the id -1 tutorial, and there is no check for it.
     * Max ranks outside the listed values show nothing.
     */
    public void initTeach(){
        if(!NetUtil.isTeachA()){
            if(GUserData.getUserData().getMaxRank()==1){
                final UITeach teach= new UITeach(-1);
                teach.begin();
                teach.delay(0.2f);
                teach.blackBg();
                teach.pointTo(btnAttack,true,0, GStrRes.teach43.get(),0);
                teach.end();
            }

            if(GUserData.getUserData().getMaxRank()==2){
                if(UITeach.hasTeach(12)){
                    return;
                }
                final UITeach teach= new UITeach(12);
                teach.begin();
                teach.delay(0.2f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();

            }
            if(GUserData.getUserData().getMaxRank()==3){
                if(UITeach.hasTeach(15)){
                    return;
                }
                final UITeach teach= new UITeach(15);
                teach.begin();
                teach.delay(0.4f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();
            }
        }else {
            if(GUserData.getUserData().getMaxRank()==2){
                if(UITeach.hasTeach(0)){
                    return;
                }
                final UITeach teach= new UITeach(0);
                teach.begin();
                teach.delay(0.4f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();
            }
            if(GUserData.getUserData().getMaxRank()==3){
                if(UITeach.hasTeach(2)){
                    return;
                }
                final UITeach teach= new UITeach(2);
                teach.begin();
                teach.delay(0.4f);
                teach.blackBg();
                teach.pointTo(btnAttack);
                teach.end();
            }
        }

    }


    private Actor animBoss;
    private String bossName;
    private String[]titleRes={"ui_xuanguan_Kuang_Lan", "ui_xuanguan_Kuang_Huang", "ui_xuanguan_Kuang_Hong"};
    private  GParticleSprite pAttack, pTitle;


    /**
     * Sets the group fully transparent and fades it to opaque over 0.3 s. It returns this so the
     * call can be chained after create.
     */
    public RankInfoGroup setAction(){
        CommonUtils.setAlpha(this,0.0f);
        this.addAction(alpha(1, 0.3f));
        return this;
    }
    /**
     * Fades from opaque to transparent over 0.3 s. The sequence then removes the group from its
     * parent, so nothing else needs to detach it.
     */
    public void setOutAction(){
        CommonUtils.setAlpha(this,1.0f);
        this.addAction(sequence(
                alpha(0, 0.3f),
                Actions.removeActor()
        ));
    }


    /**
     * Only the atlas and the empty drop table are set up here. Everything that depends on a
     * RankInfo waits for create.
     */
    public RankInfoGroup(){
        initRes();
        dropTable=new Table();
    }


    /**
     * 初始化资源
     */
    private TextureAtlas ATLASRankInfo;
    /**
     * The atlas is registered with DisposeTools under the same path it was loaded from, so it is
     * released at that later point rather than by this group.
     */
    private void initRes() {
        ATLASRankInfo= GAssetsManager.getTextureAtlas("ui/ui_rankinfo.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_rankinfo.pack");
    }

    /**
     * The order of steps matters. setMask comes first so the mask sits below the panel. setType
     * creates imgBg and btnAttack. setDropTable positions relative to imgBg, and initParticles
     * attaches to btnAttack, so both must follow setType.
     */
    public RankInfoGroup create(RankInfo rankInfo){
        this.rankInfo=rankInfo;
        this.rank=rankInfo.getRankNum();
        this.type=rankInfo.getType();
        setBounds(0,0,GMain.gameWidth(),GMain.gameHeight());
        setMask();
        setType();
        setDropTable();
        initParticles();
        return this;
    }
    private void initParticles(){
        pAttack=GData.getNewParticleSprite("UI_XinXi_AnNiuChuJi");
        // Places the attack particle on btnAttack with no offset.
        CommonUtils.setParticleState(btnAttack,pAttack,0,0);
        addActor(pAttack);


        // The title particle uses the same type-1 index as the background, so type 1 takes the
        // first entry of titleRes.
        pTitle=GData.getNewParticleSprite(titleRes[type-1]);
        CommonUtils.setParticleState(this, pTitle, 0, -50);
        addActor(pTitle);
    }
    /**
     * Puts every drop's small ('s') icon copy into a single row.
     */
    private void setDropTable(){
        dropTable.row();
        for(int i=0;i<rankInfo.getDrops().size;i++){
            dropTable.add(rankInfo.getDrops().get(i).getIconCopy('s'));
        }
        for(Cell cell:dropTable.getCells()){
            // A negative pad of 28 on every side pulls neighbouring icons together, letting each
            // cell take less room than its icon.
            cell.pad(-28);
        }

        // Packing and laying out first gives the table its final size before locateTo places it
        // against imgBg.
        dropTable.pack();
        dropTable.layout();

        CoordTools.locateTo(imgBg,dropTable,154,156);
        // Type 3 has a different background layout, so its drop row is placed again over the
        // default position.
        if(type==3){
            CoordTools.locateTo(imgBg,dropTable,281,214);
        }

        addActor(dropTable);
    }
    /**
     * A 0.7-alpha mask stretched to full screen dims the scene behind the panel.
     */
    private void setMask() {
        Actor mask= CommonUtils.createImgMask(0.7f);
        CommonUtils.fullScreen(mask);
        addActor(mask);
    }



    /**
     * Creates all panel actors and then positions them for the current type through the switch at
     * the end. It reads rankInfo, type and rank, so create must set them first.
     */
    private void setType() {
        imgBg   =new Image(ATLASRankInfo.findRegion(bgs[type-1]));
        addActor(imgBg);
        CoordTools.center(imgBg);
        // The background is centred on screen and then shifted down 50 px. The title particle uses
        // the same -50 offset in initParticles.
        imgBg.moveBy(0,-50);

        btnClose=new SimpleButton(ATLASRankInfo.findRegion(closes[type-1])).addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // The boss animation and its particles are unloaded only when a boss animation
                // actor exists, and this happens before the fade-out starts.
                if(animBoss!=null) {
                    GData.unloadAnimation(bossName);
                    GData.unloadAnimationParticles(bossName);
                }
                setOutAction();
                SoundManager.sure();
            }
        }).create();


        // The strings start empty so that the += below turns the ints into text.
        String enemyPower="",
                usePower="",
                time="";
        setBtnAttack(new SimpleButton(ATLASRankInfo.findRegion("11")).setMode(1)
                .setDownImage(ATLASRankInfo.findRegion("12"))
                .create());
        String rankIntro="";


        enemyPower+=rankInfo.getEnemyPower();
        usePower+=rankInfo.getEnergyFee();
        rankIntro=rankInfo.getIntro();
        title=CommonUtils.getTextBitmap("第"+rank+"关："+rankInfo.getName(), Color.WHITE,1.0f);

        // The enemy power label turns red and low becomes true only when the enemy is strictly
        // stronger. For example, enemy 1200 against player 1000 gives red and low true, while 1000
        // against 1000 stays white.
        int powerMax=rankInfo.getEnemyPower();
        int powerMe=GUserData.getUserData().getPower();
        if(powerMax<=powerMe){
            enemyPowerL=CommonUtils.getTextBitmap(enemyPower,Color.WHITE,0.8f);
            low=false;
        }else {
            enemyPowerL=CommonUtils.getTextBitmap(enemyPower,Color.RED,0.8f);
            low=true;
        }
        usePowerL=CommonUtils.getTextBitmap(usePower,Color.YELLOW,0.8f);


        // A time left of -1 means there is no attempt limit.
        if(rankInfo.getTimeLeft()==-1){
            leftTimeL=CommonUtils.getTextBitmap("无限制", Color.WHITE, 0.85f);
        }else {
            // When no attempts are left, the count is wrapped in [RED] and [] colour tags. For
            // example, 0 gives "[RED]0[]次" and 3 gives "3次".
            leftTimeL=CommonUtils.getTextBitmap(time+(rankInfo.getTimeLeft()==0?"[RED]":"")+rankInfo.getTimeLeft()+(rankInfo.getTimeLeft()==0?"[]次":"次"), Color.WHITE, 0.8f);
        }

        rankIntroL=CommonUtils.getTextBitmap(rankIntro, Color.WHITE, 0.85f);
        // A fixed 260 by 50 box with top-left alignment keeps the intro text anchored to its
        // top-left corner, whatever its length.
        rankIntroL.setBounds(0,0,260,50);
        rankIntroL.setAlignment(Align.topLeft);



        addActor(btnAttack);

        addActor(title);
        addActor(enemyPowerL);
        addActor(usePowerL);
        addActor(leftTimeL);
        addActor(rankIntroL);


        addActor(btnClose);

        // Builds the sweep button. Its handler reads numKillCord, which is assigned further down;
        // that works because the handler only runs on a click.
        btnKillPass=new SimpleButton(ATLASRankInfo.findRegion("23")).setMode(1)
                .setDownImage(ATLASRankInfo.findRegion("22"))
                .addListener(new BtnClickAdapter(){
            @Override
            public void onClick(InputEvent event) {

                GUserData userData=GUserData.getUserData();
                // The checks run in order and only the first failing one reacts. For example, a
                // player at max rank 20 with no sweep cards only sees the rank-24 message. A time
                // left of -1 skips the attempts check.
                if(userData.getMaxRank()<=24){
                    CommonUtils.toast("24关后开启扫荡", Color.WHITE,1.0f);
                }else if(userData.getEnergy()<rankInfo.getEnergyFee()){
                    UIFrameImpl.buyEnergy();
                }else if(rankInfo.getStarNum()!=3){
                    CommonUtils.toast("不到三星，无法扫荡",Color.WHITE,1.0f);
                } else if((rankInfo.getTimeLeft()!=-1 && (rankInfo.getTimeLeft()<=0))){
                    CommonUtils.toast("剩余挑战次数不足", Color.WHITE,1.0f);
                }else if(userData.isBagFull()){
                    NetUtil.buyExpandDepot(309);// 包满了
                }else if(userData.getKillCardNum()<1){
                    CommonUtils.toast("█扫荡卡不足", Color.WHITE,1.0f);
                }else {
                    NetUtil.Request request=new NetUtil.Request();
                    // The stage number is sent as a byte.
                    request.storyWipeout((byte)rankInfo.getRankNum());
                    request.addListener(new NetUtil.RequestListener() {
                        @Override
                        public void response(int state) {
                            // Only state 200 shows the results and updates the labels. Every
                            // state, including 200, is then passed to the parent listener.
                            if(state==200){
                                GSound.playSound("saodang");

                                // 显示扫荡结果
                                WipeoutUI wipeoutInfoGroup=
                                        new WipeoutUI(GPlayData.getRankPassAward(),
                                                GPlayData.getRankPassGold());
                                // The results panel is put on the top layer so it draws above this
                                // panel.
                                wipeoutInfoGroup.setPosition(0,300);
                                GStage.addToLayer(GLayer.top,wipeoutInfoGroup);


                                // The local rank info is updated before the labels are rebuilt, so
                                // the kill-card count and attempts shown are read back after
                                // setRankInfo.
                                GUserData.getUserData().setRankInfo(rankInfo.getRankNum());
                                numKillCord.setText("x"+GUserData.getUserData().getKillCardNum());

                                // Rebuilds the attempts text with the same -1 and 0 rules used
                                // when the label was first made.
                                if(rankInfo.getTimeLeft()==-1){
                                    leftTimeL.setText("无限制");
                                }else {
                                    leftTimeL.setText((rankInfo.getTimeLeft()==0?"[RED]":"")+rankInfo.getTimeLeft()+(rankInfo.getTimeLeft()==0?"[]次":"次"));
                                }


                                CommonUtils.showBlackShopTip();
                            }

                            super.response(state);
                        }
                    });

                }
            }
        }).create();

        numKillCord=CommonUtils.getTextBitmap("x"+GUserData.getUserData().getKillCardNum(),Color.YELLOW,0.7f);

        addActor(btnKillPass);
        addActor(numKillCord);


        starBg=new Image(ATLASRankInfo.findRegion("sanxing"));
        newRank=new Image(ATLASRankInfo.findRegion("10")); // 新层

        addActor(starBg);
        addActor(newRank);

        // Creates three star images. Those with an index at or above the star count get alpha 0,
        // so a star count of 2 leaves stars 0 and 1 visible and hides star 2.
        Image[] stars=new Image[3];
        for(int i=0;i<3;i++){
            stars[i]=new Image(ATLASRankInfo.findRegion("2"));
            addActor(stars[i]);
            if(i>=rankInfo.getStarNum()){
                CommonUtils.setAlpha(stars[i],0f);
            }
        }


        // On the player's newest stage, the "new" image replaces the star background and all three
        // stars. Any other stage shows the stars and hides the "new" image.
        if(rank==GUserData.getUserData().getMaxRank()){
            starBg.setVisible(false);
            newRank.setVisible(true);
            for(int i=0;i<3;i++){
                stars[i].setVisible(false);
            }
        }else {
            starBg.setVisible(true);
            newRank.setVisible(false);
            for(int i=0;i<3;i++){
                stars[i].setVisible(true);

            }
        }




        // All offsets are relative to imgBg's corner. Types 1 and 2 differ only in the close
        // button x and the kill-card label y. Type 3 uses its own layout.
        switch (this.type){
            case 1:{

                CoordTools.locateTo(imgBg,title,35,25);
                CoordTools.locateTo(imgBg,btnClose,319,14);

                CoordTools.locateTo(imgBg,enemyPowerL,124,66);
                CoordTools.locateTo(imgBg,usePowerL,124,88);
                CoordTools.locateTo(imgBg, leftTimeL, 124, 108);
                CoordTools.locateTo(imgBg, rankIntroL, 120,216);
                CoordTools.locateTo(imgBg, btnAttack, 122, 267);
                CoordTools.locateTo(imgBg,btnKillPass,296,269);
                CoordTools.locateTo(imgBg,numKillCord,335,316);


                CoordTools.locateTo(imgBg,starBg,194,19);
                CoordTools.locateTo(imgBg,newRank,194,13);
                // The stars are 25 px apart, at x 189, 214 and 239.
                for(int i=0;i<3;i++){
                    CoordTools.locateTo(imgBg,stars[i],189+i*25,14);
                }

                break;
            }
            case 2:{

                CoordTools.locateTo(imgBg,title,35,25);
                CoordTools.locateTo(imgBg,btnClose,316,14);


                CoordTools.locateTo(imgBg,enemyPowerL,124,66);
                CoordTools.locateTo(imgBg,usePowerL,124,88);
                CoordTools.locateTo(imgBg, leftTimeL, 124, 108);
                CoordTools.locateTo(imgBg, rankIntroL, 120,216);
                CoordTools.locateTo(imgBg, btnAttack, 122, 267);
                CoordTools.locateTo(imgBg,btnKillPass,296,269);
                CoordTools.locateTo(imgBg, numKillCord, 335, 311);


                CoordTools.locateTo(imgBg,starBg,194,19);
                CoordTools.locateTo(imgBg,newRank,194,13);
                for(int i=0;i<3;i++){
                    CoordTools.locateTo(imgBg,stars[i],189+i*25,14);
                }


                // Type 2 loads the boss assets but adds no boss actor to the panel.
                bossName= EquipRankGroup.BossInfo.bossInfo.get(rankInfo.getBossId()).getAnim();

                GData.loadAnimationBin(bossName);
                GData.loadAnimationParticles(bossName);
                GData.initAnimationParticles(bossName);
                // finishLoading blocks until the queued animation assets are loaded, so they are
                // ready when this method returns.
                GAssetsManager.finishLoading();

                break;
            }

            case 3:{
                // 在裁剪区域内显示Boss动画
                GClipGroup clipGroup=new GClipGroup();
                // The clip area covers the whole 190 by 210 group, so the boss animation is cut
                // off at those edges.
                clipGroup.setBounds(0,0,190,210);

                bossName= EquipRankGroup.BossInfo.bossInfo.get(rankInfo.getBossId()).getAnim();

                GData.loadAnimationBin(bossName);
                GData.loadAnimationParticles(bossName);
                GData.initAnimationParticles(bossName);
                GAssetsManager.finishLoading();

                animBoss=new GSimpleAnimation(bossName,"stand2");
                animBoss.setScale(0.6f);

                // The clip group is centred at (162,313) on the panel. Inside it, the boss at 0.6
                // scale is placed at (95,105), roughly the group's centre.
                clipGroup.setCenterPosition(162,313);
                animBoss.setPosition(95,105);

                clipGroup.setClipArea(0,0,190,210);
                addActor(clipGroup);
                clipGroup.addActor(animBoss);

                CoordTools.locateTo(imgBg,title,43,27);
                CoordTools.locateTo(imgBg,btnClose,362,17);

                CoordTools.locateTo(imgBg,enemyPowerL,344,90);
                CoordTools.locateTo(imgBg,usePowerL,330,111);
                CoordTools.locateTo(imgBg, leftTimeL, 330, 131);
                CoordTools.locateTo(imgBg, rankIntroL, 144, 332);
                CoordTools.locateTo(imgBg, btnAttack, 147, 377);
                CoordTools.locateTo(imgBg, btnKillPass, 345, 377);
                CoordTools.locateTo(imgBg, numKillCord, 380, 423);


                CoordTools.locateTo(imgBg, starBg, 194, 19);
                CoordTools.locateTo(imgBg,newRank,194,13);
                for(int i=0;i<3;i++){
                    CoordTools.locateTo(imgBg,stars[i],189+i*25,14);
                }


                break;
            }
        }

    }


    /**
     * Is true when the enemy power is above the player's power at the time create ran. It is not
     * recomputed later.
     */
    public boolean isLow() {
        return low;
    }

    public SimpleButton getBtnAttack() {
        return btnAttack;
    }

    public void setBtnAttack(SimpleButton btnAttack) {
        this.btnAttack = btnAttack;
    }



    /**
     * 扫荡详情
     */
    public static class WipeoutUI extends ManageGroup {
        private Actor mask;
        private GParticleSprite p1,p2;

        private Array<Item> items;
        private int gold;


        /**
         * Shows the sweep rewards: the given items and a gold count. A click on its mask closes
         * it.
         */
        public WipeoutUI(Array<Item> items, int gold){
            this.items = items;
            this.gold = gold;

            // The 480 by 204 size matches the centre point (240,102) used for both particles.
            setBounds(0,0,480,204);
            initMask();
            initUI();
        }

        private void initMask(){
            mask = CommonUtils.createImgMask(0.5f);
            addActor(mask);

            // The mask is first added to this group and then passed to the top layer of the stage.
            GStage.addToLayer(GLayer.top, mask);
            mask.setTouchable(Touchable.enabled);
            // Clicking the mask removes both the mask and the results panel.
            mask.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    mask.remove();
                    remove();

                    super.clicked(event, x, y);
                }
            });
        }
        /**
         * Shows the first particle at once. The second particle is added after a delay, and the
         * items and gold count are shown below it.
         */
        private void initUI(){

            ManageGroup itemsGroup = new ManageGroup();

            Label title = CommonUtils.getTextBitmap("X"+gold, Color.WHITE, 1.0f);

            p1=GData.getNewParticleSprite("UI41_XuanGuan_saodang");

            p2=GData.getNewParticleSprite("UI41_XuanGuan_saodang01");
            addActor(p1);
            p1.setPosition(240, 102);
            // The action runs once after 1.38 s and returns true so it finishes. In scene2d,
            // adding an actor that is already a child moves it to the end of the child list. That
            // puts itemsGroup and title back above p2 in draw order.
            addAction(sequence(
                    delay(1.38f),
                    new Action(){
                        @Override
                        public boolean act(float delta) {
                            addActor(p2);
                            p2.setPosition(240,102);
                            addActor(itemsGroup);
                            addActor(title);
                            return true;
                        }
                    }

            ));


            addActor(itemsGroup);
            // The medium ('M') icons are spaced 91 px apart, starting at x 0.
            for(int i=0;i<items.size;i++){
                Icon icon = items.get(i).getIcon('M');
                icon.setPosition(i*91,0);
                itemsGroup.addActor(icon);
            }
            // The width is size*81 plus 10 for each gap. For example, 3 items give 243 + 20 = 263,
            // and the group is then centred at x 240.
            itemsGroup.setWidth(items.size * 81 + (items.size - 1)*10);
            itemsGroup.setCenterPosition(240, 58);

            // Shows the gold count below the items.
            addActor(title);
            title.setPosition(215,29);

        }
    }

}
