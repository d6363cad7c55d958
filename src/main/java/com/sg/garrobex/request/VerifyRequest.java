/*
 * Sends an int channel and a token; the response resolves into a server string, a long sessionId
 * and user info JSON.
 */
package com.sg.garrobex.request;

public abstract class VerifyRequest extends ClientBaseRequest {

	public VerifyRequest(int channel, String token) {
		super(channel, token);
	}

	public abstract void responseHandle(String server, long sessionId, String userInfoJson);
}
