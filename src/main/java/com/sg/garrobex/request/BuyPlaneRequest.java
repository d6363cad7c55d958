/*
 * Sends userId and a byte planIndex as the server handler expects; the response is one award and
 * userData.
 */
package com.sg.garrobex.request;

public abstract class BuyPlaneRequest extends ClientBaseRequest {

	public BuyPlaneRequest(long userId, byte planIndex) {
		super(userId, planIndex);
	}

	public abstract void responseHandle(String award, String userData);
}
