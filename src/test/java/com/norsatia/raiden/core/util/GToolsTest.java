/*
 * Checks that GTools splitting keeps every part and that strings written to a data stream read
 * back, null coming back as "".
 */
package com.norsatia.raiden.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class GToolsTest {
	@Test
	public void scriptSplitKeepsEveryPart() {
		// A trailing separator yields a final empty part, which String.split would drop; input
		// without the separator comes back whole as one part.
		assertArrayEquals(new String[] { "a", "b", "" }, GTools.splitString("a=b=", "="));
		assertArrayEquals(new String[] { "move" }, GTools.splitString("move", " "));
	}

	@Test
	public void dataStringsReadBackAndNullComesBackEmpty() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Non-ASCII text must round-trip, and null has to be written in a form that reads back as
		// "".
		GTools.writeString(out, "敌机");
		GTools.writeString(out, null);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals("敌机", GTools.readString(in));
		assertEquals("", GTools.readString(in));
	}
}
