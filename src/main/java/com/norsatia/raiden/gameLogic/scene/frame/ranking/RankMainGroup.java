/*
 * Builds the full-screen ranking window, whose content switches between a charm ranking and a
 * power ranking. create() must run initRes, initFrame and initConfig in that order: atlases are
 * loaded first, then initTop builds the mask, frame, tab buttons, title, rank number, plus sign
 * and close button, and the group goes onto the top layer. initMainGroup then chooses the content
 * through setShowGroup. The static fields me, screen, paimingGNumSprite and jiahao are shared with
 * other classes; PowerRankingGroup updates the rank number and plus sign through them.
 */
package com.norsatia.raiden.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.garrobex.entity.StaticVipLevel;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.UIFrameGroupImpl;

/**
 * 排行榜UI
 */
public class RankMainGroup extends UIFrameGroupImpl {
	/**
	 * ATLASUI and REWARDATLA are loaded in initRes, which must run before initTop reads regions
	 * from them.
	 */
	private TextureAtlas ATLASUI, REWARDATLA, publicAtlas;
	/**
	 * Set by the constructor and cleared by the close button, giving one static handle to the open
	 * window.
	 */
	private static RankMainGroup me;
	private static int vipLvl;
	private Group main;
	private static int vipExp;
	private Image top;
	private Image btnclose;
	/**
	 * Shown whenever the displayed rank is 100 or more, turning the number into "100+".
	 */
	public static Image jiahao;
	private Image btnget;
	/**
	 * Four tab images arranged in two pairs; each pair shares one position and only one member is
	 * visible at a time.
	 */
	private Image[] btn;
	private ManageGroup mainGroup;
	private Image xiegang;
	private Image expLineBg, expLine;

	private Image kuang;// 整个框的边框
	private GNumSprite shangNumSprite;
	private GNumSprite xiaNumSprite;
	private int[] vipMaxArray;
	/**
	 * Static so the close handler and initConfig reach the owning screen without holding an
	 * instance.
	 */
	private static UIFrameImpl screen;
	/**
	 * Static and public so PowerRankingGroup can set the number after its network reply.
	 */
	public static GNumSprite paimingGNumSprite;

	public static UIFrameImpl getScreen() {
		return screen;
	}

	private StaticVipLevel[] viplimitup;
	private Image bottom;
	private Label daylLabel;
	private int expMax;
	private GNumSprite lvlNumSprite;

	public RankMainGroup(UIFrameImpl screen) {
		super();
		RankMainGroup.screen = screen;
		me = this;
	}

	public static void setScreen(UIFrameImpl screen) {
		RankMainGroup.screen = screen;
	}

	public static RankMainGroup getMe() {
		return me;
	}

	public static void setMe(RankMainGroup me) {
		RankMainGroup.me = me;
	}

	/**
	 * 0 for charm and 1 for power; tab clicks compare against it to skip reloading the ranking
	 * already shown.
	 */
	private int type = 0;

	@Override
	public void initRes() {
		publicAtlas = CommonUtils.getPublicAtlas();
		ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_ranking.pack");
		// Both atlases are registered for disposal when the screen ends, so this group does not
		// release them itself.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranking.pack");

		REWARDATLA = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");

	}

	@Override
	public boolean remove() {

		return super.remove();
	}

	/**
	 * The order matters: initFrame needs the atlases from initRes, and initConfig needs the screen
	 * passed to the constructor.
	 */
	@Override
	public RankMainGroup create() {
		initRes();
		initFrame();
		initConfig();
		return this;
	}

	@Override
	public void initFrame() {
		initTop();
		GStage.addToLayer(GLayer.top, this);

	}

