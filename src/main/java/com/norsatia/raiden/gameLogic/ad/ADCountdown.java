/*
 * Shows an on-screen minutes:seconds ad countdown and runs a callback when it ends. The remaining
 * seconds live in static fields shared by every call. setCurSec sets the start value, the update
 * service registered by initADCountdown decrements it, and the sprite from showADCountdown only
 * reads and renders it.
 */
package com.norsatia.raiden.gameLogic.ad;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GStage;

public class ADCountdown {

    /**
     * Frame time gathered since the last decrement; it is reset to zero rather than reduced by
     * one, so each step takes slightly over a second.
     */
    private static float oneSec;
    private static float curSec;

    private static GNumSprite num;
    public static void showADCountdown(Group gp, float x, float y, final Runnable timeOverRun){
        String timeText = updateTimeDate();
        num = new GNumSprite(ADMessage.getAD2AtlasRegion("ggshangchen2"), timeText, ":", 0, 4){
            @Override
            public void act(float delta) {
                super.act(delta);
                // Once curSec reaches zero the sprite hides, runs timeOverRun and leaves the stage,
                // so the callback runs once.
                if(getCurSec()!=0) {
                    // Re-rendered from the shared value every frame, so the text follows whatever
                    // was last written to curSec.
                    this.setNum(updateTimeDate());
                }else{
                    this.setVisible(false);
                    timeOverRun.run();
                    this.remove();
                }
            }
        };
        num.setScale(1);
        num.setPosition(x, y + 30);
        gp.addActor(num);
    }

    /**
     * Hours are dropped: 125 seconds gives minute 2.08 and second 5, so "02:05"; 3725 seconds
     * gives the same text.
     */
    private static String updateTimeDate() {
        float remainTime = curSec;
        float h = remainTime % (60 * 60);
        float minute = h / 60;
        float second = remainTime % 60;
        return numbToString(minute) + ":" + numbToString(second);
    }

    /**
     * Truncates toward zero and pads one digit, so 2.08 becomes "02"; 10 and above come back
     * unpadded.
     */
    static String numbToString(float numb) {
        int i = (int) numb;
        if (i < 10) {
            return "0" + String.valueOf(i);
        }
        return String.valueOf(i);
    }

    public static void initADCountdown(){
        GStage.registerUpdateService("countdown4ad", new GStage.GUpdateService() {
            @Override
            public boolean update(float dt) {
                // Counting only while positive stops this service from taking curSec below zero.
                if(curSec > 0){
                    oneSec += dt;
                    if(oneSec > 1){
                        curSec--;
                        oneSec = 0;
                    }
                }
                return false;
            }
        });
    }

    public static void setCurSec(float curSec) {
        ADCountdown.curSec = curSec;
    }

    public static float getCurSec() {return curSec;}


}
