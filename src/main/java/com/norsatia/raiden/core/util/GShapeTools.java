/*
 * Draws debug shapes as quads of one cached white pixel, stretched, rotated and tinted by the
 * batch color. Each public method sets the color, draws through rect, then restores the earlier
 * color, and must run between the batch's begin and end.
 */
package com.norsatia.raiden.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Outlines and filled shapes drawn on a Batch with a white pixel (debug frames, test screens).
 */
public class GShapeTools {
	private static TextureRegion pixel;

	/**
	 * Built on the first call, so a GL context must already exist.
	 */
	private static TextureRegion pixel() {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new TextureRegion(new Texture(pixmap));
			pixmap.dispose();
		}
		return pixel;
	}

	public static void drawRectangle(Batch batch, Color color, float x, float y, float width, float height, boolean filled) {
		drawRectangle(batch, color, x, y, width, height, 0, 0, 0, filled);
	}

	/** Rectangle at x,y rotated by rotation degrees around x+originX, y+originY; an outline is 1 unit wide. */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float width, float height,
			float originX, float originY, float rotation, boolean filled) {
		// Copied so the saved tint survives the setColor below.
		Color old = batch.getColor().cpy();
		batch.setColor(color);
		if (filled) {
			rect(batch, x, y, width, height, originX, originY, rotation);
		} else {
			rect(batch, x, y, width, 1, originX, originY, rotation);
			// The origin shifts by height - 1 so all four edges pivot on one point: height 10 and
			// originY 5 put this edge at y + 9, pivoting at y + 9 - 4 = y + 5.
			rect(batch, x, y + height - 1, width, 1, originX, originY - height + 1, rotation);
			rect(batch, x, y, 1, height, originX, originY, rotation);
			rect(batch, x + width - 1, y, 1, height, originX - width + 1, originY, rotation);
		}
		batch.setColor(old);
	}

	public static void drawLine(Batch batch, Color color, float x1, float y1, float x2, float y2) {
		Color old = batch.getColor().cpy();
		batch.setColor(color);
		float length = (float) Math.hypot(x2 - x1, y2 - y1);
		// From (0,0) to (3,4) this gives a quad 5 long, turned about 53.13 degrees around the
		// first point.
		rect(batch, x1, y1, length, 1, 0, 0, MathUtils.atan2(y2 - y1, x2 - x1) * MathUtils.radiansToDegrees);
		batch.setColor(old);
	}

	private static void rect(Batch batch, float x, float y, float width, float height, float originX, float originY, float rotation) {
		batch.draw(pixel(), x, y, originX, originY, width, height, 1, 1, rotation);
	}
}
