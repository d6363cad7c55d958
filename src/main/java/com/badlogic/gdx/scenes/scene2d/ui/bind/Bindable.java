package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * Marks a widget whose getter/setter methods the bind classes may call by name.
 */
public interface Bindable {
}
