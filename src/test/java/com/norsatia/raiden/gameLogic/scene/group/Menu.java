package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.FakeGL;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CrossInterface;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.Util;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.welteTec.GameServer;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

/**
 * The game on libGDX's headless backend with the GL stand-in: GMain boots through StartLoadScreen (assets from the
 * classpath, the embedded logic's data files, local files in a folder of the test) to OpenScreen; start() then logs
 * in as the start button does and opens the main menu frame on a panel. Frames are 1/60 s; taps go through the stage.
 * The platform bridge answers every call with its type's default (no SDK, no ad, no pay); the config server's address
 * is 127.0.0.1.
 */
public final class Menu {
	/**
	 * getDeltaTime always returns this, so frame counts are game time: 60 frames are 1 s.
	 */
	static final float FRAME = 1 / 60f;

	private Menu() {
	}

	static void boot(final File local) {
		// the atlases a menu frame of an earlier test class left registered for disposal (static) go with its assets
		DisposeTools.disposeAllATLAS();
		// no loop of its own: the test's thread renders (frames) and runs what is posted to it, as a device's GL thread
		new HeadlessApplication(new ApplicationAdapter() {}) {
			@Override
			protected void mainLoop() {
			}
		};
		// Set after the application is created, since its constructor installs its own Gdx
		// globals.
		Gdx.gl = Gdx.gl20 = FakeGL.create();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 854;
			}

