/*
 * Makes a clipped, vertically scrolling list that stacks items in a Table taller than the view and
 * moves that table by its y position. Dragging the table moves it directly. On touch-up,
 * resetPosition runs as a per-frame action that either carries the last drag delta on as decaying
 * momentum or animates the table back inside its limits. The optional SlidingBar is linked both
 * ways: dragging its handle sets the table's y through SlidingListener, and table movement sets
 * the bar's progress through changeState.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

import java.util.ArrayList;

/**
 * 可上下滑动的Group
 */
public class SlidingList extends GClipGroup {
	/**
	 * 让itemUI继承它，表明为可加入SlidingList的item，
	 * 注意：itemUI的水平方向尺寸必须和slidinglist同宽
	 */
	public static class SlidingItem extends GClipGroup {
		
	}
	
	/**
	 * Set true on every pan of the table and false on touch-up, so callers can tell a drag from a
	 * tap.
	 */
	protected boolean isMove;
	
	public boolean isMove() {
		return isMove;
	}
	
	//滑动条
	public static class SlidingBar extends ManageGroup{
		
		/**
		 * Handle states, chosen from the handle's position at the start of each pan event.
		 */
		private static final int TOPSTOP=0;
		private static final int BOTTOMSTOP=1;
		private static final int CANMOVE = 2;
		private int state;
		/**
		 * Fraction from 0 to 1: 0 puts the handle at y 0 and 1 puts it at the top of the track.
		 */
		private float progress=0;//当前滑动进度
		private SlidingListener listener;
		private Image imgBg;
		private Image imgBar;
		
		private TextureRegion regionBg;
		private TextureRegion regionBar;
		
		
		
		public SlidingBar(TextureRegion bg,TextureRegion bar) {
			regionBg = bg;
			regionBar = bar;
			initUI();
			handle();
		}
		
		/**
		 * 设置进度，传入0-1次性设置
		 */
		public void setProgress(float progress){
			//进度限位
			if(progress<=0){
				progress = 0;
			}
			if(progress>=1){
				 progress =1;
			}
			// The clamped value is stored, then applied: with a track 200 high and a handle 40
			// high, a progress of 0.5 puts the handle at y 80.
			this.progress = progress;
			
			updateBarPosition();
		}
		
		public void setBarLength(int length){
			imgBar.setHeight(length);
		}
		
		/**
		 * Sets both the track height and the bar group's height; the handle length stays as it is.
		 */
		public void setBgLength(float length){
			imgBg.setHeight(length);
			setHeight(length);
			
		}
		
		public float getProgress(){
			
			// Recomputes progress from where the handle actually is, so it follows drags; the
			// clamp absorbs any overshoot left by a pan.
			float lengh =   imgBg.getHeight()-imgBar.getHeight();
			float curLengh = imgBar.getY();
			
			progress =  curLengh/lengh;
			//进度限位
			if(progress<=0){
				progress = 0;
			}
			if(progress>=1){
				 progress =1;
			}
			
			return progress;
		}
		
		private void updateBarPosition(){
			float lengh =   imgBg.getHeight()-imgBar.getHeight();
			
			float curLengh = lengh*progress;
			imgBar.setY(curLengh);
			
		}
		
		public void setListener(SlidingListener listener) {
			this.listener = listener;
		}
		
