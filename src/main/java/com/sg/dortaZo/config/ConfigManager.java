/*
 * Resolves configuration loaders by FileEnum constant: each constant creates its loader class
 * reflectively and loads its named file as a libGDX asset, and the result is cached when the
 * loader's userBuff() allows it. Also holds the configuration root path set from program
 * arguments, and offers helpers that list classes in a package directory or a jar.
 */
package com.sg.dortaZo.config;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.impl.DataSourceConfig;
import com.sg.dortaZo.config.impl.DayAwardConfig;
import com.sg.dortaZo.config.impl.MemcachedConfig;
import com.sg.dortaZo.config.impl.RmiConfigFile;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class ConfigManager {
	/**
	 * Mutable default; setConfigPath replaces both this and CONFIG_PATH_URL together.
	 */
	public static String CONFIG_PATH = "C:/globalServerConfig/";
	public static String CONFIG_PATH_URL = "file:///" + CONFIG_PATH;

	/**
	 * Keyed by enum constant, so constants sharing a loader class still get separate instances.
	 */
	private static Map<FileEnum, ConfigLoad> configBuff = new HashMap<FileEnum, ConfigLoad>();

	/**
	 * 设置配置文件夹路径<br>
	 * 如果运行参数的第一个值能组成合法的文件URL,则把它作为配置根路径({@link #CONFIG_PATH}、{@link #CONFIG_PATH_URL})<br>
	 * 否则继续使用默认配置路径<br>
	 * 没有运行参数时打印参数说明<br>
	 * 
	 * @param parms
	 */
	public static void setConfigPath(String[] parms) {
		// With no arguments the path stays at the default and usage text is printed.
		if (parms == null || parms.length == 0) {
			System.out.println("G:[Global Config Path]");

			System.out.println("S:[Server Config path]");
			return;
		}

		try {
			// Built only to check the argument; a MalformedURLException leaves both paths
			// unchanged.
			new URL("file:///" + parms[0]);
			CONFIG_PATH = parms[0];
			CONFIG_PATH_URL = "file:///" + CONFIG_PATH;
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	public static <T extends ConfigLoad> T load(FileEnum fe) {
		// A cached instance is returned without reloading.
		ConfigLoad t = configBuff.get(fe);
		if (t != null) {
			return (T) t;
		}
		try {
			t = fe.load();
			// When loadAsAsset fails it returns null, this call then throws, the catch logs it,
			// and null is returned uncached.
			if (t.userBuff()) {
				configBuff.put(fe, t);
			}
		} catch (Exception e) {
			SLog.error(ConfigManager.class, "load : ", e);
		}

		// Unchecked cast: the caller's T must match the constant's loader class, or the assignment
		// at the call site throws ClassCastException.
		return (T) t;
	}

	/**
	 * Each constant pairs a ConfigLoad subclass with a file name resolved under the "server" asset
	 * folder.
	 */
	public enum FileEnum {
		dataSource(DataSourceConfig.class, "dbConfig.xml"),
		rmi(RmiConfigFile.class, "rmiConfig.xml"),
		memcache(MemcachedConfig.class, "memcachedConfig.xml"),
		task(XMLDocumentConfig.class, "taskConfig.xml"),
		taskParam(XMLDocumentConfig.class, "paramConfig.xml"),

		dayAward_7(DayAwardConfig.class, "7_dayAward.xml"),
		dayAward_25(DayAwardConfig.class, "25_dayAward.xml"),
		activeAward(DayAwardConfig.class, "activeAward.xml"),
		systemMail(XMLDocumentConfig.class, "mail.xml"),
		;

		private FileEnum(Class<? extends ConfigLoad> c, String fileName) {
			configLoadClass = c;
			this.fileName = fileName;
		}

		private Class<? extends ConfigLoad> configLoadClass;
		private String fileName;

		protected ConfigLoad load() throws Exception {
			// The loader class needs an accessible no-argument constructor for newInstance.
			return configLoadClass.newInstance().loadAsAsset(fileName);
		}

	}

	public static List<Class> getClassesAsPackage(String packagee) {

		// Example: "com.a.b" becomes "com/a/b".
		String path = packagee.replaceAll("[.]", "/");
		System.out.println("getClassesAsPackage path : " + path);
		URL url = "".getClass().getResource("/" + path);
		File file;
		try {
			// Works only when the package resolves to a file system directory; any exception is
			// printed and null is returned.
			file = new File(url.toURI());

			String[] names = file.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".class");
				}
			});
			List<Class> classList = new ArrayList<Class>();
			// Only .class names directly in the directory are loaded; the extension is removed
			// before Class.forName.
			for (String s2 : names) {
				s2 = s2.substring(0, s2.lastIndexOf("."));
				Class t = Class.forName(packagee + "." + s2);
				classList.add(t);
			}
			return classList;

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;

	}

	/**
	 * Returns whatever classes were collected, an empty list if the jar cannot be opened.
	 */
	private static List<Class> getClassesFromJARFile(String jarPath, String pkPath) {
		List<Class> classes = new ArrayList<Class>();

		JarInputStream jarFile = null;
		try {
			jarFile = new JarInputStream(new FileInputStream(
					new File(jarPath)));
			JarEntry jarEntry = null;
			while (true) {
				try {
					jarEntry = jarFile.getNextJarEntry();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				if (jarEntry != null) {
					String cs = jarEntry.getName();

					if (cs.endsWith(".class")) {
						// Removes the 6 characters of ".class": "com/a/B.class" becomes "com/a/B".
						cs = cs.substring(0, cs.length() - 6);

						// pkPath is in slash form and matched as a prefix, so subpackages are
						// included.
						if (cs.startsWith(pkPath)) {
							try {
								System.out.println(cs);
								classes.add(Class.forName(cs.replace('/', '.')));
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				}

				if (jarEntry == null) {
					break;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (jarFile != null)
					jarFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return classes;

	}

}
