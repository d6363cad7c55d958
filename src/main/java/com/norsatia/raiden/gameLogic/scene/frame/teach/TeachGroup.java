/*
 * Serves as the abstract base for tutorial overlays: it holds an optional end listener and a show
 * delay. show puts the group on the top layer hidden; after the delay it makes the group visible
 * and calls update, then initActions, once. act raises the group above its siblings every frame.
 */
package com.norsatia.raiden.gameLogic.scene.frame.teach;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

/**
 * 教学显示的组
 *
 */
@Deprecated
public abstract class TeachGroup extends ManageGroup {
    /**
     * Seconds show waits before revealing; the default 0 reveals on the next act.
     */
    private float delay;
    public interface TeachEndlistener{
        void teachEnd();
    }

    TeachEndlistener listener;

    public TeachEndlistener getListener() {
        return listener;
    }

    public void setListener(TeachEndlistener listener) {
        this.listener = listener;
    }
    public void removeEndListener() {
        this.listener = null;
    }
    /**
     * Returns this so the delay can be chained before show.
     */
    public TeachGroup setDelay(float delay) {
        this.delay = delay;
        return this;
    }

    protected void show() {
        GStage.addToLayer(GLayer.top,this);
        setVisible(false);
        // The inline action returns true, so its body runs only once.
        addAction(Actions.sequence(Actions.delay(delay),new Action() {
            @Override
            public boolean act(float delta) {
                setVisible(true);
                update();
                initActions();
                return true;
            }
        }));
    }

    public abstract void dismiss();

    protected abstract void initActions();

    public abstract void update();

    @Override
    public void act(float delta) {
        // An index past the last child puts the group on top, which also covers siblings added
        // after show.
        setZIndex(100);
        super.act(delta);
    }
}
