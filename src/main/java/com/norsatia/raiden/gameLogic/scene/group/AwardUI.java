/*
 * Shows a modal popup that lists the given items as icons with counts, over a dimmed full-screen
 * mask. The constructor builds the mask and the panel, then starts their entry animations.
 * Clicking the mask or the panel's confirm button calls exitAction. That call animates the popup
 * out and runs the first pending task from several other classes' queues. It then removes the
 * popup after 0.25 s and may start tutorial step 14. Building the panel can also start step 14,
 * pointing at the confirm button.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

/**
 * 恭喜获得，获得道具提示页面
 */

public class AwardUI extends ManageGroup {
    /**
     * Taken from CommonUtils.getPublicAtlas(); every panel image is looked up in it by region
     * name.
     */
    private TextureAtlas atlas;

    private UI ui;
    private Actor mask;

    /**
     * List order sets the left-to-right order of the icons.
     */
    private Array<Item> items;
    
    public static boolean isgetPoint24=false;

    /**
     * items and atlas must be assigned before initUI, because the UI constructor reads both.
     */
    public AwardUI(Array<Item> items) {
        this.items = items;
        atlas= CommonUtils.getPublicAtlas();

        initUI();
        initActions();
    }

    private void initActions() {
        // Mask fades to 80% opacity over 0.2 s while the panel scales in.
        mask.addAction(Actions.alpha(0.8f,0.2f));
        CommonUtils.setOrigin(ui,0,0);
        // Panel starts at 70% size and bounces to full size over 0.25 s, scaling around the origin
        // set just before.
        ui.setScale(0.7f);
        ui.addAction(Actions.scaleTo(1.0f,1.0f,0.25f, Interpolation.bounceOut));
    }

