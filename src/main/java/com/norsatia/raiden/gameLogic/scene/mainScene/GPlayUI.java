/*
 * Builds and drives the in-game HUD for one play session, backed by a single static instance
 * returned by getUI. The screen calls initRes to queue the atlases, then init, which reads the
 * play atlas, and then run once per frame. run syncs the portrait, animates the boss bar and
 * checks the endless-mode target score. Static entry points open the boss bar and warning banner.
 * The revive and pause flows pause the game and add overlay groups, and orderRunnables is a shared
 * static queue the revive flows use to pick a revive or settle outcome.
 */
package com.norsatia.raiden.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.ui.bind.ButtonBind;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.GShapeSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSystem;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.raiden.gameLogic.flyer.goods.DropGoods;
import com.norsatia.raiden.gameLogic.flyer.goods.GoodsEnum;
import com.norsatia.raiden.gameLogic.flyer.plane.Boss;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.Teach;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.AcountGroup;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameTest.Test;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Nested actors read the static playAtlas while they are being built, so they can only be created
 * after init has assigned it and before dispose clears it.
 */
public class GPlayUI {

	/**
	 * Assigned in init through an instance reference even though the field is static, so the last
	 * screen passed to init is the one held for every caller.
	 */
	public static GScreen screen;
	static boolean isTransforming;
	static boolean isShowBossHp;

	private PEffectGroup effectGroup;
	private UserPlane user;
	/**
	 * Shared outcome queue for the revive flows: index 0 holds the revive action and index 1 holds
	 * the settle action. Both flows read these fixed indexes, so they rely on the queue being
	 * empty before their two adds, and every consumer clears it after running one entry.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);
	private static TextureAtlas playAtlas;
	private static GPlayUI ui = new GPlayUI();
	private BossHpBar bossHpBar;
	private WarningInfo warningInfo;
	private TreasureCounter treasureCounter;
	private GImage face;
	private GParticleSprite faceEffect;
	private boolean isBurst;
	/** boss血条开始时间 */
	private float hpBarTime;
	/**
	 * Overtake progress in endless mode: 0 means not reached, and 2 means the reward has already
	 * been shown. initParticles resets it to 0 for each new session.
	 */
	private int isOvertake;
	private GFriend bepurseFriend;
	/** 要超车的分数 */
	private int bepurseScore;
	private int teachId;
	/**
	 * Every call also writes GMain.screenId, so calling getUI has a side effect as well as
	 * returning the singleton.
	 */
	public static GPlayUI getUI() {
		GMain.screenId = 7;
		return ui;
	}

	/**
	 * The call order matters: the atlas is fetched first, and effectGroup is created before
	 * UserHPBar because that bar's constructor adds its particle effect to effectGroup.
	 * effectGroup itself is added to the ui layer late, so it draws above the earlier HUD pieces.
	 */
	public void init(GScreen screen) {
		this.screen = screen;
		// initRes must already have queued "ui/play.pack", and the asset manager must have
		// finished loading it, for this lookup to succeed.
		playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");


		effectGroup = new PEffectGroup();


		Image topBg = new Image(playAtlas.findRegion("008"));
		topBg.setPosition(0, 45);
		GStage.addToLayer(GLayer.ui, topBg);


		TextureRegionDrawable up = new TextureRegionDrawable(
				playAtlas.findRegion("007"));
		TextureRegionDrawable down = new TextureRegionDrawable(
				playAtlas.findRegion("007"));
		ImageButton btnPause = new ImageButton(up, down.tint(Color.GRAY));
		ButtonBind.setSound(btnPause, "button");
		ButtonBind.bindClick(btnPause, this, "showPauseUI");
		btnPause.setPosition(GMain.rightX(47), 50);
		GStage.addToLayer(GLayer.ui, btnPause);


		// The portrait region name is built from the character id; for example, character 2 gives
		// "face2". checkFace later adds a "b" suffix for the burst look.
		int num = GScene.getUserPlane().getCharacterId();
		String str = "face" + num;
		face = new GImage(playAtlas.findRegion(str));
        faceEffect = GData.getParticleSprite("face_burst");
        isBurst = false;
        face.setPosition(0, 45);
        GStage.addToLayer(GLayer.ui, face);

		GNumSprite score = new GNumSprite(
				playAtlas.findRegion("019"), 0, -3, (byte) 0);
		score.setPosition(135, 50);
		score.bindIntValue(GPlayData.getInstance(), "getScore", "setScore",
				null);
		GStage.addToLayer(GLayer.ui, score);

		UserHPBar uHPBar = new UserHPBar();
		uHPBar.setPosition(78, 82);
		GStage.addToLayer(GLayer.ui, uHPBar);

		warningInfo = new WarningInfo();

		bossHpBar = new BossHpBar();
		bossHpBar.setPosition(40, 120);

		// Mode 1 is the mode the file's own comments call endless; only there is the treasure
		// counter shown.
		if (GPlayData.getGameMode() == 1) {
			treasureCounter = new TreasureCounter();
			treasureCounter.setPosition(GMain.gameWidth() - 95, 85);
			GStage.addToLayer(GLayer.ui, treasureCounter);
			
			// When GMap.getFenzhitisheng() is non-zero, the run starts at 20% of the stored high
			// score; for example, a high score of 50000 starts the run at 10000 points.
			if(GMap.getFenzhitisheng()!=0)
				GPlayData.setScore((int) (GUserData.getUserData().getHighScore()*0.2f));
		}

		// 炸弹按钮
		if (GPlayData.getCurRank() > 0) {// 教程（0章）不显示炸弹
			BombButton btnBomb = new BombButton();
			GStage.addToLayer(GLayer.ui, btnBomb);
			btnBomb.setPosition(10, GMain.bottomY(75) - 80);
		}

		// Added after the other HUD actors so the particle effects draw on top of them.
		GStage.addToLayer(GLayer.ui, effectGroup);

		// Shows the friend to overtake, if one is set, and resets the overtake state for this
		// session.
		initParticles(GUserData.getUserData().getBePursue());
		
		// Only banner type 1 shows a banner for the whole session; with type 0 the banner is tied
		// to the pause screen instead.
		if(GMain.crossInterface.getBannerType()==1){
			GMain.crossInterface.showBanner(0);
		}
	}

	/**
	 * Only queues the loads; callers must let the asset manager finish before init calls
	 * getTextureAtlas.
	 */
	public static void initRes() {
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/pause.pack");
		GAssetsManager.loadTextureAtlas("ui/play.pack");
	}

	/**
	 * Static hook so game logic can start the boss bar without holding the instance; it reads
	 * GPlayData.getCurBoss(), so a current boss must exist.
	 */
	public static void showBossHpBar() {
		ui.initBossHpBar();
	}

