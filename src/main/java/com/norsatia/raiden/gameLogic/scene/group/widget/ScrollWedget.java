/*
 * Shows a set of pages one at a time and switches between them with a slide-and-fade, wrapping
 * from the last page to the first and back. A horizontal fling calls left or right, and either one
 * goes through setCurPage, which is also the public way to jump to a page. Pages must be added and
 * one chosen with setDefaultPage before any switching. The index and the canMove flag are shared
 * with the action that ends each transition, and that action is also where the listener hears the
 * new page.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup;

import java.util.ArrayList;

/**
 * 循环滚动部件，同一时间只显示一图，可滑动
 */
public class ScrollWedget extends ManageGroup {
	/**
	 * Duration in seconds of every transition; each of the four move actions uses it for both the
	 * position change and the alpha change.
	 */
	private static final float DELAY=0.3f;
	
	public static class  ScrollPage extends ManageGroup{
		
	}
	
	public interface ScrollListenr{
		void end(int index);
	}
	
	/**
	 * Index of the page on screen. setCurPage commits the new value only when the incoming page's
	 * animation ends, so during a transition it still names the outgoing page.
	 */
	private int index;
	/**
	 * Page count, kept in step with pages by addPage and removePage; left and right use it to wrap
	 * around.
	 */
	private int len;
	/**
	 * Cleared when a transition starts and set again by the incoming page's last action, so calls
	 * to setCurPage made during an animation are dropped, not queued.
	 */
	private boolean canMove = true;
	private boolean touchScroll = true;
	private ScrollListenr listener;
	
	public boolean isCanMove() {
		return canMove;
	}
	
	public void setTouchScroll(boolean bool) {
		touchScroll = bool;
	}
	
	public void setListener(ScrollListenr listener) {
		this.listener = listener;
	}

	public ScrollWedget(float w, float h){
		setTouchable(Touchable.enabled);
		setWidth(w);
		setHeight(h);
		
		setTouchable(Touchable.enabled);
		
		initListener();
	}
	
	
	private void initListener() {
			addListener(new ActorGestureListener(){

				@Override
				public void fling(InputEvent event, float velocityX,
						float velocityY, int button) {
					super.fling(event, velocityX, velocityY, button);
					if(!touchScroll)return;
					// A positive horizontal velocity (finger moving right) shows the previous page
					// and a negative one shows the next; zero does nothing.
					if(velocityX>0){
						left();
					}else if(velocityX<0){
						right();
					}
				
				}

			});
	}
	
	/**
	 * Wraps below zero to the last page: with len 3 and index 0, i becomes -1 and page 2 is
	 * requested.
	 */
	public void left(){
		int i = index-1;
		setCurPage(i<0?len-1:i);
	}
	public void right(){
		int i = index+1;
		setCurPage(i>=len?0:i);
	}
	
	private ArrayList<ScrollPage> pages = new ArrayList<ScrollPage>();
		
