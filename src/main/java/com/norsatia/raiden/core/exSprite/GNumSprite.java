/*
 * Draws an integer or short string as a row of equal-width glyph cells sliced from one texture
 * region, and can count toward a new value over a set number of frames. setAtlasRegion cuts the
 * cells, and setNum(String) stores the text and sizes the actor to it. draw shifts the row by the
 * anchor and draws one cell per character. Each act first pulls any bound model value, then
 * advances a running count by one step.
 */
package com.norsatia.raiden.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.bind.Bindable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.DataBind;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetGetSetBind;
import com.badlogic.gdx.utils.Align;

/**
 * A number drawn from a strip of glyphs: the region holds "0123456789" followed by the sign
 * characters, all in cells of equal width. The anchor tells which point of the number
 * (x, y) is: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32 (0 is top-left).
 */
public class GNumSprite extends Actor implements Bindable {

    private static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32;

    private TextureRegion[] cells;
    private String signChars;
    private final int space;
    private int anchor;
    /**
     * Starts as "" so that the constructor's call to setAtlasRegion ends with a non-null text of
     * size 0.
     */
    private String text = "";
    private int num;

    /** Rolling count: target value and the change per frame, once started. */
    private int steps;
    private int target;
    private int step;
    private boolean start;

    private DataBind bind;

    public GNumSprite(TextureRegion region, int num, int space) {
        this(region, num, "", space, 0);
    }

    public GNumSprite(TextureRegion region, int num, int space, int anchor) {
        this(region, num, "", space, anchor);
    }

    /**
     * num is set after delegating because the String constructor never assigns it.
     */
    public GNumSprite(TextureRegion region, int num, String signChars, int space, int anchor) {
        this(region, String.valueOf(num), signChars, space, anchor);
        this.num = num;
    }

    public GNumSprite(TextureRegion region, String text, String signChars, int space, int anchor) {
        this.space = space;
        this.anchor = anchor;
        setAtlasRegion(region, signChars);
        setNum(text);
    }

    /** Shows fromNum; after setStart(true) it counts to toNum in the given number of frames. */
    public GNumSprite(TextureRegion region, int fromNum, int toNum, int space, int steps) {
        this(region, fromNum, "", space, 0);
        // steps is assigned before setTarget, which divides the remaining distance by it.
        this.steps = steps;
        setTarget(toNum);
    }

    public void setAtlasRegion(TextureRegion region, String signChars) {
        this.signChars = signChars;
        // Example: with signChars "+-" there are 12 cells, so for a region spanning u 0 to 0.6
        // each cell is 0.05 wide and cell 3 spans 0.15 to 0.2.
        int n = 10 + signChars.length();
        cells = new TextureRegion[n];
        float du = (region.getU2() - region.getU()) / n;
        for (int i = 0; i < n; i++) {
            // Each cell copies the whole region first, so it keeps the texture and the v range and
            // only its u bounds change.
            cells[i] = new TextureRegion(region);
            cells[i].setU(region.getU() + du * i);
            cells[i].setU2(region.getU() + du * (i + 1));
        }
        String old = text;
        // Nulling text defeats the equality check in setNum, so the size is recomputed from the
        // new cell width.
        text = null;
        setNum(old);
    }

    public void setNum(int num) {
        // During a running count, a new value only moves the target; num keeps stepping from where
        // it is.
        if (steps > 0 && start) {
            setTarget(num);
            return;
        }
        this.num = num;
        setNum(String.valueOf(num));
    }

    public void setNum(String text) {
        if (text.equals(this.text))
            return;
        this.text = text;
        float cellWidth = cells[0].getRegionWidth();
        // Example: 3 characters with 20-pixel cells and space 2 give 3*22-2 = 64 wide; empty text
        // gives 0, not -space.
        setSize(text.length() == 0 ? 0 : text.length() * (cellWidth + space) - space, cells[0].getRegionHeight());
    }

    public int getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    private void setTarget(int target) {
        this.target = target;
        // Integer division, at least 1 per frame: from 0 to 1000 in 30 steps moves 33 per frame.
        step = Math.max(1, Math.abs(target - num) / steps);
    }

    public void setCenterPosition(float x, float y) {
        setPosition(x, y, Align.center);
    }

    public void bindIntValue(Object model, String getter, String setter, DataBind.Callback... callbacks) {
        // An int binding writes through setNum(int), so while counting, model changes become new
        // targets.
        bind = new WidgetGetSetBind(this, int.class, "getNum", "setNum", model, getter, setter, callbacks);
        bind.updateWidget();
    }

    public void bindStringValue(Object model, String getter, String setter, DataBind.Callback... callbacks) {
        // A String binding writes through setNum(String), which leaves num and the count
        // untouched.
        bind = new WidgetGetSetBind(this, String.class, "getText", "setNum", model, getter, setter, callbacks);
        bind.updateWidget();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (bind != null)
            bind.updateWidget();
        if (start && steps > 0 && num != target) {
            // The step is clamped so the count lands exactly on target: at 990 with step 33 the
            // next value is 1000.
            int next = num < target ? Math.min(num + step, target) : Math.max(num - step, target);
            this.num = next;
            setNum(String.valueOf(next));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float w = getWidth(), h = getHeight();
        // HCENTER is tested before RIGHT; with RIGHT and width 64, the row starts 64 left of
        // getX().
        float x = getX() - ((anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0);
        float y = getY() - ((anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0);
        // Scale and rotation pivot on the actor position plus origin, passed relative to each
        // cell's corner.
        float pivotX = getX() + getOriginX(), pivotY = getY() + getOriginY();
        float oldColor = batch.getPackedColor();
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        float cellWidth = cells[0].getRegionWidth();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Characters that are neither digits nor in signChars get -1: their cell is left blank
            // but still takes width.
            int index = ch >= '0' && ch <= '9' ? ch - '0' : signChars.indexOf(ch) < 0 ? -1 : 10 + signChars.indexOf(ch);
            float cx = x + i * (cellWidth + space);
            if (index >= 0)
                batch.draw(cells[index], cx, y, pivotX - cx, pivotY - y, cellWidth, h, getScaleX(), getScaleY(), getRotation());
        }
        // Restores the batch colour so later draws are not tinted.
        batch.setPackedColor(oldColor);
    }
}
