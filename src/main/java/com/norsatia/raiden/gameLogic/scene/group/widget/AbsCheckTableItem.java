package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

/**
 * A cell of a pager's CheckTable that can be checked. The pager sets the mode (1 single select,
 * 2 multi select) and checks cells through checked()/unChecked() or the toggle setChecked().
 */
public abstract class AbsCheckTableItem extends ManageGroup implements CheckListener {
    protected int mode;
    protected boolean isChecked;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Toggles the check state and calls checked() or unChecked() for the new state.
     */
    public void setChecked() {
        // Each call flips the state, so two calls restore it. checked() and unChecked() run after
        // the flag changes and see the new state.
        isChecked = !isChecked;
        if (isChecked) checked();
        else unChecked();
    }
}
