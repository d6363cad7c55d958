/*
 * Stand-in for the device's EGL checks (a Robolectric shadow of libGDX's AndroidGraphics), for
 * tests and the start: Robolectric has no EGL, so the GLES 2.0 check answers yes and the EGL
 * configuration is not logged. Everything else of AndroidGraphics runs as it is.
 */
package com.selrelio;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import javax.microedition.khronos.egl.EGLConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void logConfig(EGLConfig config) {
	}
}
