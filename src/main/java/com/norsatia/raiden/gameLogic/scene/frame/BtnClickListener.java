/*
 * Callbacks for a button's press, release and click, each receiving the scene2d InputEvent behind
 * it.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * 按钮回调接口
 */
public interface BtnClickListener {
	public void onDown(InputEvent event);
	public void onUp(InputEvent event);
	public void onClick(InputEvent event);
}