		private void handle() {
			// The handle moves only along the track: at either end, only movement back inward is
			// applied, and between the ends any delta is applied. One event can therefore carry it
			// past an end, and the next event snaps it back.
			imgBar.addListener(new ActorGestureListener(){
				@Override
				public void pan(InputEvent event, float x, float y, float deltaX,
						float deltaY) {
					if(imgBar.getY()<=0){
						state = TOPSTOP;
					}else if(imgBar.getY()>=imgBg.getHeight()-imgBar.getHeight()){
						state = BOTTOMSTOP;
					}else{
						state = CANMOVE;
					}
					
					switch (state) {
					case TOPSTOP:
						imgBar.setY(0);
						if(deltaY>0)
							imgBar.moveBy(0, deltaY);
						break;
					case BOTTOMSTOP:
						imgBar.setY(imgBg.getHeight()-imgBar.getHeight());
						if(deltaY<0)
							imgBar.moveBy(0, deltaY);
						break;
					case CANMOVE:
						imgBar.moveBy(0, deltaY);
						break;
					}
					
					// Called on every pan with no null check, so a listener must be set before the
					// handle can be dragged.
					listener.handle(SlidingBar.this);
					
					super.pan(event, x, y, deltaX, deltaY);
				}
				
			});
		}
		private void initUI(){
			imgBg = new Image(regionBg);
			imgBar = new Image(regionBar);
			addActor(imgBg);
			addActor(imgBar);
			
			// The group is as wide as the wider of the two images and as tall as the track. Both
			// images are centred, then the handle is dropped to the bottom.
			Image temp = imgBar.getWidth()>imgBg.getWidth()?imgBar:imgBg;
			setBounds(0, 0, temp.getWidth(), imgBg.getHeight());
			CoordTools.centerTo(this, imgBg);
			CoordTools.centerTo(this, imgBar);
			imgBar.setY(0);
		}
	}

	public interface SlidingListener{
		 void handle(SlidingBar bar); 
	}
	
	
	
	/**
	 * Last pan delta, which resetPosition reuses after touch-up as momentum that loses 1 per
	 * frame.
	 */
	float deltaY = 0;
	int state;
	/**
	 * Scroll states: PANTOP when table y is at or above 0, PANDOWN when it is at or below h minus
	 * the table height, FLIP in between, and STOP once settled.
	 */
	int PANTOP = 0;
	int PANDOWN = 1;
	int FLIP = 2;
	int STOP = 3;
	
	private SlidingBar sbar;
	private float w,h;
	private float pading;
	private ArrayList<? extends SlidingItem> items;
	private Table tab;
	
	private TextureRegion regionBg;
	private TextureRegion regionBar;
	private boolean showBar;
	
	/**
	 * Same as the four-argument constructor plus a scroll bar. Only this path sets showBar, so
	 * without it sbar stays null and every bar update is skipped.
	 */
	public SlidingList(float w, float h,float pading,ArrayList<? extends SlidingItem> items,TextureRegion barBg,TextureRegion bar) {
		this(w, h, pading, items);
		regionBg = barBg;
		regionBar = bar;
		setTouchable(Touchable.enabled);
		showBar = true;
		
		initSBar();
		
	}

