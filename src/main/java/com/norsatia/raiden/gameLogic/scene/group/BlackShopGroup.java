/*
 * Builds the black-market shop screen: a framed header with a shopkeeper image and speech bubble,
 * a refresh button, a closing-time countdown and a three-by-two grid of six goods.
 * SellItemDataUtil.initData fills a static six-slot goods array and the static countdown from the
 * user's GBlackShop, and updateItemsUI builds the grid from whatever that array holds, so initData
 * has to run before the frame is built or rebuilt. The refresh and buy buttons each send a NetUtil
 * request and update local currency and the display only when the response state is 200. Every
 * frame, act turns the remaining open time into an hh:mm:ss label and counts it down.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.StaticShopGoods;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.GBlackShop;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;

import java.util.ArrayList;

/**
 * Screen group whose init hooks are called by the superclass; the bodies here rely on atlases from
 * initRes and on btnRefresh existing before initParticles.
 */
public class BlackShopGroup extends UIFrameGroupImpl {
	
	private Image bg, top, bottom, line, endBg, title, imgRole, imgTalkBg;
	private Table tab;
	private Label endText, freshText, txt;
	private GNumSprite endTime, refeshTime;
	private SimpleButton btnRefresh;
	private GParticleSprite pBtn;
	// 图集
	private TextureAtlas publicAtlas,atlasUI,atlasBG;
	// 倒计时
	private static long preRefreshTime;
	/**
	 * Remaining open time in milliseconds, static so initData can set it before any instance
	 * exists; act both reads and decrements it.
	 */
	private static long preEndTime;
	private int totletime;
	private int leftHour,leftMin,leftSec;
	/**
	 * Reused and cleared each frame so the countdown text does not build a new buffer on every act
	 * call.
	 */
	private StringBuffer timeString = new StringBuffer();
	private UIFrameImpl screen;
	// 商品刷新的时间点
	private static int[] time ={3,9,15,21};
	// 是否需要刷新数据
	private static boolean needRefresh = true;

	public BlackShopGroup(UIFrameImpl screen) {
		this.screen = screen;
	}
	// 初始化数据
	@Override
	public void initData() {
		super.initData();
	}

