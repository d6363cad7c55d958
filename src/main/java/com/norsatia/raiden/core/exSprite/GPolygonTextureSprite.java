package com.norsatia.raiden.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Triangles cut out of a texture region. Vertices are pixel positions inside the region
 * (x, y pairs, y as the region is drawn); each triangle is sent to the batch as a quad whose
 * last corner repeats the third, so a plain SpriteBatch draws it.
 */
public class GPolygonTextureSprite extends Actor {

    private final TextureRegion region;
    private final float[] vertices;
    private final short[] triangles;
    /**
     * Four corners of five floats each (x, y, packed colour, u, v), the layout Batch.draw(texture,
     * float[], ...) expects.
     */
    private final float[] quad = new float[20];

    public GPolygonTextureSprite(TextureRegion region, float[] vertices, short[] triangles) {
        this.region = region;
        this.vertices = vertices;
        this.triangles = triangles;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        float color = Color.toFloatBits(c.r, c.g, c.b, c.a * parentAlpha);
        float w = region.getRegionWidth(), h = region.getRegionHeight();
        float cos = MathUtils.cosDeg(getRotation()), sin = MathUtils.sinDeg(getRotation());
        float ox = getOriginX(), oy = getOriginY();
        // triangles holds three vertex indices per triangle, so its length must be a multiple of
        // 3.
        for (int t = 0; t < triangles.length; t += 3) {
            for (int k = 0; k < 4; k++) {
                // The fourth corner repeats the third index, which collapses the quad into the
                // triangle.
                int i = triangles[t + Math.min(k, 2)] * 2;
                float px = vertices[i], py = vertices[i + 1];
                // The vertex is scaled and rotated about the origin, then moved back and offset by
                // the actor position.
                float lx = (px - ox) * getScaleX(), ly = (py - oy) * getScaleY();
                int q = k * 5;
                quad[q] = getX() + ox + lx * cos - ly * sin;
                quad[q + 1] = getY() + oy + lx * sin + ly * cos;
                quad[q + 2] = color;
                // as SpriteBatch.draw(region, ...): u..u2 left to right, v2 at y = 0 and v at y = height
                quad[q + 3] = region.getU() + (region.getU2() - region.getU()) * px / w;
                quad[q + 4] = region.getV2() + (region.getV() - region.getV2()) * py / h;
            }
            batch.draw(region.getTexture(), quad, 0, 20);
        }
    }
}
