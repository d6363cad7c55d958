/*
 * Server handler taking only userId; ServerLogic decodes the request values into requestHandle's
 * parameters.
 */
package com.sg.netEngine.request;

public abstract class BuyExpCoreRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId);
}
