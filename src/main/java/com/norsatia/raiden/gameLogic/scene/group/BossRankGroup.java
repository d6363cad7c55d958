/*
 * Shows the boss stage entry list: three scrollable items (weapon, plane, swing) plus a counter of
 * remaining free challenges. initData computes that count into the static maxTime field, and
 * initTop displays it with an "x" prefix. initFrame builds the items into a SlidingList, and
 * clicking an item opens its rank screen unless the list is being dragged. initConfig resets the
 * shared screen and picks which of its buttons are visible.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * Boss关卡的入口列表。
 */
public class BossRankGroup extends UIFrameGroupImpl {

	private TextureAtlas atlasUI,atlasBG;
	private UIFrameImpl screen;
	
	private Image kuang1;
	
	public BossRankGroup(UIFrameImpl screen) {
		this.screen = screen;
	}
	/**
	 * Overwrites the static maxTime with the free-challenge limit minus the used count; for
	 * example, a limit of 5 with 2 used gives 3. initTop reads this value, so initData must run
	 * before initFrame.
	 */
	@Override
	public void initData() {
		super.initData();
		//剩余的免费挑战次数。
		maxTime = GUserData.getUserData().getBossFreeLimitMax() - GUserData.getUserData().getBossFreeLimit();
	}

	@Override
	public void initRes() {
		super.initRes();
		atlasUI = getTextureAtlas("ui/bossrank.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/bossrank.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	/**
	 * 剩余挑战次数。
	 */
	public static int maxTime = 10;
	
	/**
	 * Displays maxTime with an "x" prefix.
	 */
	private GNumSprite maxTimeLabel;
	@Override
	public void initFrame() {
		initItems();
		initTop();
	}
	
	/**
	 * 上部区域。
	 */
	public void initTop(){
		kuang1 = new Image(atlasUI.findRegion("16"));
		// Places the counter frame at x 394, raised above y 0 by its own height plus 10.
		kuang1.setPosition(394, kuang1.getHeight()+10);
		addActor(kuang1);
		addActor(maxTimeLabel = new GNumSprite(atlasUI.findRegion("18"), "x"+maxTime, "x", -2, 0));
		CoordTools.locateTo(kuang1, maxTimeLabel, 50, 15);
	}
	
	/**
	 * 列表项目的背景资源。
	 */
	private String[] itemBgRes = {"02","03","05"};
	private RankItem[] items = new RankItem[3];
	
	/**
	 * Moves the group to y 100 and shrinks it to 67% of its height, then builds the list inside
	 * that area. Any earlier list is removed first so repeated calls do not stack lists.
	 */
	private void initItems(){
		setBounds(0, 100, getWidth(), 0.67f*getHeight());
		if (list != null){
			list.remove();
		}
		ArrayList<RankItem> lst = new ArrayList<BossRankGroup.RankItem>();
		items[0] = new RankItem(new ItemData(ItemData.WEAPON),atlasUI);
		items[1] = new RankItem(new ItemData(ItemData.PLANE),atlasUI);
		items[2] = new RankItem(new ItemData(ItemData.SWING),atlasUI);
		for (int i = 0; i < items.length; i++) {
			CoordTools.horizontalCenter(items[i]);
			addActor(items[i]);
			lst.add(items[i]);
		}
		// The list takes the group's size as it stands after the setBounds call above.
		list = new SlidingList(getWidth(),getHeight(),0, lst);
		addActor(list);
		CoordTools.centerTo(this, list);
	}

	private SlidingList list;
	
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
		// Resets the shared screen before choosing which of its buttons are visible.
		screen.reset();
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getTreasureBtn().setVisible(true);
		if (!GMain.crossInterface.isNosdk()) {
			screen.getTreasureTip().setVisible(true);
			screen.getVipBtn().setVisible(true);
			UIFrameImpl.getVipTip().setVisible(true);
			screen.getFisrtbuyBtn().setVisible(true);
			UIFrameImpl.getFirstBuyTip().setVisible(true);
		}
		screen.getOptionBtn().setVisible(true);
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);
		screen.getRankingBtn().setVisible(false);
	}
	@Override
	public void initTeach() {
	}
	/**
	 * Boss关卡列表项。
	 */
	class RankItem extends SlidingList.SlidingItem{

		private Image imgbg;
		private TextureAtlas atlas;
		private ItemData data;

		public RankItem(ItemData data,TextureAtlas atlas) {
			this.data = data;
			this.atlas = atlas;
			initBg();
		}

		private void initBg(){
			// The item's background region is chosen by its type through itemBgRes.
			addActor(imgbg = new Image(atlas.findRegion(itemBgRes[data.getType()])));
			CommonUtils.fill(this, imgbg);
			imgbg.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Ignores the click while the list is moving, so a drag that ends over an item
					// does not open that item's screen.
					if (list.isMove()){
						return;
					}
					switch (data.getType()) {
					case ItemData.PLANE:
						screen.setUI(MainUI.PLANERANK);
						break;
					case ItemData.WEAPON:
						screen.setUI(MainUI.WEAPONRANK);
						break;
					case ItemData.SWING:
						screen.setUI(MainUI.SWINGRANK);
						break;
					default:
						break;
					}
					super.clicked(event, x, y);
				}
			});
		}

		public ItemData getData() {
			return data;
		}
	}
	
	/**
	 * Carries only a type; the WEAPON, PLANE and SWING constants drive both the background choice
	 * and the screen opened on click.
	 */
	static class ItemData{
		public static final int WEAPON = 0;
		public static final int PLANE = 1;
		public static final int SWING = 2;
		private int type;
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public ItemData(int type){
			this.type = type;
		}
	}
}
