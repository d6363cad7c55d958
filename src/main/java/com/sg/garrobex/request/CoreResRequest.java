/*
 * Sends userId and depotCoreId, matching the server handler; the response is one userEquipmentCore
 * record string.
 */
package com.sg.garrobex.request;

public abstract class CoreResRequest extends ClientBaseRequest {

	public CoreResRequest(long userId, int depotCoreId) {
		super(userId, depotCoreId);
	}

	public abstract void responseHandle(String userEquipmentCore);
}
