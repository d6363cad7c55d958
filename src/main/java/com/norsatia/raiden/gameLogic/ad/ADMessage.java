/*
 * Shows ad-related popups and buttons on the game stage and routes the outcome of each ad request
 * back to the code that asked for it. sendAD stores the caller's ADNoticeInterface as the single
 * pending listener, marks video ads for listed ids when the platform reports ads available, and
 * calls GMain.crossInterface.sendGuangGao. The instance methods sendSuccess, sendCancel and
 * sendFail each wait 0.6 seconds and then grant rewards through successAD, remove the shared popup
 * and notify the stored listener. Builders such as initActivityGiftAD, initADButton4Time and
 * initShopADButton create the clickable UI that starts this flow, sharing static state: the
 * pending listener, the popup group, the shop button parts and the flags isSendStart, isOpenDouble
 * and isOnceGet. Ad images are loaded from disk once per name and cached.
 */
package com.norsatia.raiden.gameLogic.ad;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;

import java.util.Calendar;

/**
 * A Group that puts itself on the top stage layer when constructed, normally obtained through
 * getADMessage so that only one instance exists.
 */
public class ADMessage extends Group {

    /**
     * Holds the listener for the request in flight. sendAD clears the array before adding, so it
     * never has more than one entry, and delayToDo reads it with peek, so sendAD must have run
     * before an outcome arrives.
     */
    private static Array<ADNoticeInterface> noticeArrays = new Array<>(1);

    /**
     * Parts of the shop button, assigned by initShopADButton and read by setShow, so setShow must
     * not run before a shop button has been built.
     */
    private static Group buttonGroup;
    private static ActorSprite bg;
    private static GNumSprite left, right;
    private static ADMessage me;
    /**
     * Shop ad count cached from ADInfo, used as the index into ADInfo.LNUM, RNUM and SHOWNUM.
     */
    private static int bADCount;
    /**
     * True from the moment sendAD forwards a request until a 0.6 second timer or an outcome clears
     * it; while true, sendAD only swaps the listener and sends nothing.
     */
    private static boolean isSendStart = false;
    /**
     * Set when an ad is cancelled in delayToDo; tipsDoubleGold shows its tip only while this is
     * set and clears it afterwards.
     */
    static boolean isOpenDouble = false;
    /**
     * Chooses the image tipsDoubleGold shows, and is reset each time a tip appears.
     */
    public static boolean isOnceGet = false;

    @Override
    public void act(float delta) {
        // Sets the z-index again on every frame so this group stays in front of siblings added to
        // the same layer later.
        setZIndex(101);
        super.act(delta);
    }

