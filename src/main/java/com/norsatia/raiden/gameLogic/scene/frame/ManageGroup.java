/*
 * A Group that applies no transform of its own to its children and passes touches only to them,
 * with positioning by centre point.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ManageGroup extends Group {
	public ManageGroup() {
		setTransform(false);
		setTouchable(Touchable.childrenOnly);
	}
	public void setCenterPosition(float x, float y) {
		float newX = x - getWidth() / 2;
		float newY = y - getHeight() / 2;

		// positionChanged is called here only when the computed top-left differs from the current
		// position.
		if (getX() != newX || getY() != newY) {
			setX(newX);
			setY(newY);
			positionChanged();
		}
	}
}