    private void initUI() {
        // Added first so it draws beneath the panel; a click anywhere outside the panel closes the
        // popup just like the button.
        addActor(mask=CommonUtils.createImgMask(0));
        CommonUtils.fullScreen(this);
        CommonUtils.fullScreen(mask);
        mask.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                exitAction();
                super.clicked(event, x, y);
            }
        });
        
        addActor(ui=new UI());
        // Horizontally centred on the game width at height 360; UI.setCenterPosition turns this
        // centre into a bottom-left corner.
        ui.setCenterPosition(GMain.gameWidth() / 2, 360);
    }
    
    protected void exitAction() {
        mask.addAction(Actions.alpha(0, 0.2f));
        ui.addAction(Actions.parallel(
        		Actions.alpha(0,0.2f),
        		Actions.moveBy(0, -100, 0.2f)
        		));
        // Each close runs only the first queued task of each queue. The LoginGroup and GPlayUI
        // queues are then emptied, while the others drop only that entry, so later entries wait
        // for later closes.
        if(LoginGroup.getOrderRunnables().size>0)
		{
        	LoginGroup.getOrderRunnables().get(0).run();
        	LoginGroup.getOrderRunnables().clear();
		}
			
		if(GMessage.getOrderRunnables().size>0)
		{
			GMessage.getOrderRunnables().get(0).run();
		    GMessage.getOrderRunnables().removeIndex(0);
		}
			
		if(NetUtil.getOrderRunnables().size>0)
		{
			NetUtil.getOrderRunnables().get(0).run();
		    NetUtil.getOrderRunnables().removeIndex(0);
		}
		
		if(RankSelectGroup.getOrderRunnables().size>0)
        {
			RankSelectGroup.getOrderRunnables().get(0).run();
			RankSelectGroup.getOrderRunnables().removeIndex(0);
        }
		if(GPlayUI.getOrderRunnables().size>0)
        {
			GPlayUI.getOrderRunnables().get(0).run();
			GPlayUI.clearOrderRunnable();
        }
        // Removal waits 0.25 s so the 0.2 s fade and slide can finish first.
        addAction(Actions.sequence(Actions.delay(0.25f), Actions.removeActor()));
		if(!NetUtil.isTeachA())
		{
			if (GUserData.getUserData().getBuy30yuanshoumai()!=2){
				GUserData.getUserData().getMaxRank();
			}
			
			if(GScene.runing!=1)
			{
				if(GUserData.getUserData().getMaxRank()==3)
				{
					// Step 14 is shown only once; both early returns here skip the setTeach1(0)
					// call at the end of the method.
					if(UITeach.hasTeach(14))
						return;
					System.out.println("AcountGroup.isAcountAD::"+AcountGroup.isAcountAD);
					UITeach teach=new UITeach(14);
		    		teach.begin();
					teach.delay(0.3f);
					teach.blackBg();
					if (RewardGroup.getMe().getCloseImage()==null)
						return;
					// The pointer visits the reward group's close image first, then its first
					// button.
					teach.pointTo(RewardGroup.getMe().getCloseImage());
					teach.pointTo(RewardGroup.getScreen().getBtns()[0]);
					teach.end();
				}
			
			}
			
			GUserData.getUserData().getMaxRank();
		}
		
        GUserData.getUserData().setTeach1(0);
    }

    class UI extends Group {
        private Image bg = new Image(atlas.findRegion("awardsbg"));
        SimpleButton btn;

        public UI() {
            addActor(bg);
            CommonUtils.fill(this,bg);
            
            // Title colour is given as RGB fractions; the label is centred 38 units up from the
            // background's bottom.
            Label txt=CommonUtils.getTextBitmap("恭喜获得", new Color(0.875f, 0.6640625f, 0.03515625f, 1.0f), 1);
            addActor(txt);
            txt.setPosition((int)bg.getWidth()/2, 38, Align.center);

            ManageGroup g=new ManageGroup();
            addActor(g);

            for(int i=0;i<items.size;i++)
            {
                Icon icon= items.get(i).getIcon('M');
                // Icons sit 91 units apart (81 wide plus a 10 gap), so the third icon (i=2) is at
                // x=182.
                icon.setPosition(i*(50+30+10+1),0);
                g.addActor(icon);
                icon.showNum(true);
            }

            // Width spans the icons exactly: for 3 items, 3*81 + 2*10 = 263, which equals 182 +
            // 81.
            g.setWidth(items.size*81+(items.size-1)*10);
            g.setCenterPosition(bg.getWidth()/2, 72);
            
            Image ima_bg=new Image(atlas.findRegion("surebg"));
            addActor(ima_bg);
			ima_bg.setPosition(bg.getWidth()/2, 184, Align.center);
            
            addActor(btn=new SimpleButton(atlas.findRegion("sure1")).setMode(1).setDownImage(atlas.findRegion("sure2")).
                    setListener(new BtnClickAdapter() {
						
                    	@Override
        				public void onClick(InputEvent event) {
                    		 GSound.playSound("gem");
                    		 GMap.isWarningADPauseGame=true;
	                    	 GMap.isWarningADPauseGame=false;
	                    	 // Plays a sound, unpauses the game, then closes the popup the same
	                    	 // way a mask click does.
	                    	 GScene.pauseGame(false);
                    		 exitAction();
                    	}
                            
                        })
                    .create());
            
            // Places the button on the surebg image with no offset.
            CoordTools.locateTo(ima_bg, btn, 0, 0);
            initTeach();
        }
        
        
        /**
         * Converts a centre point to a bottom-left corner using the panel's current size.
         * positionChanged fires only when the position actually changes.
         */
        public void setCenterPosition(float x,float y) {
            x-=getWidth()/2;
            y-=getHeight()/2;
            if(getX()!=x|| getY()!=y)
            {
            setX(x);
            setY(y);
            positionChanged();
            }
        }
        /**
         * Called at the end of the constructor because it needs btn. Under the same conditions as
         * exitAction, it points step 14 at this panel's confirm button, unless that step was
         * already recorded.
         */
        public void initTeach()
        {
			if(!NetUtil.isTeachA())
			{
				if (GUserData.getUserData().getBuy30yuanshoumai()!=2 && GUserData.getUserData().getMaxRank()==1){
					GUserData.getUserData().getTeach1();
				}
				
				if(GScene.runing!=1 && GUserData.getUserData().getMaxRank()==3)
				{
					if(UITeach.hasTeach(14))
						return;
					UITeach teach=new UITeach(14);
					teach.begin(false);
					teach.pointTo(btn);
					teach.end();
				}
				
				GUserData.getUserData().getMaxRank();
			}
        }

       
    }

}
