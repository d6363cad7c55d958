/*
 * A single-method callback that tests a GEvent and returns true or false.
 */
package com.norsatia.raiden.core.script;

public interface EventCheck {

    public boolean check(GEvent event);

}
