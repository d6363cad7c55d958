/*
 * Turns text type names and text arguments into Class objects and typed values, then builds
 * objects through public constructors. The creat overloads chain: type names go through
 * getClasses, string arguments through getValues, and both end in the form that looks up the
 * constructor matching the parameter types. Constructor lookup and invocation failures print a
 * stack trace and give null, while a parse exception from getValues reaches the caller of the
 * string-argument overloads.
 */
package com.sg.renmeto;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ReflectUtil {
	public static Class<?>[] getClasses(String... types) {
		Class<?>[] classes = new Class<?>[types.length];
		for (int x = 0; x < types.length; x++) {
			classes[x] = getClass(types[x]);
		}
		return classes;
	}

	public static Class<?> getClass(String type) {
		// Matching is case-insensitive, so "Long" gives primitive long, not Long.class; only
		// unmatched names reach Class.forName, with their original case, and an unknown class
		// gives null.
		String lowerType = type.toLowerCase();
		if (lowerType.equals("long")) {
			return Long.TYPE;
		}
		if (lowerType.equals("int")) {
			return Integer.TYPE;
		}
		if (lowerType.equals("short")) {
			return Short.TYPE;
		}
		if (lowerType.equals("byte")) {
			return Byte.TYPE;
		}
		if (lowerType.equals("float")) {
			return Float.TYPE;
		}
		if (lowerType.equals("boolean")) {
			return Boolean.TYPE;
		}
		if (lowerType.equals("string")) {
			return String.class;
		}
		if (lowerType.equals("int[]")) {
			return int[].class;
		}
		if (lowerType.equals("long[]")) {
			return long[].class;
		}
		if (lowerType.equals("byte[]")) {
			return byte[].class;
		}
		if (lowerType.equals("short[]")) {
			return short[].class;
		}
		if (lowerType.equals("float[]")) {
			return float[].class;
		}
		if (lowerType.equals("string[]")) {
			return String[].class;
		}
		try {
			return Class.forName(type);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object getValue(Class<?> type, String args) {
		if (args == null) {
			return null;
		}

		if (type.isArray()) {
			Class<?> arrayType = type.getComponentType();
			// Arrays come as bracketed, pipe-separated text: for int[], "[1|2|3]" loses its first
			// and last characters, splits on the literal pipe and parses each part, giving {1, 2,
			// 3}.
			String[] arrayArgs = args.substring(1, args.length() - 1).split("[|]");
			Object array = Array.newInstance(arrayType, arrayArgs.length);
			for (int index = 0; index < arrayArgs.length; index++) {
				Array.set(array, index, getValue(arrayType, arrayArgs[index]));
			}
			return array;
		}

		if (Integer.TYPE == type) {
			return Integer.parseInt(args);
		}
		if (Long.TYPE == type) {
			return Long.parseLong(args);
		}
		if (Short.TYPE == type) {
			return Short.parseShort(args);
		}
		if (Byte.TYPE == type) {
			return Byte.parseByte(args);
		}
		if (Float.TYPE == type) {
			return Float.parseFloat(args);
		}
		if (Boolean.TYPE == type) {
			return Boolean.parseBoolean(args);
		}
		// An unparsable date falls through and, like any type not matched above, the raw string is
		// returned.
		if (Date.class == type) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parseObject(args);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return args;
	}

	public static Object[] getValues(Class<?>[] types, String[] args) {
		// args needs at least as many entries as types; extra entries are ignored.
		int length = types.length;
		Object[] arg = new Object[length];
		for (int i = 0; i < length; i++) {
			arg[i] = getValue(types[i], args[i]);
		}
		return arg;
	}

	public static Object creat(String className, Class<?>[] types, Object[] args) {
		try {
			Class<?> clazz = Class.forName(className);
			Constructor<?> constructor = clazz.getConstructor(types);
			return constructor.newInstance(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object creat(String className, Object[] args) {
		try {
			Class<?> clazz = Class.forName(className);
			Constructor<?>[] constructors = clazz.getConstructors();
			// Uses whichever public constructor getConstructors lists first; the reflection API
			// fixes no order, so with several constructors the choice is not predictable.
			Constructor<?> constructor = constructors[0];
			return constructor.newInstance(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object creat(String className, Class<?>[] types, String[] args) {
		return creat(className, types, getValues(types, args));
	}

	public static Object creat(String className, String[] types, String[] args) {
		Class<?>[] parameterTypes = getClasses(types);
		return creat(className, parameterTypes, getValues(parameterTypes, args));
	}

	public static Object creatWithIntArray(String className, String args) {
		try {
			Object[] objs = null;
			// A comma list such as "3,5" becomes Integer arguments 3 and 5; null or empty text
			// leaves the argument array null, which only suits a constructor without parameters.
			if (args != null && !args.equals("")) {
				String[] a = args.split(",");
				objs = new Object[a.length];
				for (int i = 0; i < a.length; i++) {
					objs[i] = Integer.parseInt(a[i]);
				}
			}
			System.out.println(className + "   " + args + "   " + Arrays.toString(objs));
			Class<?> clazz = Class.forName(className);
			Constructor<?>[] constructors = clazz.getConstructors();
			Constructor<?> constructor = constructors[0];
			return constructor.newInstance(objs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
