/*
 * Runs the shared frame around the game's menu pages. It builds a top bar with the user id, score,
 * power, gold, diamond and energy readouts, six bottom tab buttons, side buttons, badge tips,
 * particle effects, and a centerGroup that holds whichever page is current. init() runs the
 * initXxx phases in a fixed order and only then publishes the instance in the static me, which
 * static helpers such as setEmailTipNum and buyEnergy go through. setUI(MainUI) switches pages:
 * reset() restores the default chrome and detaches the old page, a switch builds the new group,
 * the group is added to centerGroup, and mainUI is recorded last. Every frame, update()
 * (registered with GStage under "runScreen") moves particles onto their buttons and redraws the
 * energy bar, while bottom tab clicks reach their handler methods by name through ButtonBind.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.bind.ButtonBind;
import com.norsatia.net.GSecretUtil;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSystem;
import com.norsatia.raiden.core.transitions.GTransition;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.game.GCharacter;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.loginReward.LoginMainGroup;
import com.norsatia.raiden.gameLogic.scene.frame.ranking.RankMainGroup;
import com.norsatia.raiden.gameLogic.scene.group.AcountGroup;
import com.norsatia.raiden.gameLogic.scene.group.AdvanceGroup;
import com.norsatia.raiden.gameLogic.scene.group.BlackShopGroup;
import com.norsatia.raiden.gameLogic.scene.group.BlessGroup;
import com.norsatia.raiden.gameLogic.scene.group.BossRankAcountGroup;
import com.norsatia.raiden.gameLogic.scene.group.BossRankGroup;
import com.norsatia.raiden.gameLogic.scene.group.BroadcastGroup;
import com.norsatia.raiden.gameLogic.scene.group.CharacterSelectGroup;
import com.norsatia.raiden.gameLogic.scene.group.EMailGroup;
import com.norsatia.raiden.gameLogic.scene.group.EndLessShopGroup;
import com.norsatia.raiden.gameLogic.scene.group.EndlessAcountGroup;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup;
import com.norsatia.raiden.gameLogic.scene.group.FriendGroup;
import com.norsatia.raiden.gameLogic.scene.group.LeaderboardGroup;
import com.norsatia.raiden.gameLogic.scene.group.MainMenuGroup;
import com.norsatia.raiden.gameLogic.scene.group.MyPlaneGroup;
import com.norsatia.raiden.gameLogic.scene.group.OptionGroup;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameLogic.scene.group.RewardGroup;
import com.norsatia.raiden.gameLogic.scene.group.SpecialGroup;
import com.norsatia.raiden.gameLogic.scene.group.SpecialRankAcountGroup;
import com.norsatia.raiden.gameLogic.scene.group.Tip;
import com.norsatia.raiden.gameLogic.scene.group.TreasureHuntGroup;
import com.norsatia.raiden.gameLogic.scene.group.UIFrameGroupImpl;
import com.norsatia.raiden.gameLogic.scene.group.VIPGroup;
import com.norsatia.raiden.gameLogic.scene.group.WareHouseScreen;
import com.norsatia.raiden.gameLogic.scene.group.WorldPKGroup;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

/**
 * Abstract screen base; init() drives every initXxx phase in this class, and GStage calls update()
 * each tick once initData has registered the instance as an update service.
 */
public abstract class UIFrameImpl extends CommonScreen implements UIFrame, GStage.GUpdateService {

    /**
     * Assigned as the very last step of init(), so it stays null while the init phases run;
     * setEmailTipNum, buyEnergy, the MAINMENU branch of setUI and two setUI cases all read it.
     */
    public static UIFrameImpl me;

    /**
     * Static, so the badge and its count outlive any one frame instance; checkHasEmail and
     * setEmailTipNum derive its visibility from getNum().
     */
    public static  Tip emailTip = new Tip();

    public static Tip firstBuyTip = new Tip();

    public static Tip vipTip = new Tip();

    public static Tip characterUpgradeTip = new Tip();

    /**
     * Set to true only by the DEL key in gKeyDown when the exit dialog is created; nothing in this
     * class sets it back.
     */
    public static boolean exitIsShow = false;

    private ImageButton buyDiamond ;
    /**
     * btns, ups, downs and methods are parallel arrays of six entries indexed by tab position:
     * ups[i] and downs[i] name the atlas regions, and methods[i] names the public method of this
     * class that ButtonBind invokes on click.
     */
    private ImageButton [] btns;
    private String[] ups;
    private String[] downs;
    private String[] methods;

    /**
     * Six badges, one per bottom tab, created in setBottom; setRewardTip fills only the last one
     * from the completed task count and positions all six at the option button.
     */
    private Tip [] tips;

    private SimpleButton optionBtn, messageBtn,  shopBtn, treasureBtn,vipBtn
            ,buyEnergy
    		,buyGold,buyGold1,buyDimand1
    		, xshuodongBtn
            ,fisrtbuyBtn, rankingBtn;
    
    SimpleButton jihuo;

    SimpleButton yinsi;
    
    private Image iconEnergy,goldicon,dimandicon,image,imgMax,goldkuang,dimandkuang, imgBottom;

    Image moreBtn, yinsiBtn;
    
    private GImage imgEnergy;
    private GNumSprite energy, leftTime;
    GNumSprite power, scorePer;

    private ManageGroup infoGroup;
    /**
     * Holds only the current page: reset() clears it and setUI adds the freshly built ui, so any
     * actor added here outside setUI is dropped on the next page change.
     */
    protected ManageGroup centerGroup = new ManageGroup();
    
    private LoginMainGroup loginMainGroup;
    
    private Label userName,totleScore,totlePower;

    private TextureAtlas ATLASFrame, ATLASFrameBG, ATLASPlANE,ATLASAccount;

    private GParticleSprite[] pMenus;
    private GParticleSprite pBase,pGold,pDiamond,pVip,pBuy1,pBuy2,pBuy3,
        pFindTreasure,pShouchong,pShop,pXianshi;

    private Image title, imgBg;
    private MainUI mainUI;
    /**
     * Latch for the "new reward" toast in setRewardTip; initData resets it to false, so the toast
     * fires at most once per frame instance.
     */
    private boolean showDialogTip;

    /**
     * Current page group; setUI replaces it, and reset() removes it from the stage before the
     * replacement is built.
     */
    private UIFrameGroupImpl ui;

    GUserData userData;
    
    
    private String[] heads = {"oudi","tianyuan","qianfeng","xiaowu","wanghan"};
    /**
     * Static handle to the open VIP panel; openVip sets it and every setUI call clears it to null.
     */
    private static VIPGroup _vipGroup;

    public void setLoginMainGroup(LoginMainGroup loginMainGroup) {
        this.loginMainGroup = loginMainGroup;
    }

    public SimpleButton getRankingBtn() {
        return rankingBtn;
    }

