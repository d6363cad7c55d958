/*
 * Builds the special stage selection screen: two stage entries of type 0 and 1, each with three
 * difficulty tabs, plus a plain image below them. Picking a tab rebuilds a RankItemData from the
 * static table at index type*3+difficulty. That refresh updates attempts left, energy cost,
 * required power and reward icons. The attack button checks, in order, whether the stage is open,
 * whether it is unlocked, energy, attempts left and power; only then does it send an attack
 * request. A 200 response calls initRank, which switches to the game scene. curRank is shared:
 * getBtn sets it, and both the Qianghua dialog and initRank read it.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticSpecialInfo;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzTip;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GTimeManager;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;

import java.util.Calendar;

/**
 *@note 专属
 * 
 */
@SuppressWarnings("unused")
public class SpecialGroup extends UIFrameGroupImpl {
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;
	private UIFrameImpl screen;
	
	/**
	 * Region names for the entry background and the tab images, indexed first by entry type and
	 * then by difficulty 0 to 2.
	 */
	private String[] itemBgRes = {"02","03" };
	private String[][] btnDownRes = { { "08", "09", "10" }, { "14", "15", "16" } };
	private String[][] btnUpRes = { { "05", "06", "07" }, { "11", "12", "13" } };

	/**
	 * Table indexed by type*3+difficulty; for example type 1 at difficulty 2 reads entry 5. It is
	 * filled in the constructor, before any RankItemData can read it.
	 */
	private StaticSpecialInfo[] staticSpecialinfo;
	public static RankItemData currentData;
	
	/**
	 * Zero-based stage index type*3+difficulty; requests and GPlayData receive curRank+1.
	 */
	private int curRank;
	public SpecialGroup(UIFrameImpl screen){
		this.screen=screen;
		staticSpecialinfo=CommonUtils.getSpecialInfo();
	}
	
	private Actor[] items=new Actor[3];
	
	
	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();
		// initItems builds RankItems from atlasUI, so this atlas must be loaded before initFrame
		// runs.
		atlasUI=getTextureAtlas("ui/ui_specialrank.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_specialrank.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	
	}

	@Override
	public void initBackground() {
		super.initBackground();

	}

	@Override
	public void initFrame() {
		super.initFrame(); 
		initItems();
	}