	/**
	 * Starts the bar at empty and resets hpBarTime to 0, which starts the one-second fill
	 * animation inside runBossHpBar.
	 */
	private void initBossHpBar() {
		bossHpBar.setValue(0);
		Boss boss = GPlayData.getCurBoss();
		bossHpBar.setBossLevel(boss.getDisplayLevel()); // 怪物的等级
		bossHpBar.setBossName(boss.getName());
		bossHpBar.showThreasure(boss.isDropTreasure()); // 看boss是否有宝箱
		hpBarTime = 0;
		GStage.addToLayer(GLayer.ui, bossHpBar);
	}

	/**
	 * hpBarTime doubles as a state flag: a negative value means the bar is inactive, 0 to 1 means
	 * the fill animation is running, and 1 or more means the bar follows live HP.
	 */
	private void runBossHpBar(float delta) {
		if (hpBarTime < 0) {
			return;
		}

		Boss boss = GPlayData.getCurBoss();
		// Once the boss is gone, the bar removes itself and parks hpBarTime at -1, so later frames
		// return early until initBossHpBar runs again.
		if (boss == null) {
			hpBarTime = -1;
			bossHpBar.remove();
			return;
		}

		// During the first second the bar grows toward the boss's maximum percentage; for example,
		// with getMaxHpPercent() of 1.5 at hpBarTime 0.5 the bar shows 0.75. After that it tracks
		// getHpPercent().
		if (hpBarTime < 1) { // BOSS血条的动画效果
			hpBarTime += delta;
			bossHpBar.setValue(boss.getMaxHpPercent() * hpBarTime);
		} else {
			bossHpBar.setValue(boss.getHpPercent());
		}

		// The boss's invincibility and shield timers are advanced from here, so they only tick
		// while the bar is active.
		boss.runInvincible(delta);// Boss运行无敌状态
		boss.runShield(delta); // Boss运行护盾
	}

	/**
	 * Caches the player plane on first use, then rebuilds the portrait only when the burst state
	 * changes, so most frames do nothing.
	 */
	public void checkFace() {
		if (user == null) {
			user = GScene.getUserPlane();
		}
		if (user.isBurst() != isBurst) {
			if(face!=null){
				isBurst = user.isBurst();
				int num = user.getCharacterId();
				// For example, character 3 in burst uses "face3b", and leaving burst switches back
				// to "face3".
				String str = "face"+num + (isBurst ? "b" : "");
				face.setRegion(playAtlas.findRegion(str));
				if (isBurst) {
					effectGroup.addActor(faceEffect);
				} else {
					faceEffect.free();
				}
			}
		}
	}
	
	/**
	 * 显示新手引导头像
	 * @param id
	 */
	public void teachFace(int id) {
		// Unlike checkFace, this swaps the portrait on every call and uses the given id instead of
		// the character id. A later burst change in checkFace rebuilds the region from the
		// character id and replaces it.
		if (user == null) {
			user = GScene.getUserPlane();
		}
		// Also syncs isBurst, so checkFace sees no change and keeps this portrait until the
		// plane's burst state actually flips.
		setTeachId(id);
			isBurst = user.isBurst();
			String str = "face"+id + (isBurst ? "b" : "");
			face.setRegion(playAtlas.findRegion(str));
			if (isBurst) {
				effectGroup.addActor(faceEffect);
			} else {
				faceEffect.free();
			}
	}
	
	public int getTeachId() {
		return teachId;
	}
	public void setTeachId(int teachId) {
		this.teachId = teachId;
	}

	/**
	 * The per-frame HUD tick; the screen must call it for the boss bar, the portrait and the
	 * overtake check to update.
	 */
	public void run(float delta) {
		// UIFrameImpl.me may not exist yet, so both it and its button array are null-checked
		// before the first button is hidden once max rank reaches 3.
		if (UIFrameImpl.me != null && UIFrameImpl.me.getBtns() != null) {
			if(GUserData.getUserData().getMaxRank()>=3){
				UIFrameImpl.me.getBtns()[0].setVisible(false);
			}
		}
		runBossHpBar(delta); // BOSS血条的动画效果
		
		
		checkFace(); // 爆发状态头像
		
		// Reads the friend from user data on every frame, so a null friend simply makes the check
		// return early.
		checkOvertake(GUserData.getUserData().getBePursue());
	}

	/**
	 * Only endless mode is checked. bepurseScore is refreshed on every call so ReviveUI can later
	 * show how many points are still missing.
	 */
	public void checkOvertake(GFriend bepurse) {
		if (GPlayData.getGameMode() == 1) {// 玩法模式无尽
			
			if (bepurse == null) {
				return;
			}
			bepurseScore = bepurse.getHighScore();
			// The first frame at or above the friend's score passes this check and the next one in
			// the same call, so isOvertake goes 0 to 1 to 2 at once. The reward block below
			// therefore runs once, and later calls skip it because the value stays 2.
			if (GPlayData.getScore() >= bepurse.getHighScore()
					&& isOvertake == 0) { // 达到被追赶好友的分数 0->1
				isOvertake = 1;
			}
			if (GPlayData.getScore() >= bepurse.getHighScore()
					&& isOvertake == 1) { // 达到被追赶好友的分数 1->2
				isOvertake = 2;
				GUserData.getUserData().setOvertake(true);
				Image overtake = new Image(playAtlas.findRegion("27"));
				overtake.setScale(1f);
				// Six fade-out/fade-in pairs of 0.1 seconds each make the badge blink for 1.2
				// seconds; the sequence ends on a fade-in, so the badge stays visible afterwards.
				SequenceAction sequenceAction = Actions.sequence();
				sequenceAction.addAction(Actions.fadeOut(0.1f));
				sequenceAction.addAction(Actions.fadeIn(0.1f));
				sequenceAction.addAction(Actions.fadeOut(0.1f));
				sequenceAction.addAction(Actions.fadeIn(0.1f));
				sequenceAction.addAction(Actions.fadeOut(0.1f));
				sequenceAction.addAction(Actions.fadeIn(0.1f));
				sequenceAction.addAction(Actions.fadeOut(0.1f));
				sequenceAction.addAction(Actions.fadeIn(0.1f));
				sequenceAction.addAction(Actions.fadeOut(0.1f));
				sequenceAction.addAction(Actions.fadeIn(0.1f));
				sequenceAction.addAction(Actions.fadeOut(0.1f));
				sequenceAction.addAction(Actions.fadeIn(0.1f));
				overtake.addAction(sequenceAction);
				overtake.setPosition(392, 100);
				GStage.addToLayer(GLayer.top, overtake);
				
				GParticleSprite particleSprite = GData.getParticleSprite("word_Challengesuccess");
				GStage.addToLayer(GLayer.top, particleSprite);
				CoordTools.center(particleSprite);
				// When getBePursuePaiming() is 1 or more, only goods index 6 (tracked by the
				// capability box counters) can drop, and nothing drops once its limit is reached.
				if(GUserData.getUserData().getBePursuePaiming()>=1){
					if (GUserData.getUserData().getCapabilityCount() < GUserData
							.getUserData().getCapabilityBoxLimit()) {
						dropGoods(6, 392, 100);
						CommonUtils.toast("补给宝箱出现!", Color.WHITE, 1);
					}
				}else{
					// MathUtils.random(1) returns 0 or 1 with equal odds. On 0, index 6 is tried
					// first and index 5 (tracked by the fragment box counters) is the fallback; on
					// 1 the order is reversed. Nothing drops if both limits are reached.
					if(MathUtils.random(1)==0){
						if (GUserData.getUserData().getCapabilityCount() < GUserData
								.getUserData().getCapabilityBoxLimit()) {
							dropGoods(6, 392, 100);
							CommonUtils.toast("补给宝箱出现!", Color.WHITE, 1);
						}else {
							if(GUserData.getUserData().getFragmentBoxCount() < GUserData
									.getUserData().getFragmentBoxLimit()) {
								dropGoods(5, 392, 100);
								CommonUtils.toast("碎片宝箱出现!", Color.WHITE, 1);
							}
						}
					}else{
						if (GUserData.getUserData().getFragmentBoxCount() < GUserData
								.getUserData().getFragmentBoxLimit()) {
							dropGoods(5, 392, 100);
							CommonUtils.toast("碎片宝箱出现!", Color.WHITE, 1);
						}else {
							if(GUserData.getUserData().getCapabilityCount() < GUserData
									.getUserData().getCapabilityBoxLimit()) {
								dropGoods(6, 392, 100);
								CommonUtils.toast("补给宝箱出现!", Color.WHITE, 1);
							}
						}
					}
				}
				
			}
		}
		
	}

