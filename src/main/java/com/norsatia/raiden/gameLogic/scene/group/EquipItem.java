/*
 * Builds one clickable slot tile for the plane upgrade page: a type label, a frame, the equip's
 * icon, a level line on a background and particle effects. A null equip gives an empty slot with
 * no icon and an empty level line. A click toasts a lock message until the max rank passes 2.
 * Otherwise it asks MyPlaneGroup to open the storehouse for this slot's type at the tile's centre.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;

/**
 * 升级页飞机飞机详细信息
 */

public class EquipItem extends Group{
	
	protected MyPlaneGroup context;
	
	private GParticleSprite pItemMax;
	private GParticleSprite pFrame;
	
	private Label level;
	private Label iTxt;
	private Image iFrame;
	private Equip.EquipIcon iIcon;
	private Image levelbg;
	
	private int type;
	
	/**
	 * type indexes the three labels below, so it must be 0 to 2.
	 */
	public EquipItem(MyPlaneGroup context,String name, TextureAtlas uiAtlas, final Equip equip, final byte type) {
		setTouchable(Touchable.enabled);
		Color color = new Color(0.07058824f,0.92941177f,1f,1f);
		
		
		this.context = context;
		this.type = type;
		
		String[] temp = new String[]{"战机","副武器","僚机"};
		iTxt = CommonUtils.getTextBitmap(temp[type], color, 0.8f);
		
		iFrame = new Image(uiAtlas.findRegion("2"));
		if (equip != null) {
			// A copy of the icon, built with the 'm' option, is added to this tile.
			iIcon = equip.getIconCopy('m');
			
		}
		
		addActor(iTxt);
		iTxt.setAlignment(Align.center | Align.top);
		addActor(iFrame);
		if (equip != null) {
			addActor(iIcon);		
		}
		CoordTools.centerTo(iFrame, iTxt);
		if (equip != null) {
			// The offset makes up for icon scaling; width 100 at scale 0.5 gives 50/2+1 = 26,
			// height 80 at 0.5 gives 40/2-2 = 18.
			CoordTools.centerOffestTo(iFrame, iIcon,
					(int)((int)iIcon.getWidth() * (1-iIcon.getScaleX()))/2+1,
					(int)(iIcon.getHeight() * (1-iIcon.getScaleY()))/2-2);
		}
		CoordTools.centerOffestTo(iFrame, iTxt, 0, 0);
		// The label is centred on the frame, then placed with a -10 top margin from it.
		CoordTools.MarginTopTo(iFrame, iTxt, -10f);
		
		
		levelbg = new Image(uiAtlas.findRegion("name"));//背景
		// The level text reads equip when present; an empty slot gets an empty level text.
		level = CommonUtils.getTextBitmap(equip != null ? "Lv:"+ equip.getLevel() + "/" + equip.getLevelMax() : "", Color.YELLOW,1.0f);
		
		CoordTools.horizontalCenterTo(iFrame, levelbg);
		CoordTools.MarginBottomTo(iFrame, levelbg, -13f);
		
		if (equip != null) {
			// The icon's own level display is hidden because the level label shows it.
			iIcon.showLevel(false);
		}

		
		addActor(levelbg);
		addActor(level);
		level.setAlignment(Align.center);
		//居中
		CoordTools.centerOffestTo(levelbg, level, -5,0);
		// Bounds span the frame plus the label height; getCenterX and getCenterY rely on them.
		setBounds(0, 0, iFrame.getWidth(), iFrame.getHeight() + iTxt.getHeight());
		
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// The storehouse opens only once the max rank is above 2; the confirm sound plays
				// in either case.
				if (GUserData.getUserData().getMaxRank() <= 2) {
					CommonUtils.toast("第三关后开启", Color.WHITE, 1.0f);
					
				}else{
					((MyPlaneGroup)EquipItem.this.context).openHouseWare(type, getCenterX(), getCenterY());
				}
				
				SoundManager.sure();
				super.clicked(event, x, y);
			}
		});
		// Only quality 3 equipment gets the extra particle.
		if (equip != null && equip.getQuality() == 3) {
			pItemMax = GData.getNewParticleSprite("ui_LV4M");
			addActor(pItemMax);
			CommonUtils.setParticleState(this, pItemMax, 0, -9f);
		}
		
		pFrame = GData.getNewParticleSprite("UI_zhuji_Daojukuang");
		addActor(pFrame);
		CommonUtils.setParticleState(this, pFrame, 2f, 2f);
	}
	
	/**
	 * Centre in the parent's coordinates, taken from position and bounds.
	 */
	public float getCenterX(){
		return getX() + getWidth()/2;
	}
	
	public float getCenterY(){
		return getY() + getHeight()/2;
	}
}
