/*
 * Implements every BtnClickListener callback as an empty method, so a subclass overrides only the
 * events it handles.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 *按钮回调适配类
 */
public class BtnClickAdapter  implements BtnClickListener{

	@Override
	public void onClick(InputEvent event) {
		
	}

	@Override
	public void onDown(InputEvent event) {
		
	}

	@Override
	public void onUp(InputEvent event) {
		
	}
	
}
