/*
 * Declares the endless shop purchase handler, taking the goods index.
 */
package com.sg.netEngine.request;

public abstract class EndlessShopBuyRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, int index);
}