	private void initItems() {
		items[0]=new RankItem(atlasUI, 0);
		items[1]=new RankItem(atlasUI, 1);
		items[2]=new Image(atlasUI.findRegion("17"));
		// Entries are centred horizontally at y 165, 405 and 645.
		for (int i = 0; i < 3; i++) {
			CoordTools.horizontalCenter(items[i]);
			items[i].setY(165+(i)*240);
			addActor(items[i]);
		}
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);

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
	}

	@Override
	public void initConfig() {
		super.initConfig();
		// The screen is reset first, so only the buttons switched on here stay shown; the
		// SDK-related buttons appear only when an SDK is present.
		screen.reset();
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		
		if (!GMain.crossInterface.isNosdk()) {
			screen.getTreasureBtn().setVisible(true);

			screen.getTreasureTip().setVisible(true);
			screen.getFisrtbuyBtn().setVisible(true);
			UIFrameImpl.getFirstBuyTip().setVisible(true);
			screen.getVipBtn().setVisible(true);
			UIFrameImpl.getVipTip().setVisible(true);
		}
		
		screen.getOptionBtn().setVisible(true);
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);
		screen.getRankingBtn().setVisible(false);
	}

	@Override
	public void initTeach() {
		// The tutorial runs only when the highest cleared rank is exactly 25 and POINT51 is 1;
		// setting it to 2 stops a repeat while that static value lasts.
		if(GUserData.getUserData().getMaxRank()==25){
			if (UITeach.POINT51 == 1) {
				UITeach teach = new UITeach(UITeach.POINT51);
				teach.begin();
				teach.delay(0.5f);
				teach.blackBg();
				teach.showTalk(0, GStrRes.teach39.get());
				UITeach.POINT51=2;
				teach.end();
			}
		}
	
	}

	@Override
	public void whenRemove() {

	}
	/**
	 * One stage entry with three difficulty tabs, counters, an attack button and a row of reward
	 * icons; its data is replaced whenever a tab is chosen.
	 */
	class RankItem extends ManageGroup {
		private SimpleButton btnAttack;
		private TextureAtlas atlas;
		private int type = 0;

		private Image[] imgUps = new Image[3];
		private Image imgBg;
		private Image[] imgdowns = new Image[3];
		private RankItemData data;
		private Table dropTable = new Table();
		private Image imgOpenDay;
		private Image imgPlayTime;
		private Label dayLabel;
		private GNumSprite txtTimes;
		private GNumSprite txtTili;
		private Label vitality;

		public RankItem(TextureAtlas atlas, int type) {
			this.atlas = atlas;
			this.type = type;
			// Starts at difficulty 0; initUI calls selectDif on the first tab, which rebuilds the
			// data anyway.
			data = new RankItemData(type, 0);
			initUI();
		}

		public SimpleButton getBtnAttack() {
			return btnAttack;
		}

		public void setBtnAttack(SimpleButton btnAttack) {
			this.btnAttack = btnAttack;
		}
		private void initUI() {
			addActor(imgBg = new Image(atlas.findRegion(itemBgRes[data.getType()])));
			CommonUtils.fill(this, imgBg);
			// Each tab has a down image with an up image stacked on top at x 210, 282 and 354.
			// Fading an up image to alpha 0 reveals the down image beneath it.
			for (int i = 0; i < 3; i++) {
				imgdowns[i] = new Image(atlas.findRegion(btnDownRes[data.getType()][i]));
				imgUps[i] = new Image(atlas.findRegion(btnUpRes[data.getType()][i]));
				addActor(imgdowns[i]);
				addActor(imgUps[i]);
				imgUps[i].setPosition(210+(i * 72), 34);
				imgdowns[i].setPosition(imgUps[i].getX(), imgUps[i].getY());
				imgUps[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						selectDif(event.getTarget());
						super.clicked(event, x, y);
					}
				});
			}

			// txtTimes shows the attempts left and is also read by getBtn; txtTili shows the
			// energy cost.
			txtTimes = new GNumSprite(atlas.findRegion("18"), 0, "/", -4, 0);
			txtTili = new GNumSprite(atlas.findRegion("18"), 0, "/", -4, 0);
			vitality = CommonUtils.getTextBitmap("", Color.GREEN, 0.8f);
			CoordTools.locateTo(imgBg, txtTimes, 122, 152);
			CoordTools.locateTo(imgBg, txtTili, 130, 133);
			CoordTools.locateTo(imgBg, vitality, 130, 111);

			addActor(txtTimes);
			addActor(txtTili);
			addActor(vitality);

			// btnAttack is still null here, so initDrop returns early; setDropTable at the end of
			// initUI builds the rewards once the button exists.
			selectDif(imgUps[0]);
			// The button image depends on whether the stage is open today; type 0 sits at y 185
			// and type 1 at y 190.
			addActor(btnAttack=new SimpleButton((atlas.findRegion(data.isShowTime()?"04":"21"))).create(155, type==0?185:190));
			
			btnAttack.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					getBtn();
				}
			});


			// When closed today, the open-day icon and weekday label are shown; when open, the
			// play-time icon and the counters are shown instead.
			addActor(dayLabel = CommonUtils.getTextBitmap(data.getTimeLabel(), Color.GREEN, 0.8f));
			CoordTools.locateTo(imgBg, dayLabel, 52, 146);
			dayLabel.setVisible(!data.isShowTime());
			addActor(imgOpenDay = new Image(atlas.findRegion("23")));
			CoordTools.locateTo(imgBg, imgOpenDay, 48, 116);
			imgOpenDay.setVisible(!data.isShowTime());

			addActor(imgPlayTime = new Image(atlas.findRegion("22")));
			CoordTools.locateTo(imgBg, imgPlayTime, 50, 106);
			imgPlayTime.setVisible(data.isShowTime());
			txtTimes.setVisible(data.isShowTime());
			txtTili.setVisible(data.isShowTime());
			vitality.setVisible(data.isShowTime());
			if (!data.isShowTime()) {
				imgOpenDay.setVisible(true);
				dayLabel.setVisible(true);
			} else {
				imgOpenDay.setVisible(false);
				dayLabel.setVisible(false);
			}
			setDropTable();
		}
		

		private void setDropTable() {
			initDrop();
		}

		public void getBtn() {
			// Set before the checks so that the Qianghua dialog, opened by the power check, sends
			// this same stage index.
			curRank=type*3+data.getCurrentDiffculty();
			if (!data.isShowTime()) {
				CommonUtils.toast("暂未开启", Color.WHITE, 1f);
				return;
			}
			// The cleared rank must be strictly greater than openRank; for example openRank 10
			// needs a max rank of 11.
			if (GUserData.getUserData().getMaxRank() <= data.getOpenRank()) {
				kbzTip tip = new kbzTip("完成闯关模式" + data.getOpenRank() + "关后开启");
				GStage.addToLayer(GLayer.top, tip);
				return;
			}
			if (GUserData.getUserData().getEnergy() < data.getStrengthFee()) {
				UIFrameImpl.buyEnergy();
				return;
			}
			// Reads the displayed value, maxNum - currentNum, set in updateUI.
			if(txtTimes.getNum()<=0){
				CommonUtils.toast("本关今日可攻打次数已耗尽，明天再来吧!", Color.WHITE, 1f);
				return;
			}
			// Too little power does not block the attack; it opens a dialog that can still send
			// the request.
			if (GUserData.getUserData().getPower() < data.getCapacity()) {
				GStage.addToLayer(GLayer.top, new Qianghua());
				return;
			}
			NetUtil.Request req = new NetUtil.Request();
			// Sent as a one-based byte; type 1 at difficulty 1 gives curRank 4 and sends 5.
			req.specialRankAttack((byte) (curRank+1));
			req.addListener(new NetUtil.RequestListener() {
				@Override
				public void response(int responseCode) {
					if (responseCode == 200) {
						initRank();
					}
					super.response(responseCode);
				}
			});

		}

		/**
		 * Rebuilds the reward icons from data.reward and places them relative to btnAttack; does
		 * nothing until btnAttack exists.
		 */
		public void initDrop() {
			if (btnAttack == null) {
				return;
			}
			dropTable.clear();
			dropTable.row();
			int num = data.reward.size;
			for (int i = 0; i < num; i++) {
				Icon icon = data.reward.get(i).getIconCopy('a');
				icon.setCanShowDetail();
				dropTable.add(icon);
			}
			Array<Cell> cells = dropTable.getCells();
			for (Cell cell : cells) {
				// Negative padding draws the icons overlapping one another.
				cell.pad(-33);
			}
			dropTable.pack();
			dropTable.layout();
			// Shifts fewer icons further right: differ = (4-n)*44+135. With 2 icons that is 223;
			// with 4 icons it is 135.
			int differ =(4 - cells.size)*45-(4 - cells.size)+135;
			CoordTools.locateTo(btnAttack, dropTable, differ, -15);
			addActor(dropTable);
		}


		/**
		 * The tab equal to target fades in and rebuilds data at its index, and the others are
		 * hidden. If target matches no tab, data stays unchanged and every tab is hidden.
		 */
		public void selectDif(Actor target) {
			for (int i = 0; i < imgUps.length; i++) {
				if (imgUps[i].equals(target)) {
					imgUps[i].addAction(Actions.alpha(1, 0.2f));
					data = new RankItemData(data.getType(), i);
					updateUI();
				} else {
					// Alpha is set to 0 at once, and the fade action that follows keeps it at 0.
					CommonUtils.setAlpha(imgUps[i], 0);
					imgUps[i].addAction(Actions.alpha(0, 0.2f));

				}
			}
		}

		private void updateUI() {
			txtTimes.setNum(data.getMaxNum() - data.getCurrentNum());
			txtTili.setNum(data.getStrengthFee() + "");

			// The power label is recreated on each update: red when the player's power is below
			// the required capacity, green otherwise. It is placed at y 115, not the 111 used in
			// initUI.
			removeActor(vitality);
			vitality = null;
			if (GUserData.getUserData().getPower() < data.getCapacity()) {
				vitality = CommonUtils.getTextBitmap(data.getCapacity() + "", Color.RED, 0.8f);
				vitality.setColor(Color.RED);
			} else {
				vitality = CommonUtils.getTextBitmap(data.getCapacity() + "", Color.GREEN, 0.8f);
				vitality.setColor(Color.GREEN);
			}

			CoordTools.locateTo(imgBg, vitality, 130, 115);
			addActor(vitality);
			if (data.isShowTime()) {
				vitality.setVisible(true);
			} else {
				vitality.setVisible(false);
			}

			initDrop();
		}

		public RankItemData getData() {
			return data;
		}
	}

	/**
	 * Full-screen dialog shown when power is too low. It offers Cancel, Sure to attack anyway, or
	 * Strength to go to the upgrade UI.
	 */
	class Qianghua extends ManageGroup {
		class UI extends Group implements BtnClickListener {
			private SimpleButton btnCancle;
			private SimpleButton btnSure;
			private SimpleButton btnStrength;
			private Image bg;
			TextureAtlas ATLASRankSelect;

			public UI() {
				ATLASRankSelect = GAssetsManager
						.getTextureAtlas("ui/ui_ranselect.pack");
				addActor(bg = new Image(ATLASRankSelect.findRegion("102")));
				setBounds(0, 0, bg.getWidth(), bg.getHeight());
				btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47"))
						.create().setListener(this);
				btnSure = new SimpleButton(ATLASRankSelect.findRegion("48"))
						.create().setListener(this);
				btnStrength = new SimpleButton(
						ATLASRankSelect.findRegion("101")).create()
						.setListener(this);

				addActor(btnCancle);
				addActor(btnSure);
				addActor(btnStrength);
				btnCancle.setPosition(55, 45);
				btnSure.setPosition(200, 45);
				btnStrength.setPosition(260, 97);
			}

			@Override
			public void onDown(InputEvent event) {

			}

			@Override
			public void onUp(InputEvent event) {

			}

			@Override
			public void onClick(InputEvent event) {
				// Sure sends the same request as getBtn with the curRank stored there. Strength
				// removes the dialog at once, without the exit animation.
				if (event.getTarget().equals(btnCancle)) {
					exitAction();
				}
				if (event.getTarget().equals(btnSure)) {
					exitAction();
					NetUtil.Request req = new NetUtil.Request();
					req.specialRankAttack((byte) (curRank+1));
					req.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int responseCode) {
							if (responseCode == 200) {
								initRank();
							}
							super.response(responseCode);
						}
					});
				}
				if (event.getTarget().equals(btnStrength)) {
					screen.setUI(MainUI.UPGRADE);
					Qianghua.this.remove();
				}
			}
		}

		/**
		 * Starts transparent and fades to 0.8 in initActions; tapping it closes the dialog.
		 */
		private Actor mask = CommonUtils.createImgMask(0);
		private UI ui;

		public Qianghua() {
			// 添加面板
			addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					exitAction();
					super.clicked(event, x, y);
				}
			});
			ui = new UI();
			addActor(ui);
			CoordTools.center(ui);
			initActions();
		}

		/**
		 * Grows the panel from 20% height to full size, scaling from its bottom-left origin.
		 */
		private void initActions() {
			mask.addAction(Actions.alpha(0.8f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1, 1, 0.1f));

		}

		/**
		 * Fades the mask and collapses the panel, then removes the dialog after 0.3 s, which
		 * outlasts both animations (0.2 s and 0.1 s).
		 */
		protected void exitAction() {
			mask.addAction(Actions.alpha(0, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.addAction(Actions.scaleTo(1, 0, 0.1f));
			addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
		}
	}
	/**
	 * fightSound alternates 1, 0, 1, ... on successive calls. The method then starts the fight
	 * music and stores the one-based stage id before building GMainScene.
	 */
	public void initRank() {
		if(++fightSound>1){
			fightSound=0;
		}
		GSound.initMusic(GSound.MUSIC_FIGHT1);
		GSound.playMusic();
		GPlayData.setCurSpecialRankId(curRank+1);
		GPlayData.initSpecialRankMode();
		screen.setScreen(new GMainScene());
	}
	int fightSound=0;
	/**
	 * A snapshot of one stage at one difficulty, filled from the static table and from user data
	 * at construction; selectDif replaces it instead of changing it.
	 */
	class RankItemData {
		public static final int RESOURCE = 0;
		public static final int EXP = 1;
		public static final int SIMPLE = 0;
		public static final int NORMAL = 1;
		public static final int HARD = 2;
		public static final int SWING = 2;
		private int type;
		private int currentDiffculty;
		private int maxNum;
		private int currentNum;
		private int strengthFee;
		private Array<Item> reward;
		private int openRank;
		private int capacity;
		private String timeLabel;
		/**
		 * Labels for the configured weekdays 1 to 7, indexed by day minus 1.
		 */
		private String[] dayStrings = { "一", "二", "三", "四", "五", "六", "日" };

		public String getTimeLabel() {
			return timeLabel;
		}

		public void setTimeLabel(String timeLabel) {
			this.timeLabel = timeLabel;
		}

		public int getCapacity() {
			return capacity;
		}

		public void setCapacity(int capacity) {
			this.capacity = capacity;
		}

		public Array<Item> getReward() {
			return reward;
		}

		public void setReward(Array<Item> reward) {
			this.reward = reward;
		}

		public int getOpenRank() {
			return openRank;
		}

		public void setOpenRank(int openRank) {
			this.openRank = openRank;
		}

		private boolean showTime = false;

		/**
		 * @note 初始化数据
		 * @param type
		 *            资源、训练的种类
		 * @param currentDiffculty
		 *            难度level，简单、普通、困难
		 */
		public RankItemData(int type, int currentDiffculty) {
			setType(type);
			setCurrentDiffculty(currentDiffculty);
			// Attempts already used come from a per-type counter, while maxNum comes from one
			// limit shared by both types.
			setCurrentNum(type == 0?GUserData.getUserData().getSpecialResourceLimit():GUserData.getUserData().getSpecialExpLimit());
			setMaxNum(GUserData.getUserData().getSpecialLimit()); 
			setStrengthFee(staticSpecialinfo[type * 3 + currentDiffculty] .getVitality());
			setReward(GameAward.parseAward(staticSpecialinfo[type * 3 + currentDiffculty]
					.getAwards().split(",")));
	
			// Calendar.DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, taken here from
			// GTimeManager's last time.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(GTimeManager.getLastTime());
			int day = c.get(Calendar.DAY_OF_WEEK);
			setOpenRank(staticSpecialinfo[type * 3 + currentDiffculty]
					.getRankOpen());
			String[] strAttackDay = staticSpecialinfo[type * 3
					+ currentDiffculty].getWeekDay().split(",");
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < strAttackDay.length; j++) {
				// Config day d maps to Calendar as d%7+1, so 7 becomes 1 (Sunday) and 1 becomes 2
				// (Monday). Any match sets showTime, and nothing sets it back to false.
				if (day == Integer.parseInt(strAttackDay[j]) % 7 + 1) {
					setShowTime(true);
				}
				if (j == 0) {
					sb.append("周");
				}
				// For example a config value "1,3" gives "周一,三". A value outside 1 to 7 throws
				// here, and text that is not a number throws in parseInt.
				sb.append(dayStrings[Integer.parseInt(strAttackDay[j]) - 1]);
				if (j != strAttackDay.length - 1)
					sb.append(",");
			}
			setTimeLabel(sb.toString());
			setCapacity(staticSpecialinfo[type * 3 + currentDiffculty].getCapacity());
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getCurrentDiffculty() {
			return currentDiffculty;
		}

		public void setCurrentDiffculty(int currentDiffculty) {
			this.currentDiffculty = currentDiffculty;
		}

		public int getStrengthFee() {
			return strengthFee;
		}

		public void setStrengthFee(int strengthFee) {
			this.strengthFee = strengthFee;
		}

		public int getMaxNum() {
			return maxNum;
		}

		public void setMaxNum(int maxNum) {
			this.maxNum = maxNum;
		}

		public int getCurrentNum() {
			return currentNum;
		}

		public void setCurrentNum(int currentNum) {
			this.currentNum = currentNum;
		}

		public boolean isShowTime() {
			return showTime;
		}

		public void setShowTime(boolean showTime) {
			this.showTime = showTime;
		}
	}

}
