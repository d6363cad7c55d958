/*
 * Sends an int channel, then an int userId; the response resolves into a server string and a long
 * sessionId.
 */
package com.sg.garrobex.request;

public abstract class DesktopVerifyRequest extends ClientBaseRequest {

	public DesktopVerifyRequest(int channel, int userId) {
		super(channel, userId);
	}

	public abstract void responseHandle(String server, long sessionId);
}
