/*
 * A four-row purchase screen shown inside the shared UIFrameImpl. It follows the UIFrameGroupImpl
 * lifecycle, and most of its hooks just call the parent. initRes loads the pk and
 * treasure-background atlases. initFrame builds one PKItem row per index into the parallel data
 * arrays, then adds the side decorations. initConfig resets the shared screen, hides its message
 * button and tip 5, and sets the background.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;

public class WorldPKGroup extends UIFrameGroupImpl {
	
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;
	private Table tab;
    private Image imgBottom;
    private Image imgLeftBase1, imgLeftBase2;
    private Image imgRightBase1, imgRightBase2;
    /**
     * Row backgrounds, indexed by row id. The same index also reads giftNum1s, giftNum2s and
     * prices, so all these arrays need at least four entries.
     */
    private String[] bgs = new String[]{
    		"08", "09", "10", "11"
    };
    private UIFrameImpl screen;
    
    private int[] giftNum1s = new int[]{2500, 2500, 2500, 2500};
    private int[] giftNum2s = new int[]{800, 800, 800, 800};
    private int[] prices = new int[]{500, 2000, 20, 200};
    private int[] priceTypes = new int[]{0, 0, 1, 1};
    
    public WorldPKGroup(UIFrameImpl screen){
    	this.screen = screen;
    }
    
	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();
		
		atlasUI = getTextureAtlas("ui/ui_pk.pack"); 
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_pk.pack");
		
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
		
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	/**
	 * The rows are built before the bottom decorations, so the decorations are added later and
	 * drawn above the rows.
	 */
	@Override
	public void initFrame() {
		super.initFrame();
		initItemsUI();
		initBottom();
	}
	
	/**
	 * Left and right frame pieces hang 95 pixels inside the top of the screen's bottom image. Each
	 * inner piece is offset 5 pixels from its outer edge and 55 pixels (left) or 58 pixels (right)
	 * below the top of its outer piece.
	 */
	private void initBottom(){
		
		imgBottom = screen.getImgBottom();
		imgLeftBase1 = new Image(CommonUtils.getPublicAtlas().findRegion("33"));
		imgRightBase1 = new Image(CommonUtils.getPublicAtlas().findRegion("34"));
		imgLeftBase2 = new Image(CommonUtils.getPublicAtlas().findRegion("33-2"));
		imgRightBase2 = new Image(CommonUtils.getPublicAtlas().findRegion("34-2"));

		// 定锚
		CoordTools.MarginScreenLeft(imgLeftBase1, 0f);
		CoordTools.MarginInnerBottomTo(imgBottom, imgLeftBase1, 95f);
		CoordTools.MarginInnerLeftTo(imgLeftBase1, imgLeftBase2, 5f);
		CoordTools.MarginInnerTopTo(imgLeftBase1, imgLeftBase2, 55f);
		
		addActor(imgLeftBase1);
		addActor(imgLeftBase2);
		
		// The decorations ignore touches, so taps on them fall through to the actors below.
		imgLeftBase1.setTouchable(Touchable.disabled);
		imgRightBase1.setTouchable(Touchable.disabled);
		imgLeftBase2.setTouchable(Touchable.disabled);
		imgRightBase2.setTouchable(Touchable.disabled);
		
		
		// 定锚
		CoordTools.MarginScreenRight(imgRightBase1, 0f);
		CoordTools.MarginInnerBottomTo(imgBottom, imgRightBase1, 95f);
		CoordTools.MarginInnerRightTo(imgRightBase1, imgRightBase2, 5f);
		CoordTools.MarginInnerTopTo(imgRightBase1, imgRightBase2, 58f);
		
		addActor(imgRightBase1);
		addActor(imgRightBase2);
		
	}
	
	/**
	 * Stacks the four rows vertically, one row each, centres the table horizontally and puts its
	 * bottom at y 135.
	 */
	private void initItemsUI(){
		tab = new Table();
		
		for(int i=0;i<4;i++){
			tab.add(new PKItem(atlasUI, i));
			tab.row();
		}
		
		addActor(tab);
		tab.setWidth(GMain.gameWidth());
		
		CommonUtils.reSizeTabPad(tab, 0,0,-13,-13);
		
		// pack sizes the table to its content after the padding change, and layout then positions
		// the rows within it.
		tab.pack();
		tab.layout();
		
		CoordTools.horizontalCenter(tab);
		tab.setY(135);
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

	/**
	 * Runs against the shared screen, so the reset has to come before hiding the message button
	 * and tip 5, or those changes could be undone.
	 */
	@Override
	public void initConfig() {
		super.initConfig();
		screen.reset();
		screen.getMessageBtn().setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
	}

	@Override
	public void initTeach() {
		
	}

	@Override
	public void whenRemove() {

	}
	
/**
 * One offer row; id selects its background, two gift amounts and a price from the outer arrays.
 */
class PKItem extends ManageGroup{

	private TextureAtlas atlas;
	private Image bg;
	private GNumSprite giftNum1, giftNum2;
	private GNumSprite priceNum;
	
	private int id;
	
	public PKItem(TextureAtlas atlas, final int id){
		this.atlas = atlas;
		this.id = id;
		initUI();
	}
	
	private void initUI(){
		
		addActor(bg = new Image(atlas.findRegion(bgs[id])));
		
		setBounds(0,0,bg.getWidth(),bg.getHeight());
		
		addActor(giftNum1 = new GNumSprite(atlas.findRegion("12"), giftNum1s[id], -3));
		giftNum1.setAnchor(4);
		addActor(giftNum2 = new GNumSprite(atlas.findRegion("12"), giftNum2s[id], -3));
		giftNum2.setAnchor(4);
		addActor(priceNum = new GNumSprite(atlas.findRegion("13"), prices[id], -3));
		
		// This replaces the anchor 4 set just above for giftNum1, while giftNum2 keeps anchor 4;
		// the positions below are relative to the row's own origin.
		giftNum1.setAnchor(1);
		giftNum1.setPosition(188, 100);
		giftNum2.setPosition(280, 100);
		priceNum.setPosition(395, 73);
		
	}
	
}
	
}