    public ADMessage(){
        // Every new instance is added to the top layer, which is why callers go through
        // getADMessage instead.
        GStage.addToLayer(GLayer.top, this);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ADMessage getADMessage(){
        if(me == null){
            me = new ADMessage();
        }
        return me;
    }

    /**
     * Grants the reward for a successfully completed ad and saves the record.
     * @param payId ad id
     */
    public static void successAD(int payId){
    	// Reward per id: 0, 7 and 8 request the same award list, 9 requests a larger one, 1
    	// requests a gold award and closes the daily gift, 2 only bumps the shop ad count, and 3
    	// bumps the count and requests an award. For example, id 3 with a shop count of 1 leaves
    	// the count at 2. Ids 4, 5, 6 and unknown ids grant nothing.
    	switch (payId) {
		case 0:
			new NetUtil.Request().getAward(new String[] { "Diamond@10", "Gold@50", "EndlessGoods@04@1", "Card@1" });
			GUserData.setADHolidayGift(false);
			break;
		case 1:
			new NetUtil.Request().getAward(new String[] { "Gold@800" });
			ADInfo.setDailyADGiftclose(true);
			break;
		case 2:
            ADInfo.setShowShopADCount(ADInfo.getShowShopADCount() + 1);
			break;
		case 3:
            ADInfo.setShowShopADCount(ADInfo.getShowShopADCount() + 1);
            new NetUtil.Request().getAward(new String[]{"Diamond@10","Gold@50","EndlessGoods@04@1","Card@1"});
			break;
		case 4:
			
			break;
		case 7:
			new NetUtil.Request().getAward(new String[]{"Diamond@10", "Gold@50", "EndlessGoods@04@1", "Card@1"});
			break;
		case 8:
			new NetUtil.Request().getAward(
					new String[] { "Diamond@10", "Gold@50", "EndlessGoods@04@1", "Card@1" });
			break;
		case 9:
			new NetUtil.Request().getAward(new String[] { "Diamond@20", "Gold@100", "EndlessGoods@04@2", "Card@2" });
			break;
		default:
			break;
		}
    	// The record is saved for every id, including ids that granted nothing.
    	GRecord.writeRecorddata(0);
        System.err.println("43214ADInfo.getShowShopADCount() == " + ADInfo.getShowShopADCount());
	}
    
    /**
     * Cancelling still pays out for ids 0 and 9 and saves the record; id 0 also clears the holiday
     * gift flag, id 1 only saves, and every other id does nothing.
     */
    public static void cancelAD(int payId) {
        switch(payId){
            case 0:
                new NetUtil.Request().getAward(new String[]{"Diamond@10","Gold@50","EndlessGoods@04@1","Card@1"});
                GUserData.setADHolidayGift(false);
                GRecord.writeRecorddata(0);
                break;
            case 1:
                GRecord.writeRecorddata(0);
                break;
            case 2:
        		break;
        	case 3:
        		break;
        	case 4:
        		
        		break;
        	case 5:
        		
        		break;
        	case 6:
        		break;
        	case 7:
        		
        		break;
        	case 8:
        		
        		break;
        	case 9:
        		new NetUtil.Request().getAward(new String[]{"Diamond@10","Gold@50","EndlessGoods@04@1","Card@1"});
        		GRecord.writeRecorddata(0);
        		break;
        	case 10:
        		
        		break;
        	case 11:
        		
        		break;
        		default:
        			break;
        }
    }

    /**
     * Popup built by initActivityGiftAD; each build replaces the reference, and it is removed by
     * remoreGroup for id 9 or by the popup's own listeners.
     */
    static Group group;
    /**
     * Runs the outcome for id after 0.6 seconds, with isSuccess 0 meaning success, 1 cancel and 2
     * failure. The delay rides on an invisible full-screen actor on the top layer, so the work
     * happens during the stage's act step and the actor removes itself when done.
     */
    private static void delayToDo(final int id,final int isSuccess){
        System.out.println("ADMessage.delayToDo()");
        final Actor tempActor = new Actor();
        tempActor.setBounds(0,0,GMain.gameWidth(),GMain.gameHeight());
        tempActor.addAction(Actions.delay(0.6f,Actions.run(new Runnable() {
            @Override
            public void run() {
                switch (isSuccess){
                    case 0:
                        System.err.println("sendSuccess!");
                        // The reward is granted before the popup is removed and the listener is
                        // told, so the listener already sees the updated data.
                        successAD(id);
                        remoreGroup(id);
                        noticeArrays.peek().sendSuccess();
                        break;
                    case 1:
                        System.err.println("sendCancel!");
                        // Set before the listener runs so that a tipsDoubleGold call inside
                        // sendCancel actually shows the tip.
                        isOpenDouble = true;
                        remoreGroup(id);
                        noticeArrays.peek().sendCancel();
                        break;
                    case 2:
                        System.err.println("sendFail!");
                        remoreGroup(id);
                        noticeArrays.peek().sendFail();
                        break;

                }
                // Clearing here ends the request guard even if the 0.6 second timer from sendAD
                // has not yet fired.
                isSendStart = false;
                GStage.removeActor(tempActor);
            }
        })));

        GStage.addToLayer(GLayer.top,tempActor);
    }

    /**
     * Only id 9 removes the shared popup here; popups for other ids are closed by their own
     * listeners.
     */
    public static void remoreGroup(int id){
        if(9 == id){
            if(group!=null){
                System.out.println("group have---");
                // remove detaches the popup from the stage, and clear then drops its children and
                // actions.
                group.remove();
                group.clear();
            }
        }
    }


    /**
     * Entry points for an ad outcome; each defers the work through delayToDo instead of running it
     * at once.
     */
    public void sendSuccess(int id) {
        delayToDo(id,0);
    }

    public void sendCancel(int id) {
        delayToDo(id,1);
    }

    public void sendFail(int id) {
        delayToDo(id,2);
    }

    /**
     * The listener is replaced even when a request is already running, so an outcome that arrives
     * later is reported to the newest caller.
     */
    public static void sendAD(int payid,ADNoticeInterface notice){
        if(noticeArrays.size!=0)
            noticeArrays.clear();
        noticeArrays.add(notice);
        if(!isSendStart){
            // Marks the ad as a video ad for ids 0, 1, 2, 4, 5, 7, 8, 9, 10 and 11; ids 3 and 6
            // and unknown ids are not marked.
            if(GMain.crossInterface.isBestirAd()){
                switch (payid){
                    case 0:
                    	ADInfo.setVideoAD(true);
                    	break;
                    case 1:
                    	ADInfo.setVideoAD(true);
                    	break;
                    case 2:
                        ADInfo.setVideoAD(true);
                        break;
                    case 4:
                        ADInfo.setVideoAD(true);
                        break;
                    case 5:
                        ADInfo.setVideoAD(true);
                        break;
                    case 7:
                        ADInfo.setVideoAD(true);
                        break;
                    case 8:
                        ADInfo.setVideoAD(true);
                        break;
                    case 9:
                        ADInfo.setVideoAD(true);
                        break;
                    case 10:
                    	ADInfo.setVideoAD(true);
                    	break;
                    case 11:
                    	ADInfo.setVideoAD(true);
                    	break;
                }
            }
            // Set before the request goes out so that a second click in the same frame is ignored.
            isSendStart = true;
            // blocks repeated requests for a short while
            final Actor tempActor = new Actor();
            tempActor.setBounds(0,0,GMain.gameWidth(),GMain.gameHeight());
            // Reopens sending after 0.6 seconds whether or not an outcome has arrived.
            tempActor.addAction(Actions.delay(0.6f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    isSendStart = false;
                    GStage.removeActor(tempActor);
                }
            })));

