/*
 * Drives a PagePane of three full-size pages through simulated swipes on a headless stage and
 * checks which page becomes current. Each test gets a fresh stage and pane from the @Before
 * method. swipe feeds a touch down, two drags and a touch up, then advances the stage for one
 * second so the page animation settles before curPageIndex and the pages list are read.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.norsatia.raiden.FakeGL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PagePaneTest {
    private Stage stage;
    private PagePane pane;

    @BeforeClass
    public static void gdx() {
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = Gdx.gl30 = FakeGL.create();
        // The viewport's unproject flips touch y against Gdx.graphics height, so that height must
        // match the 800-pixel viewport for a touch at screen y 400 to land mid-page.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getHeight() {
                return 800;
            }
        };
    }

    @AfterClass
    public static void exit() {
        Gdx.app.exit();
    }

    @Before
    public void pane() {
        stage = new Stage(new ScreenViewport());
        // Centering the camera makes stage coordinates equal screen pixels for this 480x800
        // viewport.
        stage.getViewport().update(480, 800, true);
        pane = new PagePane();
        pane.setSize(480, 800);
        for (int i = 0; i < 3; i++) {
            Actor page = new Actor();
            page.setSize(480, 800);
            pane.addPage(null, page);
        }
        pane.setBtnsVisibale(false);
        pane.setPreNextVisible(false);
        stage.addActor(pane);
        stage.act(0);
    }

    private void swipe(int fromX, int toX) {
        stage.touchDown(fromX, 400, 0, 0);
        // The midpoint drag gives the pane an intermediate move before the final one, as a real
        // finger would.
        stage.touchDragged((fromX + toX) / 2, 400, 0);
        stage.touchDragged(toX, 400, 0);
        stage.touchUp(toX, 400, 0, 0);
        // Twenty steps of 0.05 s make one second of stage time.
        for (int i = 0; i < 20; i++)
            stage.act(0.05f);
    }

    @Test
    public void swipePastAQuarterTurnsThePage() {
        // An 80-pixel drag is under a quarter of the 480-wide page (120), so the pane springs back
        // to page 0; the 250-pixel drag after it passes 120 and turns to page 1.
        swipe(400, 320);
        assertEquals(0, pane.curPageIndex);
        swipe(400, 150);
        assertEquals(1, pane.curPageIndex);
        // The new page settles at x 0 and the page left behind is hidden.
        assertEquals(0, pane.pages.get(1).getX(), 0);
        assertTrue(pane.pages.get(1).isVisible());
        assertFalse(pane.pages.get(0).isVisible());
        swipe(150, 400);
        assertEquals(0, pane.curPageIndex);
    }

    @Test
    public void onlyALoopingPaneTurnsPastTheEnds() {
        // On the first page a rightward swipe has nowhere to go, but with looping on it wraps to
        // the last page (index 2), and a leftward swipe from there wraps back to 0.
        swipe(150, 400);
        assertEquals(0, pane.curPageIndex);
        pane.setLoop(true);
        swipe(150, 400);
        assertEquals(2, pane.curPageIndex);
        swipe(400, 150);
        assertEquals(0, pane.curPageIndex);
    }
}
