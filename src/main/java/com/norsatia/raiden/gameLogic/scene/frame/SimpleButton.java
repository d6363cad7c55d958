/*
 * Builds an Image that behaves as a button. Callers pass the normal region, chain setMode,
 * setListener and setDownImage, then call create(), which places it and attaches listeners chosen
 * by the mode. NORMAL tints the image gray while pressed and back to white on release, and
 * TWOPICURE swaps to the second region while pressed. Both of these modes forward onDown and onUp,
 * and every mode gets a click listener that forwards onClick to the BtnClickListener.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SimpleButton extends Image{
	public static final int NORMAL = 0;
	public static final int TWOPICURE = 1;
	public static final int TWOSTATE=2;

	/**
	 * Read only once, inside create(), so setMode must come before create(). Any value other than
	 * NORMAL or TWOPICURE, TWOSTATE included, gets only the click listener.
	 */
	private int mode = NORMAL;
	private TextureRegion tUp,tDown;
	// 按钮两个状态
	private boolean state = false;
	private BtnClickListener listener;
	/**
	 * Drawable showing at the moment of a TWOPICURE press, saved so the release puts back exactly
	 * that one.
	 */
	private Drawable dUp;
	
	//改变颜色的标志
	boolean isChange=true;

	public SimpleButton(TextureRegion up) {
		super(up);
		this.tUp = up;
	}

	public boolean getBtnState() {
		return state;
	}
	/**
	 * false shows the second region and true the first, so tDown must be set before passing false.
	 */
	public SimpleButton setBtnState(boolean state) {
		this.state = state;
		if(this.state==false){
			super.setDrawable(new TextureRegionDrawable(tDown));
			super.setBounds(super.getX(), super.getY(), super.getWidth(),super.getHeight());
		}else{
			super.setDrawable(new TextureRegionDrawable(tUp));
		}
		return this;
	}

	/**
	 * 按下效果，默认变灰，其他：TWOPICURE切换图片
	 */
	public int getMode() {
		return mode;
	}
	public SimpleButton setMode(int mode) {
		this.mode = mode;
		return this;
	}

	/**
	 * 获得addListener监听
	 * 
	 * @return
	 */
	public BtnClickListener getListener() {
		return listener;
	}
	public SimpleButton setListener(BtnClickListener listener) {
		this.listener = listener;
		return this;
	}
	
	public void setRegion(TextureRegion region){
		super.setDrawable(new TextureRegionDrawable(region));
	}
	
	/**
	 * 如果是两个图片切换，第2张图片
	 * 
	 * @param tdown
	 * @return
	 */
	public SimpleButton setDownImage(TextureRegion tdown) {
		this.tDown = tdown;
		return this;
	}
	
	public void settDown(TextureRegion tDown) {
		this.tDown = tDown;
	}
	
	/**
	 * Clears the flag the NORMAL mode listener checks, so presses no longer tint the image gray or
	 * white; other modes never read it.
	 */
	public void setChange() {
		isChange=false;
	}
	
	public SimpleButton create(float x, float y) {
		super.setX(x);
		super.setY(y);
		// 默认效果，按下变灰。
		if (this.mode == NORMAL) {
			addListener(new ActorGestureListener() {
				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null)
						listener.onDown(event);
					if(isChange==true)
					SimpleButton.super.setColor(Color.GRAY);
					super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null)
						listener.onUp(event);
					if(isChange==true)
					SimpleButton.super
							.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		} else if (this.mode == TWOPICURE) {// 两张图片交换
			addListener(new ActorGestureListener() {
				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null)
						listener.onDown(event);
					
					// Saved before the swap, so even when tDown is null the release restores the
					// same drawable.
					dUp=SimpleButton.super.getDrawable();
					if (tDown != null){
						SimpleButton.super.setDrawable(new TextureRegionDrawable(tDown));
						SimpleButton.super.setBounds(SimpleButton.super.getX(), SimpleButton.super.getY(), SimpleButton.super.getWidth(),SimpleButton.super.getHeight());
					}
					super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null)
						listener.onUp(event);
					SimpleButton.super.setDrawable(dUp);
					super.touchUp(event, x, y, pointer, button);
				}

			});
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the first touch pointer reaches onClick; with no listener, or with another
				// pointer, the call goes to the base ClickListener.
				if (listener != null&&event.getPointer()==0)
					listener.onClick(event);
				else
					super.clicked(event, x, y);
			}
		});
		return this;
	}
	
	/**
	 * Replaces the single stored listener just as setListener does. The anonymous listeners read
	 * the field at event time, so it can be set before or after create().
	 */
	public SimpleButton addListener(BtnClickListener listener){
		this.listener=listener;
		return this;
	}
	/**
	 * 创建按钮，位置为(0, 0)
	 * 
	 * @return
	 */
	public SimpleButton create() {
		SimpleButton sb = create(0, 0);
		return sb;
	}
	
	/**
	 * 返回本类
	 * 
	 */
	public Image getImage() {
		return this;
	}
}
