/*
 * Sends userId, depotCoreId and the depotIds array in the server handler's order; the response is
 * the core and userData records.
 */
package com.sg.garrobex.request;

public abstract class CoreLevelUpRequest extends ClientBaseRequest {

	public CoreLevelUpRequest(long userId, int depotCoreId, int[] depotIds) {
		super(userId, depotCoreId, depotIds);
	}

	public abstract void responseHandle(String userDepotCore, String userData);
}
