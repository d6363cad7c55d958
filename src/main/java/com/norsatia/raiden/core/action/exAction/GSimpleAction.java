package com.norsatia.raiden.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An action that runs a piece of code every frame until it returns true. Either subclass it and
 * override act(float), or hand the code to simpleAction(ActInterface).
 */
public class GSimpleAction extends Action {

    public interface ActInterface {
        boolean act(float delta, Actor actor);
    }

    private ActInterface actInterface;

    public static GSimpleAction simpleAction(ActInterface actInterface) {
        // This is a new instance each time, not one taken from a pool.
        GSimpleAction action = new GSimpleAction();
        action.actInterface = actInterface;
        return action;
    }

    @Override
    public boolean act(float delta) {
        // The base act needs actInterface, so an instance that does not override act must come
        // from simpleAction.
        return actInterface.act(delta, actor);
    }
}
