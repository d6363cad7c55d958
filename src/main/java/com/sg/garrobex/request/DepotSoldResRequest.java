/*
 * Sends userId, a byte type and an int ids array in the server handler's order; the response is
 * userData.
 */
package com.sg.garrobex.request;

public abstract class DepotSoldResRequest extends ClientBaseRequest {

	public DepotSoldResRequest(long userId, byte type, int[] ids) {
		super(userId, type, ids);
	}

	public abstract void responseHandle(String userData);
}
