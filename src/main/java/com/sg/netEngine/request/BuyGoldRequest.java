/*
 * ServerLogic resolves the request text into a long userId, then a byte goldExchangeId.
 */
package com.sg.netEngine.request;

public abstract class BuyGoldRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte goldExchangeId);
}
