/*
 * Shows a full-screen panel with three tabs whose content is a LoginRewordGroup, VipRewordGroup or
 * RechargeGroup. It also holds a VIP experience bar, a claim button for one task, tip badges and a
 * close button. create() builds everything and adds the group to the top layer, but leaves every
 * tab button hidden until initMainGroup picks a tab. Each tab switch rebuilds the content group
 * and toggles the shared header widgets.
 */
package com.norsatia.raiden.gameLogic.scene.frame.loginReward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticVipLevel;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GTimeManager;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.Tip;
import com.norsatia.raiden.gameLogic.scene.group.VIPGroup;

import java.util.Date;

public class LoginMainGroup extends ManageGroup {
	/**
	 * Set by the constructor, so it refers to the latest instance; the close button sets it back
	 * to null.
	 */
	private static LoginMainGroup me;
	/**
	 * Static, so every instance shares the screen passed to the most recent constructor or
	 * setScreen call.
	 */
	private static UIFrameImpl screen;

	public static UIFrameImpl getScreen() {
		return screen;
	}

	public LoginMainGroup(UIFrameImpl screen) {
		LoginMainGroup.screen = screen;
		me = this;
	}

	public static void setScreen(UIFrameImpl screen) {
		LoginMainGroup.screen = screen;
	}

	public static LoginMainGroup getMe() {
		return me;
	}

	public static void setMe(LoginMainGroup me) {
		LoginMainGroup.me = me;
	}

	private TextureAtlas ATLASUI;
	private TextureAtlas publicAtlas;

	private Image top;
	private Image bottom;
	private Image kuang; // 背景框

	private Image expLine;// 进度条
	private Image expLineBg;// 经验槽背景

	private Label daylLabel;

	/**
	 * Natural width of the bar image, taken before it is resized, so each later fill ratio scales
	 * from the full width.
	 */
	private float len = 0;

	private Image jinrilingquguo;// 今日领取
	private Tip vipTip = new Tip();
	private Tip rechargeTip = new Tip();

	public Tip getVipTip() {
		return vipTip;
	}

	/**
	 * Counts type 6 tasks whose progress reached 100 but whose count differs from its max. For
	 * example, three such tasks show a tip reading 3 at (245, 80), and zero hides it. Each call
	 * re-adds the tip, which scene2d moves to the end of this group's children.
	 */
	public void setVipTip() {
		Array<GTask> vipTask = GTask.getVipTask((byte) 6);
		int count = 0;
		for (int i = 0; i < vipTask.size; i++) {
			GTask vip = vipTask.get(i);
			if (vip.getProgress() >= 100 && vip.getCount() != vip.getCountMax()) {
				count++;
			}
		}
		if (count > 0) {
			vipTip.setNum(count);
			vipTip.setVisible(true);
			vipTip.showNum(true);
			vipTip.setPosition(245, 80);
		} else {
			vipTip.setVisible(false);
		}
		addActor(vipTip);
	}

	public Tip getRechargeTip() {
		return rechargeTip;
	}

	/**
	 * Same counting as setVipTip, but over type 7 tasks and with the tip placed at (375, 80).
	 */
	public void setRechargeTip() {
		Array<GTask> rechargeTask = GTask.getVipTask((byte) 7);
		int count = 0;
		for (int i = 0; i < rechargeTask.size; i++) {
			GTask task = rechargeTask.get(i);
			if (task.getProgress() >= 100 && task.getCount() != task.getCountMax()) {
				count++;
			}
		}

		if (count > 0) {
			rechargeTip.setNum(count);
			rechargeTip.showNum(true);
			rechargeTip.setVisible(true);
			rechargeTip.setPosition(375, 80);///设置位置
		} else {
			rechargeTip.setVisible(false);
		}

		addActor(rechargeTip);
	}

	private Image btnclose;

	public Image getBtnclose() {
		return btnclose;
	}

	@Override
	public boolean remove() {
		return super.remove();
	}

	/**
	 * Order matters: initList must fill task before initTop reads getTask() for the claim button,
	 * and initRes must load the atlases that initTop reads.
	 */
	public LoginMainGroup create() {
		initData();
		initRes();
		initFrame();
		updateTipStatus();
		return this;
	}

