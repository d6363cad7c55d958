package com.norsatia.raiden.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The stage's layers, bottom to top in declaration order. GStage.init gives each layer its group.
 */
public enum GLayer {
	/**
	 * The order is the drawing order, so a new layer's position decides what it covers.
	 */
	bottom, map, sprite, effect, ui, top, max;

	/**
	 * Null until GStage.init sets it.
	 */
	GLayerGroup group;

	public Group getGroup() {
		return group;
	}
}