	public SlidingList(float w, float h,float pading,ArrayList<? extends SlidingItem> items) {
		this.w = w;
		this.h = h;
		setBounds(0, 0, w, h);
		// Anything outside the w by h area is clipped, so a taller table shows only a window of
		// its rows.
		setClipArea(0, 0, w, h);
		this.pading = pading;
		this.items = items;
		
		tab = new Table();
		resetH();
		tab.top();
		
		//set margin
		CommonUtils.reSizeTabPad(tab, 0, 0, 0, pading);
		tab.layout();
		
		
		addActor(tab);
		
		tab.addListener(new ActorGestureListener(){
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				isMove = false;
				
				// A list that fits inside the view neither scrolls nor settles.
				if(tab.getHeight()<=h){
					return;
				}
				// The action calls resetPosition every frame until it returns true.
				tab.addAction(new Action(){
					@Override
					public boolean act(float delta) {
						return resetPosition();
					}
				});
				super.touchUp(event, x, y, pointer, button);
			}
			

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				isMove = true;
				if(tab.getHeight()<=h){
					return;
				}
				// Table y is meant to stay within h minus the table height and 0. A drag may go
				// past these limits, and touch-up pulls the table back.
				tab.moveBy(0, deltaY);
				changeState();
				SlidingList.this.deltaY = deltaY;
				super.pan(event, x, y, deltaX, deltaY);
			}

			});
	}
	public Table getTab() {
		return tab;
	}
	
	public void setTab(Table tab) {
		this.tab = tab;
	}
	
	//判断滑动条是否可见
	private void updateBarVisible(){
		if(showBar){
			if(tab.getHeight()<h){
				sbar.addAction(sequence(alpha(0,0.2f),visible(false)));
			}else{
				sbar.addAction(sequence(alpha(1,0.2f),visible(true)));
			}
		}
	}
	
	private void initSBar() {
		sbar = new SlidingBar(regionBg, regionBar);
		sbar.setBgLength(h);
		sbar.setListener(new SlidingListener() {
			
			@Override
			public void handle(SlidingBar bar) {
				// Maps bar progress onto table y: with a table 500 high and a view 300 high, a
				// progress of 0.5 puts the table at y -100.
				tab.setY(-(tab.getHeight()-h)*bar.getProgress());
			}
		});
		addActor(sbar);
		CoordTools.MarginInnerRightTo(this, sbar, 0);
		updateBarVisible();
	}

	/**
	 * Rebuilds the table from items. Its height is every item's height plus the padding between
	 * items, so three items 100 high with padding 10 give 330 - 10 = 320.
	 */
	private void resetH(){
		tab.clearChildren();
		int curH = 0;
		for (SlidingItem slidingItem : items) {
			tab.add(slidingItem).padBottom(pading);
			tab.row();
			curH+=(slidingItem.getHeight()+pading);
		}
		curH-=pading;
		tab.setWidth(w);
		tab.setHeight(curH);
	}
	
	private void changeState(){
		if(tab.getY()>=0){
			state = PANTOP;
		}else{
			if(tab.getY()<=h-tab.getHeight()){
				state = PANDOWN;
			}else{
				state = FLIP;
			}
		}
		if(showBar){
			// The reverse of the bar listener's mapping: y 0 gives progress 0, and y equal to h
			// minus the table height gives 1.
			sbar.setProgress(-tab.getY()/(tab.getHeight()-h));
		}
		
	}
	
	private boolean resetPosition(){
		
		if(state==FLIP){
			if(showBar){
				sbar.setProgress(-tab.getY()/(tab.getHeight()-h));
			}
			// Momentum that reaches either limit snaps the table to that limit and stops.
			if(deltaY>0&&tab.getY()>=0){
				deltaY = 0;
				tab.setPosition(0, 0);
				state = STOP;
			}
			if(deltaY<0&&tab.getY()<=h-tab.getHeight()){
				deltaY = 0;
				tab.setPosition(0,h-tab.getHeight());
				state = STOP;
			}
			// Trace with deltaY 5: the table moves 5, then 4, then 3; after that deltaY is at most
			// 2 and the motion stops, so the fling drifts 12 units in all.
			if(Math.abs(deltaY)<=2){
				deltaY = 0;
				state = STOP;
			}
			tab.moveBy(0, deltaY);
			if(deltaY>0){
				deltaY-=1;
			}else{
				deltaY+=1;
			}
			// Always false in this state, so a STOP set above takes effect only on the next frame,
			// which returns true and ends the action.
			return false;
		}else if(state==PANDOWN){
			// Animates to the lower limit, then moves on to 0 if the table ended above 0.
			tab.addAction(
					sequence(
							moveTo(0, h-tab.getHeight(), .2f),
							new Action() {
								@Override
								public boolean act(float delta) {
									if(actor.getY()>0)
										tab.addAction(moveTo(0,0,.2f));
									return true;
								}
							}
							)
					);
			state = STOP;
		}else if(state==PANTOP){
			tab.addAction(
					moveTo(0, 0, .2f)
					);
			state = STOP;
		}else if(state==STOP){
			
		}
		return true;
	}
	
	/**
	 * The list given to the constructor is the same object, so the caller's list loses the item
	 * too. The state is worked out, the table is settled once, and then the state and bar progress
	 * are worked out again for the new height.
	 */
	public void removeItem(SlidingItem item){
		items.remove(item);
		item.remove();
		resetH();
		changeState();
		resetPosition();
		changeState();
		
		updateBarVisible();
		
		
	}
	public void removeItem(int index){
		removeItem(items.get(index));
	}
	
}