	public void updateTipStatus() {
		setLoginTip();
		setRechargeTip();
		setVipTip();
	}

	public void initData() {
		initList();
	}

	public void initRes() {
		{
			publicAtlas = CommonUtils.getPublicAtlas();
			ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
			// Registers the atlas path with DisposeTools for later disposal.
			DisposeTools
					.addATLASToDisposeWhileEnd("ui/ui_reward.pack");
		}
	}

	public void initFrame() {
		initTop();
		initBottom();
		GStage.addToLayer(GLayer.top, this);
	}

	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		// Y is 622 less the screen delta; disabling touch lets input reach the actors beneath it.
		bottom.setY(622 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}

	private ManageGroup mainGroup;
	/**
	 * Id of the tab now shown, 0, 1 or 2; a tab click matching it is ignored.
	 */
	private int type = 0;

	private void initList() {
		// At least one type 5 task must exist, since only the first one is read.
		tasks = GTask.getVipTask((byte) 5);
		task = tasks.get(0);
	}

	private GTask task;

	public GTask getTask() {
		return task;
	}

	private Image btn[];

	private void initTop() {
		// Added first, so the mask stays below all later children while filling the screen.
		Actor mask = CommonUtils.createImgMask(0.8f);
		addActor(mask);
		CommonUtils.fullScreen(mask);

		kuang = new Image(ATLASUI.findRegion("16"));
		kuang.setPosition(6f, 123f);
		addActor(kuang);

		// 页签按钮，每两个一组共用同一位置
		{
			// Six buttons share three slots: indexes 2k and 2k+1 sit in slot k, with x equal to
			// the button's width times i/2 plus 16, e.g. i = 3 with width 100 gives x = 116. The
			// even member of a pair is shown for the active tab. The odd member, which carries the
			// click listener, is shown for an inactive tab.
			btn = new Image[6];
			String btnpath[] = { "1", "2", "11", "12", "3", "4" };
			for (int i = 0; i < btn.length; i++) {
				btn[i] = new SimpleButton(ATLASUI.findRegion(btnpath[i]))
						.create();
				btn[i].setVisible(false);
				btn[i].setPosition(btn[i].getWidth() * (i / 2) + 16, 90);
				addActor(btn[i]);
			}

			btn[1].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (type != 0)
						initMainGroup(0);
				}
			});
			btn[3].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (type != 1)
						initMainGroup(1);
				}
			});
			btn[5].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (type != 2)
						initMainGroup(2);
				}
			});
		}

		// 顶部导航
		{
			// 进度img
			{
				top = new Image(ATLASUI.findRegion("5"));
				top.setPosition(25, 165);
				top.setVisible(false);
				addActor(top);
			}

			// vip进度
			{
				// expMax reads index vipLvl + 2, e.g. level 0 reads entry 2. vipMaxArray copies
				// the need-exp of entries 1 onward, shifted down by one.
				viplimitup = CommonUtils.getStaticVipLevel();
				// 当前VipVip等级
				vipLvl = GUserData.getUserData().getVipLv();
				// 当前vip经验
				vipExp = GUserData.getUserData().getVipExp();
				// 当前vip最大经验
				expMax = viplimitup[vipLvl + 2].getNeedExp();
				// 每级vip经验上限
				vipMaxArray = new int[viplimitup.length - 1];
				for (int i = 1; i < viplimitup.length; i++) {
					vipMaxArray[i - 1] = viplimitup[i].getNeedExp();
				}

				expLine = new Image(ATLASUI.findRegion("28"));
				len = expLine.getWidth();
				// Fill ratio is computed in float to avoid integer division, e.g. len 300, vipExp
				// 50 and expMax 200 give width 75.
				expLine.setWidth(len * (vipExp * 1.0f / expMax));
				expLine.setPosition(111, 181);
				shangNumSprite = new GNumSprite(ATLASUI.findRegion("30"),
						vipExp, -2);
				shangNumSprite.setAnchor(8);
				xiaNumSprite = new GNumSprite(ATLASUI.findRegion("30"), expMax,
						-2);
				xiaNumSprite.setAnchor(2);

				// 进度条背景
				expLineBg = new Image(ATLASUI.findRegion("vip"));
				addActor(expLineBg);
				expLineBg.setPosition(25, 170);

				addActor(expLine);
			}
			// vip等级数字
			{
				// lvlNumSprite is created only for a level above 0, which is why every later use
				// checks vipLvl > 0 first.
				if (vipLvl > 0)
					lvlNumSprite = new GNumSprite(ATLASUI.findRegion("27"),
							vipLvl, -1);

			}

			// 领取按钮
			{
				// Region is picked once from isFinish at build time; after a successful claim the
				// response handler swaps it.
				btnget = new SimpleButton(ATLASUI
						.findRegion(getTask().isFinish() ? "17" : "14"))
						.create();
				CoordTools.locateTo(top, btnget, 343, 50);
				jinrilingquguo = new Image(ATLASUI.findRegion("18"));
				CoordTools.locateTo(btnget, jinrilingquguo, -30, -30);
				daylLabel = CommonUtils.getTextBitmap(
						"剩余天数:"
								+ GUserData.daysOfTwo(
										new Date(GTimeManager.getLastTime()),
										GUserData.getUserData().getYuekaTime())
								+ "天", Color.WHITE, 0.6f);
				CoordTools.locateTo(btnget, daylLabel, 0, 50);
				btnget.setVisible(false);
				btnget.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// An incomplete task opens list dialog 1 instead of sending a request. On
						// a 200 response the task is checked again, and if it is finished, the
						// award is shown, the button switches image, the marker and refreshed day
						// count appear, and the tips are recounted. Other codes only reach the
						// base handler.
						if (getTask().isComplete() == true) {
							NetUtil.Request re = new NetUtil.Request();
							re.CompleteTask(task.getId());
							re.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int code) {
									if (code == 200) {
										if (task.isFinish() == true) {
											CommonUtils.toastAward(GameAward
													.getAwardItems());
											btnget.setDrawable(new TextureRegionDrawable(
													ATLASUI.findRegion("17")));
											jinrilingquguo
													.setVisible(true);
											daylLabel.setText("剩余天数:"
													+ GUserData
															.daysOfTwo(new Date(
																	GTimeManager
																			.getLastTime()),
																	GUserData
																			.getUserData()
																			.getYuekaTime())
													+ "天");
											daylLabel.setVisible(true);
											updateTipStatus();
										}
									}
									super.response(code);
								}
							});
						} else {
							DialogManager.getInstance().CreateListDialog(1);
						}
					}
				});
				addActor(btnget);
				addActor(jinrilingquguo);
				addActor(daylLabel);
			}

			{// 关闭按钮
				btnclose = new SimpleButton(ATLASUI.findRegion("57-X")).create();
				CoordTools.locateTo(top, btnclose, 397, -25);
				btnclose.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Clearing me drops the static reference; clear() removes every child
						// before remove() detaches the group.
						me = null;
						clear();
						remove();
					}
				});
				addActor(btnclose);
			}

		}

		// vip进度条的数字
		{
			addActor(shangNumSprite);
			shangNumSprite.setPosition(245, 193);
			xiegang = new Image(ATLASUI.findRegion("33"));
			xiegang.setPosition(248, 180);
			addActor(xiegang);
			addActor(xiaNumSprite);
			xiaNumSprite.setPosition(258, 193);
		}

	}

	private Group main;

	/**
	 * Builds a new content group on each call. Its y depends on the tab: 286 for 0, 200 for 1 and
	 * 182 otherwise. Its width is the game width and its height 538 less the screen delta. It is
	 * added before setShowGroup reads its size.
	 */
	public void initMainGroup(int groupid) {
		type = groupid;
		mainGroup = null;
		mainGroup = new ManageGroup();
		mainGroup.setBounds(0,
				groupid == 0 ? 286
						: groupid == 1 ? 200 : 182, GMain.gameWidth(), 538 - CommonUtils.getScreenDelta());
		addActor(mainGroup);
		float w = mainGroup.getWidth();
		float h = mainGroup.getHeight();
		setShowGroup(groupid);
	}

	/**
	 * Rereads level and exp from user data and refreshes both numbers and the bar; call it only
	 * after initTop has built them and loaded viplimitup.
	 */
	public void updateVipExp() {
		// 当前VipVip等级
		vipLvl = GUserData.getUserData().getVipLv();
		// 当前vip经验
		vipExp = GUserData.getUserData().getVipExp();
		// 当前vip最大经验
		expMax = viplimitup[vipLvl + 2].getNeedExp();

		shangNumSprite.setNum(vipExp);
		xiaNumSprite.setNum(expMax);
		expLine.setWidth(len * (vipExp * 1.0f / expMax));
	}

	/**
	 * The login tab gets 85 less height than the other two. Each branch shows the pair member that
	 * marks its own tab active and the odd members for the rest, e.g. tab 1 shows 2 plus 1 and 5,
	 * then it toggles the header widgets.
	 */
	private void setShowGroup(int type) {
		float w = mainGroup.getWidth();
		float h = mainGroup.getHeight();
		if (main != null)
			main.clear();
		main = null;
		main = new Group();
		if (type == 0) {
			main = new LoginRewordGroup(ATLASUI, w, h - 85);
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 0 || i == 3 || i == 5)
					btn[i].setVisible(true);
			}
			btnget.setVisible(true);
			if (getTask().isFinish() == true) {
				jinrilingquguo.setVisible(true);
				daylLabel.setVisible(true);
			} else {
				jinrilingquguo.setVisible(false);
				daylLabel.setVisible(false);
			}
			// The day label also shows whenever daysOfTwo gives a positive count, even when the
			// task is not finished.
			if (GUserData.daysOfTwo(new Date(GTimeManager.getLastTime()),
					GUserData.getUserData().getYuekaTime()) > 0)
				daylLabel.setVisible(true);
			top.setVisible(true);
			expLine.setVisible(false);
			expLineBg.setVisible(false);
			if (vipLvl > 0)
				lvlNumSprite.setVisible(false);
			shangNumSprite.setVisible(false);
			xiaNumSprite.setVisible(false);
			xiegang.setVisible(false);
		} else if (type == 1) {
			main = new VipRewordGroup(screen, ATLASUI, w, h);
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 2 || i == 1 || i == 5)
					btn[i].setVisible(true);
			}
			btnget.setVisible(false);
			jinrilingquguo.setVisible(false);
			daylLabel.setVisible(false);
			top.setVisible(false);

			if (vipLvl > 0)
				lvlNumSprite.setVisible(true);

			expLineBg.setVisible(true);
			// At or above VIPGroup.openVipLevel, the bar, both numbers and the slash stay hidden,
			// leaving only the bar background.
			if (vipLvl >= VIPGroup.openVipLevel) {
				expLine.setVisible(false);
				shangNumSprite.setVisible(false);
				xiaNumSprite.setVisible(false);
				xiegang.setVisible(false);
			} else {
				expLine.setVisible(true);
				shangNumSprite.setVisible(true);
				xiaNumSprite.setVisible(true);
				xiegang.setVisible(true);
			}
		} else if (type == 2) {
			main = new RechargeGroup(ATLASUI, w, h);
			for (int i = 0; i < btn.length; i++) {
				btn[i].setVisible(false);
				if (i == 4 || i == 1 || i == 3)
					btn[i].setVisible(true);
			}
			jinrilingquguo.setVisible(false);
			daylLabel.setVisible(false);
			btnget.setVisible(false);
			top.setVisible(false);
			expLine.setVisible(false);
			expLineBg.setVisible(false);
			shangNumSprite.setVisible(false);
			xiaNumSprite.setVisible(false);
			xiegang.setVisible(false);
			if (vipLvl > 0)
				lvlNumSprite.setVisible(false);
		}
		setMainUI(main);
	}

	private Array<GTask> tasks;
	private Image btnget;
	// 玩家的vip等级
	private static int vipLvl;
	// 玩家的vip经验
	private static int vipExp;
	// 玩家的vip经验上限
	private int expMax;
	// 玩家vip经验上限数组
	private int[] vipMaxArray;
	// vip经验条上的数字
	private GNumSprite shangNumSprite;
	private GNumSprite xiaNumSprite;
	// vip等级数字
	private GNumSprite lvlNumSprite;

	// 经验条上的斜杠
	private Image xiegang;

	private StaticVipLevel viplimitup[];

	/**
	 * Clears old content first, so each tab shows a single child in mainGroup.
	 */
	private void setMainUI(Group g) {
		mainGroup.clear();
		mainGroup.addActor(g);
	}

	public void setLoginTip() {
	}
}
