/*
 * Single-method interface; implementers supply what moreGame does.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

public interface MoreGame {
	public void moreGame();
}
