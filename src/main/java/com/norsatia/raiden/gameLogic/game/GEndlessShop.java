/*
 * Tracks a timed shop with six goods. Server data fills in the appear and refresh times, the
 * refresh count, a purchase bitmask decoded into booleans and the goods ids. The constructor
 * registers the shop with GTimeManager as both a time listener and a timer. curTime changes only
 * in updateServerTime, and every remaining-time getter measures against it, so the results move
 * only when server time is pushed.
 */
package com.norsatia.raiden.gameLogic.game;

import com.sg.garrobex.entity.UserShopEndless;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 无尽商店*/
public class GEndlessShop implements GTimeManager.TimeListener, GTimeManager.Timer {

    /**刷新间隔，6小时*/
    private static final long RERESH_TIME = 21600000L;

    /**商店显示的时间，24小时后隐藏商店显示的全部内容*/
    private static final long SHOW_TIME = 86400000L;

    /**商品购买状况*/
    private boolean[] buyStatus;

    /**商品id*/
    private short[] goodsId;

    /**商店出现时间*/
    private long appearTime;

    /**刷新时间*/
    private long refreshTime;

    /**商品均为6个*/
    private static final int ITEM_COUNT = 6;

    /**已刷新次数*/
    public byte refreshCount;

    /**
     * 存储当前时间*/
    public long curTime;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("H:mm:ss");

    static{
        // Fixed to GMT so the H:mm:ss pattern is not shifted by the device's local offset.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public GEndlessShop(){
        buyStatus = new boolean[ITEM_COUNT];
        goodsId = new short[ITEM_COUNT];

        GTimeManager.addTimeListener(this);
        GTimeManager.addTimer(this);
    }

    public void update(UserShopEndless userShopEndless){

        //显示时间
        appearTime = userShopEndless.getAppearTime().getTime();

        //刷新时间
        refreshTime = userShopEndless.getRefreshTime().getTime();

        //刷新次数
        refreshCount = userShopEndless.getRefreshCount();

        //刷新次数
        refreshCount = userShopEndless.getRefreshCount();

        //所有商品的购买状况
        int buyStatusInt = userShopEndless.getBuyStatus();
        // Bit i marks goods i as bought: a value of 0b000101 marks goods 0 and 2.
        for(int i = 0; i< ITEM_COUNT; i++){
            buyStatus[i] = (buyStatusInt & 1) == 1;
            buyStatusInt >>= 1;
        }

        //所有商品的物品id
        goodsId[0] = userShopEndless.getGoods0();
        goodsId[1] = userShopEndless.getGoods1();
        goodsId[2] = userShopEndless.getGoods2();
        goodsId[3] = userShopEndless.getGoods3();
        goodsId[4] = userShopEndless.getGoods4();
        goodsId[5] = userShopEndless.getGoods5();
    }

    /**
     * 商店刚出现*/
    public void shopShow() {

        //显示时间是即刻
        this.appearTime = GTimeManager.getLastTime();

        //刷新时间需要修正
        refreshTime = appearTime / RERESH_TIME * RERESH_TIME;
    }

    /**
     * 获得当前还能刷新的次数*/
    public int getRefreshLeft(){
        // The maximum comes from user data, so the result follows any change to that limit.
        return GUserData.getUserData().getEndLessRefreshMax() - refreshCount;
    }

    /**
     * 是否显示无尽商店*/
    public boolean isShow(){
        return getShowTimeLeft() > 0;
    }

    /**
     * 获取商品更新剩余时间*/
    public long getRefreshTimeLeft() {
        // Five hours since the refresh leaves one hour. Six hours or more returns 0.
        long result = curTime - refreshTime;
        if (result >= RERESH_TIME) {
            return 0;
        }
        return RERESH_TIME - result;
    }

    /**
     * 获取商品更新剩余时间字符串*/
    public String getRefreshTimeLeftStr() {
        return GMath.toTimeString(getRefreshTimeLeft(), DATE_FORMAT);
    }

    /**
     * 获取商店显示剩余时间*/
    public long getShowTimeLeft() {
        // Works the same way against appearTime over 24 hours. isShow is true while the result is
        // above 0.
        long result = curTime - appearTime;
        if (result >= SHOW_TIME) {
            return 0;
        }
        return SHOW_TIME - result;
    }

    /**
     * 获取商店显示剩余时间字符串*/
    public String getShowTimeLeftStr() {
        return GMath.toTimeString(getShowTimeLeft(), DATE_FORMAT);
    }

    public boolean getBuyStatus(int index){
        return buyStatus[index];
    }

    public short getGoodsId(int index){
        return goodsId[index];
    }

    @Override
    public void updateServerTime() {
        curTime = GTimeManager.getLastTime();
    }

    @Override
    public void updateTimer(float delta) {

    }
}
