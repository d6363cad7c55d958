package com.sg.fenrato;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Test helper. The text given here stands in for a config file of the logic (server/paramConfig.xml,
 * a task file) that the assets lack; every other internal file comes from the assets.
 */
public class ServerFiles {

	/** The award names of the data classes with their award classes, and a count goal. */
	public static final String PARAM_CONFIG = "<config><filters/><rulers/><timeFilters/><triggers/>"
			+ "<goals><goal name=\"CountGoal\" class=\"com.sg.ixneRix.taskGoalImpl.CountGoal\"><param name=\"times\" type=\"int\"/></goal></goals>"
			+ "<awards>" + award("Gold", "int") + award("Diamond", "int") + award("Material", "int", "int")
			+ award("Equipment", "int", "int", "int") + "</awards></config>";

	private static String award(String name, String... types) {
		// Each award maps its name to com.sg.dalvoVia.<name>Award, with one param element per type
		// given.
		StringBuilder sb = new StringBuilder("<award name=\"" + name + "\" class=\"com.sg.dalvoVia." + name + "Award\">");
		for (String type : types) {
			sb.append("<param type=\"" + type + "\"/>");
		}
		return sb.append("</award>").toString();
	}

	/**
	 * Sets Gdx.files so that internal "server/" + name gives the text of {@code texts} when the
	 * assets have no such file.
	 */
	public static void install(Map<String, String> texts) throws Exception {
		// The written files live under this directory with the same relative path as the internal
		// one, for example "server/paramConfig.xml".
		final File dir = Files.createTempDirectory("server-files").toFile();
		final HeadlessFiles files = new HeadlessFiles();
		for (Map.Entry<String, String> e : texts.entrySet()) {
			// A text is written only when the assets lack the file, so a shipped file always wins.
			if (!files.internal("server/" + e.getKey()).exists()) {
				File file = new File(dir, "server/" + e.getKey());
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), e.getValue().getBytes(StandardCharsets.UTF_8));
			}
		}
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(com.badlogic.gdx.Files.class.getClassLoader(),
				new Class<?>[] { com.badlogic.gdx.Files.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						// Only internal() is redirected, and only for a path written above. Every
						// other call goes to HeadlessFiles unchanged.
						if (m.getName().equals("internal") && new File(dir, (String) args[0]).exists()) {
							return files.absolute(new File(dir, (String) args[0]).getPath());
						}
						return m.invoke(files, args);
					}
				});
	}
}
