/*
 * Builds the reward panel and adds it to the top stage layer. The panel has a mask, a background,
 * a close button, a tip label, two tabs with count badges, and a page area. Each tab click clears
 * the page area and fills it with a newly built daily or achievement page. The static me and
 * tscreen fields are shared across instances. The constructor sets both before building anything,
 * because updateTip calls back into tscreen. initTeach may then start a scripted tutorial step
 * that points at the screen's first button.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.reward.ChengjiuGroup;
import com.norsatia.raiden.gameLogic.scene.frame.reward.HuodongGroup;
import com.norsatia.raiden.gameLogic.scene.frame.reward.RichangGroup;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;

public class RewardGroup extends ManageGroup {
	private TextureAtlas ATLASBg; // 背景图集
	private TextureAtlas ATLASUI;
	private Image closeImage; // 关闭按钮
	/**
	 * Because me and tscreen are static, only the most recently constructed instance is reachable.
	 * Closing the panel or calling del() clears me but leaves tscreen set.
	 */
	private static RewardGroup me;
	private ManageGroup mainGroup; // 装载详细UI的容器
	private static UIFrameImpl tscreen;
	private Group main;

	private ButtonGroup checkGroup; // 切换按钮
	private ImageButton[] checkItems; // 切换按钮

	private ScrollPane scrollCheck;

	private Image topBg, line, bottom;
	private TextureAtlas publicAtlas;
	private Tip[] tips;

	public static UIFrameImpl getScreen() {
		return tscreen;
	}

	public static void setScreen(UIFrameImpl screen) {
		RewardGroup.tscreen = screen;
	}

	public static RewardGroup getMe() {
		return me;
	}

	public static void setMe(RewardGroup me) {
		RewardGroup.me = me;
	}

	/**
	 * Order matters here. tscreen must be set before initFrame, because updateTip calls
	 * tscreen.setRewardTip(). initRes must also run first, because it loads the atlases that every
	 * later step reads.
	 */
	public RewardGroup(UIFrameImpl screen) {
		tscreen = screen;
		me = this;
		initRes();
		initFrame();
		initConfig();
		initTeach();
	}

	/**
	 * This only builds a HuodongGroup into main. It is not put into mainGroup, so the visible page
	 * does not change unless setMainUI is called with it.
	 */
	public void getMain() {
		float width = mainGroup.getWidth(), height = mainGroup.getHeight();
		main = new HuodongGroup(ATLASUI, width, height);
	}

	Label txtLabel;

	public void initRes() {
		publicAtlas = CommonUtils.getPublicAtlas();
		ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");
		ATLASBg = GAssetsManager.getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	public void initFrame() {
		initBack();
		initMainGroup();
		initCheckGroup();
		updateTip();
		// The group adds itself to the top layer, so callers only need to construct it.
		GStage.addToLayer(GLayer.top, this);
	}

	public void initBack() {
		addActor(CommonUtils.createImgMask(0.8f));
		Image img = new Image(ATLASUI.findRegion("16"));
		img.setWidth(486);
		img.setHeight(677);
		addActor(img);
		CoordTools.center(img);

		// 关闭按钮
		addActor(closeImage = new SimpleButton(ATLASUI.findRegion("15")).create());
		// The button is inset from the right edge by twice its width and from the bottom by its
		// height. For example, with a game width of 480 and a 40×40 button, it sits at (400, 40).
		closeImage.setPosition(GMain.gameWidth() - closeImage.getWidth() * 2,
				closeImage.getHeight());
		closeImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This clears the static reference as well as removing the group, the same as
				// del().
				me = null;
				RewardGroup.this.remove();
			}
		});
		// The image is moved up 40 after centering. The tip label is located relative to this
		// moved position, so the move must happen first.
		img.moveBy(0, 40);
		txtLabel = CommonUtils.getTextBitmap(
				"[CYAN]提示：每日凌晨[][YELLOW]3[][CYAN]点更新[]", Color.WHITE, 0.8f);
		txtLabel.setWidth(300);
		CoordTools.locateTo(img, txtLabel, 130, 628);
		addActor(txtLabel);
	}

	public void del() {
		me = null;
		this.remove();
	}

	public Image getCloseImage() {
		return closeImage;
	}

	private void initMainGroup() {
		mainGroup = new ManageGroup();
		// The page area spans the full game width, starts at y 193 and is 538 tall minus
		// getScreenDelta(). A positive delta therefore shrinks every page.
		mainGroup.setBounds(0, 190 + 3, GMain.gameWidth(), 538- CommonUtils.getScreenDelta());
		addActor(mainGroup);
		float width = mainGroup.getWidth(), height = mainGroup.getHeight();
		main = new RichangGroup(ATLASUI, width, height);
		setMainUI(main);
	}

	/**
	 * 初始化主界面切换按钮
	 */
	private void initCheckGroup() {
		checkGroup = new ButtonGroup();

		// Tab i uses temp0[i] for both the up and down states and temp1[i] for the checked state.
		// Sharing one ButtonGroup keeps the two tabs mutually exclusive.
		String[] temp0 = { "02", "06" };
		String[] temp1 = { "03", "07" };
		checkItems = new ImageButton[2];
		tips = new Tip[checkItems.length];
		for (int i = 0; i < checkItems.length; i++) {
			TextureRegionDrawable drawUp = new TextureRegionDrawable(
					ATLASUI.findRegion(temp0[i]));

			TextureRegionDrawable drawDown = new TextureRegionDrawable(
					ATLASUI.findRegion(temp0[i]));

			TextureRegionDrawable drawChecked = new TextureRegionDrawable(
					ATLASUI.findRegion(temp1[i]));

			checkItems[i] = new ImageButton(drawUp, drawDown, drawChecked);
			checkGroup.add(checkItems[i]);
			addActor(checkItems[i]);
			// x = 110 + i × 158, which places the tabs at 110 and 268.
			checkItems[i].setPosition(110 + i * (167 - 9), 82);
			setListner(i);
		}

		for (int i = 0; i < checkItems.length; i++) {
			tips[i] = new Tip();
			// The badges use the same 158 step, starting 20 further right (130 and 288) and 10
			// lower than the tabs.
			tips[i].setPosition(i * 158 + 130, 72);
			addActor(tips[i]);
			tips[i].showNum(true);
		}
	}

	private void setListner(final int i) {
		checkItems[i].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				float width = mainGroup.getWidth(), height = mainGroup.getHeight();
				// Each click builds a new page instead of reusing the old one. Index 0 restores
				// the daily-update tip text, and index 1 blanks it.
				main = new Group();
				switch (i) {
				case 0:
					main = new RichangGroup(ATLASUI, width, height);
					txtLabel.setText("[CYAN]提示：每日凌晨[][YELLOW]3[][CYAN]点更新[]");
					break;
				case 1:
					main = new ChengjiuGroup(ATLASUI, width, height);
					txtLabel.setText("");
					break;
				default:
					break;
				}
				setMainUI(main);
				super.clicked(event, x, y);
			}
		});
	}

	private void setMainUI(Group group) {
		// Clearing first keeps mainGroup holding exactly one page.
		mainGroup.clear();
		mainGroup.addActor(group);
	}

	public void updateTip() {
		// Tip i is filled from types[i], so with two tips only types 0 and 1 are read. A count of
		// 0 hides that badge, and any other count makes it visible.
		byte[] types = new byte[]{0, 1, 7};
		for (int i = 0; i < tips.length; i++) {
			tips[i].setNum(GTask.getCompleteTaskCount(types[i]));
			if (tips[i].getNum() == 0) {
				tips[i].setVisible(false);
			} else {
				tips[i].setVisible(true);
			}
		}
		// This needs tscreen to be set, because the screen is asked to refresh its own reward
		// indicator after the badges are updated.
		tscreen.setRewardTip();
	}

	public void initConfig() {

	}

	public void initTeach() {
		UITeach teach;
		// The tutorial runs only in the isTeachA branch when the max rank is exactly 5, and it is
		// skipped once UITeach.hasTeach(6) is true. It waits 0.3 s, darkens the background, shows
		// the teach22 text and points at the screen's first button.
		if (NetUtil.isTeachA()) {
			if (GUserData.getUserData().getMaxRank() == 5) {
				if (UITeach.hasTeach(6)) return;
				teach = new UITeach(5);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.showTalk(0, GStrRes.teach22.get());
				teach.pointTo(tscreen.getBtns()[0], true);
				teach.end();
			}
		} else {
			if (GUserData.getUserData().getMaxRank() == 2) {

			} else if (GUserData.getUserData().getMaxRank() == 5) {

			}
		}

	}
}
