/*
 * Sets or clears the locked flag on a depot item picked by id. Equipment is checked first and
 * cores only when no equipment has that id, so an id present in both maps locks only the
 * equipment. A missing session returns USER_NOT_EXIST, and an id found in neither map is rejected
 * as bad parameters.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.netEngine.request.EquipProtectRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EquipProtectRequestImpl extends EquipProtectRequest {

	@Override
	public HandleResult requestHandle(long userId, int equipId, boolean isEquip) {
		final UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		final UserDepotEquipment ude = getSelectEquipment(session,equipId);
		
		if (ude != null) {
			// isEquip selects lock (1) or unlock (0).
			ude.setLocked((byte) (isEquip ? 1 : 0));
		} else {
			final UserDepotCore udc = getSelectCore(session,equipId);
			if (udc == null) {
				RequestUtil.logD("EquipProtectRequestImpl.requestHandle() ude and udc is null \u88c5\u5907\u6216\u6838\u5fc3\u4e0d\u5b58\u5728");
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			udc.setLocked((byte) (isEquip ? 1 : 0));
		}
		// No response entities are sent on success.
		return success(null);
	}
	
	
	/**
	 * 根据ID获得UserDepotEquipment  装备
	 * 
	 * @param session
	 * @param equipId
	 * @return
	 */
	private UserDepotEquipment getSelectEquipment(UserSession session,int equipId) {
		// Returns null when the id is not an equipment instance, sending the caller to the core
		// lookup.
		final Map<Integer, UserDepotEquipment> equip = DataManager.getUserDepotEquipment(session);
		return equip.get(equipId);
	}
	
	
	/**
	 * 根据ID获得UserDepotCore  核心
	 * 
	 * @param session
	 * @param equipId
	 * @return
	 */
	private UserDepotCore getSelectCore(UserSession session,int equipId) {
		// Looked up only after the equipment lookup has missed.
		final Map<Integer, UserDepotCore> core = DataManager.getUserDepotCore(session);
		return core.get(equipId);
	}
	

}
