/*
 * A 34x34 badge with a particle effect at its centre and a white label that shows "!" or, once
 * showNum(true) is set, the current number.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

public class Tip extends ManageGroup{

	private final int w = 34;
	
	private boolean isShowNum = false;
	private int num = 0;
	
	public Tip() {
		
		setBounds(0, 0, w, w);
		
		GParticleSprite xiaodiandian = GData.getNewParticleSprite("xiaodiandian");
		xiaodiandian.setPosition(w/2, w/2);
		addActor(xiaodiandian);
		
		updateUI();
	}
	public int getNum() {
		return num;
	}
	
	/**
	 * Any existing label named "txt" is removed before the new one is added, so repeated updates
	 * leave a single label.
	 */
	private void updateUI(){
		
		Actor nameActor = this.findActor("txt");
		if( nameActor != null )nameActor.remove();
		
		String txt = "";
		
		if( isShowNum )
			txt = num + "";
		else txt = "!";
		
		
		Label label = CommonUtils.getTextBitmapUnwrap(txt, Color.WHITE, 0.95f);
		label.setName("txt");
		addActor( label );
		
		// The label is centred on (17,16), one pixel below the badge's centre.
		label.setPosition(w/2, w/2-1, Align.center);
	}
	
	
	/**
	 * 设置是否显示数字
	 * @param show
	 */
	public void showNum( boolean show ){
		isShowNum = show ;
		updateUI();
	}
	
	
	/**
	 * 更新数字
	 * @param num
	 */
	public void setNum(int num) {
		this.num = num;
		updateUI();
	}
	
	
	
}