	public GFriend getBepurseFriend() {
		return bepurseFriend;
	}

	public void setBepurseFriend(GFriend bepurseFriend) {
		this.bepurseFriend = bepurseFriend;
	}

	/**
	 * The drop is built through Flyer.createFlyer and initialised with idx before being positioned
	 * and handed to GScene, which owns it from then on.
	 */
	protected void dropGoods(int idx, float x, float y) {

		DropGoods dg = (DropGoods) Flyer.createFlyer(GoodsEnum.dropGoods);
		dg.init(idx);
		dg.setPosition(x, y);
		GScene.addGoods(dg);
	}

	/**
	 * Clears the whole ui layer and releases the play atlas, so init must run again before any HUD
	 * piece or nested actor is built. The static singleton itself survives.
	 */
	public void dispose() {
		face = null;
		GStage.clearLayer(GLayer.ui);// 清空ui层
		// finishLoading right after the unload lets the asset manager complete the unload before
		// the next scene asks for assets.
		GAssetsManager.unloadTextureAtlas("ui/play.pack");
		GAssetsManager.finishLoading();
		GMain.crossInterface.clearBanner();
		playAtlas = null;

	}

	/**
	 * Static hook like showBossHpBar; it also needs a current boss, because initWarningInfo reads
	 * its level and name.
	 */
	public static void showWarningInfo() {
		ui.initWarningInfo();
	}

	/**
	 * The same WarningInfo instance is reused for every boss, so each call re-positions it and
	 * queues a fresh action sequence.
	 */
	private void initWarningInfo() {
		Boss boss = GPlayData.getCurBoss();
		// Starts just past the right screen edge so the first move can slide the banner into view.
		warningInfo.setPosition(GMain.gameWidth(), GMain.centerY() - 120);
		warningInfo.setBossLevel(boss.getDisplayLevel());
		warningInfo.setBossName(boss.getName());
		warningInfo.showTreasue(boss.isDropTreasure());
		warningInfo.showHongbao(boss.isDropHongbao());
		

		// The banner slides 308 units left in 0.5 seconds, holds for 4 seconds, slides 308 units
		// back and then removes itself, about 5 seconds in all.
		SequenceAction sequenceAction = Actions.sequence();
		sequenceAction.addAction(Actions.moveBy(-308, 0, .5f,
				Interpolation.pow2Out));
		sequenceAction.addAction(Actions.delay(4));
		sequenceAction.addAction(Actions.moveBy(308, 0, .5f,
				Interpolation.pow2In));
		sequenceAction.addAction(Actions.removeActor());

		warningInfo.addAction(sequenceAction);
		GScene.getEffectFG().addActor(warningInfo);
	}

	/**
	 * Bound by name to the pause button in init through ButtonBind.bindClick.
	 */
	public void showPauseUI() {
		// Ignored while the game is already paused or a tutorial is running, so repeated taps
		// cannot stack pause screens.
		if (!GScene.isGamePause() && !Teach.isTeach()) {
			System.err.println("oppo ADInfo.isADSubPayOpen()::"+ADInfo.isADSubPayOpen());
			if(ADInfo.isADSubPayOpen() && GMain.crossInterface.getBannerType()==0)
				GMain.crossInterface.showBanner(0);
			// java.util.Timer runs the task on its own background thread after 2000 ms, not on the
			// render thread, and it only sends the ad request when AcountGroup.isVideo() is true.
			Timer schedule = new Timer();
			schedule.schedule(new TimerTask() {
				@Override
				public void run() {
					if(AcountGroup.isVideo())
					ADMessage.sendAD(11, new ADNoticeInterface() {
						
						@Override
						public void sendSuccess() {
							
							
						}
						@Override
						public void sendFail() {
						}
						@Override
						public void sendCancel() {}
					});
				}
			}, 2000);
			
				// The pause flag is set before PauseUI is added, so gameplay stops at once while
				// the overlay animates in.
				GScene.pauseGame(true);
				GMain.crossInterface.test();
				GScene.intoPause = 1;
				GStage.addToLayer(GLayer.top, new PauseUI());
		}
	}

	/**
	 * With an SDK present this defers to showReviveUI. Without one it queues the usual revive and
	 * settle pair and runs only the settle entry, at index 1, after a 0.5-second stage delay.
	 */
	public void showReviveUINOsdk() {
		if (!GMain.crossInterface.isNosdk()) {// sdk复活
			showReviveUI();
		} else {// 无sdk时直接按复活失败处理
			// Index 0: the revive action. It is queued here for symmetry with showReviveUI but is
			// never run in this branch.
			GPlayUI.addOrderScuess(new Runnable() {
				@Override
				public void run() {
					GScene.pauseGame(false);
					GPlayData.revive();
					System.out.println("GPlayUI.showReviveUI().new Runnable() {...}.run()支付失败进来了吗????");
				}
			});
			// Index 1: unpauses and settles the run. Modes 0, 2 and 3 call account(false), mode 1
			// calls account(true), and any other mode settles nothing.
			GPlayUI.addOrderScuess(new Runnable() {

				@Override
				public void run() {
					GScene.pauseGame(false);
					byte mode = GPlayData.getGameMode();
					switch (mode) {
					case 0://普通模式，打完直接进结算
					case 2:
					case 3:
						GPlayData.account(false);
						
						break;
						
					case 1: //无尽

						GPlayData.account(true);
						break;
					
					default:
						break;
					}
				}
			});
            
			
			// Runs on the stage's action queue, so the outcome happens on the render thread, then
			// clears the queue so the next revive flow starts with an empty one.
			GStage.getStage().addAction(Actions.delay(.5f,Actions.run(new Runnable() {
				@Override
				public void run() {
					GPlayUI.getOrderRunnables().get(1).run();
					GPlayUI.clearOrderRunnable();
					System.out.println("GMessage.sendFail()复活失败进来了吗????");
                 }
                 
			})));
		}
	}

