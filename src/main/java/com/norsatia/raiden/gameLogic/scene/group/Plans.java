/*
 * Shows a full-screen plane picker that displays the current plane from GScene in a scaled clip
 * group and switches it with slide and fade animations. Arrow clicks and horizontal flings move
 * curId through 0..MAXID, wrapping at both ends, and turn the background pages in step. Id 0 is
 * GScene's user plane, and ids 1..5 map to shop plane index curId - 1. Create must run after the
 * constructor, because it builds planeGroup, the arrows and the background that the other methods
 * use. A Listener hears each change and each crossing into or out of id 0, while act drives a
 * periodic burst timer.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.group.widget.MyBGPagePane;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class Plans extends ManageGroup implements BtnClickListener{

	private Image imgBg;//背景
	private SimpleButton leftArr;//左箭头
	private SimpleButton rightArr;//右箭头
	private UserPlane userPlane;
	private TextureAtlas ATLASMyPlane;
	private float time;//计时器
	private GClipGroup planeGroup;
	private boolean canMove = true;//是否可以滑动
	private  MyBGPagePane bggroup;
	/**
	 * Six atlas region names, one per plane id 0..MAXID, used as the background pages.
	 */
	private String[] bgs = {"31","31","32","33","34","35"};
	
	private int curId;//当前机型
	private int beforeId;
	/**
	 * Length in seconds of each half of a plane swap (slide out, then slide in).
	 */
	private float DELAY = 0.3f;
	private float scale;
	private float planeX;
	private float planeY;
	private Listener listener;
	public void setListener(Listener l) { this.listener = l; }

	public Plans(TextureAtlas ATLAS) {
		this.ATLASMyPlane = ATLAS;
		GScene.initUserPlane();
	}
	
	/**
	 * Highest plane id; ids run 0 to 5, which is six choices, matching the six entries in bgs.
	 */
	private static final int MAXID = 5;
	
	/**
	 * The background is built before the plane, so the plane group is added later and draws above
	 * it. canMove is assigned last, so no gesture is handled before setup finishes. Returns this
	 * so the call can be chained onto the constructor.
	 */
	public Plans Create(float planeX,float planeY,float scale,boolean canMove){
		CommonUtils.fullScreen(this);
		resetBurstTime();
		setBG();
		this.scale = scale;
		this.planeX = planeX;
		this.planeY = planeY;
		initPlane(planeX, planeY, scale);
		initArr();
		this.canMove = canMove;
		return this;
	}

	public int getCurId() { return curId; }
	public int getBeforeId() { return beforeId; }

	/**
	 * Builds one page per bgs entry. The pane takes no input, so it never catches touches meant
	 * for the plane, and it stays hidden until showBG is called. Nothing is built when the atlas
	 * is null.
	 */
	private void setBG() {
		if (ATLASMyPlane==null) return;
		bggroup = new MyBGPagePane(417,388);
		bggroup.setPosition(80, 185);
		this.addActor(bggroup);
		bggroup.setTouchable(Touchable.disabled);
		Image[] imgs = new Image[bgs.length];
		for(int i=0;i<bgs.length;i++) imgs[i] = new Image(ATLASMyPlane.findRegion(bgs[i]));
		bggroup.addPages(imgs);
		bggroup.setVisible(false);
	}
	public void nextBG() { bggroup.nextPage(); }
	public void preBG() { bggroup.prePage(); }
	
	/**
	 * Both arrows are first centred and lowered 90 units, so they share one height. They are then
	 * pinned 3 units inside the left and right edges.
	 */
	private void initArr(){
		if (ATLASMyPlane == null) { return; }
		//箭头
		leftArr = new SimpleButton(ATLASMyPlane.findRegion("10")).addListener(this).create();
		rightArr = new SimpleButton(ATLASMyPlane.findRegion("11")).addListener(this).create();
		addActor(leftArr); addActor(rightArr);
		CoordTools.centerTo(this, leftArr);
		CoordTools.centerTo(this, rightArr);
		leftArr.moveBy(0, -90);
		rightArr.moveBy(0, -90);
		CoordTools.MarginInnerLeftTo(this, leftArr, 3);
		CoordTools.MarginInnerRightTo(this, rightArr, 3);
	}
	
	//初始化PlaneGroup
	private void initPlane(float planeX,float planeY,float scale) {
		removePlane();
		GScene.clearShopPlanes();
		if (userPlane!=null) GScene.clearUserPlane();
		GScene.initGroup();
		GScene.initUserPlane();
		planeGroup = GScene.getGroups();
		CommonUtils.fullScreen(planeGroup);
		planeGroup.setTouchable(Touchable.enabled);
		//直接取当前机型，不播放切换动画
		getPlane(curId, true);
		userPlane.startShoot();
		userPlane.setPosition(planeX/scale,planeY/scale);
		planeGroup.setScale(scale);
		this.addActor(planeGroup);
		planeGroup.addListener(new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if(!canMove) return;
				SoundManager.select();
				nextPlane(velocityX);
				super.fling(event, velocityX, velocityY, button);
			}
		});
	}
	
	/**
	 * Only valid after Create, since planeGroup is built there.
	 */
	public void clicp(float x,float y,float width,float height){ planeGroup.setClipArea(x,y,width,height); }

	/**
	 * GScene's plane and bullet state is cleared only when a plane is held, but userPlane is
	 * always reset to null.
	 */
	public void removePlane(){
		if (userPlane!=null) {
			GScene.clearShopPlanes();
			GScene.clearUserPlane();
			GScene.clearUserBullet();
			userPlane.stopShoot();
		}
		userPlane = null;
	}
	
	public Image getLeftArr(){ return leftArr; }
	public Image getRightArr(){ return rightArr; }

	public UserPlane getUserPlane(){ return userPlane; }
	public void setUserPlane(UserPlane userPlane){ this.userPlane = userPlane; }

	public TextureAtlas getATLASMyPlane(){ return ATLASMyPlane; }
	public void setATLASMyPlane(TextureAtlas ATLASMyPlane){ this.ATLASMyPlane = ATLASMyPlane; }

	@Override
	public void onDown(InputEvent event) {}

	@Override
	public void onUp(InputEvent event) {}

	@Override
	public void onClick(InputEvent event) {
		Actor target = event.getTarget();
		if (target.equals(leftArr)){
			if(!canMove) return;
			nextPlane(1);
		}
		if (target.equals(rightArr)){
			if(!canMove) return;
			nextPlane(-1);
		}
		SoundManager.select();
	}

	/**
	 * The "in" actions start invisible and half a width off to one side, then slide to 0 while
	 * fading in over DELAY. The matching "out" actions reverse this.
	 */
	public Action getLeftInAction(){
		return Actions.sequence(
				Actions.alpha(0),
				Actions.moveTo(-getWidth()/2, 0),
				Actions.parallel(
					Actions.moveTo(0, 0, DELAY),
					Actions.alpha(1,DELAY)));
	}

	public Action getLeftOutAction(){
		return Actions.sequence(
				Actions.alpha(1),
				Actions.moveTo(0, 0),
				Actions.parallel(
					Actions.moveTo(-getWidth()/2, 0, DELAY),
					Actions.alpha(0, DELAY)));
	}
	
	public Action getRightInAction(){
		return Actions.sequence(
				Actions.alpha(0),
				Actions.moveTo(getWidth()/2, 0),
				Actions.parallel(
					Actions.moveTo(0, 0, DELAY),
					Actions.alpha(1,DELAY)));
	}

	public Action getRightOutAction(){
		return Actions.sequence(
				Actions.alpha(1),
				Actions.moveTo(0, 0),
				Actions.parallel(
					Actions.moveTo(getWidth()/2, 0, DELAY),
					Actions.alpha(0,DELAY)));
	}
	
	/**
	 * With fast true, the plane for curId is taken immediately with no animation. Otherwise the
	 * group slides out, swaps the plane, notifies the listener and slides back in from the other
	 * side. A direction of 0 does nothing. canMove stays false until the final step, so clicks and
	 * flings are ignored mid-swap. Example: curId 3 loads shop plane index 2.
	 */
	private void getPlane(final float direc,boolean fast) {
		resetBurstTime();
		if(fast){
			if(curId == 0){
				userPlane = GScene.getUserPlane();
			}else{
				GScene.initShopPlane(curId - 1);
				userPlane = GScene.getShopPlane(curId - 1);
			}
		}else{
			if(direc == 0) return;
			Action show = null;
			Action left = null;
			if(direc<0){
				show = this.getLeftOutAction();
				left = this.getRightInAction();
			}else if(direc>0){
				show = this.getRightOutAction();
				left = this.getLeftInAction();
			}
			canMove = false;
			// Steps run in order: slide out, swap the plane while it is off-screen, slide in,
			// unlock.
			planeGroup.addAction(Actions.sequence(show,new Action(){
				@Override
				public boolean act(float delta) {
					GScene.clearUserPlane();
					GScene.clearShopPlanes();
					if(curId == 0){
						GScene.initUserPlane();
						userPlane = GScene.getUserPlane();
					}else{
						GScene.initShopPlane(curId - 1);
						userPlane = GScene.getShopPlane(curId - 1);
						// Only shop planes are moved here, to 100 units left of planeX in
						// scaled-group coordinates.
						userPlane.setPosition((planeX - 100)/scale,planeY/scale);
					}
					listener.onChanged(curId);
					userPlane.power4();
					return true;
				}},left,new Action(){
					@Override
					public boolean act(float delta) {
						canMove = true;
						return true;
					}
				}));
		}
	}
	
	/**
	 * Ignored while hidden. Examples: curId 5 with direc -1 wraps to 0; curId 0 with direc +1
	 * wraps to MAXID. beforeId keeps the old id so setArr can detect crossings of id 0.
	 */
	public void nextPlane(float direc){
		if(!isVisible()) return;
		beforeId = curId;
		if(direc<0){
			if(curId >= MAXID){
				curId = 0;
			}else{
				curId = curId + 1;
			}
			this.nextBG();
		}else if(direc>0){
			if(curId<=0){
				curId = MAXID;
			}else{
				curId = curId - 1;
			}
			this.preBG();
		}
		this.getPlane(direc,false);
		setArr();
	}

	public void showBG() { bggroup.setVisible(true); }
	public void hideBG() { bggroup.setVisible(false); }
	
	private void setArr(){
		if(beforeId == 0 && curId > 0) listener.toDo1();
		if(beforeId > 0 && curId == 0) listener.toDo2();
	}
	
	//定时触发飞机爆发
	public void runPlaneBurst(float delta) {
		time -= delta;
		if (time<=0) {
			for(int i=0;i<5;i++){
				UserPlane p = GScene.getShopPlane(i);
				if(userPlane == p) break;
			}
			userPlane.burst(3);
			time=6;
		}
	}
	private final int BURST_TIME = 3;
	/**
	 * Also calls power4 on GScene's user plane; called on every plane change.
	 */
	public void resetBurstTime() { 
		time = BURST_TIME;
		GScene.getUserPlane().power4();
	}
	
	public boolean update(float delta) {
		runPlaneBurst(delta);
		return false;
	}
	
	@Override
	public void act(float delta) {
		update(delta);
		super.act(delta);
	}
	
}
