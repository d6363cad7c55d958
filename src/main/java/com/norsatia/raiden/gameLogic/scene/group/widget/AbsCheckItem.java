/*
 * Keeps a checked flag on a touchable group and turns each setChecked call into a call to the
 * subclass's checked() or unChecked() hook.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

public abstract class AbsCheckItem extends ManageGroup implements CheckListener {
    private boolean isChecked; // 是否被选中

    public boolean isChecked() {
        return isChecked;
    }

    public AbsCheckItem() {
        setTouchable(Touchable.enabled);
    }

    /**
     * 设置选中状态
     */
    public void setChecked(boolean b) {
        // There is no early return for an unchanged value, so setting the same state again fires
        // the hook again.
        isChecked = b;
        if (isChecked) checked();
        else unChecked();
    }
}
