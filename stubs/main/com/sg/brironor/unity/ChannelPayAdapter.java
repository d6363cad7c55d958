/*
 * Stand-in for a vendor's payment SDK behind SGPayAdapter. No payment can be made here: every
 * payment answers unpaid (payFail), unless a test itself calls setPaidForTest(true).
 * getSimId answers 1 (an operator SIM), so Unity.defaultExit shows the project's DialogExit.
 */
package com.sg.brironor.unity;

import com.sg.brironor.pay.ExitCallback;
import com.sg.brironor.pay.PayCallback;
import com.sg.brironor.pay.SGPayAdapter;

public class ChannelPayAdapter implements SGPayAdapter {
	private static boolean paid;

	/** Only for tests: make the next payments succeed (true) or fail again (false). */
	public static void setPaidForTest(boolean paid) {
		ChannelPayAdapter.paid = paid;
	}

	@Override
	public void pay(int tag, PayCallback callback) {
		if (paid) {
			callback.paySuccess(tag);
		} else {
			callback.payFail(tag, "unpaid");
		}
	}

	@Override
	public int getSimId() {
		return 1;
	}

	@Override
	public void exit(ExitCallback callback) {
		callback.exit();
	}
}
