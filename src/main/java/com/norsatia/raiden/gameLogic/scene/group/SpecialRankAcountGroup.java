/*
 * Builds the result screen shown after a special stage. On success it lays out a score panel with
 * three number sprites and the reward icons, which pop in one after another; on failure it shows a
 * different panel with three buttons that open other UIs. Both paths end with a continue button
 * that returns to MainUI.SPECIALRANK. The static succees flag chooses the path in initFrame,
 * initAction and initTeach, so it must hold the outcome before those run. initConfig sets up the
 * shared screen's buttons and background, and initTeach queues tips and tutorials keyed on the
 * player's highest reached rank.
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
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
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

/**
 * 特殊关卡结算
 */
public class SpecialRankAcountGroup extends UIFrameGroupImpl {

	/**
	 * Holds the most recently constructed instance, assigned in the constructor and returned by
	 * getMe.
	 */
	private static SpecialRankAcountGroup me;
	private UIFrameImpl screen;
	private TextureAtlas ATLASAccount;
	private TextureAtlas ATLASBG;
	private Image imgCenter;
	private GNumSprite accountAddition;
	private int numAccountAddition = 0;
	private GNumSprite account;
	private int numAccount = 0;
	private GNumSprite coin;
	private int numCoin = 0;
	/**
	 * Read only by initTeach, where a value of zero suppresses the sweep-unlocked tip.
	 */
	private int numStar;
	private SimpleButton btnContinue;
	private Image imgTopBG;
	private Image imgBottomBG;

	public static SpecialRankAcountGroup getMe() {
		return me;
	}

	public static void setMe(SpecialRankAcountGroup me) {
		SpecialRankAcountGroup.me = me;
	}

