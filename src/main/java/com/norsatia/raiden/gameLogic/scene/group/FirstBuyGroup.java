/*
 * Runs the first-purchase popup: a dim mask, the offer image, a close button and one action button
 * whose look and action follow buyStatus. The state comes from the first task of
 * GTask.getVipTask(8). updateState maps it: count at max means taken (btn3), progress of at least
 * 100 means ready (btn2), anything else shows btn1. In the buy or taken state a click removes the
 * popup and opens list dialog 1. In the ready state a CompleteTask request is sent; on code 200
 * with a finished task it shows the awards, hides the screen's first-buy tip and refreshes the
 * state.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;

public class FirstBuyGroup  extends ManageGroup{
	
	private TextureAtlas atlas;
	private Actor mask;
	private SimpleButton btn;
	private SimpleButton btnclose;
	
	public static final int TAG_BUY = 0;//前往购买
	public static final int READY = 1;//可以领取
	public static final int STATUS_TAKEN = 2;//已经领取

	private int buyStatus = TAG_BUY;

	private GTask task;
	Array<GTask> tasks;
	
	private UIFrameImpl screen;
	
	/**
	 * screen is set after initUI but is read only inside the network callback, which runs after
	 * construction.
	 */
	public FirstBuyGroup(UIFrameImpl _screen) {
		initAssets();
		initMask();
		initUI();
		
		
		screen = _screen;
	}

	

	private void initAssets() {
		atlas = GAssetsManager.getTextureAtlas("ui/ui_firstbuy.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_firstbuy.pack");
		
	}
	
	private void initMask() {
		
		mask = CommonUtils.createImgMask(0.7f);
		addActor(mask);
		CommonUtils.fullScreen(mask);
	}
	
	private void initUI(){
		
		// tasks.get(0) needs the VIP list for 8 to hold at least one task.
		tasks = GTask.getVipTask((byte)8);
		task = new GTask();
		task = tasks.get(0);
		Image img = new Image(atlas.findRegion("first"));
		addActor(img);
		CoordTools.center(img);
		
		
		// buyStatus is still TAG_BUY here, so btn1 is used first; updateState at the end sets the
		// real image.
		addActor(btn = new SimpleButton(atlas.findRegion(buyStatus == TAG_BUY ? "btn1" : buyStatus == READY ? "btn2" : "btn3")).create().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				
				switch (buyStatus) {
				case TAG_BUY:
					
					FirstBuyGroup.this.remove();
					DialogManager.getInstance().CreateListDialog(1);
					break;
				case READY:
					// A task already at its max count sends no request.
					if (task.getCount() == task.getCountMax()) {
						return;
					
					}else {
						
						NetUtil.Request request = new NetUtil.Request();
						request.CompleteTask(task.getId());
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int code) {
								// Awards show only on code 200 with a finished task;
								// super.response runs on every code.
								if (code == 200) {
									if (task.isFinish()) {
										CommonUtils.toastAward(GameAward.getAwardItems());
										
										screen.getFirstBuyTip().setVisible(false);
										
										updateState();
									}
								}
								super.response(code);
							}
						});
					
					}
					break;
				case STATUS_TAKEN:
					FirstBuyGroup.this.remove();
					DialogManager.getInstance().CreateListDialog(1);
					
					break;
				}
				super.onClick(event);
			}
		}));
		CoordTools.centerTo(img, btn);
		// The button is centred on the image, then moved 315 units up.
		btn.moveBy(0, 315);
		addActor(btnclose = new SimpleButton(atlas.findRegion("57-X")).create().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				FirstBuyGroup.this.remove();
				
				super.onClick(event);
			}
		}));
		// The close button sits at offset 412, 36 from the image's origin.
		CoordTools.locateTo(img, btnclose, 412, 36);
		Image groove = new Image(atlas.findRegion("more"));
		addActor(groove);
		CoordTools.center(groove);
		groove.moveBy(0, 343);
	
		
		
		// Must run after btn exists, since it swaps the button's drawable.
		updateState();
	}
	
	private void updateState() {
		if (task.getCount() == task.getCountMax()) {
			buyStatus = STATUS_TAKEN;
			btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn3")));
		 } else {
			 // Below 100 progress the drawable resets to btn1 while buyStatus keeps its last
			 // value.
			 if (task.getProgress() >= 100) {
				 buyStatus = READY;
				 btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn2")));
			 }else{
				 btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn1")));
			}
		}
	}


}
