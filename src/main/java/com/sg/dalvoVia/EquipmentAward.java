/*
 * Creates a new equipment entry in the session user's cached depot under a fresh increment id and
 * reports the equipment id as event data. It returns a description of a clone that carries that
 * id. The shared Equipment template is built once and reused for every grant.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Equipment;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 装备奖励
 * 
 */
public class EquipmentAward implements Award
{
    private Equipment equipment;
    
    /**
     * @param equipmentId 装备ID
     * @param amount 装备数量（未使用）
     * @param level 装备等级
     */
    public EquipmentAward(int equipmentId, int amount, int level)
    {
        // The second Equipment constructor argument is fixed at -1. The amount parameter is not
        // passed on, so each grant yields exactly one piece.
        equipment = new Equipment(equipmentId, -1, level);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        // A new increment id is drawn for every grant, which keys the depot map entry and is
        // copied into the returned description.
        int incrementId = DataManager.getUserIncrement(session);
        
        // 增加背包装备
        UserDepotEquipment equipment = new UserDepotEquipment();
        equipment.setUserId(session.getUserId());
        equipment.setEquipmentId((short) this.equipment.getEquipId());
        equipment.setIncrementId(incrementId);
        // The template level is narrowed to byte to match the depot entity field.
        equipment.setLevel((byte)this.equipment.getLevel());
        Map<Integer, UserDepotEquipment> map = DataManager.getUserDepotEquipment(session);
        map.put(incrementId, equipment);
        // Only the clone gets the increment id, so toString() on the award still describes the
        // template without an id.
        Equipment cloneEquipment = (Equipment) this.equipment.clone();
        cloneEquipment.setIncrementId(incrementId);

        event.addEventData("equipment", this.equipment.getEquipId());
        return cloneEquipment.toString();
    }

    @Override
    public String toString()
    {
        return equipment.toString();
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
