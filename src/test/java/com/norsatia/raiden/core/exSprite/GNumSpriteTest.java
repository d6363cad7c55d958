/*
 * Draws GNumSprite numbers into a proxy Batch that records each glyph region drawn, and checks
 * width, glyph choice, anchoring, binding to a model and a rolling count. The class setup makes
 * one 120x16 texture, with both regions cut from it and flipped vertically. draw() turns each
 * region's u into a cell index, so a test can tell which glyph was drawn where.
 */
package com.norsatia.raiden.core.exSprite;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norsatia.raiden.FakeGL;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GNumSpriteTest {
    /** Glyphs of 10x16: digits "0".."9" (digits), then the signs "%" and "/" (strip). */
    private static TextureRegion digits, strip;

    @BeforeClass
    public static void gdx() {
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = Gdx.gl30 = FakeGL.create();
        // The 120-pixel width holds twelve 10-pixel cells: ten digits and the two signs "%/"
        // passed to the first test's sprite.
        Texture texture = new Texture(new Pixmap(120, 16, Pixmap.Format.RGBA8888));
        strip = new TextureRegion(texture);
        strip.flip(false, true);
        digits = new TextureRegion(texture, 0, 0, 100, 16);
        digits.flip(false, true);
    }

    @AfterClass
    public static void exit() {
        Gdx.app.exit();
    }

    /** Each draw call of the glyphs: x, y and the glyph's cell (from its u). */
    private static List<float[]> draw(GNumSprite num) {
        final List<float[]> calls = new ArrayList<float[]>();
        // The proxy answers every Batch method; float-returning ones get 0f because a null there
        // would fail to unbox.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("draw") && args[0] instanceof TextureRegion) {
                        TextureRegion r = (TextureRegion) args[0];
                        // A cell's u is its left edge over the texture width, so u times 12 gives
                        // the cell: cell 4 starts at x 40, u = 40/120 = 1/3, and 1/3 times 12 = 4.
                        calls.add(new float[] { (Float) args[1], (Float) args[2], Math.round(r.getU() * 12), r.getV() });
                    }
                    return method.getReturnType() == float.class ? 0f : null;
                });
        num.draw(batch, 1);
        return calls;
    }

    @Test
    public void widthFollowsTheDigitsAndSpacing() {
        GNumSprite num = new GNumSprite(strip, 1234, "%/", -1, 0);
        // Four 10-wide glyphs with a spacing of -1 between them: 40 - 3 = 37.
        assertEquals(4 * 10 - 3, num.getWidth(), 0);
        assertEquals(16, num.getHeight(), 0);
        num.setNum(7);
        assertEquals(10, num.getWidth(), 0);
        // Three glyphs and two gaps: 30 - 2 = 28; the sign "%" is drawn from cell 10, the third
        // glyph.
        num.setNum("45%");
        assertEquals(28, num.getWidth(), 0);
        List<float[]> calls = draw(num);
        assertEquals(3, calls.size());
        assertEquals(4, calls.get(0)[2], 0);
        assertEquals(10, calls.get(2)[2], 0);
        // the strip is flipped like the game's atlases, and so is every glyph
        assertEquals(strip.getV(), calls.get(0)[3], 0);
    }

    @Test
    public void anchorPlacesTheNumberAroundItsPosition() {
        GNumSprite num = new GNumSprite(digits, 12, 0, (byte) 0);
        num.setPosition(100, 50);
        // With anchor 0 the first glyph starts at the sprite's x.
        assertEquals(100, draw(num).get(0)[0], 0);
        num.setAnchor(3); // HCENTER | VCENTER
        float[] first = draw(num).get(0);
        // Centered, the 20x16 number "12" moves back by half of each size: 100 - 10 = 90, 50 - 8 =
        // 42.
        assertEquals(90, first[0], 0);
        assertEquals(42, first[1], 0);
        num.setAnchor(8); // RIGHT
        // Right-anchored, the number ends at x 100: "1" at 80 and "2" right after it at 90, with
        // no spacing between.
        assertEquals(80, draw(num).get(0)[0], 0);
        assertEquals(90, draw(num).get(1)[0], 0);
    }

    public static class Model {
        int score = 5;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    @Test
    public void boundNumberFollowsTheModel() {
        Model model = new Model();
        GNumSprite num = new GNumSprite(digits, 0, -3, (byte) 0);
        // Binding reads the getter at once (5); each act reads it again, so a change in the model
        // shows after one frame.
        num.bindIntValue(model, "getScore", "setScore", null);
        assertEquals(5, num.getNum());
        model.score = 120;
        num.act(0.016f);
        assertEquals(120, num.getNum());
        // Three glyphs with a spacing of -3: 30 - 2 * 3 = 24.
        assertEquals(3 * 10 - 6, num.getWidth(), 0);
    }

    @Test
    public void rollingCountReachesTheTargetInSteps() {
        GNumSprite num = new GNumSprite(digits, 100, 150, 0, 5);
        num.act(0.016f);
        // Before setStart the count stays at its start value.
        assertEquals(100, num.getNum());
        num.setStart(true);
        num.act(0.016f);
        // One act moves 10, which fits the 50 gap from 100 to 150 being split into 5 steps; the
        // later acts stop at 150.
        assertEquals(110, num.getNum());
        for (int i = 0; i < 10; i++)
            num.act(0.016f);
        assertEquals(150, num.getNum());
    }
}
