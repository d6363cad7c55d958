package com.sg.garrobex.entity;

import static org.junit.Assert.assertEquals;

import com.sg.netEngine.request.StringUtil;

import java.util.Date;

import org.junit.Test;

public class UserEntityTextTest {

	/**
	 * A server UserData sent as a response value (its text escaped once more) is read by the
	 * client's UserData, a name holding the codec's separators and the vitality date included.
	 */
	@Test
	public void userDataSentAsResponseValueReachesClient() throws Exception {
		com.sg.db.entity.UserData server = new com.sg.db.entity.UserData();
		server.setUserId(7);
		server.setName("a,b[c]~d#e=f%g");
		server.setGold(1200);
		server.setVitality((short) 35);
		server.setVitalityTime(new Date(1500000000000L));
		server.setDepotLimit((short) 60);
		server.setCapacity(4321);
		server.setTeamerId((byte) 2);
		// The entity goes in as one response value, followed by an int, so its own escaped text is
		// escaped a second time.
		String response = StringUtil.build(server, 5);

		// Reading the value as a String undoes the outer escaping only. The client's UserData
		// constructor then parses the entity text itself.
		String text = (String) StringUtil.resolver(response, String.class, int.class)[0];
		UserData client = new UserData(text);
		assertEquals(7, client.getUserId());
		assertEquals("a,b[c]~d#e=f%g", client.getName());
		assertEquals(1200, client.getGold());
		assertEquals(35, client.getVitality());
		assertEquals(1500000000000L, client.getVitalityTime().getTime());
		assertEquals(60, client.getDepotLimit());
		assertEquals(4321, client.getCapacity());
		assertEquals(2, client.getTeamerId());
	}
}
