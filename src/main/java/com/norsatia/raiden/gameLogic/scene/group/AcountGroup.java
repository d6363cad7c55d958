/*
 * Builds the end-of-level result screen inside a UI frame, in one of two layouts chosen by whether
 * the play data reports any stars. initData reads the score bonus, score, gold and star count from
 * GPlayData and sets the success flag. initFrame then lays out either the success panel (stars,
 * numbers, continue button, award drops) or the failure panel with upgrade shortcuts. initAction
 * fades in the numbers and starts the queued star animations, and initTeach launches tutorial
 * steps keyed to the player's max rank. initFrame and initConfig use fields set by initData and
 * initRes, so those two must run first.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzTip;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CombActionManager;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.SeAction;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameTest.Test;

import java.util.Random;

public class AcountGroup extends UIFrameGroupImpl {

	/**
	 * Static handle to the instance; the constructor overwrites it, so it always points at the
	 * most recently built AcountGroup.
	 */
	private static AcountGroup me;

	public static AcountGroup getMe() {
		return me;
	}

	public static void setMe(AcountGroup me) {
		AcountGroup.me = me;
	}
	
	/**
	 * Both star arrays have three slots, and setStar and act index them by numStar, so the star
	 * count is expected to be 0 to 3.
	 */
	private Image[] imgStars;
	private GNumSprite accountAddition;
	private GNumSprite account;
	private GNumSprite coin;
	private Image imgTopBG;
	private Image imgCenter;
	private Image imgBottomBG;
	private SimpleButton btnContinue;
	
	private int numAccountAddition = 0;
	private int numAccount = 0;
	private int numCoin = 0;
	private int numStar;
	
	private TextureAtlas ATLASAccount;
	private TextureAtlas ATLASBG;
	private GParticleSprite[] pStars;
	private GParticleSprite pFinger;
	private CombActionManager sm;
	
	/**
	 * Picks the success or failure branch in initFrame, initAction, act and initTeach; it is true
	 * when the star count is nonzero, or when setSuccees forces it.
	 */
	private boolean succees;
	/**
	 * Adds the finger-arrow particle and pins it onto ref with zero offset; it is called only for
	 * the cannon button on the failure panel.
	 */
	private void initParticles(Actor ref)
	{
		addActor(pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2"));
		CommonUtils.setParticleState(ref,pFinger,0, 0);
	}
	
	private UIFrameImpl screen;
	public UIFrameImpl getScreen() {
		return screen;
	}
	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}
	/**
	 * The screen reference is needed later by button listeners and by initConfig to toggle the
	 * frame's buttons.
	 */
	public AcountGroup(UIFrameImpl screen) 
	{
		imgStars = new Image[3];
		pStars = new GParticleSprite[3];
		this.screen = screen;
		me = this;
	}

	/**
	 * Example: a cleared level with 2 stars gives succees true; 0 stars gives the failure layout.
	 */
	@Override
	public void initData() {
		super.initData();
		
		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin = GPlayData.getRankPassGold();
		numStar = GPlayData.getStar();
		if(numStar == 0)
		{
			succees = false;
		}
		else
		{
			succees = true;
		}
	}
	/**
	 * Only flips the flag; it does not rebuild anything already laid out, and only later checks of
	 * succees see the change.
	 */
	public void setSuccees()
	{
		succees = true;
	}
	
	@Override
	public void initRes() {
		super.initRes();
		
		// Each pack is registered with DisposeTools right after loading, so nothing here frees the
		// atlases itself.
		ATLASAccount = getTextureAtlas("ui/ui_account.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
		ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
	}

	@Override
	public void initBackground() {
		
		super.initBackground();
	}

	@Override
	public void initFrame() {
		super.initFrame();
		
		// The banner is cleared before either layout is built.
		GMain.crossInterface.clearBanner();
		if(succees)
		{
			GSound.playSound("sg");
			Test.gameSuccessStatistical();
			Test.gameSuccessStatistical(GPlayData.getRankPassGold(), "闯关金币");
			
			// Order matters: setStar and setText position against imgTopBG and imgCenter, and
			// setDrops against imgBottomBG, all created by setAccountBG.
			setAccountBG();
			setStar();
			setText();
			setBtn();
			setDrops();
		}
		else
		{
			// 失败
			CoordTools.center(imgTopBG = new Image(ATLASAccount.findRegion("2")));
			imgTopBG.setY(155);
			addActor(imgTopBG);
			
			CoordTools.center(imgCenter = new Image(ATLASAccount.findRegion("16")));
			CoordTools.MarginBottomTo(imgTopBG,imgCenter,10);
			imgCenter.moveBy(-50,0);
			addActor(imgCenter);
			
			CoordTools.center(imgBottomBG = new Image(ATLASAccount.findRegion("15")));
			CoordTools.MarginBottomTo(imgCenter,imgBottomBG,50);
			addActor(imgBottomBG);
			
			// Three shortcut buttons sit on one row of the bottom panel at x 50, 185 and 320, y
			// 90; each switches the frame to another UI or opens the treasure view.
			SimpleButton btnCannon;
			SimpleButton btnHero;
			SimpleButton btnTreasure;
			btnCannon = new SimpleButton(ATLASAccount.findRegion("101")).create().setListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					screen.setUI(MainUI.MYPLANE);
				}
			});
			addActor(btnCannon);
			CoordTools.locateTo(imgBottomBG,btnCannon,50,90);
			
			btnHero = new SimpleButton(ATLASAccount.findRegion("103")).create().setListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					screen.setUI(MainUI.CHARACTORS);
				}
			});
			addActor(btnHero);
			CoordTools.locateTo(imgBottomBG,btnHero,185,90);
			
			btnTreasure = new SimpleButton(ATLASAccount.findRegion("102")).create().setListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					screen.openTreasure();
				}
				
			});
			addActor(btnTreasure);
			CoordTools.locateTo(imgBottomBG,btnTreasure,320,90);
			
			// The continue button is shared by both layouts.
			setBtn();
			// numStar is always 0 in this branch, so the arrow hint on the cannon button shows
			// whenever max rank is above 3; playFailedCount is set to 1 at the same time.
			if(numStar==0&&GUserData.getUserData().getMaxRank()>3){
				Actor test = new Actor();
				playFailedCount = 1;
				initParticles(btnCannon);
			}
			// When isCaseA is nonzero, gift group 4 is built and the buy flag is set to 2. The
			// gift is then either replaced by ad 6 or shown on the top layer.
			if(OpenScreen.isCaseA!=0)
			{
				RankSelectGroup.GiftGroup gift = 
						new RankSelectGroup.GiftGroup(4);
				GUserData.getUserData().setBuy30yuanshoumai(2);
				if(ADInfo.isADSubRandomPayOpen())
				{
					ADMessage.sendAD(6, new ADNoticeInterface() {
						
						@Override
						public void sendSuccess()
						{
							
						}
						
						@Override
						public void sendFail() 
						{
							
						}
		
						@Override
						public void sendCancel() {
							
						}
					});
				}
				else
				{
					GStage.addToLayer(GLayer.top, gift);
				}
			}
		}
	}
	/**
	 * isAcountAD is only read and reset here, by the continue button; isAcountbanner is not
	 * touched in this class.
	 */
	static boolean isAcountAD;
	static boolean isAcountbanner;
	private static int playFailedCount = 0;
	static Random rnd=new Random();

	/**
	 * Returns true with roughly rate percent odds. The rate is clamped to 1..99, so even 0 keeps a
	 * 1% chance and 150 keeps a 1% miss.
	 */
	public final static boolean isSuccess(int rate)
	{
		if(rate>99)
			rate=99;
		if(rate<1)
			rate=1;
		// The unsigned shift makes the random int non-negative, so the modulo yields 0..99.
		// Example: for rate 30, draws 0 to 29 win.
		int rateRnd = (rnd.nextInt() >>>1) % 100;
		return rate > rateRnd;
	}

	/**
	 * No random draw happens unless getDial returns 1; otherwise the result is false.
	 */
	public static boolean isVideo() {
		
		boolean istrue = GMain.crossInterface.getDial()==1 
				? isSuccess(GMain.crossInterface.getVideoRate()) : false;
		System.err.println("istrue::"+istrue);

		if (istrue)
			return true;
		else
			return false;
	}
	/**
	 * The continue button starts untouchable and a one-shot Action re-enables it after a 1-second
	 * delay, so taps during the opening animations are ignored.
	 */
	private void setBtn()
	{
		(btnContinue = new SimpleButton(ATLASAccount.findRegion("9")).setListener(new BtnClickAdapter()
		{

			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				
				// The video request is fire-and-forget: its callbacks are empty and navigation to
				// rank select happens right after, whatever the outcome.
				if(isVideo())
				{
					System.err.println("TV 结算点继续观看视频");
					GMain.crossInterface.sendVideo("guoguan",
							new ADNoticeInterface() {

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
				
				screen.setUI(MainUI.RANKSELECT);
				// The flag is cleared so the banner is cleared once per set.
				if(isAcountAD){
					GMain.crossInterface.clearBanner();
					isAcountAD = false;
				}
			}
		}).create()).setTouchable(Touchable.disabled);
		btnContinue.addAction(Actions.sequence(Actions.delay(1),new Action(){
			@Override
			public boolean act(float delta) 
			{
				btnContinue.setTouchable(Touchable.enabled);
				return true;
			}
		}));
		
		CoordTools.center(btnContinue);
		addActor(btnContinue);
		// Placed 110 pixels above the group's inner bottom edge after horizontal centering.
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
		GMain.crossInterface.clearBanner();
	}
	/**
	 * Needs imgCenter from setAccountBG; the three number sprites are offset from its corner, with
	 * bonus on top, then score, then gold.
	 */
	private void setText()
	{
		accountAddition = new GNumSprite(ATLASAccount.findRegion("10"),numAccountAddition,-3);
		account = new GNumSprite(ATLASAccount.findRegion("11"),numAccount,0);
		coin = new GNumSprite(ATLASAccount.findRegion("12"),numCoin,0);

		addActor(accountAddition);
		addActor(account);
		addActor(coin);

		CoordTools.locateTo(imgCenter,accountAddition,134,4);
		CoordTools.locateTo(imgCenter,account,69,30);
		CoordTools.locateTo(imgCenter,coin,109,68);
	}
	/**
	 * All three star images are added invisible, scaled 4x from a bottom-left origin. Only the
	 * first numStar get a particle and a queued show-then-shake pair. Example: 2 stars queue four
	 * entries (star 0, shake, star 1, shake), and star 2 stays hidden.
	 */
	private void setStar()
	{
		imgStars[0] = new Image(ATLASAccount.findRegion("3"));
		imgStars[1] = new Image(ATLASAccount.findRegion("5"));
		imgStars[2] = new Image(ATLASAccount.findRegion("4"));
		CoordTools.locateToByCenter(imgTopBG,imgStars[0],154,67);
		CoordTools.locateToByCenter(imgTopBG,imgStars[1],231,53);
		CoordTools.locateToByCenter(imgTopBG,imgStars[2],315,67);
		for (int i = 0; i < imgStars.length; i++) {
			CommonUtils.setOrigin(imgStars[i],0,0);
			CommonUtils.setAlpha(imgStars[i],0);
			imgStars[i].setScale(4,4);
			addActor(imgStars[i]);
		}
		
		sm = new CombActionManager();
		
		for (int i = 0; i < numStar; i++) {
			pStars[i] = GData.getNewParticleSprite("ui_jiesuan_xing");
			addActor(pStars[i]);
			sm.addActorAndAction(imgStars[i],showStar());
			sm.addActorAndAction(this, sharkMe());
		}
	}
	/**
	 * The star is made visible, then over 0.4 s fades to full alpha while shrinking from scale 4
	 * to 1 with sine-in easing.
	 */
	private SeAction showStar()
	{
		SeAction res = new SeAction(Actions.visible(true),
				Actions.parallel(
						Actions.alpha(1,0.4f),
						Actions.scaleTo(1,1,0.4f, Interpolation.sineIn)
						)
				);
		return res;
	}
	/**
	 * Each frame the star particles are moved back onto their star images, so they follow the
	 * scale animation. pStars is only filled on the success path, hence the guard.
	 */
	public void act(float delta) {
		super.act(delta);
		
		if(succees)
		{
			for (int i = 0; i < numStar; i++) {
				CommonUtils.setParticleState(imgStars[i],pStars[i]);
			}
		}
	}
	/**
	 * Shakes the whole group for 0.3 s after each star lands.
	 */
	private SeAction sharkMe()
	{
		SeAction res = new SeAction();
		res.addAction(new ShakeAction(0.3f));
		return res;
	}
	/**
	 * Success backdrop: top panel at y 155, middle panel 10 pixels below and shifted 50 left,
	 * bottom panel 40 pixels below that.
	 */
	private void setAccountBG()
	{
		CoordTools.center(imgTopBG = new Image(ATLASAccount.findRegion("2")));
		imgTopBG.setY(155);
		addActor(imgTopBG);
		
		CoordTools.center(imgCenter = new Image(ATLASAccount.findRegion("6")));
		CoordTools.MarginBottomTo(imgTopBG,imgCenter,10);
		imgCenter.moveBy(-50,0);
		addActor(imgCenter);
		
		CoordTools.center(imgBottomBG = new Image(ATLASAccount.findRegion("7")));
		CoordTools.MarginBottomTo(imgCenter,imgBottomBG,40);
		addActor(imgBottomBG);
	}
	/**
	 * Award icons fill rows of four: row() fires at i = 0, 4, 8, so the fifth item opens the
	 * second row. Icons start transparent until the delayed action reveals them.
	 */
	private void setDrops(){

		Array<Item> items = GPlayData.getRankPassAward();
		Table tabAward = new Table();
		Array<Actor> icons = new Array<Actor>();
		
		for (int i = 0; i < items.size; i++) {
			if(i%4==0)
				tabAward.row();
			Icon icon = items.get(i).getIconCopy('s');
			icon.setCanShowDetail();
			tabAward.add(icon);
			CommonUtils.setAlpha(icon,0);
			icons.add(icon);
		}
		CommonUtils.reSizeTabPad(tabAward,-10,-10,-10,-10);
		addActor(tabAward);
		// After a 0.5 s delay, each icon is reset to scale 0 and made opaque, then grows to 0.7 in
		// 0.3 s, staggered by 0.2 s; the third icon (i = 2) starts 0.4 s in. Returning true runs
		// this once.
		addAction(Actions.sequence(Actions.delay(0.5f),new Action(){
			@Override
			public boolean act(float delta) 
			{
				for (int i = 0; i < icons.size; i++) {
					CommonUtils.setOrigin(icons.get(i),0,0);
					icons.get(i).setScale(0);
					CommonUtils.setAlpha(icons.get(i), 1);
					icons.get(i).addAction(Actions.sequence(
							Actions.delay(i*0.2f),
							Actions.scaleTo(0.7f, 0.7f,0.3f)
							));
				}
				return true;
			}
			
		}));

		// Fixed 390x160 bounds and an immediate layout give the table its final size before it is
		// centered and placed 20 pixels below the bottom panel.
		tabAward.setBounds(0, 0, 390 , 160);
		tabAward.layout();
		CoordTools.horizontalCenter(tabAward);
		CoordTools.MarginBottomTo(imgBottomBG, tabAward,20);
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
	public void initListener() {
		super.initListener();
	}

	/**
	 * Depends on setText and setStar having built the sprites and the star queue, which only the
	 * success branch of initFrame does.
	 */
	@Override
	public void initAction() {
		super.initAction();
		if(succees)
		{
			CommonUtils.setOrigin(accountAddition,0,0);
			CommonUtils.setOrigin(account,0,0);
			CommonUtils.setOrigin(coin,0,0);
			
			CommonUtils.setAlpha(accountAddition,0);
			CommonUtils.setAlpha(account,0);
			CommonUtils.setAlpha(coin,0);
			
			// The three numbers fade in together over 0.2 s, while sm plays the star and shake
			// queue.
			accountAddition.addAction(Actions.alpha(1,0.2f));
			account.addAction(Actions.alpha(1,0.2f));
			coin.addAction(Actions.alpha(1,0.2f));
			sm.startActions();
		}
	}

	/**
	 * Marks this UI as the account screen and sets the frame's buttons. VIP and first-buy are
	 * shown only when the cross interface is not in no-SDK mode, and the background uses ATLASBG,
	 * so initRes must already have run.
	 */
	@Override
	public void initConfig() {
		super.initConfig();
		
		// 区分主界面(聊天按钮啊.账户按钮啊等.要显示要 自己还要显示)
		setUIID(MainUI.ACCOUNT);
		screen.getMessageBtn().setVisible(true);//显示邮件按钮
		screen.getOptionBtn().setVisible(true);//显示设置按钮
		screen.getTreasureBtn().setVisible(true);//显示宝箱按钮
		if(!(GMain.crossInterface.isNosdk())){
			screen.getVipBtn().setVisible(true);
			screen.getFisrtbuyBtn().setVisible(true);
		}
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(true);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(true);
	}

	@Override
	public void initTeach() {
		
		CommonUtils.showBlackShopTip();
			
		// The sweep-feature toast shows only when the level just played is 24, max rank is 25 and
		// at least one star was earned.
		if(GPlayData.getCurRank()==24&&GUserData.getUserData().getMaxRank()==25&&numStar!=0){
			CommonUtils.toast("扫荡功能开启！可在闯关模式中扫荡关卡！",Color.WHITE, 1);
		}
		// At max rank 3, 4 or 6 with its tutorial (13, 16 or 24) not yet recorded, success is
		// forced so the tutorial branch below runs even after a failed level.
		if((GUserData.getUserData().getMaxRank()==3&&!UITeach.hasTeach(13))||
				(GUserData.getUserData().getMaxRank()==4&&!UITeach.hasTeach(16))||
				(GUserData.getUserData().getMaxRank()==6&&!UITeach.hasTeach(24)))
		{
			AcountGroup.getMe().setSuccees();
		}
		if(succees == true)
		{
		
			// Tutorial 11 runs once, pointing at frame button 2 with a highlight and text.
			if(GUserData.getUserData().getMaxRank()==2)
			{
				if(UITeach.hasTeach(11))
					return;
				
				UITeach teach = new UITeach(11);
				teach.begin();
				
				teach.delay(0.3f);
				teach.blackBg();
				teach.pointTo(getScreen().getBtns()[2],true,0,GStrRes.teach44.get(),0 );
				
				teach.setTeshu(1);
				
				teach.end();
			}
			// rank2Start is reset to 0 after starting tutorial 13, so this step runs only while
			// that flag is 1.
			if(GUserData.getUserData().getMaxRank()==3&&UITeach.rank2Start==1)
			{
				UITeach teach = new UITeach(13);
				teach.begin();
				
				teach.delay(2);
				teach.blackBg();
				teach.pointTo(screen.getBtns()[0]);
				
				UITeach.rank2Start=0;
				teach.end();
			}
			
			
			 // Which tutorial set runs depends on NetUtil.isTeachA; the A path only has the rank-5
			 // tutorial 5.
			 if(NetUtil.isTeachA())
			  {
				  if(GUserData.getUserData().getMaxRank()==5)
					if(!UITeach.hasTeach(5))
					{
						
						
						UITeach teach = new UITeach(5);
						teach.begin();
						
						teach.delay(2);
						teach.blackBg();
						teach.showTalk(0,GStrRes.teach11.get());
						teach.pointTo(screen.getBtns()[5]);
						teach.end();
					}
			  }
			 else
			 {
				 if(GUserData.getUserData().getMaxRank() == 4)
				 {
					 // The non-HuaWei version of tutorial 16 talks, queues a custom step that
					 // grants 288 diamonds and ends that command, then points at the treasure
					 // button.
					 if(!GMain.isHuaWei)
					 {
						 if(!UITeach.hasTeach(16))
						 {
							 final UITeach teach = new UITeach(16);
							 teach.begin();
							
							 teach.delay(2);
							 teach.blackBg();
							 teach.showTalk(0,GStrRes.teach32.get());
							 teach.newCommand(new UITeach.CustomAction() {
								 
								public void handle(float delta) {
									GUserData.getUserData().addDiamond(288);
									
									teach.endCommand();
								}
							});
							 teach.pointTo(screen.getTreasureBtn());
							 teach.end();
						 }
					 }
					 else
					 {
						 // The HuaWei version puts the treasure view in tutorial mode and sends a
						 // treasureHunt1 request. A 200 response writes record 0 and logs the
						 // first award item. Tutorial mode is cleared by the custom step queued
						 // after pointing at button 2.
						 System.err.println("point16");
						 final UITeach teach = new UITeach(16);
						 teach.begin();
						
						 teach.delay(0.5f);
						 teach.blackBg();
						 
						 TreasureHuntGroup.TreasureUtil.setTeach(true);
						 
						 NetUtil.Request request = new NetUtil.Request();
							
							request.treasureHunt1();
							request.addListener(new NetUtil.RequestListener(){
								public void response(int result) {
									if(result==200)
									{
										GRecord.writeRecorddata(0);
										Test.gameTreasureHunt("强化晶体");
										Array<Item> items = GameAward.getAwardItems();
										System.err.println("Treasure "+items.get(0));
									}
									super.response(result);
								}
							});
						 
						 teach.pointTo(screen.getBtns()[2]);
						 teach.newCommand(new UITeach.CustomAction() {
							 
							public void handle(float delta) {
								TreasureHuntGroup.TreasureUtil.setTeach(false);
								
								teach.endCommand();
							}
						});
						 teach.end();
					 }
				 }
				 // The endless-mode tip appears when the level just played is 4, max rank is at
				 // least 5 and tutorial 19 is not recorded.
				 if(GPlayData.getCurRank()==4&&GUserData.getUserData().getMaxRank()>=5&&!UITeach.hasTeach(19))
				  {
					kbzTip tip = new kbzTip("无尽模式开启！");
					GStage.addToLayer(GLayer.top, tip);
				  }
				  GUserData.getUserData().getMaxRank();
				  // Tutorial POINT51 starts only when that static equals 1 and max rank is 25.
				  if(GUserData.getUserData().getMaxRank()==25 && UITeach.POINT51 == 1)
					{
						UITeach teach = new UITeach(UITeach.POINT51);
						teach.begin();
						teach.delay(2);
						teach.blackBg();
						teach.pointTo(screen.getBtns()[0], true);
						teach.end();
						
					}
			 }
			 
			
		}
		SequenceAction a = new SequenceAction();
		a.addAction(Actions.delay(2));
		a.addAction(new Action(){
			@Override
			public boolean act(float delta)
			{
				if(GUserData.getUserData().getCurRank()>=3)
					ADMessage.accountAD();
				return true;
			}});
	}
	/**
	 * Jitters its actor each frame by a random offset in -3..3 per axis. It moves by the
	 * difference from the previous offset, so the net displacement always equals the current
	 * offset. Example: previous (2,-1), new (-3,0) gives moveBy(-5,1).
	 */
	class ShakeAction extends Action{
		float time;
		float duration;
		int curOffX;
		int curOffY;
		public void begin(){
			curOffX = curOffY = 0;						
		}
		public boolean act(float delta) {	
			// time is 0 only before the first act, so begin resets the tracked offset once per
			// run.
			if(time==0){
				this.begin();
			}
			
			if(time>=duration)
			{
				// The end is an absolute reset to (0,0), so the shaken actor is expected to rest
				// at the origin.
				actor.setPosition(0, 0);	
				return true;
            }
			
			int offX = MathUtils.random(-3, 3);
			int offY = MathUtils.random(-3, 3);									
			translateLayer(actor,offX-curOffX,offY-curOffY);
			curOffX = offX;
			curOffY = offY;
			time+=delta;
			return false;
		}
		public void translateLayer(Actor actor,int x,int y){
			actor.moveBy(x, y);
		}
		public ShakeAction(float duration)
		{
			this.duration = duration;
		}
	}
	/**
	 * Nothing is released here; the atlases were registered with DisposeTools in initRes.
	 */
	@Override
	public void whenRemove()
	{
		
	}
}
