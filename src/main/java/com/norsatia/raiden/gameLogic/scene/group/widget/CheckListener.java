/*
 * Hooks that a check item runs when its state is set to checked or unchecked.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

interface CheckListener {
    public void checked();

    public void unChecked();
}
