/*
 * Sends userId and a byte teamerId; the response resolves into one userData record.
 */
package com.sg.garrobex.request;

public abstract class GetTeamerRequest extends ClientBaseRequest {

	public GetTeamerRequest(long userId, byte teamerId) {
		super(userId, teamerId);
	}

	public abstract void responseHandle(String userData);
}