            GStage.addToLayer(GLayer.top,tempActor);
            // Sent only after the guard and the listener are in place.
            GMain.crossInterface.sendGuangGao(payid);
        }
    }

    /**
     * Returns a group holding one clickable image placed at (x + 65, y - 10) and scaled to 0.85;
     * clicking it starts ad id 1 and forwards each outcome to noticeAdapter when that is not null.
     */
    public static Group initADFreeGift(float x, float y,final ADNoticeInterface noticeAdapter){
        Image Tiemage = new Image(ADMessage.getAD2TextureRegion("ggfree"));
        Group group = new Group();
        group.addActor(Tiemage);
        Tiemage.setScale(0.85f);
        Tiemage.setPosition(x+65, y-10);
        Tiemage.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		// Ignores the second and later taps of a quick multi-tap so that one gesture sends
        		// one request.
        		if(getTapCount() > 1){
        			return;
        		}

                sendAD(1, new ADNoticeInterface() {
                    @Override
                    public void sendSuccess() {
                        if (noticeAdapter!=null)
                        	noticeAdapter.sendSuccess();
                    }

                    @Override
                    public void sendCancel() {
                        if (noticeAdapter!=null)
                            noticeAdapter.sendCancel();
                    }

                    @Override
                    public void sendFail() {
                        if (noticeAdapter!=null)
                            noticeAdapter.sendFail();
                    }
                });
        	}
        });
        return group;
    }

    /**
     * Builds a modal popup for an ad id and stores it in ADMessage.group. The background is chosen
     * by id: ids 1 and 9 use the double image, 4 uses a gift atlas region, and every other id
     * keeps the image loaded first.
     */
    public static Group initActivityGiftAD(final int payid, final ADNoticeInterface noticeAdapter){
        TextureRegion backTextureRegion = getAD2TextureRegion("gg_once");
    	
    	switch (payid) {
		case 0:
			backTextureRegion = getAD2TextureRegion("gg_once");
			break;
		case 1:
			backTextureRegion = getAD2TextureRegion("gg_double");
			// The warning variant is used once; the flag is reset so the next popup shows the
			// normal image.
			if(GMap.isWarningAD){
				backTextureRegion = getAD2TextureRegion("gg_double1");
				GMap.isWarningAD = false;
			}

			break;	
		case 2:
			
			break;
		case 3:
			
			break;
		case 4:
			backTextureRegion = GAssetsManager.getTextureAtlas("ui/ui_gift.pack").findRegion("7");
			break;
		case 5:
			
			break;
		case 6:
		
			break;
		case 7:
			
			break;
		case 8:
			
			break;
		case 9:
			backTextureRegion = getAD2TextureRegion("gg_double");
			if(GMap.isWarningAD){
				backTextureRegion = getAD2TextureRegion("gg_double1");
				GMap.isWarningAD = false;
			}
			break;
	
		default:
			break;
		}

    	// Overwrites the shared reference; an older popup is not removed here.
    	ADMessage.group = new Group();
    	Image mengban = (Image) CommonUtils.createImgMask(0.8f);
    	ADMessage.group.addActor(mengban);
    	final Group receive = new Group();
    	Image back = new Image(backTextureRegion);
    	
    	// Children of receive are placed relative to half the background size. For a 400 by 300
    	// background, centerX is 200 and centerY is 150, so the confirm button sits at (250, 450)
    	// and the close image at (0, 180), or at (0, 220) for id 9.
    	final float centerX = back.getWidth()/2;
    	final float centerY = back.getHeight()/2;
    	receive.addActor(back);
    	receive.setSize(back.getWidth(), back.getHeight());

    	Image sureButton = initADButton(payid,centerX + 50, centerY + 300);
    	receive.addActor(sureButton);
    	
    	
    	TextureRegion closeTextureRegion = GAssetsManager.getTextureAtlas("ui/ui_gift.pack").findRegion("15");
    	final Image timeClose = new Image(closeTextureRegion);
		receive.addActor(timeClose);
		if (9 == payid){
			timeClose.setPosition(-200 + centerX,  30 + centerY + 40);

		}else{
			timeClose.setPosition(-200 + centerX,  30 + centerY);
		}


		timeClose.setScale(1.5f);
		
        final ADNoticeInterface adni = noticeAdapter;
    	
    	ClickListener sureListener = new ClickListener() {
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			if(getTapCount() > 1){
    				return;
    			}
    			
    			// Clicking confirm sends an ad with the same id, and each outcome wraps the
    			// caller's listener.
    			sendAD(payid, new ADNoticeInterface() {

    				@Override
    				public void sendSuccess() {
    					// On success the popup is detached and emptied before the caller is
    					// notified.
    					if(ADMessage.group!=null){
                            System.out.println("group have---");
    						ADMessage.group.remove();
                            ADMessage.group.clear();
    					}
    					if(adni!=null){
    						adni.sendSuccess();
    					}
    				}
    				@Override
    				public void sendFail() {
    					if(ADMessage.group!=null){
    						ADMessage.group.remove();
    					}
    					adni.sendFail();
    				}
    				@Override
					public void sendCancel() {
    					// On cancel, ids 0, 5 and 7 set isOnceGet and then show the tip, id 1
    					// shows the tip with isOnceGet unchanged, id 9 requests an award and
    					// returns without a tip, and every other id just returns. In every case
    					// the popup stays open.
    					switch (payid) {
    						case 0:
    						case 5:
    						case 7:
    							ADMessage.isOnceGet = true;
    							break;
    						case 1:
    							break;
    						case 9:
    							new NetUtil.Request().getAward(new String[]{"Diamond@10","Gold@50","EndlessGoods@04@1","Card@1"});
    							return;
    						default:
    							return;
    					}
    					// The tip is added to receive, centred on the popup, and appears only when
    					// delayToDo set isOpenDouble for this cancel.
    					ADMessage.tipsDoubleGold(centerX, centerY, receive);
					}
    			});
    		}
		};
    	// Close removes the popup, runs cancelAD, which may still grant a reward for this id, and
    	// then notifies the caller.
    	ClickListener closeListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount() > 1){
    				return;
				}
					ADMessage.group.remove();
					cancelAD(payid);
					if (adni != null) {
						adni.sendCancel();
					}
			}
		};
    	
		System.out.println("PopUp.createPopWindows() sure,X:" + sureButton.getX() + ",Y:"
				+ sureButton.getY() );
		System.out.println("PopUp.createPopWindows() close,X:" + timeClose.getX()
				+ ",Y:" + timeClose.getY() );
		{
			sureButton.addListener(sureListener);
			// For id 9 the X image starts the ad like the confirm button, and the skip image added
			// below acts as the close control.
			if(payid == 9)
				timeClose.addListener(sureListener);
			else
				timeClose.addListener(closeListener);
		}
		
		// the double-reward popup also gets a skip button
		if(9 == payid){
			TextureRegion tapskip = getAD2TextureRegion("tapskip");
			Image tapskipImg = new Image(tapskip);
			receive.addActor(tapskipImg);
			tapskipImg.setPosition(centerX + 55, centerY + 30 + 330);
			tapskipImg.addListener(closeListener);
		}
		// Alignment 0 has neither edge bit set, so libGDX centres receive on a point 100 units
		// below the screen centre.
		receive.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2 - 100, 0);
		group.addActor(receive);
		return group;
	}


    /**
     * The base image depends on ADInfo.getBtn_Click_Or_Watch, 0 choosing one image and any other
     * value the other; ids 4 and 9 then swap in their own image. The position is applied
     * unchanged.
     */
    public static Image initADButton(int payid,float x,float y){

        TextureRegion tr = getAD2TextureRegion("ggbutton2");
        if (ADInfo.getBtn_Click_Or_Watch() == 0)
            tr = getAD2TextureRegion("ggbutton2"); //分享图片
        else
            tr = getAD2TextureRegion("ggbutton1"); //看广告图片
    	switch (payid) {
		case 4: //复活
			tr = getAD2TextureRegion("ggfuhuo1");
			
			x = x + 0;
			y = y + 0;
			break;
		case 9: 
			tr = getAD2TextureRegion("gkqingqudouble");
			break;
    	}
    	Image button1 = new Image(tr);
    	button1.setPosition(x, y);
    	
    	return button1;
    }

    /**
     * Builds a cooldown ad button from five image frames. While ADCountdown is running, the button
     * shows frame 3 or 4 and ignores touches, and it returns to frame 1 or 2 once the countdown
     * ends; which pair is used follows getBtn_Click_Or_Watch.
     */
    public static void initADButton4Time(float x ,float y ,int alignment ,final Group group){
        final Group thisGroup = new Group();
        final ActorSprite button = new ActorSprite(new TextureRegion[]{
                getAD2TextureRegion("ggbutton0"),
                getAD2TextureRegion("ggbutton6"),
                getAD2TextureRegion("ggbutton5"),
                getAD2TextureRegion("ggbutton6a"),
                getAD2TextureRegion("ggbutton5a")
        });
        thisGroup.setSize(button.getWidth(),button.getHeight());
        thisGroup.setPosition(x, y, alignment);
        thisGroup.addActor(button);

        if(ADCountdown.getCurSec() > 0){//广告倒计时不为0
        	if (ADInfo.getBtn_Click_Or_Watch() == 0)
        		button.setTexture(3);
        	else
            button.setTexture(4);
            button.setTouchable(Touchable.disabled);
            ADCountdown.showADCountdown(thisGroup, button.getX(Align.center), button.getY(Align.center),
                    new Runnable() {
                        @Override
                        public void run() {
                        	if (ADInfo.getBtn_Click_Or_Watch() == 0)
                        		button.setTexture(1);
						else
                            button.setTexture(2);
                            button.setTouchable(Touchable.enabled);
                        }
                    });
        }else {
            if (ADInfo.getBtn_Click_Or_Watch() == 0)
                button.setTexture(1);
            else
                button.setTexture(2);
            button.setTouchable(Touchable.enabled);
        }

        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Uses ad id 8; only a success restarts the countdown, so after a failure or
                // cancel the button stays enabled.
                sendAD(8, new ADNoticeInterface() {

                    @Override
                    public void sendSuccess() {
                    	if (ADInfo.getBtn_Click_Or_Watch() == 0)
                    		button.setTexture(3);
						else
                        button.setTexture(4);
                        button.setTouchable(Touchable.disabled);
                        ADCountdown.showADCountdown(thisGroup, button.getX(Align.center), button.getY(Align.center),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    	if (ADInfo.getBtn_Click_Or_Watch() == 0)
                                    		button.setTexture(1);
                                        else
                                        button.setTexture(2);
                                        button.setTouchable(Touchable.enabled);
                                    }
                                });
                    }

                    @Override
                    public void sendFail() {
                    }

					@Override
					public void sendCancel() {
						
					}
                });
            }
        });

        // With a null group the button is built but never attached.
        if(group != null){
            group.addActor(thisGroup);
        }
    }

    /**
     * 商店
     */
    public static void initShopADButton(float x ,float y ,int alignment ,final Group group){
        // Resets the daily count when the stored day of the year differs from today's; for
        // example, a stored day of 45 on day 46 sets the count to 0 and the stored day to 46.
        buttonGroup = new Group();
        if(GUserData.getShowShopADTime() !=  Calendar.getInstance().get(Calendar.DAY_OF_YEAR)){
            GUserData.setShowShopADCount(0);
            GUserData.setShowShopADTime(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        }
        bADCount = ADInfo.getShowShopADCount();
        TextureRegion tr0 = getAD2TextureRegion("ggbutton4");
        TextureRegion tr1 = getAD2TextureRegion("ggbutton3");
        TextureRegion tr2 = getAD2TextureRegion("ggbutton0");
        bg = new ActorSprite(new TextureRegion[]{
        		tr0,
        		tr1,
        		tr2
        });
        
        buttonGroup.setSize(bg.getWidth(),bg.getHeight());
        buttonGroup.setPosition(x, y, alignment);
        buttonGroup.addActor(bg);

        float bgX = bg.getWidth()/2;
        float bgY = bg.getHeight()/2;
        TextureAtlas.AtlasRegion akrAR = getAD2AtlasRegion("ggshangchen2");
		// Both digits start from ADInfo.LNUM, or 0 when the count is past the table; setShow then
		// gives the right digit its RNUM value.
		left = new GNumSprite(akrAR, bADCount < ADInfo.LNUM.length ? ADInfo.LNUM[bADCount] : 0, -1, (byte)0);
		left.setPosition(bgX - 22, bgY);
		buttonGroup.addActor(left);
		
		right = new GNumSprite(akrAR, bADCount < ADInfo.LNUM.length ? ADInfo.LNUM[bADCount] : 0, -1, (byte)0);
		right.setPosition(bgX + 8, bgY);
		buttonGroup.addActor(right);
		
        setShow();
        buttonGroup.addListener(new ClickListener(){
			@Override
            public void clicked(InputEvent event, float x, float y) {
				if(getTapCount() > 1){
    				return;
    			}
				// When SHOWNUM marks the current step, an ad with id 2 must be watched, and
				// successAD raises the count through delayToDo. Otherwise successAD(3) raises the
				// count and grants the award at once, with no ad.
				if(ADInfo.SHOWNUM[bADCount]){
					sendAD(2, new ADNoticeInterface() {
	
	                    @Override
	                    public void sendSuccess() {
	                        setShow();
	                        }
	
	                    @Override
	                    public void sendFail() {
	                    	
	                    }

						@Override
						public void sendCancel() {
							// A cancel refreshes the button and shows the tip in the middle of the
							// stage; isOnceGet is set first, so the tip uses the first image.
							setShow();
							isOnceGet = true;
							tipsDoubleGold(GMain.gameWidth()/2, GMain.gameHeight()/2, null);
						}
	                });
				}else{
					successAD(3);
					setShow();
				}
            }
        });
        group.addActor(buttonGroup);
    }

    /**
     * Reloads the count from ADInfo and hides the button once the count reaches SHOWNUM.length -
     * 1; with a length of 5, a count of 4 hides it. Otherwise the background frame, both digits
     * and their visibility follow the current step.
     */
    private static void setShow() {
    	if((bADCount = ADInfo.getShowShopADCount()) >= ADInfo.SHOWNUM.length - 1){
    		buttonGroup.setVisible(false);
    	}else{
    		buttonGroup.setVisible(true);
    		bg.setTexture(getBtnImageNum(bADCount));
	        left.setNum(ADInfo.LNUM[bADCount]);
	        right.setNum(ADInfo.RNUM[bADCount]);
	        left.setVisible(ADInfo.SHOWNUM[bADCount]);
	        right.setVisible(ADInfo.SHOWNUM[bADCount]);
    	}
    }

    /**
     * Picks the background frame: when SHOWNUM is true, mode 1 gives frame 1 and any other mode
     * gives frame 0, and when it is false the result is frame 2. For example, mode 1 with SHOWNUM
     * true gives 1.
     */
    private static int getBtnImageNum(int bADCount) {
		if(ADInfo.SHOWNUM[bADCount]){
			return ADInfo.getBtn_Click_Or_Watch() == 0 ? 0 : 
					(ADInfo.getBtn_Click_Or_Watch() == 1 ? 1 : 0);
		}else{
			return 2;
		}
	}

    /**
     * 提示任务双倍
     */
    public static void tipsDoubleGold(float x,float y,final Group group){
        if(!isOpenDouble){
            System.out.println("ADMessage.tipsDoubleGold() 不进提示");
            return;
        }
        isOpenDouble = false;
        // The image is picked before isOnceGet is reset, so the reset only affects the next tip.
        TextureRegion tr = getAD2TextureRegion(isOnceGet ? "ggtips1" : "ggtips2");
        final Image image = new Image(tr);
        isOnceGet = false;
        image.setPosition(x - image.getWidth()/2,y - image.getHeight()/2);
        image.setTouchable(Touchable.disabled);
        final Image mengban = (Image) CommonUtils.createImgMask(0.8f);
        mengban.setVisible(true);
        mengban.setPosition(x - mengban.getWidth()/2,y - mengban.getHeight()/2);
        mengban.setTouchable( Touchable.disabled);

        // The image and mask ignore touches, so taps reach this layer, which is added last and so
        // sits above them.
        final Group allTouch = new Group();
        allTouch.setSize(mengban.getWidth(),mengban.getHeight());
        allTouch.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	if(getTapCount() > 1){
        			return;
        		}
                if(group == null){
                    GStage.removeActor(mengban);
                    GStage.removeActor(image);
                    GStage.removeActor(allTouch);
                }else{
                    group.removeActor(image);
                	group.removeActor(mengban);
                	group.removeActor(allTouch);
                }
            }
        });

        if(group == null){
            GStage.addActor(mengban,GLayer.top);
            GStage.addActor(image,GLayer.top);
            GStage.addActor(allTouch,GLayer.top);
        }else{
        	group.addActor(mengban);
            group.addActor(image);
            group.addActor(allTouch);
        }

        // Removes the tip after 5 seconds if it has not been tapped away.
        image.addAction(Actions.delay(5f,Actions.run(new Runnable() {
            @Override
            public void run() {
                if(group == null){
                    GStage.removeActor(mengban);
                    GStage.removeActor(image);
                    GStage.removeActor(allTouch);
                }else{
                    group.removeActor(image);
                    group.removeActor(mengban);
                    group.removeActor(allTouch);
                }
            }
        })));
    }

    /**
     * Textures are cached by image name and kept for as long as the class is loaded.
     */
    private static final ObjectMap<String, Texture> ad2Textures = new ObjectMap<>();

    /**
     * Loads "particle/logo/<name>.png" through the shared resolver on the first request for a name
     * and returns the cached Texture after that.
     */
    private static Texture getAD2Texture(String name){
        Texture t = ad2Textures.get(name);
        if(t == null){
            t = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/" + name + ".png"));
            ad2Textures.put(name, t);
        }
        return t;
    }

    public static TextureRegion getAD2TextureRegion(String name){
    	// Loads each Texture once and reuses it on later calls. The region is flipped vertically to
    	// match the rest of the game's drawing.
    	Texture t = getAD2Texture(name);
        // A new region is made on every call, so flipping it does not change regions handed to
        // other callers.
        TextureRegion tr = new TextureRegion(t);
        tr.flip(false, true);
        return tr;
    }

    /**
     * Wraps the whole texture as an AtlasRegion for GNumSprite, which takes one, and flips it
     * vertically like getAD2TextureRegion.
     */
    public static TextureAtlas.AtlasRegion getAD2AtlasRegion(String name){
    	Texture t = getAD2Texture(name);
        TextureAtlas.AtlasRegion tr = new TextureAtlas.AtlasRegion(t, 0, 0, t.getWidth(), t.getHeight());
        tr.flip(false, true);
        return tr;
    }

	/**
	 * Shows the id 9 popup on the max layer only when the sub-pay option is open,
	 * OpenScreen.isCaseA is not 0 and ads are available; the listener ignores every outcome.
	 */
	public static void accountAD() {
		if (ADInfo.isADSubPayOpen() && OpenScreen.isCaseA != 0) {
			if (GMain.crossInterface.isBestirAd()) {	
				GStage.addToLayer(GLayer.max, ADMessage.initActivityGiftAD(9,new ADNoticeInterface() {
					
					@Override
					public void sendSuccess() {
					}
					
					@Override
					public void sendFail() {
						
					}
					
					@Override
					public void sendCancel() {
					}
				}));
			}
		}
	}
	
	/**
	 * Shows a popup whose button requests a fixed award, sets the active gift flag, saves the
	 * record and closes the popup; no ad is involved.
	 */
	public static void activeGift() {
		final Group activegroup = new Group();
		TextureRegion xc = getAD2TextureRegion("xc");
		Image mengban = (Image) CommonUtils.createImgMask(0.8f);
		activegroup.addActor(mengban);
	    	
	    Image activeBack = new Image(xc);
	    final float centerX1 = activeBack.getWidth()/2;
	    final float centerY1= activeBack.getHeight()/2;
	    activegroup.addActor(activeBack);
	    activegroup.setSize(activeBack.getWidth(), activeBack.getHeight());
	    TextureRegion zongbu = getAD2TextureRegion("ggbutton0");
	    Image sureButton1 = new Image(zongbu);
	    // The button is placed relative to activegroup, which is sized to the background image.
	    sureButton1.setPosition(centerX1, centerY1 + 280);
	     activegroup.addActor(sureButton1);
	     
	     sureButton1.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					new NetUtil.Request().getAward(new String[]{"Diamond@200","Gold@800", "EndlessGoods@04@2", "Card@10"});
					GUserData.setActiveGift(true);
					GRecord.writeRecorddata(0);
					if(activegroup!=null){
						activegroup.remove();
						activegroup.clear();
					}
				}
			});
	    GStage.addToLayer(GLayer.max,activegroup);
	}
}
