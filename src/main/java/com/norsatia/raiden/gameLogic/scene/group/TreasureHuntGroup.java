/*
 * Builds the treasure-hunt popup: a dimmed mask and a panel that scales in, whose sliding list
 * holds up to three hunt rows (black shop entry, single hunt, ten hunt), each drawn by HuntUI from
 * parallel static resource tables. Clicking the single or ten hunt row checks diamonds and sends a
 * network request. On status 200 it deducts diamonds locally, saves, and shows the awarded items
 * in a GetItemGroup; closing that group opens a HongbaoGroup when the hongbao count is positive.
 * TreasureUtil holds static weighted-random equipment generation with a counter shared across
 * calls, and the Treasure subclasses wrap it with cost and gift bookkeeping. A one-time tutorial
 * may point at the single-hunt row, so the rows must be built before it is set up.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.ExpItem;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.game.item.KeyItem;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.raiden.gameTest.Test;

import java.util.ArrayList;
import java.util.Random;

/**
 * 寻宝
 */
public class TreasureHuntGroup extends ManageGroup{
	/**
	 * Parallel tables indexed by HuntUI id (0 to 2) that hold atlas region names for each row's
	 * background, icon, icon backing, icon caption and side text; a null icon entry makes HuntUI
	 * use an empty Image.
	 */
	private static final String[] bgs = {"9", "02", "11"};
	private static final String[] icons = {null, "04","10"};
	private static final String[] iconBgs = {"5", "03","09"};
	private static final String[] iconTxts = {"6", "05","12"};
	private static final String[] txts = {"4", "01","08"};
	/**
	 * Per-id shift applied to the icon backing after it is placed at the row origin.
	 */
	private static final int[][] bgOffsetXY = {
			{-10, 10}, 
			{0, 0}, 
			{0, 0}
			};
	/**
	 * Per-id vertical nudge for the icon caption, applied after all alignment.
	 */
	private static final int[] offsetY1={
		-20,-10,-2
		};
	/**
	 * Per-id vertical nudge for the side text, applied after it is centered and right-aligned.
	 */
	private static final int[] offsetY2={
		0,-10,-15
		};
	
	/**
	 * Static weighted-random equipment generator; its counter and tutorial flag are class-wide, so
	 * they persist across calls and across panel instances.
	 */
	public static class TreasureUtil{
		/**
		 * Ordinary rolls allowed before generateAny switches to the fallback tables; since times
		 * is incremented before the comparison, the switch happens on the tenth call after the
		 * last reset.
		 */
		private static final int REFRESH_TIME = 9;
		private static int times = 0;
        private static boolean isTeach = false;
		/** 十连中必出等级3的位置 */
		private static int purpleTime = 0;
		/**
		 * 按概率表返回随机数所落区间的下标，未落入任何区间时返回随机数本身
		 */
		public static int generate(int[] nums, int randNum) {
			// Walks the weights while keeping a running lower bound in temp; e.g. weights
			// {340,330,330} and randNum 500: 500 is not below 340, so temp becomes 340, then 340
			// <= 500 < 670 gives index 1. A zero weight can never be chosen, and a randNum at or
			// above the total weight falls through and is returned unchanged.
			int position = randNum;
			int temp = 0;
			for (int i = 0; i < nums.length; i++) {
				if (randNum >= temp && randNum < nums[i] + temp) {
					position = i;
					break;
				} else {
					temp += nums[i];
				}
			}
			return position;
		}

			public static int generateBy1000(int[] nums) {
				// Draws from 0 to 999, so any weight table summing to 1000 always yields a valid
				// index.
				return generate(nums,(int) (Math.random() * 1000));
			}

		/**
		 * 生成10个随机装备
		 */
		public static Equip[] generateAny10() {
			Equip[] equips = new Equip[10];
			// 品质概率
			int[] qulityNum = new int[] { 340, 330, 330 };
			// 部位概率
			int[] typeNum = new int[] { 300, 350, 100,100,100,50};
			// 等级概率
			int[] levelNum = new int[] { 450, 500, 50};

			// One slot from 0 to 9 is forced to level 3, so every batch of ten holds at least one
			// level-3 item whatever that slot's level roll was.
			purpleTime=new Random().nextInt(10);
			
			// Each slot rolls quality, part and level independently; the level index is raised by
			// one so the three weights map to levels 1 to 3.
			for (int i = 0; i < 10; i++) {
				// 品质范围随机数
				int randQuality = (int) (Math.random() * 1000);
				// 部位范围随机数
				int randType = (int) (Math.random() * 1000);
				// 等级范围随机数
				int randLevel = (int) (Math.random() * 1000);

				// 生成品质 0.1.2
				int wContent = generate(qulityNum, randQuality);
				// 生成部位 0.1.2.3.4.5
				int bContent = generate(typeNum, randType);
				// 生成等级 1.2.3
				int jContent = generate(levelNum, randLevel) + 1;

				if (i == purpleTime) {
					equips[i] = new Equip((byte) wContent, (byte) bContent,
							(byte) 3, 0, 30);
				} else {
					equips[i] = new Equip((byte) wContent, (byte) bContent,
							(byte) jContent, 0, 30);
				}

			}
			return equips;
		}
        public static void setTeach(boolean isTeach_){
        }

