/*
 * Shows one page actor at a time inside a clipped group, with arrow buttons at the sides and a row
 * of check buttons, one per page. Drags, flings, arrows and check buttons all end in setPage,
 * which sets curPageIndex and checks that page's button. Each act places the current page and its
 * neighbours at multiples of the width plus offset, then eases offset back to zero, which makes
 * the slide.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * Pages side by side, one shown at a time. A horizontal swipe (or a drag past a quarter of the
 * width) turns the page; a row of check buttons shows and picks the current page, and arrow
 * buttons at the sides turn it too. The default look comes from GUiDefaultResourceManager.
 */
public class PagePane extends WidgetGroup {

    /**
     * Minimum horizontal fling speed, in stage units per second, that turns a page.
     */
    private static final float FLING_VELOCITY = 300;

    public int curPageIndex;
    public Array<Actor> pages = new Array<Actor>();

    private final Array<Button> checkBtns = new Array<Button>();
    private final ButtonGroup<Button> checkGroup = new ButtonGroup<Button>();
    private final ImageButton preBtn, nextBtn;
    private final Group pageGroup = new Group() {
        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Flushing first keeps sprites batched earlier from being clipped, and flushing again
            // before clipEnd draws the pages while the clip is still active.
            batch.flush();
            if (clipBegin()) {
                super.draw(batch, parentAlpha);
                batch.flush();
                clipEnd();
            }
        }
    };
    private boolean loop;
    private boolean autoAlignPageButton = true;
    private boolean btnsVisible = true;
    private float checkBtnsX, checkBtnsY;
    /** Horizontal shift of the current page: follows a drag, then slides back to 0. */
    private float offset;
    private boolean dragging;

    public PagePane() {
        GUiDefaultResourceManager res = GUiDefaultResourceManager.getInstance();
        // Added before the buttons so the pages draw beneath the arrows and check buttons.
        addActor(pageGroup);
        preBtn = new ImageButton(res.getDefautLeftArrowButtonStyle());
        nextBtn = new ImageButton(res.getDefautRightArrowButtonStyle());
        preBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                turn(-1);
            }
        });
        nextBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                turn(1);
            }
        });
        addActor(preBtn);
        addActor(nextBtn);
        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                dragging = true;
                offset += deltaX;
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (Math.abs(velocityX) > FLING_VELOCITY && Math.abs(velocityX) > Math.abs(velocityY)) {
                    // Clearing dragging here makes the touchUp of the same gesture return early
                    // instead of turning a second time.
                    dragging = false;
                    turn(velocityX < 0 ? 1 : -1);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!dragging)
                    return;
                dragging = false;
                // A slow drag turns only past a quarter of the width: at width 480, an offset of
                // -150 passes 120 and turns to the next page, while -100 eases back.
                if (Math.abs(offset) > getWidth() / 4)
                    turn(offset < 0 ? 1 : -1);
            }
        });
    }

    /** Adds a page; tab is its check button, or null for the default one. */
    public void addPage(Button tab, Actor page) {
        Button btn = tab != null ? tab : new Button(new Button.ButtonStyle(
                GUiDefaultResourceManager.getInstance().getDefautTabFocusOff(), null,
                GUiDefaultResourceManager.getInstance().getDefautTabFocusOn()));
        // Captured per button, so each click picks its own page.
        final int index = pages.size;
        pages.add(page);
        pageGroup.addActor(page);
        btn.setVisible(btnsVisible);
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setPage(index);
            }
        });
        checkBtns.add(btn);
        checkGroup.add(btn);
        addActor(btn);
        invalidate();
    }

    private void setPage(int index) {
        curPageIndex = index;
        // Within checkGroup, checking one button unchecks the others. index must lie in
        // 0..pages.size-1.
        checkBtns.get(index).setChecked(true);
    }

    /** One page on (1) or back (-1); past either end only with loop on. */
    private void turn(int dir) {
        int index = curPageIndex + dir;
        if (index < 0 || index >= pages.size) {
            if (!loop || pages.size < 2)
                return;
            // Wraps around: with 3 pages, turning on from index 2 gives (3 + 3) % 3 = 0, and
            // turning back from 0 gives (-1 + 3) % 3 = 2. A single page never wraps.
            index = (index + pages.size) % pages.size;
        }
        setPage(index);
        // The new page keeps its screen position: after a -150 drag at width 480 the next page
        // sits at 330, offset becomes 330, and act slides it to 0.
        offset += dir * getWidth();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!dragging) {
            // Exponential easing: at delta 1/60 each frame keeps about 83% of offset, and below 1
            // unit it snaps to zero.
            offset -= offset * Math.min(1, delta * 10);
            if (Math.abs(offset) < 1)
                offset = 0;
        }
        int n = pages.size;
        for (int i = 0; i < n; i++) {
            int rel = i - curPageIndex;
            // With looping and more than two pages, the last page sits left of the first and the
            // first right of the last: with 4 pages and page 0 current, page 3 gets rel -1.
            if (loop && n > 2 && rel == n - 1)
                rel = -1;
            else if (loop && n > 2 && rel == 1 - n)
                rel = 1;
            Actor page = pages.get(i);
            page.setX(rel * getWidth() + offset);
            // Only the current page and its neighbours are drawn, and only while they overlap the
            // pane.
            page.setVisible(Math.abs(rel) <= 1 && Math.abs(page.getX()) < getWidth());
        }
    }

    @Override
    public void layout() {
        pageGroup.setBounds(0, 0, getWidth(), getHeight());
        preBtn.pack();
        nextBtn.pack();
        preBtn.setPosition(0, (getHeight() - preBtn.getHeight()) / 2);
        nextBtn.setPosition(getWidth() - nextBtn.getWidth(), (getHeight() - nextBtn.getHeight()) / 2);
        float rowWidth = 0, x = checkBtnsX, y = checkBtnsY;
        for (Button btn : checkBtns) {
            btn.pack();
            rowWidth += btn.getWidth();
        }
        // Auto alignment centres the row and sets its y to the height minus the first button's
        // height. For example, width 480 and three buttons 20 wide give a 60-wide row starting at
        // x 210.
        if (autoAlignPageButton && checkBtns.size > 0) {
            x = (getWidth() - rowWidth) / 2;
            y = getHeight() - checkBtns.first().getHeight();
        }
        for (Button btn : checkBtns) {
            btn.setPosition(x, y);
            x += btn.getWidth();
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Whether the arrow buttons turn pages. */
    public void setUseFlipButton(boolean use) {
        // Disabled touch leaves the arrows visible but makes them ignore input.
        preBtn.setTouchable(use ? Touchable.enabled : Touchable.disabled);
        nextBtn.setTouchable(preBtn.getTouchable());
    }

    /** Whether the check buttons sit centred along the bottom edge, or at setCheckBtnsPosition. */
    public void setAutoAlignPageButton(boolean autoAlign) {
        autoAlignPageButton = autoAlign;
        invalidate();
    }

    public void setCheckBtnsPosition(int x, int y) {
        checkBtnsX = x;
        checkBtnsY = y;
        invalidate();
    }

    public void setBtnsVisibale(boolean visible) {
        btnsVisible = visible;
        for (Button btn : checkBtns)
            btn.setVisible(visible);
    }

    public void setPreNextVisible(boolean visible) {
        preBtn.setVisible(visible);
        nextBtn.setVisible(visible);
    }
}
