/*
 * Stand-in for the device's GL thread and touch screen, for tests and the start: Robolectric gives
 * libGDX's GLSurfaceView no surface, so its GL thread never runs. The driver does that thread's part
 * on the calling thread: AndroidGraphics.setupGL, the FakeGL renderer in place of the GLES driver,
 * onSurfaceChanged (which creates the game), then onDrawFrame once a frame, each followed by the
 * Android main looper's pending work. Touches and keys go to the activity as a device delivers them.
 * Robolectric's media player knows no file, so every music file plays as a one-second clip.
 */
package com.selrelio;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.raiden.FakeGL;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GLDriver {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 854;
	/** Milliseconds a frame lasts, so that the game's clock runs as on a device at 60 frames a second. */
	public static final long FRAME_MILLIS = 16;

	private final AndroidApplication activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10;

	public GLDriver(AndroidApplication activity) throws Exception {
		this.activity = activity;
		graphics = (AndroidGraphics) activity.getGraphics();
		gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> "glGetString".equals(method.getName())
						&& (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 FakeGL"
								: method.getReturnType() == String.class ? "" : null);
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl10);
		GL30 gl = FakeGL.create();
		Gdx.gl = Gdx.gl20 = Gdx.gl30 = gl;
		graphics.setGL20(gl);
		graphics.setGL30(gl);
		// the device's media player takes every music file as an hour-long clip, so looping music does not
		// pile up completion events on the main looper
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		ShadowLooper.idleMainLooper();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			graphics.onDrawFrame(gl10);
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(FRAME_MILLIS);
		}
	}

	/** A finger down and up at screen pixel (x, y), y from the top, with a frame after each. */
	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(1);
		touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	/** A finger put down at (x0, y0), moved to (x1, y1) in steps, and lifted, with a frame after each. */
	public void drag(float x0, float y0, float x1, float y1, int steps) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		frames(1);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
			frames(1);
		}
		touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
		frames(1);
	}

	private void touch(MotionEvent event) {
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** The Back key pressed and released, as the activity receives it, with a frame after. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		frames(1);
	}

	/** The stage's visible actors, one a line, indented by depth: class, name, position, text or region. */
	public static String dump(Stage stage) {
		StringBuilder out = new StringBuilder();
		dump(stage.getRoot(), 0, out);
		return out.toString();
	}

	private static void dump(Actor actor, int depth, StringBuilder out) {
		if (!actor.isVisible()) {
			return;
		}
		Class<?> type = actor.getClass();
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		out.append(type.getSimpleName());
		if (actor.getName() != null) {
			out.append(" '").append(actor.getName()).append('\'');
		}
		out.append(" @").append((int) actor.getX()).append(',').append((int) actor.getY());
		out.append(' ').append((int) actor.getWidth()).append('x').append((int) actor.getHeight());
		if (actor instanceof Label) {
			out.append(" text=\"").append(((Label) actor).getText()).append('"');
		} else if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
			TextureRegion region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
			if (region instanceof AtlasRegion) {
				out.append(" region=").append(((AtlasRegion) region).name);
			}
		}
		out.append('\n');
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				dump(child, depth + 1, out);
			}
		}
	}
}
