/*
 * Clips a group's children to a rectangle in the group's local coordinates.
 */
package com.norsatia.raiden.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * A group whose children are drawn only inside its clip area (local coordinates), once one is set.
 */
public class GClipGroup extends Group {
	private boolean clip;
	private float clipX, clipY, clipWidth, clipHeight;

	public void setClipArea(float x, float y, float width, float height) {
		clip = true;
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	public void setCenterPosition(float x, float y) {
		setPosition(x, y, Align.center);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clip) {
			super.draw(batch, parentAlpha);
			return;
		}
		if (isTransform()) {
			// The transform is applied first so the clip area is measured in local coordinates.
			applyTransform(batch, computeTransform());
		}
		// Flushes earlier draws so the scissor does not cut them.
		batch.flush();
		if (clipBegin(clipX, clipY, clipWidth, clipHeight)) {
			drawChildren(batch, parentAlpha);
			// Children must be flushed while the scissor is still active.
			batch.flush();
			clipEnd();
		}
		if (isTransform()) {
			resetTransform(batch);
		}
	}
}
