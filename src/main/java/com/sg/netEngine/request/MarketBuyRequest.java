/*
 * Declares the black market purchase handler, taking the goods index.
 */
package com.sg.netEngine.request;

public abstract class MarketBuyRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int index);
}
