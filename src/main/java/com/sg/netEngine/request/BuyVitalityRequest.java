/*
 * Takes only userId; ServerLogic resolves the request text by requestHandle's parameter types.
 */
package com.sg.netEngine.request;

public abstract class BuyVitalityRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId);
}
