/*
 * Shows one or two splash images on timers, then builds a loading screen whose percentage is
 * driven by a LoadingGroup listener. The listener's begin queues assets and network setup. Its
 * update passes the raw progress to updateProgressUI. Its end sets up user data, sound, tasks and
 * login, then switches to OpenScreen after delayTime seconds. The static lastTime, delayTime and
 * readyIn, shared with other code, shape a fake progress curve: the shown value is scaled down
 * until it first reaches 99, and from then on it is shown as 100 or higher.
 */
package com.norsatia.raiden.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.sg.MainGame;
import com.sg.garrobex.HttpClient;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.gameLogic.game.GDailyAwards;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.AssetsName;
import com.norsatia.raiden.gameLogic.scene.frame.CommonScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class StartLoadScreen extends CommonScreen{
	private Image imgLoadingBG;
	private GNumSprite num;
	private Image baifenhao;
	private LoadingGroup loadingGroup;
	
	private TextureAtlas ATLAS;//进度条
	private TextureAtlas atlasBg;//背景
	private Image bg;
	
	public static boolean isLoadingTest;//tag，是否为了测试而加载一个界面
	public static boolean isFirst=true;
	
	/**
	 * Remaining seconds of the fake-progress countdown. updateProgressUI subtracts each frame's
	 * delta only while delayTime is non-zero, and clamps the result at 0.
	 */
	public static float lastTime;//用来处理假进度条
	/**
	 * Set once the shown value reaches 99, which is displayed as 100. From then on, with lastTime
	 * at 0, the raw progress is shown unscaled.
	 */
	public static boolean readyIn;
	
	public static float startCountTime;
	/**
	 * Length in seconds of the fake countdown, and also the wait in end before OpenScreen is
	 * shown.
	 */
	public static float delayTime;
	
	@Override
	public void init() {
		super.init();
		GScene.runing=2;
		
		// Channel 18 shows yyh_splash for 3 seconds, then zhonggao for 2. Other channels show only
		// zhonggao, for 5 seconds when isBaidu is true and 3 otherwise.
		if(GMessage.channalID==18){
			TextureRegion textreRegion=new TextureRegion(new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/yyh_splash.jpg")));
			textreRegion.flip(false, true);
			final Image t  = new Image(textreRegion);
			addToLayer(GLayer.ui, t);
			
			t.addAction(Actions.delay(3, Actions.run(new Runnable() {
				@Override
				public void run() {
					t.remove();
					TextureRegion textreRegion=new TextureRegion(new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/zhonggao.jpg")));
					textreRegion.flip(false, true);
					final Image image = new Image(textreRegion);
					
					image.setScale(1f);
					image.setPosition(MainGame.WIDTH/2,MainGame.HEIGHT/2-5, Align.center);
					addToLayer(GLayer.ui, image);
					
					image.addAction(Actions.delay(2, Actions.run(new Runnable() {
						@Override
						public void run() {
							image.remove();
							// initUI must run before initLoadingGroup because the listener's
							// update calls updateProgressUI, which dereferences num and baifenhao.
							initUI();
							initLoadingGroup();
							initColor();
						}
					})));
				}
			})));
		}else{
			TextureRegion textreRegion=new TextureRegion(new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/zhonggao.jpg")));
			textreRegion.flip(false, true);
			final Image t = new Image(textreRegion);
			t.setScale(1f);
			t.setPosition(MainGame.WIDTH/2,MainGame.HEIGHT/2, Align.center);
			addToLayer(GLayer.ui, t);
			
			t.addAction(Actions.delay(GMain.crossInterface.isBaidu()?5:3, Actions.run(new Runnable() {
				@Override
				public void run() {
					t.remove();
					initUI();
					initLoadingGroup();
					initColor();
				}
			})));
		}
	}
	
	/**
	 * Registers named colours in libGDX's global Colors table, so text elsewhere can refer to them
	 * by name.
	 */
	private void initColor(){
		Colors.put("BtitleColour", new Color(getColor(0, 255, 0)));
		Colors.put("StitleColour", new Color(getColor(0, 186, 255)));
		Colors.put("contentColour", new Color(getColor(255, 255, 255)));
		
		Colors.put("keyColour", new Color(getColor(0, 252, 0)));
		Colors.put("timeColour", new Color(getColor(255, 238, 0)));
		Colors.put("giftColour", new Color(getColor(0, 252, 0)));
		Colors.put("otherColour", new Color(getColor(192, 0, 255)));
	}
	private void initUI(){
		ATLAS = getTextureAtlas(AssetsName.ATLAS_LOADING);
		atlasBg=GAssetsManager.getTextureAtlas(AssetsName.ATLAS_OPENSCREEN);
		bg=new Image(atlasBg.findRegion("bg"));
		addToLayer(GLayer.ui, bg);
		
		imgLoadingBG = new Image(ATLAS.findRegion("08"));
		addToLayer(GLayer.ui, imgLoadingBG);
		CoordTools.center(imgLoadingBG);
		imgLoadingBG.moveBy(50, 100);
		
		baifenhao=new Image(ATLAS.findRegion("05"));
		addToLayer(GLayer.ui, baifenhao);
		
		num = new GNumSprite(ATLAS.findRegion("06"), 0, -1);
		addToLayer(GLayer.ui, num);
		
		// Shows 0 at once; since this passes through the countdown logic, it already spends one
		// frame delta of lastTime.
		updateProgressUI(0);
	}
	/**
	 * While lastTime is above 0, the shown value is 80 percent of the raw value plus a share of
	 * the last 20 percent that grows as the countdown runs. For example, raw 50 with delayTime 2
	 * and lastTime 1 gives 40 + 5 = 45. After the countdown and before readyIn, only the 80
	 * percent part is shown. A result of exactly 99 is shown as 100 and sets readyIn.
	 */
	private void updateProgressUI(int progress) {
		if(delayTime!=0){
			if (lastTime>=0) {
				lastTime -= Gdx.graphics.getDeltaTime();
				if (lastTime<=0) {
					lastTime=0;
				}
			}
		}
		if (lastTime>0) {
			progress=(int) (progress*0.8f+(float)progress*(delayTime-lastTime)/delayTime*0.2f);
		}else if(!readyIn){
			progress=(int) (progress*0.8f);
		}
		if(progress==99){
			progress=100;
			readyIn=true;
		}
		// The number is re-centred on every call before CoordTools aligns it with baifenhao, so
		// its position is rebuilt from the screen centre rather than from its last place.
		num.setNum(progress);
		CoordTools.center(num);
		num.moveBy(-10, 135);
		CoordTools.MarginRightTo(num,baifenhao, 0);
		CoordTools.verticalCenterTo(num, baifenhao);
		baifenhao.moveBy(0, 3);
	}
	private void initLoadingGroup(){
		loadingGroup = new LoadingGroup();
		loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener(){

			@Override
			public void begin() {
				//先加载UI
				GData.loadUIAnim();
				CommonUtils.loadFont();
				GAssetsManager.loadTextureAtlas(AssetsName.ATLAS_OPEN1);
				GAssetsManager.loadTextureAtlas(AssetsName.ATLAS_OPENSCREEN);
				// Queues every sound in the list that GData.loadList returns for GRes's sound
				// path.
				String[] sounds = GData.loadList(GRes.getSoundPath(""));
				for(String s:sounds){
					GAssetsManager.loadSound(s);
				}
				LoadingScreen.loadOtherATLAS();
				GData.loadUIAnim();
				LoadingScreen.loadAllParticles();
				LoadingScreen.loadAllData();
				CommonUtils.loadFont();
				NetUtil.initNet();
			}

			@Override
			public void end() {
				Runtime.getRuntime().freeMemory();
				HttpClient.init(NetUtil.userid);
				Runtime.getRuntime().freeMemory();
				GData.initParticles();
				//加载全局音乐
				SoundManager.initSoundManager();
				SoundManager.mainBgm();
				
				GUserData.getUserData().init();
				
				CommonUtils.loadRankJson();
				LoadingScreen.loadJuqingUI();
				GData.initParticles();
				//加载全局音乐
				SoundManager.initSoundManager();
				LoadingScreen.registerEntity();
				GTask.initTask();
				GDailyAwards.init();
				SoundManager.mainBgm();
				GUserData.initBossChallengeInfo();
				// The login is sent once the entity handlers are registered, so its entity updates arrive.
				NetUtil.Request request = new NetUtil.Request();
				request.login();
				
				request.addListener(new NetUtil.RequestListener() {
					
					@Override
					public void response(int code) {
						super.response(code);
					}
				});
				
				
				GMain.crossInterface.loginBaidu();

				
				// OpenScreen is set delayTime seconds after loading ends, which gives the fake
				// countdown its full length.
				loadingGroup.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
					
					@Override
					public void run() {
						System.err.println("or in this");
						setScreen(new OpenScreen());
					}
				})));
			}

			@Override
			public void update(float progress) {
				// The float progress is truncated before scaling, so 99.9 arrives as 99.
				updateProgressUI((int)progress);
			}
			
		});
		addToLayer(GLayer.ui, loadingGroup);
	}
	@Override
	public void dispose() {
		super.dispose();
	}
	static void loadAllSound(){
		GData.initSound();
	}
	/**
	 * Packs 8-bit channels with full alpha into the RGBA8888 int that libGDX's Color(int) reads;
	 * for example, (0, 186, 255) gives 0x00BAFFFF.
	 */
	private int getColor(int r,int g,int b){
		return (r << 24) | (g << 16) | (b << 8) | 0xff;	
	}
}
