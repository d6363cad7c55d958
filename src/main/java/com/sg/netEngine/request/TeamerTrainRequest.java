/*
 * Declares the teamer train handler, taking the request id byte.
 */
package com.sg.netEngine.request;

public abstract class TeamerTrainRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte reqId);
}
