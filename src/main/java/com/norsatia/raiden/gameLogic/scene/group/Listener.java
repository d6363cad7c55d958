/*
 * Callback contract with two actions and an index-change notification.
 */
package com.norsatia.raiden.gameLogic.scene.group;

interface Listener {
    public void toDo1();
    public void toDo2();
    public void onChanged(int index);
}
