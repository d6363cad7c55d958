/*
 * ServerLogic resolves a long userId and a short type for requestHandle.
 */
package com.sg.netEngine.request;

public abstract class EndlessBuyPropRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, short type);
}
