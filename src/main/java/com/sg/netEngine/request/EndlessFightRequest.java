/*
 * Declares the handler for endless fight requests, implemented by subclasses.
 */
package com.sg.netEngine.request;

public abstract class EndlessFightRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId);
}