	// 初始化图片资源
	@Override
	public void initRes() {
		super.initRes();

		publicAtlas = CommonUtils.getPublicAtlas();

		atlasUI = getTextureAtlas("ui/ui_blackshop.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blackshop.pack");
		
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	// 初始化场景
	@Override
	public void initBackground() {
		super.initBackground();

		addActor(bg = new Image(atlasUI.findRegion("16")));
		bg.setY(100);
	}
	@Override
	public void initFrame() {
		// The grid is built before initTop because initTop positions the shopkeeper image against
		// tab, which must already exist.
		super.initFrame();
		// 创建UI
		updateItemsUI();
		initTop();
		initBottom();
	}
	
	private void initTop(){
		addActor(line = new Image(publicAtlas.findRegion("kuang2")));
		line.setPosition(0, 135);
		line.setHeight(484);
		// top
		top = new Image(publicAtlas.findRegion("kuang1"));
		// title
		title = new Image(atlasUI.findRegion("01"));
		addActor(top);
		addActor(title);
		
		top.setPosition(GMain.gameWidth()/2, 135, Align.center);
		title.setPosition(GMain.gameWidth()/2, 98, Align.center);
		line.setTouchable(Touchable.disabled);
		top.setTouchable(Touchable.disabled);
		//我
		addActor(imgRole = new Image(atlasUI.findRegion("02")));
		// Places the shopkeeper image relative to the goods table, so the header follows wherever
		// updateItemsUI put the grid.
		CoordTools.MarginTopTo(tab, imgRole, -25);
		
		//对话框
		imgTalkBg = new Image(publicAtlas.findRegion("03"));
		txt = CommonUtils.getTextBitmap("我平时可是收藏了不少好东西哦\n，特别是最近这批。有兴趣过来\n看看吧。给你打个折又何妨。", Color.CYAN, 0.8f);
		addActor(imgTalkBg);
		CoordTools.MarginRightTo(imgRole, imgTalkBg, -70);
		CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 70);
		
		addActor(txt);
		CoordTools.locateTo(imgTalkBg, txt, 61, 25);
		
		// 刷新
		addActor(btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create().addListener(new BtnClickAdapter() {			
			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				// The remaining count is checked before the dialog opens, so no dialog appears
				// once it reaches zero.
				int refreshLeft = GUserData.getUserData().getBlackShop().getRefreshLeft();
				if(refreshLeft <= 0){
					CommonUtils.toast("刷新次数已经用完", Color.WHITE, 1);
					return;
				}
				final GUserData data = GUserData.getUserData();
				final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
				// The prompt shows the fixed cost of 100 diamonds, which matches the amount
				// checked and deducted below.
				tmp.setTxt("是否消耗"+"▲[YELLOW]X100[]"+"刷新商品？"+"\n(本日剩余次数"+"[YELLOW]"+refreshLeft+"[]"+"次)");
				tmp.getBtnBuy().addListener(new BtnClickAdapter() {
					
					@Override
					public void onClick(InputEvent event) {
						// With fewer than 100 diamonds the confirm dialog stays open and only the
						// shortage dialog is shown.
						if(data.getDiamond()<100){
							DialogManager.getInstance().CreateDiamondldNotEnough();
						}else{
							tmp.exitAction();
							NetUtil.Request request = new NetUtil.Request();
							request.refreshBlackShop((byte) 1);
							request.addListener(new NetUtil.RequestListener() {
								@Override
								 public void response(int state) {
									// The 100 diamonds are deducted locally only after the server
									// accepts the refresh; the grid is then rebuilt from the
									// static data array.
									if (state==200) {
										data.setDiamond(data.getDiamond() - 100);
										GRecord.writeRecorddata(0);
										updateItemsUI();
										CommonUtils.toast("商品已经刷新！", Color.WHITE, 1);
									}
									// Unlike the buy handler, this passes every state, not only
									// 200, on to the base listener.
									super.response(state);
								}
							});
						}
					}
				});
				tmp.getBtnCancle().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						tmp.exitAction();
					}
				});
			}
		}));
		CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5);
		// Overrides the horizontal position set by MarginBottomTo, so only the vertical offset
		// from the bubble is kept.
		btnRefresh.setX(290);
		addActor(endBg = new Image(atlasUI.findRegion("14")));
		endBg.setPosition(5, 246 - CommonUtils.getScreenDelta());
		addActor(endText = CommonUtils.getTextBitmap("藏品店营业时间结束", Color.CYAN, 0.8f));
		endText.setPosition(10, 252 - CommonUtils.getScreenDelta());
		
		// The starting digits are replaced by act on every frame.
		addActor(endTime = new GNumSprite(atlasUI.findRegion("05"), "10:10", ":", -3, 0));
		endTime.setPosition(145, 250 - CommonUtils.getScreenDelta());
		
	}
	
	
	private void initBottom(){
		addActor(bottom = new Image(publicAtlas.findRegion("kuang6")));
		bottom.setY(620 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}
	
	/**
	 * 更新商品
	 */
	private void updateItemsUI(){
		// Removes the previous table so a refresh swaps the grid instead of stacking a second one
		// on top.
		if (tab != null) {
			tab.remove();
		}
		tab = new Table();
		for (int i = 0; i < 6; i++) {
			// Breaking the row before index 3 gives two rows of three cells.
			if (i == 3) {
				tab.row();
			}
			// Needs all six slots of the static array filled; each cell reads its SellItemData
			// when it is built.
			tab.add(new SellItem(atlasUI, SellItemDataUtil.getDatas()[i]));
		}
		addActor(tab);
		tab.setWidth(GMain.gameWidth());
		tab.setHeight(500);
		CommonUtils.reSizeTabPad(tab, -7, -7, -5, -5 -	CommonUtils.getScreenDelta()/5);
		tab.pack();
		tab.layout();
		CoordTools.MarginScreenBottom(tab, 90);
		CoordTools.horizontalCenter(tab);
		// Adding an actor that is already a child moves it to the end of the child list, so the
		// refresh button and its particle are drawn above the new table; on the first call from
		// initFrame the button does not exist yet.
		if (btnRefresh != null) {
			addActor(btnRefresh);	
			addActor(pBtn);
		}
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);

		// Splits the milliseconds into whole hours, minutes and seconds; for example 3,725,000 ms
		// gives 1 hour, 2 minutes (125,000 / 60,000) and 5 seconds, shown as 01:02:05.
		leftHour = (int)(preEndTime / (60*60*1000));
		leftMin = (int)((preEndTime - (leftHour*60*60*1000)) / (60*1000));
		leftSec = (int)((preEndTime - (leftHour*60*60*1000) - (leftMin*60*1000))/1000);
		timeString.setLength(0);
		// The hour always gets one leading zero, while minutes and seconds get one only when below
		// 10.
		timeString.append("0"+leftHour+":");
		if(leftMin < 10){
			timeString.append("0"+leftMin+":");
		}
		else{
			timeString.append(leftMin+":");
		}
		// Clamps the seconds at zero so the label never shows a negative seconds field.
		if(leftSec <=0)
			leftSec = 0;

		if(leftSec < 10){
			timeString.append("0"+leftSec);
		}
		else{
			timeString.append(leftSec);
		}
		endTime.setNum(timeString.toString());
		// Counted down after drawing, so each frame shows the value from before its own delta; the
		// float result is narrowed back to long by the compound assignment.
		preEndTime -= delta*1000;
	}

	// 初始化按钮
	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
		// The particle is flipped vertically and nudged 5 units down, then tied to btnRefresh,
		// which must already exist.
		addActor(pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu"));
		pBtn.getEffect().setFlip(false, true);
		pBtn.moveBy(0, -5);
		CommonUtils.setParticleState(btnRefresh, pBtn);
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
	public void initTeach() {
	}

	@Override
	public void initConfig() {
		super.initConfig();
		// Registers this group under the black-shop id and hides the shared screen's buttons, tips
		// and particles that would overlap the shop.
		setUIID(MainUI.BLACKSHOP);
		screen.getMessageBtn().setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.getImgBottom().setVisible(false);
		// Uses atlasBG loaded in initRes, so initRes must have run first.
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getMessageBtn().setVisible(false);
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(false);
		screen.getFisrtbuyBtn().setVisible(false);
		UIFrameImpl.getFirstBuyTip().setVisible(false);
		UIFrameImpl.getVipTip().setVisible(false);
		screen.getTreasureTip().setVisible(false);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(false);
		screen.getDidiImage().setVisible(false);
		UIFrameImpl.emailTip.setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.getpVip().setVisible(false);
		screen.getpFindTreasure().setVisible(false);
	}

	@Override
	public void whenRemove() {
		
	}
	
	// SellItemData 数据
	public static class SellItemDataUtil {
		/**
		 * One slot per grid cell; updateItemsUI always reads six entries.
		 */
		private static SellItemData[] datas = new SellItemData[6];

		public static SellItemData[] getDatas() {
			return datas;
		}

		/**
		 * Copies each server entity into the slot with the same index, so a list longer than six
		 * overflows the array and a shorter one leaves later slots from the previous call.
		 */
		public static void initData(ArrayList<StaticShopGoods> tmpEntitys){
			GUserData userData = GUserData.getUserData();
			GBlackShop blackShop = userData.getBlackShop();
			for(int i=0; i<tmpEntitys.size(); i++){
				datas[i] = new SellItemData();
				// The bought flag is looked up by slot index, the same index that is stored as id
				// and later sent by buyBlackGood.
				datas[i].setHasBuy(blackShop.getBuyStatus(i));
				byte type = tmpEntitys.get(i).getType();
				short id = tmpEntitys.get(i).getId();
				datas[i].setItem(Item.newItem(type,id));
				datas[i].setPriceType(tmpEntitys.get(i).getPayType());
				datas[i].setPrice(tmpEntitys.get(i).getPrice());
				datas[i].setNum(tmpEntitys.get(i).getNumber());
				datas[i].setId(i);
			}
			//记录黑市刷新时间剩余时间
			BlackShopGroup.preRefreshTime = blackShop.getRefreshTimeLeft();
			//记录黑市营业剩余时间
			BlackShopGroup.preEndTime = blackShop.getShowTimeLeft();
		}
	}
	/**
	 * Plain holder for one slot; priceType 0 is paired with gold and 1 with diamonds in the checks
	 * below.
	 */
	static class SellItemData{
		private int price;
		private int priceType;
		private Icon.IconInterface item;
		private boolean hasBuy;
		private int num;//数量
		private int id;

		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public Icon.IconInterface getItem() {
			return item;
		}
		public void setItem(Icon.IconInterface item) {
			this.item = item;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public int getPriceType() {
			return priceType;
		}
		public void setPriceType(int priceType) {
			this.priceType = priceType;
		}
		public boolean isHasBuy() {
			return hasBuy;
		}
		public void setHasBuy(boolean hasBuy) {
			this.hasBuy = hasBuy;
		}
		public int getNum() {
			return num;
		}
		public void setNum(int num) {
			this.num = num;
		}
	}

	/**
	 * 物品
	 *
	 */
	static class SellItem extends ManageGroup {
		private SellItemData itemData;
		private GNumSprite price;//价格数字
		private GParticleSprite pBtn;//购买按钮
		private GParticleSprite pKuang;//框
		private GNumSprite txt;//数量
		private Image bg, iconMark,imgHasBuy;//图标：金币、钻石
		//商品项名称
		private String name;
		private TextureAtlas atlas;
		private Label nameActor;
		private Actor numBg;
		private Icon icon;
		private SimpleButton btnBuy;
		
		public SellItem(TextureAtlas atlas, SellItemData itemData) {
			this.atlas = atlas;
			this.itemData = itemData;
			// The particle frame is added after the UI so it is drawn on top of the cell contents.
			initUI();
			setParticle();
		}

		private void setParticle(){
			addActor(pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang"));
			CommonUtils.setParticleState(this, pKuang);
		}
		private void initUI() {
			// bg
			addActor(bg = new Image(atlas.findRegion("09")));
			CommonUtils.fill(this, bg);
			// 图标：金币、钻石
			if(itemData.getPriceType() == 0){
				iconMark = new Image(atlas.findRegion("06"));
			}else{
				iconMark = new Image(atlas.findRegion("07"));
			}
			price = new GNumSprite(atlas.findRegion("10"), itemData.getPrice(), 0);
			ManageGroup group = new ManageGroup();
			group.addActor(iconMark);
			group.addActor(price);
			CoordTools.MarginRightTo(iconMark, price, -10);
			// Sizes the price group to fit both the currency mark and the digits plus 2 units, so
			// centering it on the button centers both.
			group.setBounds(0, 0, iconMark.getWidth()+price.getWidth()+2, iconMark.getHeight());
			CoordTools.verticalCenterTo(group, price);
			GUserData userData = GUserData.getUserData();
			// 商品名
			addActor(nameActor = CommonUtils.getTextBitmap(name = ((Item)itemData.getItem()).getName(), 
								 Color.WHITE, 0.9f));
			CoordTools.centerTo(this, nameActor);
			nameActor.moveBy(0, 44);
			//按钮
			(btnBuy = new SimpleButton(atlas.findRegion("08")).create().
					addListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							// 判断货币类型是否足够
							if(itemData.getPriceType() == 1 && itemData.getPrice() > GUserData.getUserData().getDiamond()){
								DialogManager.getInstance().CreateDiamondldNotEnough();
							}else if(itemData.getPriceType() == 0 && itemData.getPrice() > GUserData.getUserData().getGold()){
								DialogManager.getInstance().CreateGoldNotEnough();
							}else{
								
								NetUtil.Request request = new NetUtil.Request();
								// The listener is attached before buyBlackGood sends the request.
								request.addListener(new NetUtil.RequestListener() {
									
									@Override
									 public void response(int state) {
										if (state==200) {
											// Only a diamond price is subtracted locally here; the
											// cell then shows the bought mark in place of the
											// button.
											if(itemData.getPriceType() == 1){
												GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-itemData.getPrice());
												GRecord.writeRecorddata(0);
											}							
											CommonUtils.toast("购买成功", Color.WHITE, 1);
											itemData.setHasBuy(true);
											btnBuy.setVisible(false);	
											imgHasBuy = new Image(atlas.findRegion("11"));
											addActor(imgHasBuy);
											CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
											// Reached only on state 200, so failed purchases never
											// pass through the base listener.
											super.response(state);
										}
									}
								});
								request.buyBlackGood(itemData.getId());
								
							}
						}
					})).setName("btn");
					
			addActor(btnBuy);
			icon = itemData.getItem().getIconCopy('L');
			icon.setCanShowDetail();
			addActor(icon);
			if(icon instanceof Equip.EquipIcon){
				Equip.EquipIcon equip = (Equip.EquipIcon) icon;
				equip.showLevel(false);
			}
			CoordTools.horizontalCenterTo(this, btnBuy);
			CoordTools.MarginInnerBottomTo(this, btnBuy, 35);
			CoordTools.centerTo(btnBuy, group);
			addActor(group);
			// The price group ignores touches so clicks on the digits reach the buy button
			// underneath.
			group.setTouchable(Touchable.disabled);
			//将icon位置设置完全居中
			CoordTools.centerTo(this, icon);
			// The icon is centered in the cell and shifted 35 units down, below the name that sits
			// 44 units above center.
			icon.moveBy(0, -35);
			//在商品item上添加一层数量底色
			numBg = CommonUtils.createImgMask(0);
			// The count strip is as wide as the icon and a third of its height, pinned to the
			// icon's bottom edge.
			numBg.setBounds(0, 0, icon.getWidth(), icon.getHeight()/3);
            //将数量底色的位置设置在Icon的底部
            CoordTools.horizontalCenterTo(icon, numBg);
            CoordTools.MarginInnerBottomTo(icon, numBg, 0);
			addActor(numBg);
			
			//添加数量
			addActor(txt = new GNumSprite(atlas.findRegion("10"), itemData.getNum(), 0));
			CoordTools.MarginInnerRightTo(numBg, txt, 11);
			CoordTools.MarginInnerBottomTo(numBg, txt, 4);
			// A count of 1 is hidden, so only stacks show a number.
			if(itemData.getNum() == 1){
				txt.setVisible(false);
			}
			// Goods already bought when the cell is built show the same bought mark as after a
			// successful purchase.
			if(itemData.isHasBuy()){
				btnBuy.setVisible(false);
				addActor(imgHasBuy = new Image(atlas.findRegion("11")));
				CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
			}
		}

		/**
		 * Deducts the price from gold when priceType is 0 and from diamonds otherwise, returning
		 * true; on a shortfall it shows the matching dialog, changes nothing and returns false.
		 */
		protected boolean checkPrice() {
			GUserData userData = GUserData.getUserData();
			if (itemData.getPriceType() == 0) {
				if (userData.getGold() >= itemData.getPrice()) {
					userData.addGold(-itemData.getPrice());
					return true;
				} else {
					DialogManager.getInstance().CreateGoldNotEnough();
					return false;
				}
			} else {
				if (userData.getDiamond() >= itemData.getPrice()) {
					userData.addDiamond(-itemData.getPrice());
					return true;
				} else {
					DialogManager.getInstance().CreateDiamondldNotEnough();
					return false;
				}
			}
		}
	}


}
