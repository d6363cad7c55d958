package com.norsatia.raiden.core.transitions;

/**
 * A screen change effect, passed along with the new screen to GScreen.setScreen.
 */
public class GTransition {
}
