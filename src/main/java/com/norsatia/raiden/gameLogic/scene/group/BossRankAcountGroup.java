/*
 * Shows the result panel after a boss stage. initData reads score, score bonus, stage gold and
 * stars from GPlayData. initFrame then builds one of two layouts, chosen by the static succees
 * flag. On success it builds a background, three number sprites, a table of award icons and a
 * delayed continue button. On failure it builds a different background, three navigation buttons
 * and the same continue button. initRes must run before initFrame because every image comes from
 * its two atlases, and initAction only animates sprites that the success branch of initFrame
 * created. initTeach may force succees to true and then starts tutorials based on the player's max
 * rank.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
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

public class BossRankAcountGroup extends UIFrameGroupImpl {

	/**
	 * Holds the most recently constructed instance; each constructor call replaces it, and
	 * initTeach reaches the instance through it.
	 */
	private static BossRankAcountGroup me;
	/**
	 * Static, so it is shared by every instance and must be set before initFrame runs. It picks
	 * the layout in initFrame, gates the fade-in in initAction and gates the tutorials in
	 * initTeach.
	 */
	public static boolean succees;
	private TextureAtlas ATLASAccount,ATLASBG;
	private UIFrameImpl screen;

	private Image activityImage;
	private GParticleSprite activitySprite;
	public static BossRankAcountGroup getMe() {
		return me;
	}

	public static void setMe(BossRankAcountGroup me) {
		BossRankAcountGroup.me = me;
	}

	public UIFrameImpl getScreen() {
		return screen;
	}
	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}
	public BossRankAcountGroup(UIFrameImpl screen) {
		this.screen = screen;
		me=this;
	}
	@Override
	public void initData() {
		super.initData();

		// Copied once here; setText and initTeach read these fields later, so initData has to run
		// before initFrame.
		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin = GPlayData.getRankPassGold();
		numStar = GPlayData.getStar();
	}

	/**
	 * The no-argument form can only turn the flag on; use the boolean overload to clear it.
	 */
	public static void setSuccees() {
		succees = true;
	}
	public static void setSuccees(boolean _succees) {
		succees = _succees;
	}
	@Override
	public void initRes() {
		super.initRes();
		ATLASAccount = getTextureAtlas("ui/ui_account.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
		ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	private GNumSprite coin;
	private GNumSprite accountAddition;
	private GNumSprite account;

	/**
	 * Read only by initTeach, where a non-zero star count is one condition for the sweep-unlock
	 * tip.
	 */
	private int numStar;
	private int numAccountAddition=0;
	private int numAccount=0;
	private int numCoin=0;
	
	private Image imgTopBG,imgCenter,imgBottomBG;
	private SimpleButton btnContinue;

	/**
	 * Adds nothing when the user's boss mode is 0. Otherwise it centers the tip image horizontally
	 * at y 155 and centers the particle effect on that image.
	 */
	public void initTip(){
		if(GUserData.getUserData().getBossMode()==0){
			return;
		}
		activityImage = new Image(CommonUtils.getPublicAtlas().findRegion("tip3"));
		CoordTools.horizontalCenter(activityImage);
		activityImage.setY(155);
		activitySprite = new GParticleSprite("activityTip/UI_server_light.px");
		CoordTools.centerTo(activityImage, activitySprite);
		addActor(activityImage);
		addActor(activitySprite);
	}
	@Override
	public void initFrame() {
		super.initFrame();
		// setAccountBG must come first because it creates imgCenter and imgBottomBG, which setText
		// and setDrops use as anchors.
		if(succees){
			Test.gameSuccessStatistical();
			Test.gameSuccessStatistical(GPlayData.getRankPassGold(), "闯关金币");
			setAccountBG();
			setStar();
			setText();
			setDrops();
			setBtn();
		}else{
			// Failure layout: the same top image at y 155, but different center and bottom
			// regions, and a 50 gap below the center image instead of 40.
			CoordTools.center(imgTopBG = new Image(ATLASAccount.findRegion("18")));
			imgTopBG.setY(155);
			addActor(imgTopBG);
			CoordTools.center(imgCenter = new Image(ATLASAccount.findRegion("16")));
			CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
			imgCenter.moveBy(-50, 0);
			addActor(imgCenter);
			CoordTools.center(imgBottomBG = new Image(ATLASAccount.findRegion("15")));
			CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 50);
			addActor(imgBottomBG);
		
			SimpleButton btn;
				btn = new SimpleButton(ATLASAccount.findRegion("101")).create();
				btn.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						screen.setUI(MainUI.MYPLANE);
					}
				});
			addActor(btn);
			// The three buttons sit on one row, 90 up from imgBottomBG's origin, at x offsets 50,
			// 185 and 320, so they are spaced 135 apart.
			CoordTools.locateTo(imgBottomBG, btn, 50, 90);
			
			btn = new SimpleButton(ATLASAccount.findRegion("103")).create();
				btn.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						screen.setUI(MainUI.CHARACTORS);
					}
				});
			addActor(btn);
			CoordTools.locateTo(imgBottomBG, btn, 185, 90);
			
			btn = new SimpleButton(ATLASAccount.findRegion("102")).create();
				btn.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						screen.openTreasure();
					}
				});
			addActor(btn);
			CoordTools.locateTo(imgBottomBG, btn, 320, 90);
			// The failure branch also gets the continue button, so both layouts can return to the
			// rank screen.
			setBtn();
		}
		// The setGDT(0) call happens only when ad sub-pay is open and OpenScreen.isCaseA is
		// non-zero.
		if (ADInfo.isADSubPayOpen() == true&&OpenScreen.isCaseA!=0) {
			GMain.crossInterface.setGDT(0);
		}
		initTip();
	}
	
	/**
	 * Builds the continue button. It opens the weapon, plane or swing rank screen for
	 * EquipRankGroup.getType() 0, 1 or 2; any other type leaves the UI unchanged.
	 */
	private void setBtn(){
		btnContinue = new SimpleButton(ATLASAccount.findRegion("9")).setListener(
				new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						SoundManager.sure();
						switch (EquipRankGroup.getType()) {
						case 0:
							screen.setUI(MainUI.WEAPONRANK);
							break;
						case 1:
							screen.setUI(MainUI.PLANERANK);
							break;
						case 2:
							screen.setUI(MainUI.SWINGRANK);
							break;
						default:
							break;
						}
						// Runs after the switch for every type and restores the boss list page
						// saved in getPageId_bak.
						EquipRankGroup.getBossGroup().setCurPage(EquipRankGroup.getPageId_bak());
					}
				}).create();
		btnContinue.setTouchable(Touchable.disabled);
		// The button becomes clickable only after a short delay.
		Action action = Actions.sequence(Actions.delay(1), new Action() {
			@Override
			public boolean act(float delta) {
				btnContinue.setTouchable(Touchable.enabled);
				return true;
			}
		});
		btnContinue.addAction(action);
		CoordTools.center(btnContinue);
		addActor(btnContinue);
		// Places the button 110 above the inner bottom edge of this group.
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
	}
	/**
	 * The three number sprites are positioned relative to imgCenter. For example, account lands at
	 * offset (74-5, 33-3) = (69, 30) from imgCenter's origin.
	 */
	private void setText(){
		accountAddition=new GNumSprite(ATLASAccount.findRegion("10"),
				numAccountAddition,-3);
	    account=new GNumSprite(ATLASAccount.findRegion("11"),
	    		numAccount,0);
	    coin=new GNumSprite(ATLASAccount.findRegion("12"),
	    		numCoin,0);
	    
	    addActor(accountAddition);
	    addActor(account);
	    addActor(coin);
	    CoordTools.locateTo(imgCenter, accountAddition, 134, 9-5);
	    CoordTools.locateTo(imgCenter, account, 74-5, 33-3);
	    CoordTools.locateTo(imgCenter, coin, 114-5, 71-3);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Lays out award icons four per row: row() is called at i = 0, 4, 8, so six items give a row
	 * of 4 and a row of 2. Icons start fully transparent and are revealed later by action1.
	 */
	private void setDrops() {
		Array<Item> items = GPlayData.getRankPassAward();
		Table tab = new Table();
		// Declared final so the anonymous action below can read it.
		final Array<Icon> icons = new Array<Icon>();
		
		for (int i = 0; i < items.size; i++) {
			if(i%4==0){
				tab.row();
			}
			
			Icon icon = items.get(i).getIconCopy('s');
			icon.setCanShowDetail();
			tab.add(icon);
			CommonUtils.setAlpha(icon, 0);
			icons.add(icon);
		}
		CommonUtils.reSizeTabPad(tab, -10, -10, -10, -10);
		addActor(tab);
		// Fires 0.5 s after being added. Each icon is then shown at scale 0 and grows to 0.7 over
		// 0.3 s after a staggered delay of i*0.2 s; for example, icon 3 starts growing at 1.1 s
		// and finishes at 1.4 s.
		Action action1 = Actions.sequence(Actions.delay(0.5f), new Action() {
			@Override
			public boolean act(float delta) {
				for (int i = 0; i < icons.size; i++) {
					CommonUtils.setOrigin(icons.get(i), 0, 0);
					icons.get(i).setScale(0);
					CommonUtils.setAlpha(icons.get(i), 1);
					icons.get(i).addAction(
							Actions.sequence(
									Actions.delay(i*0.2f), 
									Actions.scaleTo(
											0.7f, 0.7f, 0.3f))
							);
				}
				return true;
			}
		});
		addAction(action1);
		// Gives the table a fixed 390x160 box and lays it out before it is centered, so the
		// centering uses its final size.
		tab.setBounds(0, 0, 390, 160);
		tab.layout();
		CoordTools.horizontalCenter(tab);
		CoordTools.MarginBottomTo(imgBottomBG, tab, 20);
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

	@Override
	public void initAction() {
		super.initAction();
		// Limited to success because accountAddition, account and coin are created only by setText
		// in the success branch. Each starts transparent and fades to full alpha over 0.2 s.
		if(succees){
			CommonUtils.setOrigin(accountAddition, 0, 0);
			CommonUtils.setOrigin(account, 0, 0);
			CommonUtils.setOrigin(coin, 0, 0);
			CommonUtils.setAlpha(accountAddition, 0);
			CommonUtils.setAlpha(account, 0);
			CommonUtils.setAlpha(coin, 0);
			accountAddition.addAction(Actions.alpha(1, 0.2f));
			account.addAction(Actions.alpha(1, 0.2f));
			coin.addAction(Actions.alpha(1, 0.2f));
		}
	}
	
	@Override
	public void whenRemove() {
	}

	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.BOSSACCOUNT);
		
		// Switches the shared screen's buttons for this panel. The VIP and first-buy buttons are
		// shown only when crossInterface.isNosdk() is false.
		screen.getMessageBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		if (!GMain.crossInterface.isNosdk()) {
			screen.getVipBtn().setVisible(true);
			screen.getFisrtbuyBtn().setVisible(true);
		}
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(true);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(true);
	}
	
	private void setStar(){
	}
	
	/**
	 * Wraps a 0.3-second ShakeAction in a SeAction.
	 */
	private SeAction sharkMe() {
		SeAction action = new SeAction();
		ShakeAction as = new ShakeAction(0.3f);
		action.addAction(as);
		return action;
	}
	
	/**
	 * Jitters its actor each frame. It moves the actor by the difference between a new random
	 * offset in [-3, 3] and the previous offset, so the actor stays within 3 units of where it
	 * started. For example, going from offset (2, -1) to (-3, 0) calls moveBy(-5, 1). Once time
	 * reaches duration it sets the position to (0, 0) and finishes.
	 */
	class ShakeAction extends Action{
		float time;
		float duration;
		
		/**
		 * 创建抖动动作。
		 * @param duration 抖动时间。
		 */
		public ShakeAction(float duration) {
			super();
			this.duration = duration;
		}
		
		int curOffX,curOffY;
		public void begin(){
			curOffX = curOffY = 0;
		}

		@Override
		public boolean act(float delta) {
			// time is still 0 only before the first delta is added, so the offsets are cleared at
			// the start of the shake.
			if(time==0){
				begin();
			}
			if(time>=duration){
				actor.setPosition(0, 0);
				return true;
			}
			int dx = MathUtils.random(-3, 3);
			int dy = MathUtils.random(-3, 3);
			translateLayer(actor, dx-curOffX, dy-curOffY);
			curOffX = dx;
			curOffY = dy;
			time+=delta;
			return false;
		}
		public void translateLayer(Actor actor,int x,int y){
			actor.moveBy(x, y);
		}
	}
	
	/**
	 * Success layout: the top image at y 155, the center image 10 below it and shifted 50 left,
	 * and the bottom image 40 below the center.
	 */
	private void setAccountBG(){
		CoordTools.center(imgTopBG = new Image(ATLASAccount.findRegion("18")));
		imgTopBG.setY(155);
		addActor(imgTopBG);
		CoordTools.center(imgCenter = new Image(ATLASAccount.findRegion("6")));
		CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
		imgCenter.moveBy(-50, 0);
		addActor(imgCenter);
		CoordTools.center(imgBottomBG = new Image(ATLASAccount.findRegion("7")));
		CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 40);
		addActor(imgBottomBG);
	}

	@Override
	public void initTeach() {
		CommonUtils.showBlackShopTip();
		// The sweep-unlock tip needs current rank 24, max rank 25 and a non-zero star count.
		if (GPlayData.getCurRank() == 24 && GUserData.getUserData().getMaxRank() == 25 && numStar != 0) {
			kbzTip menu = new kbzTip("扫荡功能开启！可在闯关模式中扫荡关卡！");
			GStage.addToLayer(GLayer.top, menu);
		}
		// When max rank is 3, 4 or 6 and that rank's tutorial (13, 16 or 24) has not been seen
		// yet, succees is forced on so the tutorial blocks below run even after a loss.
		if ((GUserData.getUserData().getMaxRank() == 3 &&
				!UITeach.hasTeach(13)) ||
				(GUserData.getUserData().getMaxRank() == 4 &&
				!UITeach.hasTeach(16)) ||
				(GUserData.getUserData().getMaxRank() == 6 &&
				!UITeach.hasTeach(24))
				) {
			BossRankAcountGroup.getMe().setSuccees();
		}
		if (succees) {
			if (GUserData.getUserData().getMaxRank() == 2) {
				// The tutorial id is 0 or 10 depending on NetUtil.isTeachA(). If that tutorial was
				// already seen, the return ends initTeach completely.
				if (UITeach.hasTeach(NetUtil.isTeachA() ? 0 : 10)) {
					return;
				}
				// Tutorial steps are queued between begin() and end(): a delay, a dimmed
				// background, an optional talk, and a pointer to the target button.
				final UITeach ut = new UITeach(NetUtil.isTeachA() ? 0 : 10);
				ut.begin();
				ut.delay(1.0f);
				ut.blackBg();
				if (NetUtil.isTeachA()) {
					ut.showTalk(0, GStrRes.teach7.get());
				}
				ut.pointTo(NetUtil.isTeachA() ? screen.getBtns()[2] : screen.getOptionBtn());
				ut.end();
			}
			if (GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)) {
				final UITeach ut = new UITeach(13);
				ut.begin();
				ut.delay(2.0f);
				ut.blackBg();
				ut.pointTo(screen.getOptionBtn());
				ut.end();
			}
			if (NetUtil.isTeachA()) {
				if (GUserData.getUserData().getMaxRank() == 5 && !UITeach.hasTeach(5)) {
					final UITeach ut = new UITeach(5);
					ut.begin();
					ut.delay(2.0f);
					ut.blackBg();
					ut.showTalk(0, GStrRes.teach11.get());
					ut.pointTo(screen.getBtns()[5]);
					ut.end();
				}
			} else {
				if (GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)) {
					final UITeach ut = new UITeach(16);
					ut.begin();
					ut.delay(2.0f);
					ut.blackBg();
					ut.showTalk(0, GStrRes.teach32.get());
					// The custom step adds 280 diamonds and then calls endCommand so the sequence
					// continues to the pointer step.
					ut.newCommand(new UITeach.CustomAction() {
						@Override
						public void handle(float delta) {
							GUserData.getUserData().addDiamond(280);
							ut.endCommand();
						}
					});
					ut.pointTo(screen.getTreasureBtn());
					ut.end();
				}
				// Shows the endless-mode tip only in the non-A branch, when the current rank is 4,
				// max rank is at least 5 and tutorial 19 is unseen.
				if (GPlayData.getCurRank() == 4 && GUserData.getUserData().getMaxRank() >= 5 &&
						!UITeach.hasTeach(19)) {
					kbzTip menu = new kbzTip("无尽模式开启！");
					GStage.addToLayer(GLayer.top, menu);
				}
				GUserData.getUserData().getMaxRank();
			}
		}
	}
	
}
