/*
 * Implementations receive userId and a byte planIndex, decoded by ServerLogic in this order.
 */
package com.sg.netEngine.request;

public abstract class BuyPlaneRequest extends BaseRequest {

	public abstract HandleResult requestHandle(long userId, byte planIndex);
}
