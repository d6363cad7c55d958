/*
 * Builds the endless-mode leaderboard screen: a rank box with the player's rank and an energy
 * cost, a row of reward boxes with count labels, framing images, and attack and shop buttons.
 * initFrame runs initInfo, then initDrop, initTop and initBottom, so the drop table is placed
 * under the box before it is filled. The outer fields numtili, items, list and the labels are
 * shared with the inner FriendItem rows. Clicking a row rewrites the energy cost, rebuilds the
 * reward row through initDrop and stores the pursued player in GUserData.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 无尽排行榜
 */
public class LeaderboardGroup extends UIFrameGroupImpl {

	private TextureAtlas atlasUI;
	private TextureAtlas publicAtlas;
	/**
	 * Loaded when the object is created, then fetched again in initRes, where it is also
	 * registered for disposal.
	 */
	TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
	private Table dropTable = new Table();
	Image kuangImage;
	GNumSprite numPaiming1;
	private SimpleButton btn;
	private SimpleButton endlessShopbtn;
	Label label1, label2, label3;
	private UIFrameImpl screen;

	private SlidingList list;
	private ArrayList<FriendItem> items;
	private GParticleSprite activitySprite;    //活动公告粒子
	private Image activityImage;
	private Image line, bottom;
	/**
	 * Static flag, so it persists across instances; initFrame resets it to false.
	 */
	public static boolean isBack;

	/**
	 * Energy cost of an attack. The attack button compares it with the player's energy, and row
	 * clicks set it to 10 or 5.
	 */
	private GNumSprite numtili;

