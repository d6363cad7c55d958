package com.sg.brironor.pay;

/**
 * The player's answer to a vendor pay adapter's exit question.
 */
public interface ExitCallback {

	/**
	 * The player chose to leave.
	 */
	void exit();

	/**
	 * The player stays in the game.
	 */
	void cancel();
}
