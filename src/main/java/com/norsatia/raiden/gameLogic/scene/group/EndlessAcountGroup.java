/*
 * Shows the end-of-run summary for endless mode. initData reads the score, bonus percent, run gold
 * and stored high score, and sums three box counts. initRes loads two atlases that the layout and
 * background depend on. initFrame uses that box total to show either an award-item popup or a
 * hongbao popup on the top layer, then builds the score panel and a continue button that switches
 * the screen to MainUI.BLESSGROUP. initConfig tags the UI as ACCOUNT and sets which shared screen
 * buttons show. initTeach can run tutorial step 7 once.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameTest.Test;

/**
 * 无尽模式结算
 */

public class EndlessAcountGroup extends UIFrameGroupImpl{
	
	private UIFrameImpl screen;
	
	private int numAccountAddition=0;//积分加成
	private int numAccount=0;//总积分
	private int numCoin=0;//本局金币
	/**
	 * The user's stored high score, shown in the bottom panel by txt4.
	 */
	private int numHistory;
	/**
	 * Sum of three box counts; non-zero picks the award-item popup over the hongbao popup.
	 */
	private int numTreasure;
	
	private SimpleButton btnContinue;//继续
	
	private Image imgTopBG;
	private Label txt1;//积分加成
	private GNumSprite txt2;//总积分
	private GNumSprite txt3;//本局金币
	private GNumSprite txt4;
	private Image imgBottomBG;
	private Image imgHistory;
	private Image imgIcon;
	
	
	
	
	
	private TextureAtlas ATLASAccount;
	private TextureAtlas ATLASBG;
	
	private Item[] items;
	/**
	 * Award popup; stays null when numTreasure is zero or no award items exist, so initTeach
	 * checks it before removing.
	 */
	private TreasureHuntGroup.GetItemGroup box;
	private TreasureHuntGroup.HongbaoGroup hongbaoGroup;

	int[] types = new int[] { 334, 333, 333 };
	int[] rares = new int[] { 300, 350, 100, 100, 100, 50 };
	int[] qualitys = new int[] { 900, 100, 0 };
	int level=1;
	
	
	public EndlessAcountGroup(UIFrameImpl screen) {
		this.screen = screen;
	}
	
	@Override
	public void initData() {
		super.initData();
		
		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin = GPlayData.getRankPassGold();
		numHistory = GUserData.getUserData().getHighScore();
		// For example 2 treasures, 1 C-box and 0 F-boxes give 3, which also sizes the items array.
		numTreasure = GPlayData.getTreasureCount() +GPlayData.getCboxCount() + GPlayData.getFboxCount();

        Test.gameSuccessStatistical(numCoin,"无尽金币");
	}

	@Override
	public void initRes() {
		super.initRes();
		
		ATLASAccount = getTextureAtlas("ui/ui_account.pack");
		// Registers the path so the atlas is disposed at the end, as is done for the background
		// atlas below.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
		ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
		
		
	}

	@Override
	public void initBackground() {
		super.initBackground();
		
	}

	@Override
	public void initFrame() {
		super.initFrame();
		
		//宝箱
		if (numTreasure != 0) {
			initTreasure();
		}else{
			initHongbao();
		}
		
		setAccountBG();

		setBtn();
		
	}
	
	/**
	 * 宝箱奖励
	 */
	private void initTreasure() {
		
		// The array is sized by the box total while the award list is copied index by index; with
		// numTreasure 3 and two awards, the third slot stays null.
		items = new Item[numTreasure];
		Array<Item> temp = GameAward.getAwardItems();
		
		for (int i=0; i<temp.size; i++) {
			items[i] = temp.get(i);
		}
		
		// Without award items no popup is made and box stays null.
		if (temp.size>0) {
			box = new TreasureHuntGroup.GetItemGroup(items);
			
			GStage.addToLayer(GLayer.top, box);
		}

		
	}

	/**
	 * 红包
	 */
	private void initHongbao() {
		// The hongbao popup appears only with a positive count and always takes the first entry of
		// NetUtil.awards_temp2.
		if (GPlayData.getHongbaoCount() > 0) {
			hongbaoGroup = new TreasureHuntGroup.HongbaoGroup(NetUtil.awards_temp2[0]);
			GStage.addToLayer(GLayer.top, hongbaoGroup);
		}
	}
	
