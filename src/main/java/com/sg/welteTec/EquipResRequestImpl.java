/*
 * Equips an item from the user's depot. It looks the item up by its increment id in the user's
 * depot and reads the item's static type. That type picks one of three slots, which receives the
 * increment id. RequestUtil.userPower is then called, and the answer carries the updated
 * UserEquipment as a string. A missing session yields RE_LOGION. A missing depot item, a missing
 * static entry or an unsupported type yields REQUEST_PARAMS_ERROR, and the user's equipment is not
 * touched.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserEquipment;
import com.sg.netEngine.request.EquipResRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EquipResRequestImpl extends EquipResRequest {

	@Override
	public HandleResult requestHandle(long userId, int incrementId) {
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		UserDepotEquipment userDepotEquipment = DataManager.getUserDepotEquipment(session)
				.get(incrementId);
		if (userDepotEquipment == null) {
			RequestUtil.logD("EquipProtectRequestImpl.requestHandle() userDepotEquipment is null 装备不存在");
			return error(ResponseState.REQUEST_PARAMS_ERROR); // 装备不存在
		}
		StaticEquipmentInfo staticEquipmentInfo = DataManager.getStaticEquipmentInfo().get(
				userDepotEquipment.getEquipmentId());
		if (staticEquipmentInfo == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR); // 装备不存在
		}
		// The static type selects the slot: 0, 1 and 2 map to the three slot setters below. Any
		// other value is rejected before a slot is written.
		byte mode = staticEquipmentInfo.getType();
		UserEquipment userEquipment = DataManager.getUserEquipment(session);
		switch (mode) {
		case 0:
			userEquipment.setEquipmentIncrementId0(incrementId);
			break;
		case 1:
			userEquipment.setEquipmentIncrementId1(incrementId);
			break;
		case 2:
			userEquipment.setEquipmentIncrementId2(incrementId);
			break;
		default:
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		RequestUtil.userPower(session);
		RequestEvent requestEvent = new RequestEvent(session);
		return success(requestEvent, userEquipment.toString());
	}

}
