/*
 * Stand-in for the device's GL thread and touch screen, for tests and the start: Robolectric gives
 * libGDX's GLSurfaceView no surface, so its GL thread never runs. The driver does that thread's part
 * on the calling thread: AndroidGraphics.setupGL, the FakeGL renderer in place of the GLES driver,
 * onSurfaceChanged (which creates the game), then onDrawFrame once a frame, each followed by the
 * Android main looper's pending work. Touches and keys go to the activity as a device delivers them;
 * the Android dialog that shows (Robolectric's latest) is read, typed into and answered as on a device.
 * Robolectric's media player knows no file, so every music file plays as a one-second clip.
 */
package com.selrelio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GLDriver {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 854;
	/** Milliseconds a frame lasts, so that the game's clock runs as on a device at 60 frames a second. */
	public static final long FRAME_MILLIS = 16;
	/** An alert dialog's buttons (BUTTON_POSITIVE is -1, NEGATIVE -2, NEUTRAL -3) and their names, by -which - 1. */
	private static final int[] BUTTONS = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
			DialogInterface.BUTTON_NEUTRAL };
	private static final String[] BUTTON_NAMES = { "positive", "negative", "neutral" };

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
		// onSurfaceCreated is never called; a device's GL thread calls it before onSurfaceChanged.
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		ShadowLooper.idleMainLooper();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			graphics.onDrawFrame(gl10);
			ShadowLooper.idleMainLooper();
			// Under Robolectric this moves the simulated clock on without blocking, so frames are
			// not paced in real time.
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
		// These events carry down and event time 0, where a device stamps both with the uptime.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		frames(1);
	}

	/** The Android dialog that shows, if any: title, message, edit field text and buttons, one a line; else "". */
	public static String dialog() {
		AlertDialog dialog = showing();
		if (dialog == null) {
			return "";
		}
		ShadowAlertDialog shadow = Shadow.extract(dialog);
		StringBuilder out = new StringBuilder("AlertDialog");
		if (!TextUtils.isEmpty(shadow.getTitle())) {
			out.append(" title=\"").append(shadow.getTitle()).append('"');
		}
		if (!TextUtils.isEmpty(shadow.getMessage())) {
			out.append(" message=\"").append(shadow.getMessage()).append('"');
		}
		out.append('\n');
		EditText edit = editText(dialog.getWindow().getDecorView());
		if (edit != null) {
			out.append("  EditText text=\"").append(edit.getText()).append("\"\n");
		}
		for (int which : BUTTONS) {
			Button button = dialog.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE) {
				out.append("  Button ").append(BUTTON_NAMES[-which - 1]).append(" text=\"").append(button.getText()).append("\"\n");
			}
		}
		return out.toString();
	}

	/** Presses the showing dialog's button with this label (or positive, negative, neutral); false if none. */
	public boolean press(String label) {
		AlertDialog dialog = showing();
		if (dialog == null) {
			return false;
		}
		for (int which : BUTTONS) {
			Button button = dialog.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE
					&& (label.equals(button.getText().toString()) || label.equals(BUTTON_NAMES[-which - 1]))) {
				button.performClick();
				ShadowLooper.idleMainLooper();
				return true;
			}
		}
		return false;
	}

	/** Puts the text in the showing dialog's edit field; false if none. */
	public boolean type(String text) {
		AlertDialog dialog = showing();
		EditText edit = dialog == null ? null : editText(dialog.getWindow().getDecorView());
		if (edit == null) {
			return false;
		}
		edit.setText(text);
		ShadowLooper.idleMainLooper();
		return true;
	}

	/** Robolectric's latest alert dialog, if it shows. */
	private static AlertDialog showing() {
		// Only the latest dialog is seen: if it has closed, an older one still showing counts as
		// none.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText edit = editText(((ViewGroup) view).getChildAt(i));
				if (edit != null) {
					return edit;
				}
			}
		}
		return null;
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
