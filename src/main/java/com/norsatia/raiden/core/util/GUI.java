package com.norsatia.raiden.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Plain widgets in the built-in font.
 */
public class GUI {
	/** A label in the built-in font; a null color is white. */
	public static Label creatLabel(String text, Color color) {
		// Each label gets a new LabelStyle, so changing one label's style leaves the others as
		// they are.
		return new Label(text, new Label.LabelStyle(GRes.loadDefaultFont(), color == null ? Color.WHITE : color));
	}
}
