/*
 * Base for XML configuration loaders: each load method parses a document with JDOM, collects
 * constant elements, then passes the root to the subclass's read(). Attribute lookups go through
 * getAttributeValue, which replaces bracketed constant names with their values. The load methods
 * return this on success and null on any failure.
 */
package com.sg.dortaZo.config;

import com.badlogic.gdx.Gdx;
import com.sg.dortaZo.SLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public abstract class ConfigLoad {

	/**
	 * Never cleared, so constants accumulate across repeated loads on the same instance.
	 */
	private Map<String, String> constantMap = new HashMap<String, String>();

	private void initConstantMap(Element root) {
		for (org.jdom2.Element e : root.getChildren("constant")) {
			// Goes through the substituting lookup, so a constant's value may use constants read
			// earlier in the document.
			String name = getAttributeValue(e, "name");
			String value = getAttributeValue(e, "value");
			constantMap.put(name, value);
		}
	}

	public String getAttributeValue(org.jdom2.Element e, String name, String key) {
		if (e == null)
			return null;
		// JDOM treats key as the fallback returned when the attribute is absent; a non-null
		// fallback is substituted like a real value.
		String value = e.getAttributeValue(name, key);
		if (value == null)
			return null;
		// 把 [常量名] 替换成配置的常量值
		for (String s : constantMap.keySet()) {
			// Example: with constant root=/data, the value "[root]/x.xml" becomes "/data/x.xml".
			value = value.replace("[" + s + "]", constantMap.get(s));
		}
		return value;
	}

	public String getAttributeValue(org.jdom2.Element e, String name) {
		if (e == null)
			return null;
		return getAttributeValue(e, name, null);
	}

	/**
	 * ConfigManager caches a loaded instance only when this returns true.
	 */
	public abstract boolean userBuff();

	/**
	 * path is handed to SAXBuilder.build, which treats it as a system id (file name or URL).
	 */
	public ConfigLoad load(String path) {
		SAXBuilder sb = new SAXBuilder();
		Element root = null;
		try {
			root = sb.build(path).getRootElement();
			initConstantMap(root);
			read(root);
		} catch (Exception e) {
			SLog.error(ConfigLoad.class, "ConfigFile load error : " + path, e);
			return null;
		}

		return this;
	}

	public static InputStream getStream(String fileName) {
		// Reads from the libGDX internal "server" folder: both "a.xml" and "/a.xml" become
		// "server/a.xml"; fileName must not be empty.
		String path = "server"+ (fileName.charAt(0) != '/' ? "/" + fileName : fileName) ;
		return Gdx.files.internal(path).read();
    }

	public ConfigLoad load(URL path) {
		SAXBuilder sb = new SAXBuilder();
		Element root = null;
		try {
			root = sb.build(path).getRootElement();
			initConstantMap(root);
			read(root);
		} catch (Exception e) {
			SLog.error(ConfigLoad.class, "ConfigFile load error : ", e);
			return null;
		}

		return this;
	}

	/**
	 * The finally block closes the stream even when the inner catch returns null.
	 */
	public ConfigLoad loadAsAsset(String fileName) {
		SAXBuilder sb = new SAXBuilder();
		Element root = null;
		InputStream is = null;
		try {
			try {
				is = getStream(fileName);
				root = sb.build(is).getRootElement();
				initConstantMap(root);
				read(root);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	public abstract void read(Element root) throws Exception;
}
