/*
 * Holds ad-related constants and flags, plus two pieces of daily ad state kept both in static
 * fields and in GUserData. Each getter for that state reloads the value from GUserData and caches
 * it in its field. Each setter updates the field and GUserData, stamps the current day of the
 * year, and then calls GRecord.writeRecorddata.
 */
package com.norsatia.raiden.gameLogic.ad;

import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.GUserData;

import java.util.Calendar;

public class ADInfo {

    //广告界面的索引
    public final static int AD_HOLIDAY_LB = 0;
    public final static int AD_FREE_LB = 1;
    public final static int AD_SHOPFREE_PLUS = 2;
    public final static int AD_SHOPFREE_LB = 3;
    public final static int AD_REBIRTH_LB = 4;
    public final static int AD_UNLOCK_LB = 5;//飞机解锁界面
    public final static int AD_RANDOM4AD_LB = 6;
    public final static int AD_GAME_LB = 7;//游戏界面看广告领双倍
    public final static int AD_SHOPFREE4TIME_LB = 8;//看广告得抽奖次数
    public final static int AD_GAMESUCCESS = 9;//游戏成功——三星广告
    public final static int AD_GAMEloginAD = 10;//游戏初始——得广告
    public final static int AD_Pause = 11;//游戏暂停界面的广告

    public static final int OPEN_AD = 1;
    public static final int CLOSE_AD = 0;
    private static final boolean IS_OPEN_AD = true;
    private static final boolean IS_CLOSE_AD = false;
    public static final boolean isActiveGift = true;
    public static final int btn_Click = 0;
    public static final int btn_Watch = 1;


    //表格中显示次数的数值。成左列和右列
    public final static int LNUM[] = {0, -1, 0, 1, 2, -1, 0, 1, 2, 3, 4, -1, -2};
    public final static int RNUM[] = {1, 0, 3, 3, 3, 0, 5, 5, 5, 5, 5, 0, 0};
    public final static boolean SHOWNUM[] = {true, false, true, true, true, false, true, true, true, true, true, false, false};
    //广告回调，是否关闭成功
    public static final int IS_SUCCESS = 0;
    public static final int IS_CANCEL = 1;
    public static final int IS_FAILED = 2;

    public static boolean isADtest = true;//是否进行广告测试

    /**
     * Starts as btn_Click; this class declares no setter for it.
     */
    private static int btn_Click_Or_Watch = btn_Click;//是点击还是看广告

    private static boolean dailyADGiftclose = false;
    private static int showShopADCount = 0;

    public static boolean isVideoAD() {
        return isVideoAD;
    }

    public static void setVideoAD(boolean videoAD) {
        isVideoAD = videoAD;
    }

    /**
     * Declared after its accessors, but as a static field it is already false before any call.
     */
    private static boolean isVideoAD = false;

    /**
     * IS_OPEN_AD is the constant true, so the result is whatever GMain.crossInterface.isAD()
     * reports.
     */
    public static boolean isADSubPayOpen() {
        if (IS_OPEN_AD) {
            return GMain.crossInterface.isAD();
        }
        return false;
    }

    public static boolean isADSubRandomPayOpen() {
        return GMain.crossInterface.isPopAd();
    }

    public static int getBtn_Click_Or_Watch() {
        return btn_Click_Or_Watch;
    }


    /**
     * The assignment caches the stored flag before returning it, so the field matches GUserData
     * after each read.
     */
    public static boolean isDailyADGiftclose() {
        return dailyADGiftclose = GUserData.isDailyADGiftclose();
    }

    public static void setDailyADGiftclose(boolean dailyADGiftclose) {
        // Both the flag and the day stamp are set in GUserData before writeRecorddata runs, so one
        // write carries both.
        ADInfo.dailyADGiftclose = dailyADGiftclose;
        GUserData.setDailyADGiftclose(dailyADGiftclose);
        GUserData.setDailyADGiftShowTime(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        GRecord.writeRecorddata(0);
    }

    public static int getShowShopADCount() {
        return showShopADCount = GUserData.getShowShopADCount();
    }

    public static void setShowShopADCount(int buttonShopADCount) {
        ADInfo.showShopADCount = buttonShopADCount;
        GUserData.setShowShopADCount(buttonShopADCount);
        // Same pattern as setDailyADGiftclose: the new count and today's day of the year are
        // stored first, then the record is written.
        GUserData.setShowShopADTime(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        GRecord.writeRecorddata(0);
    }


    public static int kbz1 = 0;



}
