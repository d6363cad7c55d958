/*
 * Declares the login handler, which takes a session id, not user.
 */
package com.sg.netEngine.request;

public abstract class LoginRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long sessionId);
}