		public static boolean isTeach(){
			return isTeach;
		}

		/**
		 * 随机生成一件装备
		 */
        public static Equip generateAny() {
			// 品质概率
			int[] qulityNum = new int[] { 340, 330, 330 };
			// 部位概率
			int[] typeNum = new int[] { 350, 400, 100, 100, 40, 10 };
			int[] typeNum2 = new int[] { 20, 20, 20, 20, 20, 900 };//保底部位
			// 等级概率
			int[] usefulNum = new int[] { 600, 390, 10 };
			
			int[] usefulNum2 = new int[] { 50, 50, 900};//保底等级


			// 品质范围随机数
			int randQuality = (int) (Math.random() * 1000);
			// 部位范围随机数
			int randType = (int) (Math.random() * 1000);
			// 等级范围随机数
			int randLevel = (int) (Math.random() * 1000);

			// With the tutorial flag set, the level table {0,1000} always picks index 1, which
			// becomes level 2, and the quality table {0,0,1000} always picks quality 2.
			if (isTeach) {
				usefulNum = new int[] { 0, 1000 };
			}

			// 生成品质 0.1.2
			int wContent = isTeach ? generate(new int[]{0,0,1000}, randQuality) : generate(qulityNum, randQuality);
			// 生成部位 0.1.2.3.4.5
			int bContent = 0;
			// 生成等级 1.2.3
			int jContent = 0;
			
			// The counter carries across calls; e.g. after nine ordinary rolls without part 5 or
			// level 3, the tenth call sees times 10 and uses the fallback tables, where part 5 and
			// level 3 each have weight 900.
			times++;
			//超过9次未出好货则使用保底概率
			if(times > REFRESH_TIME){
				jContent = generate(usefulNum2, randLevel) + 1;
				bContent = generate(typeNum2, randType);
				// Either rare outcome resets the streak; a fallback roll that misses both leaves
				// times above the limit, so the next call uses the fallback tables again.
				if(bContent == 5 || jContent == 3){
					times = 0;
				}
			}else{
				bContent = generate(typeNum, randType);
				jContent = generate(usefulNum, randLevel) + 1;
				if(bContent == 5 || jContent == 3){
					times = 0;
				}
			}

			return new Equip((byte) wContent, (byte) bContent, (byte) jContent,
					0, 30);
		}
	}

	/**
	 * One animated row of the hunt list; id selects entries from the static tables, so only 0, 1
	 * or 2 are valid.
	 */
	static class HuntUI extends ManageGroup {
		private Image imgBg;
		private Image imgIcon;
		private Image imgIconBg;
		private Image imgIconTxt;
		private Image imgTxt;
		private int id;
		private TextureAtlas atlas;

		public HuntUI(TextureAtlas atlas, int id) {
			this.id = id;
			this.atlas = atlas;

			// initUI must run first because initActions sets alpha, scale and actions on the
			// images it creates.
			initUI();

			initActions();
		}

		private void initActions() {
			// Timeline: the backing fades in over 0.3 s and the caption over 0.5 s, the icon grows
			// from zero scale between 0.5 s and 0.8 s, and the side text, first shifted 100 px
			// left, fades in and slides back between 0.8 s and 1.1 s.
			CommonUtils.setAlpha(imgIconBg, 0.0f);
			CommonUtils.setAlpha(imgIconTxt, 0.0f);
			CommonUtils.setAlpha(imgTxt, 0.0f);

			CommonUtils.setOrigin(imgIcon, 0.0f, 0.0f);
			imgIcon.setScale(0.0f);

			imgIconBg.addAction(Actions.alpha(1.0f, 0.3f));
			imgIconTxt.addAction(Actions.alpha(1.0f, 0.5f));
			imgTxt.moveBy(-100, 0);
			imgTxt.addAction(Actions.sequence(
					Actions.delay(0.8f),
					Actions.parallel(Actions.alpha(1.0f, 0.3f),
							Actions.moveBy(100, 0, 0.3f,
									Interpolation.exp5Out))));
			imgIcon.addAction(Actions.sequence(Actions.delay(0.5f),Actions.scaleTo(1, 1, 0.3f)));
		}

