/*
 * Declares the operations that game code calls on a platform implementation: SDK and payment
 * setup, payment by pay point id, banners, video and other ads, login and logout, toasts,
 * rendering pause and resume, and shared preference values. It also exposes many integer and
 * boolean switches, such as the channel, operator, buy and banner-type values. Callbacks such as
 * ADNoticeInterface and FriendGroup.FriendSearch are passed in on the calls that need them.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.scene.group.FriendGroup;

import java.util.Map;

public interface CrossInterface {
	/**
	 * 获取vision name string
	 * */
	public String visionNameString();
	/**
	 * 初始化SDK
	 * */
	void initSDK();
	/**
	 * 初始化支付的数据
	 * */
	void initPay(String json,String payId, String price, String playerId);
	/**
	 *   按支付点支付*/
	void pay(int id);
	void toNet();
	boolean isInGame();
	void toGameOpen();
	void sendVideo(String playerId, ADNoticeInterface adNoticeInterface);
	void delete(String func);
	/**
	 * 
	 *【以下剩余的是和礼包开关相关】*/
	boolean useJIDI();
	boolean isJinli();
	void getSerachName(FriendGroup.FriendSearch friendSearch);

	void showBanner(int i);
	void clearBanner();
	void setUserInfo(String playerName);
	void exit();
	void test();
	void login(boolean hasToolBar);
	void logOut();
	boolean exitGameShow();
	boolean moreGameShow();
	void moreGame();
	
	int[] abcdef();
	/**
	 * sim卡序列号
	 * */
	int getSimID();
	/**渠道号*/
	int qudaoId();
	
	boolean isAD();
	/**是否是popAD*/

	boolean isPopAd();
	
	int getVideoRate();

	/**停止或者重启渲染*/
     void onPause();
     void onResume();


	//百度登陆
	void loginBaidu();

	Map<String, String> getSharedPreferences();
	void setGDT(int index);
	void sendGuangGao(int payId);

	boolean isNosdk();
	//发送加油消息
	void addAd();
	//上传
	void uploadEndlessAccount(int maxHeight, String username);
	int getIntoSelectGift();
	int getDial();

	int getDialTime();

	void toTextActivity();

	void showToast(String result, int i);

	//关闭或者开启客服
	void closeOrOpenTalking();

	boolean isQihu();

	int getValue();


	boolean isBestirAd();

	boolean isVivo();
	//运营商
	int  operatorId();
	void openyinsi();
	int getLoadTime();

	int getBuy();

	int getSuperBuy();

	boolean isBaidu();

	int getBannerType();
}
