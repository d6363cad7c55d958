/*
 * Declares the teamer fight handler, taking the request id byte.
 */
package com.sg.netEngine.request;

public abstract class TeamerFightRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte reqId);
}
