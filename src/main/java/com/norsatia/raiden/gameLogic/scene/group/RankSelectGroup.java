/*
 * Builds the stage-select map as a vertically scrolling scene. Four stacked layers are scrolled
 * with parallax ratios taken from their heights: a background, a star ring, an empty layer, and
 * the rank layer that holds the rank buttons, dotted connector lines, chapter names, friend
 * markers and the chapter lock. initRes must load the atlases before initFrame runs. initFrame
 * asks for the friend list, and in its response it builds every layer in a fixed order and then
 * positions the map. Gestures store an offset in disY and a mode in state, and updatePostion
 * applies them to all layers. Static fields (posY, isFirst, newRank, gotoRank, orderRunnables)
 * carry the scroll position, the reveal of a newly reached rank, jump requests and queued purchase
 * callbacks across visits and dialogs.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.animation.GAnimationManager;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GStrRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.RankInfo;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.widget.ScrollBox;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;
import com.norsatia.raiden.gameTest.Test;

import java.util.ArrayList;

public class RankSelectGroup extends UIFrameGroupImpl {
	/**
	 * Sized by the number of rank positions in table 3. initRanks fills indices 0 to MAX_RANK-1,
	 * so MAX_RANK must not exceed this length. Rank numbers are 1-based, so rank n sits at index
	 * n-1.
	 */
	private RankItem[] items=new RankItem[CommonUtils.rankPosition.get(3).size()];
	/**
	 * Parallel to items. Entries stay null when the friend array is empty, because initRanks then
	 * creates no markers.
	 */
	private Friends[] frienditems=new Friends[CommonUtils.rankPosition.get(3).size()];
	/**
	 * Layer 0 is the background, 1 the star ring and images, 2 gets no actors in this class but is
	 * still scrolled, and 3 holds the ranks, lines, names, lock and top particle.
	 */
	private ArrayList<ManageGroup> rankMaps=new ArrayList<>();
	private Image keyBg;
	private Image activityImage;
	private GNumSprite keyNum;
	private TextureAtlas ATLASRankSelect;
	private static TextureAtlas textureAtlas;
	/**
	 * The number of keys still missing when the unlock dialog is confirmed. openChapter reads it
	 * to charge 10 diamonds per missing key.
	 */
	int leftNum;
	/**
	 * Cleared while panning and set again on touchUp. RankItem ignores taps while it is false, so
	 * a drag is not read as a tap.
	 */
	public boolean canClick=true;
	public static RankSelectGroup rsGroup;
	private ChapterLock lock;
	private Image bottomMask;
	/**
	 * -1 (STOP) means idle. MOVE applies disY once, and FLING applies a decaying disY on every
	 * frame until it reaches zero.
	 */
	private int state=-1;
	private static final int MOVE=1;
	private static final int FLING=2;
	private static final int STOP=-1;
	/**
	 * The vertical offset the next updatePostion call gives to the rank layer. The other layers
	 * receive it multiplied by their ratio.
	 */
	protected float disY;
	//所有图层的比率
	private float bgF;
	/**
	 * With screen height H, each ratio is (layerHeight-H)/(10276-H), so every layer reaches its
	 * top and bottom edge together. For H=800: bg 1248/9476≈0.132, star 0.338, cons 0.886, rank 1.
	 */
	private float starF;
	private float consF;
	private float rankF;
	private TextureAtlas ATLASBG;
	/**
	 * Holds the screen height used in the ratio formulas.
	 */
	private float mapH;
	private GParticleSprite pMap;
	private GParticleSprite pStar;
	private GParticleSprite pTop;
	private GParticleSprite activitySprite;
	/**
	 * Static, so it survives re-entry. It stays true until the first initFrame positions the map
	 * at the max rank; after that, the scroll saved in posY is restored instead.
	 */
	private static boolean isFirst=true;
	/**
	 * The pixel heights of the four layers. The last one includes paddingTop, so it is
	 * 100+10176=10276.
	 */
	private int[] hs;
	private int maxRank;
	/**
	 * The amount by which initMap3Pos lifts every rank-layer child. It is also counted in the rank
	 * layer height.
	 */
	private int paddingTop;
	/**
	 * The rank-layer Y saved by whenRemove and by initPosition. The next initFrame replays it as a
	 * single MOVE.
	 */
	private static float posY;
	private UIFrameImpl screen;
	private SimpleButton chuangguanBtn;
	/**
	 * Set by setNewRank. It starts the newest rank gray, animates the line that leads into it,
	 * then reveals the rank or fades in the lock. The animation's final action clears it.
	 */
	private static boolean newRank;
	private int opendChapter;
	private int selectChapter;
	private int selectRank;
	/**
	 * -1 means no jump is pending. Any other value is a 1-based rank that initFrame scrolls to,
	 * then opens its info and resets this field to -1.
	 */
	public static int gotoRank=-1;
	public static int getGotoRank() {
		return gotoRank;
	}
	public static void setGotoRank(int gotoRank) {
		RankSelectGroup.gotoRank = gotoRank;
	}
	private int opendRank;
	//可开放的已经开放的最大
	private int limitRank=81;
	public int getLimitRank() {
		return limitRank;
	}
	public void setLimitRank(int limitRank) {
		this.limitRank = limitRank;
	}
	/**
	 * Publishes this instance through the static rsGroup so other screens can reach it; whenRemove
	 * sets it back to null.
	 */
	public RankSelectGroup(UIFrameImpl screen){
		this.screen=screen;
		rsGroup=this;
	}
	public static void setNewRank() {
		newRank=true;
	}
	//跳转到指定关卡并打开关卡信息
	public void isGOto(int rank){
		// All layers return to Y 0 first, because initPosition computes its offset as if the rank
		// layer sat at the origin. rank is 1-based.
		resetPos();
		initPosition(rank);
		openRankInfo(rank);
	}
	private void initRank() {
		RankInfo[] rankInfo=new RankInfo[97];
		for (int i = 0; i < 97; i++) {
			rankInfo[i]=new RankInfo(i);
			rankInfo[i].setLock(false);
		}
	}
	
	
	/**
	 * Needs ATLASRankSelect to be loaded. A tap puts a new GiftGroup(1) on the top layer. The
	 * button sits 10 from the left edge and 585 from the top of the screen.
	 */
	private void setChuangguanBtn() {
		chuangguanBtn=new SimpleButton(ATLASRankSelect.findRegion("chuangguan")).setListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				GiftGroup chuangguan=new GiftGroup(1);
				GStage.addToLayer(GLayer.top, chuangguan);
			}
		}).create();
		CoordTools.MarginScreenLeft(chuangguanBtn, 10);
		CoordTools.MarginScreenTop(chuangguanBtn, 585);
		addActor(chuangguanBtn);
	}
	
	public SimpleButton getChuangguanBtn() {
		return chuangguanBtn;
	}
	@Override
	public void initData() {
		super.initData();
		// The selected rank and the opened rank both start at the saved maximum rank.
		selectRank=opendRank=GUserData.getUserData().getMaxRank();
	}
	
	/*
	 * 若当前装备23号飞机则换装新飞机并出售旧飞机，否则直接移除23号飞机
	 */
	public static void pressCancle() {
		if (GUserData.getUserData().getIsChangePlane()!=1) {
			if (GUserData.getUserData().getEquip((byte) 0).getId()== 23) {
				NetUtil.Request request=new NetUtil.Request();
				request.getAward( new String[] { "Equipment@8@-1@1" });
				request.addListener(new NetUtil.RequestListener(){
					@Override
					public void response(int commandCode) {
						if (commandCode == 200) {
							// The old plane id and the gold are captured before slot 0 changes, so
							// the old plane can still be found in the bag and sold after the
							// equip.
							short tempId = GUserData.getUserData().getEquip((byte) 0).getId();
							int goldnum = GUserData.getUserData().getGold();
							int flag = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 8).getFlag();//拿到刚获得的新飞机的flag
							NetUtil.Request request = new NetUtil.Request();
							request.equip(flag);
							request.addListener(new NetUtil.RequestListener() {

								@Override
								public void response(int commandCode) {
									if (commandCode == 200) {
										NetUtil.Request request = new NetUtil.Request();
										request.sell(0, new int[] { GUserData.getUserData()
												.getBagPlaneItemFlag(0, (byte) tempId) });
										request.addListener(new NetUtil.RequestListener() {
											@Override
											public void response(int commandCode) {
												NetUtil.Request request2 = new NetUtil.Request();
												int gold=GUserData.getUserData().getGold();
												// Gold before the sell minus gold after it. For
												// example, 5000 before and 5800 after gives -800,
												// which is sent as "Gold@-800".
												int transferGold=goldnum-gold;
												request2.addGold( new String[] { "Gold@"+transferGold});
												request2.addListener(new NetUtil.RequestListener(){
													@Override
													public void response(
															int commandCode) {
														GUserData.getUserData().removeBagPlaneItem(0, (byte) tempId);
														super.response(commandCode);
													}});
											}	
										});
										// Refreshes the in-game plane once the equip succeeds,
										// while the sell request is still pending.
										GScene.getUserPlane().updateUserEquip();
									}
									super.response(commandCode);
								}
								
							});
							
						}
						super.response(commandCode);
					}
				});
				GUserData.getUserData().setIsChangePlane(1);
				GUserData.getUserData().setCurPlaneProperty(2);
				GRecord.writeRecorddata(0);
			}else {
				// The equipped plane is not id 23, so the id-23 item is dropped from the bag
				// locally, without any request.
				GUserData.getUserData().removeBagPlaneItem(0, (byte) 23);
				GUserData.getUserData().setIsChangePlane(1);
				GUserData.getUserData().setCurPlaneProperty(2);
				GRecord.writeRecorddata(0);
			}
		}
		
	}
	
	@Override
	public void initRes() {
		super.initRes();
		// Both atlases are registered for disposal when the screen ends, so they must not be kept
		// beyond it.
		ATLASRankSelect=getTextureAtlas("ui/ui_ranselect.pack");
		ATLASBG=getTextureAtlas("ui/ui_rankbg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranselect.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_rankbg.pack");
		// A static reference to the gift atlas. GiftGroup loads the same pack again on its own.
		textureAtlas=GAssetsManager.getTextureAtlas("ui/ui_gift.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_gift.pack");
	}
	
	@Override
	public void initBackground() {
		super.initBackground();
	}
	
	@Override
	public void initFrame() {
		super.initFrame();
		// The map is built only inside this response, so friend data exists before the Friends
		// markers are created. commandCode is not checked, so the build runs whatever the reply
		// is.
		NetUtil.Request request=new NetUtil.Request();
		request.getFriendList();
		request.addListener(new NetUtil.RequestListener() {

			@Override
			public void response(int commandCode) {
				// The order matters. initMap creates rankMaps and hs for everything after it.
				// initRanks fills items, which initChapterLock uses. initMap3Pos must come after
				// every rank-layer child exists so that all of them are lifted. Positioning comes
				// last because it reads item Y values.
				initMap();
				initStars();
				initCons();
				initStarParticles();
				initRanks();
				initChapterName();
				initChapterLock();
				initMap3Pos();
				initKeys();
				// A return visit without a new rank replays the saved posY as one MOVE, so every
				// layer gets its parallax share and checkBounds clamps it. disY is then zeroed so
				// the next gesture starts clean.
				if (!isFirst&&!newRank) {
					disY=posY;
					state=MOVE;
					updatePostion();
					disY=0;
				}else	{
					// The first visit, or a visit after reaching a new rank, centres the map on
					// the max rank. isFirst is then cleared for good.
					initPosition(GUserData.getUserData().getMaxRank());
					isFirst=false;
				}
				initMaskBottom();
				initTip();
				initTeach_checkfriend();
				// A pending jump is handled after the default positioning, and isGOto resets the
				// layers before scrolling to it.
				if(gotoRank!=-1){
					isGOto(gotoRank);
				}
				gotoRank=-1;
				super.response(commandCode);
			}
		});	
	}
	public void initTip() {
		// Returns without adding anything while story mode is 0. Otherwise the tip image sits at Y
		// 155, centred horizontally, with a particle centred on it. Both are added to this group
		// rather than to a layer, so they do not scroll.
		if(GUserData.getUserData().getStoryMode()==0){
			return;
		}
		CoordTools.horizontalCenter(activityImage=new Image(CommonUtils.getPublicAtlas().findRegion("tip2")));
		activityImage.setY(155);
		activitySprite=new GParticleSprite("activityTip/UI_server_light.px");
		CoordTools.centerTo(activityImage, activitySprite);
		addActor(activityImage);
		addActor(activitySprite);
	}
	/**
	 * Lifts every rank-layer child by 100 so the layer has empty space at the bottom. pTop is then
	 * set back to Y 0, which cancels its lift.
	 */
	private void initMap3Pos() {
		for (Actor actor : rankMaps.get(3).getChildren()) {
			actor.moveBy(0, paddingTop);
		}
		pTop.setY(0);
	}
	
	/**
	 * rank must be between 1 and items.length; any other value throws an index exception.
	 */
	public void openRankInfo(int rank){
		items[rank-1].clickItem();
	}
	
	private void test() {
		// Draws one dotted line from (100,100) to (400,600) with the connector region.
		DotLine line=new DotLine(ATLASRankSelect.findRegion("1112"),100,100,400,600);
		addActor(line);
	}
	private void initChapterLock() {
		// Adds a lock only when the max rank opens a new chapter that is still locked. For maxRank
		// 9: 9/8+1 gives chapter 2, 9%8 is 1 and 9 is not 1, so the lock is placed over rank 9.
		if(!GUserData.getUserData().isChapterUnlock(GUserData.getUserData().getMaxRank()/8+1)&&
				GUserData.getUserData().getMaxRank()%8==1&&GUserData.getUserData().getMaxRank()!=1){
			lock=new ChapterLock(GUserData.getUserData().getMaxRank()/8+1);
			rankMaps.get(3).addActor(lock);
			// Subtracting half of the lock's 128x122 bounds puts the lock's centre on the item's
			// centre. It is still positioned before initMap3Pos lifts the layer, so it moves
			// together with the item.
			lock.setPosition(items[GUserData.getUserData().getMaxRank()-1].getX(Align.center)-64, items[GUserData.getUserData().getMaxRank()-1].getY(Align.center)-61);
			if(newRank){
				// During a new-rank reveal the lock starts invisible. The line animation in
				// initRanks fades it in.
				CommonUtils.setAlpha(lock, 0);
			}
		}
	}
	private void initMaskBottom() {
		// Added after the layers, so it draws above them. It is stretched to 480 wide and pinned
		// to the bottom of the screen.
		addActor(bottomMask=new Image(ATLASRankSelect.findRegion("201")));
		bottomMask.setWidth(480);
		CoordTools.MarginScreenBottom(bottomMask, 0);
	}
	public void resetPos(){
		for (int i = 0; i < rankMaps.size(); i++) {
			rankMaps.get(i).setPosition(0, 0);
		}
	}
	public void initPosition(int rank){
		// Puts the item at screen Y 300. For an item at Y 2000, disY=posY=-1700, so the layer
		// moves down 1700 unless checkBounds clamps it. Assumes the rank layer starts at 0. posY
		// also keeps the value for the next visit.
		disY=posY=300-(items[rank-1].getY());
		state=MOVE;
		updatePostion();
		disY=0;
	}
	private void initStars() {
		// The ring particle is centred in layer 1 at (240, 2000).
		pStar=GData.getNewParticleSprite("UI40_MAP_ring");
		pStar.setCenterPosition(240, hs[1]/2);
		rankMaps.get(1).addActor(pStar);
		
		// Six region names, used by index, so position table 0 may hold at most six entries.
		String[] ss={"111","115","114","111","115","114"};
		ArrayList<Vector2> list=CommonUtils.rankPosition.get(0);
		for (int i = 0; i < list.size(); i++) {
			Image image=new Image(ATLASRankSelect.findRegion(ss[i]));
			rankMaps.get(1).addActor(image);
			image.setPosition(list.get(i).x, list.get(i).y);
		}
	}
	
	private void initChapterName() {
		// Twelve chapter-name regions, so position table 4 may hold at most twelve entries.
		String[] ss={"62","63","64","65","66","67","72","73","69","68","74","75"};
		ArrayList<Vector2> list=CommonUtils.rankPosition.get(4);
		for (int i = 0; i < list.size(); i++) {
			Image image=new Image(ATLASRankSelect.findRegion(ss[i]));
			rankMaps.get(3).addActor(image);
			image.setPosition(list.get(i).x, list.get(i).y);
		}
	}
	private void initCons() {
	}
	private void initStarParticles() {
		
	}
	private void initMap() {
		paddingTop=100;
		// Heights for the background, star, empty and rank layers.
		hs=new int[]{2048,4000,9200,paddingTop+10176};
		for (int i = 0; i < 4; i++) {
			ManageGroup group=new ManageGroup();
			rankMaps.add(group);
			addActor(group);
			group.setBounds(0, 0, GMain.gameWidth(),hs[i]);
		}
		// Limits drawing of this group's children, the four layers, to those overlapping the
		// screen rectangle.
		setCullingArea(new Rectangle(0, 0, GMain.gameWidth(), GMain.gameHeight()));
		
		mapH=GMain.gameHeight();
		// These ratios make each layer move in proportion to its extra height, as worked out at
		// the bgF field. rankF equals 1, and updatePostion moves layer 3 by disY directly.
		bgF=(hs[0]-mapH)/(hs[3]-mapH);
		starF=(hs[1]-mapH)/(hs[3]-mapH);
		consF=(hs[2]-mapH)/(hs[3]-mapH);
		rankF=(hs[3]-mapH)/(hs[3]-mapH);
		
		rankMaps.get(0).addActor(new Image(ATLASBG.findRegion("1")));
		
		// The map particle is wrapped in a PEffectGroup, drawn non-additive, and centred at (240,
		// 1024) in the background layer.
		pMap=GData.getNewParticleSprite("UI40_MAP_ditu");
		PEffectGroup gruop=new PEffectGroup();
		pMap.setAdditive(false);
		gruop.addActor(pMap);
		gruop.setPosition(240, hs[0]/2f, Align.center);
		rankMaps.get(0).addActor(gruop);
	}
	/**
	 * Returns true while still moving. The Action added on touchUp ends when this turns false. In
	 * FLING, disY moves one unit toward zero after each move and stops once it reaches or crosses
	 * zero. From 5 the moves are 5,4,3,2,1, 15 in total. From 2.5 they are 2.5,1.5,0.5.
	 */
	private boolean updatePostion() {
		// Clamping comes before the switch, so every move, including each fling step, is kept
		// inside the map.
		checkBounds();
		switch (state) {
		case MOVE:
			rankMaps.get(0).moveBy(0, disY*bgF);
			rankMaps.get(1).moveBy(0, disY*starF);
			rankMaps.get(2).moveBy(0, disY*consF);
			rankMaps.get(3).moveBy(0, disY);
			// MOVE applies only one step, so pan and initPosition never keep moving on later
			// frames.
			state=STOP;
			break;
		case FLING:
			rankMaps.get(0).moveBy(0, disY*bgF);
			rankMaps.get(1).moveBy(0, disY*starF);
			rankMaps.get(2).moveBy(0, disY*consF);
			rankMaps.get(3).moveBy(0, disY);
			
			float temp=disY;
			if(disY<0)
			disY++;
			else if(disY>0)
			disY--;
			if((temp>=0&&disY<=0)||(temp<=0&&disY>=0)){
				state=STOP;
			}
			break;
		case STOP:
			// STOP discards any leftover offset, so a new FLING begins only from a fresh delta.
			disY=0;
			break;
		}
		return state!=STOP;
	}
	//检查边界
	private void checkBounds() {
		// Only the rank layer is checked, and the other layers follow by their ratios. Moving up
		// is capped at Y 0. For Y=-50 and disY=80, disY becomes 50. Moving down is capped so the
		// layer's top does not drop below the screen height.
		if(disY>0){
			if(rankMaps.get(3).getY()+disY>0){
				disY=-rankMaps.get(3).getY();
			}
		}else if(disY<0){
			if(rankMaps.get(3).getY()+rankMaps.get(3).getHeight()+disY<GMain.gameHeight())
			disY=GMain.gameHeight()-rankMaps.get(3).getY()-rankMaps.get(3).getHeight();
		}
		
	}
	@Override
	public void initListener() {
		super.initListener();
		// pan applies each delta at once as a MOVE. touchUp switches to FLING with the last pan
		// delta as its starting speed. Each touchUp adds its own Action.
		addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				state=FLING;
				canClick=true;
				addAction(new Action(){
					@Override
					public boolean act(float delta) {
						// Negated because an Action returns true when it is finished, while
						// updatePostion returns true while it is still moving.
						return !updatePostion();
					}
				});
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				canClick=false;
				disY=deltaY;
				// A zero delta stops movement, and updatePostion then clears disY.
				if(disY==0){
					state=STOP;
				}else
					state=MOVE;
				updatePostion();
			}
			
		});
	}
	@Override
	public void initTeach() {}
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	private void initKeys(){
		// The key counter background sits at (-2,150), with the number placed 45,13 inside it.
		// updatekeyNumUI refreshes the number from user data.
		addActor(keyBg=new Image(ATLASRankSelect.findRegion("44")));
		keyBg.setPosition(-2, 150);
		addActor(keyNum=new GNumSprite(ATLASRankSelect.findRegion("45"),GUserData.getUserData().getKeyNum(), -3));
		CoordTools.locateTo(keyBg, keyNum, 45, 13);
	}
	public void updatekeyNumUI(){
		keyNum.setNum(GUserData.getUserData().getKeyNum());
	}
	private void initRanks() {
		// Rank infos are read from index 1, since items[i] takes rankInfo[i+1]. The array
		// therefore needs at least MAX_RANK+1 entries.
		RankInfo[] rankInfo=GUserData.getUserData().getRankInfo();
		maxRank=GUserData.MAX_RANK;
		for (int i = 0; i < maxRank; i++) {
			items[i]=new RankItem();
			items[i].create(rankInfo[i + 1]);
			Vector2 vector=CommonUtils.rankPosition.get(3).get(i);
			items[i].setPosition(vector.x, vector.y);
			// Friend markers sit 30 left of and 30 below each rank and are made only when friends
			// exist.
			if (GFriend.getFrindArray().size>0) {
				frienditems[i]=new Friends();
				frienditems[i].setPosition(vector.x-30, vector.y-30);
				frienditems[i].create(rankInfo[i + 1]);
			}
			
		}
		
		// The newest rank is items[maxRank-1]. On a reveal it starts gray and untouchable.
		// Otherwise it is gray when its chapter is locked and gets the activation particles when
		// the chapter is open.
		if(newRank){
			items[GUserData.getUserData().getMaxRank()-1].setBlack();
		}else {
			if(!GUserData.getUserData().isChapterUnlockByRank(GUserData.getUserData().getMaxRank())){
				items[GUserData.getUserData().getMaxRank()-1].setBlack();
			}else {
				items[GUserData.getUserData().getMaxRank()-1].setParticles();
			}
		}
		// Each line joins item i to item i+1, 10 above their centres. Lines with i+1 >= maxRank
		// are gray. For maxRank 5, the line from rank 4 to 5 (i=3) stays lit and the line from 5
		// to 6 (i=4) is gray.
		for (int i = 0; i < maxRank; i++) {
			if(i<maxRank-1){
				DotLine line=new DotLine(ATLASRankSelect.findRegion("1112"), items[i].getX(Align.center), items[i].getY(Align.center)+10, items[i+1].getX(Align.center), items[i+1].getY(Align.center)+10);
				rankMaps.get(3).addActor(line);
				if(i+1>=GUserData.getUserData().getMaxRank())
					line.setBlack();
				// The line leading into the new rank starts gray and opens dot by dot. When its
				// delay ends, the lock fades in if the new rank starts a chapter, or else the rank
				// turns white and gets particles. In both cases newRank is cleared.
				if(newRank&&(i+2)==GUserData.getUserData().getMaxRank()){
					line.setBlack();
					addAction(Actions.sequence(line.openAction(), new Action() {
						@Override
						public boolean act(float delta) {
							// Uses the lock that initChapterLock created under the same
							// maxRank%8==1 condition.
							if((GUserData.getUserData().getMaxRank()%8==1)&&GUserData.getUserData().getMaxRank()!=1){
								lock.addAction(Actions.alpha(1, 0.3f));
							}else{
								items[GUserData.getUserData().getMaxRank()-1].setWhite();
								items[GUserData.getUserData().getMaxRank()-1].setParticles();
							}
							newRank=false;
							return true;
						}
					}));
				}	
			}else {
				// The last rank gets a gray line running straight down from 10 above its centre to
				// 300 below it, 310 units long.
				DotLine line=new DotLine(ATLASRankSelect.findRegion("1112"), items[i].getX(Align.center), items[i].getY(Align.center)+10, items[i].getX(Align.center), items[i].getY(Align.center)-300 );
				line.setBlack();
				rankMaps.get(3).addActor(line);
			}
		}
		// Items are added after all lines, so they draw on top. Each friend marker is added right
		// after its item.
		for (int i = 0; i < maxRank; i++) {
			rankMaps.get(3).addActor(items[i]);
			if (GFriend.getFrindArray().size>0) {
				rankMaps.get(3).addActor(frienditems[i]);
			}
		}
		pTop=GData.getNewParticleSprite("maptop");
		rankMaps.get(3).addActor(pTop);
	}
	
	/**
	 * Draws a dotted line by repeating a region along a rotated width equal to the distance
	 * between the two points. The first and last except dots are skipped. openAction lights the
	 * dots one at a time.
	 */
	class DotLine extends Actor{ 
		private TextureAtlas.AtlasRegion region;
		private float space=1;
		private float len;
		private int dotNum;
		private boolean action;
		private float time;
		private int except=2;
		private final float DELAY=0.05f;
		/**
		 * Dots with index up to openNum are drawn in full white. The rest use the actor colour,
		 * which is gray after setBlack. It starts at except-1, so nothing lit is visible at first.
		 */
		private int openNum=except-1;
		public DotLine(TextureAtlas.AtlasRegion region,float x1,float y1, float x2, float y2) {
			setPosition(x1, y1);
			this.region=region;
			float x=x1-x2;
			float y=y1-y2;
			len=(float) Math.sqrt(x*x+y*y);
			setHeight(region.getRegionHeight());
			setWidth(len);
			setRotation(-GMath.getDegree(x1, y1, x2, y2));
			// For a length of 100 with a 9-pixel region and space 1, (100-1)/(9+1) gives 9 dots.
			dotNum=(int) ((len-space)/(region.getRegionWidth()+space));
		}
		public void setBlack(){
			 CommonUtils.setGray(this, 0.3f);
		}
		/**
		 * Starts the per-frame lighting and returns a delay as long as the lighting. For 20 dots,
		 * lighting goes from openNum 1 to 17, which is 16 steps, and the delay is
		 * (20-4)*0.05=0.8s.
		 */
		public Action openAction(){
			action=true;
			return Actions.delay((dotNum-except*2)*DELAY);
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color coclor = getColor();
			for (int i = 0; i < dotNum; i++) {
				if(i<=openNum)
					batch.setColor(1,1,1, (1*coclor.a)*parentAlpha);
				else {
					batch.setColor(coclor.r,coclor.g,coclor.b, (1*coclor.a)*parentAlpha);
				}
				// Only dots from except up to dotNum-except are drawn; for 9 dots, that is indices
				// 2 to 7. The origin is shifted back by each dot's offset, so every dot rotates
				// about the actor's origin and stays on the line.
				if(i>=except&&i<=dotNum-except)
				batch.draw(region, getX()+i*(region.getRegionWidth()+space), getY()+region.getRegionHeight()/2,getOriginX()-i*(region.getRegionWidth()+space), getOriginY()+region.getRegionHeight()/2,region.getRegionWidth(), region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			}
		}

		@Override
		public void act(float delta) {
			if (action) {
				time+=delta;
				// time is reset rather than reduced, so at most one dot lights per frame and the
				// overshoot is dropped.
				if(time>=DELAY){
					openNum++;
					time=0;
				}
				if(openNum>dotNum-except){
					action=false;
				}
			}
			super.act(delta);
		}
	
	}
	
	
	
	
	/**
	 * A 128x122 clickable padlock animation. A tap on chapter 11 or above shows a toast, a tap on
	 * an already unlocked chapter does nothing, and otherwise it opens the OpenUI confirmation.
	 */
	class ChapterLock extends ManageGroup{
		private GSimpleAnimation lock;
		private int chapter;
		public ChapterLock(final int chapter) {
			this.chapter=chapter;
			initUI();
			setTouchable(Touchable.enabled);
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(chapter>=11){
						CommonUtils.toast("当前版本暂未开启，敬请期待！", Color.WHITE, 1);
						return;
					}
					if(GUserData.getUserData().isChapterUnlock(chapter)){
						return;
					}else {
						GStage.addToLayer(GLayer.top, new OpenUI());
					}
					super.clicked(event, x, y);
				}
			});
		}
		private void initUI() {
			// The animation data must be loaded before the GSimpleAnimation is built from it.
			GAnimationManager.loadBin("pointlock");
			addActor(lock=new GSimpleAnimation("pointlock", "g_0"));
			lock.setTouchable(Touchable.disabled);
			setBounds(0, 0, 128, 122);
			lock.setPosition(64, 61);
		}
		//开锁
		public void openChapter(){
			// On a 200 reply with too few keys, leftNum*10 diamonds are taken from the local
			// balance and saved; 3 missing keys cost 30. The lock then plays its opening
			// animation. After 0.9s the newest rank is lit, the key counter is refreshed, and the
			// lock removes itself.
			NetUtil.Request request=new NetUtil.Request();
			request.openChapter((byte) chapter);
			request.addListener(new NetUtil.RequestListener(){

				@Override
				public void response(int commandCode) {
					if(commandCode == 200){
						GUserData g=GUserData.getUserData();
						if(g.getKeyNum()<g.getChapterUnlockKeys()){
							GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-leftNum*10);
							GRecord.writeRecorddata(0);
						}
						lock.changeAnimation("g_1");
						addAction(Actions.sequence(Actions.delay(0.9f),new Action(){
							@Override
							public boolean act(float delta) {
								items[GUserData.getUserData().getMaxRank()-1].setWhite();
								items[GUserData.getUserData().getMaxRank()-1].setParticles();
								updatekeyNumUI();
								return true;
							}
						},Actions.removeActor()));
					super.response(commandCode);
				}
				}
			});
		}
		
		
		/**
		 * A modal confirmation. Its mask fades to 0.8 alpha and the panel grows from 0.2 to full
		 * height in 0.1s. A tap on the mask closes it.
		 */
		class OpenUI extends ManageGroup{
			private Actor mask;
			private UI ui;
			public OpenUI(){
				initOpenUI();
				initActions();
			}
			private void initActions() {
				mask.addAction(Actions.alpha(0.8f, 0.2f));
				CommonUtils.setOrigin(ui, 0, 0);
				ui.setScaleY(0.2f);
				ui.addAction(Actions.scaleTo(1, 1, 0.1f));
			}
			private void initOpenUI() {
				addActor(mask=CommonUtils.createImgMask(0));
				CommonUtils.fullScreen(this);
				CommonUtils.fullScreen(mask);
				mask.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						exitAction();
						super.clicked(event, x, y);
					}
					
				});
				addActor(ui=new UI());
				CoordTools.center(ui);
			}
			
			/**
			 * Reverses the opening animation and removes the group after 0.3s, once both
			 * animations have finished.
			 */
			protected void exitAction() {
				mask.addAction(Actions.alpha(0,0.2f));
				ui.addAction(Actions.scaleTo(1,0,0.1f));
				addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
			}
			
			
			/**
			 * Has two layouts. With enough keys it shows the required key count. Otherwise it also
			 * shows the diamond cost and the number of missing keys. Needing 5 keys with 2 in hand
			 * shows 5, then 30 at (176,73) and 3 at (317,73).
			 */
			class UI extends Group implements BtnClickListener{
				private SimpleButton btnCancle;
				private SimpleButton btnSure;
				int num=RankInfo.getChapterUnlockKeys(chapter);
				public UI(){
					GUserData g=GUserData.getUserData();
					if(g.getKeyNum()>=g.getChapterUnlockKeys()){
						Image image=new Image(ATLASRankSelect.findRegion("46"));
						addActor(image);
						GNumSprite sprite=new GNumSprite(ATLASRankSelect.findRegion("45"), RankInfo.getChapterUnlockKeys(chapter), -2);
						addActor(sprite);
						sprite.setPosition(287, 37);
						CommonUtils.fill(this, image);
					}else {		
						Image image=new Image(ATLASRankSelect.findRegion("46-2"));
						addActor(image);
						GNumSprite sprite=new GNumSprite(ATLASRankSelect.findRegion("45"), RankInfo.getChapterUnlockKeys(chapter), -2);
						addActor(sprite);
						sprite.setPosition(287, 37);
						int i=g.getChapterUnlockKeys()-g.getKeyNum();
						GNumSprite sprite2=new GNumSprite(ATLASRankSelect.findRegion("45"),i*10, -2);
						addActor(sprite2);
						sprite2.setPosition(176, 73);
						GNumSprite sprite1=new GNumSprite(ATLASRankSelect.findRegion("45"), i, -2);
						addActor(sprite1);
						sprite1.setPosition(317, 73);
						CommonUtils.fill(this, image);
					}
					btnCancle=new SimpleButton(ATLASRankSelect.findRegion("47")).create().addListener(this);
					btnSure=new SimpleButton(ATLASRankSelect.findRegion("48")).create().addListener(this);
					addActor( btnCancle);
					addActor( btnSure);
					btnCancle.setPosition(30, 100);
					btnSure.setPosition(230, 100);
				}
				@Override
				public void onDown(InputEvent event) {	}
				@Override
				public void onUp(InputEvent event) {	}
				@Override
				public void onClick(InputEvent event) {
					// Confirming closes the dialog and records the missing keys. If keys are short
					// and diamonds are below leftNum*10, the not-enough dialog opens and no
					// request is sent. Otherwise openChapter is called.
					if(event.getTarget().equals(btnSure)){
						exitAction();
						GUserData g=GUserData.getUserData();
						leftNum=g.getChapterUnlockKeys()-g.getKeyNum();
						if(g.getKeyNum()<g.getChapterUnlockKeys()){
							if(leftNum*10>GUserData.getUserData().getDiamond()){
								DialogManager.getInstance().CreateDiamondldNotEnough();
								return;
							}
						}
						openChapter();
					}
					if(event.getTarget().equals(btnCancle)){
						exitAction();
					}
				}
				
				
			}
		}
		
	}
	/**
	 * A 60x60 touchable button for one rank. create must call setRankBase first, because it sets
	 * type and imgRank, which setRank and setStar depend on. setLock runs last so the images it
	 * grays already exist.
	 */
	class RankItem extends ManageGroup{
		private RankInfo rankInfo;
		private GParticleSprite pActived;
		private GParticleSprite pIc;
		private SimpleButton imgRank;
		private Image imgIc;
		private Actor imgNumRank;
		/**
		 * The resource arrays below are indexed by type-1, so type must be 1, 2 or 3.
		 */
		private String[] numRes={"60","60"};
		int fightSound=0;
		private String[] imgRankRes={"6","7","8"};
		private String[] icRes={"29","28","4"};
		private int type;
		private ManageGroup levelGroup;
		protected RankInfoGroup rankinfoGroup;
		public RankInfoGroup getRankinfoGroup() {
			return rankinfoGroup;
		}
		public RankItem(){
			setTouchable(Touchable.enabled);
			setBounds(0, 0, 60,60);
		}
		public RankItem create(RankInfo rankInfo){
			this.rankInfo=rankInfo;
			setRankBase();
			setRank();
			setStar();
			setListener();
			setLock();
			return this;
		}
		/**
		 * Grays the icon, base and number and turns off touch. setWhite reverses this with a 0.1s
		 * colour fade.
		 */
		public void setBlack(){
			CommonUtils.setGray(imgIc, 0.5f);
			CommonUtils.setGray(imgRank, 0.5f);
			if (imgNumRank!=null) 
				CommonUtils.setGray(imgNumRank, 0.5f);
			setTouchable(Touchable.disabled);
		}
		public void setWhite(){
			imgIc.addAction(Actions.color(Color.WHITE,0.1f));
			imgRank.addAction(Actions.color(Color.WHITE,0.1f));
			if (imgNumRank!=null) 
				imgNumRank.addAction(Actions.color(Color.WHITE,0.1f));
			setTouchable(Touchable.enabled);
		}
		public void setParticles(){
			// The activation particle is added only when newRank is set, and then the icon swap
			// waits 0.7s. The icon particle is chosen by type, starts 13 higher, and fades in over
			// 0.3s while imgIc fades out over 0.2s.
			pActived=GData.getNewParticleSprite("ui_xuanguan_JiHuo");
			float delay=0;
			if(newRank){
				delay=0.7f;
				addActor(pActived);
			}
			pActived.moveBy(30,45);
			addAction(Actions.sequence(Actions.delay(delay),new Action(){
				@Override
				public boolean act(float delta) {
					if (type==1) {
						pIc=GData.getNewParticleSprite("ui_xuanguan_JiHuo3");
						CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center), imgIc.getY(Align.center));
						addActor(pIc);
					}else if (type==2) {
						pIc=GData.getNewParticleSprite("ui_xuanguan_JiHuo4");
						CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center), imgIc.getY(Align.center));
						addActor(pIc);
					}else if (type==3) {
						// The boss particle sits 10 higher on the icon centre than the other two
						// types.
						pIc=GData.getNewParticleSprite("ui_xuanguan_JiHuo2_BOSS");
						CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center), imgIc.getY(Align.center)+10);
						addActor(pIc);
					}
					pIc.moveBy(0, 13);
					CommonUtils.setAlpha(pIc,0);
					pIc.addAction(Actions.alpha(1,0.3f));
					imgIc.addAction(Actions.alpha(0, 0.2f));
					return true;
				}
				
			}));
		}
		/**
		 * Opens the rank info dialog on the top layer and records the rank in Test. Attack opens
		 * the Qianghua confirmation when the info reports isLow, and otherwise attacks directly.
		 */
		public RankInfoGroup showRankInfo() {
			SoundManager.sure();
			rankinfoGroup= new RankInfoGroup().create(rankInfo);
			rankinfoGroup.setAction();
			rankinfoGroup.getBtnAttack().addListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					GSound.playMusic();
					Test.endlessOrConfirm="闯关="+rankInfo.getRankNum();
					Test.rank=rankInfo.getRankNum();
					Test.gameStartStatistical();
					if (rankinfoGroup.isLow()) {
						GStage.addToLayer(GLayer.top,  new Qianghua());
					}else{
						attack();
					}
					if (ADInfo.isADSubPayOpen()&&OpenScreen.isCaseA!=0) {
						GMain.crossInterface.setGDT(1);
					}
				}});
			 GStage.addToLayer(GLayer.top,rankinfoGroup);
			 rankinfoGroup.initTeach();
			return rankinfoGroup;
		}
		
		public void attack() {
			// The rank number is cast to byte, so ranks up to 127 are sent unchanged. A 200 reply
			// removes the screen's buttons and the info dialog, stores the current rank and enters
			// it.
			NetUtil.Request request=new NetUtil.Request();
			request.storyAttack((byte) rankInfo.getRankNum());
			SoundManager.sure();
			request.addListener(new NetUtil.RequestListener(){
				@Override
				public void response(int commandCode) {
					if (commandCode == 200) {
						GUserData.getUserData().setBuy30yuanshoumai(0);
						if (rankInfo.getRankNum()==1) {
							if (OpenScreen.isCaseA!=0) {
								
							}
						}
						screen.getGroup().remove(screen.getBtns());
						rankinfoGroup.remove();
						GUserData.getUserData().setCurRank(rankInfo.getRankNum());
						CommonUtils.enterRank(rankInfo.getRankNum());
						
						
					}
					super.response(commandCode);
				}
			});
		}
		
		private void setListener() {
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A tap is ignored right after a drag. The limit check comes next, and only
					// then are the tutorial flags set for ranks 2 and 24.
					if (!canClick) {
						return;
					}
					if(rankInfo.getRankNum()>=limitRank&&rankInfo.getRankNum()!=GUserData.MAX_RANK){
						CommonUtils.toast("当前版本暂未开启，敬请期待！", Color.WHITE, 1);
						return;
					}
					if(rankInfo.getRankNum()==2&&GUserData.getUserData().getMaxRank()==2){
						UITeach.rank2Start=1;
					}
					if(rankInfo.getRankNum()==24&&GUserData.getUserData().getMaxRank()==24){
						UITeach.POINT51=1;
					}else {
						UITeach.POINT51=2;
					}
					clickItem();
					super.clicked(event, x, y);
				}
			});
		}
		public void setLock(){
			if(rankInfo.isLock()){
				CommonUtils.setGray(imgIc, 0.5f);
				CommonUtils.setGray(imgRank, 0.5f);
				if(imgNumRank != null)
					CommonUtils.setGray(imgNumRank, 0.5f);
				setTouchable(Touchable.disabled);
			}
			
		}
		private void setRank() {
			// The icon is centred 5 below the item, and a boss (type 3) icon goes 10 lower. The
			// number sprite exists only for types 1 and 2. It sits right of the icon, centred on
			// the icon's Y plus 4.
			addActor(imgIc=new Image(ATLASRankSelect.findRegion(icRes[type-1])));
			CoordTools.centerOffestTo(this, imgIc, 0, -5);
			if (type==3) {
				imgIc.moveBy(0,-10);
			}
			if (type==1||type==2) {
				addActor(imgNumRank=new GNumSprite(ATLASRankSelect.findRegion(numRes[type-1]),rankInfo.getRankNum(),-2));
				CoordTools.MarginRightTo(imgIc, imgNumRank,-16);
				imgNumRank.setPosition(imgNumRank.getX(Align.center), imgIc.getY(Align.center), Align.center);
				imgNumRank.moveBy(0, 4);
			}
			
		}
		private void setStar() {
			// No stars are drawn for a count of 0 or less. The array holds three, so the count
			// must not exceed 3.
			if(rankInfo.getStarNum()<=0)
				return;
			Image[] images=new Image[3];
			levelGroup=new ManageGroup();
			for (int i = 0; i < rankInfo.getStarNum(); i++) {
				images[i]=new Image(ATLASRankSelect.findRegion("1"));
				levelGroup.addActor(images[i]);
				if(i!=0)
					CoordTools.MarginRightTo(images[i-1],images[i] , 5);
			}
			addActor(levelGroup);
			CoordTools.MarginBottomTo(imgRank,levelGroup,-10);
			// The group is as wide as three stars plus 10 whatever the count, is centred on
			// imgRank, and then gets a -13 bottom margin, which replaces the earlier -10.
			levelGroup.setBounds(0, 0, images[0].getWidth()*3+10,images[0].getHeight());
			CoordTools.centerTo(imgRank, levelGroup);
			CoordTools.MarginBottomTo(imgRank,levelGroup,-13);
		}

		public Actor getImgRank() {
			return imgRank;
		}
		private void setRankBase() {
			type=rankInfo.getType();
			// The type read here chooses the base region and is used by every later setup step.
			CoordTools.centerTo( this,imgRank=new SimpleButton(ATLASRankSelect.findRegion(imgRankRes[type-1])));
			imgRank.moveBy(0, 15);
			addActor(imgRank);
		}
		public void clickItem() {
			// The info dialog is always shown. Then, for ranks 3, 5, 7, 9 and 13 under the listed
			// conditions, promotion flags are set and a GiftGroup(4) is built. When the first
			// condition holds, this promotion is skipped.
			showRankInfo();
			
			if ((ADInfo.isADSubRandomPayOpen()&&OpenScreen.isCaseA!=0&&GMain.crossInterface.isInGame())) {	
			}else if (( rankInfo.getRankNum()==3||rankInfo.getRankNum()==5||rankInfo.getRankNum()==7||rankInfo.getRankNum()==9||rankInfo.getRankNum()==13)&&(
					   	OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==4||OpenScreen.isCaseA==5)&&GUserData.getUserData().getAddRmbOneDay()<50&&GUserData.getUserData().getMaxRank()>=4&&GUserData.getUserData().getBcdfRankGift()==0) {
						GUserData.getUserData().setComfrom(3);
						GMessage.setComefrom((byte) 1);
						new GiftGroup(4);
						GUserData.getUserData().setBuy30yuanshoumai(2);
						System.out.println("RankSelectGroup.RankItem.clickItem()!!!!!!!!!!!!!!!!!!!!!!!!");
				}	

		}
		
		
		/**
		 * A confirmation shown when the rank info reports isLow. Cancel closes it, Sure attacks
		 * anyway, and Strength switches to the upgrade UI and removes both the info dialog and
		 * this one.
		 */
		class Qianghua extends ManageGroup{
			private Actor mask=CommonUtils.createImgMask(0);
			private UI ui;
			public Qianghua(){
				addActor(mask);
				CommonUtils.fullScreen(this);
				CommonUtils.fullScreen(mask);
				mask.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						exitAction();
						super.clicked(event, x, y);
					}
					
				});
				ui=new UI();
				addActor(ui);
				CoordTools.center(ui);
				initActions();
			}
			private void initActions() {
				mask.addAction(Actions.alpha(0.8f, 0.2f));
				CommonUtils.setOrigin(ui, 0, 0);
				ui.setScaleY(0.2f);
				ui.addAction(Actions.scaleTo(1, 1, 0.1f));
			}
			protected void exitAction() {
				mask.addAction(Actions.alpha(0,0.2f));
				CommonUtils.setOrigin(ui, 0, 0);
				ui.addAction(Actions.scaleTo(1,0,0.1f));
				addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
			}
			
			class UI extends Group implements BtnClickListener{
				private Image bg ;
				private SimpleButton btnCancle;
				private SimpleButton btnSure;
				private SimpleButton btnStrength;
				public UI(){
					bg=new Image(ATLASRankSelect.findRegion("102"));
					addActor(bg);
					setBounds(0, 0, bg.getWidth(),bg.getHeight());
					btnCancle=new SimpleButton(ATLASRankSelect.findRegion("47")).create().setListener(this);
					btnSure=new SimpleButton(ATLASRankSelect.findRegion("48")).create().setListener(this);
					btnStrength=new SimpleButton(ATLASRankSelect.findRegion("101")).create().setListener(this);
					addActor( btnCancle);
					addActor( btnSure);
					addActor( btnStrength);
					btnCancle.setPosition(55, 45);
					btnSure.setPosition(200, 45);
					btnStrength.setPosition(260, 97);
				}
				@Override
				public void onDown(InputEvent event) { }
				@Override
				public void onUp(InputEvent event) {	}
				@Override
				public void onClick(InputEvent event) {
					if(event.getTarget().equals(btnCancle))
						exitAction();
					if(event.getTarget().equals(btnSure))
						attack();
					if(event.getTarget().equals(btnStrength)){
						screen.setUI(MainUI.UPGRADE);
						rankinfoGroup.remove();
						Qianghua.this.remove();
					}
				}


				
				
			}
		}
		
	}
	
	/**
	 * A marker at one rank for friends whose max rank equals that rank. It removes itself when
	 * there are none.
	 */
	class Friends extends ManageGroup{
		private SlidingList list;
		Array<GFriend> rankFrindArray = new Array<GFriend>();
		ArrayList<SlidingList.SlidingItem> items;
		ArrayList<Actor> aitems;
		public Friends() {
			items=new ArrayList<>();
			aitems=new ArrayList<>();
		}

		public void create(RankInfo rankInfo) {
			if(list!=null) list.remove();
			items.clear();
			for(int i = 0; i < GFriend.friendCount(); i++){
				if(GFriend.getFriend(i).getMaxRank()==rankInfo.getRankNum()){
					items.add(new FriendItem(GFriend.getFriend(i)));
				}
			}
			// After this loop, temp_FriendItem is the last matching friend, and it is the only
			// item shown.
			FriendItem temp_FriendItem=null;
			for(int i = 0; i < GFriend.friendCount(); i++){
				if(GFriend.getFriend(i).getMaxRank()==rankInfo.getRankNum()){
					temp_FriendItem=new FriendItem(GFriend.getFriend(i));
				}
			}
			if(items.size()==0){
				remove();
				return;
			}
			// With several friends the shown item switches to type 1 and receives the full list,
			// so a tap opens a list instead of one player's info.
			if(items.size()>1){
				temp_FriendItem.setType(1);
			}
			list=new SlidingList(60, 60, 1, items);
			addActor(temp_FriendItem);
			for (SlidingList.SlidingItem iterable_element : items) {
				aitems.add(iterable_element);
			}
			temp_FriendItem.setArray(aitems);
		}

		@Override
		public void setPosition(float x, float y) {
			if (getX()!=x||getY()!=y) {
				super.setX(x);
				super.setY(y);
				positionChanged();
				
			}
		}
		
	}
	/**
	 * 礼包dialog
	 */
	public static class GiftGroup  extends ManageGroup{
		/**
		 * Named values for ids 0 to 7, compared against id in the switches below.
		 */
		final byte GIFT_NEW=0;
		final byte GIFT_CHUANGGUAN=1;
		final byte GIFT_FREE=2;
		final byte GIFT_CHAOZHI=3;
		final byte GIFT_TUHAO=4;
		final byte GIFT_VIP=5;
		final byte GIFT_RELIFE=6;
		final byte GIFT_1MRELIFE=7;
		int id;
		 Image giftImage;
		Image info30_1;
		Image info30_2;
		Image gou;
		Image priceImage;
		Image buyImage;
		Image closeImage;
		/**
		 * When true, a purchase does not close at once. It queues a runnable that removes the
		 * dialog, adds a bomb and resumes the game.
		 */
		boolean isReleaseBoom=false;
		public boolean isReleaseBoom() {
			return isReleaseBoom;
		}
		public void setReleaseBoom(boolean isReleaseBoom) {
			this.isReleaseBoom = isReleaseBoom;
		}
		public GiftGroup(int id) {
			this.id=id;
			Image image= (Image) CommonUtils.createImgMask(0.8f);
			addActor(image);
			TextureAtlas textureAtlas=GAssetsManager.getTextureAtlas("ui/ui_gift.pack");
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_gift.pack");
			String res=String.valueOf(this.id);
			// On SIM id 0 the id-4 gift uses the region name with the suffix "yd".
			if(GMain.crossInterface.getSimID()==0&&this.id==GIFT_TUHAO){
				res+="yd";
				System.err.println("GMain.crossInterface.getSimID() == 0 && id == 4");
			}
			giftImage= new Image(textureAtlas.findRegion(res));
			info30_1=new Image(textureAtlas.findRegion("30"));
			info30_2=new Image(textureAtlas.findRegion("30"));
			addActor(giftImage);
			CoordTools.center(giftImage);
			int gouY = 510;
			int gouX = 0;
			int closeY=380;
			// The Y offset of the close button inside the gift image for each id. Unknown ids get
			// 0.
			switch (id) {
			case 0:
				closeY=345;
				break;
			case 1:
				closeY=355;
				break;
			case 2:
				closeY=345;
				break;
			case 3:
				closeY=370;
				break;
			case 4:
				closeY=420;
				break;
			case 5:
				closeY=360;
				break;
			case 6:
				closeY=380;
				break;
			case 7:
				closeY=380;
				break;
			default:
				closeY=0;
				break;
			}
			giftImage.moveBy(0, -50);
			// The check mark exists only for cases 1 to 3. For the known ids its X is 415, and its
			// Y is 510 plus a per-id offset, placed 110 lower. For id 1 it lands at (415, 375). It
			// is flipped vertically with scaleY -1.
			if(OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3){
				Texture texture=new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/gou.png"));
				TextureRegion region=new TextureRegion(texture);
				switch (id) {
				case 0:
					gouX=510-95;
					gouY=510-35;
					break;
				case 1:
					gouX=510-95;
					gouY=510-25;
					break;
				case 2:
					gouX=510-95;
					gouY=510-35;
					break;
				case 3:
					gouX=510-95;
					gouY=510-15;
					break;
				case 4:
					gouX=510-95;
					gouY=510+35;
					break;
				case 5:
					gouX=510-95;
					gouY=510-25;
					break;
				case 6:
					gouX=510-95;
					break;
				case 7:
					gouX=510-95;
					break;
				default:
					gouX=0;
					gouY=0;
					break;
				}
				gou=new SimpleButton(region).create(0, 0).setListener(new BtnClickAdapter(){
					@Override
					public void onClick(InputEvent event) {
						switch (id) {
						case 0:
							GMessage.send(8);
							break;
						case 1:
							GMessage.send(7);
							break;
						case 2:
							NetUtil.Request request2 = new NetUtil.Request();
							request2.getAward( new String[] { "Gold@2000"
									,"EndlessGoods@04@1"
									,"Card@3"
									,"Material@4@-1"	});
							request2.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int commandCode) {
									if (commandCode == 200) {
										if(id==GIFT_FREE){
											int buyCurstu = GUserData.getUserData().getBuyCurstu();
											switch (buyCurstu) {
											case 0:
												GUserData.getUserData().setBuyCurstu(1);
												GRecord.writeRecorddata(0);
												break;
											case 3:
												GUserData.getUserData().setBuyCurstu(1);
												GRecord.writeRecorddata(0);
												break;
											default:
												break;
											}
										}
									}else
										CommonUtils.toast("购买失败", Color.WHITE, 1);
								}});
							break;
						case 3:
							if (isReleaseBoom()) {
								remove();
							}
							GMessage.send(5);
								break;
						case 4:
							GMessage.send(6);
							break;
						case 5:
							GMessage.send(10);
							break;
						case 6:
							GMessage.send(9);
							break;
						case 7:
							System.err.println("复活1毛");
							GMessage.send(12);
							break;
							default:
								break;
						}
						if (isReleaseBoom) {
							addOrderScuess(new Runnable(){
								@Override
								public void run() {
									remove();
									GScene.initBomb();
									GPlayData.addBombCount();
									GScene.pauseGame(false);
								}
							});
						}else {
							remove();
						}
					}
					});
				gou.setScaleY(-1);
					CoordTools.locateTo(giftImage, gou, gouX, gouY-110);
					addActor(gou);
				}
				String priceStu = "20";
				if(id==GIFT_TUHAO){
					if(GMain.crossInterface.getSimID()==0)
						priceStu = "23yd";
					else priceStu = "23";	
				}
		  
				// The "_b" price regions are used for cases 1, 2, 3 and 5. Id 2 has no price
				// image, so priceImage stays null and the placement below is skipped.
				if(id==GIFT_NEW)
					priceImage=new Image(textureAtlas.findRegion((OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)?"20_b":"20"));
				if(id==GIFT_VIP)
					priceImage=new Image(textureAtlas.findRegion((OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)?"34b":"34"));
				if(id==GIFT_CHUANGGUAN)
					priceImage=new Image(textureAtlas.findRegion((OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)?"21_b":"21"));
				if(id==GIFT_CHAOZHI)
					priceImage=new Image(textureAtlas.findRegion((OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)?"22_b":"22"));
				if(id==GIFT_TUHAO){
					String priceStuB;
					if(GMain.crossInterface.getSimID()==0)
						priceStuB = "23yd_b";
					else 
						priceStuB = "23_b";
					priceImage=new Image(textureAtlas.findRegion((OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)?priceStuB:priceStu));
					if(GUserData.getUserData().getCurPlaneProperty()!=1){
						addActor(info30_2);
						CoordTools.locateTo(giftImage,info30_2, 510-328-info30_2.getWidth()/2, 510-252-info30_2.getHeight()/2);
					}else {
						addActor(info30_1);
						CoordTools.locateTo(giftImage,info30_1, 510-328-info30_1.getWidth()/2, 510-252-info30_1.getHeight()/2);
					}
				}
				if(id==GIFT_RELIFE)
					priceImage=new Image(textureAtlas.findRegion((OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)?"24_b":"24"));
				if(id==GIFT_1MRELIFE)
					priceImage=new Image(textureAtlas.findRegion((OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)?"20_b":"20"));
			if(priceImage!=null){

				// Placed relative to the gift image at (362 - width/2, 54 - height/2). Cases 0 and
				// 4 enlarge it 1.7 times and move it 50 left.
				CoordTools.locateTo(giftImage, priceImage, 510-148-priceImage.getWidth()/2, 510-456-priceImage.getHeight()/2);
				addActor(priceImage);
				if(OpenScreen.isCaseA==0||OpenScreen.isCaseA==4){
					priceImage.setScale(1.7f);
					priceImage.moveBy(-50, 0);
				}
			}
			DialogManager.setLastVipLv();
			// The "13_b" button is used for cases 1, 3 and 5, or for the free gift.
			String buyStu = "13";
			if(OpenScreen.isCaseA==1||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5||id==GIFT_FREE)
				buyStu = "13_b";
			buyImage=new SimpleButton(textureAtlas.findRegion(buyStu)).create();
			buyImage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					switch (id) {
					case 0:
						GMessage.send(8);
						break;
					case 1:
						GMessage.send(7);
						break;
					case 2:
						NetUtil.Request request2 = new NetUtil.Request();
						request2.getAward( new String[] { "Gold@2000"
								,"EndlessGoods@04@1"
								,"Card@3"
								,"Material@4@-1"	});
						request2.addListener(new NetUtil.RequestListener(){
							@Override
							public void response(int commandCode) {
								if (commandCode == 200) {
									if(id==GIFT_FREE){
										int buyCurstu = GUserData.getUserData().getBuyCurstu();
										switch (buyCurstu) {
										case 0:
											GUserData.getUserData().setBuyCurstu(1);
											GRecord.writeRecorddata(0);
											break;
										case 3:
											GUserData.getUserData().setBuyCurstu(2);
											GRecord.writeRecorddata(0);
											break;
										default:
											break;
										}
									}
								}else
									CommonUtils.toast("购买失败", Color.WHITE, 1);
							}});
						break;
					case 3:
						if (isReleaseBoom()) {
							remove();
						}
						GMessage.send(5);
							break;
					case 4:
						GMessage.send(6);
						break;
					case 5:
						GMessage.send(10);
						break;
					case 6:
						GMessage.send(9);
						break;
					case 7:
						GMessage.send(12);
						break;
						default:
							break;
					}
					if (isReleaseBoom) {
						addOrderScuess(new Runnable(){
							@Override
							public void run() {
								remove();
								GScene.initBomb();
								GPlayData.addBombCount();
								GScene.pauseGame(false);
							}
						});
					}else {
						remove();
					}
				}
			});
			addActor(buyImage);
			// In cases 1, 3 and 5 the gift image and the dark mask also act as buy targets.
			if(OpenScreen.isCaseA==1||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5){
				giftImage.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						switch (id) {
						case 0:
							GMessage.send(8);
							break;
						case 1:
							GMessage.send(7);
							break;
						case 2:
							NetUtil.Request request2 = new NetUtil.Request();
							request2.getAward( new String[] { "Gold@2000"
									,"EndlessGoods@04@1"
									,"Card@3"
									,"Material@4@-1"	});
							request2.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int commandCode) {
									if (commandCode == 200) {
										if(id==GIFT_FREE){
											int buyCurstu = GUserData.getUserData().getBuyCurstu();
											switch (buyCurstu) {
											case 0:
												GUserData.getUserData().setBuyCurstu(1);
												GRecord.writeRecorddata(0);
												break;
											case 3:
												GUserData.getUserData().setBuyCurstu(2);
												GRecord.writeRecorddata(0);
												break;
											default:
												break;
											}
										}
									}else
										CommonUtils.toast("购买失败", Color.WHITE, 1);
								}});
							break;
						case 3:
							if (isReleaseBoom()) {
								remove();
							}
							GMessage.send(5);
								break;
						case 4:
							GMessage.send(6);
							break;
						case 5:
							GMessage.send(10);
							break;
						case 6:
							GMessage.send(9);
							break;
						case 7:
							GMessage.send(12);
							break;
							default:
								break;
						}
						if (isReleaseBoom) {
							addOrderScuess(new Runnable(){
								@Override
								public void run() {
									remove();
									GScene.initBomb();
									GPlayData.addBombCount();
									GScene.pauseGame(false);
								}
							});
						}else {
							remove();
						}
					}
				});
				image.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						switch (id) {
						case 0:
							GMessage.send(8);
							break;
						case 1:
							GMessage.send(7);
							break;
						case 2:
							NetUtil.Request request2 = new NetUtil.Request();
							request2.getAward( new String[] { "Gold@2000"
									,"EndlessGoods@04@1"
									,"Card@3"
									,"Material@4@-1"	});
							request2.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int commandCode) {
									if (commandCode == 200) {
										if(id==GIFT_FREE){
											int buyCurstu = GUserData.getUserData().getBuyCurstu();
											switch (buyCurstu) {
											case 0:
												GUserData.getUserData().setBuyCurstu(1);
												GRecord.writeRecorddata(0);
												break;
											case 3:
												GUserData.getUserData().setBuyCurstu(2);
												GRecord.writeRecorddata(0);
												break;
											default:
												break;
											}
										}
									}else
										CommonUtils.toast("购买失败", Color.WHITE, 1);
								}});
							break;
						case 3:
							if (isReleaseBoom()) {
								remove();
							}
							GMessage.send(5);
								break;
						case 4:
							GMessage.send(6);
							break;
						case 5:
							GMessage.send(10);
							break;
						case 6:
							GMessage.send(9);
							break;
							default:
								break;
						}
						if (isReleaseBoom) {
							addOrderScuess(new Runnable(){
								@Override
								public void run() {
									remove();
									GScene.initBomb();
									GPlayData.addBombCount();
									GScene.pauseGame(false);
								}
							});
						}else {
							remove();
						}
					}
				});
			}
			// The buy button sits at (50,600) in case 0 and at (300,600) otherwise.
			CoordTools.locateTo(giftImage, buyImage,OpenScreen.isCaseA==0? 50:300,600);
			Texture texture=new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/cha.png"));
			TextureRegion textureRegion=new TextureRegion(texture);
			// Case 0 uses atlas region "14" for the close button; every other case uses the
			// cha.png texture.
			closeImage= new SimpleButton((OpenScreen.isCaseA==0?textureAtlas.findRegion("14"):textureRegion)).create();
			if(OpenScreen.isCaseA==0||OpenScreen.isCaseA==4){
				buyImage.setScale(0.8f);
				closeImage.setScale(0.8f);
				buyImage.moveBy(30, 0);
				closeImage.moveBy(30, 0);
			}
			closeImage.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A rank-1 player closing the dialog for the first time sees a one-off offer
					// dialog, guarded by a saved flag. Its buy button sends message 6, and its
					// cancel runs the first queued runnable. On later closes the first queued
					// runnable runs directly.
					if((GUserData.getUserData().getCurRank()==1&&GUserData.getUserData().getMaxRank()==1)){
						if(OpenScreen.isCaseA!=0&&GUserData.getUserData().getDiyicitiaotuhaolibao()==0){
							GUserData.getUserData().setDiyicitiaotuhaolibao(1);
							GRecord.writeRecord(0);
							System.err.println("=======================土豪礼包超值优惠，");
							final DialogManager.SimpleDialog simpleDialog = new DialogManager.SimpleDialog();
							GStage.addToLayer(GLayer.top, simpleDialog);
							simpleDialog.setTxt("土豪礼包超值优惠，只此一次。");
							Texture  texture=new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/canren.png"));
							Texture  texture2=new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/lingqu.png"));
							TextureRegionDrawable drawable2=new TextureRegionDrawable(new TextureRegion(texture2));
							simpleDialog.getBtnBuy().setDrawable(drawable2);
							simpleDialog.getBtnBuy().setScaleY(-1);
							simpleDialog.getBtnBuy().setWidth(texture2.getWidth());
							simpleDialog.getBtnBuy().setHeight(texture2.getHeight());
							simpleDialog.getBtnBuy().moveBy(-5, 50);
							TextureRegionDrawable drawable=new TextureRegionDrawable(new TextureRegion(texture));
							simpleDialog.getBtnCancle().setDrawable(drawable);
							simpleDialog.getBtnCancle().setScaleY(-1);
							simpleDialog.getBtnCancle().setWidth(texture.getWidth());
							simpleDialog.getBtnCancle().setHeight(texture.getHeight());
							simpleDialog.getBtnCancle().moveBy(-20,50);
							simpleDialog.getBtnBuy().addListener(new BtnClickAdapter(){
								@Override
								public void onClick(InputEvent event) {
									GMessage.send(6);
									simpleDialog.exitAction();
								}
							});
							simpleDialog.getBtnCancle().addListener(new BtnClickAdapter(){
								@Override
								public void onClick(InputEvent event) {
									if(OpenScreen.isGiftOver){
										OpenScreen.isGiftOver = false;
										GMain.crossInterface.login(false);
									}
									if(getOrderRunnables().size>0){
										getOrderRunnables().get(0).run();
										getOrderRunnables().removeIndex(0);
									}
									simpleDialog.exitAction();
								}
							});
						}else
							if(getOrderRunnables().size>0){
								getOrderRunnables().get(0).run();
								getOrderRunnables().removeIndex(0);
							}
						
						
					}else if(id==GIFT_TUHAO&&GUserData.getUserData().getCurPlaneProperty()!=1&&
							GMessage.getComefrom()==0){
						System.err.println("选关界面触发土豪礼包时选关界面触发土豪礼包时选关界面触发土豪礼包时选关界面触发土豪礼包时");
						if(GUserData.getUserData().getMaxRank()==4)
							pressCancle();
									if(getOrderRunnables().size>0){
										getOrderRunnables().get(0).run();
										getOrderRunnables().removeIndex(0);
									}
				if(OpenScreen.isGiftOver){
					OpenScreen.isGiftOver = false;
					GMain.crossInterface.login(false);
				}
					}
					// Whichever branch ran, the dialog is removed. A pending GPlayUI queue is run
					// and cleared, and a bomb dialog also resumes the game.
					if(GPlayUI.getOrderRunnables().size>0){
						remove();
						GPlayUI.getOrderRunnables().get(1).run();
						GPlayUI.clearOrderRunnable();
					}else if (isReleaseBoom()) {
						remove();
						GScene.pauseGame(false);
					}else {
						remove();
					}
				if(OpenScreen.isGiftOver){
					OpenScreen.isGiftOver = false;
					GMain.crossInterface.login(false);
				}
				}
			});
			addActor(closeImage);
			// Close button X is 420 in case 4, 250 in case 0 and 40 otherwise. Y is 600 in case 0
			// and closeY otherwise.
			CoordTools.locateTo(giftImage, closeImage,OpenScreen.isCaseA==4? 420:(OpenScreen.isCaseA==0?250:40),OpenScreen.isCaseA==0?600:closeY);
			// In case 3 the close button and an arrow particle on the buy button stay hidden for
			// 1s, then fade in over 2s.
			if(OpenScreen.isCaseA==3){
				closeImage.addAction(Actions.fadeOut(0));
				closeImage.addAction(Actions.delay(1,Actions.fadeIn(2)));
				GParticleSprite pTip=GData.getNewParticleSprite("ui_jiaoxue_jiantou2");
				pTip.addAction(Actions.fadeOut(0));
				pTip.addAction(Actions.delay(1,Actions.fadeIn(2)));
				addActor(pTip);
				CommonUtils.setParticleState(buyImage, pTip, 0, 0);
			}
		}
		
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
	public void initAction() {
		super.initAction();
	}
	@Override
	public void initConfig() {
		super.initConfig();
		// Registers this UI id and sets the screen's toolbar. The VIP button is shown only when an
		// SDK is present.
		setUIID(MainUI.RANKSELECT);
		screen.getMessageBtn().setVisible(false);
		screen.setImgBg(null);
		screen.getImgBottom().setVisible(false);
		screen.getTreasureBtn().setVisible(true);
		if (!GMain.crossInterface.isNosdk()) {
			screen.getVipBtn().setVisible(true);
		}
		screen.getOptionBtn().setVisible(true);
		screen.getMessageBtn().setVisible(true);
	}
	@Override
	public void whenRemove() {
		// Saves the rank-layer Y, capped at the offset that puts the newest rank at Y 300. With
		// the newest item at 2000, a layer at -1500 is stored as -1700.
		if (!isFirst) {
			posY=rankMaps.get(3).getY();
			if (posY>300-items[GUserData.getUserData().getMaxRank()-1].getY()) {
				posY=300-items[GUserData.getUserData().getMaxRank()-1].getY();
			}
		}
		rsGroup=null;
	}
	public void initTeach_checkfriend() {
		// Tutorial guides depend on the max rank. Outside TeachA: rank 1 always, rank 2 as teach
		// 12 with text, rank 3 as teach 15. In TeachA: rank 2 as teach 0 and rank 3 as teach 2. An
		// already shown guide returns early.
		if (!NetUtil.isTeachA()) {
			if(GUserData.getUserData().getMaxRank()==1){
				UITeach teach=new UITeach(-1);
				teach.begin();
				teach.delay(0.7f);
				teach.blackBg();
				teach.pointTo(items[0]);
				teach.end();
		}
		
		if(GUserData.getUserData().getMaxRank()==2){
			if(UITeach.hasTeach(12)){return;}
			 UITeach teach=new UITeach(12);
				teach.begin();
				teach.delay(0.7f);
				teach.blackBg();
				teach.pointTo(items[1],true, 0,GStrRes.teach49.get(),1);
				teach.end();
		}
		if(GUserData.getUserData().getMaxRank()==3){
			if(UITeach.hasTeach(15)){return;}
			 UITeach teach=new UITeach(15);
				teach.begin();
				teach.delay(0.7f);
				teach.blackBg();
				teach.pointTo(items[2]);
				teach.end();
		}
		}else {
			if(GUserData.getUserData().getMaxRank()==2){
				if(UITeach.hasTeach(0)){return;}
				 UITeach teach=new UITeach(0);
					teach.begin();
					teach.delay(0.5f);
					teach.blackBg();
					teach.pointTo(items[1]);
					teach.end();
			}
			if(GUserData.getUserData().getMaxRank()==3){
				if(UITeach.hasTeach(2)){return;}
				 UITeach teach=new UITeach(2);
					teach.begin();
					teach.delay(0.5f);
					teach.blackBg();
					teach.pointTo(items[2]);
					teach.end();
			}
		}
	}


	/**
	 * A static queue shared by every GiftGroup. Purchases on bomb dialogs add to it, and close
	 * handlers run and remove its first entry.
	 */
	private static Array<Runnable> orderRunnables=new  Array<Runnable>(1);

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}
	/**
	 * Appends to the shared queue and returns true in every case.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}
	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	/**
	 * One friend's avatar and name. The icon is scaled by 50/110, a name longer than 3 characters
	 * becomes its first three plus "..." ("abcdef" gives "abc..."), and the height is the
	 * background plus the label plus 60.
	 */
	public class FriendItem extends SlidingList.SlidingItem {

		
		private Vector2 locVector2;
		private GFriend data;
		private Image bg;
		private Image imgIcon;
		private Label nameLabel;
		private FriendItem me=this;
		private SlidingList list;
		ArrayList<Actor> alist=new ArrayList<Actor>();
		public GFriend getData() {
			return data;
		}
		/**
		 * Stores a new vector and returns that same instance.
		 */
		public Vector2 setLoc(float x,float y) {
			return locVector2=new Vector2(x, y);
		}
		public void setData(GFriend data) {
			this.data = data;
		}
		private int type;
		public FriendItem(final GFriend data) {
			this.data=data;
			bg =new Image(ATLASRankSelect.findRegion("200"));
			setWidth(bg.getWidth());
			addActor(bg);
			imgIcon=  CommonUtils.getCharctorIcon(0,data.getCharacterId());
			imgIcon.setScale(50f/110);
			imgIcon.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
	// Type 0 opens the player info for this friend with the list set by setParent. Type 1 builds a
	// ScrollBox over alist, 59 per row for up to 4 rows; 6 friends give 236.
	if(type==0){
		PlayerinfoGroup playerinfoGroup=new PlayerinfoGroup(data,0,list);
		GStage.addToLayer(GLayer.top, playerinfoGroup);
	}else {
		ScrollBox scrollBox=new ScrollBox(alist, alist.size()<4?alist.size()*59:4*59, 128, 0,true);
					}	super.clicked(event, x, y);
				}});
			addActor(imgIcon);
			imgIcon.setPosition(2, 2);
			String friendname=data. getName().length()>3?data. getName().substring(0,3)+"...":data.getName();
			nameLabel=CommonUtils.getTextBitmap(friendname,Color.CYAN,0.8f);
			addActor(nameLabel);
			nameLabel.setPosition(4, 60);
			setHeight(bg.getHeight()+nameLabel.getHeight()+60);
		}
		public void setType(int i){
			this.type=i;
		}
		public void setParent(SlidingList list) {
			this.list=list;
		}
		public void setArray(ArrayList<Actor> alist) {
			this.alist=alist;
		}
		
	}

}
