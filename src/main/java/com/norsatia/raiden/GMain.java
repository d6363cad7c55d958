/*
 * Sets up the game at a fixed width of 480, with the height derived from the screen's aspect
 * ratio. It starts the assets and the shared stage, then shows the first screen. Input goes to the
 * stage first, and whatever the stage leaves unhandled is converted to stage coordinates and
 * passed to the current screen's g* hooks. Each screen change disposes the old screen and clears
 * the stage's layers.
 */
package com.norsatia.raiden;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.scene.StartLoadScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CrossInterface;

/**
 * The game (libGDX ApplicationListener). The design size is 480 wide; the height follows the
 * screen's aspect ratio, and y runs downwards. The first screen is StartLoadScreen.
 * The Android Back key is not caught here, so it reaches PLANE.onKeyDown.
 */
public class GMain extends Game {
	public static GMain me;
	/** Set by the platform (PLANE) before the game starts. */
	public static CrossInterface crossInterface;
	public static boolean isDebug;
	public static boolean isTest;
	public static boolean isHuaWei;
	public static boolean isVivo;
	public static boolean isOppo;
	public static int screenHeight;
	public static int screenId;

	private static final int GAME_WIDTH = 480;
	/** Until create() sees the screen, the 16:9 height. */
	private static int gameHeight = 854;

	private final String version;
	private final Vector2 touch = new Vector2();

	public GMain(String version) {
		this.version = version;
	}

	public static int gameWidth() {
		return GAME_WIDTH;
	}

	public static int gameHeight() {
		return gameHeight;
	}

	public static float centerX() {
		return gameWidth() / 2f;
	}

	public static float centerY() {
		return gameHeight() / 2f;
	}

	/**
	 * Counts distance up from the bottom edge: at height 854, bottomY(40) gives 814.
	 */
	public static float bottomY(int distance) {
		return gameHeight() - distance;
	}

	public static float rightX(int distance) {
		return gameWidth() - distance;
	}

	public static float percentX(float percent) {
		return gameWidth() * percent;
	}

	public static float percentY(float percent) {
		return gameHeight() * percent;
	}

	@Override
	public void create() {
		me = this;
		// Keeps the width at 480 and scales the height: a 1080x2340 screen gives 480 * 2340 / 1080
		// = 1040.
		gameHeight = Math.round(GAME_WIDTH * (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
		screenHeight = gameHeight;
		// crossInterface must already be set here, since it is dereferenced.
		GMessage.channalID = crossInterface.qudaoId();
		GAssetsManager.init();
		GStage.init(GAME_WIDTH, gameHeight);
		// The stage comes first, so only events that no stage actor handled reach screenInput.
		Gdx.input.setInputProcessor(new InputMultiplexer(GStage.getStage(), screenInput));
		setScreen(new StartLoadScreen());
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		GStage.getStage().getViewport().update(width, height, true);
		super.resize(width, height);
	}

	/** Hides and disposes the current screen, empties the stage's layers, then shows screen. */
	@Override
	public void setScreen(Screen screen) {
		// The old screen is hidden, then disposed, because this override is what releases each
		// replaced screen.
		if (this.screen != null) {
			this.screen.hide();
			this.screen.dispose();
		}
		// Cleared before show, so actors the new screen adds in show stay on the stage.
		GStage.clearLayers();
		this.screen = screen;
		if (screen != null) {
			screen.show();
			// Gives the new screen the current window size right away.
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	@Override
	public void dispose() {
		// super.dispose only hides the current screen.
		super.dispose();
		GSound.disposeMusic();
		GStage.dispose();
		GAssetsManager.dispose();
	}

	/** Input the stage did not handle goes to the current screen's g* hooks. */
	private final InputAdapter screenInput = new InputAdapter() {
		private GScreen screen() {
			// Null when the current screen is not a GScreen; every handler then returns false and
			// leaves the event unhandled.
			return screen instanceof GScreen ? (GScreen) screen : null;
		}

		private Vector2 toStage(int x, int y) {
			// Converts window pixels to stage units using the one shared touch vector, so each
			// result holds only until the next call.
			return GStage.getStage().screenToStageCoordinates(touch.set(x, y));
		}

		@Override
		public boolean keyDown(int keycode) {
			return screen() != null && screen().gKeyDown(keycode);
		}

		@Override
		public boolean keyUp(int keycode) {
			return screen() != null && screen().gKeyUp(keycode);
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			Vector2 p = toStage(x, y);
			// Coordinates are truncated to whole stage units.
			return screen() != null && screen().gTouchDown((int) p.x, (int) p.y, pointer, button);
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			Vector2 p = toStage(x, y);
			return screen() != null && screen().gTouchUp((int) p.x, (int) p.y, pointer, button);
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			Vector2 p = toStage(x, y);
			return screen() != null && screen().gTouchDragged((int) p.x, (int) p.y, pointer);
		}
	};
}
