/*
 * Sends an int channel, a long uid and a session string; the response resolves into a server
 * string and a long sessionId.
 */
package com.sg.garrobex.request;

public abstract class VerifyMiRequest extends ClientBaseRequest {

	public VerifyMiRequest(int channel, long uid, String miSession) {
		super(channel, uid, miSession);
	}

	public abstract void responseHandle(String server, long sessionId);
}
