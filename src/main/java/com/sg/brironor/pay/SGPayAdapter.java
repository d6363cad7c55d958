package com.sg.brironor.pay;

/**
 * A vendor's payment SDK as Unity drives it: pay a pay point, report the SIM operator, exit.
 */
public interface SGPayAdapter {

	/**
	 * The outcome comes through callback with the same tag.
	 */
	void pay(int tag, PayCallback callback);

	int getSimId();

	/**
	 * The answer comes through exit() or cancel().
	 */
	void exit(ExitCallback callback);
}
