/*
 * Stand-in for the vendor ad SDK wrapper com.sg.brironor.statistics.Miad. No ad can be shown
 * here: every ad request answers "no ad" (UnityAdCallback.failed), unless a test itself calls
 * setFilledForTest(true), after which an ad is shown and completed at once.
 */
package com.sg.brironor.statistics;

import com.sg.brironor.pay.UnityAdCallback;
import com.sg.brironor.pay.UnityAdInterface;

import java.util.Map;

public class Miad implements UnityAdInterface {
	private static boolean filled;
	private long showTime;

	/** Only for tests: make the next ad requests show an ad (true) or find none again (false). */
	public static void setFilledForTest(boolean filled) {
		Miad.filled = filled;
	}

	@Override
	public void showAd(int type, Map<String, Object> info, UnityAdCallback callback) {
		if (!filled) {
			callback.failed("no ad");
			return;
		}
		showTime = System.currentTimeMillis();
		callback.completed();
		callback.close();
	}

	@Override
	public void setUnity(Object unity) {
	}

	@Override
	public void ApplicationInitAd(Object application) {
	}

	@Override
	public void initAd(Object activity) {
	}

	@Override
	public void isAD() {
	}

	@Override
	public void dismissAd(int type) {
	}

	@Override
	public void destroyAd() {
	}

	@Override
	public String getAdName() {
		return "mi";
	}

	@Override
	public void setVideoType(String type) {
	}

	@Override
	public boolean isTooShort() {
		return false;
	}

	@Override
	public boolean isClickMore() {
		return false;
	}

	@Override
	public void talkingDataononChargeRequest(String orderId, String orderName, double numberCoin) {
	}

	@Override
	public void talkingDataonChargeSuccess(String orderId) {
	}

	@Override
	public void talkingDataonUse(String item, int muItem) {
	}

	@Override
	public void talkingDataonPurchase(String item, int muItem, double priceInVirtualCurrenc) {
	}

	@Override
	public long getAdcurrentTimeMillis() {
		return showTime;
	}

	@Override
	public int getAdShowTime() {
		return 0;
	}

	@Override
	public long getAdClickTimeMillis() {
		return 0;
	}
}
