/*
 * Builds the black-market shop screen: a header with a shopkeeper and talk bubble, a refresh
 * button, a closing-time countdown, and a two-row grid of six goods cards. The static
 * SellItemDataUtil.initData fills a shared six-slot array and the static preEndTime from server
 * goods and the shop state. updateItemsUI then turns those slots into SellItem cards, and the
 * refresh flow rebuilds the grid after a successful server reply. act counts preEndTime down every
 * frame and redraws it as hh:mm:ss. Each card sends its own purchase request and swaps its buy
 * button for a bought marker when the reply code is 200.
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
 * 黑市界面
 *
 */
public class EndLessGroup extends UIFrameGroupImpl {
	private UIFrameImpl screen;

	private TextureAtlas atlasBG;
	private TextureAtlas atlasUI;
	private TextureAtlas publicAtlas;

	private Image bg;
	private Image top;

	private Image title;
	
	private Image line;
	/**
	 * Milliseconds until the shop closes. It is static, so it is shared by every instance and
	 * keeps its value between screens; initData sets it and act lowers it each frame.
	 */
	private static long preEndTime;
	private int leftHour;
	private int leftMin;
	private int leftSec;
	private GNumSprite endTime;
	/**
	 * Reused for every frame's countdown text and cleared with setLength(0) before each rebuild,
	 * so no new buffer is made per frame.
	 */
	private StringBuffer timeString = new StringBuffer();
	private int totletime;

	private Image bottom;

	private SimpleButton btnRefresh;
	private GParticleSprite pBtn;

	private Table tab;

	public EndLessGroup(UIFrameImpl screen){
		this.screen = screen;

	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();

		publicAtlas = CommonUtils.getPublicAtlas();
		atlasUI = getTextureAtlas("ui/ui_blackshop.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blackshop.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();

		addActor(bg = new Image(atlasUI.findRegion("16")));
		bg.setY(100);
	}

	@Override
	public void initFrame() {
		super.initFrame();
		// The grid must exist before initTop, because initTop places imgRole relative to tab.
		updateItemsUI();


		initTop();
		initBottom();
	}

	private Image imgRole;
	private Image imgTalkBg;
	private Label txt;

	private Image endBg;
	private Label endText;

	/** 刷新相关 */
	private GNumSprite refeshTime;
	private Label freshText;
	/**
	 * Lays out the header art, the shopkeeper and talk bubble, the refresh button with its confirm
	 * flow, and the closing-time label with its countdown number.
	 */
	private void initTop() {
	
		
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 135);
		line.setHeight(484f);
		addActor(line);
		
		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(atlasUI.findRegion("01"));
		
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth()/2, 135, Align.center);
		title.setPosition(GMain.gameWidth()/2, 98, Align.center);

		line.setTouchable(Touchable.disabled);
		top.setTouchable(Touchable.disabled);
		