	/**
	 * Call this after the pages are added, because addPage leaves each page hidden at alpha 0. It
	 * shows the chosen page at the origin with no animation. An index out of range makes the list
	 * throw.
	 */
	public void setDefaultPage(int index){
		this.index = index;
		pages.get(index).setPosition(0, 0);
		CommonUtils.setAlpha(pages.get(this.index),1f);
		pages.get(this.index).setVisible(true);
	}
	
	
	public void setCurPage(final int index){
		if(!canMove)return;
		// Runs before the same-page check below, so the id is passed on even when no animation
		// follows.
		EquipRankGroup.setPageId(index);
		this.canMove = false;
		// With no pages at all, pages.get(0) throws here.
		if(len<=1){
			CommonUtils.setAlpha(pages.get(0),1f);
			pages.get(0).setVisible(true);
		}
		final int curIndex = index;
		if(index==this.index){
			this.canMove = true;
			return;
		}
		// Going from the last page to the first counts as a forward move: with len 3, going from 2
		// to 0 slides page 2 out to the left and brings page 0 in from the right. With len 2 this
		// branch is tested before the index-order branches, so going from 1 to 0 also counts as
		// forward.
		if(index==0&&this.index==len-1){
			pages.get(this.index).addAction(
					sequence(
							getLeftOutAction(),
							visible(false)
					)
			);
			pages.get(index).setVisible(true);
			pages.get(index).addAction(
					sequence(
						getRightInAction(),
						new Action(){
							@Override
							public boolean act(float delta) {
								canMove = true;
								ScrollWedget.this.index= curIndex;
								if(listener!=null)
									listener.end(curIndex);
								return true;
							}
					})
					);
		}else if(index==len-1&&this.index==0){
			pages.get(this.index).addAction(
					sequence(
							getRightOutAction(),
							visible(false)
					)
			);
			pages.get(index).setVisible(true);
			pages.get(index).addAction(
					sequence(
						getLeftInAction(),
						new Action(){
							@Override
							public boolean act(float delta) {
								canMove = true;
								ScrollWedget.this.index= curIndex;
								if(listener!=null)
									listener.end(curIndex);
								return true;
							}
					})
					);
		}else if(index>this.index){
			pages.get(this.index).addAction(
					sequence(
							getLeftOutAction(),
							visible(false)
					)
			);
			pages.get(index).setVisible(true);
			pages.get(index).addAction(
					sequence(
						getRightInAction(),
						new Action(){
							@Override
							public boolean act(float delta) {
								canMove = true;
								ScrollWedget.this.index= curIndex;
								if(listener!=null)
									listener.end(curIndex);
								return true;
							}
					})
					);
		}else if(index<this.index){
			pages.get(this.index).addAction(
					sequence(
							getRightOutAction(),
							visible(false)
					)
			);
			pages.get(index).setVisible(true);
			pages.get(index).addAction(
					sequence(
						getLeftInAction(),
						new Action(){
								@Override
								public boolean act(float delta) {
									canMove = true;
									ScrollWedget.this.index= curIndex;
									if(listener!=null)
										listener.end(curIndex);
									return true;
								}
							})
					);
		}else{
			this.canMove = true;
		}
		
	}
	
	public int getIndex(){
		return this.index;
	}
	
	/**
	 * Each page fills the whole widget and starts hidden and transparent.
	 */
	public void addPage(ScrollPage page){
		pages.add(page);
		this.addActor(page);
		page.setBounds(0, 0, getWidth(), getHeight());
		CommonUtils.setAlpha(page,0);
		page.setVisible(false);
		len++;
	}
	
	public void removePage(int index){
		this.removeActor(pages.get(index));
		pages.remove(index);
		len--;
		
	}
	
	/**
	 * Puts the page, transparent, half a width to the left, then moves it to the origin and fades
	 * it in over DELAY.
	 */
	public Action getLeftInAction(){
		return sequence(
				alpha(0),
				moveTo(-getWidth()/2,0),
				parallel(
					moveTo(0,0,DELAY),
					alpha(1,DELAY)
					)
				);
	}
	
	/**
	 * Starts fully opaque at the origin, then slides half a width to the left and fades out over
	 * DELAY. The right-hand variants below differ only in the sign of the offset.
	 */
	public Action getLeftOutAction(){
		return sequence(
				alpha(1),
				moveTo(0,0),
				parallel(
					moveTo(-getWidth()/2,0,DELAY),
					alpha(0,DELAY)
					)
				);
	}
	
	public Action getRightInAction(){
		return sequence(
				alpha(0),
				moveTo(getWidth()/2,0),
				parallel(
					moveTo(0,0,DELAY),
					alpha(1,DELAY)
					)
				);
	}
	
	public Action getRightOutAction(){
		return sequence(
				alpha(1),
				moveTo(0,0),
				parallel(
					moveTo(getWidth()/2,0,DELAY),
					alpha(0,DELAY)
					)
				);
	}
		
}
