package com.sg.netEngine.request;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The text codec of requests, responses and entities.
 * <p>
 * {@link #build(Object...)} joins the encoded values with ",": null is the empty text, numbers,
 * booleans and characters are written as they are, texts (and entities, through their protocol
 * {@code toString()}) are escaped so that they hold none of {@code % , [ ] ~ # = &} nor a newline,
 * arrays and collections become "[" + encoded elements + "]". {@link #resolver(String, Class...)}
 * reads such a text back into the given types.
 */
public class StringUtil {

	/**
	 * These are written as '%' plus two uppercase hex digits of the char, e.g. ',' (0x2C) becomes
	 * "%2C" and '\n' becomes "%0A". All are below 0x100, so two digits are enough.
	 */
	private static final char[] SPECIAL = { '%', ',', '[', ']', '~', '#', '=', '&', '\n' };

	private StringUtil() {
	}

	/**
	 * For example, build(1, "a,b", new int[] { 2, 3 }, null) gives "1,a%2Cb,[2,3],". Reading it
	 * with (int, String, int[], int) gives 1, "a,b", {2, 3}, 0.
	 */
	public static String build(Object... values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			encode(sb, values[i]);
		}
		return sb.toString();
	}

	private static void encode(StringBuilder sb, Object value) {
		if (value == null) {
			// Null writes nothing and reads back as the empty text: null, 0 or false, and "" for a
			// String.
			return;
		}
		if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
			sb.append(value);
		} else if (value instanceof Date) {
			// A Date is written as epoch milliseconds, which toValue reads back with new
			// Date(long).
			sb.append(((Date) value).getTime());
		} else if (value.getClass().isArray()) {
			sb.append('[');
			for (int i = 0, n = Array.getLength(value); i < n; i++) {
				if (i > 0) {
					sb.append(',');
				}
				encode(sb, Array.get(value, i));
			}
			sb.append(']');
		} else if (value instanceof Collection) {
			// A collection is written like an array, so it reads back only into an array type.
			encode(sb, ((Collection<?>) value).toArray());
		} else {
			// String, EntityHandle (its protocol text) and any other object by its toString()
			sb.append(escape(value.toString()));
		}
	}

	public static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			boolean special = false;
			for (char sp : SPECIAL) {
				if (c == sp) {
					special = true;
					break;
				}
			}
			if (special) {
				// Only chars below 0x100 give two digits. Every SPECIAL char is.
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String unescape(String s) {
		// With no '%' the same instance is returned.
		if (s.indexOf('%') < 0) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A '%' without two chars after it is kept as is. Non-hex digits throw
			// NumberFormatException.
			if (c == '%' && i + 2 < s.length()) {
				sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static Object[] resolver(String text, Class<?>... types) throws Exception {
		// A null text reads as ""; parts missing for a type read as "", which gives that type's
		// empty value.
		List<String> parts = split(text == null ? "" : text);
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			// Parts beyond the given types are ignored.
			values[i] = toValue(types[i], i < parts.size() ? parts.get(i) : "");
		}
		return values;
	}

	/**
	 * Splits on the commas that are not inside "[...]".
	 */
	private static List<String> split(String text) {
		List<String> parts = new ArrayList<String>();
		// Escaped texts hold no raw brackets, so depth counts only array brackets.
		int depth = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '[') {
				depth++;
			} else if (c == ']') {
				depth--;
			} else if (c == ',' && depth == 0) {
				parts.add(text.substring(start, i));
				start = i + 1;
			}
		}
		// There is always at least one part: "" gives one empty part.
		parts.add(text.substring(start));
		return parts;
	}

	private static Object toValue(Class<?> type, String s) throws Exception {
		if (type.isArray()) {
			// Both the empty text (a null array) and anything not starting with '[' read as null.
			if (s.length() < 2 || s.charAt(0) != '[') {
				return null;
			}
			// This takes the last char to be the closing ']'.
			String inner = s.substring(1, s.length() - 1);
			// Without this check, "[]" would read as one empty element instead of a zero-length
			// array.
			List<String> parts = inner.isEmpty() ? new ArrayList<String>() : split(inner);
			Object array = Array.newInstance(type.getComponentType(), parts.size());
			for (int i = 0; i < parts.size(); i++) {
				Array.set(array, i, toValue(type.getComponentType(), parts.get(i)));
			}
			return array;
		}
		// Texts are unescaped here; the empty text gives "", not null.
		if (type == String.class || type == Object.class) {
			return unescape(s);
		}
		if (s.isEmpty()) {
			// null was written as the empty text
			return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
		}
		if (type == int.class || type == Integer.class) return Integer.parseInt(s);
		if (type == long.class || type == Long.class) return Long.parseLong(s);
		if (type == short.class || type == Short.class) return Short.parseShort(s);
		if (type == byte.class || type == Byte.class) return Byte.parseByte(s);
		// Anything other than "true" (ignoring case) reads as false.
		if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(s);
		if (type == float.class || type == Float.class) return Float.parseFloat(s);
		if (type == double.class || type == Double.class) return Double.parseDouble(s);
		if (type == char.class || type == Character.class) return unescape(s).charAt(0);
		if (type == Date.class) return new Date(Long.parseLong(s));
		// Other types need a public constructor taking a String, or this throws
		// NoSuchMethodException.
		Constructor<?> constructor = type.getConstructor(String.class);
		return constructor.newInstance(unescape(s));
	}
}
