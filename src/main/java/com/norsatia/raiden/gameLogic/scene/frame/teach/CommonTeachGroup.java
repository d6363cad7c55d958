/*
 * Full-screen tutorial overlay: a speech bubble with a bobbing role image, a scanline particle on
 * the bubble and a fade-in. Text is added afterwards with setTxt. A click anywhere removes the
 * overlay and notifies the listener.
 */
package com.norsatia.raiden.gameLogic.scene.frame.teach;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;


@Deprecated
public class CommonTeachGroup extends TeachGroup {

	private TextureAtlas ATLAS;
	private GParticleSprite pScanline;
	private Label talking;
	private Image imgTalikngBg;
	private Image imgRole;
	private int role;
	private float bgalpha;

	/**
	 * Order matters: initRes loads ATLAS for the image steps, the particle is placed on the
	 * bubble, and initActions animates the bubble and role made before it.
	 */
	public CommonTeachGroup(int pRole){
		CommonUtils.fullScreen(this);
		role = pRole;
		initRes();
		initimgBG();
		initRole();
		initListener();
		initParticles();
		initActions();
		setTouchable(Touchable.enabled);
	}

	public CommonTeachGroup setBgAlpha(float a){
		bgalpha = a;
		return this;
	}

	private void initParticles(){
		addActor(pScanline = GData.getNewParticleSprite("scanLine4"));
		CommonUtils.setParticleState(imgTalikngBg,pScanline,0,0);
	}

	protected void initActions(){
		CommonUtils.setOrigin(imgTalikngBg, 0, 0);
		imgTalikngBg.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f)
				,Actions.scaleTo(1, 1, 0.4f,Interpolation.bounceOut)));
		imgRole.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0,3,2),Actions.moveBy(0,-3,2))));
		// Fades the whole group in over 0.2s; when this runs from the constructor, talking is
		// still null, so text added later by setTxt gets no fade.
		CommonUtils.setAlpha(this, 0);
			addAction(Actions.alpha(1,0.2f));
		if (talking!=null){
			CommonUtils.setAlpha(talking, 0);
			talking.addAction(Actions.alpha(1, 0.3f));
		}
	}

	private void initListener() {
		// Removes the overlay and calls teachEnd on the inherited listener, if one is set.
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dismiss();
				if(listener!=null)
					listener.teachEnd();
				super.clicked(event, x, y);
			}
		});

	}

	public TeachGroup setTxt(String str){
		talking = CommonUtils.getTextBitmap(str, Color.WHITE, 1);
		talking.setWidth(430);
		addActor(talking);
		// Places the label 30,30 from the bubble and returns this for chaining.
		CoordTools.locateTo(imgTalikngBg,talking,30,30);
		return this;
	}

	@Override
	public void update() {

	}


	private void initimgBG() {
		addActor(imgTalikngBg = new Image(ATLAS.findRegion("8")));
		CoordTools.centerTo(this, imgTalikngBg);
		CoordTools.MarginInnerBottomTo(this, imgTalikngBg, 130);

	}

	private void initRole() {
		if(role == 0){
			addActor(imgRole = new Image(ATLAS.findRegion("9")));
			CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);
			// Giving the role the bubble's z-index moves it before the bubble among the children,
			// so the bubble draws over it.
			imgRole.setZIndex(imgTalikngBg.getZIndex());
		}else{
			addActor(imgRole = new Image(ATLAS.findRegion("10")));
			CoordTools.MarginScreenRight(imgRole, 0);
			CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);
			imgRole.setZIndex(imgTalikngBg.getZIndex());
		}
	}

	private void initRes() {
		ATLAS = GAssetsManager.getTextureAtlas("ui/ui_jiaoxue.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_jiaoxue.pack");
	}

	@Override
	public void dismiss() {
		remove();
	}

}
