package com.norsatia.raiden.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor from where it is when the action starts to (x, y) along a quadratic curve
 * bent towards the control point.
 */
public class GArcMoveToAction extends TemporalAction {

    private float startX, startY, ctrlX, ctrlY, endX, endY;

    public static GArcMoveToAction arcMoveTo(float x, float y, float ctrlX, float ctrlY, float duration,
            Interpolation interpolation) {
        // The instance comes from the Actions pool, so every target field is set here. The start
        // is set in begin.
        GArcMoveToAction action = Actions.action(GArcMoveToAction.class);
        action.endX = x;
        action.endY = y;
        action.ctrlX = ctrlX;
        action.ctrlY = ctrlY;
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    @Override
    protected void begin() {
        // The start is taken when the action begins, also after a restart, so the arc starts from
        // wherever the actor then is.
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void update(float t) {
        // These are quadratic Bezier weights that sum to 1. t = 0 gives the start and t = 1 the
        // end. t = 0.5 weighs 0.25, 0.5, 0.25, so the curve bends towards the control point but
        // does not pass through it.
        float a = (1 - t) * (1 - t), b = 2 * (1 - t) * t, c = t * t;
        target.setPosition(a * startX + b * ctrlX + c * endX, a * startY + b * ctrlY + c * endY);
    }
}
