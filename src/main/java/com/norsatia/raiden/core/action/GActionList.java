package com.norsatia.raiden.core.action;

import com.badlogic.gdx.math.Interpolation;

/**
 * The interpolations that actions can name, by index in list or by their name in libGDX's
 * Interpolation (names[i] is the name of list[i]).
 */
public class GActionList {

    /**
     * Scripts may pick an interpolation by its position here, so reordering or inserting changes
     * their curves; add new names only at the end.
     */
    public static final String[] names = { "linear", "smooth", "smooth2", "smoother", "fade", "pow2", "pow2In",
            "pow2Out", "pow3", "pow3In", "pow3Out", "pow4", "pow4In", "pow4Out", "pow5", "pow5In", "pow5Out", "sine",
            "sineIn", "sineOut", "exp10", "exp10In", "exp10Out", "exp5", "exp5In", "exp5Out", "circle", "circleIn",
            "circleOut", "elastic", "elasticIn", "elasticOut", "swing", "swingIn", "swingOut", "bounce", "bounceIn",
            "bounceOut" };

    public static final Interpolation[] list = new Interpolation[names.length];

    static {
        for (int i = 0; i < names.length; i++) {
            try {
                // Each name is read as a static field of Interpolation; a name that is not one
                // fails class initialisation.
                list[i] = (Interpolation) Interpolation.class.getField(names[i]).get(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(names[i], e);
            }
        }
    }

    /** The interpolation of that name, or null (linear) for a name not in the list. */
    public static Interpolation get(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name))
                return list[i];
        }
        return null;
    }
}
