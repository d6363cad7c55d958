package com.norsatia.raiden.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group of one stage layer: a paused layer does not act, a layer's speed scales its delta.
 */
public class GLayerGroup extends Group {
	private boolean pause;
	private float speed = 1;

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	public void act(float delta) {
		if (!pause) {
			// Speed scales time for every child; 2 turns a 16 ms frame into 32 ms, and 0 freezes
			// motion while still calling act.
			super.act(delta * speed);
		}
	}
}
