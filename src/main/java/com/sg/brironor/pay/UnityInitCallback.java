package com.sg.brironor.pay;

/**
 * Result of the SDK's initialisation.
 */
public interface UnityInitCallback {

	/**
	 * Takes no arguments; only fail carries a reason.
	 */
	void success();

	/**
	 * error is free text that explains why initialisation failed.
	 */
	void fail(String error);
}