	private void initTop() {
		// The mask is added first so it sits beneath every other actor and covers the whole
		// screen.
		Actor imgMask = CommonUtils.createImgMask(0.8f);
		addActor(imgMask);
		CommonUtils.fullScreen(imgMask);

		kuang = new Image(REWARDATLA.findRegion("16"));
		kuang.setPosition(6, 123);
		addActor(kuang);

		/** 添加四个按钮 */
		btn = new Image[4];
		// Frame numbers of the "rank" region for buttons 0 to 3, parsed to ints for findRegion.
		String[] picNum = { "2", "1", "4", "3" };

		for (int i = 0; i < btn.length; i++) {
			btn[i] = new SimpleButton(ATLASUI.findRegion("rank", Integer.valueOf(picNum[i]))).create();
			btn[i].setVisible(false);
			// x is 16 + width * (i / 2), so buttons 0 and 1 sit at 16 and buttons 2 and 3 sit one
			// button-width further right.
			btn[i].setPosition(16 + btn[i].getWidth() * (i / 2), 90);
			addActor(btn[i]);
		}

		// Button 1 switches to charm ranking and changes the title to frame 21. The rank is hidden
		// and reloaded from the user's charm rank.
		btn[1].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 0) {
					initMainGroup(0);
					// 设置标题
					top.setDrawable(new TextureRegionDrawable(ATLASUI.findRegion("rank", 21)));
					// Hidden here; for power ranking, PowerRankingGroup shows it again after its
					// reply.
					paimingGNumSprite.setVisible(false);
					paimingGNumSprite.setNum(GUserData.getUserData().getCharmRankNum());
					if (paimingGNumSprite.getNum() >= 100) {
						jiahao.setVisible(true);
					} else {
						jiahao.setVisible(false);
					}

				}
			}
		});
		// Button 3 switches to power ranking and changes the title to frame 20; it uses the same
		// hide and reload pattern as button 1.
		btn[3].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 1) {
					initMainGroup(1);
					// 设置标题
					top.setDrawable(new TextureRegionDrawable(ATLASUI.findRegion("rank", 20)));

					paimingGNumSprite.setVisible(false);
					paimingGNumSprite.setNum(GUserData.getUserData().getPowerRankNum());
					if (paimingGNumSprite.getNum() >= 100) {
						jiahao.setVisible(true);
					} else {
						jiahao.setVisible(false);
					}
				}
			}
		});

		/** 最顶框 */
		top = new Image(ATLASUI.findRegion("rank", 21));
		top.setPosition(25, 165);
		addActor(top);

		/** 排名 */
		paimingGNumSprite = new GNumSprite(ATLASUI.findRegion("8"), GUserData.getUserData().getCharmRankNum(), 0);
		// The rank starts with the charm rank, placed at offset (103, 85) relative to the title.
		CoordTools.locateTo(top, paimingGNumSprite, 103, 85);
		addActor(paimingGNumSprite);

		/**
		 * 加 号
		 */
		jiahao = new Image(ATLASUI.findRegion("rank", 7));
		CoordTools.locateTo(paimingGNumSprite, jiahao, 43, 2);
		// The plus sign's starting visibility follows the starting rank, using the same 100
		// threshold as the tab handlers.
		if (paimingGNumSprite.getNum() >= 100) {
			jiahao.setVisible(true);
		} else {
			jiahao.setVisible(false);
		}
		addActor(jiahao);

		/** 领奖按钮 */
		btnget = new SimpleButton(ATLASUI.findRegion("rank", 5)).create();
		// The button is positioned but never added as a child, so only the label placed relative
		// to it is shown.
		CoordTools.locateTo(top, btnget, 313, 65);

		daylLabel = CommonUtils.getTextBitmap("更新间隔：1小时", Color.WHITE, 0.6f);
		CoordTools.locateTo(btnget, daylLabel, 20, 25);
		btnget.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		addActor(daylLabel);

		/** 关闭按钮 */
		btnclose = new SimpleButton(publicAtlas.findRegion("close-2")).create();
		CoordTools.locateTo(top, btnclose, 397, -25);
		btnclose.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Clears the static instance before asking the screen to return to the main menu.
				me = null;
				screen.setUI(MainUI.MAINMENU);
			}
		});
		addActor(btnclose);

	}

	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.RANKINGMAIN);

		// Hides the main screen's buttons, tips and panels so they do not show through this
		// window.
		screen.getDidiImage().setVisible(false);
		getScreen().getMessageBtn().setVisible(false);
		getScreen().getVipBtn().setVisible(false);
		getScreen().getShopBtn().setVisible(false);
		getScreen().getFisrtbuyBtn().setVisible(false);
		getScreen().getXshuodongBtn().setVisible(false);
		getScreen().getFirstBuyTip().setVisible(false);
		getScreen().getEquipTip().setVisible(false);
		getScreen().getTreasureTip().setVisible(false);
		getScreen().getpShop().setVisible(false);
		getScreen().getpShouchong().setVisible(false);
		getScreen().equipTip.setVisible(false);
		getScreen().vipTip.setVisible(false);
		getScreen().vipTip.setVisible(false);
		getScreen().emailTip.setVisible(false);
		getScreen().getTips()[5].setVisible(false);
		screen.getpVip().setVisible(false);
		screen.getpFindTreasure().setVisible(false);

	}

	@Override
	public void whenRemove() {

	}

	/**
	 * 初始化将主分组
	 */
	public void initMainGroup(int _type) {
		// The new type is stored before the content is built, so later tab clicks compare against
		// it.
		type = _type;
		mainGroup = null;
		mainGroup = new ManageGroup();
		// The content area starts at y 286 and is 538 minus the screen delta in height.
		// CommonUtils supplies that delta.
		mainGroup.setBounds(0, (float) 286, GMain.gameWidth(),
				(float) 538 - CommonUtils.getScreenDelta());
		addActor(mainGroup);
		setShowGroup(_type);
	}

	/**
	 * 刷新VIP经验显示
	 */
	public void updateVipExp() {
		vipExp = GUserData.getUserData().getVipExp();
		// The experience cap is read from the level table at index vipLvl + 2, and both numbers
		// are then shown.
		expMax = viplimitup[vipLvl + 2].getNeedExp();
		shangNumSprite.setNum(vipExp);
		xiaNumSprite.setNum(expMax);
	}

	/**
	 * @param type
	 *            0：魅力值排行，1：战力排行
	 */
	private void setShowGroup(int type) {
		float width = mainGroup.getWidth();
		float height = mainGroup.getHeight();
		// Clears the previous content group's children before a new one replaces it.
		if (main != null) {
			main.clear();
		}
		main = null;
		main = new Group();
		if (type == 0) {// 魅力值排行
			// The charm content gets 85 less height than the area; the power content gets the full
			// height.
			main = new CharmRankingGroup(ATLASUI, width, height - 85);
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				// Charm mode shows buttons 0 and 3; button 3 is the power tab, one slot to the
				// right.
				if (i == 0 || i == 3) {
					btn[i].setVisible(true);
				} else {
					btn[i].setVisible(false);
				}
			}

		} else if (type == 1) {// 战力排行
			main = new PowerRankingGroup(ATLASUI, width, height);
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				// Power mode shows buttons 2 and 1, with button 1 as the charm tab in the left
				// slot; index 5 is outside the four-button array.
				if (i == 2 || i == 1 || i == 5) {
					btn[i].setVisible(true);
				} else {
					btn[i].setVisible(false);
				}
			}
			paimingGNumSprite.setNum(GUserData.getUserData().getPowerRankNum());
		}
		setMainUI(main);
	}

	/**
	 * 将信息分组放在主分组中
	 *
	 * @param group
	 */
	private void setMainUI(Group group) {
		// Empties the content area so only the newly chosen ranking group stays in it.
		mainGroup.clear();
		mainGroup.addActor(group);
	}

	public Image getBtnclose() {
		return btnclose;
	}

	@Override
	public void initTeach() {
	}

}
