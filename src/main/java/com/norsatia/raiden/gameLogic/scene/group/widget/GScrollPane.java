/*
 * Builds a ScrollPane whose style is made fresh for each pane from the shared default resource
 * manager, setting only the horizontal and vertical bars and their knobs.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;

/**
 * A ScrollPane with the default scroll bars and knobs of GUiDefaultResourceManager.
 */
public class GScrollPane extends ScrollPane {

    public GScrollPane(Actor widget) {
        super(widget, defaultStyle());
    }

    private static ScrollPaneStyle defaultStyle() {
        GUiDefaultResourceManager res = GUiDefaultResourceManager.getInstance();
        // Background and corner stay null, so the pane draws no backdrop of its own.
        ScrollPaneStyle style = new ScrollPaneStyle();
        style.hScroll = res.getDefautScrollBarh();
        style.hScrollKnob = res.getDefautScrollKnobh();
        style.vScroll = res.getDefautScrollBarv();
        style.vScrollKnob = res.getDefautScrollKnobv();
        return style;
    }
}