		private void initUI() {
			// A null icon or backing entry yields an empty Image, so the later layout calls still
			// have an actor to position.
			imgBg = new Image(atlas.findRegion(bgs[id]));
			if(icons[id]==null){
				imgIcon=new Image();
			}
			else{
				imgIcon = new Image(atlas.findRegion(icons[id]));
			}
			if(iconBgs[id]==null){
				imgIconBg = new Image();
			}
			else{
				imgIconBg = new Image(atlas.findRegion(iconBgs[id]));
			}
			
			imgIconTxt = new Image(atlas.findRegion(iconTxts[id]));
			imgTxt = new Image(atlas.findRegion(txts[id]));

			// Adding order sets drawing order: background first, then backing, icon, caption, and
			// side text on top.
			addActor(imgBg);
			addActor(imgIconBg);
			addActor(imgIcon);
			addActor(imgIconTxt);
			addActor(imgTxt);

			CommonUtils.fill(this, imgBg);

			// The backing is placed at the row origin and shifted by its per-id offset; with a
			// backing, icon and caption align inside it (icon 15 px from its bottom, caption 15 px
			// from its top), otherwise they align to the row background with fixed left margins.
			imgIconBg.setPosition(0, 0);
			imgIconBg.moveBy(bgOffsetXY[id][0], bgOffsetXY[id][1]);
			if(iconBgs[id]!=null){
			CoordTools.horizontalCenterTo(imgIconBg, imgIcon);
			CoordTools.MarginInnerBottomTo(imgIconBg, imgIcon, 15);
			CoordTools.horizontalCenterTo(imgIconBg, imgIconTxt);
			CoordTools.MarginInnerTopTo(imgIconBg, imgIconTxt, 15);
			}
			else{
				CoordTools.MarginInnerLeftTo(imgBg, imgIcon, 28);
				CoordTools.MarginInnerBottomTo(imgBg, imgIcon, 10);
				CoordTools.MarginInnerLeftTo(imgBg, imgIconTxt, 18);
				CoordTools.MarginInnerTopTo(imgBg, imgIconTxt, 15);
			}
			// Side text is vertically centered and kept 15 px inside the background's right edge
			// before its per-id nudge.
			CoordTools.verticalCenterTo(imgBg, imgTxt);
			CoordTools.MarginInnerRightTo(imgBg, imgTxt, 15);

			imgIconTxt.moveBy(0, offsetY1[id]);
			// Only id 1 gets the extra 3 px horizontal shift; the second conditional term adds
			// zero for every id.
			imgTxt.moveBy((id==1?3:0), offsetY2[id]+(id==1?-0:0));
		}
	}

	/**
	 * Shared by both GetItemGroup click handlers, each of which replaces it when it opens a new
	 * red-packet popup.
	 */
	private static HongbaoGroup hongbaoGroup;
	
	/**
	 * Pairs a diamond cost with a gift item; subclasses supply the affordability check, the reward
	 * roll and the first-hunt flag.
	 */
	static abstract class Treasure {
		protected int costDiamond;
		protected Item itemGift;

		protected Treasure(int costDiamond, Item itemGift) {
			this.costDiamond = costDiamond;
			this.itemGift = itemGift;
		}

		public int getCostDiamond() {
			return costDiamond;
		}

		public void setCostDiamond(int costDiamond) {
			this.costDiamond = costDiamond;
		}

		public Item getItemGift() {
			return itemGift;
		}

		public abstract boolean checkCanGet();

		public abstract void obtainTreasure();

		/** 判断是否是首次寻宝 */
		public abstract boolean isFirst();

		/** 设置首次寻宝 */
		public abstract void setFirst(boolean isfirst);
	}

	/**
	 * Full-screen reward popup for one item or an array; the mask ignores clicks until canTouch is
	 * set at the end of the entry animation, then fades the popup out and, if the hongbao count is
	 * positive, opens a HongbaoGroup built from the first entry of NetUtil.awards_temp2.
	 */
	public static class GetItemGroup extends ManageGroup {
		private Item item;
		private Item[] items;
		/**
		 * Set only by the delayed actions in initActions or initActions10, so the popup cannot be
		 * closed mid-animation.
		 */
		private boolean canTouch = false;
		private Actor mask;
		private Icon icon;
		private Label iconName;
		private ArrayList<Icon> icons;
		private ArrayList<Label> iconNames;