			@Override
			public float getDeltaTime() {
				return FRAME;
			}
		};
		final Files files = new HeadlessFiles();
		// Only local(path) is sent into the folder, as <folder>/<path>; every other Files call
		// goes to the headless files unchanged.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						return m.getName().equals("local") ? files.absolute(local.getPath() + "/" + args[0])
								: m.invoke(files, args);
					}
				});
		// Primitive returns of type boolean, int, long and float get false, 0, 0L and 0f; object
		// and void returns get null.
		GMain.crossInterface = (CrossInterface) Proxy.newProxyInstance(CrossInterface.class.getClassLoader(),
				new Class<?>[] { CrossInterface.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) {
						Class<?> t = m.getReturnType();
						if (t == boolean.class) {
							return false;
						}
						return t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : t == float.class ? (Object) 0f : null;
					}
				});
		// no address the code names is contacted (as PLANE does with -Dsg.urlConfig); the game server stand-in answers
		NetUtil.urlConfig = "127.0.0.1:9";
		// Taken from -Dsg.urlGame; null when that property is not set.
		NetUtil.urlGame = System.getProperty("sg.urlGame");
		try {
			GameServer.start();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		GMain main = new GMain("1.0");
		main.create();
		// At most 3000 frames (50 s of game time); boot returns after that even if OpenScreen was
		// never reached.
		for (int i = 0; i < 3000 && !(main.getScreen() instanceof OpenScreen); i++) {
			main.render();
		}
	}

	/** From now on the platform bridge answers method (by name) with answer(args); other calls as before. */
	static void answer(final String method, final java.util.function.Function<Object[], Object> answer) {
		// The current bridge is captured, so successive answer calls stack and each falls back to
		// the one before.
		final CrossInterface bridge = GMain.crossInterface;
		GMain.crossInterface = (CrossInterface) Proxy.newProxyInstance(CrossInterface.class.getClassLoader(),
				new Class<?>[] { CrossInterface.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						return m.getName().equals(method) ? answer.apply(args) : m.invoke(bridge, args);
					}
				});
	}

	/** From now on the platform's text input dialog (Gdx.input.getTextInput) is answered with text. */
	static void textInput(final String text) {
		final com.badlogic.gdx.Input input = Gdx.input;
		Gdx.input = (com.badlogic.gdx.Input) Proxy.newProxyInstance(com.badlogic.gdx.Input.class.getClassLoader(),
				new Class<?>[] { com.badlogic.gdx.Input.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						if (m.getName().equals("getTextInput")) {
							((com.badlogic.gdx.Input.TextInputListener) args[0]).input(text);
							return null;
						}
						return m.invoke(input, args);
					}
				});
	}

	/** Logs in (the request the start button sends) and opens the main menu frame on ui. */
	static MainMenuScreen start(MainUI ui) {
		new NetUtil.Request().downloadFail();
		// Two frames after the login and after setScreen let the posted work and the new screen's
		// first renders run before waiting for the answer.
		frames(2);
		MainMenuScreen screen = new MainMenuScreen(ui);
		GMain.me.setScreen(screen);
		frames(2);
		answered();
		return screen;
	}

	/**
	 * Opens the main menu of a player at the story rank who last signed in at signedIn and took the festival gift, so
	 * that neither the 7-day sign-in (from rank 4 once a day) nor the gift covers it.
	 */
	static MainMenuScreen returning(byte storyRank, Date signedIn) {
		returningPlayer(storyRank, signedIn);
		return start(MainUI.MAINMENU);
	}

	/** The session and gift of that player, for the next login (Menu.returning). */
	public static void returningPlayer(byte storyRank, Date signedIn) {
		UserSession session = SessionManager.getSession(NetUtil.userid);
		DataManager.getUserStory(session).setStoryRank(storyRank);
		DataManager.getUserSign7(session).setLastDate(signedIn);
		GUserData.setActiveGift(true);
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			GMain.me.render();
		}
	}

	/**
	 * Frames until the request in flight is answered (the game server stand-in answers on its own thread), up to 5 s:
	 * a Request's "net" service has ended and HttpClient sends nothing (a static request has no service); then a frame
	 * for the save that the stand-in posted.
	 */
	static void answered() {
		answered(() -> frames(1));
	}

	/** The same, with frame for one frame (a GLDriver's). */
	public static void answered(Runnable frame) {
		try {
			// services and sending are private static fields, read by reflection; get(null) works
			// because they are static.
			java.lang.reflect.Field field = GStage.class.getDeclaredField("services");
			field.setAccessible(true);
			com.badlogic.gdx.utils.OrderedMap<String, ?> services = (com.badlogic.gdx.utils.OrderedMap<String, ?>) field.get(null);
			java.lang.reflect.Field sending = HttpClient.class.getDeclaredField("sending");
			sending.setAccessible(true);
			// At most 500 rounds of 10 ms sleep plus a frame, about 5 s; one more frame follows in
			// any case.
			for (int i = 0; i < 500 && (services.containsKey("net") || sending.getBoolean(null)); i++) {
				Thread.sleep(10);
				frame.run();
			}
			frame.run();
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A touch down and up at the middle of the actor, then a few frames for the answer. */
	static void tap(Actor actor) {
		tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/** A touch down and up at (x, y) of the actor, then a few frames for the answer. */
	static void tap(Actor actor, float x, float y) {
		Stage stage = GStage.getStage();
		// Stage.touchDown takes screen coordinates, so the actor's local point is converted
		// through the stage.
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
		// Pointer 0, button 0 for both down and up.
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		frames(3);
		answered();
	}

	/** A touch down and up sent to the actor itself (for a button that other actors cover), then a few frames. */
	static void click(Actor actor) {
		// Fired straight at the actor, the events skip the stage's hit test, so actors covering it
		// cannot take them.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setStage(GStage.getStage());
			event.setType(type);
			event.setStageX(p.x);
			event.setStageY(p.y);
			actor.fire(event);
		}
		frames(3);
		answered();
	}

	/** The first actor of type c under group (depth first), or null. */
	static <T extends Actor> T find(Group group, Class<T> c) {
		// Matches by full name; the cast cannot fail, as a found actor's class or superclass is c,
		// and null casts to null.
		return c.cast(find(group, c.getName()));
	}

	/** The first actor under group (depth first) whose class or a superclass has this name (or simple name). */
	static Actor find(Group group, String name) {
		for (Actor a : group.getChildren()) {
			for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass()) {
				// The superclass chain is walked, and a simple name also matches a class of that
				// name in any package.
				if (c.getName().equals(name) || c.getSimpleName().equals(name)) {
					return a;
				}
			}
			if (a instanceof Group) {
				Actor t = find((Group) a, name);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Every actor under group (depth first) whose class has this simple name. */
	public static java.util.List<Actor> findAll(Group group, String name) {
		java.util.List<Actor> all = new java.util.ArrayList<Actor>();
		for (Actor a : group.getChildren()) {
			// Unlike find, only the actor's own class is matched, not its superclasses.
			if (a.getClass().getSimpleName().equals(name)) {
				all.add(a);
			}
			if (a instanceof Group) {
				all.addAll(findAll((Group) a, name));
			}
		}
		return all;
	}

	/** The first image under group (depth first) that draws the atlas region of this name, or null. */
	public static Actor findRegion(Group group, String region) {
		for (Actor a : group.getChildren()) {
			// Only an Image whose drawable is a TextureRegionDrawable over an AtlasRegion can
			// match.
			if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Image) {
				Object d = ((com.badlogic.gdx.scenes.scene2d.ui.Image) a).getDrawable();
				if (d instanceof com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) {
					Object r = ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) d).getRegion();
					if (r instanceof com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion
							&& ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) r).name.equals(region)) {
						return a;
					}
				}
			}
			if (a instanceof Group) {
				Actor t = findRegion((Group) a, region);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The texts of the labels under group. */
	public static java.util.List<String> texts(Group group) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		for (Actor a : group.getChildren()) {
			if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Label) {
				texts.add(((com.badlogic.gdx.scenes.scene2d.ui.Label) a).getText().toString());
			}
			if (a instanceof Group) {
				texts.addAll(texts((Group) a));
			}
		}
		return texts;
	}

	/** The player's session as the embedded logic saved it (role<id>.sav). */
	public static UserSession saved() {
		// userid 7 reads "role7.sav".
		return (UserSession) Util.loadObject("role" + NetUtil.userid + ".sav");
	}

	static int savedGold() {
		return DataManager.getUserData(saved()).getGold();
	}
}
