/*
 * Table that names each actor added through add(Actor) from the table's own numeric name and a
 * per-table counter, and passes touches only to its children.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class CheckTable extends Table {

    private int mode;
    private int childrenId;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public CheckTable() {
        super();
        setTouchable(Touchable.childrenOnly);
    }

    /**
     * The table needs a numeric name before the first add. Example: table name 2 and third child
     * (counter 2) give 2*9+2 = 20.
     */
    @Override
    public Cell add(Actor actor) {
        // 设置名称
        actor.setName(""+(Integer.parseInt(getName())*9+childrenId));
        childrenId++;
        return super.add(actor);
    }
}
