package com.norsatia.raiden.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A plain rectangle in the actor's colour (e.g. a full-screen dim mask), drawn with a 1x1 white texture.
 */
public class GShapeSprite extends Actor {

    /**
     * One texture is shared by all instances and created on first draw.
     */
    private static Texture white;

    private boolean filled = true;

    static Texture white() {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            // No mipmaps. The pixmap is disposed once uploaded, and the texture is managed, so it
            // is rebuilt after a context loss.
            white = new Texture(new PixmapTextureData(pixmap, null, false, true, true));
        }
        return white;
    }

    /** The rectangle becomes the actor's bounds; an unfilled one is drawn as a 1-pixel outline. */
    public void createRectangle(boolean filled, float x, float y, float width, float height) {
        this.filled = filled;
        setBounds(x, y, width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is restored at the end so later draws keep their own tint.
        float oldColor = batch.getPackedColor();
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        float x = getX(), y = getY(), w = getWidth(), h = getHeight();
        if (filled) {
            batch.draw(white(), x, y, w, h);
        } else {
            // The outline is four 1-pixel strips inside the bounds; each corner pixel is covered
            // by two strips.
            batch.draw(white(), x, y, w, 1);
            batch.draw(white(), x, y + h - 1, w, 1);
            batch.draw(white(), x, y, 1, h);
            batch.draw(white(), x + w - 1, y, 1, h);
        }
        batch.setPackedColor(oldColor);
    }
}
