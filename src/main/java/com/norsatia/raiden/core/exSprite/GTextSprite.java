package com.norsatia.raiden.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A line of text at the given pixel size. The TrueType font named is not shipped; the text is
 * drawn with libGDX's built-in bitmap font (loaded flipped for the y-down stage), scaled to the size.
 */
public class GTextSprite extends Label {

    private static BitmapFont font;

    public GTextSprite(String text, String ttfName, int size, Color color) {
        super(text, new LabelStyle(font(), color));
        // Scale is the wanted pixel size over the font's line height; a size of 30 with a line
        // height of 15 gives scale 2.
        setFontScale(size / font().getLineHeight());
        pack();
    }

    private static BitmapFont font() {
        // One flipped font is shared by every GTextSprite and created on first use.
        if (font == null)
            font = new BitmapFont(true);
        return font;
    }
}