	private void setBtn() {

		//继续按钮
		btnContinue = new SimpleButton(ATLASAccount.findRegion("9")).setListener(new BtnClickListener() {
			
			@Override
			public void onUp(InputEvent event) {
				
			}
			
			@Override
			public void onDown(InputEvent event) {
				
			}
			
			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				// Plays the confirm sound, then hands control to the bless page through the owning
				// screen.
				screen.setUI(MainUI.BLESSGROUP);
			}
		}).create();
		CoordTools.center(btnContinue);
		addActor(btnContinue);
		// Centering sets the horizontal position; this call then sets the final vertical spot, 110
		// inside the bottom edge.
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110f);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
	
	}
	
	/**
	 * Lays out a vertical stack under the score header: bonus text, total score, run gold with
	 * icon, then the high-score panel.
	 */
	private void setAccountBG() {
		
		imgTopBG = new Image(ATLASAccount.findRegion("18"));//分数
		CoordTools.center(imgTopBG);
		imgTopBG.setY(205);
		addActor(imgTopBG);
		
		// The [GREEN]…[] markup colours only the number; a bonus of 15 reads "分数加成：" then a green
		// "15%".
		txt1 = CommonUtils.getTextBitmap("分数加成："+"[GREEN]" + numAccountAddition + "%[]", Color.WHITE,1.0f);
		txt2 = new GNumSprite(ATLASAccount.findRegion("22"), numAccount, -2);//得分
		txt3 = new GNumSprite(ATLASAccount.findRegion("12"), numCoin,-2);//金币
		
		addActor(txt1);
		addActor(txt2);
		addActor(txt3);
		
		CoordTools.horizontalCenter(txt1);
		CoordTools.horizontalCenter(txt2);
		CoordTools.horizontalCenter(txt3);
		// Each line is placed relative to the one before it with a 10-unit margin, so this order
		// matters.
		CoordTools.MarginBottomTo(imgTopBG, txt1, 10);
		CoordTools.MarginBottomTo(txt1, txt2, 10);
		CoordTools.MarginBottomTo(txt2, txt3, 10);
		
		imgIcon = new Image(ATLASAccount.findRegion("100"));
		addActor(imgIcon);
		// The coin icon is attached to the left of the gold number and aligned to its top.
		CoordTools.MarginLeftTo(txt3, imgIcon, 2f);
		CoordTools.MarginInnerTopTo(txt3, imgIcon, 2f);
		
		imgBottomBG = new Image(ATLASAccount.findRegion("19"));//历史最高
		CoordTools.center(imgBottomBG);
		// The bottom panel follows the score stack, 40 units below the gold line.
		CoordTools.MarginBottomTo(txt3,  imgBottomBG, 40);
		addActor(imgBottomBG);
		
		imgHistory = new Image(ATLASAccount.findRegion("20"));//历史最高
		addActor(imgHistory);
		CoordTools.MarginBottomTo(imgBottomBG, imgHistory,10);
		
		txt4 = new GNumSprite(ATLASAccount.findRegion("11"), numHistory,-2);
		addActor(txt4);
		CoordTools.MarginBottomTo(imgBottomBG, txt4, 11f);
		
		// After the relative placement, the label gets a fixed x of 78, and the number is shifted
		// 227 right and 3 up.
		imgHistory.setX(78f);
		txt4.moveBy(227f, 3f);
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
		
		this.setUIID(MainUI.ACCOUNT);
		// These toggles act on buttons the screen shares, so each page sets them again on entry.
		screen.getMessageBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		
		// The VIP button is shown only when crossInterface says an SDK is present.
		if (!GMain.crossInterface.isNosdk()) {
			screen.getVipBtn().setVisible(true);
		}
		screen.getOptionBtn().setVisible(true);
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);
		
		// Reads from ATLASBG, so initRes must have run first.
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
		
	}
	
	@Override
	public void initTeach() {
		// The black-shop tip shows every time; the tutorial runs only under teach A and only if
		// step 7 has not been done.
		CommonUtils.showBlackShopTip();
		if (NetUtil.isTeachA()) {
			if (UITeach.hasTeach(7)) {
				return;
			}
			
			final UITeach teach = new UITeach(7);
			teach.begin();
			teach.delay(0.5f);
			teach.blackBg();
			teach.showTalk(0, GStrRes.teach17.get());
			// The command removes the award popup if present, then ends itself so the tutorial
			// goes on.
			teach.newCommand((new UITeach.CustomAction() {



				@Override
				public void handle(float delta) {
					
					if (box != null) {
						box.remove();
					}
					
					
					teach.endCommand();
					
				}
			}));
			// Points the player at the second of the screen's buttons.
			teach.pointTo(screen.getBtns()[1]);
			teach.end();
		}
	}

	@Override
	public void whenRemove() {
		
	}

	
}
