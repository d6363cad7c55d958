/*
 * Sends userId, equipId and a material int array; the response resolves into the equipment record,
 * then userData.
 */
package com.sg.garrobex.request;

public abstract class EquipAdvancedRequest extends ClientBaseRequest {

	public EquipAdvancedRequest(long userId, int equipId, int[] material) {
		super(userId, equipId, material);
	}

	public abstract void responseHandle(String userDepotEquipment, String userData);
}
