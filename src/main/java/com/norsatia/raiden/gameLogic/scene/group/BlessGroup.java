/*
 * Builds a blessing screen made of a bottom strip, a framed title and a table of five item rows,
 * each with a buy button that sends a network request and updates the row when the server answers
 * 200. When the type is ENDLESS it also adds a start button, a back button and a label showing the
 * current bless text. initFrame builds these in a fixed order, and initTeach and the id 0 purchase
 * handler rely on the actors it creates. Shared UI on the owning screen, such as side buttons and
 * the background, is switched in initConfig.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.EndlessItem;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameTest.Test;

import java.util.ArrayList;

public class BlessGroup extends UIFrameGroupImpl{
	
	/**
	 * Type codes passed to setType; the shown code compares only against ENDLESS, in initFrame.
	 */
	public static final int ENDLESS=0;
	public static final int GOLD=1;
	public static final int ADVANCE_GOLD=2;
	public static final int DIAMOND=3;
	public static final int ADVANCE_DIAMOND=4;
	private GParticleSprite pEffect;
	private TextureAtlas atlasBG;
	private Table tab;
	private Image line;
	private TextureAtlas atlasUI;
	/**
	 * Filled by initItemsUI in row order, so index 4 holds the item with id 5, not id 4.
	 */
	private ArrayList<BlessItem> blessItems=new ArrayList<BlessItem>();
	private Image imgTxtbg;
	private SimpleButton btnAttack;
	private TextureAtlas publicAtlas;
	private SimpleButton btnback;
	private UIFrameImpl screen;
	private Label lable;
    private GParticleSprite pBtn;
    private Image bottom;
	private int type;
	
	
	/**
	 * Returns this so it can be chained after construction; the value is read in initFrame, so it
	 * only changes the layout if set before initFrame runs.
	 */
	public BlessGroup setType(int type){
		this.type=type;
		return this;
	}
	
	public BlessGroup(UIFrameImpl screen) {
		this.screen=screen;
	}
	
	/**
	 * Each call creates and adds a new particle sprite positioned over imgTxtbg, which exists only
	 * after initBottom has run.
	 */
	protected void showEffect(){
		pEffect = GData.getNewParticleSprite("ui_WuJin_DaoJu_ZhuFu");
		CommonUtils.setParticleState(imgTxtbg,pEffect);
		addActor(pEffect);
	}
	
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void initRes() {
		super.initRes();
		// Both atlases are registered with DisposeTools, so they are released when the frame ends
		// rather than here.
		atlasUI = getTextureAtlas("ui/ui_blessing.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blessing.pack");
		atlasBG=getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
		publicAtlas=CommonUtils.getPublicAtlas();
	}
	
	@Override
	public void initBackground() {
		super.initBackground();
	}
	
	@Override
	public void initFrame() {
		super.initFrame();
		initBottom2();
		initTop();
		initItemsUI();
		// Only the ENDLESS type gets the start and back buttons, the text background and the bless
		// label.
		if (type==ENDLESS) {
			initBottom();
		}
		
	}

	private void initBottom2(){
		addActor(bottom=new Image(publicAtlas.findRegion("2")));
		// Shifted up by CommonUtils.getScreenDelta(), the same offset the other bottom widgets in
		// initBottom subtract.
		bottom.setY(600-CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}
	
	
	
	private void initTop() {
		line=new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 185);
		line.setHeight(430);
		addActor(line);
		Image kuangImage=new Image(publicAtlas.findRegion("kuang1"));
		Image titleImage=new Image(atlasUI.findRegion("01"));
		addActor(kuangImage);
		addActor(titleImage);
		kuangImage.setPosition(GMain.gameWidth()/2, 200, Align.center);
		titleImage.setPosition(GMain.gameWidth()/2+3, 163, Align.center);
		
		kuangImage.setTouchable(Touchable.disabled);
		titleImage.setTouchable(Touchable.disabled);
		line.setTouchable(Touchable.disabled);
		
	}
	private void initBottom(){
		// On a 200 response the start button switches to endless music, resets play data for
		// endless mode and replaces the screen with a new GMainScene; the request carries the
		// user's pursued rank.
		CoordTools.horizontalCenterTo(this,btnAttack=new SimpleButton(atlasUI.findRegion("19")).setMode(1).setDownImage(atlasUI.findRegion("20")).addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				NetUtil.Request request=new NetUtil.Request();
				request.endlessAttack(GUserData.getUserData().getBePursuePaiming());
				request.addListener(new NetUtil.RequestListener() {
					@Override
					public void response(int status) {
						if (status==200) {
							Test.endlessOrConfirm="无尽";
							GSound.initMusic(GSound.MUSIC_ENDLESS);
							GSound.playMusic();
							GPlayData.initEndlessMode();
							UIFrameImpl.me.setScreen(new GMainScene());
						}
						// Called after the success branch, so the base listener also runs for
						// every status, including failures.
						super.response(status);
					}
				});
			}
		}).create());
		CoordTools.horizontalCenterTo(this,imgTxtbg=new Image(atlasUI.findRegion("02")));
		addActor(btnAttack);
		addActor(imgTxtbg);
		// Both buttons and the text background use the same Y base minus the screen delta, so they
		// move together.
		btnAttack.setPosition(241, 693-CommonUtils.getScreenDelta());
		CoordTools.horizontalCenterTo(this,btnback=new SimpleButton(atlasUI.findRegion("17")).setMode(1).setDownImage(atlasUI.findRegion("18")).addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				// LeaderboardGroup.isBack is raised so that view knows it was reached by going
				// back.
				Test.endlessOrConfirm="无尽";
				LeaderboardGroup.isBack=true;
				UIFrameImpl.me.setUI(MainUI.MAINMENU);
			}
		}).create());
		addActor(btnback);
		btnback.setPosition(121, 693-CommonUtils.getScreenDelta());
		imgTxtbg.setPosition(244, 680-CommonUtils.getScreenDelta(), Align.center);
		// A bless id of -1 is handled as no bless: the text background is hidden here and the
		// label is emptied below.
		if (GUserData.getUserData().getBlessId()==-1) {
			imgTxtbg.setVisible(false);
		}
		lable=CommonUtils.getTextBitmap(GPlayData.Bless.getInfo(GUserData.getUserData().getBlessId()), Color.YELLOW, 1f);
		lable.setWidth(330f);
		addActor(lable);
		// Centers the label by its preferred width; for example a game width of 480 and a
		// preferred width of 200 give a left margin of 240 - 100 = 140.
		CoordTools.MarginScreenLeft(lable, GMain.gameWidth()/2-lable.getPrefWidth()/2);
		lable.setY(GMain.gameHeight()-180);
		if (GUserData.getUserData().getBlessId()!=-1) {
			lable.setText(GPlayData.Bless.getInfo(GUserData.getUserData().getBlessId()));
		}else {
			lable.setText("");
		}
		pBtn= GData.getNewParticleSprite("ui_WuJin_PiPei_AnNiu");
		CommonUtils.setParticleState(btnAttack,pBtn);
		// The button particle is flipped vertically before being added above the button.
		pBtn.getEffect().setFlip(false, true);
		addActor(pBtn);
		
	}

	private void initItemsUI(){
		int id;
		tab=new Table();
		// five rows: items 0-3, then item 5 in the last row
		for (int i = 0; i < 5; i++) {
			if (i==4) {
				id=5;
			}else {
				id=i;
			}
			blessItems.add(new BlessItem(atlasUI,id));
			tab.add(blessItems.get(i));
			tab.row();
		}
		addActor(tab);
		tab.setWidth(GMain.gameWidth());
		// The bottom pad grows more negative with the screen delta; a delta of 40 gives -8 - 10 =
		// -18 between rows.
		CommonUtils.reSizeTabPad(tab, 0, 0, 0, -8-CommonUtils.getScreenDelta()/4);
		tab.pack();
		tab.layout();
		// pack and layout must come first, so the table has its final size when it is centered and
		// placed at Y 190.
		CoordTools.horizontalCenter(tab);
		tab.setY(190);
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
		// Shows the shared message, option and treasure buttons; the VIP button is shown only when
		// crossInterface is not in no-SDK mode.
		screen.getMessageBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		if (!GMain.crossInterface.isNosdk()) {
			screen.getVipBtn().setVisible(true);
		}
		screen.getImgBottom().setVisible(false);
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);
		
	}
	
	@Override
	public void initTeach() {
		// The two branches use separate tutorial ids, 6 and 19, and the second runs only once max
		// rank reaches 5. Each returns early if its tutorial was already shown. Both point at the
		// first row's buy button, so initItemsUI must already have filled blessItems.
		if (NetUtil.isTeachA()) {
		    if (UITeach.hasTeach(6)) return;
        	UITeach teach = new UITeach(6);
            teach.begin();
			teach.delay(0.5f);
			teach.blackBg();
            teach.showTalk(0, GStrRes.teach14.get());
            teach.pointTo(blessItems.get(0).getBtnBuy(), true);
            teach.showTalk(0, GStrRes.teach15.get());
            teach.end();
		}else {
			if (GUserData.getUserData().getMaxRank()>=5) {
				if (UITeach.hasTeach(19)) return;
	        	UITeach teach = new UITeach(19);
	            teach.begin();
				teach.delay(0.5f);
				teach.blackBg();
	            teach.showTalk(0, GStrRes.teach14.get());
	            teach.pointTo(blessItems.get(0).getBtnBuy(), true);
	            teach.showTalk(0, GStrRes.teach15.get());
	            teach.end();
			}
		}
	}
	
	@Override
	public void whenRemove() {
	}
	
	class BlessItem extends ManageGroup{
		/**
		 * Indexed by the item id, so the ids must stay in the range 0 to 5 for the region lookups
		 * to work.
		 */
		private String [] intros={"12","13","14","15","16","21"};
		private String [] btns={"07","08","09","10","06","22"};
		private int [] prices={300,200,500,800,10};
		private TextureAtlas atlas;
		private int id;
		private EndlessItem item;
		private Image bg;
		private SimpleButton btnBuy;
		private Image imgIntro;
		Icon icon;
		Image numKuang;
		GNumSprite numSprite;
		/**
		 * Reads the user's endless item for this id once; the count shown comes from that item,
		 * and setnumSprite updates it later.
		 */
		public BlessItem(final TextureAtlas atlas,final int id) {
			this.atlas=atlas;
			this.id=id;
			this.item=GUserData.getUserData().getEndlessItem(id);
			addActor(bg=new Image(atlas.findRegion("11")));
			// The group takes the background image's size, which is what the parent Table uses to
			// size this row.
			setBounds(0, 0, bg.getWidth(), bg.getHeight());
			imgIntro=new Image(atlas.findRegion(intros[id]));
			CoordTools.verticalCenterTo(this, imgIntro);
			imgIntro.setX(112);
			addActor(imgIntro);
			icon=item.getIconCopy('m');
			icon.setCanShowDetail();
			addActor(icon);
			// Item id 0 gets no count badge, so numKuang and numSprite stay null for it;
			// setnumSprite checks for that.
			if (id!=0) {
				addActor(numKuang=new Image(atlas.findRegion("04")));
				CoordTools.locateTo(icon, numKuang, 5, 13);
				addActor(numSprite=new GNumSprite(atlas.findRegion("05"),item.getNum(),0));
				// The digit offset depends on the count: below 10 it is 13 - 5 = 8, otherwise 7 -
				// 5 = 2, which keeps one or two digits centered in the frame.
				CoordTools.locateTo(numKuang, numSprite,((icon.getNum()<10)?13:7)-5, 0);
				if (icon.getNum()>0) {
					numKuang.setVisible(true);
					numSprite.setVisible(true);
				}else {
					numKuang.setVisible(false);
					numSprite.setVisible(false);
				}
			}
			// The icon is moved and scaled after the badge has been placed relative to it, so the
			// badge keeps the icon's unscaled anchor.
			icon.moveBy(18, 13);
			icon.setScale(0.65f);
			final GUserData user= GUserData.getUserData();
			icon.setAutoColor(false);
			btnBuy= new SimpleButton(atlas.findRegion(btns[id])).addListener(new BtnClickListener() {
				@Override
				public void onDown(InputEvent event) {
				}
				
				@Override
				public void onUp(InputEvent event) {
				}
				
				@Override
				public void onClick(InputEvent event) {
					// Ids 4 and 5 cost 30 diamonds, checked locally before the request, so the dialog
					// shows without any network call; ids 0-3 carry no local balance check.
					if (id>=4 && GUserData.getUserData().getDiamond()<30) {
						DialogManager.getInstance().CreateDiamondldNotEnough();
						return;
					}
					NetUtil.Request request=new NetUtil.Request();
					// The id is narrowed through byte before being widened to short for the
					// request.
					request.endlessProp((short) (byte) id);
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int status) {
							// The base listener runs before the status check, so it handles
							// non-200 responses as well.
							super.response(status);
							if (status!=200) {
								return;
							}
							// Id 0 sets a bless and refreshes the label; ids 1 to 3 only update
							// the count badge and show a toast.
							if (id<4) {
								if (id==0) {
									Test.gameBlessGroupStatistical("神圣祝福");
									imgTxtbg.setVisible(true);
									showEffect();
									// refresh the bless text once the effect has played a bit
									addAction(Actions.sequence(Actions.delay(0.6f), new Action() {
										@Override
										public boolean act(float delta) {
											// Reads the user's bless id when the delayed action
											// runs, so the label shows the value after the
											// purchase response; returning true ends the action
											// after one call.
											lable.setText(GPlayData.Bless.getInfo(user.getBlessId()));
											CoordTools.MarginScreenLeft(lable, GMain.gameWidth()/2-lable.getPrefWidth()/2);
											lable.setY(GMain.gameHeight()-180);
											return true;
										}
									}));
								}else {
									// The count is read again from user data rather than from the
									// cached item field.
									setnumSprite(GUserData.getUserData().getEndlessItem(id).getNum());
									CommonUtils.toast("操作成功"+" 获得："+item.getName()+"X1", Color.WHITE, 1.0f);
									Test.gameBlessGroupStatistical(item.getName());
								}
							}else {
								// Ids 4 and 5 both land in this branch, so both deduct 30 diamonds
								// and write the record after a 200 response; both are checked
								// against the balance first.
								GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-30);
								GRecord.writeRecorddata(0);
								CommonUtils.toast("操作成功"+" 获得："+item.getName()+"X1", Color.WHITE, 1.0f);
								setnumSprite(GUserData.getUserData().getEndlessItem(id).getNum());
								Test.gameBlessGroupStatistical("分值提升","999");
							}
						}
					});
				}
			}).create();
			addActor(btnBuy);
			CoordTools.MarginInnerRightTo(this, btnBuy, 20);
			CoordTools.verticalCenterTo(this, btnBuy);
		}
		/**
		 * Makes the badge visible for any value, including 0, and moves the digits with the same
		 * offset rule the constructor uses.
		 */
		public void setnumSprite(int num){
			if (numSprite!=null) {
				numSprite.setVisible(true);
				numKuang.setVisible(true);
				numSprite.setNum(num);
				CoordTools.locateTo(numKuang, numSprite,((icon.getNum()<10)?13:7)-5, 0);
			}
		}

		/**
		 * Used by initTeach to point the tutorial at the first row's button.
		 */
		public SimpleButton getBtnBuy() {
			return btnBuy;
		}
	}
}
