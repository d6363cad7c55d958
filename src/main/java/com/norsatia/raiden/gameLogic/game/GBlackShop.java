/*
 * Holds the client-side state of a timed shop with six goods. update copies the server record, and
 * the constructor registers with GTimeManager so that curTime is reset from server time and
 * advanced by frame deltas in between. Show and refresh countdowns are measured from curTime
 * against six-hour windows.
 */
package com.norsatia.raiden.gameLogic.game;

import com.sg.garrobex.entity.UserShop;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class GBlackShop implements GTimeManager.TimeListener, GTimeManager.Timer {
	/**
	 * 21600000 ms is six hours, and both windows use this length.
	 */
	private static final long RERESH_TIME = 21600000l;
	private static final long SHOW_TIME = 21600000l;
	private static final int ITEM_COUNT = 6;
	
	private long appearTime, refreshTime, curTime;		//相关时间
	private byte refreshCount;

	private boolean[] buyStatus = new boolean[ITEM_COUNT];
	private short[] goodsId = new short[ITEM_COUNT];
	
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("H:mm:ss");
	static{
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	public GBlackShop() {
		GTimeManager.addTimeListener(this);
		GTimeManager.addTimer(this);
	}
	
	public void update(UserShop userShop){
		appearTime = userShop.getAppearTime().getTime();
		refreshTime = userShop.getRefreshTime().getTime();
		refreshCount = userShop.getRefreshCount();

		int bStatus = userShop.getBuyStatus();
		for(int i=0; i<ITEM_COUNT; ++i){
			// Bit i of the mask marks item i as bought, so 5 (binary 101) marks items 0 and 2.
			buyStatus[i] = (bStatus & 1) == 1;
			bStatus >>= 1;
		}

		goodsId[0] = userShop.getGoods0();
		goodsId[1] = userShop.getGoods1();
		goodsId[2] = userShop.getGoods2();
		goodsId[3] = userShop.getGoods3();
		goodsId[4] = userShop.getGoods4();
		goodsId[5] = userShop.getGoods5();
	}
	
	/**
	 * 黑市开店
	 */
	public void shopShow(){
		// Rounds refreshTime down to a multiple of six hours, so a shop opened 7 h after the
		// clock's origin gets a refreshTime at the 6 h mark.
		refreshTime = appearTime = GTimeManager.getLastTime();
		refreshTime /= RERESH_TIME;
		refreshTime *= RERESH_TIME;
	}
	
	/**
	 * @return 还可以刷新次数
	 */
	public int getRefreshLeft() {
		return GUserData.getUserData().getRefreshMax() - refreshCount;
	}

	public boolean isShow(){
		return getShowTimeLeft() > 0;
	}
	
	public long getRefreshTimeLeft() {
		// With 2 h since refreshTime this gives 4 h; at six hours or more it gives 0.
		long temp = curTime - refreshTime;
		return temp >= RERESH_TIME ? 0 : RERESH_TIME - temp;
	}
	
	public String getRefreshTimeLeftStr() {
		return GMath.toTimeString(getRefreshTimeLeft(), DATE_FORMAT);
	}
	
	public long getShowTimeLeft(){
		long temp = curTime - appearTime;
		return temp >= SHOW_TIME ? 0 : SHOW_TIME - temp;
	}
	
	public String getShowTimeLeftStr(){
		return GMath.toTimeString(getShowTimeLeft(), DATE_FORMAT);
	}
	
	/**
	 * @param index [0, 5]
	 * @return 第index个商品是否已购买
	 */
	public boolean getBuyStatus(int index){
		return buyStatus[index];
	}

	/**
	 * @param index [0, 5]
	 * @return 第index个商品的ID
	 */
	public short getGoodsId(int index){
		return goodsId[index];
	}
	
	@Override
	public void updateTimer(float deltaTime) {
		// deltaTime is scaled by 1000 to match the millisecond times.
		curTime += deltaTime * 1000;
	}

	@Override
	public void updateServerTime() {
		curTime = GTimeManager.getLastTime();
	}
}
