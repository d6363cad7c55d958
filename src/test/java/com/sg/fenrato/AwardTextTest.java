package com.sg.fenrato;

import static org.junit.Assert.assertEquals;

import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.User;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserIncrement;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.AwardHandler;
import com.sg.fenrato.data.Equipment;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * An award the embedded logic grants travels as text in a response (String[] value) to the
 * client's AwardDataManager, which hands the parsed award data to the handler registered for it
 * (as GameAward.registAwardHandler does). AwardManager itself builds awards from server/paramConfig.xml,
 * which is not written yet, so the award is constructed as AwardManager would construct it.
 */
public class AwardTextTest {
	private Equipment received;

	@Test
	public void grantedEquipmentReachesTheClientHandlerWithTheServersIncrementId() throws Exception {
		UserSession session = new UserSession();
		User user = new User();
		user.setUserId(7);
		session.putEntity(User.class, user);
		UserIncrement increment = new UserIncrement();
		// The depot key and the id the client receives are both this value, 41.
		increment.setIncrementId(41);
		session.putEntity(UserIncrement.class, increment);
		Map<Integer, UserDepotEquipment> depot = new HashMap<Integer, UserDepotEquipment>();
		// An empty depot. The grant adds the new equipment to it under the increment id.
		session.putEntity(UserDepotEquipment.class, depot);

		String[] awards = new Award.MultiAward(new EquipmentAward(12, 1, 5)).getAwards(new RequestEvent(session));
		// The awards travel as the single String[] value of a response.
		String response = StringUtil.build(new Object[] { awards });

		// Registered before awardsHandle runs, or received would stay null.
		AwardDataManager.registAwardHandler(Equipment.class, new AwardHandler<Equipment>() {
			@Override
			public void awardHandle(Equipment data) {
				received = data;
			}
		});
		// resolver reads the response back as one String[] value; index 0 is that array.
		AwardDataManager.awardsHandle((String[]) StringUtil.resolver(response, String[].class)[0]);

		assertEquals(12, received.getEquipId());
		assertEquals(5, received.getLevel());
		assertEquals(41, received.getIncrementId());
		assertEquals(12, depot.get(41).getEquipmentId());
	}
}
