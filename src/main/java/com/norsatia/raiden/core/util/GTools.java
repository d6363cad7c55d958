package com.norsatia.raiden.core.util;

import com.badlogic.gdx.utils.Array;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * String helpers of the scripts and the binary game data.
 */
public class GTools {
	/** Splits s at every occurrence of the literal separator; empty parts are kept ("a=b=" gives a, b, ""). */
	public static String[] splitString(String s, String separator) {
		Array<String> parts = new Array<String>(String.class);
		int start = 0;
		int index;
		while ((index = s.indexOf(separator, start)) >= 0) {
			parts.add(s.substring(start, index));
			start = index + separator.length();
		}
		// The part after the last separator is always added. So a string with no separator gives
		// one part, itself, and a trailing separator gives an empty last part.
		parts.add(s.substring(start));
		return parts.toArray();
	}

	/** Reads a string written by {@link #writeString} (modified UTF-8 with a 2-byte length). */
	public static String readString(DataInputStream in) throws IOException {
		return in.readUTF();
	}

	/** Writes s as modified UTF-8 with a 2-byte length; null is written as "". */
	public static void writeString(DataOutputStream out, String s) throws IOException {
		// writeUTF throws UTFDataFormatException when s encodes to more than 65535 bytes. A null
		// written here reads back as "".
		out.writeUTF(s == null ? "" : s);
	}
}