	public LeaderboardGroup(UIFrameImpl screen) {
		this.screen = screen;
		// Clears the overtake flag each time the screen object is built.
		GUserData.getUserData().setOvertake(false);

	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();
		atlasUI = getTextureAtlas("ui/ui_ranking.pack");
		publicAtlas = CommonUtils.getPublicAtlas();
		// Both atlases are queued for disposal when the screen ends, not freed here.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranking.pack");
		atlas = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initFrame() {
		super.initFrame();
			// Both branches run the same two calls, so the flag's only effect here is being
			// cleared.
			if(isBack){
				isBack=false;
				initInfo();
				initDrop(1);
			}else{
				initInfo();
				initDrop(1);
			}
			initTop();
			initBottom();
	}

	public void initInfo() {
		addActor(kuangImage = new Image(atlasUI.findRegion("7")));
		CoordTools.center(kuangImage);
		// Lifts the centred box 180 units on the y axis.
		kuangImage.moveBy(0,180);

		// 排名数字
		int num = GUserData.getUserData().getEndLessRankNum();
		numPaiming1 = new GNumSprite(atlasUI.findRegion("8"), num, 0);
		numPaiming1.setAnchor(3);
		addActor(numPaiming1);
		CoordTools.locateTo(kuangImage, numPaiming1, 150, 20);

		//体力
		numtili = new GNumSprite(atlasUI.findRegion("8"), 5, 0);
		numtili.setAnchor(3);
		CoordTools.locateTo(kuangImage, numtili, 410, 20);
		addActor(numtili);

		// Positions the still-empty drop table relative to the box. initDrop fills it without
		// moving it.
		CoordTools.locateTo(kuangImage, dropTable, 130, 70);
		// initDrop calls initTip again, and each call adds a new tip image and particle.
		initTip();
	}

	/**
	 * findex is the first of the three awards to show. With 0, all three boxes appear. With 1, the
	 * fragment box is skipped, leaving two icons.
	 */
	public void initDrop(int findex) {
		// 奖品
		dropTable.clear();
		dropTable.row();
		String[] strings = "RandomFragment@1,EndlessGoods@0@1,RandomEquipment@0".split(",");
		for (int i = findex; i < 3; i++) {
			// Takes the i-th parsed award as the icon source, then replaces its picture below with
			// the matching box art.
			Icon awardIcon = ((Item) GameAward.parseAward(strings).get(i)).getIconCopy('s');
			if (i == 0 ) {
				awardIcon.setIcon(new TextureRegion(atlas.findRegion("suipianbaoxiang")));
			}
			if (i == 1 ) {
				awardIcon.setIcon(new TextureRegion(atlas.findRegion("bujibaoxiang")));
			}
			if (i == 2 ) {
				awardIcon.setIcon(new TextureRegion(atlas.findRegion("baoxiang")));
			}
			awardIcon.setCanShowDetail();

			dropTable.add(awardIcon);
		}

		Array<Cell> cells = dropTable.getCells();

		for (Cell cell: cells) {
			// Negative padding draws neighbouring icons 5 units closer on every side.
			cell.pad(-5);
		}

		// Packing gives the table its real size, which the label positioning below depends on.
		dropTable.pack();
		dropTable.layout();
		addActor(dropTable);

		// initDrop runs again on every row click. Removing the old labels stops copies from piling
		// up.
		if (label1 != null) {
			removeActor(label1);
		}
		if (label2 != null) {
			removeActor(label2);
		}
		if (label3 != null) {
			removeActor(label3);
		}

		// 创建并位置调整
		label1 = CommonUtils.getTextBitmap("(" + GUserData.getUserData().getFragmentBoxCount() + "/" + GUserData.getUserData().getFragmentBoxLimit() + ")", Color.WHITE, 1f);
		addActor(label1);
		// Shown only when the fragment box is in the row (findex 0).
		label1.setVisible(findex == 0);

		label2 = CommonUtils.getTextBitmap("("+GUserData.getUserData().getCapabilityCount()+"/"+ GUserData.getUserData().getCapabilityBoxLimit() + ")", Color.WHITE, 1f);
		addActor(label2);

		label3 = CommonUtils.getTextBitmap("(" + GUserData.getUserData().getTreasureToday() + "/" + GUserData.getUserData().getEndlessBoxLimit() + ")", Color.WHITE, 1f);
		addActor(label3);

		// 位置
		if (label1 != null) {
			CoordTools.locateTo(dropTable, label1, 3, 60);
			// Labels sit under their icons. With findex 0, the x offsets are 3, 100 and 196. With
			// findex 1, label1 is hidden and labels 2 and 3 shift left to 3 and 99.
			CoordTools.locateTo(dropTable, label2, findex == 0 ? 100 : 3, 60);
			CoordTools.locateTo(dropTable, label3, findex == 0 ? 196 : 99, 60);
		}
		initTip();

	}

	public void initTip() {
		// No tip is added when the endless mode value is 0.
		if(GUserData.getUserData().getEndlessMode()==0){
			return;
		}
		activityImage = new Image(CommonUtils.getPublicAtlas().findRegion("tip1"));
		CoordTools.horizontalCenter(activityImage);
		activityImage.setY(666);
		activitySprite = new GParticleSprite("activityTip/UI_server_light.px");
		CoordTools.centerTo(activityImage, activitySprite);
		addActor(activityImage);
		addActor(activitySprite);
	}
	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("2"));
		addActor(bottom);
		// Subtracts the screen delta from the y position, the same adjustment used for the buttons
		// and list height.
		bottom.setY(600 - CommonUtils.getScreenDelta());
		// Decorative images ignore touches so they don't block the controls beneath them.
		bottom.setTouchable(Touchable.disabled);
	}

	private void initTop() {
		Image panel ;
		Image title ;
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 185);
		line.setHeight(430);
		addActor(line);
		panel = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(atlasUI.findRegion("1"));

		addActor(panel);
		addActor(title);
		panel.setPosition(GMain.gameWidth()/2, 200, Align.center);
		title.setPosition(GMain.gameWidth()/2 +3, 163, Align.center);

		panel.setTouchable(Touchable.disabled);
		title.setTouchable(Touchable.disabled);
		line.setTouchable(Touchable.disabled);
		// Says rewards are sent every night at 8.
		Label temp = CommonUtils.getTextBitmap("每晚8点发送奖励", Color.YELLOW, 0.8f);
		CoordTools.locateTo(title, temp,135,25);
		addActor(temp);
	}

	/**
	 * Rebuilds the row list from RankingEndLessPlayer and sets index 2 as the default pursuit
	 * target.
	 */
	private void initListGroup() {
		if(items==null){
			items = new ArrayList<>();
		}
		items.clear();
		for (int i = 0; i < RankingEndLessPlayer.friendCount(); i++) {
			FriendItem item = new FriendItem( RankingEndLessPlayer.getFriend(i), i);
			items.add(item);
		}

		// Index 2 is also the row that FriendItem draws with the highlighted background.
		GUserData.getUserData().setBePursue(RankingEndLessPlayer.getFriend(2));
		GUserData.getUserData().setBePursuePaiming(2);

		// Removes the previous list so repeated calls don't stack lists on the stage.
		if(list != null)
			list.remove();

		// The height is 495 minus the screen delta minus 170, so a delta of 0 gives 325.
		list = new SlidingList(440, 495 - CommonUtils.getScreenDelta() - 20 - 150, -8, items);

		CoordTools.horizontalCenterTo(this, list);
		addActor(list);
		list.setY(185);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void initButton() {
		super.initButton();

		// 立即进攻 按钮
		addActor(btn = new SimpleButton(atlasUI.findRegion("5")).setMode(1).setDownImage(atlasUI.findRegion("6")).create()
			.addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
				// If energy is below the current cost, the energy purchase flow opens instead of
				// the bless screen.
				if (GUserData.getUserData().getEnergy()<numtili.getNum()){
					UIFrameImpl.buyEnergy();
				}else {
					screen.setUI(MainUI.BLESSGROUP);
				}

					super.onClick(event);
				}
			}));
		btn.setPosition(241, 693-  CommonUtils.getScreenDelta());

		addActor(endlessShopbtn = new SimpleButton(atlasUI.findRegion("3")).setMode(1).setDownImage(atlasUI.findRegion("4")).create()
				.addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
							// Switches to the shop, resets its sell timer and sends a refresh
							// request with argument 0.
							screen.setUI(MainUI.ENDLESSSHOP);
							EndLessShopGroup.SellItemDataUtil.initTime();
							new NetUtil.Request().refreshWujing((byte) 0);
						super.onClick(event);
					}
				}));
		endlessShopbtn.setPosition(123, 690-  CommonUtils.getScreenDelta());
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
	}

	@Override
	public void initConfig() {
		super.initConfig();

		// Sets the shared frame buttons for this screen: four are shown and the shop controls are
		// hidden.
		screen.getMessageBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		// The VIP button is shown only when an SDK is present.
		if(!GMain.crossInterface.isNosdk()) {
			screen.getVipBtn().setVisible(true);
		}
		screen.getpShop().setVisible(false);
		screen.getImgBottom().setVisible(false);
		screen.getShopBtn().setVisible(false);
	}

	@Override
	public void initTeach() {
		// The two tutorial variants differ in rank test and ids. A needs max rank exactly 5 and is
		// skipped if tutorial 6 is done. B needs rank of at least 5 and is skipped if 19 is done.
		// Both point at the attack button.
		if(NetUtil.isTeachA()){//开启引导A
			if (GUserData.getUserData().getMaxRank() == 5) {
				if (UITeach.hasTeach(6)) {
					return;
				}
				UITeach teach = new UITeach(5);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.showTalk(0, GStrRes.teach13.get());
				teach.pointTo(btn);
				teach.end();
			}
		}else {//开启引导B
			if (GUserData.getUserData().getMaxRank() >= 5) {
				if (UITeach.hasTeach(19)) {
					return;
				}
				UITeach teach = new UITeach(18);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.showTalk(0, GStrRes.teach13.get());
				teach.pointTo(btn);
				teach.end();
			}
		}

	}

	@Override
	public void whenRemove() {
	}

	/**
	 * One leaderboard row, holding a player's rank, portrait, name, score and VIP badge.
	 */
	class FriendItem extends SlidingList.SlidingItem {

		private Image imgIcon;
		private Label score;
		private GFriend data;
		private Label name;
		private Equip item;
		private Image vipLvl;
		/**
		 * The default of 6 is always overwritten by the player's VIP level in the constructor.
		 */
		private int viplvlNum = 6;

		private Image bg;
		private int paiming;
		private Actor numPaiming;

		public FriendItem( final RankingEndLessPlayer data, final int paiming) {
			this.paiming= paiming;
			this.data = data;

			// Index 2 starts highlighted ("51"), matching the default pursuit target set in
			// initListGroup.
			bg = new Image(atlasUI.findRegion(paiming == 2 ? "51" : "50"));
			CommonUtils.fill(this, bg);
			addActor(bg);

			// 头像
			imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
			imgIcon.setScale(0.5f);
			imgIcon.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Ignores taps made while the list is being dragged.
					if (list.isMove()) return;
					PlayerinfoGroup group = new PlayerinfoGroup(data,0);
					GStage.addToLayer(GLayer.top,group);

					super.clicked(event, x, y);
				}
			});
			// Selecting a row resets every row to "50" and highlights this one. It sets the cost
			// to 10 for index 0 and 5 for the rest, shows all three rewards only for index 0, and
			// records the target.
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (list.isMove())return;
					for (int i = 0; i < items.size(); i++) {
						items.get(i).setBg(new TextureRegionDrawable(atlasUI.findRegion("50")));
					}
					setBg(new TextureRegionDrawable(atlasUI.findRegion("51")));
					numtili.setNum(paiming==0? 10:5);
					initDrop(paiming == 0?0:1);
					GUserData.getUserData().setBePursue(data);
					GUserData.getUserData().setBePursuePaiming(paiming);
					super.clicked(event, x, y);
				}
			});
			addActor(imgIcon);

			// 名字
			name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1f);
			addActor(name);

			// 积分
			score = CommonUtils.getTextBitmap("分数：" + data.getHighScore(), Color.YELLOW,  0.9f);

			// vip等级
			viplvlNum = data.getVipLvl();

			// VIP 1–5 gets badge "88", above 5 gets "99", and 0 or less gets no badge.
			if(viplvlNum >0 && viplvlNum <=5){
				vipLvl=new Image(atlasUI.findRegion("88"));
			}
			if(viplvlNum>5){
				vipLvl=new Image(atlasUI.findRegion("99"));
			}


			// 位置
			addActor(score);
			if(vipLvl != null){
				addActor(vipLvl);
				int x = 320;
				// VIP 1–4 places the badge at x 336. VIP 5 and above stays at 320.
				if(viplvlNum<5){
					x+=16;
				}
				vipLvl.setPosition(x,18);
			}

			// 排名是按底层结果来的
			numPaiming = new GNumSprite(atlasUI.findRegion("8"), data.getEndrank(), 0);
			((GNumSprite) numPaiming).setAnchor(3);
			numPaiming.setPosition(54,30);

			addActor(numPaiming);

			imgIcon.setPosition(92, 15);
			name.setPosition(230, 27, Align.center);
			score.setPosition(181, 53);
			initParticle();
		}

		public Image getBg() {
			return bg;
		}

		/**
		 * Swaps only the drawable, keeping the image's size and position.
		 */
		public void setBg(Drawable bg) {
			this.bg.setDrawable(bg);
		}

		private void initParticle() {

		}
	}
}
