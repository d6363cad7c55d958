/*
 * Checks that text built by StringUtil.build from mixed values is read back by
 * StringUtil.resolver, given one target class per value in the same order. The first test covers
 * primitives, text, arrays, nested lists, null and dates; the second nests one built text inside
 * another.
 */
package com.sg.netEngine.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class StringUtilTest {

	/** Values of every kind come back as sent, texts with the separators in them included. */
	@Test
	public void roundTripKeepsValuesNestedListsAndSeparators() throws Exception {
		// Holds every separator character, so the round trip shows each one is escaped and
		// restored.
		String text = "a,b[c]~d#e=f&g%h\ni";
		String built = StringUtil.build(7L, (byte) -3, true, text, new int[] { 1, 2 },
				Arrays.asList(new String[] { "x,y", "" }, new String[] {}), null, new Date(1234L), "");

		// None of these four characters may appear in the built text, even though the input text
		// holds each of them.
		for (char c : new char[] { '~', '#', '=', '\n' }) {
			assertFalse(built.indexOf(c) >= 0);
		}
		// Each class here matches the value at the same position in the build call.
		Object[] values = StringUtil.resolver(built, long.class, byte.class, boolean.class, String.class, int[].class,
				String[][].class, Integer.class, Date.class, String.class);
		assertEquals(7L, values[0]);
		assertEquals((byte) -3, values[1]);
		assertEquals(true, values[2]);
		assertEquals(text, values[3]);
		assertArrayEquals(new int[] { 1, 2 }, (int[]) values[4]);
		// A list of string arrays comes back as a two-dimensional array, with the empty inner
		// array kept.
		String[][] lists = (String[][]) values[5];
		assertArrayEquals(new String[] { "x,y", "" }, lists[0]);
		assertEquals(0, lists[1].length);
		// The null sent in the place read as Integer comes back as null.
		assertNull(values[6]);
		assertEquals(new Date(1234L), values[7]);
		assertEquals("", values[8]);
	}

	/** An entity (any class with a (String) constructor) is read from its own escaped text. */
	@Test
	public void textInsideTextIsReadByTheStringConstructor() throws Exception {
		// The inner text is built from three values and is passed through the outer build as one
		// string.
		String inner = StringUtil.build(3, "p,q", new int[] { 4 });
		Object[] values = StringUtil.resolver(StringUtil.build(inner, 5), Inner.class, int.class);
		assertEquals("p,q", ((Inner) values[0]).name);
		assertEquals(5, values[1]);
	}

	public static class Inner {
		String name;

		public Inner(String text) throws Exception {
			// Reads only the first two fields of the inner text and keeps the second, "p,q".
			name = (String) StringUtil.resolver(text, int.class, String.class)[1];
		}
	}
}
