/*
 * Builds and runs a full-screen warehouse (bag) panel on a scene2d stage: the constructor loads
 * the two texture atlases, then create() lays out a dimming mask, the background, a clipped pager
 * area, a row of category tabs and the action buttons. Selecting a tab rebuilds the pager for that
 * category and sets which buttons show. onClick handles each button press: the two-step sell mode
 * goes through setCanSell, and in ONLYEQUIP mode confirming an item sends a network request before
 * the item is applied. The context passed in is cast to MyPlaneGroup on close and after equipping,
 * so it must be that type.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.pager.Pager;
import com.norsatia.raiden.gameLogic.scene.group.pager.PagerGridMetr;
import com.norsatia.raiden.gameLogic.scene.group.pager.PagerGridPlane;
import com.norsatia.raiden.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.raiden.gameLogic.scene.group.widget.CheckGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

public class WareHouseGroup extends Group implements BtnClickListener {


	/**
	 * Category tab made of a main image and an optional second image. Checking the tab shows the
	 * main image and rebuilds the pager. Unchecking it swaps in the second image, or greys the
	 * main image when there is no second image.
	 */
	class CheckItem extends AbsCheckItem {
		Image img;

		Image img2;

		private GParticleSprite pXuanka;

		private GUserData userdata;

		/**
		 * The tab takes its size from the main image. The second image starts hidden and is
		 * centered on the tab, ready for the unchecked state.
		 */
		CheckItem(Image img, Image img2) {
			addActor(img);
			if (img2 != null)
				addActor(img2);
			this.img = img;
			this.img2 = img2;
			setBounds(0f, 0f, img.getWidth(), img.getHeight());
			img.setVisible(true);
			if (img2 != null) {
				img2.setVisible(false);
				CoordTools.centerTo(this, img2);
			}

			initParticles();
		}

		@Override
		public void checked() {
			// The old pager is removed before a new one is built, so only one pager sits in the
			// clipped area.
			pagerGroup.clear();
			img.setVisible(true);

			// The highlight particle is stretched vertically while checked and reset to 1 in
			// unChecked.
			pXuanka.setScaleY(1.35f);

			if (img2 != null) {
				img2.setVisible(false);
			} else {
				img.setColor(Color.WHITE);
			}

			userdata = GUserData.getUserData();
			// In ALL mode the tab's actor name is parsed as the category, so it must be a numeric
			// string. In ONLYEQUIP mode the fixed equipType is used instead.
			if (TYPE == ALL) {
				caseID = Integer.parseInt(getName());
			} else {
				caseID = equipType;
			}
			// Only categories 0–2 build a pager here. Category 0 shows every button. Category 1
			// hides sure, equip and base3. Category 2 uses a PagerGridMetr and leaves only the
			// extend button and its base.
			switch (caseID) {
			case 0:
				if (TYPE == ALL) {
					pager = new PagerGridPlane(ATLASHouse, ATLASIcon,
							pagerGroup.getWidth(), pagerGroup.getHeight(), 0)
							.create();
					sureBtn.setVisible(true);
					equipBtn.setVisible(true);
					sellBtn.setVisible(true);
					base2.setVisible(true);
					extBtn.setVisible(true);
					base1.setVisible(true);
				}
				base3.setVisible(true);
				break;
			case 1:
				if (TYPE == ALL) {
					pager = new PagerGridPlane(ATLASHouse, ATLASIcon,
							pagerGroup.getWidth(), pagerGroup.getHeight(), 1)
							.create();
					sureBtn.setVisible(false);
					base3.setVisible(false);
					sellBtn.setVisible(true);
					base2.setVisible(true);
					extBtn.setVisible(true);
					base1.setVisible(true);
					equipBtn.setVisible(false);
				} else {
					base3.setVisible(true);
				}
				break;
			case 2:
				if (TYPE == ALL) {
					pager = new PagerGridMetr(ATLASHouse, ATLASIcon,
							pagerGroup.getWidth(), pagerGroup.getHeight(), 2)
							.create();
					sureBtn.setVisible(false);
					sellBtn.setVisible(false);
					base2.setVisible(false);
					extBtn.setVisible(true);
					base1.setVisible(true);
					base3.setVisible(false);
					equipBtn.setVisible(false);
				} else {
					base3.setVisible(true);
				}
				break;
			}
			// The pager type is derived from caseID. For example, caseID 1 gives 11, caseID 3
			// gives 3+10+2=15, and caseID 5 gives 17. The string round trip through parseInt
			// yields the same integer.
			if (TYPE == ONLYEQUIP) {
				// pager type is caseID + 10, shifted by 2 more from case 3 on
				pager = new PagerGridPlane(ATLASHouse, ATLASIcon,
						pagerGroup.getWidth(), pagerGroup.getHeight(),
						Integer.parseInt(""
								+ (caseID + 10
										+ (caseID >= 3 ? 2 : 0)))).create();
			}
			// The pager goes into the 420x570 clip group, so rows scrolled outside that area are
			// cut off.
			pagerGroup.addActor(pager);
		}

		@Override
		public void unChecked() {
			pXuanka.setScaleY(1f);
			if (img2 != null) {
				img.setVisible(false);
				img2.setVisible(true);
			} else {
				img.setColor(Color.GRAY);
			}
		}

		/**
		 * The particle is centered on the tab, 2 units above its vertical middle.
		 */
		private void initParticles() {
			pXuanka = GData.getNewParticleSprite("ui_all_XuanKa");
			pXuanka.setPosition(getWidth() / 2f, getHeight() / 2f + 2);
		}

	}

	/**
	 * Scale origin stored by setActionScale and reused by setOutActionscale, so the close
	 * animation collapses toward the same point the panel grew from.
	 */
	private float scaleX;
	private float scaleY;
	int caseID = 0;

	/**
	 * Counter shared by all instances. The two-argument constructor increments it and finalize
	 * decrements it.
	 */
	private static int count;
	/**
	 * Sell-click phase used by setCanSell: 0 means the pager still has to enter selection mode, 1
	 * means the next sell click sells.
	 */
	private int iCount = 0;

	// 表示选择状态
	private boolean canSell = false;

	/**
	 * Starts fully transparent and fades in over 0.2 seconds.
	 */
	public void setAction() {
		// 用来设置进出动画
		CommonUtils.setAlpha(this, 0.0f);
		addAction(Actions.alpha(1.0f, 0.2f));
	}

	/**
	 * Squashes the panel vertically to 0.001 around the stored origin while tinting it yellow,
	 * then removes it from its parent. Horizontal scale stays at 1.
	 */
	public void setOutActionscale() {
		// 用来设置进出动画
		CommonUtils.setAlpha(this, 1.0f);

		setOrigin(scaleX, scaleY);
		addAction(Actions.sequence(
				Actions.parallel(Actions.scaleTo(1f, 0.001f, 0.2f),
						Actions.color(Color.YELLOW, 0.2f)), Actions
						.removeActor()));

	}

	/**
	 * Fades out over 0.2 seconds, then removes the panel from its parent.
	 */
	public void setOutAction() {
		// 用来设置进出动画
		CommonUtils.setAlpha(this, 1.0f);
		addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f),
				Actions.removeActor()));

	}

	public Array<Item> getSelectItems() {
		return selectItems;
	}

	public void setSelectItems(Array<Item> selectItems) {
		this.selectItems = selectItems;
	}

	public boolean isCanSell() {
		return canSell;
	}

	@Override
	public void onDown(InputEvent event) {

	}

	@Override
	public void onUp(InputEvent event) {

	}

	/**
	 * Mode values compared against TYPE. ALL shows every category tab, and ONLYEQUIP shows one tab
	 * picked by equipType.
	 */
	public static int ALL = 0;
	public static int ONLYEQUIP = 1;

	public Pager getCurPager() {
		return pager;
	}

	private Actor mask;

	private Image imgBg;

	/**
	 * In ONLYEQUIP mode this indexes names and titles2 in setCheck and becomes caseID. The arrays
	 * there have six entries, so it must be 0–5.
	 */
	private byte equipType;

	public int TYPE;

	private Array<Item> selectItems = new Array<Item>();

	private SimpleButton extBtn;
	private SimpleButton sellBtn;
	private SimpleButton sureBtn;
	private SimpleButton equipBtn;
	private SimpleButton closeBtn;
	private SimpleButton cancleBtn;
	private Group context;
	private Label txtNum;
	private Label txtItemNum;

	private GClipGroup pagerGroup;
	private CheckGroup titleGroup;
	/**
	 * In ALL mode every slot is filled. In ONLYEQUIP mode only the slot at equipType is filled.
	 */
	private CheckItem[] imgTitles;
	/**
	 * Backing images drawn under extBtn, sellBtn and sureBtn. Their visibility is toggled together
	 * with those buttons.
	 */
	private Image base1;
	private Image base2;
	private Image base3;

	private int currentId;

	private GParticleSprite pEquip;
	private GParticleSprite pExt;
	private GParticleSprite pSell;
	private GParticleSprite pCancle;
	private GParticleSprite pSure;
	/**
	 * Placeholder values, replaced from the user's bag size and bag limit in setButton.
	 */
	private int numNow = 10;
	private int numMax = 100;

	private Pager pager;

	private String[] titles2;
	public void saveInfoTmp(){
	}
	private TextureAtlas ATLASHouse;
	private TextureAtlas ATLASIcon;

	private Equip[] tmpEquips;

	/**
	 * Only loads resources and sets size and mode. create() must be called afterwards to build the
	 * actors.
	 */
	public WareHouseGroup(Group context, int type) {
		count++;
		initRes();
		this.context = context;
		// 初始化宽高
		CommonUtils.fullScreen(this);
		TYPE = type;
	}
	@Override
	protected void finalize() {
		count--;
	}

	/**
	 * Same as the other constructor but also stores the category index needed by ONLYEQUIP mode.
	 */
	public WareHouseGroup(Group context, int type, byte equipType) {
		initRes();
		this.context = context;
		// 初始化宽高
		CommonUtils.fullScreen(this);
		TYPE = type;
		this.equipType = equipType;
	}


	/**
	 * Creates one looping particle per action button. This runs after setButton in create, so the
	 * particles are added as children after the buttons.
	 */
	private void initParticles() {
		pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");

		pExt = GData.getNewParticleSprite("ui_cangku_AnNiuLv");

		pSell = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pCancle = GData.getNewParticleSprite("ui_cangku_AnNiuLv");

		pSure = GData.getNewParticleSprite("ui_cangku_AnNiuLv");

		pEquip.setLoop(true);
		pExt.setLoop(true);
		pSell.setLoop(true);
		pSure.setLoop(true);
		pCancle.setLoop(true);
		addActor(pEquip);
		addActor(pExt);
		addActor(pSell);
		addActor(pCancle);
		addActor(pSure);

	}

	/**
	 * Each frame, each button's particle is updated through setParticleState from its button
	 * before the children act.
	 */
	@Override
	public void act(float delta) {
		CommonUtils.setParticleState(equipBtn, pEquip);

		CommonUtils.setParticleState(extBtn, pExt);

		CommonUtils.setParticleState(sellBtn, pSell);
		CommonUtils.setParticleState(sureBtn, pSure);
		CommonUtils.setParticleState(cancleBtn, pCancle);
		super.act(delta);
	}

	/**
	 * The atlases are also registered to be disposed later, so this group does not dispose them
	 * itself.
	 */
	private void initRes() {
		ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
		ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");

		// 设置待释放的图集
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
	}

	/**
	 * The order matters. imgBg must exist before the pager, tabs and buttons are positioned
	 * against it. The buttons must exist before setCheckPageId selects a tab, because checked()
	 * toggles their visibility. At this point caseID is still 0, so tab "0" is selected first.
	 */
	public WareHouseGroup create() {
		selectItems = null;// 清空选择的物品
		selectItems = new Array<Item>();// 清空选择的物品

		setBg();// 背景创建
		setPager();
		setCheck();// 选择创建
		setInfo();
		setButton();// 按钮创建
		setListener();// 监听事件
		initParticles();
		GStage.addToLayer(GLayer.top, this);// 特效外层
		setCheckPageId(caseID);
		initTeach();
		return this;
	}

	/**
	 * Runs a one-time tutorial unless the plane upgrade type is 1 or the tutorial ID (4 or 17,
	 * depending on NetUtil.isTeachA) is already done. It dims the screen, points at the second
	 * house item, selects it, then points at sureBtn. This requires the current pager to be a
	 * PagerGridPlane.
	 */
	private void initTeach() {
		if(GUserData.getUserData().getMyplaneUpType()==1){
			return ;
		}
		int teachID = 17;
		if(NetUtil.isTeachA()){
			teachID = 4;
		}
		
		if (UITeach.hasTeach(teachID)) {
			return;
		}

		final UITeach teach = new UITeach(!NetUtil.isTeachA()?17:4);
		teach.begin();
		teach.delay(0.5f);
		teach.blackBg();
		teach.pointTo(((PagerGridPlane)pager).getHouseitems()[1],((PagerGridPlane)pager).getTempitem1()[0]);
		teach.setTeshu(2);
		
		teach.newCommand(new UITeach.CustomAction() {
			@Override
			public void handle(float delta) {

				((PagerGridPlane)pager).selectItem(1);
				teach.endCommand();
			}
		});
		teach.delay(0.5f);
		teach.pointTo(sureBtn);
		teach.end();
	}

	/**
	 * Fixed 420x570 viewport for the pager, placed against imgBg with a 65-unit top margin.
	 */
	private void setPager() {
		pagerGroup = new GClipGroup();

		pagerGroup.setBounds(0f, 0f, 420f, 570f);
		pagerGroup.setClipArea(0f, 0f, 420f, 570f);

		addActor(pagerGroup);

		CoordTools.centerTo(imgBg, pagerGroup);
		CoordTools.MarginInnerTopTo(imgBg, pagerGroup, 65f);
	}

	/**
	 * Any click inside the panel plays the confirm sound. The gesture overrides only pass through
	 * to the superclass.
	 */
	private void setListener() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.getTarget();
				SoundManager.sure();
				super.clicked(event, x, y);
			}
		});
		addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
			}
		});
	}

	/**
	 * Tabs are looked up by their name, so the numeric id is converted to a string. For example, 2
	 * selects tab "2".
	 */
	public WareHouseGroup setCheckPageId(int id) {
		titleGroup.setCheck(id + "");
		this.currentId = id;
		return this;
	}

	public int getCurrentId() {
		return currentId;
	}

	/**
	 * Selects the tab like setCheckPageId, then disables touch on all tabs so the user cannot
	 * switch category.
	 */
	public WareHouseGroup limitPageExpect(int id) {
		titleGroup.setCheck(id + "");
		this.currentId = id;
		for (CheckItem checkItem : imgTitles) {
			checkItem.setTouchable(Touchable.disabled);
		}
		return this;
	}

	/**
	 * ALL mode creates five tabs, each placed to the right of the previous one with a -10 margin
	 * and aligned to its y. ONLYEQUIP mode creates only the tab at equipType. Every titles2 entry
	 * is non-null, so each tab gets a second image.
	 */
	private void setCheck() {
		titleGroup = new CheckGroup();
		String[] names = null;
		int i = 0;
		if (TYPE == ALL) {

			names = new String[] { "61", "62", "63", "53", "52" };
			titles2 = new String[] { "1-1", "1-2", "1-3", "3", "2" };

		}
		if (TYPE == ONLYEQUIP) {
			names = new String[] { "61", "62", "63", "84", "88", "86" };
			titles2 = new String[] { "1-1", "1-2", "1-3", "85", "89", "87" };

		}
		imgTitles = new CheckItem[names.length];
		if (TYPE == ALL) {
			for (i = 0; i < names.length; i++) {
				Image imgTop = new Image(ATLASHouse.findRegion(names[i]));
				Image img2 = null;
				if (titles2[i] != null) {
					img2 = new Image(ATLASHouse.findRegion(titles2[i]));
				}
				imgTitles[i] = new CheckItem(imgTop, img2);
				titleGroup.addActor(imgTitles[i]);
				if (i != 0) {
					CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i],
							-10f);
					imgTitles[i].setY(imgTitles[i - 1].getY());
				}
			}
		} else if (TYPE == ONLYEQUIP) {
			Image imgTop = new Image(ATLASHouse.findRegion(names[equipType]));
			Image img2 = null;
			if (titles2[equipType] != null) {
				img2 = new Image(ATLASHouse.findRegion(titles2[equipType]));
			}
			imgTitles[equipType] = new CheckItem(imgTop, img2);
			titleGroup.addActor(imgTitles[equipType]);
		}

		CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 15f);
		CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15f);
		addActor(titleGroup);
	}

	/**
	 * Extend sits at the bottom left of imgBg, with sell and sure chained to its right 10 units
	 * apart. Cancel takes the extend slot. equipBtn is centered on sureBtn, so the two share a
	 * spot and visibility decides which one appears.
	 */
	private void setButton() {
		// 关闭按钮
		closeBtn = new SimpleButton(ATLASHouse.findRegion("5"))
				.addListener(this).create();
		addActor(closeBtn);
		CoordTools.MarginInnerRightTo(imgBg, closeBtn, 15f);
		CoordTools.MarginInnerTopTo(imgBg, closeBtn, 19f);

		base1 = new Image(ATLASHouse.findRegion("18"));
		base2 = new Image(ATLASHouse.findRegion("18"));
		base3 = new Image(ATLASHouse.findRegion("19"));
		addActor(base1);
		addActor(base2);
		addActor(base3);
		cancleBtn = new SimpleButton(ATLASHouse.findRegion("20")).setMode(1)
				.setDownImage(ATLASHouse.findRegion("21")).setListener(this)
				.create();
		addActor(cancleBtn);

		extBtn = new SimpleButton(ATLASHouse.findRegion("22")).setMode(1)
				.setDownImage(ATLASHouse.findRegion("23")).setListener(this)
				.create();
		addActor(extBtn);

		sellBtn = new SimpleButton(ATLASHouse.findRegion("24")).setMode(1)
				.setDownImage(ATLASHouse.findRegion("25")).setListener(this)
				.create();
		addActor(sellBtn);

		sureBtn = new SimpleButton(ATLASHouse.findRegion("26")).setMode(1)
				.setDownImage(ATLASHouse.findRegion("27")).setListener(this)
				.create();
		equipBtn = new SimpleButton(ATLASHouse.findRegion("70")).setMode(1)
				.setDownImage(ATLASHouse.findRegion("71")).setListener(this)
				.create();

		addActor(sureBtn);
		addActor(equipBtn);

		CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40f);
		CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40f);
		CoordTools.MarginRightTo(extBtn, sellBtn, 10f);

		CoordTools.MarginInnerBottomTo(imgBg, sellBtn, 40f);
		CoordTools.MarginRightTo(sellBtn, sureBtn, 10f);
		CoordTools.MarginInnerBottomTo(imgBg, sureBtn, 40f);
		CoordTools.MarginInnerLeftTo(imgBg, cancleBtn, 39f);
		CoordTools.MarginInnerBottomTo(imgBg, cancleBtn, 40f);

		CoordTools.centerTo(extBtn, base1);
		base1.moveBy(-3f, 17f);

		CoordTools.centerTo(sellBtn, base2);
		base2.moveBy(-2f, 16f);
		CoordTools.centerTo(sureBtn, base3);
		base3.moveBy(-3f, 15f);
		CoordTools.centerTo(sureBtn, equipBtn);

		// The capacity label reads used/limit. For example, 37 items in a 100-slot bag shows
		// "37/100".
		numNow = GUserData.getUserData().getBag().size;

		numMax = GUserData.getUserData().getBagMax();

		txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1.0f);
		txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);

		addActor(txtItemNum);
		addActor(txtNum);

		CoordTools.MarginTopTo(extBtn, txtItemNum, 15f);

		CoordTools.MarginTopTo(extBtn, txtNum, 15f);

		txtItemNum.moveBy(30f, 0f);
		CoordTools.MarginRightTo(txtItemNum, txtNum, 10f);
		cancleBtn.setVisible(false);
		// In ONLYEQUIP mode only sure (plus close) is left visible for picking the item to equip.
		if (TYPE == ONLYEQUIP) {
			sureBtn.setVisible(true);
			base2.setVisible(false);
			base3.setVisible(false);
			base1.setVisible(false);
			extBtn.setVisible(false);
			sellBtn.setVisible(false);
			equipBtn.setVisible(false);
		}
		if (TYPE == ALL) {

			equipBtn.setVisible(true);
		}
	}

	/**
	 * The mask is added first, so it is drawn behind the background and everything else.
	 */
	private void setBg() {
		// 生成半透明背景
		mask = CommonUtils.createImgMask(0.8f);
		addActor(mask);
		// 背景
		imgBg = new Image(ATLASHouse.findRegion("28"));
		addActor(imgBg);
		CoordTools.center(imgBg);

	}

	/**
	 * Each branch below is a separate if that compares the event target with one button.
	 */
	@Override
	public void onClick(InputEvent event) {
		Actor actor = event.getTarget();
		// Closes the panel and refreshes the equipment shown in the MyPlaneGroup context.
		if (actor.equals(closeBtn)) {
			SoundManager.cancle();
			setOutAction();
			((MyPlaneGroup) context).initEquip();
		}
		// Enters sell mode by hiding the other actions, showing cancel and locking the tabs.
		// sellBtn stays visible, so a second press reaches the selling step in setCanSell.
		if (actor.equals(sellBtn)) {
			SoundManager.sure();
			extBtn.setVisible(false);
			sureBtn.setVisible(false);
			cancleBtn.setVisible(true);
			base3.setVisible(false);
			setCanSell(true);
			equipBtn.setVisible(false);
			for (CheckItem checkItem : imgTitles) {
				checkItem.setTouchable(Touchable.disabled);
			}
		}

		// Leaves sell mode by restoring the buttons and unlocking the tabs. equipBtn and base3
		// return only in ALL mode.
		if (actor.equals(cancleBtn)) {
			SoundManager.sure();
			extBtn.setVisible(true);
			sureBtn.setVisible(false);
			if (TYPE == ALL) {
				equipBtn.setVisible(true);
				base3.setVisible(true);
			}
			cancleBtn.setVisible(false);
			setCanSell(false);

			for (CheckItem checkItem : imgTitles) {
				checkItem.setTouchable(Touchable.enabled);
			}
		}

		// Raises the bag limit by 10 and refreshes the label. For example, "37/100" becomes
		// "37/110".
		if (actor.equals(extBtn)) {
			SoundManager.sure();
			GUserData.getUserData().setBagMax(
					GUserData.getUserData().getBagMax() + 10);

			numNow = GUserData.getUserData().getBag().size;

			numMax = GUserData.getUserData().getBagMax();
			txtNum.setText(numNow + "/" + numMax);
		}
		// Only ONLYEQUIP mode acts on sure. With nothing selected, the panel simply closes.
		// Otherwise an equip or core request is sent. Only on status 200 is the item applied
		// locally, the context refreshed and the panel closed. super.response runs for every
		// status.
		if (actor.equals(sureBtn)) {

			SoundManager.sure();
			if (TYPE == ONLYEQUIP) {
				if(((PagerGridPlane) pager).getSelectItem()==null){
					setOutAction();
					return ;
				}
				Item item = ((PagerGridPlane) pager).getSelectItem()
						.getItem();
				if (item == null) {
					return;
				}
				if (item instanceof Equip) {
					int flag = ((Equip) item).getFlag();
					NetUtil.Request request = new NetUtil.Request();
					request.equip(flag);
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int statusCode) {
							if (statusCode == 200) {

								clickEquip();
								((MyPlaneGroup)context).initEquip();
								((MyPlaneGroup)context).setPlan();
								((MyPlaneGroup)context).initPlanInfo();

								setOutAction();
							}

							super.response(statusCode);
						}
					});
				} else if (item instanceof Core) {
					int flag = ((Core) item).getFlag();
					NetUtil.Request request = new NetUtil.Request();
					request.equipCore(flag);
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int statusCode) {
							if (statusCode == 200) {

								clickCore();
								((MyPlaneGroup)context).initEquip();
								((MyPlaneGroup)context).setPlan();
								((MyPlaneGroup)context).initPlanInfo();

								setOutAction();
							}

							super.response(statusCode);
						}
					});
				}
			}
		}
		// Applies the selected item at once, with no network request. A selection must exist,
		// because getSelectItem() is dereferenced directly.
		if (actor.equals(equipBtn)) {
			Item item = ((PagerGridPlane) pager).getSelectItem().getItem();
			SoundManager.sure();
			if (item instanceof Equip) {
				clickEquip();
			} else if (item instanceof Core) {
				clickCore();
			}
		}
	}

	private void setInfo() {

	}

	public void createItemInfo(HouseItem houseItem) {
	}

	/**
	 * Copies the items into tmpEquips. Each one is cast to Equip, so any other Item type throws
	 * ClassCastException.
	 */
	public void prEquip(Item... items) {
		tmpEquips = new Equip[items.length];
		for (int i = 0; i < tmpEquips.length; i++) {
			tmpEquips[i] = (Equip) items[i];
		}
	}

	/**
	 * Equips the pager's selected item, then redraws the plane and its info in the context.
	 */
	public void clickEquip() {
		((PagerGridPlane) pager).equipSelectItem();
		((MyPlaneGroup)context).setPlan();
		((MyPlaneGroup)context).initPlanInfo();
	}

	/**
	 * Same as clickEquip, but installs the selected item as a core.
	 */
	public void clickCore() {
		((PagerGridPlane) pager).coreSelectItem();
		((MyPlaneGroup)context).setPlan();
		((MyPlaneGroup)context).initPlanInfo();
	}

	/**
	 * Trace with iCount 0: the first true call sets pager mode 2 and makes iCount 1. The second
	 * true call sells the pager's selected items, removes them from the bag, rebuilds the pager
	 * and resets iCount to 0. The following if then runs too, putting the rebuilt pager back in
	 * mode 2 with iCount 1, so sell mode continues.
	 */
	public void setCanSell(boolean canSell) {
		this.canSell = canSell;
		if (canSell) {
			// second sell click: sell the selected items and rebuild the pager
			if (iCount == 1) {
				pager.sell();

				GUserData.getUserData().sellBagItem(pager.getSelectedItems());
				
				pager.create();
				iCount = 0;
			}
			if (iCount == 0) {
				pager.setMode(canSell ? 2 : 1);
				iCount++;
			}
		} else {
			// canSell is false here, so this always picks mode 1. iCount is reset, so the next
			// sell click enters selection mode first.
			pager.setMode(canSell ? 2 : 1);
			iCount = 0;
		}
	}

	/**
	 * Array.contains with identity false compares by equals, so an item equal to one already
	 * listed is skipped.
	 */
	public void addToSell(Item item) {
		if (selectItems.contains(item, false))
			return;

		selectItems.add(item);
	}

	/**
	 * Requires the current pager to be a PagerGridPlane.
	 */
	public void setCurItem(Equip from) {
		// 当前选择的物品
		((PagerGridPlane) this.pager).setCurItem(from);
	}

	public void setCurItems(Equip selectItem) {
	}

	/**
	 * Replaces the list reference instead of copying it, so later changes to either array show in
	 * both.
	 */
	public void setCurItems(Array<Item> items) {
		selectItems = items;
	}

	/**
	 * Grows the panel from near-zero scale to full size over 0.3 seconds around (x, y), and keeps
	 * that point for the closing animation.
	 */
	public void setActionScale(float x, float y) {
		scaleX = x;
		scaleY = y;
		setScale(0.001f);
		setOrigin(x, y);
		addAction(Actions.scaleTo(1f, 1f, 0.3f));
	}

}
