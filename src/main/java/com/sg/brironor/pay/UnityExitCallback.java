package com.sg.brironor.pay;

/**
 * The player's answer to the SDK's exit question.
 */
public interface UnityExitCallback {

	/**
	 * Called when the game should close.
	 */
	void exit();

	/**
	 * The game keeps running. The base adapter never calls this.
	 */
	void cancel();
}
