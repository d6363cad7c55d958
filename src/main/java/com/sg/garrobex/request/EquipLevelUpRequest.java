/*
 * Sends userId, an id and the equipIdArr array in order; the response is userDepotEquipment, then
 * userData.
 */
package com.sg.garrobex.request;

public abstract class EquipLevelUpRequest extends ClientBaseRequest {

	public EquipLevelUpRequest(long userId, int id, int[] equipIdArr) {
		super(userId, id, equipIdArr);
	}

	public abstract void responseHandle(String userDepotEquipment, String userData);
}
