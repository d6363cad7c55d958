/*
 * Lets a CombActionManager register itself as the watcher of an action in its chain.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

/**
 * 组合动作接口
 *
 */
public interface CombAction {
	void setWatcher(CombActionManager watcher);
}
