package com.norsatia.raiden.core.util;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.transitions.GTransition;

/**
 * A screen of the game. show() calls init(); render() runs the stage (update services, act, draw).
 * run() is not called by this class: a screen that needs it registers itself as an update service.
 * GMain passes the input the stage leaves to the g* hooks, touch positions in stage coordinates.
 */
public abstract class GScreen implements Screen {
	/** Asked for by the title and the menus; the tree names no art for a touch effect, so nothing is drawn. */
	private boolean touchEffect;

	public abstract void init();

	public abstract void run(float delta);

	@Override
	public void show() {
		// Runs on every show, so a screen shown again is built again from init().
		init();
	}

	@Override
	public void render(float delta) {
		// All drawing goes through GStage; a subclass that overrides render must still call this
		// or nothing is drawn.
		GStage.render(delta);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	/** Ends this screen (disposed) and shows screen. */
	public void setScreen(GScreen screen) {
		GMain.me.setScreen(screen);
	}

	/**
	 * Changes the screen at once, the same as setScreen(screen).
	 */
	public void setScreen(GScreen screen, GTransition transition) {
		setScreen(screen);
	}

	public void showTouchEffect(boolean show) {
		touchEffect = show;
	}

	/**
	 * The g* hooks default to false: the input is not handled.
	 */
	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean gTouchUp(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean gTouchDragged(int x, int y, int pointer) {
		return false;
	}

	/** A tap anywhere on the stage (also on actors that handle it), at stage x, y. */
	public void gClick(InputEvent event, float x, float y) {
	}
}
