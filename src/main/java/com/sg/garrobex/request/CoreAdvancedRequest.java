/*
 * Sends userId, depotCoreId and an int array rawIds in the server handler's order; the response is
 * two record strings.
 */
package com.sg.garrobex.request;

public abstract class CoreAdvancedRequest extends ClientBaseRequest {

	public CoreAdvancedRequest(long userId, int depotCoreId, int[] rawIds) {
		super(userId, depotCoreId, rawIds);
	}

	public abstract void responseHandle(String userDepotCore, String userData);
}
