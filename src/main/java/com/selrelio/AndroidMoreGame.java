/*
 * Implements MoreGame with an empty moreGame, so calling it has no effect.
 */
package com.selrelio;

import com.norsatia.raiden.gameLogic.scene.frame.MoreGame;

/**
 * 客户端的更多游戏
 *
 */
public class AndroidMoreGame implements MoreGame {

	@Override
	public void moreGame() {
	}

}
