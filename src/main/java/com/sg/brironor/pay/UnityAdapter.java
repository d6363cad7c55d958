package com.sg.brironor.pay;

import java.util.Map;

/**
 * Base of the channel SDK facade. A channel overrides what its SDK does; the defaults are those of
 * a build without a channel SDK: no remote configuration, payments fail, exit needs no question.
 */
public abstract class UnityAdapter {

	/**
	 * Null means no value for the key. This default returns null for every key, so callers must
	 * handle null.
	 */
	public String getConfig(String key) {
		return null;
	}

	public String getName() {
		return "nosdk";
	}

	public int getSimID() {
		return 0;
	}

	public void pay(int type, int tag, UnityPayCallback callback) {
		// Fails at once, before pay returns, and passes back the same tag. The callback must not
		// be null.
		callback.payFail(tag, "no pay sdk");
	}

	public void exitGame(UnityExitCallback callback) {
		// Exits right away without asking, so cancel is never called in a build without a channel
		// SDK.
		callback.exit();
	}

	public void moreGame() {
	}

	public boolean moreGameShow() {
		return false;
	}

	public boolean exitGameShow() {
		return true;
	}

	public void login(Object info) {
	}

	public void pause() {
	}

	public void onCreate() {
	}

	public void init() {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onNewIntent() {
	}

	public void onDestroy() {
	}

	/**
	 * There is no default for ads; every channel must implement all six ad methods.
	 */
	public abstract void initAd(Object activity);

	public abstract void showAd(int type, Map<String, Object> info, UnityAdCallback callback);

	public abstract void dismissAd(int type);

	public abstract void destroyAd();

	public abstract String getAdName();

	public abstract void ApplicationInitAd(Object application);
}
