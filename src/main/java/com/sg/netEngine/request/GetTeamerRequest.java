/*
 * Declares the teamer fetch handler, taking the teamer id byte.
 */
package com.sg.netEngine.request;

public abstract class GetTeamerRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte teamerId);
}
