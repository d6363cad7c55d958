/*
 * Callback contract offering stop and setting a selection index.
 */
package com.norsatia.raiden.gameLogic.scene.test;

public interface GReload {
	void stop();

	void setSelection(int selection);
}