    /**
     * Built during initButton; setUI and reset call getRankingBtn() and the rankingBtn field
     * without null checks, so this must run before the first page switch.
     */
    public void setRankingBtn() {
    	rankingBtn = new SimpleButton(ATLASFrame.findRegion("paihangb")).setListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				setUI(MainUI.RANKINGMAIN);
			}
		}).create();
    	CoordTools.MarginScreenLeft(rankingBtn, 10);
    	// 245 - 80 puts the button 165 units below the top margin, the same row as the other
    	// left-side buttons built here.
    	CoordTools.MarginScreenTop(rankingBtn, 245-80);
    }
    public Image getYinsi() {
		return yinsiBtn;
	}
    
    public Image getMore() {
		return moreBtn;
	}
    
    public SimpleButton getJihuo() {
		return jihuo;
	}
    
    /**
     * Loads its texture straight from a resolved file path rather than the shared atlas, places
     * the button at (5, 220) and opens the activation-code prompt on click.
     */
    public void setBtnJihuo() {
    	Texture tt = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/jihuo.png"));
    	TextureRegion tRegion = new TextureRegion(tt);
    	jihuo = new SimpleButton(tRegion).create(5, 220).setListener(new BtnClickAdapter() {
    		@Override
    		public void onClick(InputEvent event) {
    			getActiveSecret();
    		}
    	});
    	// Mirrors the button vertically; unlike fisrtbuyBtn, no moveBy follows to shift it back by
    	// its height.
    	jihuo.setScaleY(-1);
    	GStage.addToLayer(GLayer.ui, jihuo);
    }
    
    /**
     * Half-scale image from the ad atlas at (163, 150) that forwards clicks to
     * crossInterface.openyinsi(); it is always put on the ui layer, reset() hides it and the
     * MAINMENU branch of setUI shows it again.
     */
    private void setYinsi() {
		yinsiBtn = new Image(ADMessage.getAD2AtlasRegion("yinsi"));
		yinsiBtn.setScale(0.5f);
		yinsiBtn.setPosition(163, 150);
		yinsiBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GMain.crossInterface.openyinsi();
			}
		});
		GStage.addToLayer(GLayer.ui, yinsiBtn);
	}
    
    /**
     * Builds the 0.8-scale image at (10, 235) whose click calls crossInterface.moreGame(); the
     * setUI and reset visibility calls act on it whether or not it was put on the stage.
     */
    public void morejincai() {
		moreBtn = new Image(ADMessage.getAD2AtlasRegion("more"));
		moreBtn.setScale(0.8f);
		moreBtn.setPosition(10, 235);
		moreBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GMain.crossInterface.moreGame();
            }
        });
		System.err.println("oppo AD11111:"+GMain.isOppo);
		// The image is only put on the ui layer when the GMain platform flag checked here is true.
		if(GMain.isOppo) {
			GStage.addToLayer(GLayer.ui, moreBtn);
		}
	}
    
    /**
     * Pushes a value straight into the number sprite; setTop also binds the same sprite to
     * userData getScorePerStr and setScorePer by name.
     */
    public void setScorePer(int scorePer) {
        this.scorePer.setNum(scorePer);
    }

    public void setPower(int power) {
        this.power.setNum(power);
    }

    public SimpleButton getOptionBtn() {
        return optionBtn;
    }

    public SimpleButton getVipBtn() {
        return vipBtn;
    }
     

    public GParticleSprite getpFindTreasure() {
        return pFindTreasure;
    }

    public GParticleSprite getpVip() {
        return pVip;
    }
    
    /**
     * Index of the last clicked bottom tab, written by the ClickListener added in setBottom for
     * every tab except index 5.
     */
    private int curButtonId = 0;
    
    public void setCurButtonId(int curButtonId) {
		this.curButtonId = curButtonId;
	}
    
    @Override
    public void gClick(InputEvent evt, float x, float y) {
        super.gClick(evt, x, y);
    }

	/**
	 * Resets the email badge count to 0 before showing it at offset (35, -10) from bindActor; the
	 * real count arrives later through setEmailTipNum and is applied by checkHasEmail.
	 */
	public void checkEmailTip(Actor bindActor){
        emailTip.setNum(0);
        emailTip.showNum(true);
        GStage.addToLayer(GLayer.ui, emailTip);
        CoordTools.locateTo(bindActor, emailTip, 35, -10);
    }
    
    /**
     * Shows a dot badge at (435, 75) while the first VIP task of type 8 is unfinished and hides it
     * once that task is finished; an empty task list would make get(0) throw.
     */
    public void setFirstBuyTip(){
    	 Array tasks = GTask.getVipTask((byte) 8);
         if(((GTask) tasks.get(0)).isFinish()){
        	 if(firstBuyTip!=null){
        		 firstBuyTip.setVisible(false);
        	 }
         }else{
    	firstBuyTip.setNum(1);
    	firstBuyTip.showNum(false);
    	GStage.addToLayer(GLayer.ui, firstBuyTip);
    	firstBuyTip.setPosition(435, 75);
         }
    }
    
    public Tip equipTip = new Tip();
    /**
     * Hides the badge first, then shows a dot at (215, 760) only when the user has at least one
     * upgradeable piece of equipment; a count of 0 or below leaves it hidden.
     */
    public void setEquipTip(){
    	if(equipTip!=null){
    		equipTip.setVisible(false);
    	}
    	 if(GUserData.getUserData().getUpgradeEquipNum()>0){
    		 equipTip.setNum(1);
    		 equipTip.showNum(false);
    		 GStage.addToLayer(GLayer.ui, equipTip);
    		 equipTip.setPosition(215,775-15);
    		 
    		 equipTip.setVisible(false);
    		 equipTip.setVisible(true);
    	 }else{
    		 if(equipTip!=null){
    			 equipTip.setVisible(false);
    		 }
    	 }
    }
    public Tip getEquipTip() {
		return equipTip;
	}
    
    /**
     * Unconditional: it always shows the VIP dot badge at (125, 75), and setUI calls it on every
     * page switch when an SDK is present.
     */
    public void setVipTip(){
    	vipTip.setNum(1);
    	vipTip.showNum(false);
   	 GStage.addToLayer(GLayer.ui, vipTip);
   	vipTip.setPosition(125, 75);
    }
    public static Tip getVipTip() {
		return vipTip;
	}
    
    public static Tip getFirstBuyTip() {
		return firstBuyTip;
	}
    
	/**
	 * A count of 0 hides the badge and any other value shows it, whatever page is current.
	 */
	public void checkHasEmail(){
        if(emailTip.getNum()==0){

            emailTip.setVisible(false);
        }else{
            emailTip.setVisible(true);
        }
    }

	public void setEmailTipVisible(boolean visible){
        emailTip.setVisible(visible);
    }

	/**
	 * Returns without effect until init() has set me. A count of 0 always hides the badge, while a
	 * non-zero count shows it only when the current page is not WAREHOUSE, REWARD or UPGRADE, the
	 * pages where setUI hides the email badge.
	 */
	public static void setEmailTipNum(int num){
        if(me==null) {
            return;
        }
        emailTip.setNum(num);
        if(emailTip.getNum()==0){
            emailTip.setVisible(false);
        }else if(me.mainUI != MainUI.WAREHOUSE&&me.mainUI != MainUI.REWARD&&me.mainUI!=MainUI.UPGRADE){
            emailTip.setVisible(true);
        }
    }

    /**
     * 统计三类VIP任务中已完成但未领取的数量
     */
	public int updateTip() {
        Array tasks = GTask.getVipTask((byte) 5);
        int num=0;
        for (int i = 0; i < tasks.size; i++) {
            GTask task = (GTask) tasks.get(i);

            if (task.getProgress() >= 100) {
               if(task.getCount()!=task.getCountMax()){
            	   num++;
               }
            }
        }
        Array tasks1 = GTask.getVipTask((byte) 6);
        for (int i = 0; i < tasks1.size; i++) {
            GTask task = (GTask) tasks1.get(i);

            if (task.getProgress() >= 100) {
                if(task.getCount()!=task.getCountMax()){
                    num++;
                }
            }
        }
        Array tasks2 = GTask.getVipTask((byte) 7);
        for (int i = 0; i < tasks2.size; i++) {
            GTask task = (GTask) tasks2.get(i);

            if (task.getProgress() >= 100) {
                if(task.getCount()!=task.getCountMax()){
                    num++;
                }
            }
        }
        return num;
    }
    private Tip xstip= new Tip();
    
    /**
     * Displays the number from updateTip on a badge at offset (30, -5) from xshuodongBtn, so that
     * button must already exist; a result of 0 hides the badge instead.
     */
    public void setXsTip(){
    	int i = updateTip();
    	if(i>0){
    		xstip.setNum(i);
    		xstip.showNum(true);
    		CoordTools.locateTo(getXshuodongBtn(), xstip, 30, -5);
    		GStage.addToLayer(GLayer.ui, xstip);
    	}else{
    		if(xstip != null)
    			xstip.setVisible(false);
    	}
    	
    }
    
    public Tip getXstip() {
		return xstip;
	}
    /**
     * 根据购买状态弹出对应的首冲礼包面板
     */
    private void initFirstbuy() {
    	System.err.println("GUserData.getUserData().getBuyCurstu()================"+GUserData.getUserData().getBuyCurstu());
    	RankSelectGroup.GiftGroup t = null;
    	// Buy status 0 and 3 both open gift panel variant 2, and status 1 opens variant 3; any
    	// other status leaves t null, so no panel and no click sound.
    	switch (GUserData.getUserData().getBuyCurstu()) {
		case 0:
			t = new RankSelectGroup.GiftGroup(2);
			break;
		case 1:
			t = new RankSelectGroup.GiftGroup(3);
			break;
		case 3:
			t = new RankSelectGroup.GiftGroup(2);
			break;
		default:
			break;
		}
    	
    	if(t==null){
    		return;
    	}
        SoundManager.sure();
        GStage.addToLayer(GLayer.ui, t);
   }

    public GParticleSprite getpShouchong() {
		return pShouchong;
	}
    public GParticleSprite getpShop() {
		return pShop;
	}
    public GParticleSprite getpXianshi() {
		return pXianshi;
	}
    
    
    public SimpleButton getShopBtn(){
    	return shopBtn;
    }
    
    public SimpleButton getXshuodongBtn() {
		return xshuodongBtn;
	}
    
    public SimpleButton getFisrtbuyBtn() {
		return fisrtbuyBtn;
	}
    
    
    private Group freeGift;
    private Image didiImage;
    
    /**
     * The three callbacks are left empty, so the result of the gift flow has no effect here. The
     * group is only built when the two checks in initButton pass, which is why freeGift is
     * null-checked everywhere else.
     */
    private void setADFreeGift(){
    	freeGift = ADMessage.initADFreeGift(15, 150,new ADNoticeInterface() {
			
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
    	GStage.addToLayer(GLayer.ui, freeGift);
    }
    /**
     * Loads its texture from a file path, places the button 410 from the left and 83 (245 - 162)
     * from the top, and opens the first-purchase panel on click.
     */
    private void setFirstbuyBtn() {
        Texture tt = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/shouchong.png"));
        TextureRegion tRegion = new TextureRegion(tt);
        fisrtbuyBtn = new SimpleButton(tRegion)
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent evt) {
                        initFirstbuy();
                    }
                })
                .create();
        CoordTools.MarginScreenLeft(fisrtbuyBtn, 10 + 400);
        CoordTools.MarginScreenTop(fisrtbuyBtn, 245 - 162);

        // The vertical flip plus a move up by the button height keeps the flipped image over the
        // same area; initParticles moves pShouchong down by the same height to match.
        fisrtbuyBtn.setScaleY(-1);
        fisrtbuyBtn.moveBy(0,fisrtbuyBtn.getHeight());
        // isNosdk() true means no SDK, so the button only reaches the stage when an SDK is
        // present; reset applies the same rule to its visibility.
        if(!GMain.crossInterface.isNosdk()){
    	  GStage.addToLayer(GLayer.ui, fisrtbuyBtn);
         }
    }
    
    /**
     * Opens list dialog 1, the same dialog as buyDiamond. The button is placed 408 from the left
     * and 156 from the top, and reset() shows it on every page.
     */
    private void setShopBtn() {
    	shopBtn = new SimpleButton(getATLASFrame().findRegion("shangcheng"))
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent evt) {
                    	 DialogManager.getInstance().CreateListDialog(1);
                    }
                })
                .create();
        CoordTools.MarginScreenLeft(shopBtn, 10 + 398);
        CoordTools.MarginScreenTop(shopBtn, 156);
    }
    
    
    /**
     * True on pages reachable from the bottom tabs (main menu, characters, plane, warehouse,
     * friend, reward); setUI sets it false and unchecks every tab on all other pages.
     */
    boolean isClicked = true;
    /**
     * Each call builds a new LoginMainGroup, replacing the one stored in loginMainGroup, and opens
     * its page 2.
     */
    public void setXianshi(){
    	loginMainGroup = new LoginMainGroup(this).create();
    	loginMainGroup.initMainGroup(2);
    }
    private void setXianShiBtn() {
    	xshuodongBtn = new SimpleButton(getATLASFrame().findRegion("xianshi"))
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent evt) {
                    	setXianshi();
                    }
                })
                .create();
    	CoordTools.MarginScreenLeft(xshuodongBtn, 10+402);
    	CoordTools.MarginScreenTop(xshuodongBtn, 245-165);
    }
    
    
    
    // 调试用的快捷键
    @Override
    public boolean gKeyDown(int keycode) {
    	
        // Every key returns true, so each key-down is reported as handled. Unlisted keys do
        // nothing, and the listed keys open dialogs or pages directly or change play data for
        // testing.
        switch (keycode) {
            case Input.Keys.DEL:
                
                    DialogManager.getInstance().CreateExitDialog();
                    exitIsShow = true;
                
                break;
            case Input.Keys.D:
                // Seeds a score-per of 110 and a score of 9999 before opening the result page, so
                // the page has values to show; the S key does the same for ACCOUNT.
                GPlayData.setScorePer(110);
                GPlayData.setScore(9999);
                
                setUI(MainUI.ENDLESS_ACOUNT);
                break;

            case Input.Keys.S:
            	GPlayData.setScorePer(110);
                GPlayData.setScore(9999);
            	setUI(MainUI.ACCOUNT);
            	break;

            case Input.Keys.X:
                DialogManager.getInstance().CreateGoldNotEnough();
                break;
                
            case Input.Keys.P:
            	Gdx.input.getTextInput(new Input.TextInputListener() {
					
					@Override
					public void input(String text) {
						// The input must be a whole number after trimming, otherwise parseInt
						// throws. The loop runs from the current max rank up to id - 1; for
						// example, max rank 3 and input 6 calls maxRankUp at i = 3, 4 and 5 and
						// calls setNewRank at i = 5, while an input at or below the current max
						// does nothing.
						int id = Integer.parseInt(text.trim());
						GUserData userData = GUserData.getUserData();
						int _id = userData.getMaxRank();
						for (int i = _id; i < id; i++) {
							userData.maxRankUp();
							if(i == id-1)
								RankSelectGroup.setNewRank();
						}
					}
					
					@Override
					public void canceled() {
					}
				},"强制选择关卡", "", "hint");
            	
            	break;
            case Input.Keys.R:
            	setScreen(new OpenScreen());
            	break;
            case Input.Keys.B:
                CommonUtils.getFinishDialog();
                break;
            case Input.Keys.Z:
            	DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
            	dialog.setTxt("200%"+"/:：=+-金币*&^#@!~`ABCDEFGKLMNOP▲今天天气"+"好晴朗cdefghijklmnopqrstuvwxyz[GREEN]"+"123456[]7890");
            	break;
            case Input.Keys.A:
                setUI(MainUI.WORLDPK);
                break;
            case Input.Keys.T:
				// The first press only creates the tip at (200, 200) on the top layer; each later
				// press shows the counter i on it and then increments i.
				if(tip==null){
					tip=new  Tip();
					tip.setPosition(200,200);
					addToLayer(GLayer.top, tip);
				}else{
					tip.showNum(true);
					tip.setNum(i);
					i++;
				}
            break;
            default:
                break;
        }
        return true;
    }
    
    
    /**
     * Counter shown by the T debug key; it starts at 0 and only that key changes it.
     */
    int i=0;
    
    Tip tip = null ;
    
	@Override
	public boolean gKeyUp(int keycode) {
		return super.gKeyUp(keycode);
		
	}
    
    public Image getTitle() {
        return title;
    }

    public Image getImgBottom() {
        return imgBottom;
    }

    public void setImgBottom(Image imgBottom) {
        this.imgBottom = imgBottom;
    }

    public Image getImgBg() {
        return imgBg;
    }

    /**
     * Null restores the default background region "14" from the background atlas; any other
     * drawable replaces it as given.
     */
    public void setImgBg(Drawable drawable) {
        if(drawable == null){
            imgBg.setDrawable(new TextureRegionDrawable(ATLASFrameBG.findRegion("14")));
        }else{
            imgBg.setDrawable(drawable);
        }
    }

    /**
     * Enforces a single checked tab across the six bottom buttons; refused tab clicks re-check the
     * button at preIndex so the selection returns to the last accepted tab.
     */
    private ButtonGroup group;

    public SimpleButton getTreasureBtn() {
        return treasureBtn;
    }

    public void setTreasureBtn(SimpleButton treasureBtn) {
        this.treasureBtn = treasureBtn;
    }

    public Group getInfoGroup() {
        return infoGroup;
    }

    public void setInfoGroup(ManageGroup infoGroup) {
        this.infoGroup = infoGroup;
    }

    public SimpleButton getMessageBtn() {
        return messageBtn;
    }

    public MainUI getMainUI() {
        return mainUI;
    }

    protected void setMainUI(MainUI mainUI) {
        this.mainUI = mainUI;
    }

    public ImageButton[] getBtns() {
        return btns;
    }

    public void setBtns(ImageButton[] btns) {
        this.btns = btns;
    }

    public Tip[] getTips() {
        return tips;
    }

    public void setTips(Tip[] tips) {
        this.tips = tips;
    }

    @Override
    public void initData() {
        GStage.registerUpdateService("runScreen", this);
        tips = new Tip[6];
        btns = new ImageButton[6];
        showDialogTip = false;
    }

    @Override
    public void initRes() {
        ATLASFrame = CommonUtils.getPublicAtlas();
        ATLASPlANE = getTextureAtlas("ui/ui_myplane.pack");
        ATLASFrameBG = getTextureAtlas("ui/ui_advance_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
        ATLASAccount = getTextureAtlas("ui/ui_account.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_myplane.pack");
    }

    public TextureAtlas getATLASFrame() {
        return ATLASFrame;
    }
    
    @Override
    public void initBackground() {
    		imgBg = new Image (ATLASFrameBG.findRegion("14"));
    			GStage.addToLayer(GLayer.bottom, imgBg);
    		
    }
	
	/**
	 * Recurses into every child that is a Group but not a GParticleSprite, so nested groups are
	 * cleared bottom-up before this group; children of particle sprites are not visited before the
	 * final clear.
	 */
	private void removeParticles(Group group){
		Array<Actor> actors = (Array<Actor>) group.getChildren();
		for(Actor actor : actors){
			if(actor instanceof Group){
				if(!(actor instanceof GParticleSprite)){
					removeParticles((Group) actor);
				}
			}
		}
		group.clear();
	}

	public Group getUI(){
		return ui;
	}

	/**
	 * Drops the reference only: the group is not removed from its parent here.
	 */
	public void freeUI2(){
		if(ui != null){
			ui = null;
		}
	}
	
	SimpleButton duijiang;
	public SimpleButton getduijiang() {
		return duijiang;
	}
	
	/**
	 * Builds the button at (5, 320), flipped vertically, whose click calls
	 * crossInterface.toTextActivity(); setUI shows it on the main menu and reset hides it
	 * elsewhere.
	 */
	public void setBtnDuijiang() {
    	Texture tt = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/duijiang.png"));
    	TextureRegion tRegion = new TextureRegion(tt);
    	duijiang = new SimpleButton(tRegion).create(5, 320).setListener(new BtnClickAdapter() {
    		@Override
    		public void onClick(InputEvent event) {
    			GMain.crossInterface.toTextActivity();
    		}
    	});
    	duijiang.setScaleY(-1);
    	int isCaseA = OpenScreen.isCaseA;
	}
	
	
	/**
	 * Switches the central page. Reset and badge refresh come first, then any main-menu-only
	 * setup, then the switch that builds ui, and finally it is added to centerGroup and mainUI is
	 * recorded.
	 */
	public void setUI(MainUI mainui) {
        // Selecting the page that is already current does nothing, so pressing an active tab again
        // neither rebuilds nor resets it.
        if (getMainUI() == mainui) {
            return;
        }
        System.gc();
        // reset() must run before the new page is built: it removes the old ui from the stage and
        // clears centerGroup.
        reset();
        if(!GMain.crossInterface.isNosdk()){
        // These badges are refreshed on every page switch, but only when an SDK is present.
        setFirstBuyTip();
        setVipTip();
        setRewardTip();
        setTreasureTip();
        }
        // Hidden for every page here, overriding reset(); only the MAINMENU case turns it back on.
        getRankingBtn().setVisible(false);
        // ui still holds the previous page at this point, so the CharacterSelectGroup static
        // reference is cleared only when leaving that page.
        if (getUI() instanceof CharacterSelectGroup) {
            CharacterSelectGroup.setMe(null);
        }
        // Main-menu-only extras: the free gift, activation, privacy, more and redeem buttons, plus
        // an email badge refresh bound to messageBtn.
        if (mainui == MainUI.MAINMENU) {
            	if(freeGift!=null){
            		freeGift.setVisible(true);
            	}
            	getJihuo().setVisible(true);
            	getYinsi().setVisible(true);
            	getMore().setVisible(true);
            	getduijiang().setVisible(true);
                checkEmailTip(messageBtn);
                // getMainUI() still returns the previous page here, so the email list request is
                // skipped only when coming from PLAYERHEAD.
                if(getMainUI()!=MainUI.PLAYERHEAD){
                   NetUtil.checkEmailList(null);
                }
                
                checkHasEmail();
                EMailGroup.getEmailNum();
        } else if (MainMenuGroup.getMe() != null) {
            if(mainui==MainUI.REWARD || mainui == MainUI.WAREHOUSE || mainui == MainUI.LOGINREWARD){
            	 didiImage.setVisible(false);
            }else{
                didiImage.setVisible(true);
            }
        }
        
        switch (mainui) {
            case MAINMENU:
                // The six tabs are revealed only once the max rank is at least 3; tab index 4 is
                // hidden again when no SDK is present.
                if (me != null && GUserData.getUserData().getMaxRank() >= 3) {
                    for(int i=0;i<me.getBtns().length;i++){
                        me.getBtns()[i].setVisible(true);
                        if(i==4){
                        	if(GMain.crossInterface.isNosdk()){
                        		me.getBtns()[i].setVisible(false);
                        	}
                        }

                    }
                }
                GScene.runing=0;
                MainMenuGroup.setFirstAwordClose(true);
                getRankingBtn().setVisible(true);
                ui = new MainMenuGroup(this).create();
                break;
            case MYPLANE:
                ui = new MyPlaneGroup(this).create();
                break;
            case RANKSELECT:
                ui = new RankSelectGroup(this).create();
                break;
            case ACCOUNT:
                ui = new AcountGroup(this).create();
                break;
            // The four AdvanceGroup cases differ only in mode (ADVANCE 1, UPGRADE 0, COREUPGRADE
            // 2, COREADVANCE 3), and each calls create() before setMode.
            case ADVANCE:
                setEmailTipVisible(false);
                AdvanceGroup advanceGroup = new AdvanceGroup(this);
                advanceGroup.create();
                advanceGroup.setMode(1);
                ui = advanceGroup;
                break;
            case UPGRADE:
                setEmailTipVisible(false);
                AdvanceGroup upgradeGroup = new AdvanceGroup(this);
                upgradeGroup.create();
                ui = upgradeGroup;
                upgradeGroup.setMode(0);
                break;
            case COREUPGRADE:
                setEmailTipVisible(false);
                AdvanceGroup coreUpgradeGroup = new AdvanceGroup(this);
                coreUpgradeGroup.create();
                ui = coreUpgradeGroup;
                coreUpgradeGroup.setMode(2);
                break;
            case COREADVANCE:
                setEmailTipVisible(false);
                AdvanceGroup coreAdvanceGroup = new AdvanceGroup(this);
                coreAdvanceGroup.create();
                coreAdvanceGroup.setMode(3);
                ui = coreAdvanceGroup;
                break;
            case CHARACTORS:
                ui = new CharacterSelectGroup(this).create();
                break;
            case WAREHOUSE:
                ui = new WareHouseScreen(this).create();
                setEmailTipVisible(false);
                break;
            // Keeps the current ui when there is one and otherwise falls back to an AcountGroup;
            // the RewardGroup is constructed but not stored or added in this method.
            case REWARD:
                if(ui==null){
                   ui = new AcountGroup(this).create();
                }
                new RewardGroup(this);
                setEmailTipVisible(false);
                break;
            case BLACKSHOP:
    			ui = new BlackShopGroup(this).create();
    			break;
            case ENDLESS:
            	ui = new LeaderboardGroup(this).create();
            	break;
            case BLESSGROUP:
           	 	ui = new BlessGroup(this).setType(0).create();
           	 	break;
            case WORLDPK:
            	ui = new WorldPKGroup(this).create();
            	break;
            case SPECIALRANK:
            	ui = new SpecialGroup(this).create();
            	break;
            case BOSSRANK:
            	ui = new BossRankGroup(this).create();
            	break;
            case BOSSACCOUNT:
            	ui = new BossRankAcountGroup(this).create();
            	break;
            case SPECIALACOUNT:
            	ui = new SpecialRankAcountGroup(this).create();
            	break;
            case WEAPONRANK:
            	ui = new EquipRankGroup(this,0).create();
            	break;
            case PLANERANK:
            	ui = new EquipRankGroup(this,1).create();
            	break;
            case SWINGRANK:
            	ui = new EquipRankGroup(this,2).create();
            	break;
            case FRIEND:
            	ui = new FriendGroup(this).create();
            	break;
            case ENDLESS_ACOUNT:
            	ui = new EndlessAcountGroup(this).create();
            	break;
            case ENDLESSSHOP:
            	// Passes me instead of this; both are the same object once init() has completed.
            	ui = new EndLessShopGroup(me).create();
            	break;
            case RANKINGMAIN:
            	ui = new RankMainGroup(me).create();
            	((RankMainGroup)ui).initMainGroup(0);
            	break;
            // Values with no case leave ui as the previous page, which reset() detached and the
            // next line adds back.
            default:
                break;
        }
        
        
        
        // ui is added after centerGroup.clear() in reset, so it is the only child of centerGroup.
        centerGroup.addActor(ui);
        
        
        
        // mainUI is recorded only after the new group is built, so the new group's constructor
        // still sees the previous page through getMainUI().
        setMainUI(mainui);

        // The EquipRankGroup static reference survives only while moving among the three equipment
        // ranking pages.
        if(mainui != MainUI.WEAPONRANK && mainui!=MainUI.PLANERANK && mainui!=MainUI.SWINGRANK ){
            EquipRankGroup.setMe(null);
        }
        
        
        set_vipGroup(null);

        // Other pages uncheck every bottom tab, so no tab appears active while they are shown.
        if(mainui == MainUI.MAINMENU || mainui == MainUI.CHARACTORS|| mainui == MainUI.MYPLANE||mainui==MainUI.WAREHOUSE||mainui==MainUI.FRIEND||mainui==MainUI.REWARD ){
        	isClicked = true;
        }else{
        	group.uncheckAll();
        	isClicked = false;
        }
    }

    public LoginMainGroup getLoginMainGroup() {
        return loginMainGroup;
    }
    
    
    public Image getDidiImage() {
		return didiImage;
	}
    

    /**
     * setTop() must run first because it builds infoGroup, which is added to the ui layer at the
     * end of this method.
     */
    @Override
    public void initFrame() {
    	showTouchEffect(true);
    	GMain.crossInterface.clearBanner();
    	setTop();

        // The bottom bar image ignores touches, so taps pass through to the tab buttons drawn over
        // it.
        imgBottom = new Image( ATLASFrame.findRegion("35"));
        
        CoordTools.center(imgBottom);
        imgBottom.setTouchable(Touchable.disabled);
        CoordTools.MarginScreenBottom(imgBottom,20);
        GStage.addToLayer(GLayer.bottom, imgBottom);

        // centerGroup covers the whole game area but only its children take touches, so its empty
        // areas do not block input.
        centerGroup.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
        centerGroup.setTouchable(Touchable.childrenOnly);
        addToLayer(GLayer.ui, centerGroup);
        addToLayer(GLayer.ui, infoGroup);
    }

    @Override
    public void initAction() {
    	// setTop starts infoGroup at y = -80, so this 0.5 s swing-out move of +80 after a 0.1 s
    	// delay brings it to y = 0.
    	if(infoGroup != null)
    		infoGroup.addAction(Actions.sequence(Actions.delay(0.1f),Actions.moveBy(0, 80, 0.5f,Interpolation.swingOut)));
        
        CommonUtils.setOrigin(treasureBtn, 0, 0);
    }

    
    /**
     * Restores the default chrome before each page switch. Always-on items are shown,
     * main-menu-only buttons are hidden, SDK-dependent items are shown only when an SDK is
     * present, and the old page is detached.
     */
    public void reset() {
        imgBg.setVisible(true);
        
        imgBg.setPosition(0, 0);
        
        imgBottom.setVisible(true);
        getMessageBtn().setVisible(true);
        rankingBtn.setVisible(true);
        getOptionBtn().setVisible(false);
        getDidiImage().setVisible(true);
        getTreasureBtn().setVisible(false);
        getVipBtn().setVisible(false);
        getJihuo().setVisible(false);
        getYinsi().setVisible(false);
        getMore().setVisible(false);
        if(freeGift!=null){
        	freeGift.setVisible(false);
        }
        
    	// The shop and limited-event buttons are shown on every page, while the first-buy button,
    	// its particles and its badge are shown only with an SDK.
    	getShopBtn().setVisible(true);
		getXshuodongBtn().setVisible(true);
		if(!GMain.crossInterface.isNosdk()){
    	getFisrtbuyBtn().setVisible(true);
    	getpShop().setVisible(true);
        getpShouchong().setVisible(true);
    	getFirstBuyTip().setVisible(true);
		}
    	getduijiang().setVisible(false);
    	getVipTip().setVisible(true);
    	
        CoordTools.center(imgBottom);
        if((float)GMain.gameHeight()/ GMain.gameWidth() >= 1.7666667f){
            CoordTools.MarginScreenBottom(imgBottom, 20);
        }else{
            CoordTools.MarginScreenBottom(imgBottom, 20);
        }

        // Detaches the previous page from the stage; centerGroup.clear() below then empties the
        // container.
        if(ui != null) {
            ui.remove();
        }
        
        getpVip().setVisible(true);
        getpFindTreasure().setVisible(true);
        
        centerGroup.clear();
    }
    
    
    
    
    private Action sharkAction(){
    	return Actions.forever(Actions.sequence(
    			Actions.delay(3),
    			Actions.repeat(8, Actions.sequence(
    					Actions.rotateBy(2.5f, 0.02f),
    					Actions.rotateBy(-5f, 0.04f),
    					Actions.rotateBy(2.5f, 0.02f)
    					))));
    }

    /**
     * Places the button 75 from the right and 83 from the top, with a click sound and openTreasure
     * on click.
     */
    private void setTreasureBtn() {

        treasureBtn = new SimpleButton(ATLASFrame.findRegion("50"))
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent evt) {
                        SoundManager.sure();
                        openTreasure();
                    }
                })
                .create();
        CoordTools.MarginScreenRight(treasureBtn, 65 + 10);
        CoordTools.MarginScreenTop(treasureBtn, 418 - 335);
        // The button is added to the ui layer unless the GMain platform flag checked here is set;
        // reset and setUI still change its visibility either way.
        if (! GMain.isHuaWei) {
            addToLayer(GLayer.ui, treasureBtn);
        }
    }
    
    /**
     * Opening requires a max rank above 2: max rank 2 only shows a toast, while max rank 3 adds a
     * TreasureHuntGroup to the top layer.
     */
    public void openTreasure(){
    	if(GUserData.getUserData().getMaxRank()<=2){
    		CommonUtils.toast("第二关后开启",Color.WHITE, 1);
    	}else{
    	GStage.addToLayer(GLayer.top, new TreasureHuntGroup(this));
    	}
    }
    
    private Tip treasureTip = new Tip();
    
    public Tip getTreasureTip() {
		return treasureTip;
	}
    
    /**
     * The badge follows the black-shop isShow() state. When shown, it is placed at offset (45, -8)
     * from treasureBtn and added to the ui layer under the same platform flag as the button.
     */
    public void setTreasureTip(){
    	if(!GUserData.getUserData().getBlackShop().isShow()){
    		treasureTip.setVisible(false);
    	   treasureTip.showNum(false);
    	}else{
    		treasureTip.setVisible(true);
        CoordTools.locateTo(getTreasureBtn(), treasureTip, 45, -8);
        treasureTip.showNum(false);
        if (!GMain.isHuaWei) {
            addToLayer(GLayer.ui, treasureTip);
        }
    	}
    }
    
    /**
     * The order matters: setOptionBtn positions itself from messageBtn, setVipBtn from
     * treasureBtn, setBottom fills the btns and tips arrays created in initData, and the buttons
     * that initParticles reads must exist before it runs.
     */
    @Override
    public void initButton() {
        setMessageBtn();
        setOptionBtn();
        setTreasureBtn();
        setVipBtn();
        setBottom();
        setFirstbuyBtn();
        setShopBtn();
        setXianShiBtn();
        setRankingBtn();
        setBtnJihuo();
        morejincai();
        setBtnDuijiang();
        // The free-gift group is built only when ad sub-pay is open and crossInterface reports the
        // ad as enabled, so freeGift can stay null.
        if(ADInfo.isADSubPayOpen() && GMain.crossInterface.isBestirAd()){
		    setADFreeGift();
        }
        setYinsi();
    }
    

	/**
	 * Opens the VIP panel on click; the button sits 170 to the left of treasureBtn on the same
	 * row.
	 */
	private void setVipBtn() {
        
        vipBtn = new SimpleButton(ATLASFrame.findRegion("49"))
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent evt) {
                        SoundManager.sure();
                        openVip();
                    }
                })
                .create();
        CoordTools.MarginLeftTo(treasureBtn, vipBtn, 170);
        CoordTools.MarginScreenTop(vipBtn, 418 - 335);
        addToLayer(GLayer.ui, vipBtn);
        // With an SDK present the button starts hidden, and reset() hides it on every page switch
        // as well.
        if(!GMain.crossInterface.isNosdk()){
        	vipBtn.setVisible(false);
        }
	}
    
    /**
     * On click it requests the notice data, and a 200 response adds a BroadcastGroup to the top
     * layer; failures only reach the default listener handling.
     */
    private void setMessageBtn() {
        messageBtn = new SimpleButton(ATLASFrame.findRegion("47"))
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent evt) {
                        NetUtil.Request request = new NetUtil.Request();
                        NetUtil.Request.getNotice();
                        request.addListener(new NetUtil.RequestListener() {

							@Override
							public void response(int code) {
								if(code == 200){
									BroadcastGroup broadcastGroup = new BroadcastGroup();
									GStage.addToLayer(GLayer.top, broadcastGroup);
								}
								super.response(code);
							}
							@Override
							public void failed(int code) {
								super.failed(code);
							}
						});
                    }
                })
                .create();
        CoordTools.MarginScreenLeft(messageBtn, 10);
        CoordTools.MarginScreenTop(messageBtn, 85);
    }

    RewardGroup rewardGroup;
    public RewardGroup getRewardGroup() {
    	return rewardGroup;
    }
    /**
     * On click the option button opens the reward panel, or refuses it while the tutorial gate
     * applies.
     */
    private void setOptionBtn() {

        optionBtn = new SimpleButton(ATLASFrame.findRegion("48"))
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent evt) {
                        SoundManager.sure();
                        // While NetUtil.isTeachA() is true and the max rank is at most 4, it shows
                        // a toast and re-checks the tab at preIndex instead of opening anything.
                        if(NetUtil.isTeachA() && GUserData.getUserData().getMaxRank()<=4){
                    		CommonUtils.toast("第四关后开启",Color.WHITE, 1);
                    		((Button) group.getButtons().get(preIndex)).setChecked(true);
                    	}else{
                    	 // The new RewardGroup is kept in rewardGroup for getRewardGroup(), the
                    	 // email badge is hidden, and the current tab index becomes the new
                    	 // preIndex.
                    	 rewardGroup = new RewardGroup(me);
                    	 setEmailTipVisible(false);
                    	 preIndex = group.getCheckedIndex();
                    	}
                    }
                })
                .create();
        CoordTools.MarginScreenTop(optionBtn, 418 - 333);
        CoordTools.MarginRightTo(messageBtn, optionBtn, -messageBtn.getWidth());
        addToLayer(GLayer.ui, optionBtn);
    }

    public void setRewardTip() {
        // Only the last badge (index 5) gets the completed task count; the first time that count
        // is non-zero in this instance, a toast is shown and showDialogTip latches it.
        tips[tips.length - 1].setNum(GTask.getCompleteTaskCount());
        if (tips[tips.length - 1].getNum() != 0 && !showDialogTip) {
            showDialogTip = true;
            CommonUtils.toast("有新的奖励任务完成！",Color.WHITE, 2);
            CommonUtils.setTop();
        }
        // All six badges are stacked at offset (35, -10) from optionBtn, and each one is visible
        // only when its own count is non-zero.
        for (int i = 0; i < tips.length; i++) {
            CoordTools.locateTo(optionBtn, tips[i], 35, -10);
            if (tips[i].getNum() == 0) {
                tips[i].setVisible(false);
            } else {
                tips[i].setVisible(true);
            }
        }
    }

    @Override
    public void initTeach() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initConfig() {

    }
    
    /**
     * Creates one menu particle per bottom tab, the buy and gold particles inside infoGroup, and
     * the base, diamond, treasure, VIP, first-buy and shop particles; run() keeps several of them
     * on their buttons every frame.
     */
    @Override
    public void initParticles()  {
        // Must stay the same length as btns, since run() indexes btns with each pMenus index.
        pMenus = new GParticleSprite[6];
        for (int i = 0; i < pMenus.length; i++) {
            pMenus[i] = GData.getNewParticleSprite("UI_all_CaiDan");
            addToLayer(GLayer.ui, pMenus[i]);
        }
        pBuy1 = GData.getNewParticleSprite("UI_all_Jia");
        pBuy2 = GData.getNewParticleSprite("UI_all_Jia");
        pBuy3 = GData.getNewParticleSprite("UI_all_Jia");
        infoGroup.addActor(pBuy1);
        infoGroup.addActor(pBuy2);
        infoGroup.addActor(pBuy3);
        pBase = GData.getNewParticleSprite("ui_all_DiZuo");
        pGold = GData.getNewParticleSprite("ui_all_Jinbi");
        infoGroup.addActor(pGold);
        pDiamond = GData.getParticleSprite("ui_zuanshishanguang");
        pFindTreasure = GData.getNewParticleSprite("UI_all_XunBao");

        pVip = GData.getNewParticleSprite("ui_VIPAnNiu");
        // Flipped vertically to match the flipped button art it follows in run().
        pVip.getParticle().getEffect().setFlip(false, true);
        
        //建立首冲和商城的粒子
        pShouchong = new GParticleSystem("jifei/ui_shouchonglibao.px", 1, 1).create(0, 0);
        // The first-buy particles reach the stage only with an SDK, matching fisrtbuyBtn.
        if(!GMain.crossInterface.isNosdk()){
        	GStage.addToLayer(GLayer.ui, pShouchong);
        }
        CommonUtils.setParticleState(fisrtbuyBtn, pShouchong);
        // Undoes the height shift applied to the flipped fisrtbuyBtn so the effect lines up with
        // the visible image.
        pShouchong.moveBy(0, -fisrtbuyBtn.getHeight());
        
        pShop =  new GParticleSystem("jifei/ui_shangchenglibao.px", 1, 1).create(0, 0);
        CommonUtils.setParticleState(shopBtn, pShop);
        
    }

    /**
     * Each frame it moves the menu particles onto their tabs, the base particle onto imgBottom,
     * the energy-buy particle (SDK only, offset -3, -2) and the VIP particle, then redraws the
     * energy bar.
     */
    @Override
    public void run(float delta) {
        for(int i=0;i<pMenus.length;i++){
            CommonUtils.setParticleState(btns[i], pMenus[i]);
        }
        CommonUtils.setParticleState(imgBottom, pBase);
        if(!GMain.crossInterface.isNosdk()){
            CommonUtils.setParticleState(buyEnergy, pBuy2 ,-3,-2);
        }
        CommonUtils.setParticleState(vipBtn, pVip);
        updateEnergy();
    }

    /**
     * The phases run in a fixed order: data and arrays, resources, background, frame and top bar,
     * buttons, particles, then the empty listener, config and teach hooks and the entry actions.
     */
    @Override
    public void init() {
        initData();
        initRes();
        initBackground();
        initFrame();
        initButton();
        initParticles();
        initListener();
        initConfig();
        initAction();
        initTeach();
        // me is published only after every phase has finished, so static helpers see null during
        // init.
        me = this;
    }


    /**
     * Disposes every atlas registered through DisposeTools (initRes registers three), unregisters
     * the update service under the same "runScreen" key used in initData, and drops the page
     * reference.
     */
    @Override
    public void dispose() {
        DisposeTools.disposeAllATLAS();

        GStage.removeUpdateService("runScreen");
        ui = null;
    }

    @Override
	public void setScreen(GScreen screen,GTransition transition){
        super.setScreen(screen, transition);
    }

    /**
     * Builds the six bottom tabs from the atlas names in ups and downs and binds each click to
     * methods[i]: menu, selectMember, endlessMode, shop, buyDiamond and reward.
     */
    private void setBottom(){

        ups = new String[]{"12","13","14","15","16","17"};
        downs  = new String[]{"18","19","20","21","22","23"};
        methods = new String[]{"menu","selectMember","endlessMode","shop","buyDiamond","reward"};
        // Each tab is 79 units wide, so tab i ends at x = 79 * i; py places the row 78 units up
        // from the bottom reference given by GMain.bottomY.
        float btnWidth = 79;
        float px = 0, py = GMain.bottomY(78);

        int gWidht = GMain.gameWidth();
        group = new ButtonGroup();
        // The loop runs from index 5 down to 0, so the ButtonGroup holds the tabs in reverse:
        // group index k is btns[5 - k], and the group index 5 in preIndex is btns[0], the menu
        // tab.
        for (int i = ups.length - 1; i >= 0 ; i--) {
            TextureRegionDrawable up = new TextureRegionDrawable(ATLASFrame.findRegion(ups[i]));
            TextureRegionDrawable down= new TextureRegionDrawable(ATLASFrame.findRegion(downs[i]));
            // Up and checked states share the same drawable; only the pressed state uses the down
            // region.
            btns[i] = new ImageButton(up, up, down);
            // Binds by method name, so renaming menu, selectMember, endlessMode, shop, buyDiamond
            // or reward requires the same change in methods.
            ButtonBind.bindClick(btns[i], this, methods[i]);
            // Each tab starts one game width to the right and slides left by that width with
            // exp10Out over 0.5 s after a 0.1 * i s delay; for example, tab 5 starts at 395 +
            // width, waits 0.5 s and ends at 395.
            btns[i].setPosition(px+btnWidth*i +gWidht, py);
            SequenceAction sequenceAction = Actions.sequence();
            sequenceAction.addAction(Actions.delay(0.1f*i));
            sequenceAction.addAction(Actions.moveBy(-gWidht, 0, 0.5f,Interpolation.exp10Out));
            btns[i].addAction(sequenceAction);
            GStage.addToLayer(GLayer.ui, btns[i]);
            final int m=i;
            btns[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                   // Tab 5 opens an overlay rather than a page, so it does not change curButtonId.
                   if(m!=5){
                   curButtonId = m;
                   }
                }
            });
            if(i == 4){
            	GMain.crossInterface.isNosdk();
            }
            
            // Added while i counts down, which creates the reversed group order that preIndex and
            // getCheckedIndex rely on.
            group.add(btns[i]);

            tips[i] = new Tip();
            tips[i].showNum(true);
        }
        // On the first launch the flag is cleared and record 0 is written, and group index 4
        // (btns[1]) starts checked; on later launches group index 5 (btns[0]) starts checked.
        if(GUserData.getUserData().isFirst()){
            GUserData.getUserData().setFirst(false);
            GRecord.writeRecord(0);
            ((Button) group.getButtons().get(4)).setChecked(true);
        }else{
            ((Button) group.getButtons().get(5)).setChecked(true);
        }
    }

    public int getCurButtonId() {
        return curButtonId;
    }

    /**
     * Group index of the last accepted tab; the default 5 is btns[0] because of the reversed order
     * in setBottom.
     */
    private int preIndex = 5;
    
    /**
     * Refreshes the user values and builds infoGroup: name, score and power labels, number sprites
     * bound to userData getters and setters by method name, the energy bar and timer, and the gold
     * and diamond blocks with buy buttons.
     */
    private void setTop() {
        GUserData.getUserData().updateValue();
        userData = GUserData.getUserData();

        infoGroup = new ManageGroup();

        // Starts 80 units below its resting place; initAction slides it up by 80.
        infoGroup.setY(-80);
        infoGroup.setTouchable(Touchable.childrenOnly);
        image = new Image( ATLASFrame.findRegion("51"));
        infoGroup.addActor(image);
        image.setY(0);
        // The user id is shown as the name, and it is added to infoGroup only when the platform
        // flag checked here is false.
        userName = CommonUtils.getTextBitmap(userData.getId() + "",Color.WHITE,1);
        if (!GMain.isHuaWei) {
            infoGroup.addActor(userName);
        }
        totleScore = CommonUtils.getTextBitmap("总分数："
                ,CommonUtils.getColor(0),0.8f);
        totlePower = CommonUtils.getTextBitmap("总战力："
                ,CommonUtils.getColor(0),0.8f);
        infoGroup.addActor(totleScore);
        infoGroup.addActor(totlePower);

        userName.setPosition(85, 13);
        totleScore.setPosition(85, 40);
        totlePower.setPosition(85, 60);

        TextureAtlas.AtlasRegion num = ATLASFrame.findRegion("zhanlishuzi");
        
        TextureAtlas.AtlasRegion num2 = ATLASFrame.findRegion("jinbishuzi");
        TextureAtlas.AtlasRegion num3 = ATLASFrame.findRegion("zuanshishuzi");
        
        scorePer = new GNumSprite(num, userData.getScorePerStr(), ":%", -1 , 0);
        scorePer.setPosition(85 + 53, 38);
        scorePer.bindStringValue(userData, "getScorePerStr", "setScorePer", null);
        infoGroup.addActor(scorePer);

        power = new GNumSprite(num, userData.getPower(), ":%", -1 , 0);
        power.setPosition(85 + 53, 59);
        power.bindIntValue(userData, "getPower", "setPower", null);
        infoGroup.addActor(power);
        
        
        
        // These gold and diamond sprites read their starting values now and stay bound to getGold
        // and getDiamond by name.
        GNumSprite goldText = new GNumSprite(num2, userData.getGold(), -1 ,  (byte)(0));
        goldText.setPosition(246, 18);
        goldText.bindIntValue(userData,"getGold", "setGold", null);
         
        buyGold = new SimpleButton(ATLASFrame.findRegion("53")).
        		setListener(new BtnClickAdapter() {
        			 @Override
                     public void onClick(InputEvent evt) {
        		buyGold();	 
        			 }
        		}).create(320, 12);
        GMain.crossInterface.isNosdk();
        
        GNumSprite diamondText = new GNumSprite(num3, userData.getDiamond(), -1 ,  (byte)(0));
        diamondText.setPosition(385, 18);
        diamondText.bindIntValue(userData,"getDiamond", "setDiamond", null);
        
        TextureRegionDrawable up = new TextureRegionDrawable(ATLASFrame.findRegion("53"));
        TextureRegionDrawable down= new TextureRegionDrawable(ATLASFrame.findRegion("53"));
        buyDiamond = new ImageButton(up, down.tint(Color.GRAY));
        buyDiamond.setPosition(442, 12);
        ButtonBind.bindClick(buyDiamond, this, "buyDiamond");
        GMain.crossInterface.isNosdk();
        
        buyEnergy = new SimpleButton(ATLASFrame.findRegion("53")).
        		setListener(new BtnClickListener() {
		@Override
		public void onClick(InputEvent evt) {
			buyEnergy();
		}

		@Override
		public void onDown(InputEvent evt) {
		}

		@Override
		public void onUp(InputEvent evt) {
		}
	}).create(442, 42);
        if(!GMain.crossInterface.isNosdk()){
        infoGroup.addActor(buyEnergy);
        }
       
        
        imgEnergy = new GImage( ATLASFrame.findRegion("52"));
        imgEnergy.setPosition(226, 45);
        infoGroup.addActor(imgEnergy);

        // The energy text and the recovery timer below both bind to setEnergy as their setter,
        // with getEnergyStr and getRecoverTimeString as their getters.
        energy = new GNumSprite(ATLASFrame.findRegion("54"), userData.getEnergyStr(), "/", -1 , 4);
        energy.setPosition(302,55);
        energy.bindStringValue(userData,"getEnergyStr", "setEnergy", null);
        infoGroup.addActor(energy);

        iconEnergy = new Image( ATLASFrame.findRegion("56"));
        infoGroup.addActor(iconEnergy);
        iconEnergy.setPosition(225, 55, Align.center);

        // Hidden by updateEnergy while energy is at its maximum, where imgMax is shown in the same
        // spot instead.
        leftTime = new GNumSprite(num, userData.getRecoverTimeString(), ":%", -1 , 4);
        leftTime.setCenterPosition(412, 61);
        leftTime.bindStringValue(userData, "getRecoverTimeString", "setEnergy", null);
        infoGroup.addActor(leftTime);

        imgMax = new Image( ATLASFrame.findRegion("55"));
        infoGroup.addActor(imgMax);
        imgMax.setPosition(413, 54, Align.center);
        
        // setUI hides this image on the REWARD, WAREHOUSE and LOGINREWARD pages while the main
        // menu group exists.
        didiImage = new Image( ATLASFrame.findRegion("didi"));
        infoGroup.addActor(didiImage);
        didiImage.setPosition(0, 64);
        
        
        // This second gold and diamond block sits at y 70 and y 120; its buy buttons are added to
        // infoGroup only with an SDK.
        goldicon = new Image( ATLASAccount.findRegion("100"));
        goldicon.setPosition(180, 70);
        goldkuang = new Image( ATLASFrame.findRegion("11"));
        goldkuang.setPosition(200, 70);
        
        GNumSprite goldText2 = new GNumSprite(num2, userData.getGold(), -1 ,  (byte)(0));
        goldText2.setPosition(210, 75);
        goldText2.bindIntValue(userData,"getGold", "setGold", null);
        buyGold1 = new SimpleButton(ATLASFrame.findRegion("53")).
        		setListener(new BtnClickAdapter() {
        			 @Override
                     public void onClick(InputEvent evt) {
        		buyGold();	 
        			 }
        		}).create(300, 70);
        
        infoGroup.addActor(goldkuang);
        
        infoGroup.addActor(goldicon);
        infoGroup.addActor(goldText2);
        if(!GMain.crossInterface.isNosdk()){
        infoGroup.addActor(buyGold1);
        }
    
        dimandicon = new Image( ATLASPlANE.findRegion("19"));
        dimandicon.setPosition(180, 120);
        dimandkuang = new Image( ATLASFrame.findRegion("11"));
        dimandkuang.setPosition(200, 120);
        
        System.err.println("dimand1::"+userData.getDiamond());
        GNumSprite diamondText2 = new GNumSprite(num3, userData.getDiamond(), -1 ,  (byte)(0));
        diamondText2.setPosition(210, 125);
        diamondText2.bindIntValue(userData,"getDiamond", "setDiamond", null);
        
        buyDimand1 = new SimpleButton(ATLASFrame.findRegion("53")).
        		setListener(new BtnClickAdapter() {
        			 @Override
                     public void onClick(InputEvent evt) {
        		buyDiamond();	 
        			 }
        		}).create(300, 120);
        
        infoGroup.addActor(dimandkuang);
        infoGroup.addActor(dimandicon);
        infoGroup.addActor(diamondText2);
        if(!GMain.crossInterface.isNosdk()){
        infoGroup.addActor(buyDimand1);
        }
    }

    /**
     * Clips the energy bar to the energy ratio and swaps the recovery timer for the max marker
     * when energy is full.
     */
    public void updateEnergy() {
        // Float division, capped at 1. For example, 30 of 50 energy gives 0.6, so a 200-wide bar
        // clips to 120, and 60 of 50 gives a full bar; a max of 0 gives NaN for 0 energy, whose
        // int cast clips to 0, and infinity otherwise, which is capped at a full bar.
        float per = Math.min(1.0f * userData.getEnergy()/ userData.getEnergyMax(), 1.0f);
        imgEnergy.setClip(0, 0, (int)(per * imgEnergy.getWidth()), (int)imgEnergy.getHeight());

        // At or above the maximum only imgMax shows; below it only the recovery timer shows.
        if(userData.getEnergy() >= userData.getEnergyMax()){
            imgMax.setVisible(true);
            leftTime.setVisible(false);
        }else{
            imgMax.setVisible(false);
            leftTime.setVisible(true);
        }
    }

    /**
     * Switches to the main menu after running any order queued by MyPlaneGroup, then records the
     * accepted tab.
     */
    public void menu() {
    	// Only the first queued runnable runs, after which the whole queue is cleared.
    	if(MyPlaneGroup.getOrderRunnables().size>0){
    		((Runnable) MyPlaneGroup.getOrderRunnables().get(0)).run();
    		MyPlaneGroup.clearOrderRunnable();
    	}
        SoundManager.sure();
        setUI(MainUI.MAINMENU);
        preIndex = group.getCheckedIndex();
    }

    /**
     * While NetUtil.isTeachA() is true and the max rank is at most 2, it shows a toast and
     * re-checks the previous tab, leaving preIndex unchanged; otherwise it opens the character
     * page.
     */
    public void selectMember() {
    	if(NetUtil.isTeachA() && GUserData.getUserData().getMaxRank()<=2){
    		CommonUtils.toast("第二关后开启",Color.WHITE, 1);
    		((Button) group.getButtons().get(preIndex)).setChecked(true);
    	}else{
    	SoundManager.sure();
        setUI(MainUI.CHARACTORS);
        preIndex = group.getCheckedIndex();
    	}
    }

    /**
     * Opens MainUI.MYPLANE once the max rank is above 1; a max rank of 1 is refused with a toast
     * and the previous tab is re-checked.
     */
    public void endlessMode() {
    	if(GUserData.getUserData().getMaxRank()<=1){
    		CommonUtils.toast("第一关后开启",Color.WHITE, 1);
    		((Button) group.getButtons().get(preIndex)).setChecked(true);
    	}else{
    	setUI(MainUI.MYPLANE);
        SoundManager.sure();
        preIndex = group.getCheckedIndex();
    	}
    }
    
    /**
     * Opens the warehouse page; a max rank of 2 or below is refused whatever NetUtil.isTeachA()
     * returns.
     */
    public void shop() {
    	if(GUserData.getUserData().getMaxRank()<=2){
    		CommonUtils.toast("第二关后开启",Color.WHITE, 1);
    		((Button) group.getButtons().get(preIndex)).setChecked(true);
    	}else{
    	setUI(MainUI.WAREHOUSE);
        SoundManager.sure();
        preIndex = group.getCheckedIndex();
    	}
    }
    
    /**
     * Opens the friend page with no rank gate.
     */
    public void friend() {
    	    SoundManager.sure();
    	    setUI(MainUI.FRIEND);
            preIndex = group.getCheckedIndex();
    }
    
    public ButtonGroup getGroup() {
		return group;
	}
    
    public boolean isClicked() {
		return isClicked;
	}
    
    public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
    /**
     * Adds an OptionGroup overlay on the top layer without calling setUI, so the current page
     * stays in place.
     */
    public void reward() {
    	SoundManager.sure();
        GStage.addToLayer(GLayer.top, new OptionGroup(this));
        preIndex = group.getCheckedIndex();
    }

    /**
     * Opens list dialog 0; buyDiamond and the shop button open list dialog 1.
     */
    public void buyGold() {
        SoundManager.sure();
        DialogManager.getInstance().CreateListDialog(0);
    }

    public void buyDiamond() {
        SoundManager.sure();
        DialogManager.getInstance().CreateListDialog(1);

    }

    /**
     * Static, so the top bar button can call it directly; its network callbacks use
     * UIFrameImpl.me. It offers a 50-diamond energy refill unless daily task 0 is complete and not
     * yet claimed, in which case it points to the reward panel instead.
     */
    public static void buyEnergy() {
        SoundManager.sure();
        GTask task = null;
        // Only the first current daily task is examined, and only when the list is not empty.
        if(GTask.getCurTask((byte) 0).size!=0){
        	task = (GTask) GTask.getCurTask((byte) 0).get(0);
        }
        // 只有编号为0的日常任务才可领取体力
        if(task != null){
            if(task.getId() != 0){
                task = null;
            }
        }
        // The purchase path runs when there is no task with id 0, when it has been claimed (count
        // equals countMax), or when it is below 100 progress.
        if(task == null || task.getCount()==task.getCountMax()||task.getProgress()<100){
            GUserData userData = GUserData.getUserData();

            // Full energy and no remaining purchases today both end with a toast before any dialog
            // opens.
            if (userData.getEnergy() >= userData.getEnergyMax()) {

                CommonUtils.toast("⊙体力已达上限",Color.WHITE, 1);

                return;
            }
            if (GUserData.getUserData().getBuyEnegyLeftToday() <=0) {
                CommonUtils.toast("⊙体力购买次数已达上限",Color.WHITE, 1);
                return;
            }
            // final so the anonymous click listeners can close this dialog.
            final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
            tmp.setTxt("是否消耗▲[YELLOW]X50[]购买体力？\n(本日" +
                    "剩余次数" + GUserData.getUserData().getBuyEnegyLeftToday() + "次)");
            tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // The 50-diamond check uses the local balance before any request is sent;
                    // below 50 it opens the diamond-shortage dialog and sends nothing.
                    if (GUserData.getUserData().getDiamond() < 50) {

                        DialogManager.getInstance().CreateDiamondldNotEnough();
                        return;
                    }

                    // Diamonds are deducted and saved locally, and energy is filled, only after a
                    // 200 response.


                    NetUtil.Request request = new NetUtil.Request();
                    request.buyEnergy();
                    // A 200 response deducts 50 diamonds, fills energy to the maximum, saves
                    // record 0, redraws the energy bar through me and closes the dialog; other
                    // codes leave the dialog open.
                    request.addListener(new NetUtil.RequestListener() {
                        @Override
                        public void response(int code) {
                            if(code == 200){
                                GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - 50);
                                GUserData.getUserData().setEnergy(GUserData.getUserData().getEnergyMax());
                                GRecord.writeRecorddata(0);
                                UIFrameImpl.me.updateEnergy();
                                CommonUtils.toast("体力已满！",Color.WHITE, 1);
                                tmp.exitAction();
                            }
                            super.response(code);
                        }
                    });
                }
            });
            tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    tmp.exitAction();
                }
            });
        }else {
        	// Reached when daily task 0 is at 100 progress and not yet claimed; confirming opens a
        	// RewardGroup through me and closes the dialog.
        	final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
            tmp.setTxt("体力不足,本日在日常中还可以领取体力,确定跳转领取!");
            tmp.getTxt().setWidth(200);
            tmp.getTxt().moveBy(80, 0);
            tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                	new RewardGroup(me);
                	tmp.exitAction();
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

    public void setHeadImg(GCharacter chara){
    }
    
    public void removeTitle(){
    }

    /**
     * Shows the dot badge at (140, 760) for the first unlocked character that qualifies and stops
     * there; if none qualifies the badge is hidden.
     */
    public void setCharaterUpgradeTip(){
    	boolean flg = false;
    	for(int ii = 0; ii < GUserData.getUserData().characterCount(); ii++){
    		GCharacter chara = GUserData.getUserData().getCharacter(ii);
    		if(chara.isLock() == false){
    			// buycount does not depend on the character, so while level-up purchases remain
    			// (for example max 3 and 1 used leaves 2), the first unlocked character always
    			// triggers the badge.
    			int buycount = GUserData.getUserData().getBuyLvlUpMax()-GUserData.getUserData().getTeamerUpCount();
    			if(buycount > 0){
    				characterUpgradeTip.setNum(1);
    	    		characterUpgradeTip.showNum(false);
    	    		GStage.addToLayer(GLayer.ui, characterUpgradeTip);
    	    		characterUpgradeTip.setPosition(140,775-15);
    	    		
    	    		characterUpgradeTip.setVisible(true);
    	    		flg = true;
    	    		break;
    	    	}else if(chara.getChip() > chara.getUpgradeChip()){
    	    		characterUpgradeTip.setNum(1);
    	    		characterUpgradeTip.showNum(false);
    	    		GStage.addToLayer(GLayer.ui, characterUpgradeTip);
    	    		characterUpgradeTip.setPosition(140,775-15);
    	    		
    	    		characterUpgradeTip.setVisible(true);
    	    		flg = true;
    	    		break;
    	    	}
    		}
    	}
    	if(!flg && characterUpgradeTip != null){
    		characterUpgradeTip.setVisible(false);
    	}
    	
    }
    
    public static Tip getCharacterUpgradeTip() {
		return characterUpgradeTip;
	}
    
    
    
    /**
     * Returns null after any setUI call until openVip runs again.
     */
    public static VIPGroup get_vipGroup() {
		return _vipGroup;
	}
    public static void set_vipGroup(VIPGroup _vipGroup) {
		UIFrameImpl._vipGroup = _vipGroup;
	}
    /**
     * The panel is kept statically for get_vipGroup and added to the top layer, and the page that
     * was current when it opened is passed to VIPGroup.setLastUi.
     */
    private void openVip(){
    	_vipGroup = new VIPGroup(this);
    	addToLayer(GLayer.top, _vipGroup);
    	VIPGroup.setLastUi(getMainUI());
    }

	/**
	 * Called each tick through the service registered as "runScreen"; it forwards to run(), so
	 * pMenus, btns and userData must already be set.
	 */
	@Override
	public boolean update(float dt) {
		run(dt);
		return false;
	}
	
	
	/**
	 * Prompts for an activation code, validates and maps it to a gift id, grants the gift, and
	 * marks the code as redeemed.
	 */
	private void getActiveSecret(){
		Gdx.input.getTextInput(new Input.TextInputListener() {
			
			@Override
			public void input(String text) {
				// A negative id means the code was rejected, and an id already recorded by
				// GSecretUtil only shows a toast.
				int giftid = GSecretUtil.checkNum(text);
				if(giftid < 0){
					CommonUtils.toast("激活码不正确",Color.WHITE, 1);
				}else{
					if(GSecretUtil.isGiftGet(giftid)){
						CommonUtils.toast("激活码已兑换",Color.WHITE, 1);
					}else{
						// Ids 0 to 7 map to the gift with the same number, 10 to 28 map to gift 8
						// and 50 to 68 to gift 9. For example, 15 grants gift 8, while 8, 9, 29 to
						// 49 and 69 or above grant nothing.
						if(giftid <= 7)
							getJihuoGift(giftid);
						else if(giftid >= 10 && giftid < 29){
							getJihuoGift(8);
						}else if(giftid >= 50 && giftid < 69){
							getJihuoGift(9);
						}
						// Every id that reaches this branch is marked as redeemed and saved,
						// including ids that matched no range above.
						GSecretUtil.setGiftGet(giftid);
						GRecord.writeRecorddata(0);
					}
				}
			}
			
			@Override
			public void canceled() {
			}
		},"请输入激活码", null, null);
	}
	
	/**
	 * Sends the item list for giftid to the server after a 0.5 s delay queued on the stage; a 200
	 * response saves record 0.
	 */
	public void getJihuoGift(final int giftid){
		GStage.getStage().addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
			
			@Override
			public void run() {
				NetUtil.Request request = new NetUtil.Request();
				String[] data = null;
				// Each case builds the item strings passed unchanged to request.getAward.
				switch (giftid) {
				case 0:
					data = new String[]{"Diamond@1000","Gold@40000","EndlessGoods@04@5","Card@5"};
					break;
				case 1:
					data = new String[]{"Diamond@2450","Gold@80000","EndlessGoods@04@10","Card@10"};
					break;
				case 2:
					data = new String[]{"Diamond@328"};
					break;
				case 3:
					data = new String[]{"Diamond@656000"};
					break;
				case 4:
					data = new String[]{"Diamond@2800","Diamond@200"};
					break;
				case 5:
					data = new String[]{"Diamond@288","Gold@01000","EndlessGoods@04@1","Material@10@-1"};
					break;
				case 6:
					data = new String[]{"Gold@40000","EndlessGoods@04@3","Card@2"};
					break;
				case 7:
					data = new String[]{"EndlessGoods@04@15","Card@10"};
					break;
				case 8:
					data = new String[]{"Diamond@100","Gold@10000","Equipment@18@-1@1","EndlessGoods@04@5"};
					break;
				case 9:
					data = new String[]{"Diamond@656000"};
					break;		
					
				default:
					break;
				}
				request.getAward(data);
				request.addListener(new NetUtil.RequestListener() {
					@Override
					public void response(int code) {
						if(code == 200){
							GRecord.writeRecorddata(0);
						}
					}
				});
				
			}
		})));
	}

public static void setHeadImg(TextureRegion region) {
}

}
