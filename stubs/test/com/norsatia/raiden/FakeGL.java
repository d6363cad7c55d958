/*
 * Stand-in for the OpenGL ES 2.0/3.0 driver (com.badlogic.gdx.graphics.GL20 / GL30) in tests and in the start:
 * libGDX's headless backend leaves Gdx.gl null, and Robolectric has no GPU. Install with
 *     Gdx.gl = Gdx.gl20 = Gdx.gl30 = FakeGL.create();
 * It draws nothing. glGen and glCreate calls hand out fresh ids, shaders report compiled and programs
 * linked, framebuffers report complete, glGetString(GL_VERSION) is "OpenGL ES 2.0 FakeGL"; every other call
 * returns 0, false, "" or null.
 */
package com.norsatia.raiden;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class FakeGL {
	/** Number of GL calls made through every FakeGL since class load. */
	public static final AtomicInteger calls = new AtomicInteger();

	private FakeGL() {
	}

	public static GL30 create() {
		final AtomicInteger ids = new AtomicInteger();
		return (GL30) Proxy.newProxyInstance(FakeGL.class.getClassLoader(), new Class<?>[] { GL30.class }, (proxy, method, args) -> {
			calls.incrementAndGet();
			String name = method.getName();
			Class<?> ret = method.getReturnType();
			switch (name) {
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return "FakeGL";
			case "glGetShaderiv":
			case "glGetProgramiv":
				int pname = (Integer) args[1];
				// Any source compiles and links here, unlike a driver; other queries, such as log
				// lengths, read 0.
				int value = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0;
				if (args[2] instanceof IntBuffer) {
					((IntBuffer) args[2]).put(0, value);
				}
				return null;
			case "glGetString":
				int string = (Integer) args[0];
				return string == GL20.GL_VERSION ? "OpenGL ES 2.0 FakeGL" : string == GL20.GL_EXTENSIONS ? "" : "FakeGL";
			case "glCheckFramebufferStatus":
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			}
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (ret == int.class) {
					return ids.incrementAndGet();
				}
				int n = (Integer) args[0];
				if (args[1] instanceof IntBuffer) {
					IntBuffer buffer = (IntBuffer) args[1];
					for (int i = 0; i < n; i++) {
						buffer.put(buffer.position() + i, ids.incrementAndGet());
					}
				} else if (args[1] instanceof int[]) {
					int[] array = (int[]) args[1];
					for (int i = 0; i < n; i++) {
						array[(Integer) args[2] + i] = ids.incrementAndGet();
					}
				}
				return null;
			}
			// So glGetError always answers GL_NO_ERROR.
			if (ret == int.class) return 0;
			if (ret == boolean.class) return false;
			if (ret == float.class) return 0f;
			if (ret == long.class) return 0L;
			if (ret == String.class) return "";
			return null;
		});
	}
}
