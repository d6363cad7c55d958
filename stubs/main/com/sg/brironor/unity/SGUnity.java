/*
 * Stand-in for the channel SDK facade com.sg.brironor.unity.SGUnity (a vendor library).
 * It extends the project's Unity, so that class's own code runs: pay points from payPoint.txt,
 * payments and exit through a pay adapter (ChannelPayAdapter, which answers unpaid), ads through
 * UnityADAdapter. The channel name comes from the setting -Dsg.channel (default "nosdk").
 */
package com.sg.brironor.unity;

import android.app.Activity;

import com.sg.brironor.pay.Unity;
import com.sg.brironor.pay.UnityExitCallback;
import com.sg.brironor.pay.UnityInitCallback;
import com.sg.brironor.pay.UnityPayCallback;

public class SGUnity extends Unity {
	private final UnityInitCallback callback;
	private final ChannelPayAdapter payAdapter = new ChannelPayAdapter();

	public SGUnity(Activity activity, UnityInitCallback callback) {
		super(activity, callback);
		this.callback = callback;
	}

	@Override
	public void init() {
		callback.success();
	}

	@Override
	public String getName() {
		return System.getProperty("sg.channel", "nosdk");
	}

	@Override
	public int getSimID() {
		return payAdapter.getSimId();
	}

	@Override
	public void pay(int type, int tag, UnityPayCallback callback) {
		if (getPayInfos(tag) == null) {
			callback.payFail(tag, "unknown pay point " + tag);
			return;
		}
		defaultPay(payAdapter, tag, callback);
	}

	@Override
	public void exitGame(UnityExitCallback callback) {
		defaultExit(payAdapter, callback);
	}
}