	public UIFrameImpl getScreen() {
		return screen;
	}

	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}

	public SpecialRankAcountGroup(UIFrameImpl screen) {
		this.screen = screen;
		SpecialRankAcountGroup.me = this;
	}

	@Override
	public void initData() {
		super.initData();

		// The values are copied once here, so the sprites built later in setText show GPlayData as
		// it stood at this call.
		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin =  GPlayData.getRankPassGold();
		numStar = GPlayData.getStar();
	}

	/**
	 * Static, so it is shared by every instance and keeps its value across screens until
	 * setSuccees(false) is called.
	 */
	public static boolean succees;

	public static void setSuccees() {
		succees = true;
	}

	public static void setSuccees(boolean _succees) {
		succees = _succees;
	}

	@Override
	public void initRes() {
		super.initRes();
		// Both atlases are registered with DisposeTools by path, so this class does not release
		// them itself.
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

		// setAccountBG has to run before setText and setDrops, because both place their actors
		// relative to imgCenter and imgBottomBG, which it creates.
		if (succees) {
			Test.gameSuccessStatistical();
			Test.gameSuccessStatistical(GPlayData.getRankPassGold(),"闯关金币");
			// 背景
			setAccountBG();
			// 生命星
			setStar();
			// 结算
			setText();
			// 掉落
			setDrops();
			// 按钮
			setBtn();
		} else {
			// The failure panel reuses the top image at y 155 but uses a different centre and
			// bottom region, with a 50-pixel gap below the centre instead of 40.
			imgTopBG = new Image(ATLASAccount.findRegion("18"));
			CoordTools.center(imgTopBG);
			imgTopBG.setY(155);
			addActor(imgTopBG);

			imgCenter = new Image(ATLASAccount.findRegion("16"));
			CoordTools.center(imgCenter);
			CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
			imgCenter.moveBy(-50, 0);
			addActor(imgCenter);

			imgBottomBG = new Image(ATLASAccount.findRegion("15"));
			CoordTools.center(imgBottomBG);
			CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 50);
			addActor(imgBottomBG);

			SimpleButton shop = new SimpleButton(ATLASAccount.findRegion("101"))
					.create().setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							screen.setUI(MainUI.MYPLANE);
						}
					});
			addActor(shop);
			// The three buttons sit on imgBottomBG at x offsets 50, 185 and 320, which are 135
			// apart, all at y 90.
			CoordTools.locateTo(imgBottomBG, shop, 50, 90);
			SimpleButton btnCharactors = new SimpleButton(ATLASAccount.findRegion("103"))
					.create().setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							screen.setUI(MainUI.CHARACTORS);
						}
					});
			addActor(btnCharactors);
			CoordTools.locateTo(imgBottomBG, btnCharactors, 185, 90);

			SimpleButton btnTreasure = new SimpleButton(ATLASAccount.findRegion("102"))
					.create().setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							screen.openTreasure();
						}
					});
			addActor(btnTreasure);
			CoordTools.locateTo(imgBottomBG, btnTreasure, 320, 90);

			setBtn();
		}

	}

	private void setBtn() {

		// The button starts with touch disabled. The sequence waits one second and then runs a
		// one-shot action that returns true after re-enabling it, so taps during the first second
		// are ignored.
		btnContinue = new SimpleButton(ATLASAccount.findRegion("9"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						SoundManager.sure();
						screen.setUI(MainUI.SPECIALRANK);
					}
				}).create();
		btnContinue.setTouchable(Touchable.disabled);
		btnContinue.addAction(Actions.sequence(Actions.delay(1f), new Action() {
			@Override
			public boolean act(float delta) {
				// 延时一秒 修改为可用
				btnContinue.setTouchable(Touchable.enabled);
				return true;
			}
		}));
		CoordTools.center(btnContinue);
		addActor(btnContinue);
		// Placed 110 pixels up from the bottom edge of this group rather than relative to the
		// panel images.
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
	}

	// 分数 总得分 金币
	private void setText() {

		accountAddition = new GNumSprite(ATLASAccount.findRegion("10"),
				numAccountAddition, -3);
		account = new GNumSprite(ATLASAccount.findRegion("11"), numAccount,
				0);
		coin = new GNumSprite(ATLASAccount.findRegion("12"), numCoin,
				0);
		addActor(accountAddition);
		addActor(account);
		addActor(coin);

		// Offsets are measured from imgCenter, so moving the centre image moves all three numbers
		// with it.
		CoordTools.locateTo(imgCenter, accountAddition, 134, 4);
		CoordTools.locateTo(imgCenter, account, 69, 30);
		CoordTools.locateTo(imgCenter, coin, 109, 68);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Wraps a 0.3-second ShakeAction in an SeAction.
	 */
	private SeAction sharkMe() {

		SeAction sa = new SeAction();
		sa.addAction(new ShakeAction(0.3f));
		return sa;

	}

	/**
	 * Each frame this picks a random offset from -3 to 3 on each axis and moves the actor by the
	 * difference from the previous offset, so it jitters around its starting point without
	 * drifting. For example, going from (2,-1) to (-3,1) calls moveBy(-5,2). When the duration has
	 * elapsed, it sets the position to (0,0) and finishes.
	 */
	class ShakeAction extends Action {

		float time;
		float duration;

		int curOffX;
		int curOffY;

		public ShakeAction(float duration) {
			this.duration = duration;
		}

		@Override
		public boolean act(float delta) {

			// time is zero only on the first call, because it grows by delta every frame after
			// that, so the offsets are reset once at the start.
			if (time == 0)
				begin();

			if (time >= duration) {
				actor.setPosition(0, 0);
				return true;
			}

			int offx = MathUtils.random(-3, 3);
			int offy = MathUtils.random(-3, 3);

			translateLayer(actor, offx - curOffX, offy - curOffY);
			curOffX = offx;
			curOffY = offy;

			time += delta;
			return false;
		}

		public void translateLayer(Actor a, int offx, int offy) {

			a.moveBy(offx, offy);
		}

		public void begin() {

			curOffX = 0;
			curOffY = 0;
		}
	}

	private void setAccountBG() {
		// 背景
		imgTopBG = new Image(ATLASAccount.findRegion("18"));
		CoordTools.center(imgTopBG);
		imgTopBG.setY(155);
		addActor(imgTopBG);

		imgCenter = new Image(ATLASAccount.findRegion("6"));
		CoordTools.center(imgCenter);
		CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
		imgCenter.moveBy(-50, 0);
		addActor(imgCenter);

		imgBottomBG = new Image(ATLASAccount.findRegion("7"));
		CoordTools.center(imgBottomBG);
		CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 40);
		addActor(imgBottomBG);

	}

	/**
	 * The awards fill a table four per row, since every index divisible by 4 starts a new row.
	 * Each icon starts fully transparent. After 0.5 s, each icon is made opaque at scale 0 and
	 * then grows to 0.7 over 0.3 s, staggered 0.2 s per index. For example, the fifth icon (i=4)
	 * starts growing 0.8 s after that delay.
	 */
	private void setDrops() {
		Array<Item> awards = GPlayData.getRankPassAward();
		Table buts = new Table();
		final Array<Icon> icons = new Array<Icon>();
		for (int i = 0; i < awards.size; i++) {
			if (i % 4 == 0) {
				buts.row();
			}
			Icon icon = awards.get(i).getIconCopy('s');
			icon.setCanShowDetail();
			buts.add(icon);
			CommonUtils.setAlpha(icon, 0);
			icons.add(icon);

		}

		CommonUtils.reSizeTabPad(buts, -10, -10, -10, -10);
		addActor(buts);

		addAction(Actions.sequence(Actions.delay(0.5f), new Action() {

			@Override
			public boolean act(float delta) {

				for (int i = 0; i < icons.size; i++) {
					CommonUtils.setOrigin(icons.get(i), 0, 0);
					icons.get(i).setScale(0);
					CommonUtils.setAlpha(icons.get(i), 1);
					icons.get(i).addAction(
							Actions.sequence(Actions.delay(i * 0.2f),
									Actions.scaleTo(0.7f, 0.7f, 0.3f)));
				}

				return true;
			}
		}));

		// The table gets a fixed 390x160 size and is laid out before centring, so the centring
		// uses those bounds rather than the size of its content.
		buts.setBounds(0, 0, 390, 160);
		buts.layout();
		CoordTools.horizontalCenter(buts);
		CoordTools.MarginBottomTo(imgBottomBG, buts, 20);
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
	public void initAction() {
		super.initAction();
		// The sprites exist only on the success path, where setText created them. They get a zero
		// origin and fade from transparent to opaque over 0.2 s.
		if (succees) {
			CommonUtils.setOrigin(accountAddition, 0, 0);
			CommonUtils.setOrigin(account, 0, 0);
			CommonUtils.setOrigin(coin, 0, 0);
			CommonUtils.setAlpha(accountAddition, 0);
			CommonUtils.setAlpha(account, 0);
			CommonUtils.setAlpha(coin, 0);
			// 分数
			accountAddition.addAction(Actions.alpha(1, 0.2f));
			account.addAction(Actions.alpha(1, 0.2f));
			coin.addAction(Actions.alpha(1, 0.2f));
		}

	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.SPECIALACOUNT);
		screen.getMessageBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		// The treasure, VIP and first-purchase buttons are shown only when the platform interface
		// does not report nosdk; otherwise they keep their previous visibility.
		if (!GMain.crossInterface.isNosdk()) {
			screen.getTreasureBtn().setVisible(true);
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

		// The sweep-unlocked tip appears after finishing rank 24 when the highest rank is 25 and
		// the star count is non-zero.
		if (GPlayData.getCurRank() == 24
				&& GUserData.getUserData().getMaxRank() == 25 && numStar != 0) {

			kbzTip tip = new kbzTip("扫荡功能开启！可在闯关模式中扫荡关卡！");
			GStage.addToLayer(GLayer.top, tip);
		}

		// && binds tighter than ||, so this matches any of three pairs: highest rank 3 with
		// tutorial 13 unseen, 4 with 16 unseen, or 6 with 24 unseen. These are the same tutorials
		// run below, and any match sets BossRankAcountGroup's success flag.
		if (GUserData.getUserData().getMaxRank() == 3
				&& !UITeach.hasTeach(13)
				|| GUserData.getUserData().getMaxRank() == 4
				&& !UITeach.hasTeach(16) || GUserData.getUserData().getMaxRank() == 6
				&& !UITeach.hasTeach(24)) {
			BossRankAcountGroup.getMe();
			BossRankAcountGroup.setSuccees();
		}

		// Everything below runs only after a successful stage.
		if (!succees)
			return;

		if ( GUserData.getUserData().getMaxRank() == 2) {
			
			// The tutorial id is 0 in the NetUtil.isTeachA variant and 10 otherwise, and it is
			// skipped once seen. In the A variant the pointer targets getBtns()[2], because the
			// inner conditional always resolves to index 2 there; otherwise it targets the option
			// button.
			if (UITeach.hasTeach( NetUtil.isTeachA()?0:10))
				return;
			
			UITeach ut = new UITeach( NetUtil.isTeachA()?0:10);
			ut.begin();
			ut.delay(1f);
			ut.blackBg();
			
			if( NetUtil.isTeachA() )
				ut.showTalk(0, GStrRes.teach7.get());
			
			ut.pointTo(! NetUtil.isTeachA() ?
					screen.getOptionBtn() :
					screen.getBtns()[! NetUtil.isTeachA()?5:2]);
			ut.end();
			
		}
		
		
		if (GUserData.getUserData().getMaxRank() == 3
				&& !UITeach.hasTeach(13)) {
			UITeach ut = new UITeach(13);
			ut.begin();
			ut.delay(2f);
			ut.blackBg();
			ut.pointTo(screen.getOptionBtn());
			ut.end();
		}
		
		// The A variant has only tutorial 5, at highest rank 5. The other variant runs tutorial
		// 16, the endless-mode tip and the VIP tutorial 24.
		if (NetUtil.isTeachA()) {

			if (GUserData.getUserData().getMaxRank() == 5
					&& !UITeach.hasTeach(5)) {
				UITeach ut = new UITeach(5);
				ut.begin();
				ut.delay(2f);
				ut.blackBg();

				// 指点并说话
				ut.showTalk(0, GStrRes.teach11.get());
				ut.pointTo(screen.getBtns()[5]);

				ut.end();
			}
			
			
		} else { 			// B 类

			if (GUserData.getUserData().getMaxRank() == 4
					&& !UITeach.hasTeach(16)) {
				
				UITeach ut = new UITeach(16);
				ut.begin();
				ut.delay(2f);
				ut.blackBg();

				// 指点并说话
				ut.showTalk(0, GStrRes.teach32.get());

				// The custom step credits 280 diamonds and then calls endCommand, which lets the
				// tutorial move on to pointing at the treasure button.
				ut.newCommand(new UITeach.CustomAction() {

					@Override
					public void handle(float delta) {
						// 到账
						GUserData.getUserData().addDiamond(280);
						ut.endCommand();
					}
				});
				
				ut.pointTo(screen.getTreasureBtn());

				ut.end();

			}

			// 无尽模式开启提示
			if (GPlayData.getCurRank() == 4
					&& GUserData.getUserData().getMaxRank() >= 5
					&& !UITeach.hasTeach(19)) {
				kbzTip tip = new kbzTip("无尽模式开启！");
				GStage.addToLayer(GLayer.top, tip);

			}

			// VIP
			if (GUserData.getUserData().getMaxRank() == 6
					&& !UITeach.hasTeach(24)
					) {
				UITeach ut = new UITeach(24);
				ut.begin();
				ut.blackBg();
				ut.pointTo(screen.getVipBtn());

				ut.end();
			}
		}
	}

	private void setStar() {
	}

	@Override
	public void whenRemove() {

	}

}
