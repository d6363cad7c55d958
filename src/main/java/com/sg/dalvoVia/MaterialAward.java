/*
 * Creates one material entry in the session user's cached depot under a fresh increment id and
 * reports the material id as event data. It returns a description of a clone tagged with that id.
 * The award's Material is a template reused by every grant.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Material;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 材料奖励
 */
public class MaterialAward implements Award
{
    private Material material;
    
    public MaterialAward(int materialId, int amount)
    {
        // The second Material argument is fixed at -1 and the amount parameter is not stored, so
        // each grant adds a single depot entry.
        material = new Material(materialId, -1);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();
        // Each grant draws a new increment id, which keys the map entry and is copied into the
        // returned description.
        int incrementId = DataManager.getUserIncrement(session);
        
        // 增加背包材料
        UserDepotMaterial material = new UserDepotMaterial();
        material.setUserId(session.getUserId());
        material.setMaterialId((short) this.material.getMaterialId());
        material.setIncrementId(incrementId);
        Map<Integer, UserDepotMaterial> map = DataManager.getUserDepotMaterial(session);
        map.put(incrementId, material);
        // Only the clone receives the increment id, leaving the template and toString() unchanged.
        Material cloneMaterial = (Material) this.material.clone();
        cloneMaterial.setIncrementId(incrementId);

        event.addEventData("material", this.material.getMaterialId());
        return cloneMaterial.toString();
    }

    @Override
    public String toString()
    {
        return material.toString();
    }

	@Override
	public boolean check(Session session) {
		return true;
	}
}