		public GetItemGroup(Item item) {
			this.item = item;
			CommonUtils.fullScreen(this);


			GSound.playSound("luck");
			// initUI creates mask and icon before initActions animates them; the click listener is
			// attached last because mask exists only after initUI.
			initUI();
			initActions();

			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(canTouch){
						dismiss();
						if(GPlayData.getHongbaoCount() > 0){
							hongbaoGroup = new HongbaoGroup(NetUtil.awards_temp2[0]);
							GStage.addToLayer(GLayer.top, hongbaoGroup);
						}
					}

					// super.clicked runs on every click, including those ignored while canTouch is
					// false.
					super.clicked(event, x, y);
				}
			});
		}

		public GetItemGroup(Item[] items) {
			this.items = items;
			CommonUtils.fullScreen(this);

			GSound.playSound("luck");
			initUI10();
			initActions10();

			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(canTouch){
						dismiss();
						if(GPlayData.getHongbaoCount() > 0){
							hongbaoGroup = new HongbaoGroup(NetUtil.awards_temp2[0]);
							GStage.addToLayer(GLayer.top, hongbaoGroup);
						}
					}
					super.clicked(event, x, y);
				}
			});
		}

		private void dismiss() {
			// Fades out over 0.3 s, then removes itself from its parent.
			addAction(Actions.sequence(Actions.alpha(0.0f, 0.3f), Actions
					.removeActor()));
		}

		private void initActions() {
			CommonUtils.setAlpha(mask, 0.0f);
			CommonUtils.setAlpha(icon, 0.0f);
			CommonUtils.setOrigin(icon, 0.0f, 0.0f);
			icon.setScale(0.0f);

			mask.addAction(Actions.alpha(0.8f, 0.3f));

			// The particle effect starts at once while the icon waits one second, then fades to
			// 0.8 alpha and grows to full scale in 0.3 s.
			GParticleSprite p = CommonUtils.pBlueTreasure();
			addActor(p);
			CommonUtils.setParticleState(this, p, 0, 200);

			icon.addAction(Actions.sequence(
					Actions.delay(1f),
					Actions.parallel(Actions.alpha(0.8f, 0.3f),
							Actions.scaleTo(1, 1, 0.3f)),
					new Action() {
						@Override
						public boolean act(float delta) {
							canTouch = true;
							GetItemGroup.this.addActor(iconName);
							return true;
						}
					}));
		}

		private void initUI() {
			CommonUtils.fullScreen(this);

			mask = CommonUtils.createImgMask(0.8f);
			CommonUtils.fullScreen(mask);
			addActor(mask);

			icon = item.getIconCopy('L');
			icon.setCanShowDetail();
			addActor(icon);
			CoordTools.centerTo(this, icon);

			String name = item.getName();
			System.out.println("treasure name:"+name);
			
			Color c = CommonUtils.getColor(0);
			this.iconName = CommonUtils.getTextBitmap(
					name, c, 1);

			//寻宝钥匙显示数量
			if (item instanceof KeyItem) {
				icon.showTreasureHuntNum(true);
				icon.getTreasureHuntnum().moveBy(29, 25);
			}

			// The name label is centered on the icon, then moved up by half the icon height plus
			// 20 px.
			CoordTools.centerTo(icon, iconName);
			iconName.moveBy(0, icon.getHeight() / 2 + 20);
		}

		private void initActions10() {
			CommonUtils.setAlpha(mask, 0.0f);
			mask.addAction(Actions.alpha(0.8f, 0.3f));

			GParticleSprite p = CommonUtils.pBlueTreasure();
			addActor(p);
			CommonUtils.setParticleState(this, p, 0, 200);

			// Each icon and its name start invisible at zero scale and reach 0.7 scale after a
			// delay of 1 + 0.2*i seconds; with ten items the last one starts at 2.8 s and finishes
			// at 3.1 s.
			for (int i = 0; i < icons.size(); i++) {
				CommonUtils.setAlpha(icons.get(i), 0.0f);
				CommonUtils.setOrigin(icons.get(i), 0.0f, 0.0f);
				icons.get(i).setScale(0.0f);
				icons.get(i).addAction(
						Actions.sequence(Actions.delay(1f + i * 0.2f),
								Actions.parallel(Actions.alpha(0.8f, 0.3f),
										Actions.scaleTo(0.7f, 0.7f, 0.3f))));
				CommonUtils.setAlpha(iconNames.get(i), 0.0f);
				CommonUtils.setOrigin(iconNames.get(i), 0.0f, 0.0f);
				iconNames.get(i).setScale(0.0f);
				iconNames.get(i).addAction(
						Actions.sequence(Actions.delay(1f + i * 0.2f),
								Actions.parallel(Actions.alpha(0.8f, 0.3f),
										Actions.scaleTo(0.7f, 0.7f, 0.3f))));

			}
			// Touch unlocks at a fixed 3 s whatever the item count, so with ten items the mask
			// becomes clickable just before the last icon finishes growing.
			addAction(Actions.sequence(Actions.delay(3f), new Action() {
				@Override
				public boolean act(float delta) {
					canTouch = true;
					return true;
				}
			}));

		}

		private void initUI10() {
			CommonUtils.getPublicAtlas();

			mask = CommonUtils.createImgMask(0.8f);
			CommonUtils.fullScreen(mask);
			addActor(mask);
			
			// Icons and labels go into a child group so the whole grid can be sized and centered
			// in one step.
			ManageGroup g = new ManageGroup();
			addActor(g);
			
			icons = new ArrayList<Icon>();
			iconNames = new ArrayList<Label>();

			for (int i = 0; i < items.length; i++) {
				Item item = items[i];
				
				icons.add(item.getIconCopy('m'));
				g.addActor(icons.get(i));
				// Indices 0 to 4 form the lower row and 5 onward sit 160 px higher; the first icon
				// of each row starts at x 0, or at 200, 150 or 100 when there are only one, two or
				// three items, and every other icon is placed against its predecessor with a
				// margin of minus one fifth of its width.
				if(i>4){
					icons.get(i).setY(160);
				}
				if(i%5 ==0){
					icons.get(i).setX(0);
					if(items.length == 1){
						icons.get(i).setX(200);
					}
					if(items.length == 2){
						icons.get(i).setX(150);
					}
					if(items.length == 3){
						icons.get(i).setX(100);
					}
				}else{
					CoordTools.MarginRightTo(icons.get(i-1), icons.get(i), 
							-icons.get(i).getWidth()/5);
				}
				
				
				if (item instanceof KeyItem) {
					icons.get(i).showTreasureHuntNum(true);
					icons.get(i).getTreasureHuntnum().moveBy(15, 210);
				}
				icons.get(i).setCanShowDetail();
				String name = item.getName();
				System.out.println("treasure10 name:"+name);
				Color c = CommonUtils.getColor(0);

				Label iconName_=
						CommonUtils.getTextBitmap(name,c, 0.8f);
				iconNames.add(iconName_);
				CoordTools.centerTo(icons.get(i), iconName_);

				iconName_.moveBy(10, icons.get(i).getHeight() / 2 + 20);

				g.addActor(iconNames.get(i));
			}
			
			// The grid group spans the game width and 460 px before being centered on screen.
			g.setBounds(0, 0, GMain.gameWidth(), 460);
			CoordTools.center(g);
			
		}
		
	}

	/**
	 * Ten-item hunt model costing 2500 diamonds with ExpItem(3) as gift; obtainTreasure adds ten
	 * generated equips, deducts the cost, adds the gift and writes record 0. As an inner class it
	 * needs an enclosing TreasureHuntGroup instance.
	 */
	class PurpleTreasure extends Treasure {
		private Item[] items;

		private PurpleTreasure() {
			super(2500, new ExpItem(3));
		}

		public void obtainTreasure() {
			items = TreasureUtil.generateAny10();
			GUserData ud = GUserData.getUserData();
			for (int i = 0; i < items.length; i++) {
				ud.addBagItem(items[i]);
			}
			GUserData.getUserData().addDiamond(-costDiamond);
			ud.addBagItem(getItemGift());
			GRecord.writeRecord(0);
		}

		public boolean checkCanGet() {
			// Equal amounts pass, so a balance of exactly the cost is enough.
			return GUserData.getUserData().getDiamond() >= getCostDiamond();
		}

		/**
		 * Null until obtainTreasure has run.
		 */
		public Item[] getEquips() {
			return items;
		}

		@Override
		public boolean isFirst() {
			return false;
		}

		@Override
		public void setFirst(boolean isfirst) {
		}

	}

	/**
	 * Single-hunt model costing 280 diamonds; obtainTreasure rolls one equip through generateAny,
	 * which advances its shared counter, and adds ExpItem(1) as gift.
	 */
	static class BlueTreasure extends Treasure {
		private Equip equip;

		private BlueTreasure() {
            super(280, new ExpItem(1));
        }

		public void obtainTreasure() {
			equip = TreasureUtil.generateAny();
			GUserData ud = GUserData.getUserData();
			ud.addDiamond(-getCostDiamond());
			ud.addBagItem(equip);
			ud.addBagItem(getItemGift());
			GRecord.writeRecord(0);
		}

		/**
		 * Null until obtainTreasure has run.
		 */
		public Equip getEquip() {
			return equip;
		}

		public boolean checkCanGet() {
			return GUserData.getUserData().getDiamond() >= getCostDiamond();
		}

		public void setFirst(boolean isFirst) {
		}

		@Override
		public boolean isFirst() {
			return false;
		}
	}

	private TextureAtlas atlasUI;
	private Image imgBg2;
	private Image toBeContinue;
	private UI ui;
	private Actor mask;
	/**
	 * Row slots indexed like the static tables: 0 black shop, 1 single hunt, 2 ten hunt; slot 0
	 * stays null when the black shop row is hidden.
	 */
	private Actor[] hunts = new HuntUI[3];
	/**
	 * Most recent reward popup; the tutorial removes it before pointing at the close button.
	 */
	protected GetItemGroup treasureGroup;
	private UIFrameImpl screen;

	public TreasureHuntGroup(UIFrameImpl screen) {
		this.screen = screen;

		initUI();

		initActions();
	}

	private void initActions() {
		// The mask fades to 0.8 alpha in 0.2 s while the panel unfolds vertically from 0.2 to full
		// scale in 0.1 s.
		mask.addAction(Actions.alpha(0.8f, 0.2f));

		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1, 1, 0.1f));
	}

	private void initUI() {
		// The mask starts fully transparent so initActions can fade it in; a click anywhere on it
		// closes the panel.
		mask = CommonUtils.createImgMask(0);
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
		CoordTools.horizontalCenter(ui);
		// The panel is centered horizontally, then raised 50 px.
		ui.moveBy(0, 50);
	}

	protected void exitAction() {
		// Reverses the opening animation and removes the group after 0.3 s, longer than both the
		// 0.2 s fade and the 0.1 s collapse.
		mask.addAction(Actions.alpha(0.0f, 0.2f));

		ui.addAction(Actions.scaleTo(1, 0.0f, 0.1f));
		addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
	}

	/**
	 * Panel content. Constructor order matters: initRes loads atlasUI that every later step reads,
	 * initFrame builds the list page that fills hunts, and initTeach then points at hunts[1].
	 */
	class UI extends Group {
		private SimpleButton btnClose;
		private Image bgBottom;
		private Image bgTop;
		private SlidingList list;

		public UI() {
			initRes();
			initBackground();
			initFrame();
			initAction();

			initTeach();

		}

		public void initRes() {
			atlasUI = GAssetsManager.getTextureAtlas("ui/ui_treasure.pack");
			// The atlas is registered for disposal at the end instead of being disposed when the
			// panel closes.
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure.pack");
		}

		public void initBackground() {
			imgBg2 = new Image(atlasUI.findRegion("16"));
			addActor(imgBg2);

			setBounds(0, 0, imgBg2.getWidth(), imgBg2.getHeight());

			CommonUtils.setOrigin(this, 0, 40);
		}

		public void initFrame() {

			bgTop = new Image(atlasUI.findRegion("17"));
			addActor(bgTop);

			// Replaces the bounds taken from the background in initBackground with a fixed 472 by
			// 706 size, which the close button position and centering calls rely on.
			setBounds(0, 0, 472, 706);
			bgTop.setY(-10);
			CoordTools.horizontalCenterTo(this, bgTop);

			btnClose = new SimpleButton(atlasUI.findRegion("14")).create().setListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					exitAction();
				}
			});
			addActor(btnClose);
			btnClose.setPosition(414, 10);

			ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();
			items.add(new ListTreasureHunt());

			// The 480 by 600 list holds a single page, ListTreasureHunt, which builds the rows.
			list = new SlidingList(480, 600, 0, items);
			addActor(list);
			CoordTools.horizontalCenterTo(this, list);
			
			list.moveBy(0, 60);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
		}

		public void initTeach() {
			// Two tutorial variants with separate ids and texts; each returns early when
			// UITeach.hasTeach reports its id, and the second is also skipped when GMain.isHuaWei
			// is set.
			if (NetUtil.isTeachA()) {
				if (UITeach.hasTeach(3)) {
					return;
				} else {
					// Queued commands: dim, call setTeach(true), point at the single-hunt row,
					// show a talk, remove any reward popup, point at the close button and then at
					// screen button 2, and finally call setTeach(false).
					final UITeach teach = new UITeach(3);

					teach.begin();

					teach.delay(0.5f);
					teach.blackBg();

					teach.newCommand(new UITeach.CustomAction() {
						@Override
						public void handle(float delta) {
							TreasureUtil.setTeach(true);
							teach.endCommand();
						}
					});
					teach.pointTo(hunts[1]);
					teach.transBg();
					teach.delay(2.0f);
					teach.blackBg();

					teach.showTalk(0,
							GStrRes.teach20.get());

					teach.newCommand(new UITeach.CustomAction() {
						@Override
						public void handle(float delta) {
							if (treasureGroup != null) {
								treasureGroup.remove();
							}
							teach.endCommand();
						}
					});
					teach.pointTo(btnClose);
					teach.pointTo(screen.getBtns()[2]);

					teach.newCommand(new UITeach.CustomAction() {
						@Override
						public void handle(float delta) {
							TreasureUtil.setTeach(false);
							teach.endCommand();
						}
					});
					teach.end();

				}
			} else {
				if (UITeach.hasTeach(16)) {
					return;
				}
				if (GMain.isHuaWei) {
					return;
				}
				final UITeach teach = new UITeach(16);

				teach.begin();

				teach.delay(0.5f);
				teach.blackBg();

				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float delta) {
						TreasureUtil.setTeach(true);
						teach.endCommand();
					}
				});
				teach.pointTo(hunts[1]);
				teach.transBg();
				teach.delay(2.0f);
				teach.blackBg();

				teach.showTalk(0, GStrRes.teach33.get());

				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float delta) {
						if (treasureGroup != null) {
							treasureGroup.remove();
						}
						teach.endCommand();
					}
				});
				teach.pointTo(btnClose);
				teach.pointTo(screen.getBtns()[2]);

				teach.newCommand(new UITeach.CustomAction() {
					@Override
					public void handle(float delta) {
						TreasureUtil.setTeach(false);
						teach.endCommand();
					}
				});
				teach.end();
			}
		}

		public void initAction() {
		}

		public class ListTreasureHunt extends SlidingList.SlidingItem {
			public ListTreasureHunt() {
				setBounds(0, 0, 480, 698);
				setClipArea(0, 0, 480, 698);
                toBeContinue = new Image(atlasUI.findRegion("3"));
				GUserData ud = GUserData.getUserData();
				{
					// VIP5以下且黑市未开启时不显示第0项，其余项上移一格
					boolean isShowNormal = !(GUserData.getUserData().getVipLv() < 5 && !ud.getBlackShop().isShow());
					int yOffset = 0;
					// Rows are 194 px apart: with all rows shown they sit at y 0, 194 and 388 and
					// the trailing image at 582; with row 0 hidden, rows 1 and 2 drop to 0 and 194
					// and the image to 388.
					for (int i = 0; i < hunts.length; i++) {
						if (isShowNormal == false && i == 0) {
							continue;
						}
						hunts[i] = new HuntUI(atlasUI, i);
						addActor(hunts[i]);

						hunts[i].setPosition(40, (isShowNormal ? i : i - 1)*194 + yOffset );
						// Each row gets its own particle effect, added to the list page and
						// positioned relative to that row.
						GParticleSprite p = GData
                                .getNewParticleSprite("ui_XunBao_B");
						addActor(p);
						CommonUtils.setParticleState(hunts[i], p);
					}
					addActor(toBeContinue);

					toBeContinue.setPosition(40, (isShowNormal ? 3 : 2)*194 + yOffset);
				}

				// Same condition as isShowNormal by De Morgan's law, so this listener is attached
				// only when hunts[0] was created.
				boolean isShowBlackShop = (GUserData.getUserData().getVipLv() >= 5)
						|| ud.getBlackShop().isShow();
				if (isShowBlackShop) {
					hunts[0].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Clicks while the list is scrolling count as drags and are ignored.
							if (list.isMove()) {
								return;
							}
							NetUtil.Request request = new NetUtil.Request();
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int req) {
									// Only status 200 switches the screen to the black shop and
									// closes this panel.
									if (req == 200) {
										screen.setUI(MainUI.BLACKSHOP);
										exitAction();
									}
									super.response(req);
								}
							});
							request.refreshBlackShop((byte) 0);
							super.clicked(event, x, y);
						}
					});
				}

				hunts[1].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {					
						// The check uses the literal 280 and runs before the scroll check, so the
						// not-enough-diamonds dialog can appear even during a drag.
						if (GUserData.getUserData().getDiamond() < 280) {
							DialogManager.getInstance()
									.CreateDiamondldNotEnough();
							return;
						}
						if (list.isMove()) {
							return;
						}
						NetUtil.Request request = new NetUtil.Request();
						// 如果请求添加道具成功，则扣除钻石
						request.treasureHunt1();
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int req) {
								// On success diamonds are deducted locally, record 0 is saved and
								// the first parsed award is shown; an empty award list makes
								// get(0) throw.
								if (req == 200) {
									GUserData.getUserData().setDiamond(
											GUserData.getUserData()
													.getDiamond()-280);
									//存档
									GRecord.writeRecorddata(0);

									Test.gameTreasureHunt("强化晶体");
									//服务器发回Award列表，再对award列表进行解析
									Array<Item> list = GameAward.getAwardItems();
									
										System.err.println("Treasure "+list.get(0));
									treasureGroup = new GetItemGroup(list.get(0));
									GStage.addToLayer(GLayer.top, treasureGroup);
								CommonUtils.toast("获得"+"强化晶体"+"*1", Color.WHITE, 1f);
								}
								super.response(req);
								
							}
						});

					

						super.clicked(event, x, y);
					}
				});
				hunts[2].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Uses the literal 3000 here, separate from the cost held by
						// PurpleTreasure.
						if (GUserData.getUserData().getDiamond() < 3000) {
							DialogManager.getInstance()
									.CreateDiamondldNotEnough();
							return;
						}
						if (list.isMove()) {
							return;
						}
						NetUtil.Request request = new NetUtil.Request();
						// 如果请求添加道具成功，则扣除钻石
						request.treasureHunt10();
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int req) {
								if (req == 200) {
									GUserData.getUserData().setDiamond(
											GUserData.getUserData()
													.getDiamond()-3000);
									//存档
									GRecord.writeRecorddata(0);
									
									Test.gameTreasureHunt("超级强化晶体");
									//服务器发回Award列表，再对award列表进行解析
									//最后一个多余的item不要
									Array<Item> list = GameAward.getAwardItems();
									// The last award entry is dropped; e.g. eleven returned awards
									// give ten shown items, while an empty list gives size -1 and
									// the array allocation throws.
									Item[] items = new Item[list.size-1];
									for (int i=0;i<items.length;i++){
										items[i] = list.get(i);
										System.err.println("Treasure10 "+items[i]);
									}
									treasureGroup = new GetItemGroup(items);
									GStage.addToLayer(GLayer.top, treasureGroup);
									CommonUtils.toast("获得"+"超级强化晶体"+"*1", Color.WHITE, 1f);
								}
								super.response(req);

							}
						});
						super.clicked(event, x, y);
					}
				});
			}
		}
	}

	/**
	 * Red-packet reveal: the first particle plays at once, and after 0.8 s the mask, a second
	 * particle and the reward icon are added, so the popup cannot be dismissed before that delay.
	 */
	public static class HongbaoGroup extends ManageGroup{
		public HongbaoGroup(final String awardString){
			
			System.err.println("awardString========================"+awardString);
			final Actor maskActor = CommonUtils.createImgMask(0.7f);
			final GParticleSprite p = GData.getNewParticleSprite("UI_HongBaoTongJi01");
			addActor(p);
			// Both particles sit at half the game width and 380 px minus the screen delta.
			p.setPosition(GMain.gameWidth() / 2, 380 - CommonUtils.getScreenDelta());
			
			p.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
				
				@Override
				public void run() {
					addActor(maskActor);
					GParticleSprite p2 = GData.getNewParticleSprite("UI_HongBaoTongJi02");
					addActor(p2);
					p2.setPosition(GMain.gameWidth() / 2, 380 - CommonUtils.getScreenDelta());
					p2.setTouchable(Touchable.disabled);
					// Only the first award parsed from awardString is shown, and its count is
					// added to the user's hongbao total when the reveal runs, not when the mask is
					// clicked.
					Icon reward = ((Item) GameAward.parseAward(awardString).get(0)).getIconCopy('m');
					reward.showNum(true);
					GUserData.getUserData().addHongbaoNum(reward.getNum());
					reward.setCanShowDetail();
					HongbaoGroup.this.addActor(reward);
					CoordTools.centerTo(p, reward);
					reward.moveBy(20, 15);
					reward.setTouchable(Touchable.disabled);
					// Clicking the mask removes the popup and resets the hongbao count to 0, which
					// stops the next GetItemGroup dismissal from opening another one.
					maskActor.addListener(new ClickListener(){

						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							remove();
							GPlayData.setHongbaoCount(0);
						}
				    });
				}
			})));
	    }
	}

}
