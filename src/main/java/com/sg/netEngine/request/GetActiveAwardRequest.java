/*
 * Declares the active award handler, taking the day being claimed.
 */
package com.sg.netEngine.request;

public abstract class GetActiveAwardRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int day);
}
