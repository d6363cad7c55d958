/*
 * Animates an equip's experience bar while a pool of experience is paid into the equip in steps,
 * one step per frame from act after startUpdate, or all at once through levelImme. Both paths
 * share the pool, the step size and the start flag. They report to EndListener, whose callbacks
 * run with no null check, so a listener must be set first. The bar's width scale is the equip's
 * current exp divided by what GFormula.getExp gives for the next level.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.raiden.gameLogic.game.GFormula;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

public class UpdataProgressBar extends ManageGroup{
	private Image imgB,imgF;
	private int totleExp,curExp;
	private boolean isUpdating;
	private Equip equip;
	/**
	 * Each animated frame moves at most one twelfth of the next level's requirement.
	 */
	private static final int sectionNum = 12;
	private int expInteratore =0;
	private EndListener listener;
	private boolean isEnd,isImme;
	public void setListener(EndListener listener) {
		this.listener = listener;
	}
	
	private boolean start = true;
	
	public UpdataProgressBar(TextureAtlas.AtlasRegion ATLASB,TextureAtlas.AtlasRegion ATLASF,Equip equip) {
		imgB = new Image(ATLASB);
		imgF = new Image(ATLASF);
		addActor(imgB);
		addActor(imgF);
		this.equip = equip;
		
		 this.setBounds(0, 0, imgB.getWidth(), imgB.getHeight());

		imgF.setWidth(imgB.getWidth());
		// At max level the bar is full; otherwise its fill is current exp divided by the next
		// level's requirement.
		imgF.setScaleX(equip.getLevelMax()==equip.getLevel()?1:(float)equip.getCurExp()/(float)GFormula.getExp(equip.getLevel()+1));
		
		expInteratore = GFormula.getExp(this.equip.getLevel()+1)/sectionNum;
	}
	
	public void setTotleExp(int totleExp) {
		this.totleExp = totleExp;
		// Sets the pool of experience still to be paid into the equip.
		this.curExp = totleExp;
	}
	
	public void startUpdate(){
		isUpdating = true;
	}
	/**
	 * Each frame moves one step from the pool into the equip, capped by getNextExp, or the whole
	 * rest of the pool if it is smaller than a step. With a step of 100 and a pool of 250, the
	 * frames add 100, 100 and 50, and the third frame ends the update.
	 */
	private void updateProgress(){
		if(isUpdating&&!isImme){
			
			if(start){
				// startDo fires only once, whichever of this method or levelImme runs first.
				listener.startDo();
				start = false;
			}
			if(curExp>=expInteratore){
				if(equip.getNextExp()>=expInteratore){
					curExp-=expInteratore;
					equip.setCurExp(equip.getCurExp()+expInteratore);
				}else{
					curExp-=equip.getNextExp();
					equip.setCurExp(equip.getCurExp()+equip.getNextExp());
				}
			}else{
				equip.setCurExp(equip.getCurExp()+curExp);
				curExp = 0;
			}
			
			
			float imgScale = (float)(equip.getCurExp())/(float)GFormula.getExp(equip.getLevel()+1);
			
			
			// Reaching the requirement raises the level by one and recomputes the step.
			if(imgScale>=1){
				expInteratore = GFormula.getExp(this.equip.getLevel()+1)/sectionNum;
				equip.setLevel(equip.getLevel()+1);
				
				listener.levelUpDo();
				
			}
			// Stops when the pool is empty or the equip reaches max level. User data is refreshed
			// and the bar's final fill is set before endDo is called.
			if(curExp<=0||equip.getLevelMax()==equip.getLevel()){
				this.isUpdating = false;
				this.isEnd = true;
				
				//update data
				GUserData.getUserData().updateValue();
				
				if(equip.getLevelMax()!=equip.getLevel()){
					imgScale = (float)(equip.getCurExp())/(float)GFormula.getExp(equip.getLevel()+1);
				}else{
					imgScale = 1f;
				}
				
				listener.endDo();
			}
			
			imgF.setScaleX(imgScale);
			
			
		}
		
	}
	/**
	 * 立即完成全部经验的升级
	 */
	public void levelImme(){
		// Runs the same steps as updateProgress in a loop inside a single call, so the listener
		// gets every levelUpDo and then endDo before this returns. Setting isImme also stops any
		// further per-frame steps.
		if(isImme)return;
		
		this.isImme = true;
		
		while(true){
			if(start){
				listener.startDo();
				start = false;
			}
			
			if(curExp>=expInteratore){
				if(equip.getNextExp()>=expInteratore){
					curExp-=expInteratore;
					equip.setCurExp(equip.getCurExp()+expInteratore);
				}else{
					curExp-=equip.getNextExp();
					equip.setCurExp(equip.getCurExp()+equip.getNextExp());
				}
			}else{
				equip.setCurExp(equip.getCurExp()+curExp);
				curExp = 0;
			}
			
			float imgScale = (float)(equip.getCurExp())/(float)GFormula.getExp(equip.getLevel()+1);
			
			
			if(imgScale>=1){
				expInteratore = GFormula.getExp(equip.getLevel()+1)/sectionNum;
				equip.setLevel(equip.getLevel()+1);
				
				listener.levelUpDo();
				
			}
			if(curExp<=0||equip.getLevelMax()==equip.getLevel()){
				this.isUpdating = false;
				this.isEnd = true;
				
				//update data
				GUserData.getUserData().updateValue();
				
				if(equip.getLevelMax()!=equip.getLevel()){
					 imgScale = (float)(equip.getCurExp())/(float)GFormula.getExp(equip.getLevel()+1);
				}else{
					imgScale = 1f;
				}
				imgF.setScaleX(imgScale);
				
				listener.endDo();
				break;
			}
			
			imgF.setScaleX(imgScale);
			
		}
	}
	
	public boolean isEnd() {
		return isEnd;
	}
	
	@Override
	public void act(float delta) {
		updateProgress();
		super.act(delta);
	}

	public interface EndListener{
		void levelUpDo();
		void endDo();
		void startDo();
	}
}
