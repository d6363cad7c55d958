/*
 * Radio-style group. Each child added is named with a running index. A click anywhere inside a
 * child resolves to that child through the touched actor's parent name, and setCheck then marks
 * that child checked and every other child unchecked.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

/**
 * 单选框组
 * 在其下添加 AbsCheckItem
 */
public class CheckGroup extends ManageGroup {

    private int id; // 跟踪每个儿子节点入队的编号
    private int currentId = -1; // 当前选择选项的编号 默认无选项被选中
    private boolean isSingle; // 是否单选

    public int getCurrentId() {
        return currentId;
    }

    public CheckGroup() {
        setTouchable(Touchable.childrenOnly);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The touched actor is expected to sit directly inside an item, so its parent's
                // name is the item's index; a parent with no name ends the handler.
                String id = event.getTarget().getParent().getName();
                if (id == null) return;
                setCheck(id);
                super.clicked(event, x, y);
            }
        });
        isSingle = true;
    }

    // 有且只有一个被选中
    public void setCheck(String idStr) {
        // Reselecting the current item does nothing; a non-numeric name makes parseInt throw.
        if (Integer.parseInt(idStr) == currentId) return;
        // Every child is cast to AbsCheckItem, so only such items may be added here.
        SnapshotArray array = getChildren();
        for (int i = 0; i < array.size; i++) {
            if (!((Actor) array.get(i)).getName().equals(idStr)) {
                ((AbsCheckItem) array.get(i)).setChecked(false);
            }else {
                currentId = i;
                ((AbsCheckItem) array.get(i)).setChecked(true);
            }
        }
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        // Names run 0, 1, 2… in insertion order. setCheck stores the position i, which equals the
        // name only while no child is removed or reordered.
        actor.setName(""+id);
        id++;
    }

}