		addActor(imgRole = new Image(atlasUI.findRegion("02")));
		// Positions the shopkeeper against the goods table, which updateItemsUI has already
		// created.
		CoordTools.MarginTopTo(tab, imgRole, -25);
		imgTalkBg = new Image(publicAtlas.findRegion("03"));
		txt = CommonUtils.getTextBitmap("我平时可是收藏了不少好东西哦\n，特别是最近这批。有兴趣过来\n看看吧。给你打个折又何妨。",Color.CYAN,.8f);
		addActor(imgTalkBg);
		CoordTools.MarginRightTo(imgRole, imgTalkBg, -70);
		CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 70);
		addActor(txt);
		CoordTools.locateTo(imgTalkBg, txt, 61, 25);
		
        addActor(btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create().
        		addListener(new BtnClickAdapter(){
					@Override
					public void onClick(InputEvent event) {
				    	SoundManager.sure();           

				    	// 判断是否还有刷新次数
				    	GUserData userData = GUserData.getUserData();
				    	int refreshLeft = userData.getBlackShop().getRefreshLeft();
				    	// Zero or negative remaining refreshes only shows a toast, and no dialog
				    	// is opened.
				    	if(refreshLeft<=0){
				    		CommonUtils.toast("刷新次数已经用完",Color.WHITE,1);
				    		return;
				    	}
				    	final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
        		        
				        // The dialog shows the remaining count read just above. The cost of 100
				        // shown here matches the diamond check in the confirm handler.
				        tmp.setTxt("是否消耗▲[YELLOW]X100[]刷新商品？\n(本日剩余次数[YELLOW]"+refreshLeft+"[]次)");
				        
				        final GUserData data = GUserData.getUserData();
				        
				        tmp.getBtnBuy().addListener(new BtnClickAdapter(){
				        	@Override
				        	public void onClick(InputEvent event){
				        		// With fewer than 100 diamonds the not-enough dialog opens while
				        		// the confirm dialog stays up. Otherwise the confirm dialog closes
				        		// before the request is sent.
				        		if (data.getDiamond() < 100) {
				        			DialogManager.getInstance().CreateDiamondldNotEnough();
				        		}
				        		else{
					        		tmp.exitAction();
					        		NetUtil.Request request = new NetUtil.Request();
					        		request.refreshBlackShop((byte)1);
					        		request.addListener(new NetUtil.RequestListener(){
					        			@Override
					        			public void response(int code){
					        				// Only code 200 rebuilds the grid from the current
					        				// static slots. Any other code skips the rebuild, and
					        				// super.response runs in both cases.
					        				if(code==200){
					        					updateItemsUI();
										    	CommonUtils.toast("商品已经刷新！", Color.WHITE, 1);
					        				}
					        				super.response(code);
					        			}
					        		});
				        		}
				        	}
				        });
				        tmp.getBtnCancle().addListener(new BtnClickAdapter(){
				        	@Override
				        	public void onClick(InputEvent event){
				        		tmp.exitAction();
				        	}
				        });
					}
		}));
        // Placed under the talk bubble first; the fixed x of 290 then overrides only the
        // horizontal position.
        CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5);
        btnRefresh.setX(290);

        addActor(endBg = new Image(atlasUI.findRegion("14")));
        endBg.setPosition(5, 246 - CommonUtils.getScreenDelta());
        addActor(endText = CommonUtils.getTextBitmap("藏品店营业时间结束",Color.CYAN,.8f));
        endText.setPosition(10, 252 - CommonUtils.getScreenDelta());
        
        // The initial "10:10" text is replaced by the first act call.
        addActor(endTime = new GNumSprite(atlasUI.findRegion("05"),"10:10",":",-3,0));
        endTime.setPosition(145, 250 - CommonUtils.getScreenDelta());
	}
	

	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		bottom.setY(620 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Discards any previous table and builds a new one, so it can be called again to redraw after
	 * a refresh. It reads all six slots of SellItemDataUtil.getDatas(), so initData must have
	 * filled them first.
	 */
	private void updateItemsUI(){
		if(tab!=null){ // 这里是为了刷新界面
			tab.remove();
		}
		tab = new Table();
		for(int i=0;i<6;i++){
			// Starting a new row before index 3 gives two rows of three cards.
			if(i==3){
				tab.row();
			}
			SellItemData data = SellItemDataUtil.getDatas()[i]; 
			tab.add(new SellItem(atlasUI,data));
		}
		addActor(tab);
		tab.setWidth(GMain.gameWidth());
		tab.setHeight(500);
		CommonUtils.reSizeTabPad(tab, -7, -7, -5, -5 - CommonUtils.getScreenDelta()/5);
		tab.pack();
		tab.layout();
		// Anchors the packed table 90 from the screen bottom, then centres it horizontally.
		CoordTools.MarginScreenBottom(tab, 90);
		CoordTools.horizontalCenter(tab);
		
	}
	
	

	@Override
	public void act(float delta) {
		super.act(delta);
		// The countdown is split by integer division. For example, 3,725,000 ms gives hour 1,
		// minute (3,725,000 − 3,600,000)/60,000 = 2 and second (125,000 − 120,000)/1000 = 5, shown
		// as "01:02:05". The hour always gets a leading "0".
		leftHour = (int) (preEndTime/(3600*1000));
		leftMin = (int) ((preEndTime - leftHour*60*60*1000)/(60*1000));
		leftSec = (int) ((preEndTime - leftHour*60*60*1000 - leftMin*60*1000)/1000);
		timeString.setLength(0);
		timeString.append("0"+leftHour+":");
			timeString.append((leftMin<10?"0"+leftMin+":":leftMin+":"));
		// Once the time has run out the seconds can come out negative, so they are held at zero
		// for display.
		if(leftSec<=0){
			leftSec = 0;
		}
			timeString.append((leftSec<10?"0"+leftSec:leftSec));
		endTime.setNum(timeString.toString());

		// Frame time in seconds becomes milliseconds. The compound assignment narrows the float
		// result back to long.
		preEndTime -= delta*1000;
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
        // The button particle is tied to btnRefresh, so initTop must already have run.
        addActor(pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu"));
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
	public void whenRemove() {

	}

	@Override
	public void initConfig() {
		super.initConfig();
		// Registers this screen as the black-shop UI. It then hides the shared frame's buttons,
		// tips and particle effects and swaps in this screen's background.
		setUIID(MainUI.BLACKSHOP);
		screen.getMessageBtn().setVisible(false);
		screen.getTips()[5].setVisible(false); 
		screen.getImgBottom().setVisible(false);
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
		
		screen.getTips()[5].setVisible(false); //黑市按钮下的提示 ! 标识

	}

	@Override
	public void initTeach() {

	}
	
	/**
	 * One goods card: background, item icon with quantity strip, name, price tag and a buy button.
	 * The button's server reply marks the slot as bought.
	 */
	static class SellItem extends ManageGroup {
		private Image bg;
		private GNumSprite price;
		private Icon icon;
		private SimpleButton btnBuy;
		private String name;
		private GNumSprite txt;
		private Image iconMark;
		private TextureAtlas atlas;
		private SellItemData itemData;
		private Actor numBg;
		private Image imgHasBuy;
		private Label nameActor;
		private GParticleSprite pBtn;
		private GParticleSprite pKuang;

		/**
		 * The border particle is added after initUI so it is drawn above the card's content.
		 */
		public SellItem(TextureAtlas atlas, SellItemData itemData) {
			this.atlas = atlas;
			this.itemData = itemData;
			initUI();
			setParticle();
		}
		
		private void setParticle(){
	        addActor(pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang"));
	        CommonUtils.setParticleState(this, pKuang);
		}

		private void initUI() {
			addActor(bg = new Image(atlas.findRegion("09")));
			CommonUtils.fill(this, bg);
			

			// Price type 0 uses one currency mark; every other value uses the second mark.
			if(itemData.getPriceType()==0){
				iconMark = new Image(atlas.findRegion("06"));
			}else{
				iconMark = new Image(atlas.findRegion("07"));
			}
			
			price = new GNumSprite(atlas.findRegion("10"), itemData.getPrice(),0);
			ManageGroup group = new ManageGroup();
			group.addActor(iconMark);
			group.addActor(price);
			CoordTools.MarginRightTo(iconMark, price, -10);
			// The price group is sized to mark width plus number width plus 2, so it can be
			// centred on the buy button as one unit.
			group.setBounds(0, 0, iconMark.getWidth()+price.getWidth()+2, iconMark.getHeight());
			CoordTools.verticalCenterTo(group, price);

			GUserData.getUserData();

			addActor(nameActor = CommonUtils.getTextBitmap(name = ((Item)itemData.getItem()).getName(),Color.WHITE,.9f));
			CoordTools.centerTo(this, nameActor);
			// The name is centred on the card, then lifted 44 units above the centre.
			nameActor.moveBy(0, 44);

			(btnBuy = new SimpleButton(atlas.findRegion("08")).create().
	        		addListener(new BtnClickAdapter(){
						@Override
						public void onClick(InputEvent event) {
								NetUtil.Request request = new NetUtil.Request();
								request.addListener(new NetUtil.RequestListener(){
									@Override
									public void response(int code){
										// Non-200 replies leave the card unchanged. On success the
										// slot's hasBuy flag is set, so a later rebuild from the
										// same data shows the bought marker again.
										if (code!=200) {
											return;
										}
										CommonUtils.toast("购买成功",Color.WHITE,1);
										itemData.setHasBuy(true);
										btnBuy.setVisible(false);
										imgHasBuy = new Image(atlas.findRegion("11"));
										addActor(imgHasBuy);
										CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
										super.response(code);
									}
								});
								request.buyBlackGood(itemData.getId());
					   
						}
			})).setName("btn");
			addActor(btnBuy);

			// Equipment icons have their level display turned off on the card.
			addActor(icon = itemData.getItem().getIconCopy('L'));
			if (icon instanceof Equip.EquipIcon) {
				((Equip.EquipIcon)icon).showLevel(false);
			}
			CoordTools.horizontalCenterTo(this, btnBuy);
			CoordTools.MarginInnerBottomTo(this, btnBuy, 35);
			CoordTools.centerTo(btnBuy, group);
			addActor(group);
			group.setTouchable(Touchable.disabled);
			
			CoordTools.centerTo(this, icon);
			icon.moveBy(1, -34);
			numBg = CommonUtils.createImgMask(0); 
			// A mask one third of the icon's height is laid along the icon's bottom edge as a
			// backing for the quantity number.
			numBg.setBounds(0,0,icon.getWidth(), icon.getHeight()/3);
			CoordTools.horizontalCenterTo(icon, numBg);
			CoordTools.MarginInnerBottomTo(icon, numBg, 0);
			addActor(numBg);
			
			addActor(txt = new GNumSprite(atlas.findRegion("10"),itemData.getNum(),0));
			CoordTools.MarginInnerRightTo(numBg, txt, 11);
			CoordTools.MarginInnerBottomTo(numBg, txt, 4);
			// A quantity of 1 hides the number, so only stacks larger than one show a count.
			if(itemData.getNum()==1){
				txt.setVisible(false);
			}

			// Items already bought when the card is built get the same marker at the button's spot
			// that a successful purchase adds.
			if(itemData.isHasBuy()){
				btnBuy.setVisible(false);
				imgHasBuy = new Image(atlas.findRegion("11"));
				addActor(imgHasBuy);
				CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
			}
		
		}

		/**
		 * Checks the currency chosen by priceType: type 0 uses gold, any other type uses diamonds.
		 * If the balance covers the price, the price is subtracted and true is returned; otherwise
		 * the matching not-enough dialog opens and false is returned.
		 */
		protected boolean checkPrice() {
			GUserData userData = GUserData.getUserData();
			if(itemData.getPriceType()==0){// 金币
				if(userData.getGold()>=itemData.getPrice()){
					userData.addGold(-itemData.getPrice());
					return true;
				}else{
					DialogManager.getInstance().CreateGoldNotEnough();
					return false;
				}
			}else{// 钻石
				if(userData.getDiamond()>=itemData.getPrice()){
					userData.addDiamond(-itemData.getPrice());
					return true;
				}else{
					DialogManager.getInstance().CreateDiamondldNotEnough();
					return false;
				}
			}
		}
		
	}

	/**
	 * Holds one shop slot. initData sets id to the slot's index, and SellItem reads the other
	 * fields.
	 */
	static class SellItemData {
		private int id;
		private Icon.IconInterface item;
		private int num;
		private int price;
		private int priceType; //0：金币，1：钻石
		private boolean hasBuy;// 是否已经购买
		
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
	 * 数据管理类
	 *
	 */
	public static class SellItemDataUtil {
	
		/**
		 * Six fixed slots shared by the loader and by updateItemsUI. Slots are replaced only when
		 * initData overwrites them.
		 */
		private static SellItemData[] datas;
		static{
			datas = new SellItemData[6];
		}
		
		public static SellItemData[] getDatas() {
			return datas;
		}
		
		/**
		 * 生成数据
		 */
		public static void initData(ArrayList<StaticShopGoods> tmpEntitys) {
			GBlackShop blackShop = GUserData.getUserData().getBlackShop();
			// One slot is written per server entry, so more than six entries would overflow the
			// array. With fewer than six, the later slots keep their earlier contents.
			for(int i=0;i<tmpEntitys.size();i++){
				datas[i] = new SellItemData();

				// The bought flag is looked up by position, so server entry order must match the
				// shop's buy-status order.
				datas[i].setHasBuy(blackShop.getBuyStatus(i));

				byte type = tmpEntitys.get(i).getType();  // 道具类型
				short id = tmpEntitys.get(i).getId();
				datas[i].setItem(Item.newItem(type, id)); 
				datas[i].setPriceType(tmpEntitys.get(i).getPayType()); // 付费方式
				datas[i].setPrice(tmpEntitys.get(i).getPrice()); // 价格
				datas[i].setNum(tmpEntitys.get(i).getNumber());  // 数量
				// The purchase request sends this index, not the goods id from the server entry.
				datas[i].setId(i);
			}
			// Both timers come from the shop state on every load, which restarts the countdown
			// shown by act.
			preRefreshTime = blackShop.getRefreshTimeLeft();
			preEndTime = blackShop.getShowTimeLeft();
		}

	}

	private static boolean needRefresh = true;
	private static long preRefreshTime;
	private static int[] time = {3,9,15,21}; // 6小时刷新一次
		

}
