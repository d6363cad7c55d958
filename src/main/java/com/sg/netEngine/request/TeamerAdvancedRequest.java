/*
 * Declares the teamer advance handler, taking the request id byte.
 */
package com.sg.netEngine.request;

public abstract class TeamerAdvancedRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte reqId);
}
