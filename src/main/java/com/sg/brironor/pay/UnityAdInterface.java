/*
 * Declares what an ad SDK wrapper must offer: setup with the Unity object, application and
 * activity passed as plain Object, showing and dismissing ads by type with a callback, query flags
 * and timings, and reporting hooks for charges, item use and purchases.
 */
package com.sg.brironor.pay;

import java.util.Map;

/**
 * An ad SDK as the pay layer drives it (see UnityADAdapter for the no-op base).
 */
public interface UnityAdInterface {

	void setUnity(Object unity);

	void ApplicationInitAd(Object application);

	void initAd(Object activity);

	void isAD();

	void showAd(int type, Map<String, Object> info, UnityAdCallback callback);

	void dismissAd(int type);

	void destroyAd();

	String getAdName();

	void setVideoType(String type);

	boolean isTooShort();

	boolean isClickMore();

	void talkingDataononChargeRequest(String orderId, String orderName, double numberCoin);

	void talkingDataonChargeSuccess(String orderId);

	void talkingDataonUse(String item, int muItem);

	void talkingDataonPurchase(String item, int muItem, double priceInVirtualCurrenc);

	long getAdcurrentTimeMillis();

	int getAdShowTime();

	long getAdClickTimeMillis();
}