	/**
	 * Pauses the game and shows either an ad-gift dialog or a GiftGroup. It then queues the revive
	 * action at index 0 and the settle action at index 1, which the dialog callbacks or other code
	 * run later.
	 */
	public void showReviveUI() {
		GScene.pauseGame(true);
		
		// With an SDK, type is 6 once the player has died before and 7 on the first death; without
		// one it is always 7. For example, an SDK build with getDieNum() of 0 gets type 7.
		int type;
		if (!GMain.crossInterface.isNosdk()){
			if (GUserData.getUserData().getDieNum() != 0) {
				type = 6; 
			} else {
				type = 7;
			}
		}else{
			GUserData.getUserData().getDieNum();
			type = 7;
		}
		RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(type);
		
		// The ad dialog replaces the gift group only for type 7 in mode 0, and only when all three
		// ad flags also allow it.
		if(type==7 && ADInfo.isADSubPayOpen()
				&& OpenScreen.isCaseA!=0
				&& GMain.crossInterface.isBestirAd()
				&& GPlayData.getGameMode()==0){
			System.out.println("showReviveUI11111");
			GStage.addToLayer(GLayer.top, ADMessage.initActivityGiftAD(4, new ADNoticeInterface() {
				@Override
				public void sendSuccess() {
					// On success, runs the revive entry 0.5 seconds later on the stage, then
					// grants the listed award and raises the death count so the next death takes
					// type 6. The queue must still hold its two entries, which the size check
					// protects.
					if (GPlayUI.getOrderRunnables().size>0) {
						GStage.getStage().addAction(Actions.delay(.5f,Actions.run(new Runnable() {
							@Override
							public void run() {
								 // Runs the revive runnable at index 0, then clears the queue.
								 GPlayUI.getOrderRunnables().get(0).run();
								 GPlayUI.clearOrderRunnable();
								 
								 new NetUtil.Request().getAward(new String[]{"Gold@5000", "EndlessGoods@04@1"});
								 GUserData.getUserData().setDieNum(GUserData.getUserData().getDieNum()+1);
								 GRecord.writeRecorddata(0);
								}
						})));
					}
				}
				@Override
				public void sendFail() {
					 // On failure, the settle entry at index 1 ends the run. When the queue is
					 // empty, the game is only unpaused if the gift group was opened for a bomb
					 // release.
					 if(GPlayUI.getOrderRunnables().size>0){
						 GPlayUI.getOrderRunnables().get(1).run();
						 GPlayUI.clearOrderRunnable();
					 }else if(giftGroup.isReleaseBoom()){
						 GScene.pauseGame(false);
					 }
					}
				@Override
				public void sendCancel() {
				    if(GPlayUI.getOrderRunnables().size>0){
					   GPlayUI.getOrderRunnables().get(1).run();
					   GPlayUI.clearOrderRunnable();
				    }else if(giftGroup.isReleaseBoom()){
					   GScene.pauseGame(false);
				   }
			     }
			}));
		}else{
			GStage.addToLayer(GLayer.top, giftGroup);
		}
		// Queued after the dialog is created, but the dialog callbacks run later, so by then both
		// entries are in place at indexes 0 and 1.
		GPlayUI.addOrderScuess(new Runnable() {
			@Override
			public void run() {
				GScene.pauseGame(false);
				GPlayData.revive();
				System.out.println("huaweipay GPlayUI.showReviveUI().new Runnable() {...}.run()支付失败进来了吗????");
			}
		});
		// Index 1 settles the run using the same mode mapping as ReviveUI.back.
		GPlayUI.addOrderScuess(new Runnable() {

			@Override
			public void run() {
				GScene.pauseGame(false);
				byte mode = GPlayData.getGameMode();
				switch (mode) {
				case 0://普通模式，打完直接进结算
				case 2:
				case 3:
					GPlayData.account(false);
					
					break;
					
				case 1: //无尽

					GPlayData.account(true);
					break;
				
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Returns the live shared array, not a copy, so callers index into it and must clear it after
	 * use.
	 */
	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	/**
	 * Always returns true; entries are appended, so the order of calls sets the indexes.
	 */
	public static boolean addOrderScuess(Runnable orderRunnable) {
		orderRunnables.add(orderRunnable);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	/**
	 * Pause overlay state machine: PAUSE_IN lasts 1 second, then PAUSE waits for a button, and
	 * PAUSE_OUT counts down 3 seconds before the game resumes. The actor removes itself at the end
	 * of PAUSE_OUT.
	 */
	public class PauseUI extends Group {

		private static final byte PAUSE_IN = 0;
		private static final byte PAUSE = 1;
		private static final byte PAUSE_OUT = 2;

		Group continueGroup;
		Group exitGroup;

		ImageButton btnContinue;
		ImageButton btnExit;

		/**
		 * Seconds spent in the current status; setStatus resets it, so every phase is timed from
		 * its own start.
		 */
		float runTime;
		private byte status;

		GParticleSprite sprite;
		
		public PauseUI() {
			init();
		}

		/**
		 * Hooks the timer into the stage's act cycle, so the countdown keeps running even though
		 * GScene is paused.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			run(delta);
		}

		/**
		 * PAUSE has no case, so the overlay stays idle in that state until continueGame or
		 * backMenu is called.
		 */
		private void run(float delta) {
			runTime += delta;

			switch (status) {
			// After 1 second the entry particle "pause1" is freed and replaced by "pause2" at the
			// same spot before the state switches to PAUSE.
			case PAUSE_IN: // 入场
				if (runTime >= 1) {
					sprite.free();
					sprite = GData.getParticleSprite("pause2");
					sprite.setPosition(GMain.centerX(), GMain.percentY(.4f));
					sprite.setTransform(true);
					addActor(sprite);
					setStatus(PAUSE);
				} else {
					float a = Math.min(1, runTime / .3f);
				}
				break;
			// After 3 seconds, which matches the countdown particle started in continueGame, the
			// overlay is freed and the game unpaused.
			case PAUSE_OUT: // 继续游戏
				if (runTime >= 3) {
					free();
					GScene.pauseGame(false);
				} else {
					float a = Math.min(1, (3 - runTime) / .3f);
				}
				break;
			}
		}

		/**
		 * Every status change restarts runTime, which both timed phases rely on.
		 */
		private void setStatus(byte status) {
			this.status = status;
			runTime = 0;
		}

		/**
		 * Both button groups start off-screen, at the right edge and at -250, and slide 250 units
		 * into view over 1 second, meeting on opposite sides of the centre.
		 */
		public void init() {
			setStatus(PAUSE_IN);
			addActor(CommonUtils.createImgMask(.8f));

			// 继续按钮
			continueGroup = new Group();
			continueGroup.setTransform(false);
			Image img = new Image(playAtlas.findRegion("continue_bg"));
			TextureRegionDrawable up = new TextureRegionDrawable(
					playAtlas.findRegion("continue"));
			TextureRegionDrawable down = new TextureRegionDrawable(
					playAtlas.findRegion("continue"));
			btnContinue = new ImageButton(up, down.tint(Color.GRAY));
			ButtonBind.setSound(btnContinue, "button");
			btnContinue.setPosition(53, 60);
			ButtonBind.bindClick(btnContinue, this, "continueGame");

			continueGroup.addActor(img);
			continueGroup.addActor(btnContinue);
			// The group's x is the game width and its move is -250, so it ends 250 units in from
			// the right edge.
			continueGroup.setPosition(GMain.gameWidth(), GMain.centerY());
			continueGroup.addAction(Actions.moveBy(-250, 0, 1,
					Interpolation.pow3Out));
			addActor(continueGroup);

			// 退出按钮
			exitGroup = new Group();
			exitGroup.setTransform(false);

			img = new Image(playAtlas.findRegion("exit_bg"));
			up = new TextureRegionDrawable(playAtlas.findRegion("exit"));
			down = new TextureRegionDrawable(playAtlas.findRegion("exit"));
			
			ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(null, null, null, up,
					down.tint(Color.GRAY), null);
			// Using the tinted down image as the disabled image makes a disabled exit button look
			// greyed out.
			style.imageDisabled = style.imageDown;// 置灰
			btnExit = new ImageButton(style);
			ButtonBind.setSound(btnExit, "sure");
			btnExit.setPosition(44, 57);
			ButtonBind.bindClick(btnExit, this, "backMenu");
			// 最高关卡不超过3时禁用
			if(GUserData.getUserData().getMaxRank()<=3){
				btnExit.setDisabled(true);
			}

			exitGroup.addActor(img);
			exitGroup.addActor(btnExit);
			exitGroup.setPosition(-250, GMain.centerY());
			exitGroup.addAction(Actions.moveBy(250, 0, 1, Interpolation.pow3Out));
			addActor(exitGroup);

			// The sprite field always holds the current particle, so free() and continueGame can
			// release whichever one is active.
			sprite = GData.getParticleSprite("pause1");
			sprite.setPosition(GMain.centerX(), GMain.percentY(.4f));
			sprite.setTransform(true);
			addActor(sprite);

		}

		/**
		 * Swaps the idle particle for the countdown, slides both groups back out over 0.5 seconds
		 * and disables their touch so nothing fires twice, then enters PAUSE_OUT.
		 */
		public void continueGame() { // 继续游戏
			sprite.free();
			// 倒计时
			sprite = GData.getParticleSprite("countDown");
			sprite.setTransform(true);
			sprite.setPosition(GMain.centerX(), GMain.percentY(.4f));
			addActor(sprite);

			// Touch is disabled at once, not after the slide, so no second tap lands during the
			// 0.5-second exit.
			continueGroup.addAction(Actions.moveBy(250, 0, .5f,
					Interpolation.pow3In));
			continueGroup.setTouchable(Touchable.disabled);
			exitGroup.addAction(Actions.moveBy(-250, 0, .5f,
					Interpolation.pow3In));
			exitGroup.setTouchable(Touchable.disabled);

			// Must come after the buttons are disabled; from here the 3-second timer in run ends
			// the pause.
			setStatus(PAUSE_OUT);

			if(ADInfo.isADSubPayOpen() && GMain.crossInterface.getBannerType()==0)
			GMain.crossInterface.clearBanner();
		}

		/**
		 * In endless mode with boxes earned, the overlay is hidden and a confirm dialog decides
		 * the outcome; otherwise the run ends at once.
		 */
		public void backMenu() {
			if(endlessSure()){
				setVisible(false);
			}else{
				gameBack();
			}
			if(ADInfo.isADSubPayOpen() && OpenScreen.isCaseA!=0)
			GMain.crossInterface.setGDT(0);
		}

		/**
		 * Removes the overlay, ends the map rush and settles with account(false) whatever the
		 * mode, then unpauses so the settle flow can run.
		 */
		public void gameBack() {
			if(GMain.crossInterface.getBannerType() == 1 || GMain.crossInterface.getBannerType() == 0)
				GMain.crossInterface.clearBanner();
			
			free();
			GMap.rushOver();
			GPlayData.account(false);
			GScene.pauseGame(false);
		}
		
		/**
		 * 无尽模式是否需要提示退出
		 * @return true:无尽模式已获得宝箱、无尽模式未获得宝箱不再提示
		 */
		public boolean endlessSure() {
			// The sum covers the same three box counters as TreasureCounter; for example, 2
			// treasures, 1 capability box and 0 fragment boxes warn about 3 boxes.
			int sum = GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount() ;
			if (GPlayData.getGameMode() == 1 && sum!=0) {
				
					DialogManager.SimpleDialog sure = DialogManager.getInstance().CreateSimpleDialog();
					sure.setTxt("已获得"+sum+"个宝箱，退出将无法获得\n是否仍要退出？");
					sure.getBtnBuy().addListener(new BtnClickListener() {
						@Override
						public void onUp(InputEvent event) {
						}
						@Override
						public void onDown(InputEvent event) {
						}
						@Override
						public void onClick(InputEvent event) {
							gameBack();
						}
					});
					sure.getBtnCancle().addListener(new BtnClickListener() {
						@Override
						public void onUp(InputEvent event) {
						}

						@Override
						public void onDown(InputEvent event) {
						}

						@Override
						public void onClick(InputEvent event) {
							// Cancelling restores the hidden overlay and resumes through the
							// normal 3-second countdown instead of unpausing at once.
							setVisible(true);
							continueGame();
							sure.exitAction();
						}
					});
					return true;
			}
			return false;
		}
		
		/**
		 * The sprite is freed before the actor is removed so its particle is released; free() is
		 * reached through PAUSE_OUT and gameBack.
		 */
		public void free() {
			sprite.free();
			remove();
		}
	}

	/**
	 * Revive overlay built entirely in its constructor. It shows the remaining revives, the points
	 * still needed to pass the friend in endless mode, and the diamond cost of a revive.
	 */
	public class ReviveUI extends Group {
		private ImageButton btnBack;
		private ImageButton btnRevive;

		public ReviveUI() {
			init();
			System.out.println("GPlayUI.ReviveUI.ReviveUI()");
		}

		/**
		 * 显示复活UI界面
		 */
		public void init() {
			// Logs the failure before the revive check, so it is recorded even when no revives are
			// left.
			Test.gameFailStatistical();// 游戏失败
			// With no revives left, the overlay settles the run at once and adds no widgets.
			if (GPlayData.getReviveLast() <= 0) {
				back();
				return;
			}

			// 背景Mask
			GShapeSprite mask = new GShapeSprite();
			mask.createRectangle(true, 0, 0, GMain.gameWidth(),
					GMain.gameHeight());
			mask.setColor(0, 0, 0, .7f);
			addActor(mask);

			// 背景图
			Image bg = new Image(playAtlas.findRegion("revive_bg"));
			float x = GMain.centerX() - bg.getWidth() / 2;
			float y = GMain.centerY() - bg.getHeight() / 2;
			bg.setPosition(x, y);
			addActor(bg);

			// bepurseScore comes from the last checkOvertake call. For example, a target of 12000
			// with a current score of 9500 shows 2500.
			if (GPlayData.getGameMode() == 1
					&& GPlayData.getScore() < bepurseScore) {
				Image scoreIcon = new Image(playAtlas.findRegion("9"));
				CoordTools.locateTo(bg, scoreIcon, -30, -scoreIcon.getHeight()+10);
				addActor(scoreIcon);

				Image overTakeImg = new Image(playAtlas.findRegion("38"));
				CoordTools.locateTo(bg, overTakeImg, 58, -overTakeImg.getHeight()+10);
				addActor(overTakeImg);
				
				
				// The number is positioned from the frame image's height, so it lines up with the
				// overtake label row.
				GNumSprite overTakeScore = new GNumSprite(
						playAtlas.findRegion("num_yellow"), bepurseScore- GPlayData.getScore(), -2, (byte) 4);
				CoordTools.locateTo(bg, overTakeScore, 173, -overTakeImg.getHeight()+31);
				addActor(overTakeScore);
			}
			
			// 复活次数
			GNumSprite rn = new GNumSprite(playAtlas.findRegion("num_yellow"),
					GPlayData.getReviveLast(), -2, (byte) 4);
			rn.setPosition(150 + x, 37 + y);
			addActor(rn);

			// 返回按钮
			TextureRegionDrawable up = new TextureRegionDrawable(
					playAtlas.findRegion("back"));
			TextureRegionDrawable down = new TextureRegionDrawable(
					playAtlas.findRegion("back"));
			btnBack = new ImageButton(up, down.tint(Color.GRAY));
			ButtonBind.setSound(btnBack, "back");
			btnBack.setPosition(70 + x, 50 + y);
			ButtonBind.bindClick(btnBack, this, "back");
			addActor(btnBack);

			// 复活按钮
			up = new TextureRegionDrawable(playAtlas.findRegion("revive"));
			down = new TextureRegionDrawable(playAtlas.findRegion("revive"));
			btnRevive = new ImageButton(up, down.tint(Color.GRAY));
			ButtonBind.setSound(btnRevive, "sure");
			btnRevive.setPosition(230 + x, 50 + y);
			ButtonBind.bindClick(btnRevive, this, "revive");
			addActor(btnRevive);

			// The anonymous override tints the cost grey while the revive button is held, so the
			// number matches the button's pressed look. Touch is disabled so taps pass through to
			// the button.
			GNumSprite diaNumNumSprite = new GNumSprite(
					playAtlas.findRegion("num_brown"),GPlayData.getReviveDiamond(),
					-3) {
				public void draw(com.badlogic.gdx.graphics.g2d.Batch batch,
						float parentAlpha) {
					setColor(btnRevive.isPressed() ? Color.GRAY : Color.WHITE);
					super.draw(batch, parentAlpha);
				}
			};
			
			diaNumNumSprite.setPosition(x + 316, y + 70);
			diaNumNumSprite.setTouchable(Touchable.disabled);
			addActor(diaNumNumSprite);
		}

		/**
		 * Removes the overlay and unpauses, then settles: modes 0, 2 and 3 call account(false),
		 * mode 1 calls account(true), and other modes do nothing.
		 */
		public void back() {
			remove();
			GScene.pauseGame(false);// 恢复游戏
			byte mode = GPlayData.getGameMode();
			switch (mode) {
			case 0://普通模式，打完直接进结算
			case 2:
			case 3:
				GPlayData.account(false);
				
				break;
				
			case 1: //无尽

				GPlayData.account(true);
				break;
			
			default:
				break;
			}
		}

		/**
		 * Only removes the overlay; reviving the plane itself is handled elsewhere.
		 */
		public void revive() {
			remove();
		}
	}

	/**
	 * Static nested button, so it can be built without a GPlayUI instance, but it still reads the
	 * static playAtlas and needs init to have run.
	 */
	public static class BombButton extends ImageButton {
		private GNumSprite cdNum;
		private GNumSprite bombNum;
		BoomProgress bProgress;

		public BombButton() {
			super(new TextureRegionDrawable(playAtlas.findRegion("001")));
			bProgress = new BoomProgress(playAtlas.findRegion("001_b"), 0);
			cdNum = new GNumSprite(playAtlas.findRegion("023"), 0, -3,
					(byte) 4);
			bombNum = new GNumSprite(playAtlas.findRegion("33"), 0, -2);
			this.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					buttonClicked();
				};
			});
		}

		/**
		 * The cooldown sweep and seconds are drawn straight onto the batch after the button, not
		 * as child actors, so they follow the button's position every frame.
		 */
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);

			float x = getX() + 33;
			float y = getY() + 33;

			// The cooldown overlay appears only while a bomb cannot be used; getBombCDPer() sets
			// how much of the sweep is filled.
			if (!GPlayData.canUseBomb()) {
				bProgress.setProgress(GPlayData.getBombCDPer());
				bProgress.setPosition(getX(), getY());
				bProgress.draw(batch, parentAlpha);

				cdNum.setNum(GPlayData.getBombCD());
				cdNum.setPosition(x, y);
				cdNum.draw(batch, parentAlpha);
			}

			// The bomb count sits 30 and 20 units beyond the cooldown anchor, which is itself 33
			// units in from the button's corner.
			bombNum.setPosition(x + 30, y + 20);// 炸弹数量
			bombNum.setNum(GUserData.getUserData().getBombNum());
			bombNum.draw(batch, parentAlpha);
		}

		/**
		 * Only acts while the player controls the plane and can shoot. A running cooldown blocks
		 * the press; otherwise the button either spends a bomb or offers a purchase path.
		 */
		public void buttonClicked() {
			UserPlane user = GScene.getUserPlane();
			if (user.isUserCtrl() && user.isCanShoot()){
				// Checked before the stock, so a press during cooldown does nothing at all, not
				// even open a purchase prompt.
				if(GPlayData.getBombCD()>0){return;}
				GUserData data = GUserData.getUserData();
				if (data.getBombNum() > 0) {
					Test.gameEndlessOrComfirm("使用核弹");
					data.reduceBomb();
					GScene.initBomb();
					GPlayData.addBombCount();
				} else {
					// When isCaseA is neither 0 nor 4, the gift group opens directly; in the other
					// cases a confirm dialog comes first. Without an SDK both paths only show a
					// toast.
					if(OpenScreen.isCaseA != 0 && OpenScreen.isCaseA != 4){
						if (!GMain.crossInterface.isNosdk()) {
							GScene.pauseGame(true);
							RankSelectGroup.GiftGroup gift=new RankSelectGroup.GiftGroup(3);
							GMessage.setComefrom((byte)1);
							GStage.addToLayer(GLayer.top, gift);
							gift.setReleaseBoom(true);
						}else{
							CommonUtils.toast("核弹不够",Color.WHITE,.2f);
						}
					}else{
						if(!GMain.crossInterface.isNosdk()){
							GScene.pauseGame(true);
							// The game stays paused while the dialog is open. Cancelling unpauses,
							// and buying hands over to the gift group with releaseBoom set,
							// leaving the pause to that flow.
							final DialogManager.SimpleDialog simpleDialog = new DialogManager.SimpleDialog();
							GStage.addToLayer(GLayer.top,simpleDialog);
							simpleDialog.setTxt("核弹不够，是否购买超值礼包？");
							simpleDialog.getBtnBuy().addListener(new BtnClickAdapter() {
								@Override
								public void onClick(InputEvent event) {
									RankSelectGroup.GiftGroup gift=new RankSelectGroup.GiftGroup(3);
									GMessage.setComefrom((byte)1);
									GStage.addToLayer(GLayer.top, gift);
									gift.setReleaseBoom(true);
									simpleDialog.exitAction();
								}
							});
							simpleDialog.getBtnCancle().addListener(new BtnClickAdapter() {
								@Override
								public void onClick(InputEvent event) {
									simpleDialog.exitAction();
									GScene.pauseGame(false);
								}
							});
						}else{
                           CommonUtils.toast("核弹不够",Color.WHITE,.2f);				
						}
					}
				}
			}
		}
	}

	/**
	 * Endless-mode counter that recomputes its total on every draw, so it needs no update calls
	 * from game logic.
	 */
	private class TreasureCounter extends GImage {
		private GNumSprite num = new GNumSprite(playAtlas.findRegion("24"), 0, -2);

		public TreasureCounter() {
			super(playAtlas.findRegion("23"));
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// 已获得的宝箱总数
			num.setNum(GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount());
			num.setPosition(getX() + 75, getY() + 15);
			num.draw(batch, parentAlpha);
		}
	}

	/**
	 * Player HP bar drawn by clipping its image to the current HP fraction, with a particle that
	 * marks the bar's right edge.
	 */
	private class UserHPBar extends GImage {
		private GParticleSprite effect;

		public UserHPBar() {
			super(playAtlas.findRegion("003"));
			effect = GData.getParticleSprite("hpBar");
			effectGroup.addActor(effect);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {

			UserPlane user = GScene.getUserPlane();
			// For example, with a 200-unit region and HP 30 of 60, w is 100, so half the bar is
			// drawn.
			int w = (int) Math.max(getRegionWidth() * user.getHp()
					/ user.getHpMax(), 0);
			// Integer percent, for example 49 of 50 gives 98, which hides the particle; it only
			// shows strictly between 0 and 98 percent.
			int per = user.getHp() * 100 / user.getHpMax();
			if (per > 0 && per < 98) {
				effect.setVisible(true);
				effect.setPosition(getX() + w, getY() + 6);
			} else {
				effect.setVisible(false);
			}
			// The min keeps the clip inside the region if HP ever exceeds its maximum.
			setClip(0, 0, Math.min(w, getRegionWidth()), getRegionHeight());
			super.draw(batch, parentAlpha);
		}
	}

	/**
	 * Boss HP bar in two layers: hpBar1 covers values 0 to 1 and hpBar2 draws on top of it for
	 * values 1 to 2.
	 */
	private class BossHpBar extends Actor {
		float value;
		boolean showThreasure;

		TextureAtlas.AtlasRegion bg = playAtlas.findRegion("004");
		GImage hpBar1 = new GImage(playAtlas.findRegion("012"));
		GImage hpBar2 = new GImage(playAtlas.findRegion("005"));
		TextureAtlas.AtlasRegion threasure = playAtlas.findRegion("26");
		GNumSprite level;
		Label bossName;

		public BossHpBar() {
			level = new GNumSprite(playAtlas.findRegion("009"), 1, 0);
			BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
			bossName = new Label("bossm名字", new Label.LabelStyle(font, Color.WHITE));
			bossName.setAlignment(9);
			bossName.setFontScale(.9f);
		}

		public void setBossLevel(int level) {
			this.level.setNum(level); // 怪物的等级
		}

		public void setBossName(String name) {
			bossName.setText(name);
		}

		public void showThreasure(boolean showThreasure) {
			this.showThreasure = showThreasure; // 看boss是否有宝箱
		}

		/**
		 * Values are clamped to the range 0 to 2. For example, 1.25 leaves hpBar1 full and clips
		 * hpBar2 to a quarter of its width.
		 */
		public void setValue(float value) {
			value = this.value = MathUtils.clamp(value, 0, 2);

			// The clip left on hpBar2 when the value drops to 1 or below does no harm, because
			// draw only paints hpBar2 while the value is above 1.
			if (this.value <= 1) {
				int w = (int) (hpBar1.getRegionWidth() * this.value);
				hpBar1.setClip(0, 0, w, hpBar1.getRegionHeight());
			} else {
				// The clip is cleared so the first layer shows in full beneath the second.
				hpBar1.clearClip();
				int w = (int) (hpBar2.getRegionWidth() * (this.value - 1));
				hpBar2.setClip(0, 0, w, hpBar2.getRegionHeight());
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			batch.setColor(getColor());
			float x = getX();
			float y = getY();
			batch.draw(bg, x, y); // 进度条图片

			// Nothing is drawn at 0, so the bar starts empty at the beginning of the fill
			// animation.
			if (value > 0) {
				hpBar1.setPosition(x + 7, y + 26);
				hpBar1.draw(batch, parentAlpha);
				if (value > 1) {
					hpBar2.setPosition(x + 8, y + 27);
					hpBar2.draw(batch, parentAlpha);
				}
			}

			if (showThreasure) {
				batch.draw(threasure, x - 42, y + 3);
			}

			level.setPosition(x + 42, y + 13);
			level.draw(batch, parentAlpha);

			bossName.setPosition(x + 50 + level.getWidth(), y + 10);
			bossName.draw(batch, parentAlpha);
		}
	}

	/**
	 * Boss warning banner that slides in via initWarningInfo and plays a treasure particle 1
	 * second after it appears when the boss drops treasure or a hongbao.
	 */
	private class WarningInfo extends Actor {
		float runTime;
		TextureAtlas.AtlasRegion bg = playAtlas.findRegion("30");
		GParticleSprite treasureEff;
		TextureAtlas.AtlasRegion treasure = playAtlas.findRegion("26");
		TextureAtlas.AtlasRegion hongbao = GAssetsManager.getTextureAtlas("ui/ui_icon.pack").findRegion("hongbao");
		GNumSprite level;
		Label bossName;
		boolean showTreasue;
		boolean showHongbao;

		public WarningInfo() {
			level = new GNumSprite(playAtlas.findRegion("32"), 1, -2);
			BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
			bossName = new Label("boss名字", new Label.LabelStyle(font, Color.WHITE));
			bossName.setAlignment(9);
			bossName.setColor(1, .71f, 0, 1);
		}

		public void setBossLevel(int level) {
			this.level.setNum(level);
		}

		public void setBossName(String name) {
			bossName.setText(name);
		}

		/**
		 * runTime is only reset when a drop icon will show, because it is only used to time that
		 * particle.
		 */
		public void showTreasue(boolean showTreasue) {
			this.showTreasue = showTreasue;
			if(showTreasue){
				runTime=0;
			}
		}
		public void showHongbao(boolean showHongbao) {
			this.showHongbao = showHongbao;
			if(showHongbao){
				runTime=0;
			}
		}

		/**
		 * Advanced by the stage, so the timer runs only while the banner is attached.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			if (showTreasue||showHongbao) {
				runTime += delta;
				// The check fires only on the frame when runTime crosses 1. For example, with a
				// delta of 0.3, 0.9 becomes 1.2 and 1.2 minus 0.3 is below 1, so it fires; the
				// next frame gives 1.5 minus 0.3, which is 1.2, so it does not fire again.
				if (runTime >= 1 && runTime - delta < 1) {
					treasureEff = GData.getParticleSprite("treasure");
					effectGroup.addActor(treasureEff);
					treasureEff.setPosition(getX() + 277, getY() + 10);
				}
			}
		}

		/**
		 * The banner's scale, rotation and alpha are passed through to the region draws, so the
		 * slide actions affect all of it together.
		 */
		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			float oX = getOriginX();
			float oY = getOriginY();
			float scaleX = getScaleX();
			float scaleY = getScaleY();
			float rotation = getRotation();

			Color color = this.getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

			batch.draw(bg, x, y, oX, oY, bg.getRegionWidth(),
					bg.getRegionHeight(), scaleX, scaleY, rotation);

			level.setPosition(55 + x, 6 + y); // boss的等级
			level.draw(batch, parentAlpha);

			bossName.setPosition(150 + x, 5 + y); // boss的名字
			bossName.draw(batch, parentAlpha);

			if (showTreasue) { // 宝箱
				batch.draw(treasure, x + 255, y - 10, oX, oY,
						treasure.getRegionWidth(), treasure.getRegionHeight(),
						scaleX, scaleY, rotation);
			}
			if (showHongbao) { // 红包
				// The hongbao uses the treasure region's size and the same offset, so it takes the
				// place of the treasure icon.
				batch.draw(hongbao, x + 255, y - 10, oX, oY,
						treasure.getRegionWidth(), treasure.getRegionHeight(),
						scaleX, scaleY, rotation);
			}
		}
	}

	// 显示要超越的好友
	private void initParticles(GFriend bepurse) {
		// Reset before the mode check so every session starts without an overtake, even outside
		// endless mode.
		isOvertake = 0; // 超车状态
		// Needs both endless mode and a friend to chase; otherwise nothing is shown.
		if (GPlayData.getGameMode() == 1 && bepurse != null) {
			BepurseGroup bepurseGroup = new BepurseGroup(bepurse);
			GStage.addToLayer(GLayer.top, bepurseGroup);
			
			// Unlike BepurseGroup, this frame, name and score stay on screen for the whole
			// session.
			Image frameImg = new Image(playAtlas.findRegion("28"));
			frameImg.setPosition(357, 115);
			GStage.addToLayer(GLayer.ui, frameImg);
			
			Label name=CommonUtils.getTextBitmap(bepurse.getName(), Color.YELLOW,.9f);
			name.setWidth(150);
			CoordTools.locateTo(frameImg, name, 42, 15);
			GStage.addToLayer(GLayer.top, name);
			
			GNumSprite scoreSprite=new GNumSprite(playAtlas.findRegion("24"), bepurse.getHighScore(),0);
			scoreSprite.setScale(.9f);
			CoordTools.locateTo(frameImg, scoreSprite, 42, 30);
			GStage.addToLayer(GLayer.top, scoreSprite);
		}
	}
	
	/**
	 * Short intro that centres a pointer particle, a frame, the friend's name and their score,
	 * offset upward, then removes itself 1.8 seconds after it is built.
	 */
	private class BepurseGroup extends ManageGroup{
		private GParticleSprite pFinger = new GParticleSystem("bepurse/battle_faxianmubiao_tip.px", 1, 1).create();

		public BepurseGroup(GFriend bepurse){
			addActor(pFinger);
			CoordTools.center(pFinger);
			pFinger.moveBy(0, -100);
			Image tipFrame = new Image(playAtlas.findRegion("002"));
			CoordTools.center(tipFrame);
			tipFrame.moveBy(0, -100);
			addActor(tipFrame);
			
			Label name = CommonUtils.getTextBitmap(bepurse.getName(), Color.YELLOW,1.1f);
			CoordTools.center(name);
			name.setWidth(150);
			name.moveBy(40, -110);
			addActor(name);

			GNumSprite scoreSprite=new GNumSprite(playAtlas.findRegion("24"), bepurse.getHighScore(),0);
			CoordTools.center(scoreSprite);
			scoreSprite.setScale(1.2f);
			scoreSprite.moveBy(30, -85);
			addActor(scoreSprite);
			
			// The delay counts from construction, because the action is queued in the constructor
			// before the group is added to the stage.
			addAction(Actions.delay(1.8f,Actions.run(new Runnable() {

				@Override
				public void run() {
					remove();
				}
			})));
		}
	}
}
