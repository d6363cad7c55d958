/*
 * Takes only userId; implementations answer through BaseRequest's success or error helpers.
 */
package com.sg.netEngine.request;

public abstract class BuySuperExpCoreRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId);
}
