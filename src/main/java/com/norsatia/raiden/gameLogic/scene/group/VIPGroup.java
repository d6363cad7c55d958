/*
 * Builds a full-screen VIP overlay: a dimming mask under a panel holding a level carousel, a
 * progress-and-recharge row, a gift-pack row and a privilege row. The constructor reads the
 * player's VIP level and experience, builds gift data from the VIP task list and loads the atlas
 * before any widget is created, because every widget draws from that atlas and those lists. The
 * selected page index `curIndex` is the shared state: the recharge row seeds it from the player's
 * level, the carousel rewrites it on swipe, and the gift and privilege rows read it to pick what
 * they show. A refresh replaces those rows with new instances rather than updating them, and
 * closing empties the group and clears the screen's reference to it.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticVipLevel;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSystem;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.widget.ScrollWedget;

import java.util.ArrayList;

public class VIPGroup extends ManageGroup {
	
	/**
	 * Highest VIP level the panel handles; player levels above it are clamped to it in
	 * updateVipData and Chongzhi.initUI.
	 */
	public static int openVipLevel = 6; // 开放VIP6
	
	private int vipExp;// vip经验
	/**
	 * Page selected in the carousel, used as an index into datas, tasks, txts (minus one), the
	 * gift-claimed flags and the privilege icon table.
	 */
	protected int curIndex;// 当前所在vip类型
	/**
	 * Last page reached by swiping; a nonzero value wins over the player's level when the recharge
	 * row is rebuilt, so refreshing keeps the chosen page.
	 */
	public int curIndex_bak;
	public VipUI ui;// vipui
	public VipUI getUi() {
		return ui;
	}

	public void setUi(VipUI ui) {
		this.ui = ui;
	}
	/**
	 * Static, so it is shared by every instance; the close button hands it back to the screen.
	 */
	private static MainUI lastUi;
	private UIFrameImpl screen;// 主界面
	private static int vipLvl;
	private static int curVipLevel;
	private static final int tequan1 = 0;
	private static final int tequan2 = 0;
	private static final int tequan3 = 3;

	public static MainUI getLastUi() {
		return lastUi;
	}

	public static void setLastUi(MainUI lastUi) {
		VIPGroup.lastUi = lastUi;
	}

	private TextureAtlas atlas;// 图集
	private static int curDiamond;// 当前钻石
	/**
	 * Replaced in vipItemData with an array sized to the task count.
	 */
	private VipData[] datas = new VipData[6];// vip数据
	private String[] txts = {"91", "09", "10", "11", "12", "31", "32", "32"};
	private Array<GTask> tasks;
	private GTask task;

	public UIFrameImpl getScreen() {
		return screen;
	}

	/**
	 * The call order matters: the atlas must be loaded before initUI, and tasks and datas must
	 * exist before VipUI builds its gift row. The mask is added before the panel, so it draws
	 * beneath it.
	 */
	public VIPGroup(UIFrameImpl _screen) {
		screen = _screen;

		updateVipData();

		vipItemData();

		initRes();

		initMask();

		initUI();

		initAction();

		initTeach();
	}

	/**
	 * Stores the level in a static field, so getVipLvl returns the value from whichever instance
	 * ran this last. Example: level 8 with openVipLevel 6 is stored as 6.
	 */
	public void updateVipData() {
		vipLvl = GUserData.getUserData().getVipLv();
		vipExp = GUserData.getUserData().getVipExp();// vip当前经验

		if (vipLvl>=openVipLevel) {
			vipLvl = openVipLevel;
		}
	}

	/**
	 * 获取vip等级
	 * 
	 * @return
	 */
	public static int getVipLvl() {
		return vipLvl;
	}

	/**
	 * Builds one VipData per VIP task (type 9). Its diamond value is the index times 122, so entry
	 * 3 holds 366, and its privilege list is the indices 0 to item count minus one.
	 */
	private void vipItemData() {
		tasks = GTask.getVipTask((byte) 9);
		datas = new VipData[tasks.size];
		// 初始化礼包
		for (int i = 0; i < tasks.size; i++) {
			tasks.get(i).getAwardsItems();
			Array<Item> items = tasks.get(i).getAwardsItems();
			ArrayList<Integer> tequans = new ArrayList<Integer>();
			for (int j = 0; j < items.size; j++) {
				tequans.add(j);
			}
			datas[i] = new VipData(i, i * 122, "VIP" + i, items, tequans);
		}
	}

	/**
	 * Registers the atlas for disposal when the scene ends, so this group does not release it
	 * itself.
	 */
	private void initRes() {
		atlas = GAssetsManager.getTextureAtlas("ui/vip.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/vip.pack");
	}

	private void initAction() {
		// The mask starts fully transparent (see initMask) and fades to 80% opacity over 0.3
		// seconds.
		mask.addAction(Actions.alpha(0.8f, 0.3f));
	}

	private void closeAction() {
		// Fades the whole group out over 0.3 seconds, then detaches it from its parent.
		this.addAction(Actions.sequence(Actions.alpha(0f, 0.3f),
				Actions.removeActor()));
	}

	private void initUI() {
		ui = new VipUI();
		CoordTools.center(ui);
		addActor(ui);
	}

	private Actor mask;

	private void initMask() {
		// Created with alpha 0 so that initAction can fade it in.
		mask = CommonUtils.createImgMask(0.0f);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		addActor(mask);
	}

	/**
	 * vip数据
	 */
	class VipData {
		private int level;// 等级
		private int diamond;// 钻石
		private String name;// 名称
		private Array<Item> items = new Array<Item>();// 礼包项
		private ArrayList<Integer> tequans = new ArrayList<Integer>();// 下标

		/**
		 * vip数据
		 * 
		 * @param level
		 *            等级
		 * @param diamond
		 *            钻石
		 * @param name
		 *            名称
		 * @param array
		 *            物品列表
		 * @param tequans
		 *            特权id
		 */
		public VipData(int level, int diamond, String name,
				Array<Item> array, ArrayList<Integer> tequans) {
			this.level = level;
			this.diamond = diamond;
			this.name = name;
			this.items = array;
			this.tequans = tequans;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getDiamond() {
			return diamond;
		}

		public void setDiamond(int diamond) {
			this.diamond = diamond;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Array<Item> getItems() {
			return items;
		}

		public void setItems(Array<Item> items) {
			this.items = items;
		}

		public ArrayList<Integer> getTequans() {
			return tequans;
		}

		public void setTequans(ArrayList<Integer> tequans) {
			this.tequans = tequans;
		}

	}

	/**
	 * vip主界面
	 * 
	 */
	public class VipUI extends Group {
		private Image bg;
		private SimpleButton btnClose;
		private Chongzhi chongzhi;
		private Libao libao;
		private Top top;
		private Tequan tequan;

		/**
		 * Rebuilds the recharge row first because it sets curIndex, which the gift and privilege
		 * rows read in updataUI.
		 */
		public void updata() {
			updateChongzhi();
			updataUI();
		}

		/**
		 * The carousel is built after updata, because Top's default page is the curIndex that the
		 * recharge row has just set.
		 */
		public VipUI() {
			// **创建界面
			initUI();

			// **数据更新**
			updata();

			// vip头部
			top = new Top();
			
			initParticle();
			
			addActor(top);
			CoordTools.horizontalCenterTo(this, top);
			top.moveBy(0, 48);
		}
		private GParticleSprite pBg;

		private void initParticle() {
			pBg = new GParticleSystem("vip/UI42_VIP_BG.px", 1, 1).create(0, 0);
			addActor(pBg);
			// Fixed offset inside the panel, not derived from the panel's size.
			pBg.setPosition(220, 325);
		}
 
		/**
		 * Also called by the carousel after a swipe. It rebuilds the gift and privilege rows for
		 * curIndex. For a nonzero page it shows the privilege image and swaps the caption to
		 * txts[curIndex-1], which is added to this panel and not to the recharge row. Page 0 hides
		 * the image and removes the caption.
		 */
		protected void updataUI() {
			// 礼包
			updateLibao();

			// 特权
			updateTequan();

			
			if (curIndex!=0) {
				chongzhi.tequanImage.setVisible(true);// vip特权图片显示
				if (chongzhi.tiantiantxt!=null) {
					chongzhi.tiantiantxt.remove();
				}
				chongzhi.tiantiantxt = new Image(atlas.findRegion(txts[curIndex-1]));
							
				addActor(chongzhi.tiantiantxt);
				CoordTools.center(chongzhi.tiantiantxt);
				chongzhi.tiantiantxt.moveBy(-20, 42);
				chongzhi.tiantiantxt.setDrawable(new TextureRegionDrawable(atlas.findRegion(txts[curIndex-1])));
			}else{
				chongzhi.tequanImage.setVisible(false);
				if (chongzhi.tiantiantxt!=null) {
					chongzhi.tiantiantxt.remove();
				}
			}
			if (chongzhi.lvlNumSprite != null) {
				chongzhi.lvlNumSprite.setNum(getVipLvl());
			}

		}

		/**
		 * Discards the old privilege row and adds a fresh one for the current page.
		 */
		private void updateTequan() {
			if (tequan != null) {
				tequan.remove();
			}
			tequan = new Tequan();
			addActor(tequan);
			tequan.setPosition(30, 470);

		}

		/**
		 * Discards the old gift row and adds a fresh one for the current page.
		 */
		private void updateLibao() {
			if (libao != null) {
				libao.remove();
			}
			libao = new Libao();
			addActor(libao);
			libao.setPosition(30, 295);
		}

		@Override
		public void act(float delta) {
			super.act(delta);

		}

		/**
		 * Replacing the row re-runs Chongzhi.initUI, which re-reads the player's level and may
		 * reset curIndex.
		 */
		public void updateChongzhi() {
			if (chongzhi != null) {
				chongzhi.remove();
			}
			chongzhi = new Chongzhi();
			addActor(chongzhi);
			chongzhi.setPosition(30, 185);
		}

		private void initUI() {
			bg = new Image(atlas.findRegion("25"));
			addActor(bg);
			CommonUtils.fill(this, bg);

			// Placed 6 px in from the right edge and 8 px down from the top edge of the
			// background.
			btnClose = new SimpleButton(atlas.findRegion("24")).create();
			CoordTools.MarginInnerRightTo(bg, btnClose, 6);
			CoordTools.MarginInnerTopTo(bg, btnClose, 8);
			btnClose.addListener(new BtnClickListener() {
				@Override
				public void onUp(InputEvent event) {
					// Restores the previous screen UI, then empties and detaches the group and
					// clears the screen's reference, so it is rebuilt the next time it is opened.
					screen.setUI(getLastUi());
					closeAction();
					screen.get_vipGroup().clear();
					screen.get_vipGroup().remove();
					screen.set_vipGroup(null);
				}

				@Override
				public void onDown(InputEvent event) {
				}

				@Override
				public void onClick(InputEvent event) {
				}
			});
			addActor(btnClose);
		}

	}
	public void initTeach() {
		GUserData.getUserData().getMaxRank();
	}
	
	/**
	 * vip顶部，vips晋级提升，切换
	 * 
	 * 
	 */
	class Top extends GClipGroup {
		private ScrollWedget scroll;
		private String[] vips = {"03","04","05","06","07","33"};
		private String[] vipIcons = {"01","02"};
		private SimpleButton left;
		private SimpleButton right;
		private GParticleSprite pIcon;

		public Top() {
			setBounds(0, 0, 415, 138);

			// The clip area reaches 16 px below the group's bottom edge and ends 3 px short of its
			// top edge.
			setClipArea(0, -16, 415, 151);

			scroll = new ScrollWedget(415, 138);
			addActor(scroll);

			// 添加
			byte[] vipTypes = { -1, 0, 1, 2, 3, 4, 5 };

			for (int i = 0; i < vipTypes.length; i++) {
				ScrollWedget.ScrollPage page = new ScrollWedget.ScrollPage();
				page.setBounds(0f, 0f, 415f, 138f);

				Image vipIcon = null;
				Image vipNum =null;
				if(vipTypes[i]==-1){
					vipIcon = new Image(atlas.findRegion(vipIcons[0]));
					// pIcon is reassigned for every page, so the field keeps only the last page's
					// particle.
					pIcon = new GParticleSystem("vip/UI42_VIP_V00.px", 1, 1).create(0, 0);
				}else{
					vipIcon = new Image(atlas.findRegion(vipIcons[1]));
					vipNum = new Image(atlas.findRegion(vips[vipTypes[i]]));
					pIcon = new GParticleSystem("vip/UI42_VIP_V01.px", 1, 1).create(0, 0);
				}
				if(vipIcon!=null){
					page.addActor(vipIcon);
                    page.addActor(pIcon);

                    CoordTools.centerTo(page, vipIcon);
					vipIcon.moveBy(0, -16);
					CommonUtils.setParticleState(vipIcon, pIcon, 0, 0);
				}
				if(vipNum!=null){
					page.addActor(vipNum);
					CoordTools.centerTo(page, vipNum);
					vipNum.moveBy(2, 23);
				}

				scroll.addPage(page);
			}

			// curIndex has already been set by the recharge row by the time this runs.
			scroll.setDefaultPage(curIndex);
			scroll.setListener(new ScrollWedget.ScrollListenr() {
				@Override
				public void end(int curIndex) {
					// Fires only after a swipe ends, by which time the outer ui field has been
					// assigned, so ui.updataUI is reachable.
					VIPGroup.this.curIndex = curIndex;
					VIPGroup.this.curIndex_bak = curIndex;
					VIPGroup.this.ui.updataUI();
				}
			});

			// 方向键
			initDir();
		}
		/**
		 * The left arrow keeps its default x of 0 and the right arrow is aligned to the inner
		 * right edge; both are centered vertically.
		 */
		private void initDir() {
			left = new SimpleButton(atlas.findRegion("13")).create()
					.addListener(new BtnClickListener() {
						@Override
						public void onClick(InputEvent event) {
							scroll.left();
						}

						@Override
						public void onDown(InputEvent event) {
						}

						@Override
						public void onUp(InputEvent event) {
						}
					});

			right = new SimpleButton(atlas.findRegion("14")).create()
					.addListener(new BtnClickListener() {
						@Override
						public void onClick(InputEvent event) {
							scroll.right();
						}

						@Override
						public void onDown(InputEvent event) {
						}

						@Override
						public void onUp(InputEvent event) {
						}
					});

			addActor(left);
			addActor(right);

			CoordTools.MarginInnerRightTo(this, right, 0);
			CoordTools.verticalCenterTo(this, left);
			CoordTools.verticalCenterTo(this, right);
		}
	}
	
	/**
	 * Shows the player's level, the experience progress toward the next threshold and the recharge
	 * button. Building it also sets curIndex.
	 */
	class Chongzhi extends ManageGroup {// vip充值
		private Image txt;
		private GNumSprite shangNumSprite, xiaNumSprite, num;
		private Image xiegang;
		private Image weikaiqi;
		private Image VIPanniu;
		private Image tequanImage;
		private Image tiantiantxt;
		private GNumSprite lvlNumSprite;
		private SimpleButton btnChongzhi;
		private Image tishi;
		StaticVipLevel viplimitup[];
		private float len = 0;
		private Image expLine;
		int expMax;

		public void initUI() {
			// Static VIP level table; entries are looked up by level plus an offset below.
			viplimitup = CommonUtils.getStaticVipLevel();
			int viplens = viplimitup.length;

			updateVipData();
			curVipLevel = GUserData.getUserData().getVipLv();
			
			if (curVipLevel >= openVipLevel) {
				curVipLevel = openVipLevel;
			}
			
			if (curVipLevel >= 0) {
				curIndex = curVipLevel;
			}
			
			// A page chosen earlier by swiping overrides the level-based index.
			if (curIndex_bak!=0) {
				curIndex = curIndex_bak;
			}
			// The level number sprite is only made for levels above 0; updataUI checks it for
			// null.
			if (getVipLvl() > 0) {
				lvlNumSprite = new GNumSprite(atlas.findRegion("29"), getVipLvl(), -1);
			}

			setBounds(0, 0, 390, 50);
			weikaiqi = new Image(atlas.findRegion("26"));
			weikaiqi.setPosition(-12, 12);

			// Uses the table entry two above the clamped level, so level 0 reads entry 2 and level
			// 4 reads entry 6.
			expMax = viplimitup[curVipLevel + 2].getNeedExp();
			if (curVipLevel <= datas.length - 1) {
				// Remaining experience divided by 10 with integer division: expMax 500 and vipExp
				// 120 give 38.
				num = new GNumSprite(atlas.findRegion("16"), (expMax - vipExp) / 10, -2);
				shangNumSprite = new GNumSprite(atlas.findRegion("30"), vipExp, -2);
				xiaNumSprite = new GNumSprite(atlas.findRegion("30"), expMax, -2);
				num.setAnchor(0);
				addActor(num);
				num.setPosition(97, 32);
				xiegang = new Image(atlas.findRegion("50"));
				txt = new Image(atlas.findRegion(txts[curVipLevel + 1]));
				tequanImage = new Image(atlas.findRegion("20"));
				addActor(tequanImage);
				tequanImage.setPosition(90, 266);

				// ExpLine
				expLine = new Image(atlas.findRegion("28"));
				addActor(expLine);
				len = expLine.getWidth();
				// The bar width is the experience fraction capped at 1. With a 200 px region,
				// vipExp 120 and expMax 500 the width is 48 px; when vipExp reaches or passes
				// expMax, the bar is full.
				expLine.setWidth(len * ((vipExp * 1.0f / expMax >= 1.0f)?1.0f:(vipExp * 1.0f / expMax)));
				expLine.setPosition(74,-9);

				if (curIndex != 0) {
					tequanImage.setVisible(false);

					tiantiantxt = new Image(atlas.findRegion(txts[curIndex-1]));
					addActor(tiantiantxt);
					tiantiantxt.setPosition(135, 269);
				}
				addActor(txt);
				// x is 88 for levels of 0 or more and 48 for a negative level.
				txt.setPosition(((curVipLevel >= 0) ? 0 : (curVipLevel < 0) ? -40 : 0) + 88, 51);

				// btn
				btnChongzhi = new SimpleButton(atlas.findRegion("22")).create().setListener(new BtnClickListener() {

					@Override
					public void onClick(InputEvent event) {
						// Opens list dialog 1, then tears down this overlay the same way the close
						// button does, but without restoring the last UI.
						DialogManager.getInstance().CreateListDialog(1);
						screen.get_vipGroup().clear();
						screen.get_vipGroup().remove();
						screen.set_vipGroup(null);
					}

					@Override
					public void onDown(InputEvent event) {
					}

					@Override
					public void onUp(InputEvent event) {
					}
				});
				addActor(btnChongzhi);
				btnChongzhi.setPosition(300, 18);

				VIPanniu = new Image(atlas.findRegion("VIPanniu"));
				addActor(VIPanniu);
				VIPanniu.setPosition(-4, -18);
				addActor(shangNumSprite);
				shangNumSprite.setAnchor(8);
				shangNumSprite.setPosition(215, 4);
				addActor(xiegang);
				xiegang.setPosition(215, -11);
				addActor(xiaNumSprite);
				xiaNumSprite.setAnchor(2);
				xiaNumSprite.setPosition(215 + 10, 4);
				addActor(weikaiqi);
				weikaiqi.setVisible(false);
				// At the top level, the "26" image replaces the progress numbers, slash and bar.
				if (curVipLevel >= openVipLevel) {
					weikaiqi.setVisible(true);
					shangNumSprite.setVisible(false);
					xiegang.setVisible(false);
					xiaNumSprite.setVisible(false);
					expLine.setVisible(false);
				}

			} else {
				tishi = new Image(atlas.findRegion("26"));
				addActor(tishi);
				tishi.moveBy(-3, -12);
			}
		}

		public Chongzhi() {
			initUI();
		}
	}

	/**
	 * Shows the current page's award icons with their counts, and a claim button whose look and
	 * touchability follow the player's claimed flag for that page.
	 */
	class Libao extends ManageGroup {// 礼包
		private SimpleButton btnGet;
		private VipData data;

		public Libao() {
			initUI();
		}

		private void initUI() {
			setBounds(0, 0, 390, 70);

			data = datas[curIndex];
			
			Array<Item> awards = tasks.get(curIndex).getAwardsItems();

			task = tasks.get(curIndex);
			for (int i = 0; i < awards.size; i++) {
				Icon item = awards.get(i).getIconCopy('s');
				// Icons sit 75 px apart starting at x 70, so three awards land at 70, 145 and 220.
				item.setPosition(i * 75 + 70, 20);
				addActor(item);

				GNumSprite num = new GNumSprite(atlas.findRegion("17"), awards.get(i).getNum(), -4);
				num.setAnchor(8);
				// Anchors the count at the icon's top-right corner, using the scaled size.
				num.setPosition(item.getX() + item.getWidth() * item.getScaleX(), item.getY() + item.getHeight()
						* item.getScaleY());
				addActor(num);
			}
			btnGet = new SimpleButton(atlas.findRegion(GUserData.getUserData().getVipGiftIsget()[curIndex] == 1 ? "27"
					: "23")).create();
			btnGet.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if(GUserData.getUserData().getVipGiftIsget()[curIndex]==1){
						CommonUtils.toast("已领取",Color.WHITE , 1f);
						return;
					}
					// The player's unclamped level must reach the page index, and the gift must be
					// unclaimed, before the award request is sent.
					if (GUserData.getUserData().getVipLv() >= curIndex &&(GUserData.getUserData().getVipGiftIsget()[curIndex]==0)) {

						NetUtil.Request request = new NetUtil.Request();
						// Copied because curIndex can change through a swipe before the response
						// arrives; the flag that gets set must be for the page that was clicked.
						final int giftIndex = curIndex;
						String info[] = null;
						// Per-page award descriptors sent with the request, for pages 0 to 6.
						switch (curIndex) {
						case 0:
							info = new String[] { "Diamond@50", "Gold@10000", "EndlessGoods@04@5" };
							break;
						case 1:
							info = new String[] { "Diamond@50", "Gold@20000", "EndlessGoods@04@10" };
							break;
						case 2:
							info = new String[] { "Diamond@70", "Gold@30000", "Fragment@0@5" };
							break;
						case 3:
							info = new String[] { "Diamond@100", "Gold@40000", "Fragment@1@5" };
							break;
						case 4:
							info = new String[] { "Diamond@120", "Gold@50000", "Fragment@2@5" };
							break;
						case 5:
							info = new String[] { "Diamond@150", "Gold@60000", "Fragment@3@5" };
							break;
						case 6:
							info = new String[] { "Diamond@180", "Gold@70000", "Card@10" };
							break;

						default:
							break;
						}
						request.getAward(info);// 获得Vip奖励
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int code) {
								// On success the button switches to the claimed texture and size,
								// moves to the claimed position (320, 30), stops taking input, and
								// the flag is saved locally with GRecord.
								if (code == 200) {
									TextureRegion textureRegion = atlas.findRegion("27");

									btnGet.setDrawable(new TextureRegionDrawable(textureRegion));
									btnGet.setWidth(textureRegion.getRegionWidth());
									btnGet.setHeight(textureRegion.getRegionHeight());
									btnGet.setPosition(320, 30);
									btnGet.setTouchable(Touchable.disabled);
									// vip大礼包领取标志位
									GUserData.getUserData().setVipGiftIsget(giftIndex);
									GRecord.writeRecorddata(0);
								} else {
									CommonUtils.toast("购买失败",Color.WHITE , 1f);
								}
							}
						});

					} else {
						// 未达到购买条件
						DialogManager.getInstance().CreateVipLvNotEnough();
					}

				}

			});
			// A claimed gift also gets a disabled button and the claimed position when the row is
			// rebuilt.
			if (GUserData.getUserData().getVipGiftIsget()[curIndex] == 1) {
				btnGet.setTouchable(Touchable.disabled);
			}
			addActor(btnGet);
			btnGet.setPosition(GUserData.getUserData().getVipGiftIsget()[curIndex] == 1 ? 320 : 300,
					GUserData.getUserData().getVipGiftIsget()[curIndex] == 1 ? 30 : 13);
		}

	}

	
	/**
	 * Wraps one privilege item for the current page at x 27.
	 */
	class Tequan extends ManageGroup {// 特权显示
		private VipData data;

		public Tequan() {
			initUI();
		}

		private void initUI() {
			setBounds(0, 0, 390, 70);

			data = datas[curIndex];

				TequanItem tequanItem = new TequanItem(curIndex);

				tequanItem.setPosition(27, 0);
				addActor(tequanItem);
		}
	}

	/**
	 * Shows the privilege icons for level id, each on a background tile with its caption from the
	 * level table.
	 */
	class TequanItem extends ManageGroup {// 特权小单元
		private Image[] iconImage;
		private Actor txt;
		String tequanInfo[];
		private StaticVipLevel viplimitup[];
		String tequanInfoClip[][];
		/**
		 * Icon region names per level; the counts are 1, 2, 2, 2, 2, 3 and 1 for levels 0 to 6.
		 */
		String tequanIconNameString[][] = { { "VIP0-1" },
				{ "VIP1-1","VIP1-2" }, { "VIP2-1", "VIP2-2" }, { "VIP3-1", "VIP3-2" },
				{ "VIP4-1","VIP4-2" }, { "VIP5-1","VIP5-2","VIP5-3" }, { "VIP6-2" } };
		private Image[] bg;
		private int id;

		public TequanItem(int id) {
			this.id = id;
			initUI();
		}

		private void initUI() {

			// 特权信息获取
			viplimitup = CommonUtils.getStaticVipLevel();
			tequanInfo = new String[viplimitup.length-1];
			
			tequanInfoClip = new String[tequanInfo.length][];
			// Starts at table row 1 and shifts down by one, so tequanInfoClip[id] holds the
			// comma-split info of row id + 1. Example: id 0 reads row 1.
			for (int i = 1; i < tequanInfo.length; i++) {
				tequanInfo[i] = viplimitup[i].getInfo();
				tequanInfoClip[i-1] = tequanInfo[i].split(",");
			}
			
			iconImage = new Image[tequanIconNameString[id].length];
			bg = new Image[tequanIconNameString[id].length];
			int len = tequanInfoClip[id].length;
			for (int i = 0; i < iconImage.length; i++) {
				iconImage[i] = new Image(atlas.findRegion(tequanIconNameString[id][i]));
				bg[i] = new Image(atlas.findRegion("21"));
				addActor(bg[i]);
				// 特权背景坐标，按图标数量居中
				bg[i].setPosition(0+i*105+(iconImage.length==1?115:(iconImage.length==2?60:0)), 0);
				
				CoordTools.centerTo(bg[i], iconImage[i]);
				addActor(iconImage[i]);
				// Caption i is the i-th comma-separated piece; it is centered on its tile, then
				// moved 50 px up.
				txt = CommonUtils.getTextBitmap(tequanInfoClip[id][i], Color.WHITE, 0.7f);
				txt.setWidth(90);
				CoordTools.centerTo(bg[i], txt);
				txt.moveBy(0, 50);
				addActor(txt);
			}
		}
	}
}
